/*
 * Defines the action-command strings shared by menus, the toolbar and UserActionManager. It also
 * keeps a lazily built singleton table that gives each command its display text and an optional
 * toolbar icon file. instance() fills the table once, through init, on first use, and the getters
 * then look commands up in it. Each entry is a two-element array: the label, which serves both as
 * menu text and as tooltip, and an image file name, or null for commands without an icon.
 */
package com.sellatro.apps.atview.control;

import java.util.HashMap;
import java.util.Map;

public class UserOperations {

    // File Menu
    public static final String FILE_OPEN = "FILE_OPEN";
    public static final String FILE_GOOGLE_MAP = "FILE_GOOGLE_MAP";
    public static final String FILE_CLOSE = "FILE_CLOSE";
    public static final String FILE_SAVE = "FILE_SAVE";
    public static final String FILE_EXIT = "FILE_EXIT";
    public static final String FILE_PRINT = "FILE_PRINT";
    public static final String FILE_CAPTURE_IMAGE = "FILE_CAPTURE_IMAGE";
    public static final String FILE_RECENT = "FILE_RECENT";

    // View Menu
    public static final String VIEW_ZOOM = "VIEW_ZOOM";
    public static final String VIEW_RESET = "VIEW_RESET";
    public static final String VIEW_XY = "VIEW_XY";
    public static final String VIEW_YZ = "VIEW_YZ";
    public static final String EDIT_COPY = "EDIT_COPY";
    public static final String EDIT_PASTE = "EDIT_PASTE";
    public static final String EDIT_DELETE = "EDIT_DELETE";
    // Model Menu
    public static final String MODEL_BOX = "MODEL_BOX";
    public static final String MODEL_CYLINDER = "MODEL_CYLINDER";
    public static final String MODEL_SPHERE = "MODEL_SPHERE";
    // Tool help
    public static final String TOOLS_OPTIONS = "TOOLS_OPTIONS";
    // Help Menu
    public static final String HELP_UPDATE = "HELP_UPDATE";
    public static final String HELP_CONTACT = "HELP_CONTACT";
    public static final String HELP_BUG_REPORT = "HELP_BUG_REPORT";
    
    public static final String HELP_ABOUT = "HELP_ABOUT";

    /**
     * Created on the first instance() call, which also fills _operationInfo.
     */
    private static UserOperations _instance = null;
    /**
     * Keyed by the command constants; each value is {display text, icon file name or null}.
     */
    private Map<String, String[]> _operationInfo = new HashMap<>();

    public static UserOperations instance() {
        if (_instance == null) {
            _instance = new UserOperations();
            _instance.init();
        }
        return _instance;
    }

    private void init() {
        // operation name + tips + image
        _operationInfo.put(FILE_OPEN, new String[]{"Open", "tb_open.png"});
        _operationInfo.put(FILE_GOOGLE_MAP, new String[]{"Google Map", "tb_gmap.png"});
        _operationInfo.put(FILE_CLOSE, new String[]{"Close", "tb_close.png"});

        _operationInfo.put(FILE_PRINT, new String[]{"Print", "tb_print.png"});
        _operationInfo.put(FILE_CAPTURE_IMAGE, new String[]{"Capture Image", "tb_capture_image.png"});

        // A null image name marks a command that has no toolbar icon.
        _operationInfo.put(FILE_EXIT, new String[]{"Exit", null});
        _operationInfo.put(FILE_SAVE, new String[]{"Save", "tb_save.png"});

        _operationInfo.put(VIEW_ZOOM, new String[]{"Zoom", "tb_zoom.png"});
        _operationInfo.put(VIEW_RESET, new String[]{"Reset", null});
        _operationInfo.put(VIEW_XY, new String[]{"XY", null});
        _operationInfo.put(VIEW_YZ, new String[]{"YZ", null});
        _operationInfo.put(EDIT_COPY, new String[]{"Copy", "tb_copy.png"});
        _operationInfo.put(EDIT_PASTE, new String[]{"Paste", "tb_paste.png"});
        _operationInfo.put(EDIT_DELETE, new String[]{"Delete", "tb_delete.png"});

        _operationInfo.put(MODEL_BOX, new String[]{"Box", null});
        _operationInfo.put(MODEL_CYLINDER, new String[]{"Cylinder", null});
        _operationInfo.put(MODEL_SPHERE, new String[]{"Sphere", null});

        _operationInfo.put(TOOLS_OPTIONS, new String[]{"Options", "tb_options.png"});

        _operationInfo.put(HELP_UPDATE, new String[]{"Software Update", "tb_software_update.png"});
        _operationInfo.put(HELP_CONTACT, new String[]{"Contact Corvel", "tb_contact_us.png"});
        _operationInfo.put(HELP_BUG_REPORT, new String[]{"Bug Report", "tb_bug_report.png"});
        _operationInfo.put(HELP_ABOUT, new String[]{"About", "tb_about.png"});
    }

    /**
     * The command must be one registered in init. For any other key, get returns null and indexing
     * it throws NullPointerException.
     */
    public String getMenuText(String oper) {
        return _operationInfo.get(oper)[0];
    }

    /**
     * Returns the same display text as getMenuText, element 0 of the entry.
     */
    public String getToolboxIconTips(String oper) {
        return _operationInfo.get(oper)[0];
    }

    /**
     * Returns null for commands registered without an icon, such as FILE_EXIT or VIEW_RESET.
     */
    public String getToolboxIconImageName(String oper) {
        return _operationInfo.get(oper)[1];
    }
}
