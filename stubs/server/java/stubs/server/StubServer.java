// Stand-in for the app's backend server (http://www.garbage-sort.example/trash-api/api/web/) and for WeChat's
// OAuth sign-in API (https://api.weixin.qq.com/sns/...), neither of which can be had here. A small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver + Gson) with real rules over in-memory state seeded from
// /stub-server-data.json. SMS codes are printed on stdout (the SMS gateway's stand-in).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.server.StubData.Bin;
import stubs.server.StubData.Building;
import stubs.server.StubData.Category;
import stubs.server.StubData.Delivery;
import stubs.server.StubData.Fault;
import stubs.server.StubData.Member;
import stubs.server.StubData.Notice;
import stubs.server.StubData.Station;
import stubs.server.StubData.Unit;
import stubs.server.StubData.User;
import stubs.server.StubData.Withdrawal;
import stubs.server.StubData.Zone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    public static final String SEED_MOBILE = "13800138000";
    public static final String SEED_PASSWORD = "123456";

    private static final String API = "/trash-api/api/web/";
    private static final double NEAR_METERS = 5000, CITY_METERS = 50000;
    /** Calls that sign a user in: a token they may carry is not checked. */
    private static final Set<String> SIGN_IN = new HashSet<>(Arrays.asList("user/login", "user/reg", "user/regWX",
            "user/doWXLogin", "user/bindingWX", "user/getRegCode", "user/updatePw"));
    /** Calls that need no signed-in user. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("base/checkSoftwareUpdate",
            "base/getUnitList", "base/getUnitAreaList", "base/getUnitBuildingList", "base/getUnitRoomList",
            "map/getAreaList", "map/getTrashList", "map/getTrashByMap", "map/getTrashFaults"));
    /** Calls for a signed-in user only. */
    private static final Set<String> SIGNED = new HashSet<>(Arrays.asList("user/bindingAuthWx", "user/checkAuthWx",
            "user/out", "user/getInfo", "user/getMyInfo", "user/updateInfo", "user/editPassword", "upfile/upLogo",
            "base/saveMsg", "message/list", "message/getNewCount", "message/getMsgInfo", "message/delMsg", "member/list",
            "member/add", "member/del", "integral/getMyIntegrals", "integral/getIntegralHistorys",
            "delivery/getMyDeliverys", "delivery/getDeliveryHistorys", "scan/getTrashs", "scan/toOpenDoor",
            "map/saveFault", "cash/getUserCash", "cash/doWithdrawCash", "cash/doWxWithdrawCash",
            "cash/getWithdrawHistoryList"));

    private static StubServer running;

    private final HttpServer http;
    private final String apiBase, wxBase;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final StubData db;
    private final Map<String, String> tokens = new HashMap<>();        // token -> user id
    private final Map<String, String> wxTokens = new HashMap<>();      // WeChat access token -> code
    private final Map<String, String> smsPending = new HashMap<>();    // mobile#type -> code, until used
    private final Map<String, String> smsSent = new HashMap<>();       // mobile#type -> last code sent
    private final Map<String, byte[]> files = new HashMap<>();         // served under <api>files/
    private final List<String> opened = new ArrayList<>();
    private final List<StubData.Fb> feedbacks = new ArrayList<>();
    private final List<StubData.Fb> faults = new ArrayList<>();
    private final Map<String, String> answersOnce = new HashMap<>();  // call -> JSON body for its next request
    private int seq = 1000;

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-server-data.json")) {
            if (in == null) throw new IOException("stub-server-data.json not on the classpath");
            db = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), StubData.class);
        }
        for (User u : db.users) seq = Math.max(seq, Integer.parseInt(u.id));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        int port = http.getAddress().getPort();
        apiBase = "http://127.0.0.1:" + port + API;
        wxBase = "http://127.0.0.1:" + port + "/wx/";
        files.put("garbage-" + db.latestVersion.version + ".apk", dummyApk());
        Thread starter = new Thread(http::start);   // its dispatcher thread inherits daemon, so the JVM can exit
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized StubServer startForApp() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", running.apiBaseUrl());
            System.setProperty("wx.api.base.url", running.wxBaseUrl());
            System.out.println("[stub-server] api " + running.apiBase + " wx " + running.wxBase);
        }
        return running;
    }

    public String apiBaseUrl() {
        return apiBase;
    }

    public String wxBaseUrl() {
        return wxBase;
    }

    /** Last SMS code sent to this mobile for this purpose (1 register, 2 reset), null if none. */
    public synchronized String smsCode(String mobile, int type) {
        return smsSent.get(mobile + "#" + type);
    }

    /** Trash numbers the bins were commanded to open (scan/toOpenDoor), oldest first. */
    public synchronized List<String> openedDoors() {
        return new ArrayList<>(opened);
    }

    /** The back office sends the user with this mobile an unread notice; returns its id. */
    public synchronized String sendNotice(String mobile, String title, String content) {
        Notice n = new Notice();
        n.id = "n" + (++seq);
        n.title = title;
        n.content = content;
        n.createDate = now();
        n.status = "0";
        userByMobile(mobile).notices.add(0, n);
        return n.id;
    }

    /** The next request to this call gets this JSON body in place of the rules' answer: a test's odd server reply. */
    public synchronized void answerOnce(String call, String json) {
        answersOnce.put(call, json);
    }

    /** Makes the update check offer the new version as a forced update (compel) or as an optional one. */
    public synchronized void setForcedUpdate(boolean compel) {
        db.latestVersion.compel = compel;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = startForApp();
        System.out.println("[stub-server] seeded user " + SEED_MOBILE + " / " + SEED_PASSWORD + "; Ctrl-C to stop");
        Thread.sleep(args.length > 0 ? Long.parseLong(args[0]) * 1000 : Long.MAX_VALUE);
        s.http.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/wx/") && "GET".equals(method)) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                Object out;
                synchronized (this) {
                    out = wx(path.substring(4), q);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(API + "files/") && "GET".equals(method)) {
                byte[] bytes;
                String name = path.substring(API.length() + 6);
                synchronized (this) {
                    bytes = file(name);
                }
                if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            } else if (path.startsWith(API) && "POST".equals(method)) {
                String call = path.substring(API.length());
                byte[] body = readAll(ex.getRequestBody());
                Map<String, byte[]> parts = new HashMap<>();
                JsonObject q = parse(ex.getRequestHeaders().getFirst("Content-Type"), body, parts);
                Map<String, Object> out;
                synchronized (this) {
                    String once = answersOnce.remove(call);
                    if (once != null) {
                        send(ex, 200, "application/json; charset=utf-8", once.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    try {
                        out = api(call, q, parts);
                    } catch (Fail f) {
                        out = m("code", f.code, "msg", f.getMessage());
                    }
                }
                if (out == null) {
                    send(ex, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                System.out.println("[stub-server] " + call + " -> " + out.get("code"));
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return q;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** JSON body, or multipart form (text parts become keys, the file part goes to files under its name). */
    private static JsonObject parse(String type, byte[] body, Map<String, byte[]> fileParts) {
        JsonObject q = new JsonObject();
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String content = part.substring(h + 4, Math.max(h + 4, part.length() - 2));   // drop trailing CRLF
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    fileParts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                    q.addProperty(name.group(1) + "Name", file.group(1));
                } else {
                    q.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return q;
        }
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return q;
        JsonElement e = new JsonParser().parse(s);
        return e.isJsonObject() ? e.getAsJsonObject() : q;
    }

    // ---------------------------------------------------------------- the backend's calls

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    private static Map<String, Object> ok(Object data) {
        return m("code", "0", "msg", "成功", "data", data);
    }

    private static Map<String, Object> items(List<?> items) {
        return m("items", items);
    }

    private Map<String, Object> api(String call, JsonObject q, Map<String, byte[]> parts) {
        if (!SIGN_IN.contains(call) && !PUBLIC.contains(call) && !SIGNED.contains(call)) return null;
        User me = null;
        String token = s(q, "token");
        if (token != null && !SIGN_IN.contains(call)) {
            String uid = tokens.get(token);
            String sentUid = s(q, "uid");
            me = uid == null ? null : userById(uid);
            if (me == null || (sentUid != null && !sentUid.equals(uid))) throw new Fail("100", "登录已失效，请重新登录");
        }
        if (me == null && SIGNED.contains(call)) throw new Fail("101", "请先登录");
        switch (call) {
            // ---- accounts
            case "user/getRegCode": {
                String mobile = mobile(q);
                int type = i(q, "type", 0);
                if (type != 1 && type != 2) throw fail("验证码类型错误");
                if (type == 1 && userByMobile(mobile) != null) throw fail("该手机号已注册");
                if (type == 2 && userByMobile(mobile) == null) throw fail("该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                smsPending.put(mobile + "#" + type, code);
                smsSent.put(mobile + "#" + type, code);
                System.out.println("[stub-server SMS] to " + mobile + " (" + (type == 1 ? "注册" : "找回密码") + "): 验证码 " + code);
                return ok(null);
            }
            case "user/login": {
                User u = userByMobile(mobile(q));
                if (u == null) throw fail("该手机号未注册");
                if (!u.password.equals(s(q, "password"))) throw fail("密码错误");
                return signIn(u);
            }
            case "user/reg":
            case "user/regWX": {
                String mobile = mobile(q), password = password(q);
                if (userByMobile(mobile) != null) throw fail("该手机号已注册");
                checkCode(mobile, 1, s(q, "code"));
                User u = new User();
                place(u, i(q, "userType", -1), s(q, "unitId"), s(q, "houseId"));
                if (call.equals("user/regWX")) {
                    u.openId = wxOpenId(q);
                    if (userByOpenId(u.openId) != null) throw fail("该微信已绑定其他账号");
                    u.unionId = s(q, "unionId");
                }
                u.id = String.valueOf(++seq);
                u.mobile = mobile;
                u.password = password;
                u.grade = "1";
                db.users.add(u);
                smsPending.remove(mobile + "#1");
                return signIn(u);
            }
            case "user/doWXLogin": {
                User u = userByOpenId(wxOpenId(q));
                if (u == null) throw new Fail("1011", "该微信未绑定账号");
                return signIn(u);
            }
            case "user/bindingWX": {
                User u = userByMobile(mobile(q));
                if (u == null) throw fail("该手机号未注册");
                if (!u.password.equals(s(q, "password"))) throw fail("密码错误");
                bindWx(u, wxOpenId(q), s(q, "unionId"), s(q, "nickName"));
                if (isEmpty(u.sex) && s(q, "sex") != null) u.sex = "0".equals(s(q, "sex")) ? "男" : "女";
                if (isEmpty(u.logoUrl)) u.logoUrl = s(q, "logoUrl");
                return signIn(u);
            }
            case "user/bindingAuthWx":
                bindWx(me, wxOpenId(q), s(q, "unionid"), null);
                return ok(null);
            case "user/checkAuthWx":
                if (me.openId == null) throw new Fail("1013", "请先绑定微信");
                return ok(null);
            case "user/out":
                tokens.remove(token);
                return ok(null);
            case "user/getInfo":
            case "user/getMyInfo":
                return ok(userJson(me, null));
            case "user/updateInfo": {
                String name = s(q, "name");
                if (isEmpty(name)) throw fail("请输入姓名");
                if (!"男".equals(s(q, "sex")) && !"女".equals(s(q, "sex"))) throw fail("请选择性别");
                if (me.userType == 0) place(me, i(q, "userType", 0), s(q, "unitId"), s(q, "houseId"));
                me.name = name;
                me.sex = s(q, "sex");
                return ok(null);
            }
            case "user/updatePw": {
                String mobile = mobile(q);
                User u = userByMobile(mobile);
                if (u == null) throw fail("该手机号未注册");
                String password = password(q);
                checkCode(mobile, 2, s(q, "code"));
                smsPending.remove(mobile + "#2");
                u.password = password;
                return ok(null);
            }
            case "user/editPassword": {
                if (!me.mobile.equals(s(q, "mobile"))) throw fail("手机号与当前账号不符");
                if (!me.password.equals(s(q, "oldPw"))) throw fail("原密码错误");
                me.password = password(q);
                return ok(null);
            }
            case "upfile/upLogo": {
                byte[] image = parts.get("file");
                if (image == null || image.length == 0) throw fail("请选择图片");
                String fileName = s(q, "fileName");
                String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
                String name = "logo-" + me.id + "-" + (++seq) + ext.toLowerCase(Locale.ROOT);
                files.put(name, image);
                me.logoUrl = apiBase + "files/" + name;
                return ok(userJson(me, null));
            }
            // ---- base
            case "base/checkSoftwareUpdate": {
                StubData.Version v = db.latestVersion;
                if (compareVersions(s(q, "version"), v.version) >= 0) throw fail("已经是最新版本");
                return ok(m("version", v.version, "remarks", v.remarks, "compel", v.compel,
                        "fileUrl", apiBase + "files/garbage-" + v.version + ".apk"));
            }
            case "base/saveMsg": {
                String content = s(q, "content");
                if (content == null || content.trim().isEmpty()) throw fail("请输入您要反馈的意见");
                feedbacks.add(new StubData.Fb(me.id, content, now(), null, null));
                System.out.println("[stub-server] feedback from " + me.id + ": " + content);
                return ok(null);
            }
            case "base/getUnitList": {
                int type = i(q, "type", 0);
                int unitType = type == 10 ? 1 : type == 11 ? 2 : type;
                String name = s(q, "name");
                List<Object> list = new ArrayList<>();
                for (Unit u : db.units) {
                    if ((unitType == 1 || unitType == 2) && u.type != unitType) continue;
                    if (!isEmpty(name) && !u.name.contains(name.trim())) continue;
                    if (!same(s(q, "province"), u.province) || !same(s(q, "city"), u.city)
                            || !same(s(q, "district"), u.district)) continue;
                    list.add(m("id", u.id, "name", u.name, "type", u.type, "province", u.province, "city", u.city,
                            "district", u.district, "address", region(u)));
                }
                return ok(items(page(list, q, 20)));
            }
            case "base/getUnitAreaList": {
                Unit u = unitOrFail(s(q, "unitId"));
                List<Object> list = new ArrayList<>();
                for (Zone z : u.zones) list.add(m("id", u.id + "-" + z.name, "name", z.name));
                return ok(items(list));
            }
            case "base/getUnitBuildingList": {
                Unit u = unitOrFail(s(q, "unitId"));
                Zone z = zone(u, s(q, "area"));
                if (z == null) throw fail("请先选择分区");
                List<Object> list = new ArrayList<>();
                for (Building b : z.buildings) list.add(m("id", u.id + "-" + z.name + "-" + b.name, "name", b.name));
                return ok(items(list));
            }
            case "base/getUnitRoomList": {
                Unit u = unitOrFail(s(q, "unitId"));
                Zone z = zone(u, s(q, "area"));
                Building b = z == null ? null : building(z, s(q, "building"));
                if (b == null) throw fail("请先选择楼号");
                String room = s(q, "room");
                List<Object> list = new ArrayList<>();
                for (String r : b.rooms) {
                    if (isEmpty(room) || r.contains(room.trim()))
                        list.add(m("id", u.id + "-" + z.name + "-" + b.name + "-" + r, "room", r));
                }
                return ok(items(page(list, q, Integer.MAX_VALUE)));
            }
            // ---- notices
            case "message/list": {
                List<Object> list = new ArrayList<>();
                for (Notice n : me.notices) list.add(noticeJson(n));
                return ok(items(page(list, q, 10)));
            }
            case "message/getNewCount": {
                int count = 0;
                for (Notice n : me.notices) if ("0".equals(n.status)) count++;
                return ok(m("count", count));
            }
            case "message/getMsgInfo": {
                Notice n = notice(me, s(q, "id"));
                n.status = "1";
                return ok(noticeJson(n));
            }
            case "message/delMsg":
                me.notices.remove(notice(me, s(q, "id")));
                return ok(null);
            // ---- household members
            case "member/list":
                return ok(items(household(me)));
            case "member/add": {
                if (me.userType != 1) throw fail("只有业主可以添加成员");
                String name = s(q, "name"), mobile = mobile(q);
                if (isEmpty(name)) throw fail("请输入要添加人的姓名");
                if (mobile.equals(me.mobile)) throw fail("不能添加自己");
                for (Member x : me.members) if (x.mobile.equals(mobile)) throw fail("该成员已添加");
                Member x = new Member();
                x.id = "m" + (++seq);
                x.name = name;
                x.mobile = mobile;
                me.members.add(x);
                return ok(null);
            }
            case "member/del": {
                if (me.userType != 1) throw fail("只有业主可以删除成员");
                String id = s(q, "id");
                if (me.id.equals(id)) throw fail("业主不能删除自己");
                for (Iterator<Member> it = me.members.iterator(); it.hasNext(); ) {
                    if (it.next().id.equals(id)) {
                        it.remove();
                        return ok(null);
                    }
                }
                throw fail("该成员不存在");
            }
            // ---- points and deliveries
            case "integral/getMyIntegrals": {
                List<Object> list = new ArrayList<>();
                for (Category c : db.categories) {
                    int sum = 0;
                    for (Delivery d : me.deliveries) if (d.categoryId.equals(c.id)) sum += d.integral;
                    list.add(m("id", c.id, "name", c.name, "integral", sum));
                }
                return ok(m("ableIntegral", balance(me), "items", list));
            }
            case "delivery/getMyDeliverys": {
                List<Object> list = new ArrayList<>();
                for (Category c : db.categories) {
                    double sum = 0;
                    for (Delivery d : me.deliveries) if (d.categoryId.equals(c.id)) sum += Double.parseDouble(d.weight);
                    list.add(m("id", c.id, "name", c.name, "weight", money(sum)));
                }
                return ok(m("totalDelivery", money(totalWeight(me)), "items", list));
            }
            case "integral/getIntegralHistorys":
            case "delivery/getDeliveryHistorys":
                return ok(items(history(me, q)));
            // ---- scanning a bin
            case "scan/getTrashs": {
                Station st = null;
                for (Station x : db.stations) if (x.qrcode.equals(s(q, "qrcode"))) st = x;
                if (st == null) throw fail("无效的二维码");
                List<Object> list = new ArrayList<>();
                for (String no : st.bins) {
                    Bin b = bin(no);
                    list.add(m("id", String.valueOf(b.id), "trashNo", b.trashNo, "categoryName", categoryName(b.category)));
                }
                return ok(m("type", st.type, "trashNo", st.number, "items", page(list, q, 10)));
            }
            case "scan/toOpenDoor": {
                String no = s(q, "trashNo");
                Bin b = bin(no);
                Station st = null;
                for (Station x : db.stations) if (x.number.equals(no)) st = x;
                if (b == null && st == null) throw fail("未找到该环保箱");
                List<String> machines = st != null ? st.bins : Collections.singletonList(no);
                for (String no2 : machines) if (bin(no2).status != 1) throw fail("环保箱已离线，请稍后再试");
                opened.add(no);
                System.out.println("[stub-server] open door " + no + " for user " + me.id);
                return ok(null);
            }
            // ---- bins on the map
            case "map/getAreaList": {
                List<Object> list = new ArrayList<>();
                for (String a : db.areas) list.add(m("areaName", a));
                return ok(items(list));
            }
            case "map/getTrashByMap": {
                double lat = d(q, "latitude"), lng = d(q, "longitude");
                String key = s(q, "keyword");
                List<Bin> found = new ArrayList<>();
                for (Bin b : db.bins) {
                    if (isEmpty(key) ? distance(lat, lng, b) <= NEAR_METERS
                            : (b.address + unitName(b.unitId) + b.trashNo).contains(key.trim())) found.add(b);
                }
                List<Object> list = binsJson(found, lat, lng);
                boolean moved = !isEmpty(key) && !found.isEmpty();
                return ok(m("latitude", moved ? found.get(0).latitude : lat, "longitude", moved ? found.get(0).longitude : lng,
                        "items", list));
            }
            case "map/getTrashList": {
                double lat = d(q, "latitude"), lng = d(q, "longitude");
                int type = i(q, "type", 0), status = i(q, "status", -1), km = i(q, "distance", -1);
                String area = s(q, "area");
                List<Bin> found = new ArrayList<>();
                for (Bin b : db.bins) {
                    if (type != 0 && b.type != type) continue;
                    if (!isEmpty(area) && !area.equals(b.area)) continue;
                    if (status != -1 && b.status != status) continue;
                    if (distance(lat, lng, b) > (km == -1 ? CITY_METERS : km * 1000.0)) continue;   // -1: the whole city
                    found.add(b);
                }
                return ok(m("latitude", lat, "longitude", lng, "items", page(binsJson(found, lat, lng), q, 10)));
            }
            case "map/getTrashFaults": {
                List<Object> list = new ArrayList<>();
                for (Fault f : db.faultTypes) list.add(m("id", f.id, "faultName", f.faultName));
                return ok(items(list));
            }
            case "map/saveFault": {
                Fault type = null;
                for (Fault f : db.faultTypes) if (f.id.equals(s(q, "typeId"))) type = f;
                if (type == null) throw fail("请选择问题类型");
                Bin bin = null;
                for (Bin b : db.bins) if (String.valueOf(b.id).equals(s(q, "id"))) bin = b;
                if (bin == null) throw fail("未找到该环保箱");
                faults.add(new StubData.Fb(me.id, s(q, "content"), now(), type.id, String.valueOf(bin.id)));
                System.out.println("[stub-server] fault on " + bin.trashNo + ": " + type.faultName + " " + s(q, "content"));
                return ok(null);
            }
            // ---- cash
            case "cash/getUserCash":
                return ok(m("minMoney", db.minMoney, "ableMoney", money(balance(me) / 100.0), "ableIntegral", balance(me)));
            case "cash/doWithdrawCash": {
                String account = s(q, "account");
                if (account == null || account.trim().isEmpty()) throw fail("请输入支付宝账号");
                return withdraw(me, q, "支付宝", account.trim());
            }
            case "cash/doWxWithdrawCash":
                if (me.openId == null) throw new Fail("1013", "请先绑定微信");
                return withdraw(me, q, "微信", isEmpty(me.wxName) ? me.openId : me.wxName);
            case "cash/getWithdrawHistoryList": {
                List<Object> list = new ArrayList<>();
                for (Withdrawal w : me.withdrawals)
                    list.add(m("payDate", w.payDate, "orderId", w.orderId, "payMethod", w.payMethod, "account", w.account,
                            "status", w.status, "money", w.money, "integral", w.integral));
                return ok(items(page(list, q, 10)));
            }
            default:
                return null;
        }
    }

    // ---- accounts

    private Map<String, Object> signIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return ok(userJson(u, token));
    }

    private Map<String, Object> userJson(User u, String token) {
        Unit unit = db.units.stream().filter(x -> x.id.equals(u.unitId)).findFirst().orElse(null);
        String[] room = room(u.houseId);
        return m("id", u.id, "token", token, "mobile", u.mobile, "name", u.name, "sex", u.sex, "logoUrl", u.logoUrl,
                "qrcodeUrl", apiBase + "files/qrcode-" + u.id + ".png", "userType", u.userType, "type", u.userType,
                "unitId", u.unitId, "unitName", unit == null ? null : unit.name, "houseId", u.houseId,
                "area", room == null ? null : room[1], "building", room == null ? null : room[2],
                "room", room == null ? null : room[3], "addressMsg", unit == null ? null : region(unit),
                "identity", "NO." + u.id, "grade", u.grade, "integral", balance(u), "weight", money(totalWeight(u)),
                "total", household(u).size());
    }

    /** Sets the user's type with its community room (type 1) or organisation (type 2), after checking them. */
    private void place(User u, int userType, String unitId, String houseId) {
        Unit unit = db.units.stream().filter(x -> x.id.equals(unitId)).findFirst().orElse(null);
        if (userType == 1) {
            if (unit == null || unit.type != 1) throw fail("请选择小区");
            String[] room = room(houseId);
            if (room == null || !room[0].equals(unit.id)) throw fail("请选择门牌号");
        } else if (userType == 2) {
            if (unit == null || unit.type != 2) throw fail("请选择单位");
            houseId = null;
        } else if (userType == 0) {
            unit = null;
            houseId = null;
        } else {
            throw fail("请选择用户类型");
        }
        u.userType = userType;
        u.unitId = unit == null ? null : unit.id;
        u.houseId = houseId;
    }

    private void checkCode(String mobile, int type, String code) {
        String sent = smsPending.get(mobile + "#" + type);
        if (sent == null) throw fail("请先获取验证码");
        if (!sent.equals(code)) throw fail("验证码错误");
    }

    private static String wxOpenId(JsonObject q) {
        String openId = s(q, "openId");
        if (isEmpty(openId)) throw fail("微信授权失败");
        return openId;
    }

    private void bindWx(User u, String openId, String unionId, String nickName) {
        User other = userByOpenId(openId);
        if (other != null && other != u) throw fail("该微信已绑定其他账号");
        if (u.openId != null && !u.openId.equals(openId)) throw fail("该账号已绑定其他微信");
        u.openId = openId;
        u.unionId = unionId;
        if (!isEmpty(nickName)) u.wxName = nickName;
        if (isEmpty(u.name)) u.name = nickName;
    }

    private List<Object> household(User u) {
        List<Object> list = new ArrayList<>();
        list.add(m("id", u.id, "name", u.name, "mobile", u.mobile, "logoUrl", u.logoUrl, "userType", u.userType));
        if (u.userType == 1) {
            for (Member x : u.members) {
                User reg = userByMobile(x.mobile);
                list.add(m("id", x.id, "name", x.name, "mobile", x.mobile, "logoUrl", reg == null ? null : reg.logoUrl,
                        "userType", 0));
            }
        }
        return list;
    }

    private static String mobile(JsonObject q) {
        String mobile = s(q, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return mobile;
    }

    private static String password(JsonObject q) {
        String pw = s(q, "password");
        if (pw == null || pw.length() < 6 || pw.length() > 20) throw fail("密码为6-20位");
        return pw;
    }

    private User userById(String id) {
        for (User u : db.users) if (u.id.equals(id)) return u;
        return null;
    }

    private User userByMobile(String mobile) {
        for (User u : db.users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User userByOpenId(String openId) {
        for (User u : db.users) if (openId != null && openId.equals(u.openId)) return u;
        return null;
    }

    // ---- units

    private Unit unitOrFail(String id) {
        for (Unit u : db.units) if (u.id.equals(id)) return u;
        throw fail("单位不存在");
    }

    private static Zone zone(Unit u, String name) {
        for (Zone z : u.zones) if (z.name.equals(name)) return z;
        return null;
    }

    private static Building building(Zone z, String name) {
        for (Building b : z.buildings) if (b.name.equals(name)) return b;
        return null;
    }

    /** A room id "unit-zone-building-room" → those four names, or null when no such room exists. */
    private String[] room(String houseId) {
        if (houseId == null) return null;
        for (Unit u : db.units)
            for (Zone z : u.zones)
                for (Building b : z.buildings)
                    for (String r : b.rooms)
                        if (houseId.equals(u.id + "-" + z.name + "-" + b.name + "-" + r))
                            return new String[]{u.id, z.name, b.name, r};
        return null;
    }

    private static String region(Unit u) {
        return u.province + "-" + u.city + "-" + u.district;
    }

    private String unitName(String unitId) {
        for (Unit u : db.units) if (u.id.equals(unitId)) return u.name;
        return "";
    }

    // ---- notices

    private static Map<String, Object> noticeJson(Notice n) {
        return m("id", n.id, "title", n.title, "createDate", n.createDate, "content", n.content, "status", n.status);
    }

    private static Notice notice(User u, String id) {
        for (Notice n : u.notices) if (n.id.equals(id)) return n;
        throw fail("消息不存在");
    }

    // ---- bins

    private Bin bin(String trashNo) {
        for (Bin b : db.bins) if (b.trashNo.equals(trashNo)) return b;
        return null;
    }

    private String categoryName(String id) {
        for (Category c : db.categories) if (c.id.equals(id)) return c.name;
        return "";
    }

    private List<Object> binsJson(List<Bin> bins, double lat, double lng) {
        List<Bin> sorted = new ArrayList<>(bins);
        sorted.sort(Comparator.comparingDouble(b -> distance(lat, lng, b)));
        List<Object> list = new ArrayList<>();
        for (Bin b : sorted) {
            list.add(m("id", b.id, "trashNo", b.trashNo, "unitName", unitName(b.unitId), "type", b.type,
                    "typeName", db.binTypes.get(String.valueOf(b.type)), "address", b.address, "area", b.area,
                    "status", b.status == 1 ? "在线" : "离线", "latitude", b.latitude, "longitude", b.longitude,
                    "distance", Math.round(distance(lat, lng, b) * 10) / 10.0));
        }
        return list;
    }

    /** Metres between a point and a bin (haversine; the BD-09 offset is the same for both). */
    private static double distance(double lat, double lng, Bin b) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- points, deliveries, cash

    private static int balance(User u) {
        int sum = 0;
        for (Delivery d : u.deliveries) sum += d.integral;
        for (Withdrawal w : u.withdrawals) if ("成功".equals(w.status)) sum -= w.integral;
        return sum;
    }

    private static double totalWeight(User u) {
        double sum = 0;
        for (Delivery d : u.deliveries) sum += Double.parseDouble(d.weight);
        return sum;
    }

    /** Deliveries of one category (all if typeId is empty), newest first, paged, grouped by day. */
    private List<Object> history(User u, JsonObject q) {
        String typeId = s(q, "typeId");
        List<Delivery> all = new ArrayList<>();
        for (Delivery d : u.deliveries) if (isEmpty(typeId) || d.categoryId.equals(typeId)) all.add(d);
        all.sort((a, b) -> b.time.compareTo(a.time));
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Delivery d : page(all, q, 10)) {
            Bin b = bin(d.trashNo);
            days.computeIfAbsent(d.time.substring(0, 10), k -> new ArrayList<>()).add(m("name", categoryName(d.categoryId),
                    "time", d.time.substring(11, 16), "weight", d.weight, "unitName", b == null ? "" : unitName(b.unitId),
                    "statusName", d.statusName, "integral", d.integral, "flag", d.integral == 0 ? 1 : 0));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) list.add(m("date", e.getKey(), "integralHistorys", e.getValue()));
        return list;
    }

    private Map<String, Object> withdraw(User me, JsonObject q, String method, String account) {
        double cash;
        try {
            cash = Double.parseDouble(s(q, "withdrawCash"));
        } catch (RuntimeException e) {
            throw fail("请输入要提现的额度");
        }
        int points = (int) Math.round(cash * 100);
        if (points <= 0) throw fail("请输入要提现的额度");
        if (cash < Double.parseDouble(db.minMoney)) throw fail("金额不小于" + db.minMoney + "元才可提现");
        if (points > balance(me)) throw fail("可提现余额不足");
        Withdrawal w = new Withdrawal();
        w.payDate = now();
        w.orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (++seq);
        w.payMethod = method;
        w.account = account;
        w.status = "成功";
        w.money = money(cash);
        w.integral = points;
        me.withdrawals.add(0, w);
        return ok(null);
    }

    // ---------------------------------------------------------------- WeChat OAuth stand-in and files

    private Object wx(String call, Map<String, String> q) {
        // The code exchange checks only that code and appid are non-empty and ignores secret and
        // grant_type; WeChat's sns/oauth2/access_token also checks the app's secret and accepts
        // each code just once, whereas here one code can be exchanged again and again, each time
        // for a new token.
        if (call.equals("sns/oauth2/access_token")) {
            String code = q.get("code");
            if (isEmpty(code) || isEmpty(q.get("appid"))) return m("errcode", 40029, "errmsg", "invalid code");
            String token = "wxat" + UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(token, code);
            // openid and unionid are built from the code, so the same code always maps to the same
            // account, while WeChat's openid belongs to the user and app whatever the code; the
            // refresh_token given here is accepted by no call, unlike WeChat's refresh endpoint.
            return m("access_token", token, "expires_in", 7200, "refresh_token", "wxrt" + UUID.randomUUID().toString().replace("-", ""),
                    "openid", "openid-" + code, "scope", "snsapi_userinfo", "unionid", "unionid-" + code);
        }
        if (call.equals("sns/userinfo")) {
            String code = wxTokens.get(q.get("access_token"));
            // A token stays valid for as long as the server runs, since nothing removes it from
            // wxTokens, although 7200 seconds were announced; WeChat rejects an access token once
            // it has expired.
            if (code == null || !("openid-" + code).equals(q.get("openid")))
                return m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
            // The profile carries only openid, nickname, sex, headimgurl and unionid, while
            // WeChat's also has province, city, country and privilege; headimgurl points back at
            // this server, not at WeChat's image host.
            return m("openid", "openid-" + code, "nickname", "微信用户" + code, "sex", 1,
                    "headimgurl", apiBase + "files/wxhead-" + code + ".png", "unionid", "unionid-" + code);
        }
        // Every other WeChat path, token refresh included, gets this error here, though WeChat
        // serves more of them.
        return m("errcode", 40066, "errmsg", "invalid url");
    }

    private byte[] file(String name) {
        Matcher mt = Pattern.compile("qrcode-(\\w+)\\.png").matcher(name);
        if (mt.matches() && userById(mt.group(1)) != null) return qrPng("garbage-sort:user:" + mt.group(1));
        // Avatar requests from that headimgurl get a QR code of the openid, drawn on request,
        // where WeChat would serve the user's photo.
        mt = Pattern.compile("wxhead-(.+)\\.png").matcher(name);
        if (mt.matches()) return qrPng("openid-" + mt.group(1));
        return files.get(name);
    }

    private static byte[] qrPng(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300), "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small zip in the shape of an .apk (not installable): enough bytes for the download's progress. */
    private byte[] dummyApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.leo.garbage.sorting\" versionName=\"" + db.latestVersion.version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] filler = new byte[48 * 1024];
            new Random(7).nextBytes(filler);
            zip.write(filler);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String s(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int i(JsonObject q, String key, int def) {
        String v = s(q, key);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double d(JsonObject q, String key) {
        String v = s(q, key);
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw fail("位置参数错误");
        }
    }

    private static <T> List<T> page(List<T> all, JsonObject q, int defaultSize) {
        int size = Math.max(1, i(q, "pageSize", defaultSize));
        long from = (long) (Math.max(1, i(q, "pageNo", 1)) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean same(String filter, String value) {
        return isEmpty(filter) || filter.equals(value);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? num(x[k]) : 0, r = k < y.length ? num(y[k]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
