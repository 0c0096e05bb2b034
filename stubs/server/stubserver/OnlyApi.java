// Stand-in for the zallazo device/stat API (/v1/device, /v1/stat, the update file) on
// api.only.example. Requests are signed with the OnlyAppKey of the zallazo configuration.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class OnlyApi {
    static final String CONFIG = "only_developer_config.properties";
    public static final List<Map<String, String>> DEVICES = new ArrayList<>();
    public static final List<Map<String, String>> STATS = new ArrayList<>();
    /** The newest version code of the game; a device on an older one is told to update. */
    public static int latestVersionCode = 0;

    private OnlyApi() {
    }

    static synchronized void handle(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        if (path.equals("/update.apk")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", update());
            return;
        }
        if (!path.startsWith("/v1/")) {
            StubServer.page(ex, "api.only.example" + path);
            return;
        }
        JSONObject reply = new JSONObject();
        if (!signed(p)) {
            reply.put("code", 0).put("msg", "sign error");
        } else if (path.equals("/v1/device")) {
            DEVICES.add(p);
            boolean update = parse(p.get("versionCode")) < latestVersionCode;
            JSONObject data = new JSONObject().put("gameUrl", "http://api.only.example/game.html?appId=" + p.get("appId"))
                    .put("updateType", update ? 1 : 0).put("shadowType", 0);
            if (update) {
                data.put("updateUrl", "http://api.only.example/update.apk").put("packageSign", StubServer.md5Bytes(update()));
            }
            reply.put("code", 1).put("msg", "ok").put("data", data);
        } else if (path.equals("/v1/stat")) {
            STATS.add(p);
            reply.put("code", 1).put("msg", "ok");
        } else {
            reply.put("code", 0).put("msg", "unknown route " + path);
        }
        StubServer.json(ex, reply);
    }

    private static byte[] update() {
        return ("update " + latestVersionCode).getBytes(StandardCharsets.UTF_8);
    }

    /** The sign: md5 of the sorted non-empty "k=v" pairs but the sign, joined by "&", then the key. */
    static boolean signed(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        String key = StubServer.config(CONFIG, "OnlyAppKey");
        return key != null && StubServer.md5(sb + key).equals(p.get("sign"));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
