/*
 * serve handles every request under the server's lock: a path under /KKSociaty/ goes to api, a PUT
 * stores its body in objects, anything else goes to get, and a null answer becomes a 404. LogOns
 * and RegisterUser check the last SMS code sent to the phone and issue a fresh UserKey, and every
 * other call must carry that id and key, so a later sign-in ends the earlier one. Likes, comments,
 * replies and notices take numbers from one counter, seq, which the Click calls record so that
 * unread counts hold only what came after. Seeded post times and event days count from the
 * server's start.
 */
package forum;

// Stand-in for the forum server that api/BlockChainApi.java names (the KKSociaty/ API and /minman.json), and for what
// the app also reaches there: the SMS gateway (each code is logged to stdout), the APK files, object storage for
// uploads (the Aliyun OSS SDK's PutObject, then GET of the object), the shared-article H5 page, the agreement and
// privacy pages, event pages and images. Everything is kept in memory; game areas, events, versions and the staff's
// posts (with their author) come from seed.json beside this file.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ForumServer {

    public static class User {
        public int id, area, opens;
        public String phone, name, pic = "", key;
        public final Set<Integer> reserved = new HashSet<>();
        long seenLike, seenComment, seenNotice;
    }

    /**
     * deleted: 0 live, 1 by the system, 2 by its author. recoverState: 1 once its author asked for it back. link: the
     * page a link-type post (XingZhiType 2) opens, set by the forum's staff ("" for a plain post). top: 1 when the
     * staff pinned it.
     */
    public static class Post {
        public int id, userId, gameId, type, time, deleted, deleteTime, recoverState, shares, top;
        public String title, content, imgInfo, videoList, deleteCause = "", recoverReason = "", link = "";
        public final List<Like> likes = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Like {
        public int userId, time;
        long seq;
    }

    public static class Comment {
        public int id, userId, time;
        public String msg;
        public final List<Like> likes = new ArrayList<>();
        public final List<Reply> replies = new ArrayList<>();
        long seq;
    }

    public static class Reply {
        public int id, fromUserId, toUserId, time;
        public String msg;
        long seq;
    }

    public static class Notice {
        public int id, userId, postId, time;
        public String title, message;
        long seq;
    }

    public static class Report {
        public int reason;
        public String targetId, content;
    }

    public static class Feedback {
        public int userId;
        public String content;
    }

    static class Area {
        int Id, districts, reserveFromDays, reserveToDays;
        String name, icon, banner, text, packageName, download;
    }

    static class Event {
        int Id, area, fromDays, toDays;
        String title, cover, link;
    }

    static class Version {
        int versionCode;
        String newversion, statemsg, updateurl;
    }

    static class Seed {
        List<Area> areas;
        List<Event> events;
        List<Version> versions;
        List<User> users;
        List<Post> posts;
    }

    /**
     * Something a user received: a like (type 0; comment set when it liked their comment), a comment on their post (1)
     * or a reply to them (2).
     */
    private static class Got {
        int type, time;
        long seq;
        User from;
        Post post;
        Comment comment;
        String text;
    }

    private static final int PAGE = 20;

    public final List<User> users = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** Phone number → the last SMS code sent to it, the only one that signs in. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Object storage: path → bytes. */
    public final Map<String, byte[]> objects = new HashMap<>();
    /** A new post shows as in review (PublishType 0) for this many seconds, then as approved. */
    public int reviewSeconds = 5;
    /** The next call of this API (e.g. "GetArticleList") fails (404), as a request lost on the way; set by tests. */
    public String failNext;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final int started = now();
    private final Seed seed;
    private final HttpServer http;
    private int nextId;
    private long seq;

    private ForumServer(int port) throws IOException {
        InputStream in = ForumServer.class.getResourceAsStream("seed.json");
        try (InputStreamReader reader = new InputStreamReader(in, UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        users.addAll(seed.users);
        posts.addAll(seed.posts);
        posts.forEach(p -> p.time += started);
        nextId = posts.stream().mapToInt(p -> p.id).max().orElse(0);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "forum");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Serves on 127.0.0.1:port (0 = a free port) until {@link #stop()}. */
    public static ForumServer start(int port) throws IOException {
        return new ForumServer(port);
    }

    public static void main(String[] args) throws IOException {
        ForumServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[forum] serving on " + server.url());
    }

    /** e.g. "http://127.0.0.1:12345/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized User user(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    public synchronized Post post(int id) {
        return posts.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = x.getRequestBody().readAllBytes();
            byte[] out = null;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                if (path.startsWith("/KKSociaty/")) {
                    String name = path.substring(11).trim();
                    boolean fail = name.equals(failNext);
                    failNext = fail ? null : failNext;
                    Map<String, Object> answer = fail ? null : api(name, form(new String(body, UTF_8)));
                    out = answer == null ? null : gson.toJson(answer).getBytes(UTF_8);
                } else if (x.getRequestMethod().equals("PUT")) {
                    objects.put(path, body);
                    out = new byte[0];
                } else {
                    out = get(path, form(x.getRequestURI().getRawQuery()));
                    type = path.endsWith(".json") ? type : path.endsWith(".html") ? "text/html; charset=utf-8"
                            : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : URLConnection.guessContentTypeFromName(path);
                }
            }
            int code = out == null ? 404 : 200;
            out = out == null ? "not found".getBytes(UTF_8) : out;
            x.getResponseHeaders().add("Content-Type", code == 404 || type == null ? "application/octet-stream" : type);
            x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            x.getResponseBody().write(out);
        } finally {
            x.close();
        }
    }

    private byte[] get(String path, Map<String, String> q) throws IOException {
        if (path.equals("/minman.json")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Version v : seed.versions) {
                rows.add(m("versionCode", v.versionCode, "newversion", v.newversion, "statemsg", v.statemsg,
                        "updateurl", url(v.updateurl)));
            }
            return gson.toJson(env(true, 0, "", rows)).getBytes(UTF_8);
        }
        if (objects.containsKey(path)) {
            return objects.get(path);
        }
        if (seed.versions.stream().anyMatch(v -> path.equals("/" + v.updateurl))
                || seed.areas.stream().anyMatch(a -> !a.download.isEmpty() && path.equals("/" + a.download))) {
            return ("MinMan stand-in package " + path + "\n").repeat(64).getBytes(UTF_8);
        }
        if (path.equals("/h5/article/index.html")) {
            Post p = live(i(q, "ArticleId"));
            return page(p == null ? "帖子不存在" : p.title, p == null ? "<p>帖子不存在或已被删除</p>"
                    : "<h1>" + esc(p.title) + "</h1><p>" + esc(byId(p.userId).name) + " · " + esc(area(p.gameId).name)
                    + "</p>" + p.content + "<p><a href=\"minman://open?ShareType=1&ArticleId=" + p.id
                    + "\">在App中打开</a></p>");
        }
        if (path.equals("/h5/event.html")) {
            Event e = seed.events.stream().filter(ev -> ev.Id == i(q, "Id")).findFirst().orElse(null);
            return e == null ? null : page(e.title, "<h1>" + esc(e.title) + "</h1><p>" + esc(area(e.area).name)
                    + "</p><p>活动时间：" + date(day(e.fromDays)) + " 至 " + date(day(e.toDays)) + "</p>");
        }
        if (path.equals("/agreement.html")) {
            return page("用户协议", "<h1>用户协议</h1><p>使用本应用即表示你同意遵守社区规则：文明发言，不发布违法、侵权或广告内容。"
                    + "违反规则的帖子会被系统删除，你可以在服务中心申请恢复。</p>");
        }
        if (path.equals("/privacy.html")) {
            return page("隐私政策", "<h1>隐私政策</h1><p>我们只保存你的手机号、昵称、头像和你发布的内容，用于登录和展示，"
                    + "不会提供给第三方。你可以随时修改资料或删除帖子。</p>");
        }
        return path.endsWith(".png") ? png(path) : null;
    }

    // ---------------------------------------------------------------------------------------------- API

    private Map<String, Object> api(String name, Map<String, String> f) {
        switch (name) {
            case "SMGSends": {
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(s(f, "PhoneNumber"), code);
                System.out.println("[forum] SMS code for " + s(f, "PhoneNumber") + ": " + code);
                return ok("验证码已发送");
            }
            case "IsRegisterByMobile":
                return env(user(s(f, "LoginName")) != null, 0, "", List.of());
            case "GetParameter":
                return env(users.stream().anyMatch(u -> u.name.equals(s(f, "UserName"))), 0, "", List.of());
            case "LogOns":
            case "RegisterUser": {
                String phone = s(f, "LoginName");
                User u = user(phone);
                if (!s(f, "MobileCode").equals(smsCodes.get(phone))) {
                    return no("验证码错误或已失效");
                }
                if (name.equals("LogOns") == (u == null)) {
                    return no(u == null ? "该手机号尚未注册" : "该手机号已注册");
                }
                if (u == null) {
                    u = new User();
                    u.id = 10001 + users.size();
                    u.phone = phone;
                    u.name = s(f, "UserName").isEmpty() ? "小野人" : s(f, "UserName");
                    u.pic = s(f, "PicPath");
                    users.add(u);
                }
                return login(u);
            }
            case "LogOn": {
                String mask = s(f, "LoginName");
                Pattern p = Pattern.compile(Pattern.quote(mask).replace("*", "\\E.\\Q"));
                for (User u : users) {
                    if (mask.contains("*") && p.matcher(u.phone).matches()) {
                        return login(u);
                    }
                }
                return no("用户不存在");
            }
            default:
        }
        User me = users.stream().filter(u -> String.valueOf(u.id).equals(s(f, "UserId")) && s(f, "UserKey").equals(u.key))
                .findFirst().orElse(null);
        if (me == null) {
            return env(false, 1, "您的账号已在其他设备登录，请重新登录", List.of());
        }
        int page = i(f, "PageIndex");
        Post p = live(i(f, name.equals("InvitationDetails") || name.equals("DeleteUserInvitation") ? "Id" : "ArticleId"));
        Comment c = p == null ? null : p.comments.stream().filter(cm -> String.valueOf(cm.id).equals(s(f, "CommentId")))
                .findFirst().orElse(null);
        Area area = area(i(f, name.equals("AddUserInvitation") ? "GameId" : "GameRegionId"));
        switch (name) {
            case "UserInfoEdit":
                if (users.stream().anyMatch(u -> u != me && u.name.equals(s(f, "UserName")))) {
                    return no("昵称已存在");
                }
                me.name = s(f, "UserName");
                me.pic = s(f, "PicPath");
                return ok("修改成功");
            case "AddPerCapitaStartup":
                me.opens++;
                return ok("");
            case "MySociatyInfo":
                return ok(List.of(m("UserId", String.valueOf(me.id), "LoginName", me.phone, "UserName", me.name,
                        "PicPath", me.pic, "ArticleNumber", list(q -> q.userId == me.id).size())));
            case "GetGameRegion": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Area a : seed.areas) {
                    rows.add(a.Id == me.area ? 0 : rows.size(), m("Id", a.Id, "GameRegionName", a.name,
                            "CoverLogoUrl", url(a.banner), "GameRegionLogoUrl", url(a.icon), "NumberDistricts", a.districts,
                            "InvitationNumber", list(q -> q.gameId == a.Id).size()));
                }
                return ok(rows);
            }
            case "AddUserInvitationLog":
            case "ReservationAdd":
                if (area == null) {
                    return no("专区不存在");
                }
                if (name.equals("ReservationAdd")) {
                    me.reserved.add(area.Id);
                    return ok("预约成功");
                }
                me.area = area.Id;
                return ok("");
            case "InvitationHomePage11":
            case "GameRegionHomePage": {
                Area a = name.equals("GameRegionHomePage") ? area : area(me.area);
                if (a == null) {
                    return env(false, 99, "请先选择专区", List.of());
                }
                return ok(List.of(m("GameRgionId", a.Id, "GameRgionName", a.name, "ReservationSTime", day(a.reserveFromDays),
                        "ReservationETime", day(a.reserveToDays), "IsReservation", me.reserved.contains(a.Id),
                        "GamePackName", a.packageName, "CoverLogoUrl", url(a.banner), "GameRegionLogo", url(a.icon),
                        "GameRegionText", a.text, "DownloadUrl", a.download.isEmpty() ? "" : url(a.download),
                        "Invitation", rows(page(list(q -> q.gameId == a.Id), page), me))));
            }
            case "RecommendPageHome": {
                List<Post> all = list(q -> true);
                all.sort(Comparator.comparingInt(q -> -q.likes.size() - q.comments.size()));
                return ok(rows(page(all, page), me));
            }
            case "ActivitiesPageHome":
                return ok(page(seed.events, page).stream().map(e -> m("ActivitiesId", e.Id, "GameRegionId", e.area,
                        "Title", e.title, "CoverPath", url(e.cover), "ActivitiesSDate", day(e.fromDays),
                        "ActivitiesEDate", day(e.toDays), "InterlinkageUrl", url(e.link),
                        "ActivitiesState", now() > day(e.toDays) ? 2 : now() >= day(e.fromDays) ? 1 : 0))
                        .collect(Collectors.toList()));
            case "SearchListNew": {
                String[] words = s(f, "SearchContent").trim().toLowerCase().split("\\s+");
                int in = i(f, "GameRegionId");
                return ok(rows(list(q -> (in == 0 || q.gameId == in) && List.of(words).stream()
                        .allMatch(w -> (q.title + " " + text(q.content)).toLowerCase().contains(w))), me));
            }
            case "InvitationDetails": {
                if (p == null) {
                    return no("帖子不存在或已被删除");
                }
                Map<String, Object> row = row(p, me);
                row.put("CommentList", page(p.comments, page).stream().map(cm -> m("CommentId", String.valueOf(cm.id),
                        "Date", cm.time, "IsDoLike", liked(cm.likes, me), "Level", 0, "LikeCount", cm.likes.size(),
                        "Msg", cm.msg, "ReplayCount", cm.replies.size(), "ReplayList", replies(cm.replies),
                        "UserId", cm.userId, "UserName", byId(cm.userId).name, "UserPic", byId(cm.userId).pic))
                        .collect(Collectors.toList()));
                return ok(List.of(row));
            }
            case "UserArticleCommentDetail":
                if (c == null) {
                    return no("评论不存在或已被删除");
                }
                return ok(List.of(m("ArticleUserId", p.userId, "CommentId", String.valueOf(c.id), "UserId", c.userId,
                        "UserName", byId(c.userId).name, "UserPic", byId(c.userId).pic, "IsDoLike", liked(c.likes, me),
                        "LikeCount", c.likes.size(), "Msg", c.msg, "Date", c.time, "ReplayCount", c.replies.size(),
                        "ReplayList", page(replies(c.replies), page))));
            case "UserArticleCommentAdd": {
                if (p == null) {
                    return no("帖子不存在或已被删除");
                }
                Comment cm = new Comment();
                cm.id = ++nextId;
                cm.userId = me.id;
                cm.msg = s(f, "Msg");
                cm.time = now();
                cm.seq = ++seq;
                p.comments.add(cm);
                return env(true, 0, String.valueOf(cm.id), List.of());
            }
            case "UserArticleReplayAdd": {
                if (c == null || byId(i(f, "ToUserId")) == null) {
                    return no("评论不存在或已被删除");
                }
                Reply r = new Reply();
                r.id = ++nextId;
                r.fromUserId = me.id;
                r.toUserId = i(f, "ToUserId");
                r.msg = s(f, "Msg");
                r.time = now();
                r.seq = ++seq;
                c.replies.add(r);
                return ok("回复成功");
            }
            case "AddUserArticleCommentLike":
                return c == null ? no("评论不存在或已被删除") : like(c.likes, me);
            case "DelUserArticleCommentLike":
                return c == null ? no("评论不存在或已被删除")
                        : c.likes.removeIf(l -> l.userId == me.id) ? ok("") : no("还没有赞过");
            case "AddUserArticleLike":
                return p == null ? no("帖子不存在或已被删除") : like(p.likes, me);
            case "DelUserArticleLike":
                return p != null && p.likes.removeIf(l -> l.userId == me.id) ? ok("") : no("还没有赞过");
            case "AddUserArticleShare":
                if (p == null) {
                    return no("帖子不存在或已被删除");
                }
                p.shares++;
                return ok("");
            case "PageReport": {
                Report r = new Report();
                r.targetId = s(f, "TargetId");
                r.content = s(f, "TargetContent");
                r.reason = i(f, "ReportReason");
                reports.add(r);
                Post target = live(i(f, "TargetId"));
                if (target != null) {
                    target.deleted = 1;
                    target.deleteTime = now();
                    target.deleteCause = "被举报：" + r.content;
                    Notice n = new Notice();
                    n.id = ++nextId;
                    n.userId = target.userId;
                    n.postId = target.id;
                    n.title = "帖子被删除";
                    n.message = "你的帖子《" + target.title + "》被举报，已被系统删除。如有异议，可在服务中心申请恢复。";
                    n.time = now();
                    n.seq = ++seq;
                    notices.add(n);
                }
                return ok("举报成功");
            }
            case "AddUserInvitation": {
                if (area == null) {
                    return no("请选择专区");
                }
                Post np = new Post();
                np.id = ++nextId;
                np.userId = me.id;
                np.gameId = area.Id;
                np.type = i(f, "Type");
                np.time = now();
                np.title = s(f, "Title");
                np.content = html(s(f, "cContent"));
                np.imgInfo = s(f, "ImgInfo");
                np.videoList = s(f, "VideoList");
                posts.add(np);
                return ok("发布成功");
            }
            case "DeleteUserInvitation":
                if (p == null || p.userId != me.id) {
                    return no("不能删除这个帖子");
                }
                p.deleted = 2;
                p.deleteTime = now();
                return ok("删除成功");
            case "UserInvitation":
                return ok(rows(page(list(q -> q.userId == me.id), page), me));
            case "DeleteArticleInfo": {
                List<Post> gone = posts.stream().filter(q -> q.userId == me.id && q.deleted == i(f, "Type"))
                        .sorted(Comparator.comparingInt(q -> -q.deleteTime)).collect(Collectors.toList());
                return ok(page(gone, page).stream().map(q -> m("UserId", q.userId, "ArticleId", q.id, "State", q.recoverState,
                        "cTitle", q.title, "Date", q.deleteTime, "DeletCause", q.deleteCause)).collect(Collectors.toList()));
            }
            case "MyApplicationRecover": {
                Post q = post(i(f, "ArticleId"));
                int type = i(f, "Type");
                if (q == null || q.userId != me.id || q.deleted != type || q.recoverState == 1) {
                    return no(q != null && q.recoverState == 1 ? "已提交过申请" : "该帖子不能恢复");
                }
                if (type == 2) {
                    q.deleted = 0;
                    return ok("恢复成功");
                }
                q.recoverState = 1;
                q.recoverReason = s(f, "ReasonsForApplication");
                return ok("申请已提交");
            }
            case "GroupMessageCount": {
                List<Got> likes = got(me, true);
                List<Got> comments = got(me, false);
                List<Notice> mine = notices(me);
                Got l = likes.isEmpty() ? null : likes.get(0);
                Got cm = comments.isEmpty() ? null : comments.get(0);
                Notice n = mine.isEmpty() ? null : mine.get(0);
                return ok(List.of(
                        category(3, "收到的赞", likes.stream().filter(g -> g.seq > me.seenLike).count(), l == null ? null : l.from,
                                l == null ? "" : l.from.name + (l.comment == null ? " 赞了你的帖子《" + l.post.title + "》" : " 赞了你的回帖：" + l.comment.msg), l == null ? 0 : l.time),
                        category(4, "收到的评论", comments.stream().filter(g -> g.seq > me.seenComment).count(),
                                cm == null ? null : cm.from, cm == null ? "" : cm.from.name + "：" + cm.text, cm == null ? 0 : cm.time),
                        category(1, "系统通知", mine.stream().filter(x -> x.seq > me.seenNotice).count(), null,
                                n == null ? "" : n.message, n == null ? 0 : n.time)));
            }
            case "ClickMyLike":
                me.seenLike = seq;
                return ok("");
            case "ClickMyComment":
                me.seenComment = seq;
                return ok("");
            case "ClickMySystemMessage":
                me.seenNotice = seq;
                return ok("");
            case "MyReceiveLikeList": {
                // one row per liked post or comment, its newest like first
                Map<Object, List<Got>> byLiked = new LinkedHashMap<>();
                for (Got g : got(me, true)) {
                    byLiked.computeIfAbsent(g.comment == null ? g.post : g.comment, k -> new ArrayList<>()).add(g);
                }
                return ok(page(new ArrayList<>(byLiked.values()), page).stream().map(likes -> {
                    Got g = likes.get(0);
                    return m("PageId", String.valueOf(g.post.id),
                            "ChildPageId", g.comment == null ? "" : String.valueOf(g.comment.id),
                            "Type", g.comment == null ? 1 : 2, "ArticleType", g.post.type,
                            "Comment", g.comment == null ? "" : g.comment.msg, "PageTitle", g.post.title,
                            "Banner", first(g.post), "GameStar", 0, "GameName", area(g.post.gameId).name, "Date", g.time,
                            "LikeCount", (g.comment == null ? g.post.likes : g.comment.likes).size(),
                            "GamePic", url(area(g.post.gameId).icon), "GameId", g.post.gameId, "ContentType", 0,
                            "UserLikeList", likes.stream().map(l -> m("Pic", l.from.pic, "Name", l.from.name,
                                    "Date", l.time, "UserId", l.from.id)).collect(Collectors.toList()));
                }).collect(Collectors.toList()));
            }
            case "MyReceiveCommentList":
                return ok(page(got(me, false), page).stream().map(g -> m("PageId", String.valueOf(g.post.id),
                        "ChildPageId", String.valueOf(g.comment.id), "Type", g.type, "ArticleType", g.post.type,
                        "Content", g.text, "PageTitle", g.post.title, "Banner", first(g.post), "GameStar", 0,
                        "GameName", area(g.post.gameId).name, "Date", g.time, "PageMsg", g.type == 2 ? g.comment.msg : "",
                        "UserPic", g.from.pic, "UserName", g.from.name, "UserId", g.from.id, "GameId", g.post.gameId,
                        "GamePic", url(area(g.post.gameId).icon), "Storey", g.post.comments.indexOf(g.comment) + 1,
                        "ContentType", g.type)).collect(Collectors.toList()));
            case "GroupMessageList":
                return ok(page(notices(me), page).stream().map(n -> m("ImageUrl", first(post(n.postId)),
                        "ArticleTitle", post(n.postId).title, "MessageId", String.valueOf(n.id), "Type", 1, "GroupTeamId", 0,
                        "MessageType", 1, "Message", n.message, "Title", n.title, "Pic", url("img/notice.png"),
                        "MessagePara", String.valueOf(n.postId), "ReadCount", n.seq > me.seenNotice ? 0 : 1,
                        "SendDate", n.time, "SendUserId", 0, "SendUserName", "系统通知", "SendUserPic", url("img/notice.png")))
                        .collect(Collectors.toList()));
            case "UserFeedback": {
                Feedback fb = new Feedback();
                fb.userId = me.id;
                fb.content = s(f, "Content");
                feedback.add(fb);
                return ok("提交成功");
            }
            default:
                return null;
        }
    }

    private Map<String, Object> login(User u) {
        u.key = UUID.randomUUID().toString().replace("-", "");
        return ok(List.of(m("UserId", String.valueOf(u.id), "LoginName", u.phone, "UserName", u.name, "PicPath", u.pic,
                "InviteCode", Integer.toString(u.id, 36).toUpperCase(), "AvailableCount", 0, "CreditScore", 0,
                "UserKey", u.key, "Sign", "")));
    }

    private Map<String, Object> category(int type, String title, long count, User from, String message, int date) {
        return m("Title", title, "MessageId", String.valueOf(type), "GroupName", title, "GroupPic", url("img/msg" + type + ".png"),
                "Type", type, "GroupTeamId", 0, "Count", (int) count, "MessageType", type, "Message", message, "SendDate", date,
                "SendUserId", from == null ? 0 : from.id, "SendUserName", from == null ? title : from.name,
                "SendUserPic", from == null ? url("img/msg" + type + ".png") : from.pic);
    }

    /** What others did to me, newest first: likes on my live posts and my comments, or comments on them and replies to me. */
    private List<Got> got(User me, boolean likes) {
        List<Got> all = new ArrayList<>();
        for (Post p : list(q -> true)) {
            for (Like l : likes && p.userId == me.id ? p.likes : List.<Like>of()) {
                all.add(got(0, l.userId, l.time, l.seq, p, null, ""));
            }
            for (Comment c : likes ? p.comments : List.<Comment>of()) {
                for (Like l : c.userId == me.id ? c.likes : List.<Like>of()) {
                    all.add(got(0, l.userId, l.time, l.seq, p, c, c.msg));
                }
            }
            for (Comment c : likes ? List.<Comment>of() : p.comments) {
                if (p.userId == me.id) {
                    all.add(got(1, c.userId, c.time, c.seq, p, c, c.msg));
                }
                for (Reply r : c.replies) {
                    if (r.toUserId == me.id) {
                        all.add(got(2, r.fromUserId, r.time, r.seq, p, c, r.msg));
                    }
                }
            }
        }
        all.removeIf(g -> g.from == me);
        all.sort(Comparator.comparingLong(g -> -g.seq));
        return all;
    }

    private Got got(int type, int from, int time, long seq, Post post, Comment comment, String text) {
        Got g = new Got();
        g.type = type;
        g.from = byId(from);
        g.time = time;
        g.seq = seq;
        g.post = post;
        g.comment = comment;
        g.text = text;
        return g;
    }

    private List<Notice> notices(User me) {
        return notices.stream().filter(n -> n.userId == me.id).sorted(Comparator.comparingLong(n -> -n.seq))
                .collect(Collectors.toList());
    }

    /** Live posts that pass the test, pinned ones first, then newest first. */
    private List<Post> list(Predicate<Post> test) {
        return posts.stream().filter(p -> p.deleted == 0 && test.test(p))
                .sorted(Comparator.comparingInt((Post p) -> -p.top).thenComparingInt(p -> -p.id))
                .collect(Collectors.toList());
    }

    private List<Map<String, Object>> rows(List<Post> list, User me) {
        return list.stream().map(p -> row(p, me)).collect(Collectors.toList());
    }

    /** One post with the keys of PostListBean, PostBean, SearchBean and PostCommentBean. */
    private Map<String, Object> row(Post p, User me) {
        String text = text(p.content);
        return m("Id", p.id, "UserId", p.userId, "UserName", byId(p.userId).name, "UserPic", byId(p.userId).pic,
                "OneText", text.substring(0, Math.min(text.length(), 60)), "cTitle", p.title, "IsTop", p.top,
                "PublishType", now() - p.time >= reviewSeconds ? 1 : 0, "GameId", p.gameId, "cContent", p.content,
                "PushTime", p.time, "GameName", area(p.gameId).name, "ImgInfo", p.imgInfo, "VideoList", p.videoList,
                "InvitationLike", p.likes.size(), "InvitationComment", p.comments.size(),
                "IsDoLike", liked(p.likes, me), "XingZhiType", p.link.isEmpty() ? 0 : 2,
                "ExternalLinks", p.link, "InvitatImgae", pics(p));
    }

    /** The picture URLs of the editor's ImgInfo list. */
    private static List<String> pics(Post p) {
        List<String> pics = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(p.imgInfo).getAsJsonArray()) {
                pics.add(e.getAsJsonObject().get("pic").getAsString());
            }
        } catch (RuntimeException notImages) {
            // ImgInfo was "" or not the editor's list
        }
        return pics;
    }

    private static String first(Post p) {
        List<String> pics = pics(p);
        return pics.isEmpty() ? "" : pics.get(0);
    }

    /** Replies newest first, with the keys of ReplayListBean. */
    private List<Map<String, Object>> replies(List<Reply> replies) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Reply r : replies) {
            User from = byId(r.fromUserId);
            User to = byId(r.toUserId);
            rows.add(0, m("ReplayId", String.valueOf(r.id), "fromUserId", from.id, "fromUserName", from.name,
                    "fromUserPic", from.pic, "toUserId", to.id, "toUserName", to.name, "toUserPic", to.pic, "LikeCount", 0,
                    "Msg", r.msg, "Date", r.time));
        }
        return rows;
    }

    /** Keeps who liked and when, unless they already did. */
    private Map<String, Object> like(List<Like> likes, User me) {
        if (liked(likes, me)) {
            return no("已经赞过了");
        }
        Like l = new Like();
        l.userId = me.id;
        l.time = now();
        l.seq = ++seq;
        likes.add(l);
        return ok("");
    }

    private static boolean liked(List<Like> likes, User me) {
        return likes.stream().anyMatch(l -> l.userId == me.id);
    }

    private Post live(int id) {
        Post p = post(id);
        return p == null || p.deleted != 0 ? null : p;
    }

    private User byId(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private Area area(int id) {
        return seed.areas.stream().filter(a -> a.Id == id).findFirst().orElse(null);
    }

    private long day(int days) {
        return started + days * 86400L;
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private String url(String path) {
        return url() + path;
    }

    // ---------------------------------------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> all, int pageIndex) {
        int from = Math.max(pageIndex - 1, 0) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    private static Map<String, Object> env(boolean isSuccess, int state, String msg, List<?> data) {
        return m("IsSuccess", isSuccess, "State", state, "Msg", msg, "ObjData", data);
    }

    private static Map<String, Object> ok(List<?> data) {
        return env(true, 0, "", data);
    }

    private static Map<String, Object> ok(String msg) {
        return env(true, 0, msg, List.of());
    }

    private static Map<String, Object> no(String msg) {
        return env(false, 0, msg, List.of());
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            map.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return map;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> f = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return f;
    }

    private static String s(Map<String, String> f, String key) {
        return f.getOrDefault(key, "");
    }

    private static int i(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(s(f, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The app sends cContent through HttpUtils.html2String (Base64 of the HTML); plain HTML is kept as it is. */
    private static String html(String sent) {
        try {
            return sent.contains("<") ? sent : new String(Base64.getDecoder().decode(sent.replaceAll("\\s", "")), UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return sent;
        }
    }

    private static String text(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8);
    }

    /** A plain square in a colour taken from the path, for the icons, banners and logos the app names. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() | 0x404040));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
