// Stand-in for Umeng share (com.umeng.socialize.media.UMMin): a WeChat mini program page, with the
// web page that older clients open instead.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private final String webUrl;
    private String path;
    private String userName;

    public UMMin(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toShareText() {
        return join(title, description, webUrl);
    }
}
