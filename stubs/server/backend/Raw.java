// Stands in for the app's HTTP backend (test stand-in): a body sent as is.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** Returned by a handler whose answer is not the BackResult shape: JSON text, or bytes of a given type. */
public class Raw {
    public final byte[] bytes;
    public final String type;

    public Raw(String json) {
        this(json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    public Raw(byte[] bytes, String type) {
        this.bytes = bytes;
        this.type = type;
    }

    /** The picture as a PNG. */
    public static Raw png(BufferedImage img) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new Raw(png.toByteArray(), "image/png");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
