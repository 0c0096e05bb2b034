// Stand-in for the DC API (auth, order, order info, device init, role info, user log, the update
// file) on api.dc.example. Signed requests are checked with the DC_APPKEY of the DC configuration.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class DcApi {
    static final String CONFIG = "dc_developer_config.properties";
    /** Signed-in users: their DC sign (token) by user id. */
    public static final Map<String, String> USERS = new HashMap<>();
    /** Orders by order id, created unpaid ("status" "0"). */
    public static final Map<String, Map<String, String>> ORDERS = new LinkedHashMap<>();
    public static final List<Map<String, String>> DEVICES = new ArrayList<>();
    public static final List<Map<String, String>> ROLES = new ArrayList<>();
    public static final List<Map<String, String>> USER_LOGS = new ArrayList<>();
    /** Users whose sign-in the auth refuses. */
    public static final java.util.Set<String> BANNED = new java.util.HashSet<>();
    /** While true, device reports are refused. */
    public static boolean refuseDevices = false;
    /** The newest version of the game; a device on an older one is told to update. */
    public static int latestVersion = 0;
    /** 1 when the update must be installed. */
    public static int updateStatus = 0;

    private DcApi() {
    }

    static synchronized void handle(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        JSONObject reply;
        switch (path) {
            case "/auth":
                reply = auth(p);
                break;
            case "/order": {
                String userId = p.get("userId");
                if (userId == null || !USERS.containsKey(userId)) {
                    reply = fail(401, "not signed in");
                    break;
                }
                String orderId = "DC" + System.currentTimeMillis();
                Map<String, String> order = new HashMap<>(p);
                order.put("status", "0");
                ORDERS.put(orderId, order);
                reply = ok(new JSONObject().put("orderId", orderId).put("extension", p.get("extension")).toString());
                break;
            }
            case "/orderInfo": {
                String sign = StubServer.md5("channelId=" + p.get("channelId") + "&orderId=" + p.get("orderID") + key());
                Map<String, String> order = ORDERS.get(p.get("orderID"));
                reply = !sign.equals(p.get("sign")) ? fail(403, "sign error") : order == null ? fail(404, "order not found")
                        : ok(new JSONObject().put("orderId", p.get("orderID")).put("status", order.get("status")).toString());
                break;
            }
            case "/device": {
                int version = parse(p.get("versionNo"));
                DEVICES.add(p);
                boolean update = version < latestVersion;
                reply = empty(p.get("deviceId")) || refuseDevices ? fail(400, "device refused") : ok(new JSONObject()
                        .put("url", update ? "http://api.dc.example/update.apk" : "")
                        .put("status", update ? updateStatus : 0).toString());
                break;
            }
            case "/role":
                reply = signed(p) ? ok(null) : fail(403, "sign error");
                if (signed(p)) {
                    ROLES.add(p);
                }
                break;
            case "/userLog":
                USER_LOGS.add(p);
                reply = ok(null);
                break;
            case "/update.apk":
                // The body is only the text "update" followed by the latest version number, sent
                // under the APK content type. In this stub it is not an installable package,
                // unlike a real update file.
                StubServer.send(ex, 200, "application/vnd.android.package-archive", ("update " + latestVersion).getBytes());
                return;
            default:
                reply = fail(404, "unknown route " + path);
        }
        StubServer.json(ex, reply);
    }

    private static JSONObject auth(Map<String, String> p) throws Exception {
        // The client signs the two ids as text ("null" when unset) and leaves out the other nulls.
        Map<String, String> signedFields = new HashMap<>();
        for (String k : new String[]{"channelId", "subChannelId", "deviceId", "userName", "userId", "token", "exInfo", "realUserInfo"}) {
            signedFields.put(k, k.endsWith("hannelId") ? String.valueOf(p.get(k)) : p.get(k));
        }
        if (!StubServer.md5(link(signedFields) + key()).equals(p.get("sign"))) {
            return fail(403, "sign error");
        }
        if (empty(p.get("userId")) || empty(p.get("token"))) {
            return fail(401, "token missing");
        }
        if (BANNED.contains(p.get("userId"))) {
            return fail(403, "user banned");
        }
        String sign = UUID.randomUUID().toString().replace("-", "");
        USERS.put(p.get("userId"), sign);
        return ok(new JSONObject().put("userId", p.get("userId")).put("userName", p.get("userName"))
                .put("exInfo", p.get("exInfo")).put("realUserInfo", p.get("realUserInfo")).put("sign", sign));
    }

    /** The DC sign: sorted "k=v" pairs of the non-null values but the sign, then the AppKey. */
    static boolean signed(Map<String, String> p) {
        Map<String, String> fields = new HashMap<>(p);
        fields.remove("sign");
        return p.get("sign") != null && StubServer.md5(link(fields) + key()).equals(p.get("sign"));
    }

    private static String link(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getValue() != null) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    private static String key() {
        return String.valueOf(StubServer.config(CONFIG, "DC_APPKEY"));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("message", "ok").put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }
}
