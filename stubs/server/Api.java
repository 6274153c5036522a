// Part of the server stand-in (stubs/server) for the app's REST server: its endpoints.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.Store.Assessment;
import server.Store.Banner;
import server.Store.Channel;
import server.Store.Image;
import server.Store.Note;
import server.Store.Reply;
import server.Store.SmsCode;
import server.Store.Topic;
import server.Store.User;

/** The endpoints of the stand-in server: each reads the request and the store and answers JSON. */
final class Api {

    static final int PAGE_SIZE = 10;
    static final int GROUP_PREVIEW = 4;
    static final int MIN_POSTS_FOR_CHANNEL = 2;
    static final int MAX_CHANNELS_PER_USER = 3;

    /** One call: merged params, uploaded files, the base URL from the Host header, the caller. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        String base;
        User caller;

        String raw(String name) {
            return params.getOrDefault(name, "");
        }

        String get(String name) {
            return raw(name).trim();
        }

        /** The trimmed param when it was sent, else the current value. */
        String get(String name, String current) {
            return params.containsKey(name) ? get(name) : current;
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Store s;
    private final Map<String, Function<Req, JSONObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(Store store) {
        this.s = store;
        routes.put("/Common/SMS", this::sms);
        routes.put("/User/SignIn", this::signIn);
        routes.put("/User/UserInfo", this::userInfo);
        routes.put("/User/SetUserInfo", this::setUserInfo);
        routes.put("/Common/UploadImg", this::uploadImg);
        routes.put("/User/SignOut", this::signOut);
        routes.put("/Posts/HotPostsList", r -> topics(r, t -> true, HOTTEST));
        routes.put("/Posts/PostsList", r -> channelTopics(r, NEWEST));
        routes.put("/Posts/ChannelNewPostsList", r -> channelTopics(r, NEWEST));
        routes.put("/Posts/ChannelHotPostsList", r -> channelTopics(r, HOTTEST));
        routes.put("/Posts/UserPostsList", this::userPosts);
        routes.put("/Posts/AddPosts", this::addPosts);
        routes.put("/Posts/SupportPosts", this::supportPosts);
        routes.put("/Posts/ReportPosts", this::reportPosts);
        routes.put("/Posts/BlockPosts", this::blockPosts);
        routes.put("/Posts/DeletePosts", this::deletePosts);
        routes.put("/Reply/ReplyList", this::replyList);
        routes.put("/Reply/AddReply", this::addReply);
        routes.put("/Reply/SupportReply", this::supportReply);
        routes.put("/Channel/ChannelList", this::channelList);
        routes.put("/Channel/ChannelDetails", r -> ok().fluentPut("channel", channelJson(channelParam(r), r.base)));
        routes.put("/Channel/AddChannelCondition", r -> page(conditions(r.caller), r, c -> c));
        routes.put("/Channel/AddChannel", this::addChannel);
        routes.put("/Channel/UserChannelHistory", this::userChannelHistory);
        routes.put("/Common/NewActivity", this::newActivity);
        routes.put("/Notification/List", this::notificationList);
        routes.put("/Notification/Read", this::notificationRead);
        routes.put("/Common/Feedback", this::feedback);
        routes.put("/User/SetTradePassword", this::setTradePassword);
        routes.put("/User/UpdateTradePassword", this::updateTradePassword);
        routes.put("/Trade/Assessments", this::assessments);
        routes.put("/Common/Encrypt", this::encrypt);
    }

    boolean serves(String path) {
        return routes.containsKey(path);
    }

    /** Answers one call; the caller of this method holds the store's lock. */
    JSONObject call(String path, Req r) {
        r.caller = s.userByToken(r.get("token"));
        try {
            return routes.get(path).apply(r);
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        }
    }

    static JSONObject error(int code, String message) {
        return new JSONObject(true).fluentPut("errorCode", code).fluentPut("message", message).fluentPut("show", true);
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("errorCode", 0).fluentPut("message", "");
    }

    /** Error codes: 1 invalid input, 2 SMS code, 3 not allowed, 4 not found, 5 conditions unmet, 6 login. */
    private static void check(boolean condition, int code, String message) {
        if (!condition) {
            throw new ApiError(code, message);
        }
    }

    private static void check(boolean condition, String message) {
        check(condition, 1, message);
    }

    private static User need(Req r) {
        check(r.caller != null, 6, "请重新登录");
        return r.caller;
    }

    private static <T> JSONObject page(List<T> items, Req r, Function<T, JSONObject> render) {
        int pageIndex = Math.max(0, r.getInt("pageIndex", 0));
        JSONArray data = new JSONArray();
        for (int i = pageIndex * PAGE_SIZE; i < Math.min(items.size(), (pageIndex + 1) * PAGE_SIZE); i++) {
            data.add(render.apply(items.get(i)));
        }
        return ok().fluentPut("data", data).fluentPut("total", items.size()).fluentPut("pageIndex", pageIndex);
    }

    // ---- login and profile

    private static String phone(Req r) {
        String phone = r.get("phone").replaceAll("\\D", "");
        check(phone.matches("1\\d{10}"), "请输入正确的手机号");
        return phone;
    }

    private JSONObject sms(Req r) {
        String phone = phone(r);
        SmsCode sent = new SmsCode();
        sent.code = String.format("%06d", random.nextInt(1_000_000));
        sent.expires = System.currentTimeMillis() + Store.SMS_LIFETIME;
        s.smsCodes.put(phone, sent);
        s.lastSmsCodes.put(phone, sent.code);
        System.out.println("SMS code for " + phone + ": " + sent.code);
        return ok();
    }

    private JSONObject signIn(Req r) {
        String phone = phone(r);
        String code = r.get("code");
        check(!code.isEmpty(), "请输入验证码");
        SmsCode sent = s.smsCodes.get(phone);
        check(sent != null, 2, "请先获取验证码");
        if (sent.expires < System.currentTimeMillis()) {
            s.smsCodes.remove(phone);
            throw new ApiError(2, "验证码已过期，请重新获取");
        }
        check(sent.code.equals(code), 2, "验证码错误");
        s.smsCodes.remove(phone);
        User u = s.userByPhone(phone);
        if (u == null) {
            u = s.addUser(phone, "用户" + phone.substring(7), true);
        }
        return ok().fluentPut("userId", u.id).fluentPut("token", s.issueToken(u.id));
    }

    /** The user named by otherUserId, or the caller when it is empty. */
    private User userParam(Req r) {
        String id = r.get("otherUserId");
        if (id.isEmpty() || id.equals("0")) {
            return need(r);
        }
        check(s.users.containsKey(id), 4, "用户不存在");
        return s.users.get(id);
    }

    private JSONObject userInfo(Req r) {
        User u = userParam(r);
        JSONObject o = ok();
        o.putAll(userJson(u, r.base));
        if (u == r.caller) {
            o.fluentPut("phone", u.phone).fluentPut("tradePassword", u.tradePasswordHash != null);
        }
        return o;
    }

    private JSONObject setUserInfo(Req r) {
        User u = need(r);
        String nickname = r.get("nickname", u.nickname);
        String gender = r.get("gender", String.valueOf(u.male));
        String birthday = r.get("birthday", u.birthday);
        check(!nickname.isEmpty(), "请输入昵称");
        check(gender.matches("true|false|1|0"), "性别不正确");
        LocalDate date = null;
        try {
            date = birthday.isEmpty() ? null : LocalDate.parse(birthday, DateTimeFormatter.ofPattern("uuuu-M-d"));
        } catch (DateTimeParseException e) {
            throw new ApiError(1, "生日格式应为yyyy-MM-dd");
        }
        u.nickname = nickname;
        u.male = gender.equals("true") || gender.equals("1");
        u.birthday = date == null ? "" : date.toString();
        u.city = r.get("city", u.city);
        u.school = r.get("school", u.school);
        u.profile = r.get("profile", u.profile);
        if (!r.get("headShowUrl").isEmpty()) {
            u.avatar = r.get("headShowUrl");
        }
        return ok();
    }

    private JSONObject uploadImg(Req r) {
        need(r);
        Image img = uploadedImage(r);
        check(img != null, "请选择图片");
        return ok().fluentPut("fileName", abs(r.base, img.url));
    }

    /** Stores the first file part as an image; null when none was sent. */
    private Image uploadedImage(Req r) {
        if (r.files.isEmpty() || r.files.get(0).length == 0) {
            return null;
        }
        Image img = s.storeImage(r.files.get(0));
        check(img != null, "只支持PNG、JPEG或GIF图片");
        return img;
    }

    private JSONObject signOut(Req r) {
        s.tokens.remove(r.get("token"));
        return ok();
    }

    // ---- topics

    private static final Comparator<Topic> NEWEST =
            Comparator.comparingLong((Topic t) -> t.created).thenComparingInt(t -> Integer.parseInt(t.id)).reversed();

    private static final Comparator<Topic> HOTTEST =
            Comparator.comparingInt((Topic t) -> -(t.supporters.size() + 2 * t.replyCount)).thenComparing(NEWEST);

    /** Topics that are not deleted nor blocked by the caller, filtered, sorted and paged. */
    private JSONObject topics(Req r, Predicate<Topic> filter, Comparator<Topic> order) {
        List<Topic> list = s.topics.values().stream()
                .filter(t -> !t.deleted && (r.caller == null || !t.blockedBy.contains(r.caller.id)))
                .filter(filter).sorted(order).collect(Collectors.toList());
        return page(list, r, t -> topicJson(t, r));
    }

    private JSONObject channelTopics(Req r, Comparator<Topic> order) {
        Channel c = channelParam(r);
        return topics(r, t -> t.channelId == c.id, order);
    }

    private JSONObject userPosts(Req r) {
        User u = userParam(r);
        return topics(r, t -> t.userId.equals(u.id), NEWEST);
    }

    private Topic topicParam(Req r) {
        Topic t = s.topics.get(r.get("postsId"));
        check(t != null && !t.deleted, 4, "帖子不存在或已删除");
        return t;
    }

    private JSONObject addPosts(Req r) {
        User u = need(r);
        Channel c = channelParam(r);
        String content = r.get("content");
        check(c.category != 1 || !content.isEmpty(), "请输入内容");
        Image img = uploadedImage(r);
        check(!content.isEmpty() || img != null, "请输入内容或选择一张图片");
        Topic t = s.addTopic(c.id, u.id, content, img == null ? List.of() : List.of(img), System.currentTimeMillis());
        return ok().fluentPut("postsId", t.id);
    }

    private JSONObject supportPosts(Req r) {
        User u = need(r);
        Topic t = topicParam(r);
        t.supporters.add(u.id);
        return ok().fluentPut("supportCount", t.supporters.size());
    }

    private JSONObject reportPosts(Req r) {
        User u = need(r);
        Topic t = topicParam(r);
        t.reporters.add(u.id);
        return ok();
    }

    private JSONObject blockPosts(Req r) {
        User u = need(r);
        Topic t = topicParam(r);
        t.blockedBy.add(u.id);
        return ok();
    }

    private JSONObject deletePosts(Req r) {
        User u = need(r);
        Topic t = topicParam(r);
        check(t.userId.equals(u.id), 3, "只能删除自己的帖子");
        t.deleted = true;
        return ok();
    }

    // ---- replies

    /**
     * Replies by floor (descending with desc=1), the author's only with posterOnly=1. The cursor
     * "start" is the floor to go on from (0 = the beginning, or the "floor" param when sent);
     * "pageStart" answers the floor that starts the next page, or 0 when there is none.
     */
    private JSONObject replyList(Req r) {
        Topic t = topicParam(r);
        boolean desc = r.getInt("desc", 0) == 1;
        boolean posterOnly = r.getInt("posterOnly", 0) == 1;
        int cursor = r.getInt("start", 0) > 0 ? r.getInt("start", 0) : Math.max(0, r.getInt("floor", 0));
        Comparator<Reply> byFloor = Comparator.comparingInt(reply -> reply.floor);
        List<Reply> list = s.replies.values().stream()
                .filter(reply -> reply.topicId.equals(t.id) && (!posterOnly || reply.userId.equals(t.userId)))
                .filter(reply -> cursor <= 0 || (desc ? reply.floor <= cursor : reply.floor >= cursor))
                .sorted(desc ? byFloor.reversed() : byFloor).collect(Collectors.toList());
        JSONArray data = new JSONArray();
        list.stream().limit(PAGE_SIZE).forEach(reply -> data.add(replyJson(reply, r)));
        int next = list.size() > PAGE_SIZE ? list.get(PAGE_SIZE).floor : 0;
        return ok().fluentPut("posts", topicJson(t, r)).fluentPut("data", data).fluentPut("pageStart", next)
                .fluentPut("total", t.replyCount);
    }

    private JSONObject addReply(Req r) {
        User u = need(r);
        Topic t = topicParam(r);
        String content = r.get("content");
        check(!content.isEmpty(), "回复内容不能为空");
        int quoteId = r.getInt("quote", 0);
        Reply quote = s.replies.get(quoteId);
        check(quoteId <= 0 || (quote != null && quote.topicId.equals(t.id)), 4, "引用的回复不存在");
        Reply reply = s.addReply(t, u.id, content, quote, System.currentTimeMillis());
        return ok().fluentPut("replyId", String.valueOf(reply.id)).fluentPut("floor", reply.floor);
    }

    private JSONObject supportReply(Req r) {
        User u = need(r);
        Reply reply = s.replies.get(r.getInt("replyId", -1));
        check(reply != null && !s.topics.get(reply.topicId).deleted, 4, "回复不存在");
        reply.supporters.add(u.id);
        return ok().fluentPut("supportCount", reply.supporters.size());
    }

    // ---- channels

    private Channel channelParam(Req r) {
        Channel c = s.channels.get(r.getInt("channelId", -1));
        check(c != null, 4, "频道不存在");
        return c;
    }

    private List<Channel> channelsOf(int tid) {
        return s.channels.values().stream().filter(c -> c.tid == tid).collect(Collectors.toList());
    }

    /** With tid: that group's channels, paged. Without: every group with its first channels, and the slider. */
    private JSONObject channelList(Req r) {
        if (!r.get("tid").isEmpty()) {
            int tid = r.getInt("tid", -1);
            check(s.groups.containsKey(tid), 4, "频道分类不存在");
            return page(channelsOf(tid), r, c -> channelJson(c, r.base));
        }
        JSONArray slider = new JSONArray();
        s.banners.stream().filter(b -> b.slider).forEach(b -> slider.add(bannerJson(b, r.base)));
        JSONArray groups = new JSONArray();
        for (Map.Entry<Integer, String> g : s.groups.entrySet()) {
            List<Channel> list = channelsOf(g.getKey());
            JSONArray shown = new JSONArray();
            list.stream().limit(GROUP_PREVIEW).forEach(c -> shown.add(channelJson(c, r.base)));
            if (!list.isEmpty()) {
                groups.add(new JSONObject(true).fluentPut("tid", g.getKey()).fluentPut("title", g.getValue())
                        .fluentPut("showMore", list.size() > GROUP_PREVIEW).fluentPut("list", shown));
            }
        }
        return ok().fluentPut("slider", slider).fluentPut("data", groups);
    }

    private List<JSONObject> conditions(User u) {
        long posts = u == null ? 0 : s.topics.values().stream().filter(t -> !t.deleted && t.userId.equals(u.id)).count();
        long created = u == null ? 0 : s.channels.values().stream().filter(c -> c.createrId.equals(u.id)).count();
        return List.of(condition("已登录", u != null),
                condition("至少发过" + MIN_POSTS_FOR_CHANNEL + "个帖子（已发" + posts + "个）", posts >= MIN_POSTS_FOR_CHANNEL),
                condition("创建的频道少于" + MAX_CHANNELS_PER_USER + "个（已创建" + created + "个）",
                        created < MAX_CHANNELS_PER_USER));
    }

    private static JSONObject condition(String txt, boolean meet) {
        return new JSONObject(true).fluentPut("txt", txt).fluentPut("meet", meet);
    }

    private JSONObject addChannel(Req r) {
        User u = need(r);
        String name = r.get("name");
        String profile = r.get("profile");
        int category = r.getInt("category", 0);
        check(!name.isEmpty() && !profile.isEmpty(), "请输入完整");
        check(category == 1 || category == 2, "请选择频道类型");
        for (JSONObject c : conditions(u)) {
            check(c.getBooleanValue("meet"), 5, "未满足创建条件：" + c.getString("txt"));
        }
        check(s.channels.values().stream().noneMatch(c -> c.title.equalsIgnoreCase(name)), "频道名称已被使用");
        Channel c = s.addChannel(Store.USER_GROUP, name, category, u.id, profile, true);
        return ok().fluentPut("channelId", c.id);
    }

    /** Channels the user created (newest first), then those the user posted in. */
    private JSONObject userChannelHistory(Req r) {
        User u = userParam(r);
        Set<Channel> set = new LinkedHashSet<>();
        s.channels.values().stream().filter(c -> c.createrId.equals(u.id))
                .sorted(Comparator.comparingInt((Channel c) -> c.id).reversed()).forEach(set::add);
        s.topics.values().stream().filter(t -> !t.deleted && t.userId.equals(u.id)).sorted(NEWEST)
                .forEach(t -> set.add(s.channels.get(t.channelId)));
        return page(new ArrayList<>(set), r, c -> channelJson(c, r.base));
    }

    private JSONObject newActivity(Req r) {
        List<Banner> list = s.banners.stream().filter(b -> !b.slider).collect(Collectors.toList());
        return page(list, r, b -> bannerJson(b, r.base));
    }

    // ---- notifications

    /** One page of the caller's notifications, newest first, grouped by section in order of appearance. */
    private JSONObject notificationList(Req r) {
        User u = need(r);
        List<Note> list = s.notes.stream().filter(n -> n.toUserId.equals(u.id))
                .sorted(Comparator.comparingLong((Note n) -> n.created).thenComparingInt(n -> n.nid).reversed())
                .collect(Collectors.toList());
        int pageIndex = Math.max(0, r.getInt("pageIndex", 0));
        Map<String, JSONArray> sections = new LinkedHashMap<>();
        list.stream().skip((long) pageIndex * PAGE_SIZE).limit(PAGE_SIZE)
                .forEach(n -> sections.computeIfAbsent(n.section, k -> new JSONArray()).add(noteJson(n, r.base)));
        JSONArray data = new JSONArray();
        sections.forEach((title, items) -> data.add(new JSONObject(true).fluentPut("title", title).fluentPut("list", items)));
        return ok().fluentPut("data", data).fluentPut("total", list.size()).fluentPut("pageIndex", pageIndex);
    }

    private Note noteParam(Req r) {
        User u = need(r);
        int nid = r.getInt("nid", -1);
        Note note = s.notes.stream().filter(n -> n.nid == nid && n.toUserId.equals(u.id)).findFirst().orElse(null);
        check(note != null, 4, "消息不存在");
        return note;
    }

    private JSONObject notificationRead(Req r) {
        noteParam(r).status = 2;
        return ok();
    }

    // ---- library screens

    private JSONObject feedback(Req r) {
        String content = r.get("content");
        check(!content.isEmpty(), "请输入反馈内容");
        s.feedback.add((r.caller == null ? "guest" : r.caller.id) + ": " + content);
        return ok();
    }

    private JSONObject setTradePassword(Req r) {
        User u = need(r);
        check(u.tradePasswordHash == null, "交易密码已设置");
        u.tradePasswordHash = hash(newPassword(r.raw("tradePassword"), r.raw("confirmPassword")));
        return ok();
    }

    private JSONObject updateTradePassword(Req r) {
        User u = need(r);
        check(u.tradePasswordHash != null, "尚未设置交易密码");
        check(hash(r.raw("oldPassword")).equals(u.tradePasswordHash), "原交易密码错误");
        u.tradePasswordHash = hash(newPassword(r.raw("newPassword1"), r.raw("newPassword2")));
        return ok();
    }

    private static String newPassword(String password, String confirm) {
        check(password.length() >= 6, "交易密码至少6位");
        check(password.equals(confirm), "两次输入的密码不一致");
        return password;
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject assessments(Req r) {
        String teacherId = r.get("teacherId");
        String id = teacherId.isEmpty() || teacherId.equals("-1") ? need(r).id : teacherId;
        List<Assessment> list = s.assessments.stream().filter(a -> a.teacherId.equals(id))
                .sorted(Comparator.comparingLong((Assessment a) -> a.created).reversed()).collect(Collectors.toList());
        return page(list, r, a -> {
            User u = s.users.get(a.userId);
            return new JSONObject(true).fluentPut("score", a.score).fluentPut("teacherId", Integer.parseInt(a.teacherId))
                    .fluentPut("userId", Integer.parseInt(u.id)).fluentPut("nickname", u.nickname)
                    .fluentPut("headShow", abs(r.base, u.avatar)).fluentPut("content", a.content)
                    .fluentPut("createDate", format("yyyy-MM-dd", a.created));
        });
    }

    /** Encodes the content, with the caller's id, into the string the QR code shows. */
    private JSONObject encrypt(Req r) {
        String content = r.get("content");
        check(!content.isEmpty(), "内容不能为空");
        String owner = r.caller == null ? "0" : r.caller.id;
        byte[] text = (owner + ":" + content).getBytes(StandardCharsets.UTF_8);
        return ok().fluentPut("data", Base64.getUrlEncoder().withoutPadding().encodeToString(text));
    }

    // ---- JSON shapes

    static String abs(String base, String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        return url.startsWith("/") ? base + url : url;
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    JSONObject userJson(User u, String base) {
        return new JSONObject(true).fluentPut("userId", u.id).fluentPut("nickname", u.nickname)
                .fluentPut("headShowUrl", abs(base, u.avatar)).fluentPut("gender", u.male)
                .fluentPut("birthday", u.birthday).fluentPut("city", u.city).fluentPut("school", u.school)
                .fluentPut("profile", u.profile);
    }

    JSONObject topicJson(Topic t, Req r) {
        User u = s.users.get(t.userId);
        JSONArray images = new JSONArray();
        for (Image img : t.images) {
            String url = abs(r.base, img.url);
            images.add(new JSONObject(true).fluentPut("previewUrl", url).fluentPut("sourceUrl", url)
                    .fluentPut("width", img.width).fluentPut("height", img.height).fluentPut("isGif", img.gif ? 1 : 0));
        }
        return new JSONObject(true).fluentPut("postsId", t.id).fluentPut("channelId", t.channelId)
                .fluentPut("userId", u.id).fluentPut("nickname", u.nickname).fluentPut("headShowUrl", abs(r.base, u.avatar))
                .fluentPut("gender", u.male).fluentPut("content", t.content)
                .fluentPut("createDate", format("yyyy-MM-dd HH:mm", t.created)).fluentPut("replyCount", t.replyCount)
                .fluentPut("supportCount", t.supporters.size())
                .fluentPut("support", r.caller != null && t.supporters.contains(r.caller.id)).fluentPut("image", images);
    }

    JSONObject replyJson(Reply reply, Req r) {
        User u = s.users.get(reply.userId);
        JSONObject o = new JSONObject(true).fluentPut("replyId", String.valueOf(reply.id)).fluentPut("postId", reply.id)
                .fluentPut("topicId", reply.topicId).fluentPut("userId", u.id).fluentPut("nickname", u.nickname)
                .fluentPut("headShowUrl", abs(r.base, u.avatar)).fluentPut("gender", u.male)
                .fluentPut("content", reply.content).fluentPut("createDate", format("yyyy-MM-dd HH:mm", reply.created))
                .fluentPut("floor", String.valueOf(reply.floor)).fluentPut("supportCount", reply.supporters.size())
                .fluentPut("support", r.caller != null && reply.supporters.contains(r.caller.id));
        Reply quote = s.replies.get(reply.quoteId);
        if (quote != null) {
            User qu = s.users.get(quote.userId);
            o.put("quote", new JSONObject(true).fluentPut("replyId", String.valueOf(quote.id)).fluentPut("postId", quote.id)
                    .fluentPut("userId", qu.id).fluentPut("nickname", qu.nickname).fluentPut("content", quote.content)
                    .fluentPut("floor", String.valueOf(quote.floor)));
        }
        return o;
    }

    JSONObject channelJson(Channel c, String base) {
        User creator = s.users.get(c.createrId);
        long posts = s.topics.values().stream().filter(t -> !t.deleted && t.channelId == c.id).count();
        return new JSONObject(true).fluentPut("channelId", c.id).fluentPut("title", c.title)
                .fluentPut("subTitle", posts + "个帖子").fluentPut("imageUrl", abs(base, c.imageUrl))
                .fluentPut("category", c.category).fluentPut("createrId", c.createrId)
                .fluentPut("createrNickname", creator == null ? "" : creator.nickname).fluentPut("profile", c.profile)
                .fluentPut("showHot", c.showHot).fluentPut("shareTitle", c.title)
                .fluentPut("shareLink", base + "/Channel/ChannelDetails?channelId=" + c.id)
                .fluentPut("shareImage", abs(base, c.imageUrl));
    }

    static JSONObject bannerJson(Banner b, String base) {
        return new JSONObject(true).fluentPut("imgUrl", abs(base, b.imgUrl)).fluentPut("link", b.link)
                .fluentPut("openType", b.openType);
    }

    JSONObject noteJson(Note n, String base) {
        User from = s.users.get(n.fromUserId);
        return new JSONObject(true).fluentPut("nid", n.nid).fluentPut("status", n.status).fluentPut("title", n.title)
                .fluentPut("date", format("MM-dd HH:mm", n.created)).fluentPut("body", n.body)
                .fluentPut("imageUrl", abs(base, n.imageUrl)).fluentPut("userId", from.id)
                .fluentPut("nickname", from.nickname).fluentPut("headShowUrl", abs(base, from.avatar))
                .fluentPut("postsId", n.postsId);
    }
}
