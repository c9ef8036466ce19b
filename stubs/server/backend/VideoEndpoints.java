// Stands in for the app's HTTP backend: the video part's endpoints (courses and their categories,
// the stylist's own published videos, watch history, coin exchange, the course payment orders and
// the courses' comments).
// The payment and coin orders stand for a billing service: nothing here ever marks an order paid.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnonor.enterprise.common.utils.DesUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Tables: "courseCategories" (id, categoryName, type "0" job / "1" leisure, imgUrl), "courses"
 * (the Course fields; price/discountPrice for money courses (isFree "1"), coin for coin courses,
 * videoList, professorList; published ones have status "1", a company's own courses carry
 * companyId, a stylist's uploads carry appUserId, status "0" in review, "1" published, "2" taken
 * down, "3" rejected), "mediaLinks" (the pages a link video can come from: url, title, videoId,
 * pictureUrl, videoType, videoDuration), "courseLikes" (courseId, appUserId),
 * "videoHistory" (appUserId, videoId, courseId, time), "coinCourseOrders" (appUserId, courseId,
 * coinNum, state "unpaid"/"paid"), "payOrders" (orderNo, billingNo, appUserId, courseId, totalFee,
 * channel, status "unpaid"/"paid"); the coins and payment tokens are the works part's
 * "coinAccounts" (appUserId, totalCoin) and "coinTokens" (appUserId, token). "courseComments" (id,
 * sourceId the course, customerId the author, content, createTime, relationCommentId and
 * relationUserId for a reply) are the comments of type 4; authors are the "staff" rows.
 */
final class VideoEndpoints {

    private static final String VIDEO_ORDER = "staffApp_video_";
    private static final String COURSE_COMMENT = "4";

    private VideoEndpoints() {
    }

    static void register() {
        BackendServer.route("course/category", VideoEndpoints::categories);
        BackendServer.route("course/findbyid", VideoEndpoints::course);
        BackendServer.route("course/list", VideoEndpoints::courses);
        BackendServer.route("like/do", VideoEndpoints::like);
        BackendServer.route("coursevideohistory/findlastone", VideoEndpoints::lastHistory);
        BackendServer.route("coursevideohistory/save", VideoEndpoints::saveHistory);
        BackendServer.route("coursevideohistory/findbypager", VideoEndpoints::history);
        BackendServer.route("course/findvideopayhistorybypager", VideoEndpoints::paidCourses);
        BackendServer.route("course/findMyCourseVideoByPager", VideoEndpoints::myCourses);
        BackendServer.route("course/saveCourse", VideoEndpoints::saveCourse);
        BackendServer.route("course/saveCourseByThirdParty", VideoEndpoints::saveCourse);
        BackendServer.route("course/updateCourseAudit", VideoEndpoints::updateCourse);
        BackendServer.route("course/delete", VideoEndpoints::deleteCourse);
        BackendServer.route("media/url/resolve", VideoEndpoints::resolveLink);
        BackendServer.route("course/coinpay", VideoEndpoints::coinPay);
        BackendServer.route("pay/wx/send", r -> createOrder(r, "wx"));
        BackendServer.route("pay/shortcut/do", r -> createOrder(r, "ali"));
        BackendServer.route("pay/wxpay/check", VideoEndpoints::checkWxOrder);
        BackendServer.route("pay/shortcut/check", VideoEndpoints::checkAliOrder);
        BackendServer.route("comment/save", VideoEndpoints::saveComment);
        BackendServer.route("common/comment/deletecomment", VideoEndpoints::deleteComment);
        Handler others = BackendServer.handler("common/comment/findlistwithpager");
        BackendServer.route("common/comment/findlistwithpager",
                r -> COURSE_COMMENT.equals(r.param("type")) || others == null ? courseComments(r) : others.handle(r));
    }

    /** The categories of one type ("0" job videos, "1" leisure), or all when no type is given. */
    private static Object categories(Request r) {
        String type = r.param("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : r.store().table("courseCategories")) {
            if (type == null || type.equals(String.valueOf(row.get("type")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A published course as the user sees it: hasResource "1" while a priced course is neither
     * bought (a paid order) nor exchanged for coins (a paid coin order), else "0"; coinBalance is
     * the user's coins (the works part's coinAccounts).
     */
    private static Object course(Request r) throws Fail {
        Map<String, Object> row = r.store().find("courses", "id", r.required("courseId"));
        if (row == null || !"1".equals(String.valueOf(row.get("status")))) {
            throw new Fail("8004", "课程不存在");
        }
        String user = r.param("appUserId");
        Map<String, Object> course = new LinkedHashMap<>(row);
        boolean priced = Store.amount(row.get("price")) > 0 || Store.amount(row.get("coin")) > 0;
        course.put("hasResource", priced && !owns(r.store(), user, String.valueOf(row.get("id"))) ? "1" : "0");
        course.put("coinBalance", String.valueOf(coins(r.store(), user)));
        return course;
    }

    /**
     * One page (15) of the published courses, newest first, less the stylists' uploads (listed by
     * findMyCourseVideoByPager): the company's own courses (companyId) for type "1", the others for
     * "0", both for "all"; of the categoryId and of the category type baseType ("0" job, "1" leisure)
     * when given, and taught by staffAppUserId (a professor's appUserId) when given. isLike is "1"
     * when the user (appUserId) likes the course, else "-1".
     */
    private static Object courses(Request r) throws Fail {
        String type = r.required("type");
        String company = "1".equals(type) ? r.required("companyId") : null;
        String categoryId = r.param("categoryId");
        String baseType = r.param("baseType");
        String staff = r.param("staffAppUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : r.store().table("courses")) {
            Map<String, Object> category = r.store().find("courseCategories", "id", String.valueOf(c.get("categoryId")));
            if ("1".equals(String.valueOf(c.get("status"))) && c.get("appUserId") == null
                    && ("all".equals(type) || Objects.equals(company, c.get("companyId")))
                    && (categoryId == null || categoryId.equals(String.valueOf(c.get("categoryId"))))
                    && (baseType == null || "all".equals(baseType) || category != null && baseType.equals(String.valueOf(category.get("type"))))
                    && (staff == null || teaches(c, staff))) {
                Map<String, Object> course = new LinkedHashMap<>(c);
                course.put("isLike", likes(r.store(), r.param("appUserId"), String.valueOf(c.get("id"))) ? "1" : "-1");
                rows.add(course);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("updateTime"))).reversed());
        return r.page(rows, 15);
    }

    private static boolean teaches(Map<String, Object> course, String staff) {
        for (Object p : (List<?>) course.get("professorList")) {
            if (staff.equals(((Map<?, ?>) ((Map<?, ?>) p).get("professor")).get("appUserId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean likes(Store store, String user, String courseId) {
        for (Map<String, Object> l : store.table("courseLikes")) {
            if (courseId.equals(l.get("courseId")) && Objects.equals(user, l.get("appUserId"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's (fromId) like ("1") of a published course (targetId), or its withdrawal (opflag "-1"); likeCount follows. */
    private static Object like(Request r) throws Fail {
        String user = r.required("fromId");
        Map<String, Object> course = r.store().find("courses", "id", r.required("targetId"));
        if (course == null || !"1".equals(String.valueOf(course.get("status")))) {
            throw new Fail("8004", "课程不存在");
        }
        String courseId = String.valueOf(course.get("id"));
        boolean like = "1".equals(r.required("opflag"));
        boolean liked = r.store().table("courseLikes").removeIf(l -> courseId.equals(l.get("courseId")) && user.equals(l.get("appUserId")));
        if (like) {
            r.store().table("courseLikes").add(new LinkedHashMap<>(Map.of("courseId", courseId, "appUserId", user)));
        }
        course.put("likeCount", String.valueOf((long) Store.amount(course.get("likeCount")) + (like ? 1 : 0) - (liked ? 1 : 0)));
        return "success";
    }

    private static boolean owns(Store store, String user, String courseId) {
        if (user == null) {
            return false;
        }
        for (Map<String, Object> order : store.table("payOrders")) {
            if (user.equals(order.get("appUserId")) && courseId.equals(order.get("courseId")) && "paid".equals(order.get("status"))) {
                return true;
            }
        }
        for (Map<String, Object> p : store.table("coinCourseOrders")) {
            if (user.equals(p.get("appUserId")) && courseId.equals(p.get("courseId")) && "paid".equals(p.get("state"))) {
                return true;
            }
        }
        return false;
    }

    private static long coins(Store store, String user) {
        Map<String, Object> account = user == null ? null : store.find("coinAccounts", "appUserId", user);
        return account == null ? 0 : (long) Store.amount(account.get("totalCoin"));
    }

    /** Records that the user watched a video (of a course the store knows). */
    private static Object saveHistory(Request r) throws Fail {
        String videoId = r.required("videoId");
        String user = r.required("appUserId");
        String courseId = null;
        for (Map<String, Object> c : r.store().table("courses")) {
            Object videos = c.get("videoList");
            if (videos instanceof List) {
                for (Object v : (List<?>) videos) {
                    if (v instanceof Map && videoId.equals(String.valueOf(((Map<?, ?>) v).get("id")))) {
                        courseId = String.valueOf(c.get("id"));
                    }
                }
            }
        }
        if (courseId == null) {
            throw new Fail("8004", "视频不存在");
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("appUserId", user);
        h.put("videoId", videoId);
        h.put("courseId", courseId);
        h.put("time", System.currentTimeMillis());
        r.store().table("videoHistory").add(h);
        return "success";
    }

    /**
     * One page of the user's watched videos, newest first, grouped by the day ("yyyy-MM-dd") they
     * were watched, in the VideoHistory shape.
     */
    private static Object history(Request r) throws Fail {
        List<Map<String, Object>> rows = newestFirst(r.store(), "videoHistory", "appUserId", r.required("appUserId"));
        Map<String, Object> pager = r.page(rows, 15);
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Object o : (List<?>) pager.get("result")) {
            Map<?, ?> h = (Map<?, ?>) o;
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) h.get("time")).longValue()));
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(historyItem(r.store(), h));
        }
        return days;
    }

    /** The video the user watched last, in the VideoHistory shape; none (null) when the user watched none. */
    private static Object lastHistory(Request r) throws Fail {
        List<Map<String, Object>> rows = newestFirst(r.store(), "videoHistory", "appUserId", r.required("appUserId"));
        return rows.isEmpty() ? null : historyItem(r.store(), rows.get(0));
    }

    /** A watched video (a videoHistory row) in the VideoHistory shape. */
    private static Map<String, Object> historyItem(Store store, Map<?, ?> h) {
        Map<String, Object> course = store.find("courses", "id", String.valueOf(h.get("courseId")));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("courseId", h.get("courseId"));
        item.put("courseName", course.get("name"));
        item.put("courseImgUrl", course.get("imgUrl"));
        for (Object v : (List<?>) course.get("videoList")) {
            Map<?, ?> video = (Map<?, ?>) v;
            if (String.valueOf(h.get("videoId")).equals(String.valueOf(video.get("id")))) {
                item.put("videoId", video.get("id"));
                item.put("videoName", video.get("videoName"));
                item.put("videoUrl", video.get("videoUrl"));
                item.put("chapter", video.get("chapter"));
                item.put("isCrawler", video.get("isCrawler"));
            }
        }
        return item;
    }

    /** One page of the courses the user bought with money (paid orders), in the BuyHistory shape. */
    private static Object paidCourses(Request r) throws Fail {
        String user = r.required("appUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : r.store().table("payOrders")) {
            if (user.equals(order.get("appUserId")) && "paid".equals(order.get("status"))) {
                Map<String, Object> course = r.store().find("courses", "id", String.valueOf(order.get("courseId")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("courseId", order.get("courseId"));
                item.put("courseName", course.get("name"));
                item.put("imgUrl", course.get("imgUrl"));
                item.put("paidTime", order.get("paidTime"));
                item.put("payMoney", order.get("totalFee"));
                item.put("priceTime", "365");
                rows.add(item);
            }
        }
        return r.page(rows, 15);
    }

    /** One page of the videos the user published, newest first, in the MyCourseBean shape. */
    private static Object myCourses(Request r) throws Fail {
        String user = r.required("appUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> courses = r.store().table("courses");
        for (int i = courses.size() - 1; i >= 0; i--) {
            Map<String, Object> c = courses.get(i);
            if (user.equals(c.get("appUserId"))) {
                Map<String, Object> mine = new LinkedHashMap<>();
                mine.put("courseId", c.get("id"));
                mine.put("courseName", c.get("name"));
                mine.put("courseDesc", c.get("description"));
                mine.put("categoryId", c.get("categoryId"));
                mine.put("categoryName", c.get("categoryName"));
                mine.put("categoryType", c.get("baseType"));
                mine.put("imgUrl", c.get("imgUrl"));
                mine.put("isCrawler", c.get("isCrawler"));
                mine.put("status", c.get("status"));
                mine.put("rejectMessage", c.get("rejectMessage"));
                mine.put("putDownMessage", c.get("putDownMessage"));
                rows.add(mine);
            }
        }
        return r.page(rows, 15);
    }

    /** A new video of the user (an uploaded file's key or a link's address), in review; answers its id. */
    private static Object saveCourse(Request r) throws Fail {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", r.store().nextId());
        c.put("appUserId", r.required("appUserId"));
        fill(r, c);
        c.put("status", "0");
        r.store().table("courses").add(c);
        return c.get("id");
    }

    /** Changes a video of the user; it goes back into review. */
    private static Object updateCourse(Request r) throws Fail {
        Map<String, Object> c = ownCourse(r);
        fill(r, c);
        c.put("status", "0");
        c.remove("rejectMessage");
        return c.get("id");
    }

    private static Object deleteCourse(Request r) throws Fail {
        Map<String, Object> c = ownCourse(r);
        r.store().table("courses").remove(c);
        return c.get("id");
    }

    private static Map<String, Object> ownCourse(Request r) throws Fail {
        String user = r.required("appUserId");
        Map<String, Object> c = r.store().find("courses", "id", r.required("courseId"));
        if (c == null || !user.equals(c.get("appUserId"))) {
            throw new Fail("8004", "课程不存在");
        }
        return c;
    }

    /** Copies the request's course fields that are present; a new name must not be empty. */
    private static void fill(Request r, Map<String, Object> c) throws Fail {
        if (!c.containsKey("name") || r.param("courseName") != null) {
            c.put("name", r.required("courseName"));
        }
        String[][] fields = {{"courseDesc", "description"}, {"baseType", "baseType"}, {"videoUrl", "videoUrl"},
                {"videoType", "videoType"}, {"videoSize", "videoSize"}, {"videoDuration", "videoDuration"},
                {"videoId", "videoId"}, {"pictureUrl", "imgUrl"}, {"isCrawler", "isCrawler"}};
        for (String[] f : fields) {
            if (r.param(f[0]) != null) {
                c.put(f[1], r.param(f[0]));
            }
        }
        String categoryId = r.param("categoryId");
        if (categoryId != null) {
            Map<String, Object> category = r.store().find("courseCategories", "id", categoryId);
            if (category == null) {
                throw new Fail("8003", "课程分类不存在");
            }
            c.put("categoryId", categoryId);
            c.put("categoryName", category.get("categoryName"));
        }
    }

    /** The video page a link points to, when it is one the store knows. */
    private static Object resolveLink(Request r) throws Fail {
        Map<String, Object> link = r.store().find("mediaLinks", "url", r.required("url"));
        if (link == null) {
            throw new Fail("8005", "无法解析该链接");
        }
        return link;
    }

    /**
     * Exchanges coins for a coin course: payInfo is {courseId, coinNum} DES-coded with the payment
     * token the works part's staff/coin/pay/getToken gave (used once). Coins are paid through the
     * coin billing service, which answers unpaid: the order is kept "unpaid" and no coins move.
     */
    private static Object coinPay(Request r) throws Fail {
        String user = r.required("appUserId");
        Map<String, Object> tokenRow = r.store().find("coinTokens", "appUserId", user);
        String payload = tokenRow == null ? null : DesUtil.decryptDES(r.required("payInfo"), String.valueOf(tokenRow.get("token")));
        if (payload == null) {
            throw new Fail("7002", "支付验证失败");
        }
        r.store().table("coinTokens").remove(tokenRow);
        JsonObject data = new JsonParser().parse(payload).getAsJsonObject();
        Map<String, Object> course = r.store().find("courses", "id", data.get("courseId").getAsString());
        if (course == null || Store.amount(course.get("coin")) <= 0) {
            throw new Fail("8004", "该课程不能用金币兑换");
        }
        if (coins(r.store(), user) < Store.amount(course.get("coin"))) {
            throw new Fail("7000", "金币不足");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("appUserId", user);
        order.put("courseId", String.valueOf(course.get("id")));
        order.put("coinNum", (long) Store.amount(course.get("coin")));
        order.put("state", "unpaid");
        r.store().table("coinCourseOrders").add(order);
        throw new Fail("8008", "订单未支付");
    }

    /**
     * Opens an unpaid order for a money course (data: the order the app submits). The WeChat answer
     * is the prepay request for the SDK; the Alipay answer is the order text, Base64-coded.
     */
    private static Object createOrder(Request r, String channel) throws Fail {
        JsonObject data = json(r, "data");
        String billingNo = data.has("orderNo") ? data.get("orderNo").getAsString() : "";
        if (!billingNo.startsWith(VIDEO_ORDER)) {
            throw new Fail("8003", "订单号不对");
        }
        Map<String, Object> course = r.store().find("courses", "id", billingNo.substring(VIDEO_ORDER.length()));
        if (course == null || Store.amount(course.get("price")) <= 0) {
            throw new Fail("8004", "课程不存在");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", channel.toUpperCase() + r.store().nextId());
        order.put("billingNo", billingNo);
        order.put("appUserId", data.get("appUserId").getAsString());
        order.put("courseId", String.valueOf(course.get("id")));
        order.put("totalFee", data.get("totalFee").getAsString());
        order.put("channel", channel);
        order.put("status", "unpaid");
        return payRequest(r, order, course.get("name"), billingNo);
    }

    /**
     * Stores a new unpaid order and answers its pay request: for Alipay the order text, Base64-coded;
     * for WeChat the prepay request for the SDK.
     */
    static Object payRequest(Request r, Map<String, Object> order, Object subject, Object attach) {
        r.store().table("payOrders").add(order);
        if ("ali".equals(order.get("channel"))) {
            String info = "out_trade_no=" + order.get("orderNo") + "&total_fee=" + order.get("totalFee") + "&subject=" + subject;
            return Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> prepay = new LinkedHashMap<>();
        prepay.put("appId", "wx-stand-in");
        prepay.put("partnerId", "stand-in");
        prepay.put("prepayId", "prepay" + order.get("orderNo"));
        prepay.put("noncestr", r.store().nextId());
        prepay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        prepay.put("package", "Sign=WXPay");
        prepay.put("sign", "unsigned");
        prepay.put("attach", attach);
        prepay.put("orderNo", order.get("orderNo"));
        return prepay;
    }

    /**
     * A comment on a course of the store (comment: the JSON the app builds, type 4), or a reply when
     * it names the comment it answers; by the caller (authId), who must not be muted (7005).
     */
    private static Object saveComment(Request r) throws Fail {
        JsonObject c = json(r, "comment");
        String author = DiscoverEndpoints.author(r, "authId");
        Map<String, Object> course = r.store().find("courses", "id", text(c, "sourceId"));
        String replyTo = text(c, "relationCommentId");
        if (!COURSE_COMMENT.equals(text(c, "type")) || course == null || !author.equals(text(c, "customerId"))
                || (!replyTo.isEmpty() && r.store().find("courseComments", "id", replyTo) == null)) {
            throw new Fail("7004", "参数错误");
        }
        if (text(c, "content").trim().isEmpty()) {
            throw new Fail("8001", "评论内容不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", r.store().nextId());
        row.put("sourceId", String.valueOf(course.get("id")));
        row.put("customerId", author);
        row.put("content", text(c, "content"));
        row.put("createTime", String.valueOf(System.currentTimeMillis()));
        row.put("relationCommentId", replyTo);
        row.put("relationUserId", text(c, "relationUserId"));
        r.store().table("courseComments").add(row);
        return row.get("id");
    }

    /** Deletes a course comment of the caller (authId); another's comment is refused. */
    private static Object deleteComment(Request r) throws Fail {
        Map<String, Object> row = r.store().find("courseComments", "id", r.required("id"));
        if (row == null || !String.valueOf(row.get("customerId")).equals(r.param("authId"))) {
            throw new Fail("8004", "评论不存在");
        }
        r.store().table("courseComments").remove(row);
        return row.get("id");
    }

    /**
     * One page (10 a page unless pageSize says) of a course's comments (sourceId), newest first,
     * in the CommentBean shape: the author's nickName, image and staffLvName, and for a reply the
     * comment it answers as relationCommentInfo; totalItems counts all of them.
     */
    private static Object courseComments(Request r) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(r.store(), "courseComments", "sourceId", r.required("sourceId"))) {
            Map<String, Object> view = commentView(r.store(), c);
            Map<String, Object> answered = r.store().find("courseComments", "id", String.valueOf(c.get("relationCommentId")));
            if (answered != null) {
                view.put("relationCommentInfo", commentView(r.store(), answered));
            }
            rows.add(view);
        }
        return r.page(rows, 10);
    }

    /** The rows of a table whose field is the value, last added first. */
    private static List<Map<String, Object>> newestFirst(Store store, String table, String field, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = store.table(table);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (value.equals(all.get(i).get(field))) {
                rows.add(all.get(i));
            }
        }
        return rows;
    }

    private static Map<String, Object> commentView(Store store, Map<String, Object> comment) {
        Map<String, Object> view = new LinkedHashMap<>(comment);
        Map<String, Object> author = store.find("staff", "customerId", String.valueOf(comment.get("customerId")));
        if (author != null) {
            view.put("nickName", author.get("nickName"));
            view.put("image", author.get("imgUrl"));
            view.put("staffLvName", author.get("staffLvName"));
        }
        return view;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Answers success only for an order the billing service reports paid. */
    private static Object checkWxOrder(Request r) throws Fail {
        JsonObject data = json(r, "data");
        return paid(r.store().find("payOrders", "orderNo", data.has("orderNo") ? data.get("orderNo").getAsString() : null));
    }

    private static Object checkAliOrder(Request r) throws Fail {
        Map<String, Object> found = null;
        for (Map<String, Object> order : r.store().table("payOrders")) {
            if ("ali".equals(order.get("channel")) && String.valueOf(r.param("no")).equals(order.get("billingNo"))) {
                found = order;
            }
        }
        return paid(found);
    }

    private static Object paid(Map<String, Object> order) throws Fail {
        if (order == null) {
            throw new Fail("8004", "订单不存在");
        }
        // how often the app asked (the billing service's log)
        order.put("checks", ((Number) order.getOrDefault("checks", 0)).intValue() + 1);
        if (!"paid".equals(order.get("status"))) {
            throw new Fail("8008", "订单未支付");
        }
        return order;
    }

    private static JsonObject json(Request r, String name) throws Fail {
        try {
            return new JsonParser().parse(r.required(name)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("8003", name + " 不是 JSON 对象");
        }
    }
}
