// Part of the server stand-in (stubs/server) for the app's REST server: its in-memory state.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The stand-in server's in-memory state, its seed data and the image helpers. Image URLs are kept
 * relative ("/files/3.png") and made absolute with the request's host when rendered.
 */
final class Store {

    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;
    static final long SMS_LIFETIME = 5 * MINUTE;
    static final int USER_GROUP = 3;

    static final class User {
        String id, phone, nickname, avatar, tradePasswordHash;
        String birthday = "", city = "", school = "", profile = "";
        boolean male;
    }

    static final class Channel {
        int id, tid, category;
        String title, imageUrl, createrId, profile;
        boolean showHot;
    }

    static final class Image {
        String url;
        int width, height;
        boolean gif;
    }

    static final class Topic {
        String id, userId, content;
        int channelId, replyCount, nextFloor = 1;
        List<Image> images = new ArrayList<>();
        long created;
        boolean deleted;
        Set<String> supporters = new LinkedHashSet<>(), reporters = new LinkedHashSet<>(), blockedBy = new LinkedHashSet<>();
    }

    static final class Reply {
        int id, quoteId, floor;
        String topicId, userId, content;
        long created;
        Set<String> supporters = new LinkedHashSet<>();
    }

    static final class Note {
        int nid, status = 1;
        String toUserId, fromUserId, section, title, body, imageUrl, postsId;
        long created;
    }

    static final class Banner {
        String imgUrl, link;
        int openType;
        boolean slider;
    }

    static final class Assessment {
        int score;
        String teacherId, userId, content;
        long created;
    }

    static final class SmsCode {
        String code;
        long expires;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, String> lastSmsCodes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<Integer, String> groups = new LinkedHashMap<>();
    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Assessment> assessments = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();

    private int nextUserId = 1001;
    private int nextChannelId = 10;
    private int nextTopicId = 101;
    private int nextReplyId = 501;
    private int nextNid = 1;
    private int nextFile = 1;

    Store() {
        seed(System.currentTimeMillis());
    }

    // ---- users and sessions

    User addUser(String phone, String nickname, boolean male) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.phone = phone;
        u.nickname = nickname;
        u.male = male;
        u.avatar = generatedImage(96, 96, colour(u.id.hashCode())).url;
        users.put(u.id, u);
        return u;
    }

    User userByPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    // ---- channels, topics, replies

    Channel addChannel(int tid, String title, int category, String createrId, String profile, boolean showHot) {
        Channel c = new Channel();
        c.id = nextChannelId++;
        c.tid = tid;
        c.title = title;
        c.category = category;
        c.createrId = createrId;
        c.profile = profile;
        c.showHot = showHot;
        c.imageUrl = generatedImage(120, 120, colour(title.hashCode())).url;
        channels.put(c.id, c);
        return c;
    }

    Topic addTopic(int channelId, String userId, String content, List<Image> images, long created) {
        Topic t = new Topic();
        t.id = String.valueOf(nextTopicId++);
        t.channelId = channelId;
        t.userId = userId;
        t.content = content;
        t.images.addAll(images);
        t.created = created;
        topics.put(t.id, t);
        return t;
    }

    /** Adds a reply and notifies the topic's author and the quoted reply's author (never oneself). */
    Reply addReply(Topic t, String userId, String content, Reply quote, long created) {
        Reply r = new Reply();
        r.id = nextReplyId++;
        r.topicId = t.id;
        r.userId = userId;
        r.content = content;
        r.quoteId = quote == null ? 0 : quote.id;
        r.floor = t.nextFloor++;
        r.created = created;
        replies.put(r.id, r);
        t.replyCount++;

        String name = users.get(userId).nickname;
        String image = t.images.isEmpty() ? "" : t.images.get(0).url;
        if (!t.userId.equals(userId)) {
            addNote(t.userId, userId, "回复我的", name + " 回复了你的帖子", content, image, t.id, created);
        }
        if (quote != null && !quote.userId.equals(userId) && !quote.userId.equals(t.userId)) {
            addNote(quote.userId, userId, "回复我的", name + " 回复了你的评论", content, image, t.id, created);
        }
        return r;
    }

    Note addNote(String to, String from, String section, String title, String body, String imageUrl,
                 String postsId, long created) {
        Note n = new Note();
        n.nid = nextNid++;
        n.toUserId = to;
        n.fromUserId = from;
        n.section = section;
        n.title = title;
        n.body = body;
        n.imageUrl = imageUrl;
        n.postsId = postsId;
        n.created = created;
        notes.add(n);
        return n;
    }

    // ---- files and images

    /** Stores image bytes and describes them, or returns null when they are no PNG, JPEG or GIF. */
    Image storeImage(byte[] bytes) {
        String ext = imageType(bytes);
        if (ext == null) {
            return null;
        }
        String name = (nextFile++) + "." + ext;
        files.put(name, bytes);
        Image img = new Image();
        img.url = "/files/" + name;
        int[] size = imageSize(bytes, ext);
        img.width = size[0];
        img.height = size[1];
        img.gif = ext.equals("gif");
        return img;
    }

    private Image generatedImage(int width, int height, int rgb) {
        return storeImage(png(width, height, rgb));
    }

    static String imageType(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            return "jpg";
        }
        if (b.length > 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        }
        return null;
    }

    /** Width and height read from the image header; 400 x 300 when they cannot be found. */
    static int[] imageSize(byte[] b, String type) {
        if (type.equals("png")) {
            return new int[] {be32(b, 16), be32(b, 20)};
        }
        if (type.equals("gif")) {
            return new int[] {(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8};
        }
        int i = 2;
        while (i + 9 < b.length) {
            if ((b[i] & 0xff) != 0xFF) {
                i++;
                continue;
            }
            int marker = b[i + 1] & 0xff;
            if (marker == 0xFF || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) {
                i += marker == 0xFF ? 1 : 2;
                continue;
            }
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                return new int[] {be16(b, i + 7), be16(b, i + 5)};
            }
            i += 2 + be16(b, i + 2);
        }
        return new int[] {400, 300};
    }

    private static int be16(byte[] b, int i) {
        return (b[i] & 0xff) << 8 | (b[i + 1] & 0xff);
    }

    private static int be32(byte[] b, int i) {
        return be16(b, i) << 16 | be16(b, i + 2);
    }

    /** A solid-colour RGB PNG, written by hand. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0});

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", pixels.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static int colour(int seed) {
        int[] palette = {0x4A90D9, 0xE86B5F, 0x50B37B, 0xF2B33D, 0x8E6CC9, 0x3FB5B0, 0xD9667F, 0x7A8B99};
        return palette[Math.floorMod(seed, palette.length)];
    }

    // ---- seed

    private void seed(long now) {
        User a = seedUser("13800000001", "阿杰", true, "1996-05-12", "北京", "北京大学", "喜欢跑步和拍照");
        User b = seedUser("13800000002", "小雨", false, "1998-10-03", "上海", "复旦大学", "吃货一枚");
        User c = seedUser("13800000003", "木木", false, "", "杭州", "浙江大学", "安静地写代码");
        User d = seedUser("13800000004", "老周", true, "", "广州", "中山大学", "二手数码爱好者");
        User e = seedUser("13800000005", "频道小助手", true, "", "", "", "官方消息与公告");

        groups.put(1, "官方频道");
        groups.put(2, "校园生活");
        groups.put(3, "兴趣小组");
        Channel feedbackChannel = addChannel(1, "意见反馈", 2, e.id, "说说你对我们的建议，可以附上截图", false);
        Channel notice = addChannel(1, "公告", 1, e.id, "官方公告与活动通知", false);
        Channel photos = addChannel(2, "晒照片", 2, a.id, "分享你身边的风景", true);
        Channel rant = addChannel(2, "吐槽大会", 1, b.id, "有什么不开心的，说出来", true);
        Channel market = addChannel(2, "二手交易", 2, d.id, "闲置物品转让", true);
        Channel study = addChannel(2, "学习交流", 1, c.id, "考试、作业、资料", true);
        Channel food = addChannel(2, "美食", 2, b.id, "今天吃什么", true);
        Channel running = addChannel(3, "跑步", 1, a.id, "约跑、打卡、装备讨论", true);
        Channel camera = addChannel(3, "摄影", 2, b.id, "器材与作品", true);

        Topic lake = addTopic(photos.id, a.id, "今天傍晚的湖边，随手拍一张",
                List.of(generatedImage(640, 480, 0x4A90D9)), now - 30 * HOUR);
        Topic seats = addTopic(rant.id, b.id, "图书馆占座的人能不能自觉一点", List.of(), now - 28 * HOUR);
        addTopic(market.id, d.id, "出一台九成新的自行车，价格可议",
                List.of(generatedImage(480, 640, 0x50B37B)), now - 26 * HOUR);
        Topic review = addTopic(study.id, c.id, "有没有人一起复习高数？", List.of(), now - 24 * HOUR);
        Topic canteen = addTopic(food.id, b.id, "食堂新开的窗口味道不错",
                List.of(generatedImage(400, 400, 0xF2B33D), generatedImage(400, 400, 0xE86B5F)), now - 20 * HOUR);
        addTopic(running.id, a.id, "明早六点操场集合，五公里", List.of(), now - 18 * HOUR);
        addTopic(camera.id, b.id, "新入手的镜头，试拍一张", List.of(generatedImage(600, 400, 0x8E6CC9)),
                now - 12 * HOUR);
        Topic welcome = addTopic(notice.id, e.id, "欢迎来到社区，发帖前请阅读版规", List.of(), now - 10 * HOUR);
        addTopic(feedbackChannel.id, c.id, "希望能加一个夜间模式", List.of(), now - 8 * HOUR);
        addTopic(rant.id, d.id, "宿舍楼的热水又停了", List.of(), now - 6 * HOUR);
        addTopic(study.id, a.id, "分享一份期末复习提纲", List.of(), now - 4 * HOUR);
        addTopic(photos.id, c.id, "雨后的操场", List.of(generatedImage(640, 360, 0x3FB5B0)), now - 2 * HOUR);

        lake.supporters.addAll(List.of(b.id, c.id, d.id));
        canteen.supporters.addAll(List.of(a.id, c.id));
        welcome.supporters.addAll(List.of(a.id, b.id, c.id, d.id));
        seats.supporters.add(c.id);

        String[] lakeReplies = {"拍得真好看", "这是哪个湖？", "求原图", "光线不错", "东湖，学校后门出去就是", "我也想去",
            "周末一起去吧", "手机拍的吗", "构图很棒", "收藏了", "天气真好", "下次带上我"};
        User[] repliers = {b, c, d, a};
        List<Reply> thread = new ArrayList<>();
        for (int i = 0; i < lakeReplies.length; i++) {
            thread.add(addReply(lake, repliers[i % repliers.length].id, lakeReplies[i], i == 4 ? thread.get(1) : null,
                    lake.created + (i + 1) * 20 * MINUTE));
        }
        thread.get(0).supporters.addAll(List.of(a.id, c.id));
        addReply(seats, c.id, "同意，空座位上放本书就走了", null, seats.created + HOUR);
        addReply(seats, a.id, "说得对", null, seats.created + 2 * HOUR);
        Reply join = addReply(review, a.id, "算我一个", null, review.created + 30 * MINUTE);
        addReply(review, d.id, "我也来", join, review.created + 50 * MINUTE);
        addReply(canteen, a.id, "哪个窗口？", null, canteen.created + HOUR);

        Note hello = addNote(a.id, e.id, "系统通知", "欢迎加入", "完善资料后可以创建自己的频道。", "", welcome.id,
                now - 40 * HOUR);
        hello.status = 2;
        // the author has read the notes of the first replies on the lake topic
        for (Note n : notes) {
            if (n.toUserId.equals(a.id) && n.created < lake.created + 3 * HOUR) {
                n.status = 2;
            }
        }

        banners.add(banner(720, 240, 0x4A90D9, String.valueOf(photos.id), 2, true));
        banners.add(banner(720, 240, 0xE86B5F, lake.id, 3, false));
        banners.add(banner(720, 240, 0x50B37B, String.valueOf(running.id), 2, false));
        banners.add(banner(720, 240, 0xF2B33D, "https://www.example.com/events/spring", 1, false));

        assessments.add(assessment(a.id, b.id, 5, "讲解很耐心", now - 5 * DAY));
        assessments.add(assessment(a.id, c.id, 4, "准时，认真", now - 3 * DAY));
        assessments.add(assessment(a.id, d.id, 5, "很有帮助", now - DAY));
        assessments.add(assessment(b.id, a.id, 4, "不错", now - 2 * DAY));
    }

    private User seedUser(String phone, String nickname, boolean male, String birthday, String city, String school,
                          String profile) {
        User u = addUser(phone, nickname, male);
        u.birthday = birthday;
        u.city = city;
        u.school = school;
        u.profile = profile;
        return u;
    }

    private Banner banner(int width, int height, int rgb, String link, int openType, boolean slider) {
        Banner b = new Banner();
        b.imgUrl = generatedImage(width, height, rgb).url;
        b.link = link;
        b.openType = openType;
        b.slider = slider;
        return b;
    }

    private static Assessment assessment(String teacherId, String userId, int score, String content, long created) {
        Assessment a = new Assessment();
        a.teacherId = teacherId;
        a.userId = userId;
        a.score = score;
        a.content = content;
        a.created = created;
        return a;
    }
}
