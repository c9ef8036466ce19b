// Stands in for the app's HTTP backend: the discover feed's endpoints (tab tags, the feeds by tag,
// attention and a stylist's page, post detail, comments, likes, forwards, collections, follows,
// search, the interaction page, my discover and a stylist's profile; the works wall is the works part's).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables: "dynamicTabTags" (the discover tabs: tname, tagImg), "blogs" (blogId, staffAppUserId,
 * blogType 0 picture / 1 article / 2 work, tags, blogContent, blogImgUrl, showTitle, showImg,
 * blogVideoCoverImg, blogCreateTime, coinNum, countOfShare, countOfView, status "-2" once deleted,
 * blogOriginalId of a forward), "blogComments" (commentId, blogId, staffAppUserId, content,
 * relationCommentId, createTime), "blogLikes" and "blogCollects" (blogId, appUserId),
 * "discoverTopics" (id, name, imgUrl) with "topicFollows" (userId, topicId), "searchKeys" (kind
 * hot or recommend, key), "discoverProfiles" (appUserId, authStatus, rank, selfTag, cityName,
 * personIntroText, muted). Who follows whom is the user part's "userFollows" (userId,
 * followUserId); people are the "staff" rows (customerId is the appUserId).
 */
final class DiscoverEndpoints {

    private DiscoverEndpoints() {
    }

    static void register() {
        BackendServer.route("staff/getdynamictabtags", r -> Map.of("hotPointList", r.store().table("dynamicTabTags")));
        BackendServer.route("staff/discovery/findBlogByDynamictabtag", r -> {
            String tag = r.required("tagName");
            return feed(r, viewer(r, "staffAppUserId"), b -> tags(b).contains(tag));
        });
        BackendServer.route("staff/discovery/findBlogOfFollowRecommend", DiscoverEndpoints::followRecommend);
        BackendServer.route("staff/discovery/findBlogWithStaffMainPage", r -> {
            String owner = r.required("staffAppUserId");
            return feed(r, viewer(r, "myAppUserId"), b -> owner.equals(s(b.get("staffAppUserId"))));
        });
        BackendServer.route("staff/discovery/findWorksOfStaffMainPage", r -> {
            String owner = r.required("staffAppUserId");
            return feed(r, viewer(r, "myAppUserId"), b -> type(b) == 2 && owner.equals(s(b.get("staffAppUserId"))));
        });
        BackendServer.route("staff/discovery/findPhotoBlogByUserId", DiscoverEndpoints::album);
        BackendServer.route("staff/discovery/findRecommendBigShot", DiscoverEndpoints::bigShots);
        BackendServer.route("staffblog/findBlogDetailById",
                r -> blogView(r.store(), blog(r.store(), r.required("blogId")), viewer(r, "staffAppUserId")));
        BackendServer.route("staffblog/findBlogComment", DiscoverEndpoints::comments);
        BackendServer.route("staffblog/findLikeUserByBlogId", DiscoverEndpoints::likers);
        BackendServer.route("talk/subject/query/reply/byid", DiscoverEndpoints::view);
        BackendServer.route("staffblog/saveComment", DiscoverEndpoints::saveComment);
        BackendServer.route("staffblog/deleteComment", DiscoverEndpoints::deleteComment);
        BackendServer.route("staffblog/forward", DiscoverEndpoints::forward);
        BackendServer.route("staffblog/like", r -> mark(r, "blogLikes"));
        BackendServer.route("staffblog/collect", r -> mark(r, "blogCollects"));
        BackendServer.route("staffblog/deleteBlogById", DiscoverEndpoints::deleteBlog);
        BackendServer.route("staff/fans/followopt", DiscoverEndpoints::follow);
        BackendServer.route("staff/fans/findFollowList", r -> people(r, true));
        BackendServer.route("staff/fans/findFansList", r -> people(r, false));
        BackendServer.route("staff/discovery/findSearchKey", r -> Map.of("hotKeys", keys(r.store(), "hot"),
                "recommendKeys", keys(r.store(), "recommend")));
        BackendServer.route("staff/discovery/searchBlog", DiscoverEndpoints::search);
        BackendServer.route("staff/interactiver", DiscoverEndpoints::interactiver);
        BackendServer.route("staff/discovery/findBlogWithOperation", DiscoverEndpoints::myDiscover);
        BackendServer.route("staff/discovery/findMyBlogCount", DiscoverEndpoints::myCounts);
        BackendServer.route("staff/getuserpage", DiscoverEndpoints::userPage);
        BackendServer.route("staff/getbaseinfo", DiscoverEndpoints::baseInfo);
    }

    // ---- feeds

    /** Live blogs passing the filter, newest first, one page, each as the viewer sees it. */
    private static Object feed(Request r, String viewer, Predicate<Map<String, Object>> filter) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : live(r.store())) {
            if (filter.test(b)) {
                rows.add(b);
            }
        }
        return views(r, rows, viewer);
    }

    private static Object views(Request r, List<Map<String, Object>> rows, String viewer) throws Fail {
        Map<String, Object> page = r.page(rows, 15);
        List<Object> shown = new ArrayList<>();
        for (Object b : (List<?>) page.get("result")) {
            shown.add(blogView(r.store(), cast(b), viewer));
        }
        page.put("result", shown);
        return page;
    }

    /** Posts of the people the viewer follows first, then the others'; the viewer's own last. */
    private static Object followRecommend(Request r) throws Fail {
        String viewer = viewer(r, "staffAppUserId");
        List<Map<String, Object>> rows = new ArrayList<>(live(r.store()));
        rows.sort(Comparator.comparingInt(b -> {
            String owner = s(b.get("staffAppUserId"));
            return owner.equals(viewer) ? 2 : following(r.store(), viewer, owner) ? 0 : 1;
        }));
        return views(r, rows, viewer);
    }

    private static Object myDiscover(Request r) throws Fail {
        String me = r.required("staffAppUserId");
        String op = r.required("operation");
        Store st = r.store();
        Predicate<Map<String, Object>> mine = b -> me.equals(s(b.get("staffAppUserId")));
        Predicate<Map<String, Object>> filter;
        switch (op) {
            case "My":
                filter = mine;
                break;
            case "myArticle":
                filter = mine.and(b -> type(b) == 1);
                break;
            case "myWork":
                filter = mine.and(b -> type(b) == 2);
                break;
            case "myVideo":
                filter = mine.and(b -> !empty(s(b.get("blogVideoCoverImg"))));
                break;
            case "like":
                filter = b -> marked(st, "blogLikes", s(b.get("blogId")), me);
                break;
            case "collection":
                filter = b -> marked(st, "blogCollects", s(b.get("blogId")), me);
                break;
            default:
                throw new Fail("7000", "未知的查询类型");
        }
        return feed(r, me, filter);
    }

    private static Object myCounts(Request r) throws Fail {
        String me = r.required("staffAppUserId");
        int all = 0, articles = 0, works = 0, videos = 0;
        for (Map<String, Object> b : live(r.store())) {
            if (me.equals(s(b.get("staffAppUserId")))) {
                all++;
                articles += type(b) == 1 ? 1 : 0;
                works += type(b) == 2 ? 1 : 0;
                videos += empty(s(b.get("blogVideoCoverImg"))) ? 0 : 1;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("countOfMy", String.valueOf(all));
        counts.put("countOfMyArticle", String.valueOf(articles));
        counts.put("countOfMyWork", String.valueOf(works));
        counts.put("countOfMyCourse", "0");
        counts.put("countOfMyVideo", String.valueOf(videos));
        return counts;
    }

    /** A stylist's album: each live picture, video or article post as one tile. */
    private static Object album(Request r) throws Fail {
        String owner = r.required("staffAppUserId");
        List<Map<String, Object>> tiles = new ArrayList<>();
        for (Map<String, Object> b : live(r.store())) {
            if (owner.equals(s(b.get("staffAppUserId"))) && type(b) != 2 && b.get("blogOriginalId") == null) {
                String imgs = s(b.get("blogImgUrl"));
                Map<String, Object> tile = new LinkedHashMap<>();
                tile.put("blogId", b.get("blogId"));
                tile.put("blogType", type(b));
                tile.put("imgUrls", imgs);
                tile.put("isMultiImg", imgs.contains(","));
                tile.put("isVideo", !empty(s(b.get("blogVideoCoverImg"))));
                tile.put("showImg", type(b) == 1 ? s(b.get("showImg"))
                        : !empty(s(b.get("blogVideoCoverImg"))) ? s(b.get("blogVideoCoverImg")) : imgs.split(",")[0]);
                tiles.add(tile);
            }
        }
        return r.page(tiles, 15);
    }

    /**
     * Posts matching searchKey; the vlog player asks without a key from its current post
     * (currBlogId): then every video (of targetAppUserId when given), the current one first.
     */
    private static Object search(Request r) throws Fail {
        String current = r.param("currBlogId");
        String key = empty(current) ? r.required("searchKey") : s(r.param("searchKey"));
        boolean video = "video".equals(r.param("source"));
        String target = r.param("targetAppUserId");
        Store st = r.store();
        Map<String, Object> first = empty(current) ? null : st.find("blogs", "blogId", current);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : live(st)) {
            if ((!video || !empty(s(b.get("blogVideoCoverImg"))))
                    && (empty(target) || target.equals(s(b.get("staffAppUserId"))))
                    && (s(b.get("blogContent")).contains(key) || s(b.get("showTitle")).contains(key)
                    || s(staff(st, s(b.get("staffAppUserId"))).get("nickName")).contains(key))) {
                rows.add(b == first ? 0 : rows.size(), b);
            }
        }
        return views(r, rows, viewer(r, "staffAppUserId"));
    }

    // ---- one post

    private static Object comments(Request r) throws Fail {
        String blogId = s(blog(r.store(), r.required("blogId")).get("blogId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : commentsOf(r.store(), blogId)) {
            rows.add(commentView(r.store(), c));
        }
        return r.page(rows, 15);
    }

    private static Object likers(Request r) throws Fail {
        String blogId = s(blog(r.store(), r.required("blogId")).get("blogId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> like : r.store().table("blogLikes")) {
            if (blogId.equals(s(like.get("blogId")))) {
                Map<String, Object> who = staff(r.store(), s(like.get("appUserId")));
                Map<String, Object> admir = new LinkedHashMap<>();
                admir.put("appuserId", like.get("appUserId"));
                admir.put("staffNickName", who.get("nickName"));
                admir.put("imgUrl", who.get("imgUrl"));
                admir.put("staffLvName", who.get("staffLvName"));
                admir.put("rank", profile(r.store(), s(like.get("appUserId"))).get("rank"));
                rows.add(0, admir);
            }
        }
        return r.page(rows, 15);
    }

    /** Counts one view of the post; answers the new count. */
    private static Object view(Request r) throws Fail {
        Map<String, Object> b = blog(r.store(), r.required("blogId"));
        r.required("uniqueUserId");
        int views = (int) Store.amount(b.get("countOfView")) + 1;
        b.put("countOfView", String.valueOf(views));
        return String.valueOf(views);
    }

    private static Object saveComment(Request r) throws Fail {
        String user = author(r, "appUserId");
        Map<String, Object> b = blog(r.store(), r.required("blogId"));
        String content = r.param("content");
        if (empty(content) || content.trim().isEmpty()) {
            throw new Fail("7000", "评论内容不能为空");
        }
        String relation = r.param("relationCommentId");
        if (!empty(relation) && comment(r.store(), relation) == null) {
            throw new Fail("7000", "回复的评论不存在");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("commentId", r.store().nextId());
        c.put("blogId", s(b.get("blogId")));
        c.put("staffAppUserId", user);
        c.put("content", content);
        c.put("relationCommentId", empty(relation) ? null : relation);
        c.put("createTime", System.currentTimeMillis());
        r.store().table("blogComments").add(c);
        return c.get("commentId");
    }

    private static Object deleteComment(Request r) throws Fail {
        Map<String, Object> c = comment(r.store(), r.required("commentId"));
        if (c == null) {
            throw new Fail("7000", "评论不存在");
        }
        r.store().table("blogComments").remove(c);
        return null;
    }

    /** A new post of the user that forwards the original of forwardBlogId; counts the share. */
    private static Object forward(Request r) throws Fail {
        String user = author(r, "appUserId");
        Map<String, Object> forwarded = blog(r.store(), r.required("forwardBlogId"));
        String originalId = r.param("originalId");
        Map<String, Object> original = empty(originalId) || "null".equals(originalId) || "0".equals(originalId)
                ? forwarded : blog(r.store(), originalId);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("blogId", Long.parseLong(r.store().nextId()));
        b.put("staffAppUserId", user);
        b.put("blogType", type(original) == 2 ? 0 : type(original));
        b.put("blogContent", r.param("content") == null ? "" : r.param("content"));
        b.put("blogOriginalId", original.get("blogId"));
        b.put("blogForwardId", forwarded.get("blogId"));
        b.put("blogCreateTime", System.currentTimeMillis());
        r.store().table("blogs").add(0, b);
        original.put("countOfShare", String.valueOf((int) Store.amount(original.get("countOfShare")) + 1));
        return String.valueOf(b.get("blogId"));
    }

    /** Like or collect (operation "0") or take it back ("-1"). */
    private static Object mark(Request r, String table) throws Fail {
        String user = author(r, "appUserId");
        String blogId = s(blog(r.store(), r.required("blogId")).get("blogId"));
        String op = r.required("operation");
        List<Map<String, Object>> rows = r.store().table(table);
        rows.removeIf(m -> blogId.equals(s(m.get("blogId"))) && user.equals(s(m.get("appUserId"))));
        if ("0".equals(op)) {
            rows.add(new LinkedHashMap<>(Map.of("blogId", blogId, "appUserId", user)));
        } else if (!"-1".equals(op)) {
            throw new Fail("7000", "未知的操作");
        }
        return null;
    }

    private static Object deleteBlog(Request r) throws Fail {
        String user = author(r, "staffAppUserId");
        Map<String, Object> b = blog(r.store(), r.required("blogId"));
        if (!user.equals(s(b.get("staffAppUserId")))) {
            throw new Fail("7000", "只能删除自己的动态");
        }
        b.put("status", "-2");
        return null;
    }

    // ---- people

    /** Follow (opt "0") or unfollow ("-1") a person, or a topic with targetType "1". */
    private static Object follow(Request r) throws Fail {
        String from = author(r, "fromId");
        String target = r.required("targetId");
        String opt = r.required("opt");
        if (!"0".equals(opt) && !"-1".equals(opt)) {
            throw new Fail("7000", "未知的操作");
        }
        Store st = r.store();
        if ("1".equals(r.param("targetType"))) {
            if (st.find("discoverTopics", "id", target) == null) {
                throw new Fail("7000", "话题不存在");
            }
            st.table("topicFollows").removeIf(f -> from.equals(s(f.get("userId"))) && target.equals(s(f.get("topicId"))));
            if ("0".equals(opt)) {
                st.table("topicFollows").add(new LinkedHashMap<>(Map.of("userId", from, "topicId", target)));
            }
            return null;
        }
        if (from.equals(target)) {
            throw new Fail("7000", "自己不能关注自己");
        }
        st.staff(target);
        st.table("userFollows").removeIf(f -> from.equals(s(f.get("userId"))) && target.equals(s(f.get("followUserId"))));
        if ("0".equals(opt)) {
            st.table("userFollows").add(new LinkedHashMap<>(Map.of("userId", from, "followUserId", target)));
        }
        if (!"yes".equals(r.param("needRecomment"))) {
            return null;
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Map<String, Object> p : st.table("staff")) {
            String id = s(p.get("customerId"));
            if (!id.equals(from) && !id.equals(target) && !following(st, from, id)) {
                Map<String, Object> m = person(st, id, from);
                m.put("selfTag", profile(st, id).getOrDefault("selfTag", new ArrayList<>()));
                recommend.add(m);
            }
        }
        return recommend;
    }

    /** Whom staffAppUserId follows (follows true) or who follows them, as myAppUserId sees them. */
    private static Object people(Request r, boolean follows) throws Fail {
        String who = r.required("staffAppUserId");
        String viewer = viewer(r, "myAppUserId");
        Store st = r.store();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : st.table("userFollows")) {
            String other = follows ? s(f.get("userId")).equals(who) ? s(f.get("followUserId")) : null
                    : s(f.get("followUserId")).equals(who) ? s(f.get("userId")) : null;
            if (other != null && st.find("staff", "customerId", other) != null) {
                Map<String, Object> p = person(st, other, viewer);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("staffAppUserId", other);
                row.put("targetId", other);
                row.put("targetType", 0);
                row.put("staffNickName", p.get("nickName"));
                row.put("staffImgUrl", p.get("imgUrl"));
                row.put("staffLvName", staff(st, other).get("staffLvName"));
                row.put("authStatus", p.get("authStatus"));
                row.put("rank", p.get("rank"));
                row.put("isFollowed", p.get("isFollowed"));
                row.put("fansCount", fans(st, other));
                rows.add(row);
            }
        }
        if (follows) {
            for (Map<String, Object> f : st.table("topicFollows")) {
                if (who.equals(s(f.get("userId")))) {
                    Map<String, Object> topic = st.find("discoverTopics", "id", s(f.get("topicId")));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("targetId", topic.get("id"));
                    row.put("targetType", 1);
                    row.put("staffNickName", topic.get("name"));
                    row.put("staffImgUrl", topic.get("imgUrl"));
                    row.put("isFollowed", "1");
                    rows.add(row);
                }
            }
        }
        return r.page(rows, 15);
    }

    private static Object bigShots(Request r) throws Fail {
        String viewer = viewer(r, "staffAppUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : r.store().table("staff")) {
            String id = s(p.get("customerId"));
            if (!id.equals(viewer)) {
                rows.add(person(r.store(), id, viewer));
            }
        }
        return r.page(rows, 15);
    }

    /** The active user's card (when activeUserId is given) and people the user may follow. */
    private static Object interactiver(Request r) throws Fail {
        String me = viewer(r, "appUserId");
        String active = r.param("activeUserId");
        Store st = r.store();
        Map<String, Object> page = new LinkedHashMap<>();
        if (!empty(active)) {
            Map<String, Object> p = person(st, active, me);
            page.put("nickName", p.get("nickName"));
            page.put("imgUrl", p.get("imgUrl"));
            page.put("isFollow", p.get("isFollowed"));
            page.put("blogNum", String.valueOf(count(st, active)));
            page.put("fanNum", fans(st, active));
            page.put("selfTags", profile(st, active).getOrDefault("selfTag", new ArrayList<>()));
        }
        List<Map<String, Object>> recommends = new ArrayList<>();
        for (Map<String, Object> row : st.table("staff")) {
            String id = s(row.get("customerId"));
            if (!id.equals(me) && !id.equals(active) && !following(st, me, id)) {
                Map<String, Object> p = person(st, id, me);
                p.put("recommendDesc", String.join(",", strings(profile(st, id).get("selfTag"))));
                recommends.add(p);
            }
        }
        page.put("recommends", recommends);
        return page;
    }

    private static Object userPage(Request r) throws Fail {
        String target = r.required("targetUserId");
        String viewer = viewer(r, "myUserId");
        Store st = r.store();
        Map<String, Object> p = person(st, target, viewer);
        Map<String, Object> row = staff(st, target);
        Map<String, Object> store = st.find("stores", "storeId", s(row.get("storeId")));
        p.put("name", row.get("name"));
        p.put("staffLvName", row.get("staffLvName"));
        p.put("companyName", store == null ? "" : store.get("storeName"));
        p.put("positionName", row.get("position"));
        p.put("blogCount", count(st, target));
        p.put("fansCount", fans(st, target));
        int follows = 0;
        for (Map<String, Object> f : st.table("userFollows")) {
            follows += target.equals(s(f.get("userId"))) ? 1 : 0;
        }
        p.put("followCount", follows);
        p.put("disableTab", new ArrayList<>());
        p.put("medalInfo", new ArrayList<>());
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String t : strings(profile(st, target).get("selfTag"))) {
            tags.add(Map.of("name", t));
        }
        p.put("personalTags", tags);
        return p;
    }

    private static Object baseInfo(Request r) throws Fail {
        String id = r.required("appUserId");
        Store st = r.store();
        Map<String, Object> row = staff(st, id);
        Map<String, Object> profile = profile(st, id);
        Map<String, Object> store = st.find("stores", "storeId", s(row.get("storeId")));
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("nickName", row.get("nickName"));
        base.put("sex", row.get("sex"));
        base.put("cityName", profile.get("cityName"));
        base.put("companyName", store == null ? null : store.get("storeName"));
        base.put("positionName", row.get("position"));
        base.put("personIntroText", profile.get("personIntroText"));
        base.put("personIntroImg", profile.get("personIntroImg"));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String t : strings(profile.get("selfTag"))) {
            tags.add(Map.of("name", t));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("baseInfo", base);
        info.put("personalTags", tags);
        return info;
    }

    // ---- views of rows

    /** A blog as the viewer sees it: its author, likes, collection, comments, topic and original. */
    private static Map<String, Object> blogView(Store st, Map<String, Object> b, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(b);
        String id = s(b.get("blogId"));
        String owner = s(b.get("staffAppUserId"));
        Map<String, Object> p = person(st, owner, viewer);
        v.put("staffNickName", p.get("nickName"));
        v.put("staffImgUrl", p.get("imgUrl"));
        v.put("staffLvName", staff(st, owner).get("staffLvName"));
        v.put("authStatus", p.get("authStatus"));
        v.put("rank", p.get("rank"));
        v.put("isFollowed", p.get("isFollowed"));
        v.put("isVisiable", p.get("isVisiable"));
        v.put("isCustomAttention", "0");
        v.put("isLiked", marked(st, "blogLikes", id, viewer) ? "1" : "0");
        v.put("isCollected", marked(st, "blogCollects", id, viewer) ? "1" : "0");
        int likes = 0;
        for (Map<String, Object> l : st.table("blogLikes")) {
            likes += id.equals(s(l.get("blogId"))) ? 1 : 0;
        }
        v.put("countOfLike", String.valueOf(likes));
        List<Map<String, Object>> comments = commentsOf(st, id);
        v.put("countOfComment", String.valueOf(comments.size()));
        List<Object> top = new ArrayList<>();
        for (Map<String, Object> c : comments.subList(0, Math.min(3, comments.size()))) {
            top.add(commentView(st, c));
        }
        v.put("comments", top);
        v.put("createTimeShow", ago(Store.amount(b.get("blogCreateTime"))));
        if (b.get("status") == null) {
            v.put("status", "0");
        }
        Object topicId = b.get("topicId");
        if (topicId != null) {
            Map<String, Object> topic = new LinkedHashMap<>(st.find("discoverTopics", "id", s(topicId)));
            boolean follows = st.table("topicFollows").stream().anyMatch(f -> s(f.get("userId")).equals(viewer)
                    && s(f.get("topicId")).equals(s(topicId)));
            topic.put("isFollowed", follows ? "1" : "0");
            topic.put("isVisiable", "0");
            v.put("topicInfo", topic);
        }
        Object originalId = b.get("blogOriginalId");
        if (originalId != null) {
            Map<String, Object> original = st.find("blogs", "blogId", s(originalId));
            v.put("originalBlogDetail", original == null ? null : blogView(st, original, viewer));
        }
        return v;
    }

    /** A person as the viewer sees them: isFollowed "1" when followed, isVisiable "-1" for oneself. */
    private static Map<String, Object> person(Store st, String id, String viewer) {
        Map<String, Object> row = staff(st, id);
        Map<String, Object> profile = profile(st, id);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("appUserId", id);
        p.put("nickName", row.get("nickName"));
        p.put("imgUrl", row.get("imgUrl"));
        p.put("authStatus", profile.getOrDefault("authStatus", "-1"));
        p.put("rank", profile.get("rank"));
        p.put("isFollowed", following(st, viewer, id) ? "1" : "0");
        p.put("isVisiable", id.equals(viewer) ? "-1" : "0");
        return p;
    }

    private static Map<String, Object> commentView(Store st, Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        String who = s(c.get("staffAppUserId"));
        Map<String, Object> row = staff(st, who);
        v.put("staffNickName", row.get("nickName"));
        v.put("staffImgUrl", row.get("imgUrl"));
        v.put("staffLvName", row.get("staffLvName"));
        v.put("rank", profile(st, who).get("rank"));
        v.put("createTimeShow", ago(Store.amount(c.get("createTime"))));
        Object relation = c.get("relationCommentId");
        if (relation != null) {
            Map<String, Object> replied = comment(st, s(relation));
            if (replied != null) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("staffNickName", staff(st, s(replied.get("staffAppUserId"))).get("nickName"));
                detail.put("content", replied.get("content"));
                v.put("relationDetail", detail);
            }
        }
        return v;
    }

    private static String ago(double time) {
        long minutes = (System.currentTimeMillis() - (long) time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
    }

    // ---- lookups

    private static List<Map<String, Object>> live(Store st) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : st.table("blogs")) {
            if (!"-2".equals(s(b.get("status")))) {
                rows.add(b);
            }
        }
        rows.sort(Comparator.comparingDouble(b -> -Store.amount(b.get("blogCreateTime"))));
        return rows;
    }

    private static Map<String, Object> blog(Store st, String blogId) throws Fail {
        Map<String, Object> b = st.find("blogs", "blogId", blogId);
        if (b == null || "-2".equals(s(b.get("status")))) {
            throw new Fail("7000", "动态不存在或已删除");
        }
        return b;
    }

    /** The blog's comments, newest first. */
    private static List<Map<String, Object>> commentsOf(Store st, String blogId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : st.table("blogComments")) {
            if (blogId.equals(s(c.get("blogId")))) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparingDouble(c -> -Store.amount(c.get("createTime"))));
        return rows;
    }

    private static Map<String, Object> comment(Store st, String commentId) {
        return st.find("blogComments", "commentId", commentId);
    }

    private static Map<String, Object> staff(Store st, String id) {
        Map<String, Object> row = st.find("staff", "customerId", id);
        return row == null ? new LinkedHashMap<>() : row;
    }

    private static Map<String, Object> profile(Store st, String id) {
        Map<String, Object> row = st.find("discoverProfiles", "appUserId", id);
        return row == null ? new LinkedHashMap<>() : row;
    }

    private static boolean following(Store st, String userId, String otherId) {
        return st.table("userFollows").stream().anyMatch(f -> s(f.get("userId")).equals(userId)
                && s(f.get("followUserId")).equals(otherId));
    }

    private static int fans(Store st, String id) {
        int n = 0;
        for (Map<String, Object> f : st.table("userFollows")) {
            n += id.equals(s(f.get("followUserId"))) ? 1 : 0;
        }
        return n;
    }

    private static int count(Store st, String id) {
        int n = 0;
        for (Map<String, Object> b : live(st)) {
            n += id.equals(s(b.get("staffAppUserId"))) ? 1 : 0;
        }
        return n;
    }

    private static boolean marked(Store st, String table, String blogId, String user) {
        return st.table(table).stream().anyMatch(m -> s(m.get("blogId")).equals(blogId) && s(m.get("appUserId")).equals(user));
    }

    private static List<String> keys(Store st, String kind) {
        List<String> keys = new ArrayList<>();
        for (Map<String, Object> k : st.table("searchKeys")) {
            if (kind.equals(k.get("kind"))) {
                keys.add(s(k.get("key")));
            }
        }
        return keys;
    }

    private static List<String> tags(Map<String, Object> b) {
        return strings(b.get("tags"));
    }

    private static List<String> strings(Object list) {
        List<String> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                out.add(s(o));
            }
        } else if (list instanceof String && !((String) list).isEmpty()) {
            out.addAll(Arrays.asList(((String) list).split(",")));
        }
        return out;
    }

    private static int type(Map<String, Object> b) {
        return (int) Store.amount(b.get("blogType"));
    }

    // ---- parameters

    /** The signed-in user who acts: a staff row (8002), neither banned (7006) nor muted (7005). */
    static String author(Request r, String name) throws Fail {
        String id = r.required(name);
        if ("-1".equals(s(r.store().staff(id).get("status")))) {
            throw new Fail("7006", "封号");
        }
        if (Boolean.TRUE.equals(profile(r.store(), id).get("muted"))) {
            throw new Fail("7005", "圈子被禁言");
        }
        return id;
    }

    /** Who is looking: the named parameter, "" for a guest. */
    private static String viewer(Request r, String name) {
        String id = r.param(name);
        return id == null ? "" : id;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String s(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
