package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza extends Binder implements IInterface {
    public static zzc zza;

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean zza(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }

    public zza(String interfaceName) {
        attachInterface(this, interfaceName);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled = false;
        // Codes above 16777215 go to Binder's base handling. Lower codes must carry this
        // interface's descriptor, or enforceInterface throws.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }

        // The base zza returns false, so a code that is otherwise unhandled reports false.
        return handled ? true : zza(code, data, reply, flags);
    }
}
