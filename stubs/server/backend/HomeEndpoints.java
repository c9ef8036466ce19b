// Stands in for the app's HTTP backend: the stylist home's endpoints (app configuration and update
// check, the home's counts and today's figures, system messages, badges, daily tasks, the
// pictorial, a stylist's own page), answered from the store.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class HomeEndpoints {
    private static final int ARTICLE = 1;
    private static final int MESSAGE_PAGE = 10;

    private HomeEndpoints() {
    }

    static void register() {
        BackendServer.route("common/appconf", HomeEndpoints::appConf);
        BackendServer.route("app/update/check", r -> one(r, "homeAppVersions", "t"));
        BackendServer.route("staff/findCountInfoByStaffUserId", HomeEndpoints::countInfo);
        BackendServer.route("staffperformance/summary", HomeEndpoints::summary);
        BackendServer.route("apppush/pager", HomeEndpoints::messages);
        BackendServer.route("apppush/update", r -> {
            for (Map<String, Object> m : messages(r, "ids")) {
                m.put("readStatus", "0");
            }
            return null;
        });
        BackendServer.route("apppush/del", r -> {
            r.store().table("homePushes").removeAll(messages(r, "ids"));
            return null;
        });
        BackendServer.route("staff/medal/wall", HomeEndpoints::medalWall);
        BackendServer.route("staff/achievement/reachinfo", HomeEndpoints::dailyTasks);
        BackendServer.route("staffblog/mainPage", HomeEndpoints::pictorial);
        BackendServer.route("customerapp/staff/finddetailV4", HomeEndpoints::staffPage);
        BackendServer.route("customerapp/works/findbypager/withstaffid", r -> {
            String user = r.required("staffAppUserId");
            List<Map<String, Object>> works = rows(r.store(), "works", w -> user.equals(s(w.get("staffAppUserId"))));
            // a work's popularity is the likes of its post
            works.forEach(w -> w.put("likeCount", String.valueOf(count(r.store(), "blogLikes", "blogId", s(w.get("syncBlogId"))))));
            return r.page(works, 10);
        });
    }

    /** The configuration of the client type asked for, with the ads of the company asked for. */
    private static Object appConf(Request r) throws Fail {
        Map<String, Object> conf = new LinkedHashMap<>(one(r, "homeAppConfs", "clientType"));
        String company = r.param("companyId");
        conf.put("adList", rows(r.store(), "homeAds", a -> company != null && company.equals(s(a.get("companyId")))));
        return conf;
    }

    private static Object countInfo(Request r) throws Fail {
        Store st = r.store();
        String user = r.required("appUserId");
        Map<String, Object> staff = st.find("staff", "customerId", user);
        Map<String, Object> coins = st.find("coinAccounts", "appUserId", user);
        List<Map<String, Object>> blogs = rows(st, "blogs", b -> user.equals(s(b.get("staffAppUserId"))));
        Map<String, Object> blogCount = new LinkedHashMap<>();
        blogCount.put("allBlogCount", String.valueOf(blogs.size()));
        blogCount.put("imgBlogCount", String.valueOf(blogs.stream().filter(b -> s(b.get("blogVideoUrl")).isEmpty()).count()));
        blogCount.put("videoBlogCount", String.valueOf(blogs.stream().filter(b -> !s(b.get("blogVideoUrl")).isEmpty()).count()));
        blogCount.put("photoWallCount", String.valueOf(blogs.stream().filter(b -> !s(b.get("blogImgUrl")).isEmpty()).count()));
        blogCount.put("collectionCount", String.valueOf(count(st, "blogCollects", "appUserId", user)));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("messageCount", String.valueOf(rows(st, "homePushes",
                m -> user.equals(s(m.get("appUserId"))) && "-1".equals(s(m.get("readStatus")))).size()));
        info.put("medalCount", String.valueOf(count(st, "homeMedalOwners", "appUserId", user)));
        info.put("coinCount", coins == null ? "0" : s(coins.get("totalCoin")));
        Map<String, Object> wallet = st.find("homeWallets", "appUserId", user);
        info.put("cashCount", wallet == null ? "0" : s(wallet.get("cash")));
        info.put("fansCount", String.valueOf(count(st, "userFollows", "followUserId", user)));
        info.put("followCount", String.valueOf(count(st, "userFollows", "userId", user)));
        info.put("staffLvName", staff == null ? "" : s(staff.get("staffLvName")));
        info.put("blogCountMap", blogCount);
        return info;
    }

    /** Today's reservations, served customers and takings of the staff in its store, and the staff's card. */
    private static Object summary(Request r) throws Fail {
        Store st = r.store();
        String staffId = r.required("staffId");
        Map<String, Object> staff = st.staff(staffId);
        List<Map<String, Object>> paid = rows(st, "bills", b -> staffId.equals(s(b.get("staff_id"))) && "paid".equals(s(b.get("state"))));
        Map<String, Object> today = new LinkedHashMap<>();
        today.put("reserveNum", String.valueOf(rows(st, "staffReserves",
                x -> staffId.equals(s(x.get("staffId"))) && "0".equals(s(x.get("daysAhead")))).size()));
        today.put("customerNum", String.valueOf(paid.size()));
        today.put("performance", String.valueOf(paid.stream().mapToDouble(b -> Double.parseDouble(s(b.get("all_price")))).sum()));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("staffName", staff.get("name"));
        card.put("staffPhoto", staff.get("imgUrl"));
        card.put("positionName", staff.get("position"));
        Map<String, Object> extend = st.find("userExtendInfo", "appUserId", staffId);
        card.put("timeOfEmployment", extend == null ? null : extend.get("engagedYear"));
        rows(st, "goodRates", g -> staffId.equals(s(g.get("staffId")))).stream()
                .min(Comparator.comparing(g -> Integer.parseInt(s(g.get("monthsAgo"))))).ifPresent(g -> {
                    card.put("rateOfGoodComment", g.get("wellCommentRate") + "%");
                    card.put("rateOfComment", g.get("commentRate") + "%");
                    card.put("rateOfAppoint", g.get("appointRate") + "%");
                });
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(s(staff.get("storeId")), today);
        answer.put("staffInfo", card);
        return answer;
    }

    /** A page of the user's system messages, newest first. */
    private static Object messages(Request r) throws Fail {
        String user = r.required("appUserId");
        List<Map<String, Object>> mine = rows(r.store(), "homePushes", m -> user.equals(s(m.get("appUserId"))));
        mine.sort(Comparator.comparing((Map<String, Object> m) -> s(m.get("createTime"))).reversed());
        return Request.page(mine, r.number("page", 1), MESSAGE_PAGE);
    }

    /** The stored messages whose ids the parameter lists (comma separated). */
    private static List<Map<String, Object>> messages(Request r, String name) throws Fail {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : r.required(name).split(",")) {
            Map<String, Object> m = r.store().find("homePushes", "id", id.trim());
            if (m == null) {
                throw new Fail("8003", "消息不存在");
            }
            found.add(m);
        }
        return found;
    }

    /** The badges by kind; a badge the user holds carries the time it was earned. */
    private static Object medalWall(Request r) throws Fail {
        Store st = r.store();
        String user = r.required("appUserId");
        List<Map<String, Object>> wall = new ArrayList<>();
        for (Map<String, Object> type : st.table("homeMedalTypes")) {
            Map<String, Object> kind = new LinkedHashMap<>(type);
            List<Map<String, Object>> medals = new ArrayList<>();
            for (Map<String, Object> medal : rows(st, "homeMedals", m -> s(type.get("typeId")).equals(s(m.get("typeId"))))) {
                Map<String, Object> m = new LinkedHashMap<>(medal);
                rows(st, "homeMedalOwners", o -> user.equals(s(o.get("appUserId"))) && s(medal.get("id")).equals(s(o.get("medalId"))))
                        .stream().findFirst().ifPresent(o -> m.put("time", o.get("time")));
                medals.add(m);
            }
            kind.put("medals", medals);
            wall.add(kind);
        }
        return wall;
    }

    /** Today's tasks with the user's progress; a task done as often as it pays is closed. */
    private static Object dailyTasks(Request r) throws Fail {
        Store st = r.store();
        String user = r.required("appUserId");
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> task : st.table("homeDailyTasks")) {
            long done = count(st, s(task.get("table")), s(task.get("userField")), user);
            long times = Long.parseLong(s(task.get("times")));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("name", task.get("name"));
            t.put("maxcoin", task.get("maxcoin"));
            t.put("maxpoint", task.get("maxpoint"));
            t.put("reachCount", "(" + Math.min(done, times) + "/" + times + ")");
            t.put("disabled", done >= times ? "1" : "0");
            tasks.add(t);
        }
        return tasks;
    }

    /** The pictorial: articles, newest first, older than the last one already shown. */
    private static Object pictorial(Request r) throws Fail {
        Store st = r.store();
        String before = r.param("lastBlogCreateTime");
        List<Map<String, Object>> articles = rows(st, "blogs", b -> Integer.parseInt(s(b.get("blogType"))) == ARTICLE
                && (before == null || before.isEmpty() || Long.parseLong(s(b.get("blogCreateTime"))) < Long.parseLong(before)));
        articles.sort(Comparator.comparing((Map<String, Object> b) -> Long.parseLong(s(b.get("blogCreateTime")))).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> b : articles) {
            Map<String, Object> staff = st.find("staff", "customerId", s(b.get("staffAppUserId")));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", s(b.get("blogId")));
            p.put("blogId", b.get("blogId"));
            p.put("blogOriginalId", b.get("blogId"));
            p.put("blogType", b.get("blogType"));
            p.put("showTitle", b.get("showTitle"));
            p.put("showSummary", b.get("blogContent"));
            p.put("showImg", b.get("showImg"));
            p.put("imgUrl", staff == null ? "" : staff.get("imgUrl"));
            p.put("staffNickName", staff == null ? "" : staff.get("nickName"));
            p.put("createTime", s(b.get("blogCreateTime")));
            items.add(p);
        }
        return r.page(items, 20);
    }

    /** A stylist's own page: the card of each store, the counts, the score and the résumé. */
    private static Object staffPage(Request r) throws Fail {
        Store st = r.store();
        String user = r.required("staffAppUserId");
        Map<String, Object> staff = st.staff(user);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("staffAppUserId", user);
        page.put("staffName", staff.get("name"));
        page.put("nickName", staff.get("nickName"));
        page.put("staffPhoto", staff.get("imgUrl"));
        page.put("reserveCount", String.valueOf(count(st, "staffReserves", "staffId", user)));
        page.put("worksCount", String.valueOf(count(st, "works", "staffAppUserId", user)));
        page.put("canReserve", "1");
        Map<String, Object> extend = st.find("userExtendInfo", "appUserId", user);
        page.put("timeOfEmployment", extend == null ? 0 : Integer.parseInt(s(extend.get("engagedYear"))));
        List<Map<String, Object>> rates = rows(st, "workMarkings", m -> user.equals(s(m.get("staffAppUserId"))));
        page.put("totalScore", rates.isEmpty() ? null
                : String.valueOf(rates.stream().mapToDouble(m -> Double.parseDouble(s(m.get("score")))).average().getAsDouble()));
        List<Map<String, Object>> cards = new ArrayList<>();
        Map<String, Object> store = st.find("stores", "storeId", s(staff.get("storeId")));
        if (store != null) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("staffId", user);
            card.put("companyId", store.get("companyId"));
            card.put("storeName", store.get("storeName"));
            card.put("storeAddress", store.get("address"));
            card.put("positionName", extend == null ? staff.get("position") : extend.get("positionName"));
            card.put("servicePrice", staff.get("servicePrice"));
            card.put("mainImage", staff.get("imgUrl"));
            cards.add(card);
        }
        page.put("storeCardList", cards);
        page.put("curriculumVitaeInfo", rows(st, "resumes", x -> user.equals(s(x.get("appUserId")))));
        page.put("curriculumVitaePhoto", rows(st, "resumePhotos", x -> user.equals(s(x.get("appUserId")))));
        return page;
    }

    /** The row of the table whose field equals the request's parameter of the same name. */
    private static Map<String, Object> one(Request r, String table, String field) throws Fail {
        Map<String, Object> row = r.store().find(table, field, r.required(field));
        if (row == null) {
            throw new Fail("8003", "没有 " + field + " 为 " + r.param(field) + " 的记录");
        }
        return row;
    }

    private static List<Map<String, Object>> rows(Store st, String table, Predicate<Map<String, Object>> keep) {
        return st.table(table).stream().filter(keep).map(LinkedHashMap::new).collect(Collectors.toList());
    }

    private static long count(Store st, String table, String field, String value) {
        return st.table(table).stream().filter(x -> value.equals(s(x.get(field)))).count();
    }

    private static String s(Object o) {
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }
}
