/*
 * Stand-in for the app's backend (the https://….example/ hosts that LocationRepo and SettingViewModel call), for tests
 * and the start example. A JDK HTTP server on 127.0.0.1 and a free port; the app's backend URL setting points at url().
 *
 *   POST /module/nowcast/api/cv_dbzlgt_gridnum   form lon, lat
 *        answers the comma line WeatherInfo parses, computed from the grid file stubs/nowcast-grid.csv:
 *        lon,lat,spatialIndex,timeIndex,rainfallNotification,rainfallScenario,forecastTime,apiTime,lightning
 *        spatialIndex 1 when the point lies in a grid cell (else every value is 0); timeIndex 1 when the cell has a
 *        forecast; rainfallScenario 0 Negative, 1 Now (reflectivity now >= 30 dBZ), 2 Coming (forecast >= 30 dBZ);
 *        rainfallNotification 1 for heavy rain (>= 40 dBZ now or forecast); lightning 1 (Coming) when its chance is
 *        >= 30 %, else 0 (None); forecastTime the nowcast run (now, floored to 10 minutes); apiTime now.
 *   POST /push/PushNotificationInformation  JSON DeviceToken, NotificationEnabled, StartTime, EndTime (HH:mm)
 *   POST /push/UserLanguageConfig           JSON DeviceToken, Language
 *   POST /push/SubscribeArea (or any other) JSON DeviceToken[, SubscribeArea: an array]
 *        all answer {"ok":...,"message":...}: ok false with the reason when a field is missing or malformed.
 *   GET  any other path                      the monitor page: an HTML table of the grid.
 * Every request is kept in received (path, body, form or JSON) so tests can assert on what the app sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer implements AutoCloseable {

    public static final String NOWCAST_PATH = "/module/nowcast/api/cv_dbzlgt_gridnum";
    public static final String GRID_FILE = "stubs/nowcast-grid.csv";
    static final double CELL = 0.1;

    /** One request as received. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> form;

        Received(String method, String path, String body, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.form = form;
        }

        public JSONObject json() {
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final List<double[]> grid = new ArrayList<>();
    private final HttpServer server;

    public BackendServer(File gridFile) throws IOException {
        for (String line : Files.readAllLines(gridFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.startsWith("lon") || line.trim().isEmpty()) continue;
            String[] c = line.split(",", -1);
            double[] row = new double[5];
            for (int i = 0; i < 5; i++) row[i] = c[i].trim().isEmpty() ? Double.NaN : Double.parseDouble(c[i].trim());
            grid.add(row);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the grid file that ships in stubs/. */
    public static BackendServer start() throws IOException {
        return new BackendServer(new File(GRID_FILE));
    }

    /** Base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received on a path, oldest first. */
    public List<Received> on(String path) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : Collections.emptyMap();
        received.add(new Received(ex.getRequestMethod(), path, body, form));
        int status = 200;
        String answer;
        String contentType = "application/json; charset=utf-8";
        if ("GET".equals(ex.getRequestMethod())) {
            answer = monitorPage();
            contentType = "text/html; charset=utf-8";
        } else if (path.equals(NOWCAST_PATH)) {
            try {
                answer = nowcast(Double.parseDouble(form.get("lon")), Double.parseDouble(form.get("lat")));
                contentType = "text/plain; charset=utf-8";
            } catch (RuntimeException e) {
                status = 400;
                answer = "bad lon/lat";
            }
        } else if (path.startsWith("/push/")) {
            answer = push(path.substring(6), body).toString();
        } else {
            status = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private double[] cellOf(double lon, double lat) {
        for (double[] row : grid) {
            if (lon >= row[0] && lon < row[0] + CELL && lat >= row[1] && lat < row[1] + CELL) return row;
        }
        return null;
    }

    /** The nowcast line for a point (see the top of the file). */
    public String nowcast(double lon, double lat) {
        long now = System.currentTimeMillis();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        String apiTime = fmt.format(new Date(now));
        String forecastTime = fmt.format(new Date(now - now % 600000L));
        double[] cell = cellOf(lon, lat);
        int spatial = 0, time = 0, heavy = 0, scenario = 0, lightning = 0;
        if (cell != null) {
            spatial = 1;
            boolean forecast = !Double.isNaN(cell[3]);
            time = forecast ? 1 : 0;
            scenario = cell[2] >= 30 ? 1 : forecast && cell[3] >= 30 ? 2 : 0;
            heavy = cell[2] >= 40 || forecast && cell[3] >= 40 ? 1 : 0;
            lightning = cell[4] >= 30 ? 1 : 0;
        }
        return lon + "," + lat + "," + spatial + "," + time + "," + heavy + "," + scenario + "," + forecastTime + "," + apiTime + "," + lightning;
    }

    private static JSONObject push(String name, String body) {
        JSONObject answer = new JSONObject();
        try {
            String problem = null;
            JSONObject in = null;
            try {
                in = new JSONObject(body);
            } catch (Exception e) {
                problem = "body is not JSON";
            }
            if (in != null) {
                String token = in.optString("DeviceToken", "");
                if (token.isEmpty() || "null".equals(token)) problem = "DeviceToken missing";
                else if (name.equals("PushNotificationInformation")) {
                    if (!in.has("NotificationEnabled")) problem = "NotificationEnabled missing";
                    else if (!in.optString("StartTime").matches("\\d{1,2}:\\d{1,2}") || !in.optString("EndTime").matches("\\d{1,2}:\\d{1,2}")) problem = "StartTime/EndTime not HH:mm";
                } else if (name.equals("UserLanguageConfig")) {
                    if (in.optString("Language", "").isEmpty()) problem = "Language missing";
                } else if (in.has("SubscribeArea") && !(in.opt("SubscribeArea") instanceof JSONArray)) {
                    problem = "SubscribeArea not a list";
                }
            }
            answer.put("ok", problem == null);
            answer.put("message", problem == null ? name + " saved" : problem);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    private String monitorPage() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Monitor</title></head><body>");
        sb.append("<h1>Rain and lightning nowcast</h1><p id=\"here\"></p><table border=\"1\"><tr><th>lon</th><th>lat</th><th>dBZ now</th><th>dBZ 1 h</th><th>lightning %</th></tr>");
        for (double[] row : grid) {
            sb.append("<tr>");
            for (double v : row) sb.append("<td>").append(Double.isNaN(v) ? "-" : String.valueOf(v)).append("</td>");
            sb.append("</tr>");
        }
        // the app's JavaScript interface (an injected object with postMessage()) answers "{lon,lat}"
        sb.append("</table><script>for (var k in window) { try { if (window[k] && typeof window[k].postMessage === 'function' && window[k] !== window) ")
                .append("{ document.getElementById('here').textContent = 'Your place: ' + window[k].postMessage(); break; } } catch (e) {} }</script></body></html>");
        return sb.toString();
    }
}
