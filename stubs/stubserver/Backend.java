// The stand-in backend for this app's property-service server: its state (seeded from seed.json, kept in
// memory) and one handler per NWCode. Every reply is computed from the request and that state; the session
// (NWExID) issued on login identifies the caller, and a call that needs one gets NWRespCode "-998" without it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Backend {
    private static final String OK = "200";
    private static final String SESSION_EXPIRED = "-998";
    private static final long SESSION_MILLIS = Long.getLong("stubserver.sessionMinutes", 30) * 60_000;
    private static final long CODE_MILLIS = 5 * 60_000;
    private static final long HIK_TOKEN_MILLIS = 7L * 24 * 3600_000;
    private static final int DEVICE_PAGE_SIZE = 20;

    private final SecureRandom random = new SecureRandom();
    private final JsonObject dataTemplate;
    private final List<JsonObject> users, cities, precincts, houses, components, menus, messages, links, ads,
            guides, bottomComponents, devices;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone + type -> {code, expiry}
    private final Map<String, Integer> uploadTickets = new HashMap<>(); // ticket -> OwnerID
    private final Map<Integer, Set<Integer>> readMessages = new HashMap<>(); // OwnerID -> message ids

    private static class Session {
        final int ownerId;
        long lastUsed;
        String hikToken;
        long hikExpiry;

        Session(int ownerId) {
            this.ownerId = ownerId;
        }
    }

    /** A failed call: its NWRespCode and NWErrMsg. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        JsonElement handle(JsonObject data, Session session);
    }

    private final Map<String, Handler> publicCalls = new HashMap<>();
    private final Map<String, Handler> sessionCalls = new HashMap<>();

    public Backend(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        dataTemplate = seed.getAsJsonObject("dataTemplate");
        users = list(seed, "users");
        cities = list(seed, "cities");
        precincts = list(seed, "precincts");
        houses = list(seed, "houses");
        components = list(seed, "components");
        menus = list(seed, "menus");
        messages = list(seed, "messages");
        links = list(seed, "links");
        ads = list(seed, "ads");
        guides = list(seed, "guides");
        bottomComponents = list(seed, "bottomComponents");
        devices = list(seed, "devices");

        publicCalls.put("8001", (d, s) -> login(d));
        publicCalls.put("8002", (d, s) -> array(links));
        publicCalls.put("8003", (d, s) -> verifyCode(d));
        publicCalls.put("8004", (d, s) -> register(d));
        publicCalls.put("8005", (d, s) -> resetPassword(d));
        sessionCalls.put("8006", (d, s) -> logout(s, false));
        sessionCalls.put("8007", (d, s) -> logout(s, true));
        sessionCalls.put("8008", (d, s) -> array(filter(houses, h -> intOf(h, "OwnerID") == s.ownerId)));
        sessionCalls.put("8009", (d, s) -> nickname(d, s));
        sessionCalls.put("8010", (d, s) -> changePassword(d, s));
        sessionCalls.put("8011", (d, s) -> uploadTarget(s));
        sessionCalls.put("8012", (d, s) -> userData(d, s));
        sessionCalls.put("8013", (d, s) -> personalMenus(d, s));
        sessionCalls.put("8014", (d, s) -> homeData(d, s));
        publicCalls.put("8015", (d, s) -> cityList(d));
        publicCalls.put("8016", (d, s) -> precinctList(d, s));
        sessionCalls.put("8017", (d, s) -> switchPrecinct(d, s));
        sessionCalls.put("8018", (d, s) -> messageList(s));
        sessionCalls.put("8019", (d, s) -> markRead(d, s));
        publicCalls.put("8020", (d, s) -> array(ads));
        publicCalls.put("8021", (d, s) -> array(guides));
        publicCalls.put("8022", (d, s) -> bottomList(d));
        sessionCalls.put("8023", (d, s) -> hikToken(s));
        sessionCalls.put("8024", (d, s) -> deviceList(d, s));
    }

    // ---- the envelope ----

    /** One enveloped request {"Head":{...},"Data":{...}} in, the enveloped reply out; base is http://host:port. */
    public synchronized JsonObject call(JsonObject request, String base) {
        JsonObject head = request.has("Head") ? request.getAsJsonObject("Head") : new JsonObject();
        JsonObject data = request.has("Data") && request.get("Data").isJsonObject() ? request.getAsJsonObject("Data") : new JsonObject();
        String code = text(head, "NWCode");
        String exId = text(head, "NWExID");
        Session session = session(exId);
        JsonObject reply;
        try {
            Handler open = publicCalls.get(code);
            Handler closed = sessionCalls.get(code);
            if (open == null && closed == null) throw new Fail("404", "未知的接口: " + code);
            if (open == null && session == null) throw new Fail(SESSION_EXPIRED, "登录已过期，请重新登录");
            // a handler answers its records, or the whole Data when it has a message or a new session id
            JsonElement result = (open != null ? open : closed).handle(data, session);
            reply = result.isJsonArray() ? success(result.getAsJsonArray(), "") : result.getAsJsonObject();
        } catch (Fail f) {
            reply = error(f.code, f.getMessage());
        }
        // login hands out a new session id, logout an empty one; every other reply echoes the caller's
        String nextExId = reply.has("NWExID") ? reply.remove("NWExID").getAsString() : exId;
        return envelope(nextExId, absolute(reply, base).getAsJsonObject());
    }

    public static JsonObject envelope(String exId, JsonObject data) {
        JsonObject head = new JsonObject();
        head.addProperty("NWExID", exId);
        JsonObject response = new JsonObject();
        response.add("Head", head);
        response.add("Data", data);
        JsonObject root = new JsonObject();
        root.add("Response", response);
        return root;
    }

    public static JsonObject error(String code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("NWRespCode", code);
        data.addProperty("NWErrMsg", message);
        data.add("Record", new JsonArray());
        return data;
    }

    private static JsonObject success(JsonArray records, String message) {
        JsonObject data = error(OK, message);
        data.add("Record", records);
        return data;
    }

    /** The file posted to an upload address issued by 8011: it becomes the owner's avatar. Reply in the Data form. */
    public synchronized JsonObject uploaded(String ticket, String fileUrl, String base) {
        Integer ownerId = uploadTickets.remove(ticket);
        JsonObject user = ownerId == null ? null : find(users, u -> intOf(u, "OwnerID") == ownerId);
        if (user == null) return error("404", "上传地址无效");
        user.addProperty("LogoUrl", fileUrl);
        JsonObject record = new JsonObject();
        record.addProperty("UploadPath", "upload/avatar/" + ticket);
        record.addProperty("FileUrl", fileUrl);
        return absolute(success(one(record), "上传成功"), base).getAsJsonObject();
    }

    /** The name an upload ticket's file is stored under. */
    public static String uploadName(String ticket) {
        return "avatar-" + ticket;
    }

    // ---- users and sessions ----

    private Session session(String exId) {
        Session s = sessions.get(exId);
        long now = System.currentTimeMillis();
        if (s != null && now - s.lastUsed > SESSION_MILLIS) {
            sessions.remove(exId);
            s = null;
        }
        if (s != null) s.lastUsed = now;
        return s;
    }

    private JsonObject user(Session s) {
        JsonObject user = find(users, u -> intOf(u, "OwnerID") == s.ownerId);
        if (user == null) throw new Fail(SESSION_EXPIRED, "账号不存在，请重新登录");
        return user;
    }

    private JsonElement login(JsonObject d) {
        String phone = required(d, "MobilePhone", "请输入手机号");
        String password = required(d, "Password", "请输入密码");
        JsonObject user = find(users, u -> phone.equals(text(u, "MobilePhone")));
        if (user == null) throw new Fail("401", "该账号未注册");
        if (!password.equals(text(user, "Password"))) throw new Fail("401", "用户名或密码错误");
        String exId = token();
        Session s = new Session(intOf(user, "OwnerID"));
        s.lastUsed = System.currentTimeMillis();
        sessions.put(exId, s);
        JsonObject precinct = precinct(intOf(user, "PrecinctID"));
        JsonObject record = new JsonObject();
        record.addProperty("OwnerID", s.ownerId);
        record.addProperty("PrecinctID", precinct == null ? 0 : intOf(precinct, "PrecinctID"));
        record.addProperty("PrecinctName", precinct == null ? "" : text(precinct, "PrecinctName"));
        record.addProperty("CompanyCall", precinct == null ? "" : text(precinct, "CompanyCall"));
        record.addProperty("ServiceCall", precinct == null ? "" : text(precinct, "ServiceCall"));
        JsonObject reply = success(one(record), "登录成功");
        reply.addProperty("NWExID", exId);
        return reply;
    }

    private JsonElement logout(Session s, boolean deleteAccount) {
        sessions.values().removeIf(other -> other == s || deleteAccount && other.ownerId == s.ownerId);
        if (deleteAccount) {
            users.removeIf(u -> intOf(u, "OwnerID") == s.ownerId);
            houses.removeIf(h -> intOf(h, "OwnerID") == s.ownerId);
            readMessages.remove(s.ownerId);
        }
        JsonObject reply = success(new JsonArray(), deleteAccount ? "注销成功" : "退出成功");
        reply.addProperty("NWExID", "");
        return reply;
    }

    private JsonElement verifyCode(JsonObject d) {
        String phone = phone(d);
        int type = intOf(d, "Type");
        if (type != 1 && type != 2) throw new Fail("400", "验证码类型错误");
        boolean known = find(users, u -> phone.equals(text(u, "MobilePhone"))) != null;
        if (type == 1 && known) throw new Fail("409", "该手机号已注册");
        if (type == 2 && !known) throw new Fail("404", "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "/" + type, new String[]{code, Long.toString(System.currentTimeMillis() + CODE_MILLIS)});
        JsonObject record = new JsonObject();
        record.addProperty("MobilePhone", phone);
        record.addProperty("SMSCode", code);
        record.addProperty("ActivityOnTime", false);
        record.addProperty("needLimit", false);
        record.addProperty("useReportConfig", false);
        return one(record);
    }

    /** Uses up the code issued to the phone for the type; a wrong or stale code fails. */
    private void checkCode(String phone, int type, JsonObject d) {
        String code = required(d, "SMSCode", "请输入验证码");
        String[] issued = smsCodes.get(phone + "/" + type);
        if (issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis()) throw new Fail("400", "验证码已失效，请重新获取");
        if (!issued[0].equals(code)) throw new Fail("400", "验证码错误");
        smsCodes.remove(phone + "/" + type);
    }

    private JsonElement register(JsonObject d) {
        String phone = phone(d);
        String password = required(d, "Password", "请输入密码");
        if (find(users, u -> phone.equals(text(u, "MobilePhone"))) != null) throw new Fail("409", "该手机号已注册");
        checkCode(phone, 1, d);
        JsonObject user = new JsonObject();
        user.addProperty("OwnerID", users.stream().mapToInt(u -> intOf(u, "OwnerID")).max().orElse(1000) + 1);
        user.addProperty("MobilePhone", phone);
        user.addProperty("Password", password);
        user.addProperty("NickName", "");
        user.addProperty("SexName", "");
        user.addProperty("LogoUrl", "");
        user.addProperty("PrecinctID", 0);
        users.add(user);
        return success(new JsonArray(), "注册成功");
    }

    private JsonElement resetPassword(JsonObject d) {
        String phone = phone(d);
        String password = required(d, "Password", "请输入密码");
        JsonObject user = find(users, u -> phone.equals(text(u, "MobilePhone")));
        if (user == null) throw new Fail("404", "该手机号未注册");
        checkCode(phone, 2, d);
        user.addProperty("Password", password);
        return success(new JsonArray(), "密码重置成功");
    }

    private JsonElement nickname(JsonObject d, Session s) {
        String name = required(d, "NickName", "请输入昵称").trim();
        if (name.isEmpty()) throw new Fail("400", "请输入昵称");
        if (name.length() > 20) throw new Fail("400", "昵称不能超过20个字");
        user(s).addProperty("NickName", name);
        return success(new JsonArray(), "修改成功");
    }

    private JsonElement changePassword(JsonObject d, Session s) {
        String old = required(d, "OldPassword", "请输入原密码");
        String fresh = required(d, "NewPassword", "请输入新密码");
        JsonObject user = user(s);
        if (!old.equals(text(user, "Password"))) throw new Fail("401", "原密码错误");
        user.addProperty("Password", fresh);
        return success(new JsonArray(), "修改密码成功");
    }

    private JsonElement uploadTarget(Session s) {
        String ticket = token();
        uploadTickets.put(ticket, s.ownerId);
        JsonObject record = new JsonObject();
        record.addProperty("UploadPath", "upload/avatar/" + ticket);
        record.addProperty("FileUrl", "/files/" + uploadName(ticket));
        return one(record);
    }

    private JsonElement userData(JsonObject d, Session s) {
        JsonObject user = user(s);
        int precinctId = d.has("PrecinctID") ? intOf(d, "PrecinctID") : intOf(user, "PrecinctID");
        boolean verified = find(houses, h -> intOf(h, "OwnerID") == s.ownerId && intOf(h, "PrecinctID") == precinctId
                && "1".equals(text(h, "Status"))) != null;
        JsonObject record = new JsonObject();
        record.addProperty("account", text(user, "MobilePhone"));
        record.addProperty("mobilePhone", text(user, "MobilePhone"));
        record.addProperty("nickName", text(user, "NickName"));
        record.addProperty("sexName", text(user, "SexName"));
        record.addProperty("logoUrl", text(user, "LogoUrl"));
        record.addProperty("status", verified ? "1" : "0");
        return one(record);
    }

    // ---- menus and home components ----

    /** Items of the precinct (precinctId 0 = every precinct) in orderId order, with every Data field present. */
    private JsonArray items(List<JsonObject> source, int precinctId) {
        List<JsonObject> picked = filter(source, i -> intOf(i, "precinctId") == 0 || intOf(i, "precinctId") == precinctId);
        picked.sort(Comparator.comparingInt(i -> intOf(i, "orderId")));
        JsonArray out = new JsonArray();
        for (JsonObject item : picked) {
            JsonObject full = dataTemplate.deepCopy();
            item.entrySet().forEach(e -> full.add(e.getKey(), e.getValue().deepCopy()));
            out.add(full);
        }
        return out;
    }

    private JsonElement personalMenus(JsonObject d, Session s) {
        int precinctId = d.has("PrecinctID") ? intOf(d, "PrecinctID") : intOf(user(s), "PrecinctID");
        JsonObject component = new JsonObject();
        component.addProperty("componentName", "个人中心");
        component.addProperty("componentCode", "PERSONAL_CENTER");
        component.add("data", items(menus, precinctId));
        return one(component);
    }

    /** The home components of the house's precinct (no house of the caller: the caller's precinct). */
    private JsonElement homeData(JsonObject d, Session s) {
        int houseId = intOf(d, "HouseID");
        JsonObject house = find(houses, h -> intOf(h, "OwnerID") == s.ownerId && intOf(h, "HouseID") == houseId);
        int precinctId = house != null ? intOf(house, "PrecinctID") : intOf(user(s), "PrecinctID");
        JsonObject precinct = precinct(precinctId);
        JsonArray out = new JsonArray();
        for (JsonObject component : components) {
            JsonArray only = component.has("precinctIds") ? component.getAsJsonArray("precinctIds") : null;
            if (only != null && !only.contains(new JsonPrimitive(precinctId))) continue;
            JsonObject copy = component.deepCopy();
            copy.remove("precinctIds");
            JsonArray data = items(list(component, "data"), precinctId);
            for (JsonElement item : data) {
                JsonObject o = item.getAsJsonObject();
                if (text(o, "precinctName").isEmpty() && precinct != null) o.addProperty("precinctName", text(precinct, "PrecinctName"));
            }
            copy.add("data", data);
            if (!copy.has("styleList")) copy.add("styleList", new JsonArray());
            out.add(copy);
        }
        return out;
    }

    private JsonElement bottomList(JsonObject d) {
        String parentKey = text(d, "ParentKey");
        List<JsonObject> picked = filter(bottomComponents, c -> (parentKey.isEmpty() || parentKey.equals(text(c, "parentKey")))
                && intOf(c, "showFlag") == 1);
        picked.sort(Comparator.comparingInt(c -> intOf(c, "orderId")));
        return array(picked);
    }

    // ---- cities, precincts, houses ----

    private JsonObject precinct(int id) {
        return find(precincts, p -> intOf(p, "PrecinctID") == id);
    }

    private JsonElement cityList(JsonObject d) {
        String key = text(d, "KeyWord").trim().toLowerCase();
        List<JsonObject> picked = filter(cities, c -> text(c, "cityName").toLowerCase().contains(key) || text(c, "PY").toLowerCase().contains(key));
        picked.sort(Comparator.comparing(c -> text(c, "PY")));
        return array(picked);
    }

    private JsonElement precinctList(JsonObject d, Session s) {
        String city = text(d, "CityID");
        String key = text(d, "KeyWord").trim().toLowerCase();
        int pageSize = d.has("PageSize") ? Math.max(1, intOf(d, "PageSize")) : 20;
        int start = Math.max(0, intOf(d, "PageIndex")) * pageSize;
        List<JsonObject> picked = filter(precincts, p -> (city.isEmpty() || city.equals("0") || intOf(p, "CityID") == intOf(d, "CityID"))
                && (text(p, "PrecinctName").toLowerCase().contains(key) || text(p, "AreaName").toLowerCase().contains(key)));
        JsonArray out = new JsonArray();
        for (JsonObject p : picked.subList(Math.min(start, picked.size()), Math.min(start + pageSize, picked.size()))) {
            int id = intOf(p, "PrecinctID");
            JsonObject house = s == null ? null : find(houses, h -> intOf(h, "OwnerID") == s.ownerId && intOf(h, "PrecinctID") == id);
            JsonObject record = new JsonObject();
            record.addProperty("ActivityOnTime", false);
            record.addProperty("AreaName", text(p, "AreaName"));
            record.add("Distance", p.get("Distance"));
            record.addProperty("HouseID", house == null ? 0 : intOf(house, "HouseID"));
            record.addProperty("PrecinctID", id);
            record.addProperty("PrecinctName", text(p, "PrecinctName"));
            record.addProperty("RepairServices", text(p, "RepairServices"));
            record.addProperty("needLimit", false);
            record.addProperty("useReportConfig", false);
            out.add(record);
        }
        return out;
    }

    private JsonElement switchPrecinct(JsonObject d, Session s) {
        JsonObject precinct = precinct(intOf(d, "PrecinctID"));
        if (precinct == null) throw new Fail("404", "小区不存在");
        user(s).addProperty("PrecinctID", intOf(precinct, "PrecinctID"));
        JsonObject record = new JsonObject();
        record.addProperty("companyCall", text(precinct, "CompanyCall"));
        record.addProperty("serviceCall", text(precinct, "ServiceCall"));
        return one(record);
    }

    // ---- messages ----

    private List<JsonObject> messagesOf(Session s) {
        int precinctId = intOf(user(s), "PrecinctID");
        return filter(messages, m -> (intOf(m, "OwnerID") == 0 || intOf(m, "OwnerID") == s.ownerId)
                && (intOf(m, "PrecinctID") == 0 || intOf(m, "PrecinctID") == precinctId));
    }

    private JsonElement messageList(Session s) {
        Set<Integer> read = readMessages.getOrDefault(s.ownerId, Set.of());
        List<JsonObject> mine = messagesOf(s);
        mine.sort(Comparator.comparing((JsonObject m) -> text(m, "createTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : mine) {
            JsonObject copy = m.deepCopy();
            copy.remove("OwnerID");
            copy.remove("PrecinctID");
            copy.addProperty("readCount", read.contains(intOf(m, "id")) ? 1 : 0);
            out.add(copy);
        }
        return out;
    }

    private JsonElement markRead(JsonObject d, Session s) {
        int id = intOf(d, "MessageID");
        if (messagesOf(s).stream().noneMatch(m -> intOf(m, "id") == id)) throw new Fail("404", "消息不存在");
        readMessages.computeIfAbsent(s.ownerId, k -> new HashSet<>()).add(id);
        return new JsonArray();
    }

    // ---- public-area cameras ----

    private JsonElement hikToken(Session s) {
        long now = System.currentTimeMillis();
        if (s.hikToken == null || s.hikExpiry < now) {
            s.hikToken = "hik." + token();
            s.hikExpiry = now + HIK_TOKEN_MILLIS;
        }
        JsonObject record = new JsonObject();
        record.addProperty("accessToken", s.hikToken);
        return one(record);
    }

    private JsonElement deviceList(JsonObject d, Session s) {
        int precinctId = intOf(user(s), "PrecinctID");
        int type = d.has("DeviceType") ? intOf(d, "DeviceType") : 1;
        int start = (Math.max(1, intOf(d, "PageStart")) - 1) * DEVICE_PAGE_SIZE;
        List<JsonObject> picked = filter(devices, v -> intOf(v, "PrecinctID") == precinctId && intOf(v, "deviceType") == type);
        JsonArray rows = new JsonArray();
        for (JsonObject v : picked.subList(Math.min(start, picked.size()), Math.min(start + DEVICE_PAGE_SIZE, picked.size()))) {
            JsonObject row = v.deepCopy();
            row.remove("PrecinctID");
            row.remove("deviceType");
            rows.add(row);
        }
        JsonObject record = new JsonObject();
        record.add("rows", rows);
        record.addProperty("total", picked.size());
        return one(record);
    }

    // ---- helpers ----

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    private String phone(JsonObject d) {
        String phone = required(d, "MobilePhone", "请输入手机号").trim();
        if (!phone.matches("1\\d{10}")) throw new Fail("400", "手机号格式错误");
        return phone;
    }

    private static String required(JsonObject d, String key, String message) {
        String value = text(d, key);
        if (value.isEmpty()) throw new Fail("400", message);
        return value;
    }

    /** A field as text; numbers that Gson sent as doubles (5.0) come back as "5". Missing or null: "". */
    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double v = e.getAsDouble();
            if (v == Math.rint(v) && !Double.isInfinite(v)) return Long.toString((long) v);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as an int (number or numeric text); anything else is 0. */
    static int intOf(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) o.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> source, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : source) if (test.test(o)) out.add(o);
        return out;
    }

    private static JsonObject find(List<JsonObject> source, Predicate<JsonObject> test) {
        for (JsonObject o : source) if (test.test(o)) return o;
        return null;
    }

    private static JsonArray array(List<JsonObject> source) {
        JsonArray out = new JsonArray();
        source.forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    /** Addresses kept as server paths ("/files/...", "/O2OH5/...", comma-joined too) are sent as http://host:port/... */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> out.add(en.getKey(), absolute(en.getValue(), base)));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(absolute(x, base)));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/files/") || s.startsWith("/O2OH5/")) {
                StringBuilder b = new StringBuilder();
                for (String part : s.split(",")) b.append(b.length() == 0 ? "" : ",").append(part.startsWith("/") ? base + part : part);
                return new JsonPrimitive(b.toString());
            }
        }
        return e;
    }
}
