/*
 * Opens the SQLite file through Room's open helper, creating the three tables on first open, and
 * registers the same three tables with the invalidation tracker. Each DAO is made lazily, once per
 * database object, using double-checked locking on this instance. clearAllTables empties every
 * table in one transaction.
 */
package tw.gov.zenlalix.ncdr.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.dao.HistoryDao;
import app.dao.LogcatDao;
import app.dao.WeatherInfoCacheDao;

/**
 * The implementation of AppDatabase that Room.databaseBuilder instantiates, in the shape of
 * Room's generated code: it creates the three tables and hands out one DAO of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile, so a DAO assigned inside the lock is fully visible to threads that read the field
     * without locking.
     */
    private volatile HistoryDao historyDao;
    private volatile WeatherInfoCacheDao weatherInfoCacheDao;
    private volatile LogcatDao logcatDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 3 becomes the SQLite schema version, so files at version 1 or 2 go
        // through an upgrade, where Room applies its configured migrations. The last argument is
        // the identity hash that RoomOpenHelper stores in the database and checks on open.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The two later tables use the same SQL as the migrations, so a fresh install and
                // an upgraded file end up with matching definitions.
                db.execSQL(CREATE_LOCATION_RECORD);
                db.execSQL(CREATE_WEATHER_INFO_CACHE);
                db.execSQL(CREATE_APP_LOGCAT);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `LocationRecord`");
                db.execSQL("DROP TABLE IF EXISTS `WeatherInfoCache`");
                db.execSQL("DROP TABLE IF EXISTS `AppLogcat`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open connection is stored in mDatabase before the tracker is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ncdr-app-database-3");
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; the three names are the tables whose
        // changes the tracker reports.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "LocationRecord", "WeatherInfoCache", "AppLogcat");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together; if any of them fails, endTransaction rolls them
            // all back.
            beginTransaction();
            db.execSQL("DELETE FROM `LocationRecord`");
            db.execSQL("DELETE FROM `WeatherInfoCache`");
            db.execSQL("DELETE FROM `AppLogcat`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public HistoryDao historyDao() {
        // Unlocked fast path; the second null check inside the lock stops two threads from each
        // building a HistoryDao.
        if (historyDao == null) {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryDao(this);
                }
            }
        }
        return historyDao;
    }

    @Override
    public WeatherInfoCacheDao weatherInfoCacheDao() {
        if (weatherInfoCacheDao == null) {
            synchronized (this) {
                if (weatherInfoCacheDao == null) {
                    weatherInfoCacheDao = new WeatherInfoCacheDao(this);
                }
            }
        }
        return weatherInfoCacheDao;
    }

    @Override
    public LogcatDao logcatDao() {
        if (logcatDao == null) {
            synchronized (this) {
                if (logcatDao == null) {
                    logcatDao = new LogcatDao(this);
                }
            }
        }
        return logcatDao;
    }
}
