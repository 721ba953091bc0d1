/*
 * Copies the image at imgUrl into file on a background thread, then on the main thread either
 * calls MainActivity.shareImageOrText or shows a toast. A failed copy deletes the partly written
 * file. Unlike ApiRequestTask, the constructor does not start it, so the caller must run execute.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalrelin.exprt.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the share image into file on a background thread, then shares it through
 * MainActivity.shareImageOrText, which now finds the file.
 */
public class DownloadImageTask extends AsyncTask<Void, Void, Boolean> {
    public final Activity activity;
    public final File file;
    public final String imgUrl;
    public final String text;

    public DownloadImageTask(Activity activity, File file, String imgUrl, String subject, String text) {
        this.activity = activity;
        this.file = file;
        this.imgUrl = imgUrl;
        this.text = text;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // try-with-resources closes both streams, even when the copy throws.
        try (InputStream in = new URL(imgUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, and only the bytes read are written, so a
            // final partial buffer is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        // The activity must be a MainActivity, or the cast fails.
        if (downloaded) {
            ((MainActivity) activity).shareImageOrText(activity, imgUrl, text);
        } else {
            Toast.makeText(activity, "Could not download the image to share.", Toast.LENGTH_SHORT).show();
        }
    }
}
