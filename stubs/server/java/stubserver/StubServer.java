/*
 * StubServer: a stand-in, used by the tests and the start command, for the servers this app talks to:
 *  - the app's backend: index.php/Template/... and index.php/Index/... (plus /Public/images/<name>),
 *  - the finance list service: finance_client/getList,
 *  - the stock quote service: apistore/stockservice/stock.
 * The app calls made-up hosts over plain http; start() sets http.proxyHost/http.proxyPort so every request
 * arrives here with an absolute URI. Routing uses the path only. State (members, SMS codes, feedback,
 * uploads) lives in memory, seeded from stubserver/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

    /** One received request. query and form are URL-decoded (UTF-8); form holds multipart non-file fields too. */
    public static final class Req {
        public final String method, path;
        public final Map<String, String> query, form;

        Req(String method, String path, Map<String, String> query, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.query = Collections.unmodifiableMap(query);
            this.form = Collections.unmodifiableMap(form);
        }

        /** A parameter from query and form merged, form winning. */
        public String param(String key) {
            return form.containsKey(key) ? form.get(key) : query.get(key);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + (form.isEmpty() ? "" : " form=" + form);
        }
    }

    static final class Member {
        String mid, phone, password, name, addr, tou, analyst, cus;
        int sex, lv;
        List<String> binds = new ArrayList<>();
    }

    record Stock(String symbol, String name, double price, double prevClose, double monthOpen) {}

    record Article(int id, int type, String pic, String bewrite, String times, int level, String content) {}

    private record Upload(String filename, byte[] bytes) {}

    private record Out(int status, String type, byte[] body) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final int PAGE = 5;
    private static final Pattern ARTICLE = Pattern.compile("/Index/index/act/(?:incontent|incon)/id/(\\d+)");
    private static StubServer instance;

    private final HttpServer http;
    private final Path uploads;
    private final SecureRandom random = new SecureRandom();
    private final List<Req> requests = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private List<Stock> stocks;
    private List<Article> articles;
    private JsonArray contacts, messages;
    private JsonObject report, plans;
    private int nextMid;

    /** Starts the server once per class loader, points the JVM's http proxy at it and returns it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        return instance;
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        uploads = Files.createTempDirectory("stubserver-uploads");
        reset();
        // Start from a daemon thread so the HTTP dispatcher thread inherits daemon status and never blocks JVM exit.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    // ---------------------------------------------------------------- accessors for tests

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last verification code "sent by SMS" to that phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Every request received, in order. */
    public synchronized List<Req> requests() {
        return new ArrayList<>(requests);
    }

    /** A copy of a member's stored fields (mid, phone, password, name, sex, addr, tou, lv, analyst, cus, binds), or null. */
    public synchronized Map<String, Object> member(String mid) {
        Member m = members.get(mid);
        return m == null ? null : obj("mid", m.mid, "phone", m.phone, "password", m.password, "name", m.name,
                "sex", m.sex, "addr", m.addr, "tou", m.tou, "lv", m.lv, "analyst", m.analyst, "cus", m.cus,
                "binds", new ArrayList<>(m.binds));
    }

    /** The id of the member with that phone, or null. */
    public synchronized String midOf(String phone) {
        Member m = byPhone(phone);
        return m == null ? null : m.mid;
    }

    /** Feedback received so far: maps with uid, content, time. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Folder holding uploaded images. */
    public Path uploadDir() {
        return uploads;
    }

    /** The backend has no rows any more (rankings, quotes, articles, contacts, messages) until reset. */
    public synchronized void emptyLists() {
        stocks = List.of();
        articles = List.of();
        contacts = new JsonArray();
        messages = new JsonArray();
    }

    /** Back to the seed: members reloaded; codes, feedback and the request log cleared. */
    public synchronized void reset() {
        JsonObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json not on the class path");
            seed = GSON.fromJson(new InputStreamReader(in, UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        members.clear();
        nextMid = 1;
        for (Member m : GSON.fromJson(seed.get("members"), Member[].class)) {
            if (m.binds == null) m.binds = new ArrayList<>();
            members.put(m.mid, m);
            nextMid = Math.max(nextMid, Integer.parseInt(m.mid) + 1);
        }
        stocks = List.of(GSON.fromJson(seed.get("stocks"), Stock[].class));
        articles = List.of(GSON.fromJson(seed.get("articles"), Article[].class));
        contacts = seed.getAsJsonArray("contacts");
        messages = seed.getAsJsonArray("messages");
        report = seed.getAsJsonObject("report");
        plans = seed.getAsJsonObject("plans");
        codes.clear();
        feedback.clear();
        requests.clear();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> query = decodePairs(uri.getRawQuery(), "[&?]");
            Map<String, String> form = new LinkedHashMap<>();
            List<Upload> files = new ArrayList<>();
            String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, ct, form, files);
            } else if (body.length > 0) {
                form.putAll(decodePairs(new String(body, UTF_8), "&"));
            }
            Req req = new Req(ex.getRequestMethod(), path, query, form);
            System.out.println("[StubServer] " + req.method + " " + path + " " + query);
            Out out;
            synchronized (this) {
                requests.add(req);
                out = route(req, files);
            }
            send(ex, out);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, new Out(500, JSON, GSON.toJson(reply(500, "服务器错误", null)).getBytes(UTF_8)));
            } catch (IOException ignored) { /* client gone */ }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Out out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) ex.getResponseBody().write(out.body);
    }

    private static Map<String, String> decodePairs(String raw, String separators) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split(separators)) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(urlDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String urlDecode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** Splits a multipart/form-data body: fields go to form, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> form, List<Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        String delim = "--" + bm.group(1);
        String s = new String(body, ISO_8859_1); // one char per byte, so offsets map back to bytes
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            start = s.indexOf("\r\n", start);
            int end = start < 0 ? -1 : s.indexOf("\r\n" + delim, start + 2);
            if (end < 0) break;
            String part = s.substring(start + 2, end);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = latin1ToUtf8(part.substring(0, split));
                String content = part.substring(split + 4);
                String name = headerParam(headers, "name");
                String filename = headerParam(headers, "filename");
                if (filename != null) files.add(new Upload(filename, content.getBytes(ISO_8859_1)));
                else if (name != null) form.put(name, latin1ToUtf8(content));
            }
            pos = end + 2;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String latin1ToUtf8(String s) {
        return new String(s.getBytes(ISO_8859_1), UTF_8);
    }

    // ---------------------------------------------------------------- routing

    private Out route(Req r, List<Upload> files) throws IOException {
        String p = r.path;
        if (p.contains("/Public/images/")) return image(p.substring(p.lastIndexOf('/') + 1));
        if (p.endsWith("/finance_client/getList")) return financeList(r);
        if (p.endsWith("/apistore/stockservice/stock")) return quote(r);
        Matcher am = ARTICLE.matcher(p);
        if (am.find()) return articlePage(Integer.parseInt(am.group(1)));
        int i = p.indexOf("/Template/");
        if (i < 0) i = p.indexOf("/Index/");
        String key = i < 0 ? "" : p.substring(i + 1).replaceAll("/+$", "");
        switch (key) {
            case "Template/register/act/checkcode": return checkCode(r.param("username"));
            case "Template/register/act/checktel": return checkCode(r.param("tel"));
            case "Template/register/act/register": return register(r);
            case "Template/register/act/logonin": return logon(r);
            case "Template/register/act/logoninsf": return logonOther(r);
            case "Template/register/act/logoninsfpost": return bindOther(r);
            case "Template/register/act/forgetpwd": return forgetCode(r.param("username"));
            case "Template/register/act/forgetpwdpost": return resetPassword(r);
            case "Template/singer/act/feedback": return feedback(r);
            case "Template/imgupload": return upload(files);
            case "Index/member/act/info": return info(r);
            case "Index/member/act/infoedit": return infoEdit(r);
            case "Index/member/act/memsys": return systemMessages(r);
            case "Index/member/act/memkfs": return contact(r.param("kid"));
            case "Index/member/act/report": return report(r);
            case "Index/member/act/reportlist": return reportList(r);
            case "Index/index/act/otherlist": return otherList(r);
            case "Index/index/act/stocklist": return stockRanking(r);
            default:
                return new Out(404, JSON, GSON.toJson(reply(404, "接口不存在", null)).getBytes(UTF_8));
        }
    }

    // ---------------------------------------------------------------- backend: register / login

    private Out checkCode(String phone) {
        if (blank(phone)) return api(201, "请输入手机号", null);
        if (byPhone(phone) != null) return api(205, "该手机号已注册", null);
        return sendCode(phone);
    }

    private Out forgetCode(String phone) {
        if (blank(phone) || byPhone(phone) == null) return api(202, "该手机号未注册", null);
        return sendCode(phone);
    }

    private Out sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[StubServer] SMS to " + phone + ": " + code);
        return api(200, "验证码已发送", null);
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private Out register(Req r) {
        String phone = r.param("username"), pwd = r.param("password");
        if (blank(phone) || blank(pwd)) return api(201, "请输入手机号和密码", null);
        if (byPhone(phone) != null) return api(205, "该手机号已注册", null);
        if (!codeOk(phone, r.param("code"))) return api(201, "验证码错误", null);
        newMember(phone, pwd);
        return api(200, "注册成功", null);
    }

    private Out logon(Req r) {
        String appid = r.param("appid");
        if (!blank(appid)) {
            Member m = byBind(r.param("type"), appid);
            return m == null ? api(202, "该账号未注册", null) : api(200, "登录成功", obj("mid", m.mid));
        }
        Member m = byPhone(r.param("username"));
        if (m == null) return api(201, "用户不存在", null);
        if (!m.password.equalsIgnoreCase(String.valueOf(r.param("password")))) return api(201, "密码错误", null);
        return api(200, "登录成功", obj("mid", m.mid));
    }

    private Out logonOther(Req r) {
        Member m = blank(r.param("appid")) ? null : byBind(r.param("type"), r.param("appid"));
        return m == null ? api(202, "该账号未注册", null) : api(200, "登录成功", obj("mid", m.mid));
    }

    private Out bindOther(Req r) {
        String appid = r.param("appid"), phone = r.param("username"), pwd = r.param("name");
        if (blank(appid) || blank(phone)) return api(201, "参数错误", null);
        Member m = byPhone(phone);
        if (m == null) {
            if (!codeOk(phone, r.param("code"))) return api(201, "验证码错误", null);
            if (blank(pwd)) return api(201, "请输入密码", null);
            m = newMember(phone, pwd);
        } else if (!m.password.equalsIgnoreCase(String.valueOf(pwd))) {
            return api(201, "密码错误", null);
        }
        String bind = r.param("type") + ":" + appid;
        for (Member other : members.values()) other.binds.remove(bind);
        m.binds.add(bind);
        return api(200, "绑定成功", obj("mid", m.mid));
    }

    private Out resetPassword(Req r) {
        String user = r.param("username"), pwd = r.param("password"), code = r.param("code");
        if (blank(user) || blank(pwd)) return api(201, "参数错误", null);
        String clas = String.valueOf(r.param("clas"));
        if (clas.equals("1")) {
            Member m = byPhone(user);
            if (m == null) return api(202, "该手机号未注册", null);
            if (!codeOk(user, code)) return api(201, "验证码错误", null);
            m.password = pwd;
            return api(200, "修改成功", null);
        }
        if (clas.equals("2")) {
            Member m = members.get(user);
            if (m == null) return api(202, "用户不存在", null);
            if (code == null || !m.password.equalsIgnoreCase(code)) return api(201, "原密码错误", null);
            m.password = pwd;
            return api(200, "修改成功", null);
        }
        return api(201, "参数错误", null);
    }

    private Member newMember(String phone, String password) {
        Member m = new Member();
        m.mid = String.valueOf(nextMid++);
        m.phone = m.name = phone;
        m.password = password;
        m.addr = m.tou = "";
        m.sex = 1;
        m.analyst = contacts.size() > 0 ? contacts.get(0).getAsJsonObject().get("id").getAsString() : "";
        m.cus = contacts.size() > 1 ? contacts.get(1).getAsJsonObject().get("id").getAsString() : m.analyst;
        members.put(m.mid, m);
        return m;
    }

    private Member byPhone(String phone) {
        return phone == null ? null
                : members.values().stream().filter(m -> phone.equals(m.phone)).findFirst().orElse(null);
    }

    private Member byBind(String type, String appid) {
        String bind = type + ":" + appid;
        return members.values().stream().filter(m -> m.binds.contains(bind)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- backend: feedback, uploads, member data

    private Out feedback(Req r) {
        String content = r.param("content");
        if (blank(content)) return api(201, "请输入反馈内容", null);
        String uid = r.param("uid") != null ? r.param("uid") : r.param("userId");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("uid", uid == null ? "" : uid);
        f.put("content", content);
        f.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        feedback.add(f);
        return api(200, "反馈成功", null);
    }

    private Out upload(List<Upload> files) throws IOException {
        List<String> names = new ArrayList<>();
        for (Upload u : files) {
            Matcher ext = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher(u.filename);
            String name = UUID.randomUUID().toString().replace("-", "") + (ext.find() ? ext.group(1) : "");
            Files.write(uploads.resolve(name), u.bytes);
            names.add(name);
        }
        if (names.isEmpty()) return api(201, "请选择图片", null);
        return api(200, "上传成功", obj("img", String.join(",", names)));
    }

    private Out image(String name) throws IOException {
        Path f = uploads.resolve(name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(f)) {
            return new Out(404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        }
        String type = Files.probeContentType(f);
        return new Out(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private Member uidMember(Req r) {
        String uid = r.param("uid");
        return members.get(uid != null ? uid : String.valueOf(r.param("userId")));
    }

    private Out info(Req r) {
        Member m = uidMember(r);
        if (m == null) return api(202, "用户不存在", null);
        return api(200, "获取成功", obj("lv", m.lv, "name", m.name, "tou", m.tou, "sex", m.sex,
                "phone", m.phone, "addr", m.addr, "analyst", m.analyst, "cus", m.cus));
    }

    private Out infoEdit(Req r) {
        Member m = uidMember(r);
        if (m == null) return api(202, "用户不存在", null);
        String phone = r.param("phone");
        if (!blank(phone) && !phone.equals(m.phone) && byPhone(phone) != null) return api(205, "该手机号已注册", null);
        if (r.param("name") != null) m.name = r.param("name");
        if (r.param("addr") != null) m.addr = r.param("addr");
        if (r.param("img") != null) m.tou = r.param("img");
        if (!blank(phone)) m.phone = phone;
        Integer sex = intOrNull(r.param("sex"));
        if (sex != null) m.sex = sex;
        return api(200, "修改成功", null);
    }

    private Out systemMessages(Req r) {
        List<JsonElement> all = new ArrayList<>();
        messages.forEach(all::add);
        all.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("time").getAsString()).reversed());
        List<JsonElement> page = page(all, intParam(r, "page", 0));
        if (page.isEmpty()) return api(202, "没有更多数据", null);
        return api(200, "获取成功", obj("havemenu", 1, "menu", page));
    }

    private Out contact(String kid) {
        for (JsonElement c : contacts) {
            if (c.getAsJsonObject().get("id").getAsString().equals(kid)) return api(200, "获取成功", obj("menu", c));
        }
        return api(202, "没有更多数据", null);
    }

    private Out report(Req r) {
        Member m = uidMember(r);
        if (m == null) return api(202, "用户不存在", null);
        if (m.lv < 1) return api(2002, "您还没有权限", null);
        return api(200, "获取成功", obj("havemenu", 1, "menu", report));
    }

    private Out reportList(Req r) {
        Member m = uidMember(r);
        if (m == null) return api(202, "用户不存在", null);
        if (m.lv < 1) return api(2002, "您还没有权限", null);
        JsonObject plan = plans.getAsJsonObject(String.valueOf(r.param("type")));
        if (plan == null) return api(202, "没有更多数据", null);
        JsonArray list = plan.getAsJsonArray("list");
        return api(200, "获取成功", obj("havemenu", 1,
                "menu", obj("shouyi", plan.get("shouyi"), "bewrite", plan.get("bewrite")),
                "havelist", list.size() > 0 ? 1 : 0, "list", list));
    }

    // ---------------------------------------------------------------- backend: articles and rankings

    private Out otherList(Req r) {
        Integer type = intOrNull(r.param("type"));
        List<Article> ofType = articles.stream().filter(a -> type != null && a.type() == type).collect(Collectors.toList());
        List<Article> page = page(ofType, intParam(r, "page", 0));
        if (page.isEmpty()) return api(200, "没有更多数据", obj("havelist", 0));
        List<Object> list = page.stream().map(a -> obj("id", a.id(), "type", a.type(), "pic", a.pic(),
                "bewrite", a.bewrite(), "times", a.times(), "level", a.level())).collect(Collectors.toList());
        return api(200, "获取成功", obj("havelist", 1, "list", list));
    }

    private Out articlePage(int id) {
        Article a = articles.stream().filter(x -> x.id() == id).findFirst().orElse(null);
        String title = a == null ? "页面不存在" : escape(a.bewrite());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + (a == null ? "<p>文章不存在</p>" : "<p>" + escape(a.times()) + "</p>" + a.content())
                + "</body></html>";
        return new Out(a == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private Out stockRanking(Req r) {
        boolean month = "1".equals(r.param("type"));
        List<Object[]> rows = new ArrayList<>(); // {change, map}
        for (Stock s : stocks) {
            double start = month ? s.monthOpen() : s.prevClose();
            double change = (s.price() - start) / start;
            rows.add(new Object[] {change, obj("name", s.name(), "bh", s.symbol(), "start", fmt2(start),
                    "end", fmt2(s.price()), "sprice", fmt2(s.monthOpen()),
                    "order", String.format(Locale.ROOT, "%.4f", change), "zf", change >= 0 ? 1 : 0)});
        }
        rows.sort((a, b) -> Double.compare((double) b[0], (double) a[0]));
        List<Object> list = rows.stream().map(x -> x[1]).collect(Collectors.toList());
        return api(200, "获取成功", obj("havelist", list.isEmpty() ? 0 : 1, "list", list));
    }

    // ---------------------------------------------------------------- finance list and stock quote services

    private Out financeList(Req r) {
        String type = r.param("type");
        boolean rise = "hs_rise".equals(type);
        if (!rise && !"hs_drop".equals(type)) {
            return jsonOut(obj("result", obj("status", obj("code", 1, "msg", "unknown type"), "data", obj())));
        }
        List<Stock> picked = stocks.stream().filter(s -> rise ? pct(s) > 0 : pct(s) < 0)
                .sorted(Comparator.comparingDouble(s -> rise ? -pct(s) : pct(s))).collect(Collectors.toList());
        int num = Math.max(1, intParam(r, "num", Integer.MAX_VALUE));
        long skip = (long) Math.max(0, intParam(r, "page", 1) - 1) * num;
        List<Object> rows = picked.stream().skip(skip).limit(num).map(s -> obj("symbol", s.symbol(), "cn_name", s.name(),
                "price", fmt2(s.price()), "chg", String.format(Locale.ROOT, "%.2f%%", pct(s)))).collect(Collectors.toList());
        return jsonOut(obj("result", obj("status", obj("code", 0), "data", obj("data2", rows))));
    }

    private Out quote(Req r) {
        List<Object> infos = new ArrayList<>();
        for (String id : String.valueOf(r.param("stockid")).split(",")) {
            String sym = id.trim().toLowerCase(Locale.ROOT);
            stocks.stream().filter(s -> s.symbol().equals(sym)).findFirst().ifPresent(s -> {
                double p = s.price(), c = s.prevClose();
                infos.add(obj("name", s.name(), "code", s.symbol(), "currentPrice", p,
                        "increase", round2(p - c), "increPer", round2((p - c) / c * 100),
                        "openningPrice", round2(c + (p - c) / 4), "closingPrice", c,
                        "hPrice", round2(Math.max(p, c) * 1.01), "lPrice", round2(Math.min(p, c) * 0.99)));
            });
        }
        if (infos.isEmpty()) return jsonOut(obj("errNum", -1, "errMsg", "股票代码不存在", "retData", obj()));
        return jsonOut(obj("errNum", 0, "errMsg", "success", "retData", obj("stockinfo", infos)));
    }

    private static double pct(Stock s) {
        return (s.price() - s.prevClose()) / s.prevClose() * 100;
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data == null ? obj() : data);
    }

    private static Out api(int code, String msg, Object data) {
        return jsonOut(reply(code, msg, data));
    }

    private static Out jsonOut(Object body) {
        return new Out(200, JSON, GSON.toJson(body).getBytes(UTF_8));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static int intParam(Req r, String key, int dflt) {
        Integer v = intOrNull(r.param(key));
        return v == null ? dflt : v;
    }

    private static Integer intOrNull(String s) {
        try { return s == null ? null : Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String fmt2(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
