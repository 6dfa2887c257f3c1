package api;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import settings.SettingsStore;

/**
 * One POST to the backend as an Rx source: subscribing sends body to url on the io scheduler and
 * emits the response text once (or the error).
 */
public final class PostCall {
    public final SettingsStore api;
    public final RequestBody body;
    public final String url;

    public PostCall(SettingsStore api, RequestBody body, String url) {
        this.api = api;
        this.body = body;
        this.url = url;
    }

    public final Observable<String> toSingle() {
        return Observable.fromCallable(() -> api.post(body, url)).subscribeOn(api.io());
    }
}
