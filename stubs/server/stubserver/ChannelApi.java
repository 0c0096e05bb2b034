// Stand-in for the 65 API (activation, login, role report, XY order query, H5 pay page, crash log
// upload) on api.65.example. Signed requests are checked with the PrivateKey of the 65
// configuration; the login hands out s_uid/s_token, which the JD API's channel look-up accepts.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.IntSupplier;

public final class ChannelApi {
    static final String CONFIG = "65_developer_config.properties";
    /** s_token by s_uid, as the login handed them out. */
    public static final Map<String, String> SIGN_INS = new HashMap<>();
    /** Game ids whose players pay through the H5 pay page (login ptype "1"). */
    public static final Set<String> H5_PAY_GAMES = new HashSet<>();
    public static final List<Map<String, String>> ROLES = new ArrayList<>();
    public static final List<Map<String, String>> CRASH_LOGS = new ArrayList<>();
    /** The hour of day the curfew rule looks at (22:00-08:00 refuses minors). */
    public static IntSupplier hour = () -> Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    private ChannelApi() {
    }

    /** The JD account id of a channel sign-in, or null when s_uid/s_token don't match. */
    static synchronized String accountOf(String sUid, String sToken) {
        return sToken != null && sToken.equals(SIGN_INS.get(sUid)) ? "65" + sUid : null;
    }

    static synchronized void handle(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        if (path.startsWith("/pages/unionPay/")) {
            boolean known = SIGN_INS.containsKey(p.get("s_uid")) && p.get("transactionId") != null;
            if (known) {
                // This stub answers the H5 pay page with a page that only names the transaction id
                // and price. No payment can be made through it, and this handler changes no order.
                StubServer.page(ex, "pay " + p.get("transactionId") + " " + p.get("price"));
            } else {
                StubServer.send(ex, 404, "text/plain", "unknown user or order".getBytes());
            }
            return;
        }
        JSONObject reply;
        switch (path) {
            case "/active.php":
                reply = !signed(p) ? fail("sign error") : empty(p.get("aid")) ? fail("aid missing")
                        : new JSONObject().put("code", 0).put("msg", "active success");
                break;
            case "/login.php":
                reply = login(p);
                break;
            case "/role.php": {
                boolean known = SIGN_INS.containsKey(p.get("s_uid")) && p.get("roleData") != null;
                if (known) {
                    ROLES.add(p);
                }
                reply = known ? new JSONObject().put("code", 0).put("msg", "ok") : fail("unknown s_uid");
                break;
            }
            case "/crash.php":
                if (!empty(p.get("errorLog"))) {
                    CRASH_LOGS.add(p);
                }
                reply = empty(p.get("errorLog")) ? fail("errorLog missing") : new JSONObject().put("code", 0).put("msg", "ok");
                break;
            case "/api/common/1.0.0/query_order_mgame.php": {
                Map<String, String> order = JdApi.ORDERS.get(p.get("order_num"));
                reply = order == null ? fail("order not found") : new JSONObject().put("code", "0")
                        .put("data", new JSONObject().put("order_status", Integer.parseInt(order.get("status")))
                                .put("order_money", order.get("amount")));
                break;
            }
            default:
                reply = fail("unknown route " + path);
        }
        StubServer.json(ex, reply);
    }

    private static JSONObject login(Map<String, String> p) throws Exception {
        if (!signed(p)) {
            return fail("sign error");
        }
        JSONObject channel = new JSONObject(String.valueOf(p.get("channel_result")));
        String channelUid = channel.optString("65_uid", channel.optString("userId"));
        String channelToken = channel.optString("65_token", channel.optString("sign"));
        if (empty(channelUid) || empty(channelToken)) {
            return fail("channel_result has no user");
        }
        int now = hour.getAsInt();
        if (channel.optInt("ageLevel", 0) != 0 && (now >= 22 || now < 8)) {
            return new JSONObject().put("code", "-9").put("msg", "未成年人22:00-08:00,禁止登录");
        }
        String sUid = String.valueOf(Math.abs((p.get("gid") + "/" + channelUid).hashCode()));
        String sToken = UUID.randomUUID().toString().replace("-", "");
        SIGN_INS.put(sUid, sToken);
        return new JSONObject().put("code", "0").put("msg", "login success").put("c_uid", channelUid)
                .put("s_uid", sUid).put("s_token", sToken).put("app_project", channel.has("65_uid") ? "xy" : "jf")
                .put("appchannel", p.get("cid")).put("ptype", H5_PAY_GAMES.contains(p.get("gid")) ? "1" : "0");
    }

    /** The 65 sign: md5 of action, then "&" and each other value in key order, then the key. */
    public static boolean signed(Map<String, String> p) {
        String key = StubServer.config(CONFIG, "PrivateKey");
        if (key == null || p.get("sign") == null || p.get("action") == null) {
            return false;
        }
        StringBuilder text = new StringBuilder(p.get("action"));
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("action") && !e.getKey().equals("sign")) {
                text.append('&').append(e.getValue());
            }
        }
        return StubServer.md5(text.append(key).toString()).equals(p.get("sign"));
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("code", 1).put("msg", msg);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
