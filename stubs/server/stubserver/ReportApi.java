// Stand-in for the event report API (https://api.report.example/v1.php?r=report/android): it
// keeps each report's JSON.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReportApi {
    public static final List<JSONObject> REPORTS = new ArrayList<>();

    private ReportApi() {
    }

    static synchronized void handle(HttpExchange ex, Map<String, String> p) throws Exception {
        JSONObject report;
        try {
            report = new JSONObject(String.valueOf(p.get("params")));
        } catch (Exception e) {
            StubServer.json(ex, new JSONObject().put("code", 0).put("msg", "params is not JSON"));
            return;
        }
        if (!"report/android".equals(p.get("r")) || report.optString("app_key").isEmpty() || report.optString("what").isEmpty()) {
            StubServer.json(ex, new JSONObject().put("code", 0).put("msg", "app_key and what are required"));
            return;
        }
        REPORTS.add(report);
        StubServer.json(ex, new JSONObject().put("code", 1).put("msg", "ok"));
    }
}
