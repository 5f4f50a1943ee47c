/*
 * Stand-in for Java Advanced Imaging's PlanarImage: an image read by JAI.create("fileload", ...),
 * with the members ImageViewPanel calls.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class PlanarImage {

    private BufferedImage _image;

    PlanarImage(BufferedImage image) {
        // ImageIO.read gives null when no reader fits, so the failure is raised here.
        if (image == null) {
            throw new IllegalArgumentException("no image reader for this file");
        }
        _image = image;
    }

    public BufferedImage getAsBufferedImage() {
        return _image;
    }
}
