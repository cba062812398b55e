// Stand-in for the city-reports API that the app calls through IssueService and CameraService.
// It keeps its state in memory, loaded from /cityreports/seed.json, and computes every answer
// (lists, pages, statistics, ratings, map dots) from the current issues. Local use only.
package cityreports;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Serves a JSON and file API over HTTP on the loopback address, with all data held in the Seed
 * object and the files map. Requests enter through handle, which sends GET to get and POST to
 * post. Those decode the query, a urlencoded body or a multipart body, route on the path, and
 * reply through send or raw. The constructor turns the seed's relative day counts into dates and
 * sets each issue's assignee to its category's expert. It also stores a generated PNG under every
 * seeded photo name. Reads filter issues through ofUser or ofLevel and then build pages,
 * statistics, ratings or map dots. Writes to an issue go through act, which checks the state,
 * changes the issue, stores uploads and appends a log entry.
 */
public class CityReportsServer {
    /**
     * Rows per page in issuePage, also reported there as per_page.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Day/month/year then 24-hour time; used for created_at and for every log entry's time.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    /**
     * Captures the name and filename attributes of a part's Content-Disposition header. Requiring
     * a ';' or space before the attribute stops "name" from also matching inside "filename".
     */
    static final Pattern DISPOSITION = Pattern.compile("[; ](name|filename)=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Seed data;
    /** Photo and video bytes by "issueId/before|after/fileName". */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Counts stored uploads so that each gets a distinct name (u1, u2, ...) across all issues for
     * the life of the server.
     */
    private int uploads;

    public static void main(String[] args) {
        // The port comes from the first argument, default 8080; a non-numeric argument throws
        // NumberFormatException before anything starts.
        CityReportsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("City-reports stand-in at " + server.baseUrl());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with a fresh copy of the seed. */
    public static CityReportsServer start(int port) {
        try {
            return new CityReportsServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private CityReportsServer(int port) throws IOException {
        // The seed must be on the classpath under this path; it is parsed once per server, so each
        // server starts from the seed's state.
        try (InputStream in = CityReportsServer.class.getResourceAsStream("/cityreports/seed.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        // Taken once, so every date derived below shares the same base day.
        LocalDate today = LocalDate.now();
        for (Issue i : data.issues) {
            // The seed counts days back from today, so late and not-late stay so on any date.
            i.createdAt = today.minusDays(i.created).atTime(7 + i.id % 10, i.id * 7 % 60);
            // A negative due count puts the deadline in the past, so the issue counts as late from
            // the start unless its state is 0 or 5.
            i.dueDate = today.plusDays(i.due);
            // Each seeded issue's category id must exist in categories; otherwise category returns
            // null and the constructor fails here.
            i.assignee = category(i.category).expert;
            for (int k = 0; k < i.log.size(); k++) {
                Log l = i.log.get(k);
                // Entry k is stamped at (9 + k):30 on the day that lies its own ago days back from
                // today.
                l.at = TIME.format(today.minusDays(l.ago).atTime(9 + k, 30));
            }
            for (int k = 0; k < i.before_photo.size(); k++)
                files.put(i.id + "/before/" + i.before_photo.get(k), png(0xB04020 + k * 0x2010 + i.id % 16 * 0x0400));
            for (int k = 0; k < i.after_photo.size(); k++)
                files.put(i.id + "/after/" + i.after_photo.get(k), png(0x20A040 + k * 0x1020 + i.id % 16 * 0x0004));
        }
        // Bound to the loopback address only; a backlog of 0 lets the system choose its default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // No executor: requests are handled one at a time, so the state needs no locking.
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * The port actually bound, which differs from the requested one when 0 was passed to start.
     */
    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the app's BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The app shows its update dialog when this is above its own version (16). */
    public synchronized void setAndroidLeader(int version) {
        // Synchronized like handle, so the change lands between two requests and not during one.
        data.version.android_leader = version;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        // Any RuntimeException from routing becomes a 500 whose error text is the exception's
        // string; IOException goes back to HttpServer.
        try {
            String path = ex.getRequestURI().getPath();
            // Decoded for every request, but only get uses it; post reads its fields from the
            // body.
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equals("GET")) {
                get(ex, path, q);
            } else if (ex.getRequestMethod().equals("POST")) {
                post(ex, path);
            } else {
                send(ex, 405, error("Method not allowed"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        }
    }

    private void get(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        // "/storage/issues/7/before/a.png" splits into [storage, issues, 7, before, a.png], so
        // p[2], p[3] and p[4] rebuild the files key "7/before/a.png".
        String[] p = path.substring(1).split("/");
        if (path.startsWith("/storage/issues/") && p.length == 5) {
            byte[] file = files.get(p[2] + "/" + p[3] + "/" + p[4]);
            if (file == null) {
                send(ex, 404, error("File not found"));
            } else {
                // The content type is guessed from the file's extension; an unknown extension is
                // sent as application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(p[4]);
                raw(ex, 200, file, type == null ? "application/octet-stream" : type);
            }
            return;
        }
        // Paths outside /api/ get an empty api and fall through to the final 404.
        String api = path.startsWith("/api/") ? path.substring(5) : "";
        if (api.equals("categories")) {
            List<Object> list = new ArrayList<>();
            for (Category c : data.categories)
                list.add(obj("id", c.id, "name", c.name, "code", c.code));
            send(ex, 200, list);
        } else if (api.equals("versions")) {
            send(ex, 200, data.version);
        } else if (api.equals("camera")) {
            List<Object> list = new ArrayList<>();
            for (Camera c : data.cameras)
                list.add(obj("id", c.id, "tenduong", c.tenduong, "link", baseUrl() + c.link,
                        "point", obj("type", "Point", "coordinates", new ArrayList<>(Arrays.asList(c.lat, c.lng)))));
            send(ex, 200, list);
        } else if (api.equals("assignments/users")) {
            send(ex, 200, issuePage(q));
        } else if (api.equals("rating-report-by-wards") || api.equals("rating-report-by-categories")) {
            // The same rating rows are built for both paths; a path ending in "wards" groups by
            // ward, the other by category.
            send(ex, 200, ratings(ofUser(q.get("user")), api.endsWith("wards")));
        } else if (p.length == 3 && api.startsWith("issues/")) {
            Issue i = issue(p[2]);
            send(ex, i == null ? 404 : 200, i == null ? error("Issue not found") : issueJson(i));
        } else if (p.length == 5 && api.startsWith("thongke/phananh/coordinate/")) {
            List<Object> dots = new ArrayList<>();
            for (Issue i : ofLevel(p[4]))
                dots.add(obj("id", i.id, "category", category(i.category).name,
                        "coordinate", obj("lat", i.lat, "lng", i.lng), "state", i.state));
            send(ex, 200, dots);
        } else if (p.length == 4 && api.startsWith("thongke/phananh/")) {
            // /api/thongke/phananh/{level}, where p[3] is the level.
            send(ex, 200, statistics(ofLevel(p[3])));
        } else {
            send(ex, 404, error("Not found"));
        }
    }

    private void post(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        // String.valueOf turns a missing header into "null", so the startsWith test below never
        // meets a null.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> f = new HashMap<>();
        List<Part> parts = new ArrayList<>();
        if (type.startsWith("multipart/form-data")) {
            // Parts without a filename become plain fields. File parts are kept apart and only act
            // uses them.
            for (Part part : multipart(body, type)) {
                if (part.fileName == null)
                    f.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                else
                    parts.add(part);
            }
        } else {
            // Any other content type is decoded as application/x-www-form-urlencoded.
            f = form(new String(body, StandardCharsets.UTF_8));
        }
        String[] p = path.substring(1).split("/");
        if (path.equals("/api/auth/login")) {
            login(ex, f);
        } else if (path.equals("/api/auth/reset")) {
            // The user lookup happens first, but the blank check is tested first, so a missing id
            // or password gives 400 rather than 404.
            User u = user(f.get("id"));
            if (blank(f.get("id")) || blank(f.get("password"))) {
                send(ex, 400, error("id and password are required"));
            } else if (u == null) {
                send(ex, 404, error("User not found"));
            } else {
                u.password = f.get("password");
                send(ex, 200, obj("message", "Đổi mật khẩu thành công"));
            }
        } else if (p.length == 4 && p[1].equals("issues")) {
            // /api/issues/{id}/{action}, where p is [api, issues, id, action].
            Issue i = issue(p[2]);
            if (i == null)
                send(ex, 404, error("Issue not found"));
            else
                act(ex, i, p[3], f, parts);
        } else {
            send(ex, 404, error("Not found"));
        }
    }

    private void login(HttpExchange ex, Map<String, String> f) throws IOException {
        // Fields are compared exactly, without trimming; only blank values are rejected here.
        if (blank(f.get("username")) || blank(f.get("password"))) {
            send(ex, 422, error("username and password are required"));
            return;
        }
        for (User u : data.users) {
            if (u.username.equals(f.get("username")) && u.password.equals(f.get("password"))) {
                // The reply carries the profile fields but never the password.
                send(ex, 200, obj("id", u.id, "username", u.username, "name", u.name, "role", u.role, "level", u.level));
                return;
            }
        }
        // A wrong username and a wrong password give the same 401.
        send(ex, 401, error("Sai tên đăng nhập hoặc mật khẩu"));
    }

    /**
     * State changes (0 done, 1 waiting approval, 2 processing, 3 waiting assignment,
     * 4 coordinated handling, 5 spam):
     *   update   (expert's progress report, from 2-4) -> 1, its photos and video become the "after" ones
     *   check    (leader approves the report, from 1)  -> 0
     *   return   (leader sends it back, from 0-1)      -> 2
     *   command  (leader directs, from 2-4)            -> 2 when it was 3, else unchanged
     *   category (from 2-4)                            -> same state, new category and its expert
     *   spam     (from 1-4)                            -> 5
     * Each appends a history entry; 409 when the state does not allow it, 422 when text is missing.
     */
    private void act(HttpExchange ex, Issue i, String action, Map<String, String> f, List<Part> parts)
            throws IOException {
        // A missing description becomes "", which actions other than check and category later
        // reject as 422.
        String text = f.getOrDefault("description", "").trim();
        int[] from;
        // The default keeps the current state; only category relies on it.
        int to = i.state;
        switch (action) {
            case "update": from = new int[]{2, 3, 4}; to = 1; break;
            // Approval ignores any description sent and logs an empty one.
            case "check": from = new int[]{1}; to = 0; text = ""; break;
            case "return": from = new int[]{0, 1}; to = 2; break;
            // A command on a state-3 issue moves it to 2; on state 2 or 4 the state stays as it
            // is.
            case "command": from = new int[]{2, 3, 4}; to = i.state == 3 ? 2 : i.state; break;
            case "category": from = new int[]{2, 3, 4}; break;
            case "spam": from = new int[]{1, 2, 3, 4}; to = 5; break;
            default:
                send(ex, 404, error("Not found"));
                return;
        }
        // Copied into a local so the lambda below can capture it.
        int state = i.state;
        if (Arrays.stream(from).noneMatch(s -> s == state)) {
            send(ex, 409, error("Không thể thực hiện ở trạng thái hiện tại"));
            return;
        }
        Category newCategory = null;
        if (action.equals("category")) {
            // A missing or non-numeric category becomes 0, which is accepted only if some category
            // has id 0.
            newCategory = category(intOr(f.get("category"), 0));
            if (newCategory == null) {
                send(ex, 422, error("category is invalid"));
                return;
            }
            // The log text is generated here, so any description sent with a category change is
            // dropped.
            text = "Chuyển sang lĩnh vực " + newCategory.name;
        } else if (text.isEmpty() && !action.equals("check")) {
            send(ex, 422, error("description is required"));
            return;
        }
        if (action.equals("update")) {
            // At least one part must be named photos[]; once this holds, every file part is
            // stored, whatever its name.
            if (parts.stream().noneMatch(x -> x.name.equals("photos[]"))) {
                send(ex, 422, error("at least one photo is required"));
                return;
            }
            // Every rejection above returns before this point, so a 404, 409 or 422 leaves the
            // issue and the stored files unchanged.
            for (Part part : parts) {
                // Parts whose name starts with "video" join after_video; every other part joins
                // after_photo.
                boolean video = part.name.startsWith("video");
                // The extension runs from the last dot: "IMG.1.jpg" gives ".jpg", and a name with
                // no dot gives "".
                String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "";
                String name = "u" + (++uploads) + ext;
                files.put(i.id + "/after/" + name, part.data);
                (video ? i.after_video : i.after_photo).add(name);
            }
        }
        if (newCategory != null) {
            i.category = newCategory.id;
            i.assignee = newCategory.expert;
        }
        i.state = to;
        Log l = new Log();
        l.at = TIME.format(LocalDateTime.now());
        l.activity = action;
        // The acting user's id comes from the form field user and defaults to 0. issueJson shows
        // an empty name for an id that matches no user.
        l.user = intOr(f.get("user"), 0);
        l.description = text;
        i.log.add(l);
        // Replies 201 with the issue's new state.
        send(ex, 201, obj("message", "OK", "state", i.state));
    }

    /** Filters: ward id, category id, state ("2" stands for all of 2-4), deadline "1" = late only. */
    private Map<String, Object> issuePage(Map<String, String> q) {
        String ward = q.get("ward"), category = q.get("category"), state = q.get("state");
        // Starts from what the user may see, then applies each filter that was given. Ward ids
        // compare as strings, and category ids by their string form.
        List<Issue> list = ofUser(q.get("user")).stream()
                .filter(i -> blank(ward) || i.ward.equals(ward))
                .filter(i -> blank(category) || String.valueOf(i.category).equals(category))
                .filter(i -> blank(state) || (state.equals("2") ? i.state >= 2 && i.state <= 4
                        : String.valueOf(i.state).equals(state)))
                .filter(i -> !"1".equals(q.get("deadline")) || late(i))
                .sorted(Comparator.comparing((Issue i) -> i.createdAt).reversed())
                .collect(Collectors.toList());
        // A missing, non-numeric or below-1 page becomes page 1.
        int page = Math.max(1, intOr(q.get("page"), 1));
        // Ceiling division with at least one page: 23 issues give (23 + 9) / 10 = 3 pages, and 0
        // issues give 1.
        int last = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Object> rows = new ArrayList<>();
        // For page 3 of 23 issues, k runs from 20 to 22. A page past the last one gives empty rows
        // but the same totals.
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(list.size(), page * PAGE_SIZE); k++)
            rows.add(issueJson(list.get(k)));
        return obj("issues", rows, "current_page", page, "last_page", last, "per_page", PAGE_SIZE, "total", list.size());
    }

    private Map<String, Object> issueJson(Issue i) {
        List<Object> log = new ArrayList<>();
        for (Log l : i.log) {
            // Log users are looked up by the string form of their id; 0 or an unknown id shows as
            // "".
            User u = user(String.valueOf(l.user));
            log.add(obj("created_at", l.at, "activity", l.activity, "user", u == null ? "" : u.name,
                    "description", l.description));
        }
        User expert = user(String.valueOf(i.assignee));
        // Done (0) and spam (5) issues have no deadline.
        boolean closed = i.state == 0 || i.state == 5;
        // The deadline is the signed count of days left: "3" when due in three days, "-2" when two
        // days late. category_name requires the issue's category to exist.
        return obj("id", i.id, "state", i.state, "category", String.valueOf(i.category),
                "category_name", category(i.category).name, "ward", i.ward, "address", i.address,
                "description", i.description, "created_at", TIME.format(i.createdAt),
                "deadline", closed ? null : String.valueOf(daysLeft(i)),
                "assignments", expert == null ? "" : expert.name,
                "location", obj("lat", i.lat, "lng", i.lng),
                "photos", obj("before_photo", i.before_photo, "after_photo", i.after_photo),
                "videos", obj("before_video", i.before_video, "after_video", i.after_video),
                "log_documents", log, "rating_score", i.rating, "rating_comment", i.comment);
    }

    /** Overview counts, then one row per category and per ward, for the issues given. */
    private Map<String, Object> statistics(List<Issue> issues) {
        List<Object> categories = new ArrayList<>();
        for (Category c : data.categories)
            categories.add(counts(issues, i -> i.category == c.id, c.id, c.name));
        List<Object> wards = new ArrayList<>();
        for (Ward w : data.wards)
            wards.add(counts(issues, i -> i.ward.equals(w.id), Integer.parseInt(w.id), w.name));
        List<Object> state = new ArrayList<>();
        // A single overall row; its null id and name are left out of the JSON.
        state.add(counts(issues, i -> true, null, null));
        return obj("state", state, "category", categories, "ward", wards);
    }

    private Map<String, Object> counts(List<Issue> issues, Predicate<Issue> which, Integer id, String name) {
        List<Issue> l = issues.stream().filter(which).collect(Collectors.toList());
        // The total, then counts for state 0, state 1, states 2-4, late issues and state 5. Late
        // overlaps the open states, so the five counts can add up to more than the total.
        return obj("id", id, "name", name, "tatca", l.size(),
                "hoantat", l.stream().filter(i -> i.state == 0).count(),
                "choduyet", l.stream().filter(i -> i.state == 1).count(),
                "dangxuly", l.stream().filter(i -> i.state >= 2 && i.state <= 4).count(),
                "trehan", l.stream().filter(this::late).count(),
                "phananhao", l.stream().filter(i -> i.state == 5).count());
    }

    /** One row per ward or per category: count and average of the citizens' ratings. */
    private List<Object> ratings(List<Issue> issues, boolean byWard) {
        List<Object> rows = new ArrayList<>();
        List<Object[]> keys = new ArrayList<>();
        if (byWard)
            data.wards.forEach(w -> keys.add(new Object[]{w.id, w.name}));
        else
            data.categories.forEach(c -> keys.add(new Object[]{String.valueOf(c.id), c.name}));
        for (Object[] key : keys) {
            // A rating of 0 marks an unrated issue and is left out. Categories match by the string
            // form of their id, as the keys are built above.
            List<Issue> rated = issues.stream().filter(i -> i.rating > 0
                    && (byWard ? i.ward : String.valueOf(i.category)).equals(key[0])).collect(Collectors.toList());
            // A ward or category with no rated issue gets an average of 0 and a quantity of 0.
            double average = rated.stream().mapToInt(i -> i.rating).average().orElse(0);
            // Rounded to two decimals: an average of 4.6667 becomes 466.67, rounds to 467, and
            // gives 4.67.
            rows.add(obj("name", key[1], "rating_average", Math.round(average * 100) / 100.0,
                    "rating_quantity", rated.size()));
        }
        return rows;
    }

    /** A level naming a ward limits to that ward; any other level (e.g. "hc") is the whole district. */
    private List<Issue> ofLevel(String level) {
        boolean ward = data.wards.stream().anyMatch(w -> w.id.equals(level));
        // A level that names a ward keeps only that ward's issues; any other level keeps them all.
        return data.issues.stream().filter(i -> !ward || i.ward.equals(level)).collect(Collectors.toList());
    }

    /** An expert sees the issues assigned to them; others see their level; no user, everything. */
    private List<Issue> ofUser(String id) {
        User u = user(id);
        // Returns the seed's own list, which callers here only stream and never modify.
        if (u == null)
            return data.issues;
        // A role containing "expert" sees only the issues assigned to it, unless the role also
        // contains "master"; such a role is limited by its level instead.
        if (u.role.contains("expert") && !u.role.contains("master"))
            return data.issues.stream().filter(i -> i.assignee == u.id).collect(Collectors.toList());
        return ofLevel(u.level);
    }

    private long daysLeft(Issue i) {
        // Positive before the due date, 0 on it, negative after it.
        return ChronoUnit.DAYS.between(LocalDate.now(), i.dueDate);
    }

    private boolean late(Issue i) {
        // An issue due today is not late yet; closed issues are never late.
        return i.state != 0 && i.state != 5 && daysLeft(i) < 0;
    }

    private Issue issue(String id) {
        // Ids are compared as strings, so a null or non-numeric id simply finds no issue.
        return data.issues.stream().filter(i -> String.valueOf(i.id).equals(id)).findFirst().orElse(null);
    }

    private User user(String id) {
        return data.users.stream().filter(u -> String.valueOf(u.id).equals(id)).findFirst().orElse(null);
    }

    private Category category(int id) {
        // Returns null for an id that no category has.
        return data.categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private void send(HttpExchange ex, int code, Object body) throws IOException {
        raw(ex, code, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void raw(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // In HttpServer a length of 0 selects chunked encoding, which an empty uploaded file would
        // produce; close then ends the stream either way.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        // Closing completes the exchange, so every route must end with exactly one send or raw.
        ex.close();
    }

    private static Map<String, Object> error(String message) {
        return obj("error", message);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys sit at even positions and values at the following odd ones; an odd count of
        // arguments throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < kv.length; k += 2)
            m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** Decodes a query string or an application/x-www-form-urlencoded body (UTF-8). */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty())
            return m;
        // A pair without '=' maps to "", and a repeated key keeps its last value. URLDecoder turns
        // '+' into a space.
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            m.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Splits a multipart/form-data body into its parts. */
    private static List<Part> multipart(byte[] body, String type) {
        // The delimiter is "--" followed by whatever comes after "boundary=" in the header, with
        // quotes removed.
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        // Each loop finds the next delimiter, reads the headers up to the blank line, and keeps
        // the bytes in between as the part's data.
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            // Skips the delimiter and the CRLF that follows it.
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int head = indexOf(body, headEnd, start);
            // The closing "--boundary--" has no delimiter after it, so the loop stops there; it
            // also stops when a part has no header end before the next delimiter.
            if (next < 0 || head < 0 || head > next)
                break;
            Part part = new Part();
            // Only the part's headers are decoded as text; the data stays as bytes.
            Matcher m = DISPOSITION.matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
            while (m.find()) {
                if (m.group(1).equals("name"))
                    part.name = m.group(2);
                else
                    part.fileName = m.group(2);
            }
            // The data runs from just after the blank line (4 bytes) up to the CRLF (2 bytes) that
            // precedes the next delimiter.
            part.data = Arrays.copyOfRange(body, head + 4, next - 2);
            parts.add(part);
            // The next delimiter starts the next part.
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int k = from; k <= data.length - what.length; k++) {
            for (int j = 0; j < what.length; j++)
                if (data[k + j] != what[j])
                    continue outer;
            return k;
        }
        return -1;
    }

    /** A small solid PNG, standing for a photo of the seed. */
    private static byte[] png(int rgb) {
        // A 64 by 48 image filled with the one colour.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int intOr(String s, int otherwise) {
        try {
            // Leading and trailing spaces are allowed: " 12 " gives 12. A null or non-numeric
            // value ends in the catch and gives the default.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    // The seed's shape (seed.json); issues change in memory.

    static class Seed {
        List<User> users;
        List<Ward> wards;
        List<Category> categories;
        List<Camera> cameras;
        Version version;
        List<Issue> issues;
    }

    static class User {
        int id;
        String username, password, name, role, level;
    }

    static class Ward {
        String id, name;
    }

    static class Category {
        int id, expert;
        String name, code;
    }

    static class Camera {
        int id;
        String tenduong, link;
        double lat, lng;
    }

    /** Keys as the app's ResponseVersion reads them. */
    static class Version {
        boolean android_lock_leader, android_lock_people, ios_lock_leader, ios_lock_people;
        int android_leader, android_people, ios_leader, ios_people;
    }

    static class Issue {
        /**
         * A rating of 0 means the issue has not been rated.
         */
        int id, state, category, rating;
        /**
         * The default applies when the seed leaves a field out, because Gson builds these classes
         * through their no-argument constructors.
         */
        String ward, address, description, comment = "";
        double lat, lng;
        /** Days before today it was reported, and days from today to its deadline. */
        int created, due;
        List<String> before_photo = new ArrayList<>(), after_photo = new ArrayList<>();
        List<String> before_video = new ArrayList<>(), after_video = new ArrayList<>();
        List<Log> log = new ArrayList<>();
        /**
         * These transient fields are skipped by Gson and set in the constructor from created, due
         * and the category's expert.
         */
        transient LocalDateTime createdAt;
        transient LocalDate dueDate;
        transient int assignee;
    }

    static class Log {
        /**
         * ago counts days back from today and feeds the entry's time; user is the id shown by name
         * in issueJson.
         */
        int ago, user;
        String activity, description = "";
        /**
         * Seed entries get this in the constructor, and new entries get it in act.
         */
        transient String at;
    }

    static class Part {
        /**
         * name starts as "", so checks on it never meet null. A null fileName marks a plain form
         * field rather than a file.
         */
        String name = "", fileName;
        byte[] data;
    }
}
