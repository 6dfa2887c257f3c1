package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One app log line (AppLogcat table); time is epoch milliseconds as text.
 */
@Entity(tableName = "AppLogcat")
public final class LogcatEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "Time")
    public String time = "";

    @ColumnInfo(name = "Level")
    public String level = "";

    @ColumnInfo(name = "Tag")
    public String tag = "";

    @ColumnInfo(name = "Msg")
    public String msg = "";
}
