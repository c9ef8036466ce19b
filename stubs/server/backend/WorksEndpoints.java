// Stands in for the app's HTTP backend: the works, resume and gifts part's endpoints (the works
// wall and a stylist's works, publishing and deleting a work, scoring works, admiring a work with a
// gift paid in coins, the gifts received, the resume and its pictures).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnonor.enterprise.common.utils.DesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tables: "blogs" (the discover part's posts; a work is a post of blogType 2: blogId,
 * staffAppUserId, blogContent, blogImgUrl, coinNum, blogCreateTime, miniCategoryId, status "-2" once
 * deleted; this part's seeded work posts, "workBlogs", join it at start), "blogLikes" (blogId,
 * appUserId), "blogComments" (blogId), "works" (a stylist's works: id, staffAppUserId, worksName,
 * mainImage, imageUrls, categoryId, syncBlogId, verifyStatus "1" when refused, verifyRemark, status
 * "-1" once deleted), "worksCategories" (baseCategoryId, id, name), "worksMiniCategories" (id,
 * miniName, imgUrl), "workMarkings" (blogId, staffAppUserId, score 1-10, createTime), "coinGifts"
 * (id, name, icoUrl, coin), "coinAccounts" (appUserId, totalCoin, status), "coinTokens" (appUserId,
 * token), "blogRewards" (blogId, giftId, staffAppUserId the giver, coinNum, createTime, message),
 * "coinRewardOrders" (the coin payments asked for; the billing service answers them unpaid),
 * "resumes" (id, appUserId, curriculumVitaeTime, curriculumVitaeContent, status "-1" once deleted),
 * "resumePhotos" (id, appUserId, photo), "workCustomerComments" (id, worksId, nickName, image,
 * content, createTime). People are the "staff" rows (customerId is the appUserId).
 */
final class WorksEndpoints {

    private static final int WORK_BLOG = 2;
    private static final int MAX_RESUME_PHOTOS = 9;

    private WorksEndpoints() {
    }

    static void register() {
        BackendServer.store().table("blogs").addAll(BackendServer.store().table("workBlogs"));
        BackendServer.route("staff/discovery/findDiscoveryWorksByPager", r -> worksWall(r, null));
        BackendServer.route("staff/discovery/findDiscoveryWorksByMiniCategoryId",
                r -> worksWall(r, r.required("miniCategoryId")));
        BackendServer.route("works/findMiniWorksCategory", r -> r.store().table("worksMiniCategories"));
        BackendServer.route("works/findWorksCategory", WorksEndpoints::categories);
        BackendServer.route("staffapp/works/findmyworkswithpager", WorksEndpoints::myWorks);
        BackendServer.route("staffapp/works/findonedetail", r -> liveWork(r, r.required("worksId")));
        BackendServer.route("works/del", WorksEndpoints::deleteWork);
        BackendServer.route("customerapp/works/saveWorkV304", WorksEndpoints::saveWork);
        BackendServer.route("common/comment/findlistwithpager", WorksEndpoints::customerComments);
        BackendServer.route("staffworkblog/findRecommendWorkBlog", WorksEndpoints::worksToScore);
        BackendServer.route("staffworkblog/saveMarkingInfo", WorksEndpoints::saveMarking);
        BackendServer.route("staffworkblog/findMarkingInfoByPager", WorksEndpoints::markings);
        BackendServer.route("staffworkblog/findWorkBlogRewardListById", WorksEndpoints::rewardRanking);
        BackendServer.route("staff/coingift/findCoinGiftList", r -> r.store().table("coinGifts"));
        BackendServer.route("staff/coin/pay/findCoinAccountInfo", WorksEndpoints::coinAccount);
        BackendServer.route("staff/coin/pay/getToken", WorksEndpoints::payToken);
        BackendServer.route("staff/coin/pay/rewardCoinToWorkBlog", WorksEndpoints::rewardWork);
        BackendServer.route("staff/coingift/findGiftWallByAppUserId", WorksEndpoints::giftWall);
        BackendServer.route("staff/coingift/findMyGiftListByPager", WorksEndpoints::giftGivers);
        BackendServer.route("curriculumvitae/find", WorksEndpoints::resumes);
        BackendServer.route("curriculumvitae/add", WorksEndpoints::addResume);
        BackendServer.route("curriculumvitae/update", WorksEndpoints::updateResume);
        BackendServer.route("curriculumvitae/photo/find", r -> rowsOf(r.store(), "resumePhotos", "appUserId", r.required("appUserId")));
        BackendServer.route("curriculumvitae/photo/add", WorksEndpoints::addResumePhotos);
        BackendServer.route("curriculumvitae/photo/del", WorksEndpoints::deleteResumePhoto);
    }

    // ---- the works wall

    /** One page of live work posts (of a mini category when given), ordered by op: 1 newest, 2 most liked, 3 best scored, 4 most coins. */
    private static Object worksWall(Request r, String miniCategoryId) throws Fail {
        Store st = r.store();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : st.table("blogs")) {
            if (number(b.get("blogType")) == WORK_BLOG && !"-2".equals(s(b.get("status")))
                    && (miniCategoryId == null || miniCategoryId.equals(s(b.get("miniCategoryId"))))) {
                rows.add(b);
            }
        }
        String op = r.param("op") == null ? "1" : r.param("op");
        Comparator<Map<String, Object>> order;
        switch (op) {
            case "2":
                order = Comparator.comparingLong(b -> -likes(st, b));
                break;
            case "3":
                order = Comparator.comparingLong(b -> -avgScore(st, s(b.get("blogId"))));
                break;
            case "4":
                order = Comparator.comparingLong(b -> -coins(st, s(b.get("blogId"))));
                break;
            default:
                order = Comparator.comparingLong(b -> -number(b.get("blogCreateTime")));
        }
        rows.sort(order);
        Map<String, Object> page = r.page(rows, 15);
        String viewer = r.param("staffAppUserId");
        List<Object> shown = new ArrayList<>();
        for (Object b : (List<?>) page.get("result")) {
            shown.add(workItem(st, cast(b), viewer));
        }
        page.put("result", shown);
        return page;
    }

    private static Map<String, Object> workItem(Store st, Map<String, Object> b, String viewer) {
        String blogId = s(b.get("blogId"));
        Map<String, Object> author = person(st, s(b.get("staffAppUserId")));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("blogId", blogId);
        item.put("blogType", WORK_BLOG);
        item.put("staffAppUserId", s(b.get("staffAppUserId")));
        item.put("staffNickName", author.get("nickName"));
        item.put("staffImgUrl", author.get("imgUrl"));
        item.put("staffLvName", author.get("staffLvName"));
        item.put("blogContent", b.get("blogContent"));
        item.put("blogImgUrl", b.get("blogImgUrl"));
        item.put("workMainImg", s(b.get("blogImgUrl")).split(",")[0]);
        item.put("blogCreateTime", number(b.get("blogCreateTime")));
        item.put("countOfLike", String.valueOf(likes(st, b)));
        item.put("isLiked", viewer != null && find(st, "blogLikes", "blogId", blogId, "appUserId", viewer) != null ? "1" : "0");
        item.put("countOfComment", String.valueOf(rowsOf(st, "blogComments", "blogId", blogId).size()));
        item.put("avgScore", avgScore(st, blogId));
        item.put("coinNum", coins(st, blogId));
        return item;
    }

    private static long likes(Store st, Map<String, Object> b) {
        return rowsOf(st, "blogLikes", "blogId", s(b.get("blogId"))).size();
    }

    private static long avgScore(Store st, String blogId) {
        List<Map<String, Object>> marks = rowsOf(st, "workMarkings", "blogId", blogId);
        long sum = 0;
        for (Map<String, Object> m : marks) {
            sum += number(m.get("score"));
        }
        return marks.isEmpty() ? 0 : Math.round((double) sum / marks.size());
    }

    private static long coins(Store st, String blogId) {
        long sum = 0;
        for (Map<String, Object> reward : rowsOf(st, "blogRewards", "blogId", blogId)) {
            sum += number(reward.get("coinNum"));
        }
        return sum;
    }

    private static Object categories(Request r) throws Fail {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : rowsOf(r.store(), "worksCategories", "baseCategoryId", r.required("baseCategoryId"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", s(c.get("id")));
            item.put("name", c.get("name"));
            list.add(item);
        }
        return list;
    }

    // ---- a stylist's works

    /** The stylist's live works, newest first; pageNo counts from 0 or 1 (both are the first page). */
    private static Object myWorks(Request r) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : rowsOf(r.store(), "works", "staffAppUserId", r.required("appUserId"))) {
            if (!"-1".equals(s(w.get("status")))) {
                rows.add(0, w);
            }
        }
        return r.page(rows, 15);
    }

    private static Map<String, Object> liveWork(Request r, String id) throws Fail {
        Map<String, Object> work = r.store().find("works", "id", id);
        if (work == null || "-1".equals(s(work.get("status")))) {
            throw new Fail("7004", "作品不存在");
        }
        return work;
    }

    /** Only the owner deletes a work; its post leaves the works wall with it. */
    private static Object deleteWork(Request r) throws Fail {
        Map<String, Object> work = liveWork(r, r.required("id"));
        if (!s(work.get("staffAppUserId")).equals(r.required("staffId"))) {
            throw new Fail("7004", "只能删除自己的作品");
        }
        work.put("status", "-1");
        Map<String, Object> blog = r.store().find("blogs", "blogId", s(work.get("syncBlogId")));
        if (blog != null) {
            blog.put("status", "-2");
        }
        return "";
    }

    /** worksInfo is the work as JSON; with an id it updates the owner's work, else it adds one and its post. */
    private static Object saveWork(Request r) throws Fail {
        JsonObject info;
        try {
            info = new JsonParser().parse(r.required("worksInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("7004", "作品信息格式不对");
        }
        String name = field(info, "worksName");
        String images = field(info, "imageUrls");
        String owner = field(info, "staffAppUserId");
        if (name.isEmpty() || images.isEmpty() || owner.isEmpty()) {
            throw new Fail("7004", "作品名称、图片和作者不能为空");
        }
        Store st = r.store();
        Map<String, Object> work;
        if (!field(info, "id").isEmpty()) {
            work = liveWork(r, field(info, "id"));
            if (!owner.equals(s(work.get("staffAppUserId")))) {
                throw new Fail("7004", "只能修改自己的作品");
            }
        } else {
            work = new LinkedHashMap<>();
            work.put("id", st.nextId());
            work.put("staffAppUserId", owner);
            work.put("verifyStatus", "0");
            work.put("staffLikeCount", "0");
            Map<String, Object> blog = new LinkedHashMap<>();
            blog.put("blogId", st.nextId());
            blog.put("staffAppUserId", owner);
            blog.put("blogType", (long) WORK_BLOG);
            blog.put("coinNum", "0");
            blog.put("blogCreateTime", System.currentTimeMillis());
            st.table("blogs").add(blog);
            work.put("syncBlogId", s(blog.get("blogId")));
            st.table("works").add(work);
        }
        work.put("worksName", name);
        work.put("imageUrls", images);
        work.put("mainImage", field(info, "mainImage").isEmpty() ? images.split(",")[0] : field(info, "mainImage"));
        work.put("categoryId", field(info, "categoryId"));
        Map<String, Object> blog = st.find("blogs", "blogId", s(work.get("syncBlogId")));
        if (blog != null) {
            blog.put("blogContent", name);
            blog.put("blogImgUrl", images);
        }
        return work.get("id");
    }

    /** The customers' comments on a work (type 2), one page, with the total count. */
    private static Object customerComments(Request r) throws Fail {
        if (!"2".equals(r.param("type"))) {
            throw new Fail("7004", "参数错误");
        }
        return r.page(rowsOf(r.store(), "workCustomerComments", "worksId", r.required("worksId")), 15);
    }

    // ---- scoring works

    /** Other stylists' live works that the viewer has not scored yet (op doMarking). */
    private static Object worksToScore(Request r) throws Fail {
        Store st = r.store();
        String viewer = r.param("staffAppUserId");
        if (!"doMarking".equals(r.required("op"))) {
            throw new Fail("7004", "参数错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : st.table("blogs")) {
            String blogId = s(b.get("blogId"));
            if (number(b.get("blogType")) != WORK_BLOG || "-2".equals(s(b.get("status")))
                    || s(b.get("staffAppUserId")).equals(viewer)
                    || (viewer != null && find(st, "workMarkings", "blogId", blogId, "staffAppUserId", viewer) != null)) {
                continue;
            }
            Map<String, Object> author = person(st, s(b.get("staffAppUserId")));
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("blogId", blogId);
            card.put("imgUrl", s(b.get("blogImgUrl")).split(",")[0]);
            card.put("content", b.get("blogContent"));
            card.put("staffAppUserId", s(b.get("staffAppUserId")));
            card.put("staffNickName", author.get("nickName"));
            card.put("staffImgUrl", author.get("imgUrl"));
            card.put("staffLvName", author.get("staffLvName"));
            card.put("countOfPersonReward", String.valueOf(rowsOf(st, "blogRewards", "blogId", blogId).size()));
            card.put("totalReward", String.valueOf(coins(st, blogId)));
            card.put("isReward", viewer != null && find(st, "blogRewards", "blogId", blogId, "staffAppUserId", viewer) != null ? "true" : "false");
            list.add(card);
        }
        return list;
    }

    /** A score of 1 to 10 from a signed-in stylist for another's work; scoring again replaces the score. */
    private static Object saveMarking(Request r) throws Fail {
        Store st = r.store();
        String blogId = r.required("blogId");
        String viewer = r.required("staffAppUserId");
        long score = number(r.required("score"));
        if (score < 1 || score > 10) {
            throw new Fail("7004", "评分在1到10分之间");
        }
        Map<String, Object> blog = st.find("blogs", "blogId", blogId);
        if (blog == null || number(blog.get("blogType")) != WORK_BLOG || "-2".equals(s(blog.get("status")))) {
            throw new Fail("7004", "作品不存在");
        }
        if (viewer.equals(s(blog.get("staffAppUserId")))) {
            throw new Fail("7004", "不能给自己的作品打分");
        }
        Map<String, Object> mark = find(st, "workMarkings", "blogId", blogId, "staffAppUserId", viewer);
        if (mark == null) {
            mark = new LinkedHashMap<>();
            mark.put("blogId", blogId);
            mark.put("staffAppUserId", viewer);
            st.table("workMarkings").add(mark);
        }
        mark.put("score", score);
        mark.put("createTime", today());
        return "";
    }

    /** One page of a work's scores in a band: high 9-10, middle 7-8, low 1-6. */
    private static Object markings(Request r) throws Fail {
        Store st = r.store();
        String op = r.required("op");
        long low = "high".equals(op) ? 9 : "middle".equals(op) ? 7 : 1;
        long high = "high".equals(op) ? 10 : "middle".equals(op) ? 8 : 6;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : rowsOf(st, "workMarkings", "blogId", r.required("blogId"))) {
            long score = number(m.get("score"));
            if (score >= low && score <= high) {
                Map<String, Object> row = personView(st, s(m.get("staffAppUserId")));
                row.put("score", String.valueOf(score));
                row.put("createTime", m.get("createTime"));
                rows.add(row);
            }
        }
        return r.page(rows, 15);
    }

    // ---- admiring a work with a gift

    /** The givers of a work's gifts, one row each with their coins summed; order coinNum ranks by coins, else the latest first. */
    private static Object rewardRanking(Request r) throws Fail {
        Store st = r.store();
        Map<String, Map<String, Object>> byGiver = new LinkedHashMap<>();
        for (Map<String, Object> reward : rowsOf(st, "blogRewards", "blogId", r.required("blogId"))) {
            String giver = s(reward.get("staffAppUserId"));
            Map<String, Object> row = byGiver.get(giver);
            if (row == null) {
                row = personView(st, giver);
                row.put("coinNum", 0L);
                byGiver.put(giver, row);
            }
            row.put("coinNum", number(row.get("coinNum")) + number(reward.get("coinNum")));
            row.put("createTime", reward.get("createTime"));
            row.put("message", reward.get("message"));
            Map<String, Object> gift = st.find("coinGifts", "id", s(reward.get("giftId")));
            row.put("giftIco", gift == null ? null : gift.get("icoUrl"));
        }
        List<Map<String, Object>> rows = new ArrayList<>(byGiver.values());
        if ("coinNum".equals(r.param("order"))) {
            rows.sort(Comparator.comparingLong(row -> -number(row.get("coinNum"))));
        } else {
            rows.sort(Comparator.comparing(row -> s(row.get("createTime")), Comparator.reverseOrder()));
        }
        return r.page(rows, 15);
    }

    private static Object coinAccount(Request r) throws Fail {
        Map<String, Object> account = r.store().find("coinAccounts", "appUserId", r.required("appUserId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalCoin", account == null ? 0L : number(account.get("totalCoin")));
        answer.put("status", account == null ? 0L : number(account.get("status")));
        return answer;
    }

    /** A new payment token for the user, sent DES-encrypted with the protocol key; the payload of the next payment is encrypted with it. */
    private static Object payToken(Request r) throws Fail {
        String user = r.required("appUserId");
        Map<String, Object> row = r.store().find("coinTokens", "appUserId", user);
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("appUserId", user);
            r.store().table("coinTokens").add(row);
        }
        row.put("token", UUID.randomUUID().toString().replace("-", "").substring(0, 8));
        return DesUtil.encryptDES(s(row.get("token")), DesUtil.key);
    }

    /**
     * paramStr is {"blogId", "giftId"} encrypted with the user's payment token (used once). A
     * valid order for a gift the user's coins cover goes to the coin billing service, which
     * answers unpaid: the order is kept as "unpaid", no coins move and the gift is not given.
     */
    private static Object rewardWork(Request r) throws Fail {
        Store st = r.store();
        String user = r.required("appUserId");
        Map<String, Object> tokenRow = st.find("coinTokens", "appUserId", user);
        String payload = tokenRow == null ? null : DesUtil.decryptDES(r.required("paramStr"), s(tokenRow.get("token")));
        if (payload == null) {
            throw new Fail("7002", "支付验证失败");
        }
        st.table("coinTokens").remove(tokenRow);
        JsonObject order = new JsonParser().parse(payload).getAsJsonObject();
        Map<String, Object> blog = st.find("blogs", "blogId", field(order, "blogId"));
        Map<String, Object> gift = st.find("coinGifts", "id", field(order, "giftId"));
        if (blog == null || gift == null) {
            throw new Fail("7004", "作品或礼物不存在");
        }
        if (user.equals(s(blog.get("staffAppUserId")))) {
            throw new Fail("7004", "不能给自己送礼物");
        }
        Map<String, Object> account = st.find("coinAccounts", "appUserId", user);
        if (account == null || number(account.get("totalCoin")) < number(gift.get("coin"))) {
            throw new Fail("7000", "金币不足");
        }
        Map<String, Object> unpaid = new LinkedHashMap<>();
        unpaid.put("appUserId", user);
        unpaid.put("blogId", s(blog.get("blogId")));
        unpaid.put("giftId", s(gift.get("id")));
        unpaid.put("coinNum", number(gift.get("coin")));
        unpaid.put("state", "unpaid");
        st.table("coinRewardOrders").add(unpaid);
        throw new Fail("7000", "金币支付未完成");
    }

    // ---- my gifts

    /** The gifts given to the user's posts, one entry a gift, with how many and the latest message. */
    private static Object giftWall(Request r) throws Fail {
        Store st = r.store();
        Map<String, Map<String, Object>> byGift = new LinkedHashMap<>();
        for (Map<String, Object> reward : receivedRewards(st, r.required("appUserId"), null)) {
            Map<String, Object> gift = st.find("coinGifts", "id", s(reward.get("giftId")));
            if (gift == null) {
                continue;
            }
            Map<String, Object> entry = byGift.get(s(gift.get("id")));
            if (entry == null) {
                entry = new LinkedHashMap<>();
                entry.put("giftId", s(gift.get("id")));
                entry.put("giftName", gift.get("name"));
                entry.put("giftIcoUrl", gift.get("icoUrl"));
                entry.put("giftNum", "0");
                byGift.put(s(gift.get("id")), entry);
            }
            entry.put("giftNum", String.valueOf(number(entry.get("giftNum")) + 1));
            entry.put("message", reward.get("message"));
        }
        return new ArrayList<>(byGift.values());
    }

    /** One page of who gave the user a gift. */
    private static Object giftGivers(Request r) throws Fail {
        Store st = r.store();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> reward : receivedRewards(st, r.required("appUserId"), r.required("giftId"))) {
            Map<String, Object> row = personView(st, s(reward.get("staffAppUserId")));
            row.put("createTime", reward.get("createTime"));
            row.put("message", reward.get("message"));
            rows.add(row);
        }
        return r.page(rows, 15);
    }

    private static List<Map<String, Object>> receivedRewards(Store st, String owner, String giftId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> reward : st.table("blogRewards")) {
            Map<String, Object> blog = st.find("blogs", "blogId", s(reward.get("blogId")));
            if (blog != null && owner.equals(s(blog.get("staffAppUserId")))
                    && (giftId == null || giftId.equals(s(reward.get("giftId"))))) {
                rows.add(reward);
            }
        }
        return rows;
    }

    // ---- the resume

    /** The user's resume entries, earliest year first. */
    private static Object resumes(Request r) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rowsOf(r.store(), "resumes", "appUserId", r.required("appUserId"))) {
            if (!"-1".equals(s(row.get("status")))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(row -> s(row.get("curriculumVitaeTime"))));
        return rows;
    }

    /** One entry a year: content of 6 to 150 characters, the time as yyyy-MM-dd. */
    private static Object addResume(Request r) throws Fail {
        String user = r.required("appUserId");
        String time = resumeTime(r);
        for (Object row : (List<?>) resumes(r)) {
            if (s(cast(row).get("curriculumVitaeTime")).startsWith(time.substring(0, 4))) {
                throw new Fail("7004", "履历年份已存在");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", r.store().nextId());
        row.put("appUserId", user);
        row.put("curriculumVitaeTime", time);
        row.put("curriculumVitaeContent", resumeContent(r));
        r.store().table("resumes").add(row);
        return row;
    }

    /** status -1 deletes the entry; else its content and time change. */
    private static Object updateResume(Request r) throws Fail {
        Map<String, Object> row = r.store().find("resumes", "id", r.required("id"));
        if (row == null || "-1".equals(s(row.get("status")))) {
            throw new Fail("7004", "履历不存在");
        }
        if ("-1".equals(r.param("status"))) {
            row.put("status", "-1");
        } else {
            row.put("curriculumVitaeTime", resumeTime(r));
            row.put("curriculumVitaeContent", resumeContent(r));
        }
        return row;
    }

    private static String resumeTime(Request r) throws Fail {
        String time = r.required("curriculumVitaeTime");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail("7004", "履历年份不对");
        }
        return time;
    }

    private static String resumeContent(Request r) throws Fail {
        String content = r.required("curriculumVitaeContent");
        if (content.length() < 6 || content.length() > 150) {
            throw new Fail("7004", "履历内容为6到150个字");
        }
        return content;
    }

    /** imgUrls is the uploaded keys, comma-separated; a user keeps at most 9 pictures. */
    private static Object addResumePhotos(Request r) throws Fail {
        String user = r.required("appUserId");
        List<String> keys = new ArrayList<>();
        for (String key : r.required("imgUrls").split(",")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        if (rowsOf(r.store(), "resumePhotos", "appUserId", user).size() + keys.size() > MAX_RESUME_PHOTOS) {
            throw new Fail("7004", "履历图片最多9张");
        }
        for (String key : keys) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.store().nextId());
            row.put("appUserId", user);
            row.put("photo", key);
            r.store().table("resumePhotos").add(row);
        }
        return String.valueOf(keys.size());
    }

    private static Object deleteResumePhoto(Request r) throws Fail {
        Map<String, Object> row = r.store().find("resumePhotos", "id", r.required("id"));
        if (row == null) {
            throw new Fail("7004", "履历图片不存在");
        }
        r.store().table("resumePhotos").remove(row);
        return "";
    }

    // ---- helpers

    private static Map<String, Object> person(Store st, String appUserId) {
        Map<String, Object> staff = st.find("staff", "customerId", appUserId);
        return staff == null ? new LinkedHashMap<>() : staff;
    }

    /** Who someone is, as the lists show a person. */
    private static Map<String, Object> personView(Store st, String appUserId) {
        Map<String, Object> staff = person(st, appUserId);
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("staffAppUserId", appUserId);
        view.put("staffNickName", staff.get("nickName"));
        view.put("staffImgUrl", staff.get("imgUrl"));
        view.put("staffLvName", staff.get("staffLvName"));
        return view;
    }

    private static List<Map<String, Object>> rowsOf(Store st, String table, String field, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : st.table(table)) {
            if (value.equals(s(row.get(field)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> find(Store st, String table, String field, String value, String field2, String value2) {
        for (Map<String, Object> row : rowsOf(st, table, field, value)) {
            if (value2.equals(s(row.get(field2)))) {
                return row;
            }
        }
        return null;
    }

    /** A parameter; a required one that is missing or empty fails with 8001. */
    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long number(Object v) {
        return Math.round(Store.amount(v));
    }

    private static String s(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
