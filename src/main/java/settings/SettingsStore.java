package settings;

import java.io.IOException;

import app.location.NetworkConfig;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's backend service (AppModule.getSettingsStore()): it posts request bodies to the
 * backend with the shared OkHttp client on its io scheduler. The settings screen holds it as its
 * scheduler provider.
 */
public final class SettingsStore {
    public static SettingsStore instance;

    public final OkHttpClient client = NetworkConfig.defaultConfig;

    public final Scheduler io() {
        return Schedulers.io();
    }

    /** POSTs body to url and answers the response text; a status outside 2xx throws IOException. */
    public final String post(RequestBody body, String url) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }
}
