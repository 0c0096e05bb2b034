// Stand-in for the JD account API (index.php?r=... on the api.*.example hosts, and its FAQ list):
// accounts, tokens, phone codes, captchas, real-name state, orders (created unpaid) and role
// reports, all in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class JdApi {
    /** An account: its fields are the JD API's. */
    public static final class Account {
        public final int userId;
        public final String username;
        public String password;
        public String phone = "";
        public String realname;
        public String idnumber;

        Account(int userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
        }

        boolean certified() {
            return idnumber != null;
        }

        boolean minor() {
            int born = Integer.parseInt(idnumber.substring(6, 10));
            return Calendar.getInstance().get(Calendar.YEAR) - born < 18;
        }
    }

    public static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    public static final Map<String, String> TOKENS = new HashMap<>();
    /** Orders by order number; "status" is "0" (unpaid) until a test sets it to "1". */
    public static final Map<String, Map<String, String>> ORDERS = new LinkedHashMap<>();
    public static final List<Map<String, String>> ROLES = new ArrayList<>();
    /** Phone codes by phone: the code sent, its msg_action_key and when it was sent. */
    public static final Map<String, String[]> PHONE_CODES = new HashMap<>();
    public static final Map<String, String> CAPTCHAS = new HashMap<>();
    private static final Map<String, Long> PLAY_START = new HashMap<>();
    /** Minutes of play a day: without real name, and for a minor. */
    public static int guestMinutes = 60;
    public static int minorMinutes = 90;
    private static final Random RANDOM = new Random();

    private JdApi() {
    }

    static synchronized void handle(HttpExchange ex, String route, Map<String, String> p) throws Exception {
        if (route.startsWith("/custom/question_list")) {
            JSONArray list = new JSONArray();
            list.put(new JSONObject().put("question", "如何找回密码").put("answer", "在登录页点击忘记密码，用绑定的手机找回。"));
            list.put(new JSONObject().put("question", "如何绑定手机").put("answer", "在用户中心点击绑定手机号。"));
            list.put(new JSONObject().put("question", "充值未到账").put("answer", "请联系客服并提供订单号。"));
            StubServer.json(ex, new JSONObject().put("question_list", list));
            return;
        }
        if (route.equals("user/gemkeys")) {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            CAPTCHAS.put(p.get("action_key"), code);
            StubServer.send(ex, 200, "image/png", captcha(code));
            return;
        }
        StubServer.json(ex, answer(route, p));
    }

    private static JSONObject answer(String route, Map<String, String> p) throws Exception {
        Account me = TOKENS.containsKey(p.get("access_token")) ? ACCOUNTS.get(TOKENS.get(p.get("access_token"))) : null;
        String phone = p.get("phone") != null ? p.get("phone") : p.get("value");
        switch (route) {
            case "game/setting": {
                if (empty(p.get("game_id")) || empty(p.get("package_id"))) {
                    return StubServer.reply(0, "缺少参数 game_id/package_id", null);
                }
                JSONArray users = new JSONArray();
                for (String name : ACCOUNTS.keySet()) {
                    users.put(name);
                }
                return StubServer.reply(1, "success", new JSONObject().put("game_id", p.get("game_id"))
                        .put("package_id", p.get("package_id")).put("kf", "800" + p.get("game_id"))
                        .put("kf_phone", "400-000-" + p.get("package_id")).put("userlists", users)
                        .put("game_package", new JSONObject().put("download", "http://api.sdkhost.example/download/" + p.get("game_id") + ".apk")));
            }
            case "user/getuserforandroid": {
                String accountId = ChannelApi.accountOf(p.get("s_uid"), p.get("s_token"));
                return accountId == null ? StubServer.reply(0, "渠道用户校验失败", null)
                        : StubServer.reply(1, "success", new JSONObject().put("account_id", accountId));
            }
            case "auth/Authorize":
            case "auth/authorize": {
                Account a = ACCOUNTS.get(p.get("username"));
                boolean isNew = false;
                if (a == null && "true".equals(p.get("auto_register")) && !empty(p.get("password"))) {
                    a = create(p.get("username"), p.get("password"));
                    isNew = true;
                }
                if (a == null || !a.password.equals(p.get("password"))) {
                    return StubServer.reply(0, "用户名或密码错误", null);
                }
                JSONObject reply = login(a);
                reply.getJSONObject("result").put("is_new", isNew ? 1 : 0);
                return reply;
            }
            case "auth/checkAccessToken":
                return me == null ? StubServer.reply(0, "登录已过期，请重新登录", null) : login(me);
            case "auth/heartbeat":
                return me == null ? StubServer.reply(0, "token无效", null) : heartbeat(me, p.get("access_token"), p.get("action_type"));
            case "user/rand": {
                String name;
                do {
                    name = "jd" + (10000000 + RANDOM.nextInt(90000000));
                } while (ACCOUNTS.containsKey(name));
                return StubServer.reply(1, "success", new JSONObject().put("username", name)
                        .put("password", Integer.toString(100000 + RANDOM.nextInt(900000), 36) + RANDOM.nextInt(100)));
            }
            case "user/register":
            case "user/quickRegister": {
                String name = p.get("username");
                String password = p.get("password");
                if (empty(name) || empty(password)) {
                    return StubServer.reply(0, "用户名和密码不能为空", null);
                }
                if (ACCOUNTS.containsKey(name)) {
                    return StubServer.reply(0, "用户名已存在", null);
                }
                Account a = create(name, password);
                if (route.equals("user/quickRegister")) {
                    a.phone = String.valueOf(p.get("phone"));
                }
                return login(a).put("message", "注册成功");
            }
            case "user/callphonenumbyusername": {
                Account a = ACCOUNTS.get(p.get("username"));
                return a == null ? StubServer.reply(0, "用户不存在", null) : StubServer.reply(1, "success", new JSONObject().put("phone", a.phone));
            }
            case "user/getphonekey":
            case "user/verify":
            case "user/forgetsPhone": {
                if (route.equals("user/verify") && me == null) {
                    return StubServer.reply(0, "token无效", null);
                }
                if (route.equals("user/forgetsPhone")) {
                    Account a = ACCOUNTS.get(p.get("username"));
                    if (a == null || !a.phone.equals(phone)) {
                        return StubServer.reply(0, "账号与手机号不匹配", null);
                    }
                }
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return StubServer.reply(0, "手机号格式错误", null);
                }
                String[] sent = PHONE_CODES.get(phone);
                if (route.equals("user/getphonekey") && sent != null && System.currentTimeMillis() - Long.parseLong(sent[2]) < 60000) {
                    return StubServer.reply(11004, "请输入图形验证码", null);
                }
                return sendCode(phone);
            }
            case "user/phonekey": {
                String expected = CAPTCHAS.remove(p.get("action_key"));
                if (expected == null || !expected.equals(p.get("code"))) {
                    return StubServer.reply(0, "验证码错误", null);
                }
                return sendCode(phone);
            }
            case "user/checkphonekey":
            case "user/checkphonekeyForget": {
                String[] sent = PHONE_CODES.get(phone);
                if (sent == null || !sent[0].equals(p.get("code")) || !sent[1].equals(p.get("msg_action_key"))) {
                    return StubServer.reply(0, "短信验证码错误", null);
                }
                PHONE_CODES.remove(phone);
                Account owner = byPhone(phone);
                if (route.equals("user/checkphonekeyForget")) {
                    if (owner == null) {
                        return StubServer.reply(0, "该手机号未绑定账号", null);
                    }
                    // The new random six-digit password is only set on the account. The reply says
                    // it was sent to the phone, but this stub sends nothing, so a test reads the
                    // password from ACCOUNTS.
                    owner.password = Integer.toString(100000 + RANDOM.nextInt(900000));
                    return StubServer.reply(1, "账号及新密码已发送到手机", null);
                }
                return owner == null ? StubServer.reply(1, "新手机号", null) : login(owner).put("code", 2);
            }
            case "user/binding":
            case "user/unbind": {
                if (me == null) {
                    return StubServer.reply(0, "token无效", null);
                }
                String target = route.equals("user/binding") ? phone : me.phone;
                String[] sent = PHONE_CODES.get(target);
                if (sent == null || !sent[0].equals(p.get("resetkey"))) {
                    return StubServer.reply(0, "短信验证码错误", null);
                }
                PHONE_CODES.remove(target);
                me.phone = route.equals("user/binding") ? phone : "";
                return StubServer.reply(1, route.equals("user/binding") ? "绑定成功" : "解绑成功", null);
            }
            case "user/realcertification": {
                if (me == null) {
                    return StubServer.reply(0, "token无效", null);
                }
                String id = p.get("idnumber");
                if (empty(p.get("realname")) || id == null || !id.matches("\\d{17}[\\dXx]")) {
                    return StubServer.reply(0, "姓名或身份证号格式错误", null);
                }
                me.realname = p.get("realname");
                me.idnumber = id;
                return StubServer.reply(1, "认证成功", null);
            }
            case "user/show":
                return me == null ? StubServer.reply(0, "token无效", null)
                        : StubServer.reply(1, "success", new JSONObject().put("name", me.username).put("phone", me.phone));
            case "user/changePassword":
                if (me == null || !me.password.equals(p.get("old_password"))) {
                    return StubServer.reply(0, "原密码错误", null);
                }
                if (empty(p.get("new_password"))) {
                    return StubServer.reply(0, "新密码不能为空", null);
                }
                me.password = p.get("new_password");
                return StubServer.reply(1, "修改成功", null);
            case "order/create":
            case "order/orderCreate":
                return createOrder(route, me, p);
            case "order/check": {
                Map<String, String> order = ORDERS.get(p.get("order_no"));
                if (order == null || me == null || !order.get("user_id").equals(String.valueOf(me.userId))) {
                    return StubServer.reply("-1", "订单不存在", new JSONObject());
                }
                boolean paid = "1".equals(order.get("status"));
                return StubServer.reply(paid ? "1" : "0", paid ? "支付成功" : "未支付",
                        new JSONObject().put("order_no", p.get("order_no")).put("isBandPhone", me.phone.isEmpty() ? "1" : "0"));
            }
            case "pay/upGradeGameUserRoles": {
                if (me == null) {
                    return StubServer.reply(0, "token无效", null);
                }
                ROLES.add(p);
                return StubServer.reply(1, "success", null);
            }
            default:
                return StubServer.reply(0, "unknown route " + route, null);
        }
    }

    private static JSONObject createOrder(String route, Account me, Map<String, String> p) throws Exception {
        if (me == null) {
            return StubServer.reply(0, "token无效", null);
        }
        if (route.equals("order/orderCreate") && !me.certified()) {
            return StubServer.reply(7000001, "请先实名认证", null);
        }
        if (route.equals("order/orderCreate") && me.minor()) {
            return StubServer.reply(7000002, "未成年人充值受限", null);
        }
        if (empty(p.get("amount")) || !p.get("amount").matches("\\d+(\\.\\d+)?")) {
            return StubServer.reply(0, "金额错误", null);
        }
        String orderNo = "JD" + System.currentTimeMillis() + RANDOM.nextInt(1000);
        Map<String, String> order = new HashMap<>(p);
        order.put("status", "0");
        order.put("user_id", String.valueOf(me.userId));
        ORDERS.put(orderNo, order);
        return StubServer.reply(1, "success", new JSONObject().put("order_no", orderNo)
                .put("game_user_id", String.valueOf(me.userId))
                .put("session", "http://api.sdkhost.example/pay/index.html?order_no=" + orderNo));
    }

    private static JSONObject heartbeat(Account me, String token, String action) throws Exception {
        if ("start".equals(action) || !PLAY_START.containsKey(token)) {
            PLAY_START.put(token, System.currentTimeMillis());
        }
        long played = (System.currentTimeMillis() - PLAY_START.get(token)) / 60000;
        int limit = !me.certified() ? guestMinutes : me.minor() ? minorMinutes : 24 * 60;
        int dialog = !me.certified() ? 1 : me.minor() ? 2 : 0;
        if ("end".equals(action)) {
            PLAY_START.remove(token);
        }
        return StubServer.reply(1, "success", new JSONObject()
                .put("remaining_time", Math.max(0, limit - played)).put("dialog_type", dialog));
    }

    /**
     * The six-digit code is only stored in PHONE_CODES, together with its msg_action_key and send
     * time. In this stub no text message reaches the phone, unlike a real SMS code service, so a
     * test reads the code from that map.
     */
    private static JSONObject sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String key = String.valueOf(1 + RANDOM.nextInt(99999));
        PHONE_CODES.put(phone, new String[]{code, key, String.valueOf(System.currentTimeMillis())});
        try {
            return StubServer.reply(1, "验证码已发送", new JSONObject().put("msg_action_key", Integer.parseInt(key)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Account create(String name, String password) {
        Account a = new Account(100000 + ACCOUNTS.size(), name, password);
        ACCOUNTS.put(name, a);
        return a;
    }

    private static Account byPhone(String phone) {
        for (Account a : ACCOUNTS.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** A fresh token for the account, in the reply shape of the sign-in routes. */
    private static JSONObject login(Account a) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, a.username);
        return StubServer.reply(1, "success", new JSONObject().put("access_token", token)
                .put("username", a.username).put("user_id", String.valueOf(a.userId))
                .put("gameuserkey", String.valueOf(a.userId)).put("phone", a.phone)
                .put("is_certificate", a.certified() ? 1 : 0));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** A PNG showing the code as seven-segment digits. */
    private static byte[] captcha(String code) throws IOException {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        BufferedImage img = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < code.length(); i++) {
            int s = segments[code.charAt(i) - '0'];
            int x = 6 + i * 24;
            int[][] rects = {{x + 2, 4, 12, 3}, {x + 14, 6, 3, 13}, {x + 14, 21, 3, 13}, {x + 2, 33, 12, 3},
                    {x, 21, 3, 13}, {x, 6, 3, 13}, {x + 2, 18, 12, 3}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
