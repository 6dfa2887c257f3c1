/*
 * Writes rows into the app's database for the screen tests. Each write runs on a fresh
 * single-thread executor because Room rejects database work on the main thread. Location and
 * weather coordinates are passed through SecurePrefs.encrypt before being stored. offMain waits
 * for each piece of work and turns any failure into an AssertionError, so a failed write fails the
 * test.
 */
package tw.gov.zenlalix.ncdr.screens;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.core.AppModule;
import app.entity.HistoryRecord;
import app.model.LogcatEntry;
import app.entity.ScenarioRainfallRecord;
import app.prefs.SecurePrefs;

/** Rows made for the screen tests, written as the app writes them, off the main thread as Room asks. */
final class Records {
    private Records() {
    }

    static <T> T offMain(Callable<T> work) {
        try {
            // Creates a new executor on every call, and get blocks until the work has finished.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void clear() {
        offMain(() -> {
            AppModule.database.clearAllTables();
            return null;
        });
    }

    static void log(int minute, String level, String tag, String msg) {
        LogcatEntry entry = new LogcatEntry();
        // The minute count is stored as milliseconds in a string, so minute 2 becomes "120000".
        entry.time = String.valueOf(minute * 60_000L);
        entry.level = level;
        entry.tag = tag;
        entry.msg = msg;
        offMain(() -> AppModule.database.logcatDao().insertionAdapter.insertAndReturnId(entry));
    }

    static void location(long time, String tag, String longitude, String latitude) {
        HistoryRecord record = new HistoryRecord();
        record.time = String.valueOf(time);
        record.tag = tag;
        record.longitude = SecurePrefs.encrypt(longitude);
        record.latitude = SecurePrefs.encrypt(latitude);
        offMain(() -> AppModule.database.historyDao().insertionAdapter.insertAndReturnId(record));
    }

    static void weather(int scenario) {
        ScenarioRainfallRecord record = new ScenarioRainfallRecord();
        // Weather rows take the current time, so a row written later sorts as newer.
        record.time = String.valueOf(System.currentTimeMillis());
        record.longitude = SecurePrefs.encrypt("121.5");
        record.latitude = SecurePrefs.encrypt("25.0");
        record.rainfallScenario = scenario;
        offMain(() -> AppModule.database.weatherInfoCacheDao().insertAdapter.insertAndReturnId(record));
    }
}
