package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zalrelin.exprt.R;
import com.zalrelin.exprt.model.RequestModel;
import com.zalrelin.exprt.model.ResponseModel;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a RequestModel as JSON to one call of the API (the api_url setting) on a background
 * thread, and hands the Gson-read ResponseModel to onResponse on the main thread. A request that
 * fails hands null; an answer for a screen that is gone is dropped. It starts as soon as it is
 * created.
 */
public abstract class ApiRequestTask extends AsyncTask<Void, Void, ResponseModel> {
    public final Activity screen;
    public final String url;
    public final String body;

    public ApiRequestTask(Activity screen, String call, RequestModel request) {
        this.screen = screen;
        url = screen.getString(R.string.api_url) + call;
        body = new Gson().toJson(request);
        execute();
    }

    @Override
    protected ResponseModel doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, ResponseModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseModel response) {
        if (!screen.isDestroyed()) {
            onResponse(response);
        }
    }

    public abstract void onResponse(ResponseModel response);
}
