/*
 * Stand-in for Java Advanced Imaging's JAI, which no registry serves: only the "fileload"
 * operation that ImageViewPanel calls, reading the file with javax.imageio.
 */
package javax.media.jai;

import java.io.File;

import javax.imageio.ImageIO;

public class JAI {

    public static PlanarImage create(String operation, Object param) {
        // Every other operation throws here, whereas JAI's create serves many operations.
        if (!"fileload".equals(operation)) {
            throw new IllegalArgumentException("operation not supported here: " + operation);
        }
        try {
            return new PlanarImage(ImageIO.read(new File(param.toString())));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
