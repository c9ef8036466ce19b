// Stands in for the app's HTTP backend: the publish composer's and the topic pages' endpoints
// (publish a post or an article, blog tags, ask and answer a question, the @-user look-ups, topic
// categories, search, a topic's page with its posts and videos).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Posts go to the discover part's "blogs" (blogType 0 a picture or video post, 1 an article; its
 * topics as "topics" [{id, name}] and the first as "topicId", its @-users as "noticeUser"), topics
 * are the discover part's "discoverTopics" (a post naming an unknown topic adds it, with
 * creatorId) and "topicFollows". This part's tables: "topicCategories" (name, imgUrl, topicIds;
 * the category "我的" lists the topics of the user's own posts less those in "myTopicsCleared"
 * (appUserId, name)), "blogChannelTags" (name), "recommendBlogTags" (id, name, type), "talkTopics"
 * (the questions: id, title, content, issuerId, photos, photoInfos, labelId, createTagName,
 * createTime) and "talkReplies" (id, topicId, content, replyPersonId, photos, photoInfos,
 * createTime). People are the "staff" rows, a muted one has "muted" in "discoverProfiles", a
 * banned one status "-1"; who follows whom is "userFollows" (userId, followUserId).
 */
final class PublishEndpoints {

    private static final String MINE = "我的";

    private PublishEndpoints() {
    }

    static void register() {
        BackendServer.route("staffblog/save", PublishEndpoints::savePost);
        BackendServer.route("staffblog/saveArticle", PublishEndpoints::saveArticle);
        BackendServer.route("staffblog/findBlogTagsByAppUserId", PublishEndpoints::blogTags);
        BackendServer.route("staffblog/findRecommendBlogTags", r -> {
            String type = r.param("type");
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map<String, Object> t : r.store().table("recommendBlogTags")) {
                if (type == null || type.equals(s(t.get("type")))) {
                    tags.add(t);
                }
            }
            return tags;
        });
        BackendServer.route("talk/subject/publish/topic", PublishEndpoints::askQuestion);
        BackendServer.route("talk/subject/reply/topic", PublishEndpoints::answerQuestion);
        BackendServer.route("staffblog/noticeUser/findNoticeUserByMyFollow", r -> {
            String me = r.required("appUserId");
            return peoplePage(r, p -> r.store().table("userFollows").stream().anyMatch(
                    f -> me.equals(s(f.get("userId"))) && s(p.get("customerId")).equals(s(f.get("followUserId")))));
        });
        BackendServer.route("staffblog/noticeUser/findNoticeUserByKey", r -> {
            String key = r.required("key").toLowerCase();
            return peoplePage(r, p -> s(p.get("nickName")).toLowerCase().contains(key));
        });
        BackendServer.route("staffblog/topic/findTopicCategory", r -> r.store().table("topicCategories"));
        BackendServer.route("staffblog/topic/findTopicByCategoryName", PublishEndpoints::topicsOfCategory);
        BackendServer.route("staffblog/topic/cleanMyTopicByName", PublishEndpoints::cleanMyTopic);
        BackendServer.route("staffblog/topic/searchBlogTopic", PublishEndpoints::searchTopics);
        BackendServer.route("staffblog/topic/findHeadInfoOfTopicPage", PublishEndpoints::topicHead);
        BackendServer.route("staffblog/topic/findPhotoWallOfTopicPage", PublishEndpoints::topicWall);
        BackendServer.route("staffblog/topic/findVideoListOfTopicPageV2", r -> {
            String topicId = topic(r).get("id").toString();
            List<Map<String, Object>> videos = new ArrayList<>();
            for (Map<String, Object> b : postsOfTopic(r.store(), topicId)) {
                if (!videoOf(b).isEmpty()) {
                    videos.add(postView(r.store(), b));
                }
            }
            return r.page(videos, 15);
        });
        BackendServer.route("staffblog/topic/findPhotoWallToDetailList", r -> {
            String topicId = topic(r).get("id").toString();
            String first = s(r.param("blogId"));
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> b : postsOfTopic(r.store(), topicId)) {
                posts.add(postView(r.store(), b));
            }
            posts.sort(Comparator.comparing(b -> first.equals(s(b.get("blogId"))) ? 0 : 1));
            return r.page(posts, 15);
        });
    }

    // ---- posting

    /** A picture, video or text post: content, or pictures (imgUrl with one imgInfo each), or a video. */
    private static Object savePost(Request r) throws Fail {
        Store st = r.store();
        String author = DiscoverEndpoints.author(r, "appUserId");
        String content = s(r.param("content"));
        List<String> images = list(r.param("imgUrl"));
        List<String> sizes = list(r.param("imgInfo"));
        String video = s(r.param("videoUrl"));
        if (content.trim().isEmpty() && images.isEmpty() && video.isEmpty()) {
            throw new Fail("7000", "发布内容不能为空");
        }
        if (images.size() != sizes.size()) {
            throw new Fail("7000", "图片与尺寸不对应");
        }
        if (images.size() > 9) {
            throw new Fail("7000", "最多上传9张图片");
        }
        Map<String, Object> b = newPost(st, author, 0, content, r.param("tagsNames"));
        b.put("blogImgUrl", String.join(",", images));
        b.put("blogImgInfo", String.join(",", sizes));
        b.put("imgClarity", !"false".equals(r.param("imgClarity")));
        b.put("isExisted", "true".equals(r.param("isExisted")));
        b.put("playMode", r.param("playMode"));
        if (!video.isEmpty()) {
            b.put("blogShortVideoUrl", video);
            b.put("blogVideoUrl", video);
            b.put("blogVideoCoverImg", r.param("videoCoverImg"));
            b.put("blogVideoResolution", r.param("videoResolution"));
            b.put("playAngle", r.param("playAngle"));
        }
        if (!s(r.param("position")).isEmpty()) {
            b.put("position", URLDecoder.decode(r.param("position"), StandardCharsets.UTF_8));
            b.put("latitude", r.required("latitude"));
            b.put("longitude", r.required("longitude"));
        }
        List<Map<String, Object>> topics = new ArrayList<>();
        for (String name : new LinkedHashSet<>(list(r.param("topicName")))) {
            topics.add(topicNamed(st, name, author));
        }
        b.put("topics", topics);
        b.put("topicId", topics.isEmpty() ? null : topics.get(0).get("id"));
        b.put("noticeUser", noticeUsers(st, r.param("noticeUserListJson"), content.length()));
        st.table("blogs").add(b);
        return s(b.get("blogId"));
    }

    private static Object saveArticle(Request r) throws Fail {
        String author = DiscoverEndpoints.author(r, "appUserId");
        Map<String, Object> b = newPost(r.store(), author, 1, r.required("content"), r.param("tagsNames"));
        b.put("showTitle", r.required("title"));
        b.put("showImg", r.required("img"));
        b.put("contentType", "2");
        r.store().table("blogs").add(b);
        return s(b.get("blogId"));
    }

    private static Map<String, Object> newPost(Store st, String author, int type, String content, String tags) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("blogId", Long.parseLong(st.nextId()));
        b.put("staffAppUserId", author);
        b.put("blogType", type);
        b.put("blogContent", content);
        b.put("tags", list(tags));
        b.put("coinNum", "0");
        b.put("countOfView", "0");
        b.put("blogCreateTime", System.currentTimeMillis());
        return b;
    }

    /** The topic of that name, added (by this author) when there is none. */
    private static Map<String, Object> topicNamed(Store st, String name, String author) {
        Map<String, Object> t = st.find("discoverTopics", "name", name);
        if (t == null) {
            t = new LinkedHashMap<>();
            t.put("id", st.nextId());
            t.put("name", name);
            t.put("imgUrl", "");
            t.put("creatorId", author);
            st.table("discoverTopics").add(t);
        }
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("id", t.get("id"));
        ref.put("name", t.get("name"));
        return ref;
    }

    /** The @-users of a post: each a known person, marked inside the content. */
    private static List<Map<String, Object>> noticeUsers(Store st, String json, int contentLength) throws Fail {
        if (s(json).isEmpty()) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> users;
        try {
            users = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            throw new Fail("7000", "@用户数据不对");
        }
        for (Map<String, Object> u : users) {
            double from = (Double) u.get("indexOfContent");
            double to = (Double) u.get("endIndexOfContent");
            if (st.find("staff", "customerId", s(u.get("appUserId"))) == null) {
                throw new Fail("8002", "@的用户不存在");
            }
            if (from < 0 || to < from || to > contentLength) {
                throw new Fail("7000", "@用户的位置不对");
            }
            u.put("indexOfContent", (int) from);
            u.put("endIndexOfContent", (int) to);
        }
        return users;
    }

    private static Object blogTags(Request r) throws Fail {
        String me = r.required("appUserId");
        Set<String> nearest = new LinkedHashSet<>();
        for (Map<String, Object> b : livePosts(r.store())) {
            if (me.equals(s(b.get("staffAppUserId")))) {
                for (Object tag : (List<?>) b.getOrDefault("tags", new ArrayList<>())) {
                    nearest.add(s(tag));
                }
            }
        }
        List<String> channel = new ArrayList<>();
        for (Map<String, Object> t : r.store().table("blogChannelTags")) {
            channel.add(s(t.get("name")));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("nearestUseTag", new ArrayList<>(nearest));
        result.put("channelTag", channel);
        return result;
    }

    // ---- questions

    private static Object askQuestion(Request r) throws Fail {
        String author = DiscoverEndpoints.author(r, "issuerId");
        String title = r.required("title");
        if (title.trim().length() < 4) {
            throw new Fail("7000", "话题标题最少为4个字");
        }
        Map<String, Object> q = talkRow(r, author, "issuerId");
        q.put("title", title);
        q.put("labelId", r.param("labelId"));
        q.put("createTagName", r.param("createTagName"));
        r.store().table("talkTopics").add(q);
        return q.get("id");
    }

    private static Object answerQuestion(Request r) throws Fail {
        String author = DiscoverEndpoints.author(r, "replyPersonId");
        String topicId = r.required("topicId");
        if (r.store().find("talkTopics", "id", topicId) == null) {
            throw new Fail("7000", "话题不存在");
        }
        if (r.required("content").trim().isEmpty()) {
            throw new Fail("7000", "话题内容不能为空");
        }
        Map<String, Object> a = talkRow(r, author, "replyPersonId");
        a.put("topicId", topicId);
        r.store().table("talkReplies").add(a);
        return a.get("id");
    }

    /** A question or an answer: its author, content and photos (each with its width*height). */
    private static Map<String, Object> talkRow(Request r, String author, String authorField) throws Fail {
        List<String> photos = list(r.param("photos"));
        if (photos.size() != list(r.param("photoInfos")).size()) {
            throw new Fail("7000", "图片与尺寸不对应");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", r.store().nextId());
        row.put(authorField, author);
        row.put("content", s(r.param("content")));
        row.put("photos", String.join(",", photos));
        row.put("photoInfos", s(r.param("photoInfos")));
        row.put("createTime", System.currentTimeMillis());
        return row;
    }

    // ---- topics

    private static Object topicsOfCategory(Request r) throws Fail {
        Store st = r.store();
        String name = r.required("categoryName");
        List<Map<String, Object>> topics = new ArrayList<>();
        if (MINE.equals(name)) {
            String me = r.required("appUserId");
            Set<String> names = new LinkedHashSet<>();
            for (Map<String, Object> b : livePosts(st)) {
                if (me.equals(s(b.get("staffAppUserId")))) {
                    for (Map<String, Object> t : refs(b.get("topics"))) {
                        names.add(s(t.get("name")));
                    }
                }
            }
            for (Map<String, Object> c : st.table("myTopicsCleared")) {
                if (me.equals(s(c.get("appUserId")))) {
                    names.remove(s(c.get("name")));
                }
            }
            for (String n : names) {
                topics.add(st.find("discoverTopics", "name", n));
            }
        } else {
            Map<String, Object> category = st.find("topicCategories", "name", name);
            if (category == null) {
                throw new Fail("7000", "话题分类不存在");
            }
            for (Object id : (List<?>) category.get("topicIds")) {
                Map<String, Object> t = st.find("discoverTopics", "id", s(id));
                if (t != null) {
                    topics.add(t);
                }
            }
        }
        return r.page(topicViews(topics), 15);
    }

    /** Takes a topic off the user's "我的" list (the topic and its posts stay). */
    private static Object cleanMyTopic(Request r) throws Fail {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("appUserId", DiscoverEndpoints.author(r, "appUserId"));
        c.put("name", r.required("name"));
        r.store().table("myTopicsCleared").add(c);
        return null;
    }

    private static Object searchTopics(Request r) throws Fail {
        String key = r.required("key").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : r.store().table("discoverTopics")) {
            if (s(t.get("name")).toLowerCase().contains(key)) {
                found.add(t);
            }
        }
        if (found.isEmpty()) {
            throw new Fail("7010", "没有找到相关话题");
        }
        return r.page(topicViews(found), 15);
    }

    private static List<Map<String, Object>> topicViews(List<Map<String, Object>> topics) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", t.get("id"));
            v.put("name", t.get("name"));
            v.put("canChoose", "1");
            views.add(v);
        }
        return views;
    }

    private static Object topicHead(Request r) throws Fail {
        Store st = r.store();
        Map<String, Object> head = new LinkedHashMap<>(topic(r));
        String id = s(head.get("id"));
        String viewer = s(r.param("appUserId"));
        long follows = st.table("topicFollows").stream().filter(f -> id.equals(s(f.get("topicId")))).count();
        head.put("countOfBlog", postsOfTopic(st, id).size());
        head.put("countOfFollow", follows);
        head.put("isFollowed", st.table("topicFollows").stream().anyMatch(
                f -> id.equals(s(f.get("topicId"))) && viewer.equals(s(f.get("userId")))) ? "1" : "0");
        return head;
    }

    /** The topic's posts as tiles: the first picture (an article's cover, a video's cover) and what kind it is. */
    private static Object topicWall(Request r) throws Fail {
        List<Map<String, Object>> tiles = new ArrayList<>();
        for (Map<String, Object> b : postsOfTopic(r.store(), s(topic(r).get("id")))) {
            List<String> images = list(s(b.get("blogImgUrl")));
            boolean video = !videoOf(b).isEmpty();
            Map<String, Object> tile = new LinkedHashMap<>();
            tile.put("blogId", s(b.get("blogId")));
            tile.put("blogType", b.get("blogType"));
            tile.put("imgUrls", b.get("blogImgUrl"));
            tile.put("showImg", video ? b.get("blogVideoCoverImg") : images.isEmpty() ? b.get("showImg") : images.get(0));
            tile.put("isMultiImg", images.size() > 1);
            tile.put("isVideo", video);
            tile.put("shortVideoUrl", videoOf(b));
            tile.put("videoResolution", b.get("blogVideoResolution"));
            tile.put("countOfView", b.get("countOfView"));
            tiles.add(tile);
        }
        return r.page(tiles, 15);
    }

    private static Map<String, Object> topic(Request r) throws Fail {
        Map<String, Object> t = r.store().find("discoverTopics", "id", r.required("topicId"));
        if (t == null) {
            throw new Fail("7000", "话题不存在");
        }
        return t;
    }

    private static List<Map<String, Object>> postsOfTopic(Store st, String topicId) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> b : livePosts(st)) {
            boolean in = topicId.equals(s(b.get("topicId")));
            for (Map<String, Object> t : refs(b.get("topics"))) {
                in |= topicId.equals(s(t.get("id")));
            }
            if (in) {
                posts.add(b);
            }
        }
        return posts;
    }

    /** A post's video: the short one the composer uploads, else the original. */
    private static String videoOf(Map<String, Object> b) {
        return s(b.get("blogShortVideoUrl")).isEmpty() ? s(b.get("blogVideoUrl")) : s(b.get("blogShortVideoUrl"));
    }

    /** A post with its author's name and picture, as the lists show it. */
    private static Map<String, Object> postView(Store st, Map<String, Object> b) {
        Map<String, Object> v = new LinkedHashMap<>(b);
        Map<String, Object> author = st.find("staff", "customerId", s(b.get("staffAppUserId")));
        v.put("staffNickName", author == null ? null : author.get("nickName"));
        v.put("staffImgUrl", author == null ? null : author.get("imgUrl"));
        return v;
    }

    // ---- helpers

    /** The people passing the filter as @-user rows: id, nickname, picture and fans. */
    private static Object peoplePage(Request r, Predicate<Map<String, Object>> filter) throws Fail {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> p : r.store().table("staff")) {
            if (filter.test(p)) {
                String id = s(p.get("customerId"));
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("appUserId", id);
                u.put("appNickName", p.get("nickName"));
                u.put("imgUrl", p.get("imgUrl"));
                u.put("countOfFans", r.store().table("userFollows").stream()
                        .filter(f -> id.equals(s(f.get("followUserId")))).count());
                people.add(u);
            }
        }
        return r.page(people, 15);
    }

    /** Live posts (not deleted), newest first. */
    private static List<Map<String, Object>> livePosts(Store st) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> b : st.table("blogs")) {
            if (!"-2".equals(s(b.get("status")))) {
                posts.add(b);
            }
        }
        posts.sort(Comparator.comparingDouble(b -> -((Number) b.get("blogCreateTime")).doubleValue()));
        return posts;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> refs(Object topics) {
        return topics instanceof List ? (List<Map<String, Object>>) topics : new ArrayList<>();
    }

    /** A comma-separated list, blanks left out. */
    private static List<String> list(String csv) {
        List<String> items = new ArrayList<>();
        for (String item : Arrays.asList(s(csv).split(","))) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static String s(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
