package tw.gov.zenlalix.ncdr;

import android.app.Application;

import app.core.AppContextHolder;
import app.core.NotNullDelegate;

/**
 * The application named in the manifest. It hands itself to instanceDelegate on creation, so
 * AppContextHolder.getApplication() and AppModule's singletons can be reached from then on.
 */
public final class NcdrApp extends Application {
    public static final NotNullDelegate instanceDelegate = new NotNullDelegate();

    @Override
    public void onCreate() {
        super.onCreate();
        instanceDelegate.setValue(null, AppContextHolder.delegates[0], this);
    }
}
