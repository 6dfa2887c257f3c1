/*
 * Room entity for one row of WeatherInfoCache: coordinates and times kept as text, two flags
 * stored as 0 or 1, and three integer codes.
 */
package app.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One nowcast answer as kept in the WeatherInfoCache table. Coordinates are stored encrypted;
 * the enum fields hold their result codes.
 */
@Entity(tableName = "WeatherInfoCache")
public final class ScenarioRainfallRecord {
    /**
     * An id of 0 marks a record not yet stored; the insert turns it into NULL so SQLite picks the
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "Time")
    public String time = "";

    @ColumnInfo(name = "Latitude")
    public String latitude = "";

    @ColumnInfo(name = "Longitude")
    public String longitude = "";

    @ColumnInfo(name = "SpatialIndex")
    public boolean spatialIndex;

    @ColumnInfo(name = "TimeIndex")
    public boolean timeIndex;

    @ColumnInfo(name = "RainfallNotification")
    public int rainfallNotification;

    @ColumnInfo(name = "RainfallScenario")
    public int rainfallScenario;

    @ColumnInfo(name = "ForecastTime")
    public String forecastTime = "";

    @ColumnInfo(name = "ApiTime")
    public String apiTime = "";

    /**
     * The field name differs from its column, LightingNotification; Room maps it by the column
     * name given here.
     */
    @ColumnInfo(name = "LightingNotification")
    public int lightingProbability;
}
