/*
 * Plain stand-in for CyberVRML97's DXFLoader, which no registry serves. No DXF loader is here:
 * load always refuses the file.
 */
package cv97.j3d.loader;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.Scene;

public class DXFLoader {

    public Scene load(String fileName) {
        throw new IncorrectFormatException("no DXF loader is here for " + fileName);
    }
}
