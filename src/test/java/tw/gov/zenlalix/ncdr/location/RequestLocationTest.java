/*
 * Checks that one requestLocation call turns a simulated GPS location into two location-table
 * records carrying the caller's tag, and that it then clears both the bound service's listeners
 * and the LocationManager's update listeners. The test grants the location permissions and binds
 * the ApiClient action and package to a LocationServiceStandIn object. It feeds the
 * LocationManager a location, makes the request, then polls the database from a worker thread
 * while idling the main looper. Polling stops once the records and the removal log line appear, or
 * when the attempts run out.
 */
package tw.gov.zenlalix.ncdr.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import api.ApiClient;
import app.core.AppModule;
import app.entity.HistoryRecord;
import app.location.LocationRepo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.LocationServiceStandIn;

/** Location: LocationManager's fix reaches the location table through requestLocation. */
@RunWith(RobolectricTestRunner.class)
public class RequestLocationTest {
    @Test
    public void locationFromLocationManagerIsRecordedAndUpdatesRemoved() throws Exception {
        LocationRepo repo = AppModule.repository;
        Application app = repo.context;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationServiceStandIn service = new LocationServiceStandIn(app);
        // Any bindService for an intent with the ApiClient action and package connects to this
        // object, so its listeners list can be inspected afterwards.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ApiClient.ACTION).setPackage(ApiClient.SERVICE_PACKAGE), LocationServiceStandIn.COMPONENT, service);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0375);
        fix.setLongitude(121.5637);
        fix.setTime(System.currentTimeMillis());
        // Simulated before the request, so the GPS provider already has this location when
        // requestLocation runs.
        shadowOf(locationManager).simulateLocation(fix);

        repo.requestLocation("RequestLocationTest");

        // One record from the last known location, one from the registered updates; then the
        // updates are removed (message 13) and that is logged.
        ExecutorService reader = Executors.newSingleThreadExecutor(); // Room refuses the main thread
        ArrayList<HistoryRecord> mine = new ArrayList<>();
        boolean removed = false;
        // Polls at most 200 times, each pass sleeping 20 ms, and stops early once two tagged
        // records exist and the removal has been logged. The asserts below then report whichever
        // condition never held.
        for (int i = 0; i < 200 && (mine.size() < 2 || !removed); i++) {
            // Idling runs callbacks that were posted to the main thread, such as location
            // deliveries, before the tables are read.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            mine = reader.submit(() -> {
                ArrayList<HistoryRecord> tagged = new ArrayList<>();
                for (HistoryRecord record : repo.getCachedInfos()) {
                    // Only records carrying this test's tag count, so rows written under other
                    // tags cannot satisfy the size check.
                    if (record.tag.equals("RequestLocationTest")) {
                        tagged.add(record);
                    }
                }
                return tagged;
            }).get();
            removed = reader.submit(() -> {
                try (Cursor logs = AppModule.database.getOpenHelper().getReadableDatabase()
                        .query("SELECT Msg FROM AppLogcat WHERE Msg = ?", new Object[] {"gL- removeCallback Success"})) {
                    return logs.getCount() > 0;
                }
            }).get();
        }
        assertEquals(2, mine.size());
        for (HistoryRecord record : mine) {
            // getCachedInfos returns the coordinates as the simulated values' decimal strings.
            assertEquals("25.0375", record.latitude);
            assertEquals("121.5637", record.longitude);
        }
        assertTrue(removed);
        // Both listener sets must be empty: the bound service's own list and the shadow
        // LocationManager's update listeners.
        assertTrue(service.listeners.isEmpty());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }
}
