// Stands in for the app's HTTP backend: the music picker of the video editors (music tags, the
// music list, use counts) and the music files the app downloads.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "musicTags" (id, name, styleType "1" scene / "0" style) and "music" (id, name, tagId,
 * duration, useCount, fileText: the file's content). A track's style type is its tag's.
 */
final class TusdkEndpoints {

    private TusdkEndpoints() {
    }

    static void register() {
        BackendServer.route("staffapp/music/tag", TusdkEndpoints::tags);
        BackendServer.route("staffapp/music/list", TusdkEndpoints::list);
        BackendServer.route("staffapp/music/updateusecount", TusdkEndpoints::updateUseCount);
        BackendServer.route("staffapp/music/file", TusdkEndpoints::file);
    }

    /** The scene tags and the style tags. */
    private static Object tags(Request r) {
        List<Map<String, Object>> scenes = new ArrayList<>();
        List<Map<String, Object>> styles = new ArrayList<>();
        for (Map<String, Object> tag : r.store().table("musicTags")) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Integer.parseInt(String.valueOf(tag.get("id"))));
            bean.put("name", tag.get("name"));
            ("1".equals(String.valueOf(tag.get("styleType"))) ? scenes : styles).add(bean);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("musicSceneList", scenes);
        out.put("musicStyleList", styles);
        return out;
    }

    /** Tracks of a style type, of one tag when musicTagId is given, most used first, a page at a time. */
    private static Object list(Request r) throws Fail {
        String styleType = r.param("styleType");
        if (styleType == null) {
            throw new Fail("8003", "styleType is required");
        }
        String tagId = r.param("musicTagId");
        int pageSize = intParam(r, "pageSize", 15);
        int pageNo = intParam(r, "pageNo", 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> music : r.store().table("music")) {
            Map<String, Object> tag = r.store().find("musicTags", "id", String.valueOf(music.get("tagId")));
            if (tag == null || !styleType.equals(String.valueOf(tag.get("styleType")))) continue;
            if (tagId != null && !tagId.equals(String.valueOf(music.get("tagId")))) continue;
            found.add(music);
        }
        found.sort(Comparator.comparingDouble((Map<String, Object> m) -> ((Number) m.get("useCount")).doubleValue()).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        String base = System.getProperty("backend.url", "");
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            Map<String, Object> music = found.get(i);
            Map<String, Object> tag = r.store().find("musicTags", "id", String.valueOf(music.get("tagId")));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Integer.parseInt(String.valueOf(music.get("id"))));
            bean.put("name", music.get("name"));
            bean.put("duration", music.get("duration"));
            bean.put("tagName", tag.get("name"));
            bean.put("playUrl", base + "staffapp/music/file?id=" + music.get("id"));
            page.add(bean);
        }
        return page;
    }

    private static Object updateUseCount(Request r) throws Fail {
        Map<String, Object> music = r.store().find("music", "id", String.valueOf(r.param("musicId")));
        if (music == null) {
            throw new Fail("8003", "no such music");
        }
        synchronized (music) {
            music.put("useCount", ((Number) music.get("useCount")).intValue() + 1);
        }
        return null;
    }

    /** The track's file. */
    private static Object file(Request r) throws Fail {
        Map<String, Object> music = r.store().find("music", "id", String.valueOf(r.param("id")));
        if (music == null) {
            throw new Fail("8004", "no such file");
        }
        return new Raw(String.valueOf(music.get("fileText")));
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
