// Stand-in for Umeng share (com.umeng.socialize.media): what the share media have in common.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The text that goes to the client app: title, description and the link or image. */
    public abstract String toShareText();

    protected String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                if (b.length() > 0) {
                    b.append('\n');
                }
                b.append(p);
            }
        }
        return b.toString();
    }
}
