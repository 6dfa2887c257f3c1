package app.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One location reading. Latitude and longitude are stored encrypted (SecurePrefs.encrypt) and
 * decrypted on read by LocationRepo.getCachedInfos; time is epoch milliseconds as text; tag names
 * the component that asked for the location.
 */
@Entity(tableName = "LocationRecord")
public final class HistoryRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "Time")
    public String time = "";

    @ColumnInfo(name = "Latitude")
    public String latitude = "";

    @ColumnInfo(name = "Longitude")
    public String longitude = "";

    @ColumnInfo(name = "Tag")
    public String tag = "";
}
