/*
 * Creates the app's shared objects once, in the static initializer that runs when the class is
 * first used. These are the SecurePrefs instance, the Room database and the LocationRepo. Each one
 * reuses the static instance field on its own class when that field is already set; otherwise it
 * is created and stored there. Order matters: database and settingsStore are assigned before the
 * repository because the LocationRepo constructor receives them. getSettingsStore creates
 * SettingsStore lazily.
 */
package app.core;

import android.app.Application;

import app.drag.DragCallback;
import app.location.LocationRepo;
import app.log.NotificationHelper;
import app.prefs.SecurePrefs;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import settings.SettingsStore;

import tw.gov.zenlalix.ncdr.data.local.AppDatabase;

public abstract class AppModule {
    public static final AppDatabase database;
    public static final SecurePrefs settingsStore;
    public static final LocationRepo repository;

    /**
     * Creates SettingsStore.instance while holding the SettingsStore class lock, so concurrent
     * first callers get the same object, then checks it is non-null before returning it.
     */
    public static SettingsStore getSettingsStore() {
        SettingsStore store;
        synchronized (SettingsStore.class) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            store = SettingsStore.instance;
        }
        Intrinsics.checkNotNullExpressionValue(store, "getInstance()");
        return store;
    }

    static {
        Application prefsContext = AppContextHolder.getApplication();
        SecurePrefs prefs = SecurePrefs.instance;
        // Reuses an existing SecurePrefs.instance; otherwise builds one from the application
        // context and publishes it for later readers.
        if (prefs == null) {
            prefs = new SecurePrefs(prefsContext);
            SecurePrefs.instance = prefs;
        }
        settingsStore = prefs;

        // AppDatabase.Companion is the object synchronized on while the database is built.
        NotificationHelper lock = AppDatabase.Companion;
        Application appContext = AppContextHolder.getApplication();
        AppDatabase dbInstance = AppDatabase.instance;

        // Builds the database file "app_database" with both migrations added before build(), so
        // Room can upgrade an older on-disk schema instead of refusing to open it.
        if (dbInstance == null) {
            synchronized (lock) {
                RoomDatabase.Builder builder = DragCallback.createDatabaseBuilder(appContext, AppDatabase.class, "app_database");
                builder.addMigrations(AppDatabase.firstMigration);
                builder.addMigrations(AppDatabase.secondMigration);
                dbInstance = (AppDatabase) builder.build();
                AppDatabase.instance = dbInstance;
            }
        }

        database = dbInstance;

        // The repository comes last because its constructor takes the database and settingsStore
        // fields, which must already hold their instances.
        Application repoContext = AppContextHolder.getApplication();
        SettingsStore store = getSettingsStore();
        LocationRepo repo = LocationRepo.instance;
        if (repo == null) {
            repo = new LocationRepo(repoContext, database, settingsStore, store);
            LocationRepo.instance = repo;
        }
        repository = repo;
    }
}
