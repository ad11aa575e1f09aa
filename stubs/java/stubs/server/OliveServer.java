/*
 * Stand-in for the Olive backend (which cannot be had): a small HTTP server on 127.0.0.1 (JDK
 * HttpServer + Jackson) serving every endpoint of the app's five HttpService interfaces under
 * /olive from in-memory state. Dictionaries come from stubs/server/dictionary.json; the images they
 * name are served from the placeholder PNGs beside it.
 * Run alone: java -cp <classpath> stubs.server.OliveServer [port]
 */
package stubs.server;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class OliveServer {

    private static final int FEEDBACK_USER_ID = 144;
    /** Ids up to this one are service accounts; users get higher ids. */
    private static final int LAST_SERVICE_ID = 200;
    private static final double PASSBY_METRES = 500;
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** Day of each month (January first) on which the next sign begins. */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static OliveServer shared;

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode avatars;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<Integer, ObjectNode> interests = new LinkedHashMap<>();
    private final Map<Integer, Account> users = new TreeMap<>();
    private final HttpServer http;
    private int nextUserId = LAST_SERVICE_ID + 1;
    private int nextLocationId = 1;

    private static class Account {
        final int userId;
        final String phoneCode;
        final String password = UUID.randomUUID().toString().substring(0, 8);
        String name, birthday, constellation, imageUrl, signature, pushBinding, updatedTime = now();
        int gender, age, hometownId, avatarId;
        /** new_message_alert, favored_message_alert, passby_message_alert (types 1..3). */
        final int[] alerts = {1, 1, 1};
        final Set<Integer> likedBy = new HashSet<>();
        final Set<Integer> interests = new LinkedHashSet<>();
        final List<Map<String, Object>> locations = new ArrayList<>();

        Account(int userId, String phoneCode) {
            this.userId = userId;
            this.phoneCode = phoneCode;
        }

        Map<String, Object> json(boolean own) {
            Map<String, Object> m = map("userId", userId, "name", name, "gender", gender, "age", age,
                    "birthday", birthday, "constellation", constellation, "imageUrl", imageUrl,
                    "favorCount", likedBy.size(), "signature", signature, "hometownId", hometownId,
                    "avatarId", avatarId);
            if (own) {
                m.put("password", password);
                m.put("phoneCode", phoneCode);
            }
            return m;
        }

        Map<String, Object> settings() {
            return map("userId", userId, "newMessageAlert", alerts[0], "favoredMessageAlert", alerts[1],
                    "passbyMessageAlert", alerts[2]);
        }
    }

    /** An answer {errcode, errmsg}. */
    private static class Failure extends RuntimeException {
        final int errcode;

        Failure(int errcode, String errmsg) {
            super(errmsg);
            this.errcode = errcode;
        }
    }

    private OliveServer(int port) throws IOException {
        mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
        JsonNode dictionary;
        try (InputStream in = OliveServer.class.getResourceAsStream("dictionary.json")) {
            dictionary = mapper.readTree(in);
        }
        avatars = dictionary.get("avatars");
        for (JsonNode category : dictionary.get("categories")) {
            int categoryId = category.get("categoryId").asInt();
            categories.add(map("categoryId", categoryId, "categroyName", category.get("categroyName").asText()));
            for (JsonNode interest : category.get("interests")) {
                interests.put(interest.get("interestId").asInt(), ((ObjectNode) interest).put("categoryId", categoryId));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // the dictionary's image paths point under this server's endpoint
        for (JsonNode avatar : avatars) {
            ((ObjectNode) avatar).put("url", endpoint() + avatar.get("url").asText());
        }
        for (ObjectNode interest : interests.values()) {
            interest.put("iconUrl", endpoint() + interest.get("iconUrl").asText());
        }
        Account feedback = new Account(FEEDBACK_USER_ID, null);
        feedback.name = "意见反馈";
        feedback.imageUrl = endpoint() + "/avatars/feedback.png";
        users.put(FEEDBACK_USER_ID, feedback);

        http.createContext("/olive/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static OliveServer start(int port) {
        try {
            return new OliveServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The one server of this JVM, started on a free port; sets system property olive.endpoint unless it is set. */
    public static synchronized OliveServer shared() {
        if (shared == null) {
            shared = start(0);
            if (System.getProperty("olive.endpoint") == null) {
                System.setProperty("olive.endpoint", shared.endpoint());
            }
        }
        return shared;
    }

    public static void main(String[] args) {
        OliveServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Olive server stand-in listening at " + server.endpoint());
    }

    public String endpoint() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/olive";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized int userCount() {
        return users.size();
    }

    /** Id of the newest user (200 when none was created yet). */
    public synchronized int lastUserId() {
        return nextUserId - 1;
    }

    /** The user as its owner sees it, plus "interests" (checked interest ids); null if unknown. */
    public synchronized Map<String, Object> user(int userId) {
        Account a = users.get(userId);
        if (a == null) return null;
        Map<String, Object> m = a.json(true);
        m.put("interests", new ArrayList<>(a.interests));
        return m;
    }

    public synchronized String pushBinding(int userId) {
        Account a = users.get(userId);
        return a == null ? null : a.pushBinding;
    }

    /** {latitude, longitude} of each uploaded location, oldest first. */
    public synchronized List<double[]> locations(int userId) {
        List<double[]> list = new ArrayList<>();
        Account a = users.get(userId);
        if (a != null) {
            for (Map<String, Object> l : a.locations) {
                list.add(new double[]{(Double) l.get("latitude"), (Double) l.get("longitude")});
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/olive/".length());
        if (path.matches("(avatars|icons)/\\w+\\.png")) {
            try (InputStream in = OliveServer.class.getResourceAsStream(path)) {
                if (in != null) {
                    send(exchange, 200, "image/png", readAll(in));
                    return;
                }
            }
        }
        int status = 200;
        Object reply;
        try {
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(form(new String(body, "UTF-8")));
            }
            synchronized (this) {
                reply = route(path, params, body);
            }
            if (reply == null) {
                status = 404;
                reply = map("errcode", -1, "errmsg", "no such endpoint");
            }
        } catch (Failure e) {
            reply = map("errcode", e.errcode, "errmsg", e.getMessage());
        } catch (IllegalArgumentException | DateTimeException | JsonProcessingException e) {
            reply = map("errcode", 4008, "errmsg", "bad parameter: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = map("errcode", -1, "errmsg", e.toString());
        }
        send(exchange, status, "application/json; charset=UTF-8", mapper.writeValueAsBytes(reply));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object route(String path, Map<String, String> p, byte[] body) throws IOException {
        int slash = path.lastIndexOf('/');
        String last = path.substring(slash + 1);
        switch (path.substring(0, slash + 1)) {
            case "user/login/":
                for (Account a : users.values()) {
                    if (last.equals(a.phoneCode)) return a.json(true);
                }
                throw new Failure(4007, "no user with phone code " + last);
            case "user/detail/": {
                Account a = account(Integer.parseInt(last));
                return map("user", a.json(true), "usersetting", a.settings());
            }
            case "user/getsetting/":
                return map("settings", account(Integer.parseInt(last)).settings());
            case "dic/interests/": {
                Account a = account(Integer.parseInt(last));
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, ObjectNode> e : interests.entrySet()) {
                    list.add(interest(e.getValue(), a.interests.contains(e.getKey())));
                }
                return map("interestList", list, "categories", categories, "ts", System.currentTimeMillis());
            }
            case "user/card/": {
                Account a = account(Integer.parseInt(last));
                Account from = users.get(number(p, "fromUserId"));
                Map<String, Object> user = a.json(false);
                user.put("favored", from != null && a.likedBy.contains(from.userId));
                List<Object> same = new ArrayList<>();
                for (int id : a.interests) {
                    if (from == null || from.interests.contains(id)) same.add(interest(interests.get(id), true));
                }
                return map("user", user, "interests", same, "locations", a.locations);
            }
            case "user/updatelocation/": {
                Account a = account(Integer.parseInt(last));
                a.locations.add(map("locationId", nextLocationId++, "userId", a.userId,
                        "latitude", Double.parseDouble(param(p, "latitude")),
                        "longitude", Double.parseDouble(param(p, "longitude")), "updatedTime", now()));
                return ok();
            }
        }
        switch (path) {
            case "user/init": {
                String phoneCode = param(p, "phoneCode").trim();
                if (phoneCode.isEmpty()) throw new IllegalArgumentException("empty phoneCode");
                Account a = null;
                for (Account u : users.values()) {
                    if (phoneCode.equals(u.phoneCode)) a = u;
                }
                if (a == null) {
                    a = new Account(nextUserId++, phoneCode);
                    users.put(a.userId, a);
                }
                return map("user", a.json(true), "usersetting", a.settings());
            }
            case "user/updateuserinfo":
                return updateUserInfo(mapper.readTree(body));
            case "user/modifyusersetting": {
                Account a = account(number(p, "userId"));
                int type = number(p, "type"), enabled = number(p, "enabled");
                if (type < 1 || type > 3 || enabled < 0 || enabled > 1) {
                    throw new IllegalArgumentException("type must be 1..3, enabled 0 or 1");
                }
                a.alerts[type - 1] = enabled;
                return ok();
            }
            case "dic/avatars": {
                int gender = number(p, "gender");
                List<JsonNode> list = new ArrayList<>();
                for (JsonNode avatar : avatars) {
                    if (avatar.get("gender").asInt() == gender) list.add(avatar);
                }
                return map("avatars", list, "ts", System.currentTimeMillis());
            }
            case "user/interest/check": {
                Account a = account(number(p, "userId"));
                int interestId = number(p, "interestId"), op = number(p, "op");
                if (!interests.containsKey(interestId) || op < 0 || op > 1) {
                    throw new IllegalArgumentException("unknown interest or op not 0/1");
                }
                if (op == 1) a.interests.add(interestId);
                else a.interests.remove(interestId);
                return ok();
            }
            case "user/follow": {
                Account from = account(number(p, "fromId")), to = account(number(p, "toId"));
                if (!to.likedBy.add(from.userId)) throw new Failure(4010, "already liked");
                return map("errcode", 0, "favorCount", to.likedBy.size());
            }
            case "user/passby":
                return passby(account(number(p, "userId")), number(p, "pageNumber"), number(p, "pageSize"));
            case "baidu/saveuser": {
                Account a = account(number(p, "localUserId"));
                String binding = param(p, "baiduUserId");
                if (binding.isEmpty()) throw new IllegalArgumentException("empty baiduUserId");
                a.pushBinding = binding;
                return ok();
            }
            case "system/config":
                return map("feedbackUserId", FEEDBACK_USER_ID, "passbyDistance", PASSBY_METRES,
                        "userCount", users.size(), "serverTime", now());
        }
        return null;
    }

    private Object updateUserInfo(JsonNode form) {
        Account a = account(form.path("userId").asInt());
        String name = text(form, "name");
        if (name == null || name.trim().isEmpty()) throw new Failure(4008, "name is required");
        String birthday = text(form, "birthday");
        LocalDate born = birthday == null ? null : LocalDate.parse(birthday);
        if (born != null && born.isAfter(LocalDate.now())) throw new IllegalArgumentException("birthday in the future");
        a.name = name.trim();
        a.gender = form.path("gender").asInt();
        a.birthday = birthday;
        a.age = born == null ? 0 : Period.between(born, LocalDate.now()).getYears();
        int month = born == null ? 0 : born.getMonthValue();
        a.constellation = born == null ? null
                : SIGNS[born.getDayOfMonth() >= SIGN_START[month - 1] ? month : month - 1];
        a.hometownId = form.path("hometownId").asInt();
        a.avatarId = form.path("avatarId").asInt();
        a.imageUrl = null;
        for (JsonNode avatar : avatars) {
            if (avatar.get("avatarId").asInt() == a.avatarId) a.imageUrl = avatar.get("url").asText();
        }
        a.signature = text(form, "signature");
        a.updatedTime = now();
        return ok();
    }

    /** Others who met one of me's locations, or share birthday (month and day) or hometown; newest first. */
    private Object passby(Account me, int pageNumber, int pageSize) {
        if (pageNumber < 1 || pageSize < 1) throw new IllegalArgumentException("pageNumber and pageSize start at 1");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Account o : users.values()) {
            if (o == me || o.userId <= LAST_SERVICE_ID || o.name == null) continue;
            int times = 0;
            String met = null;
            for (Map<String, Object> mine : me.locations) {
                for (Map<String, Object> theirs : o.locations) {
                    if (metres(mine, theirs) <= PASSBY_METRES) {
                        times++;
                        String t = (String) theirs.get("updatedTime");
                        if (met == null || t.compareTo(met) > 0) met = t;
                    }
                }
            }
            boolean sameDay = me.birthday != null && o.birthday != null
                    && me.birthday.substring(5).equals(o.birthday.substring(5));
            boolean townsman = me.hometownId != 0 && me.hometownId == o.hometownId;
            if (times == 0 && !sameDay && !townsman) continue;
            Map<String, Object> u = o.json(false);
            u.put("favored", o.likedBy.contains(me.userId));
            u.put("updatedTime", met != null ? met : o.updatedTime);
            u.put("isPassby", times > 0 ? 1 : 0);
            u.put("isSameDay", sameDay ? 1 : 0);
            u.put("isFellowTownsman", townsman ? 1 : 0);
            u.put("passbyTimes", times);
            u.put("locations", o.locations);
            found.add(u);
        }
        found.sort((x, y) -> ((String) y.get("updatedTime")).compareTo((String) x.get("updatedTime")));
        int from = Math.min((pageNumber - 1) * pageSize, found.size());
        List<Map<String, Object>> page = new ArrayList<>(found.subList(from, Math.min(from + pageSize, found.size())));
        return map("ts", System.currentTimeMillis(), "users", map("pageNumber", pageNumber, "pageSize", pageSize,
                "totalCount", found.size(), "result", page));
    }

    private Account account(int userId) {
        Account a = users.get(userId);
        if (a == null) throw new Failure(4007, "user " + userId + " does not exist");
        return a;
    }

    private static ObjectNode interest(ObjectNode interest, boolean checked) {
        return interest.deepCopy().put("isChecked", checked ? 1 : 0);
    }

    /** Great-circle distance between two stored locations. */
    private static double metres(Map<String, Object> a, Map<String, Object> b) {
        double lat1 = Math.toRadians((Double) a.get("latitude")), lat2 = Math.toRadians((Double) b.get("latitude"));
        double dLon = Math.toRadians((Double) b.get("longitude") - (Double) a.get("longitude"));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String text(JsonNode node, String field) {
        JsonNode value = node.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    private static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) throw new IllegalArgumentException("missing " + name);
        return value;
    }

    private static int number(Map<String, String> p, String name) {
        return Integer.parseInt(param(p, name).trim());
    }

    private static Map<String, Object> ok() {
        return map("errcode", 0);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
