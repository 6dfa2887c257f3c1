package tw.gov.zenlalix.ncdr.data.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.HistoryDao;
import app.dao.LogcatDao;
import app.dao.WeatherInfoCacheDao;
import app.entity.HistoryRecord;
import app.model.LogcatEntry;
import app.entity.ScenarioRainfallRecord;
import app.log.NotificationHelper;

/**
 * The app's Room database (version 3): location history, nowcast answers and the app log.
 * AppDatabase_Impl is the implementation Room.databaseBuilder looks up.
 */
@Database(entities = {HistoryRecord.class, ScenarioRainfallRecord.class, LogcatEntry.class}, version = 3)
public abstract class AppDatabase extends RoomDatabase {
    static final String CREATE_LOCATION_RECORD = "CREATE TABLE IF NOT EXISTS `LocationRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Time` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `Tag` TEXT NOT NULL)";
    static final String CREATE_WEATHER_INFO_CACHE = "CREATE TABLE IF NOT EXISTS `WeatherInfoCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Time` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `SpatialIndex` INTEGER NOT NULL, `TimeIndex` INTEGER NOT NULL, `RainfallNotification` INTEGER NOT NULL, `RainfallScenario` INTEGER NOT NULL, `ForecastTime` TEXT NOT NULL, `ApiTime` TEXT NOT NULL, `LightingNotification` INTEGER NOT NULL)";
    static final String CREATE_APP_LOGCAT = "CREATE TABLE IF NOT EXISTS `AppLogcat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Time` TEXT NOT NULL, `Level` TEXT NOT NULL, `Tag` TEXT NOT NULL, `Msg` TEXT NOT NULL)";

    /** The companion, used by AppModule as the lock for building the instance. */
    public static final NotificationHelper Companion = new NotificationHelper(1);
    public static volatile AppDatabase instance;

    /** Version 1 held the location history only; 2 adds the nowcast answers. */
    public static final Migration firstMigration = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL(CREATE_WEATHER_INFO_CACHE);
        }
    };

    /** Version 3 adds the app log. */
    public static final Migration secondMigration = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL(CREATE_APP_LOGCAT);
        }
    };

    public abstract HistoryDao historyDao();

    public abstract WeatherInfoCacheDao weatherInfoCacheDao();

    public abstract LogcatDao logcatDao();
}
