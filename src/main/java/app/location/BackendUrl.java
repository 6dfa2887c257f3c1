package app.location;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend URL setting. The app's URLs name hosts under ".example"; when the system property
 * "ncdr.backend.url" holds a base URL (for example "http://127.0.0.1:8080", set by tests and the
 * start example for the backend stand-in), those requests go to it instead, with path and query
 * kept. NetworkConfig's client applies it to every call; resolve serves other readers of the URLs.
 */
public final class BackendUrl implements Interceptor {
    public static final String PROPERTY = "ncdr.backend.url";

    public static String resolve(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : resolve(parsed).toString();
    }

    public static HttpUrl resolve(HttpUrl url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || !url.host().endsWith(".example")) {
            return url;
        }
        HttpUrl target = HttpUrl.get(base);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(resolve(request.url())).build());
    }
}
