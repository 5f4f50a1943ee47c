/*
 * Plain stand-in for CyberVRML97's VRML97Loader, which no registry serves. No VRML97 loader is here:
 * load always refuses the file.
 */
package cv97.j3d.loader;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.Scene;

public class VRML97Loader {

    public Scene load(String fileName) {
        throw new IncorrectFormatException("no VRML97 loader is here for " + fileName);
    }
}
