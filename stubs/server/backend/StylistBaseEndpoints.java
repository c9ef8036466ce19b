// Stands in for the app's HTTP backend: the stylist foundation's endpoints (gifts given to a blog,
// the course purchase history pages, image upload and the pictures, the block-wise video upload).
package backend;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "blogGifts" (gifts given to a blog: blogId, staffAppUserId, staffImgUrl, icoUrl,
 * message), "courseBuyHistory" (appUserId, courseId, courseName, imgUrl, paidTime, payMoney,
 * priceTime), "uploadImages" (key, size; the picture under "bytes", served as img/<key>), "uploads"
 * (the video uploads: key, size, url once made; the bytes are kept under "bytes" and never sent).
 */
final class StylistBaseEndpoints {

    private StylistBaseEndpoints() {
    }

    static void register() {
        BackendServer.route("staff/coingift/findGiftListByBlogId", StylistBaseEndpoints::giftsOfBlog);
        BackendServer.route("course/findvideopayhistorybypagerV311", StylistBaseEndpoints::buyHistory);
        BackendServer.route("showbeautiful/upload", StylistBaseEndpoints::uploadImage);
        BackendServer.route("img", StylistBaseEndpoints::image);
        BackendServer.route("qiniu/upload/block", StylistBaseEndpoints::uploadBlock);
        BackendServer.route("qiniu/upload/file", StylistBaseEndpoints::makeFile);
    }

    private static Object giftsOfBlog(Request r) throws Fail {
        String blogId = r.required("blogId");
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map<String, Object> row : r.store().table("blogGifts")) {
            if (blogId.equals(String.valueOf(row.get("blogId")))) {
                gifts.add(row);
            }
        }
        return gifts;
    }

    /** One page (pageNo from 1, pageSize rows) of the user's purchases. */
    private static Object buyHistory(Request r) throws Fail {
        String user = r.required("appUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : r.store().table("courseBuyHistory")) {
            if (user.equals(String.valueOf(row.get("appUserId")))) {
                rows.add(row);
            }
        }
        return r.page(rows, 15);
    }

    /** A multipart image; the answer's data is the stored image's key. */
    private static Object uploadImage(Request r) throws Fail {
        if (r.body() == null || r.body().length == 0) {
            throw new Fail("8003", "没有图片");
        }
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("key", "img/" + r.store().nextId() + ".jpg");
        image.put("size", r.body().length);
        // the body's one file part: from its headers' end to the closing boundary (the body's first line)
        String all = new String(r.body(), StandardCharsets.ISO_8859_1);
        int from = all.indexOf("\r\n\r\n") + 4;
        image.put("bytes", Arrays.copyOfRange(r.body(), from, all.indexOf("\r\n" + all.substring(0, all.indexOf("\r\n")), from)));
        r.store().table("uploadImages").add(image);
        return image.get("key");
    }

    /** The picture of a key: the one uploaded under it, else for a key the store names a plain grey PNG. */
    private static Object image(Request r) throws Fail {
        String key = r.required("key");
        Map<String, Object> uploaded = r.store().find("uploadImages", "key", key);
        if (uploaded != null) {
            return new Raw((byte[]) uploaded.get("bytes"), "image/jpeg");
        }
        if (!r.store().names(key)) {
            throw new Fail("7004", "没有这张图片");
        }
        int[] grey = new int[200 * 200];
        Arrays.fill(grey, 0xCCCCCC);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 200, 200, grey, 0, 200);
        return Raw.png(img);
    }

    /** Writes the body at offset (at most the size received so far); answers the new size. */
    private static Object uploadBlock(Request r) throws Fail {
        String key = r.required("key");
        long offset = r.number("offset", -1);
        Map<String, Object> upload = r.store().find("uploads", "key", key);
        if (upload == null) {
            upload = new LinkedHashMap<>();
            upload.put("key", key);
            upload.put("bytes", new byte[0]);
            r.store().table("uploads").add(upload);
        }
        byte[] old = (byte[]) upload.get("bytes");
        if (offset < 0 || offset > old.length) {
            throw new Fail("8003", "上传的位置不对");
        }
        byte[] block = r.body();
        byte[] bytes = new byte[(int) offset + block.length];
        System.arraycopy(old, 0, bytes, 0, (int) offset);
        System.arraycopy(block, 0, bytes, (int) offset, block.length);
        upload.put("bytes", bytes);
        upload.put("size", bytes.length);
        upload.remove("url");
        return (long) bytes.length;
    }

    /** Makes the file once all of its size is received; answers its address. */
    private static Object makeFile(Request r) throws Fail {
        Map<String, Object> upload = r.store().find("uploads", "key", r.required("key"));
        long size = r.number("size", -1);
        if (size > 0 && (upload == null || ((byte[]) upload.get("bytes")).length != size)) {
            throw new Fail("8003", "文件没有传完");
        }
        if (upload == null) {
            upload = new LinkedHashMap<>();
            upload.put("key", r.param("key"));
            upload.put("bytes", new byte[0]);
            r.store().table("uploads").add(upload);
        }
        upload.put("url", "video/" + r.param("key") + ".mp4");
        return upload.get("url");
    }
}
