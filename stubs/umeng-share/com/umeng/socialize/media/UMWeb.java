// Stand-in for Umeng share (com.umeng.socialize.media.UMWeb): a web page to share.
package com.umeng.socialize.media;

import java.util.HashMap;
import java.util.Map;

public class UMWeb extends BaseMediaObject {
    private final String url;
    private final Map<String, String> extras = new HashMap<>();

    public UMWeb(String url) {
        this.url = url;
    }

    /** An extra value a platform carries along with the page. */
    public void setmExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public String toShareText() {
        return join(title, description, url);
    }
}
