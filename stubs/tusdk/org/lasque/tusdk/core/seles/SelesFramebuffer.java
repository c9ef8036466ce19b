// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.SelesFramebuffer): a GL framebuffer and its texture.
package org.lasque.tusdk.core.seles;

public class SelesFramebuffer {
    private final int texture;

    public SelesFramebuffer(int texture) {
        this.texture = texture;
    }

    public int getTexture() {
        return texture;
    }
}
