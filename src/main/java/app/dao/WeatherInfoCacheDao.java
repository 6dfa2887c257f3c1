/*
 * Inserts nowcast answers into the WeatherInfoCache table through Room's insertion adapter,
 * binding each ScenarioRainfallRecord field to its column; it has no read method of its own.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ScenarioRainfallRecord;

/**
 * Data access for the WeatherInfoCache table, written in the shape of Room's generated code.
 * LocationRepo reads the table through database with "SELECT * From WeatherInfoCache".
 */
public final class WeatherInfoCacheDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;

    public WeatherInfoCacheDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ScenarioRainfallRecord>(database) {
            @Override
            public String createQuery() {
                // As in HistoryDao, an id of 0 becomes NULL so SQLite allocates the row id.
                return "INSERT OR ABORT INTO `WeatherInfoCache` (`id`,`Time`,`Latitude`,`Longitude`,`SpatialIndex`,`TimeIndex`,`RainfallNotification`,`RainfallScenario`,`ForecastTime`,`ApiTime`,`LightingNotification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ScenarioRainfallRecord value) {
                stmt.bindLong(1, value.id);
                HistoryDao.bindText(stmt, 2, value.time);
                HistoryDao.bindText(stmt, 3, value.latitude);
                HistoryDao.bindText(stmt, 4, value.longitude);
                // SQLite has no boolean type, so the two flags are stored as 1 or 0.
                stmt.bindLong(5, value.spatialIndex ? 1 : 0);
                stmt.bindLong(6, value.timeIndex ? 1 : 0);
                stmt.bindLong(7, value.rainfallNotification);
                stmt.bindLong(8, value.rainfallScenario);
                HistoryDao.bindText(stmt, 9, value.forecastTime);
                HistoryDao.bindText(stmt, 10, value.apiTime);
                // The LightingNotification column is filled from the lightingProbability field.
                stmt.bindLong(11, value.lightingProbability);
            }
        };
    }
}
