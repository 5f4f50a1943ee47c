package com.sellatro.apps.atview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sellatro.apps.atview.control.UserActionManager;
import com.sellatro.apps.atview.control.UserOperations;
import com.sellatro.apps.atview.data.V3DTriangles;
import com.sellatro.apps.atview.model.V3DDocument;
import com.sellatro.apps.atview.ui.MenuManager;
import com.sellatro.apps.atview.view.AudioViewPanel;
import com.sellatro.apps.atview.view.ImageViewPanel;
import com.sellatro.apps.atview.view.MapViewPanel;
import com.sellatro.apps.atview.view.VideoViewPanel;
import com.sellatro.apps.atview.view.ViewPanel2D;
import com.sellatro.apps.atview.view.ViewPanel3D;
import com.sellatro.apps.env.AppEnvironment;
import com.sellatro.apps.env.AppPreference;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.media.j3d.Canvas3D;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Player;
import javax.media.bean.playerbean.MediaPlayer;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFileFormat;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.jdesktop.swingx.JXMapKit;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServers;

/**
 * One test a job of the viewer, through ATView as main starts it; needs a display (Xvfb).
 */
public class ATViewJobsTest {

    private static File _dir;

    @BeforeClass
    public static void startUp() throws Exception {
        _dir = Files.createTempDirectory("atview").toFile();
        ATView.main(new String[0]);
        for (int i = 0; i < 100 && !onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return ATView.instance().getMainFrame().isShowing();
            }
        }); i++) {
            Thread.sleep(100);
        }
    }

    private static <T> T onEdt(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<T>(c);
        EventQueue.invokeAndWait(task);
        return task.get();
    }

    static File write(String name, String text) throws Exception {
        File f = new File(_dir, name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    private static JPanel open(final File file) throws Exception {
        return onEdt(new Callable<JPanel>() {
            public JPanel call() {
                ATView.instance().loadFile(file);
                return ATView.instance().getMainFrame().getCurrentPanel();
            }
        });
    }

    private static void command(final String cmd) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                UserActionManager.instance().actionPerformed(new ActionEvent(ATView.instance().getMainFrame(), 0, cmd));
            }
        });
    }

    /** Waits for the next dialog, returns its message (or title) and closes it. */
    private static String closeDialog() throws Exception {
        for (int i = 0; i < 150; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = find(w, JOptionPane.class);
                    String rnt = pane != null ? String.valueOf(pane.getMessage()) : ((JDialog) w).getTitle();
                    w.dispose();
                    return rnt;
                }
            }
        }
        return null;
    }

    static <T> T find(Component c, Class<T> type) {
        List<T> all = findAll(c, type);
        return all.isEmpty() ? null : all.get(0);
    }

    static <T> List<T> findAll(Component c, Class<T> type) {
        List<T> rnt = new ArrayList<T>();
        if (type.isInstance(c)) {
            rnt.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                rnt.addAll(findAll(child, type));
            }
        }
        if (c instanceof JMenu) {
            for (Component child : ((JMenu) c).getMenuComponents()) {
                rnt.addAll(findAll(child, type));
            }
        }
        return rnt;
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Captures the tab as File > Capture Image does, into the working folder. */
    private static BufferedImage capture(File workingDir) throws Exception {
        AppPreference.instance().setCurrentWorkingDir(workingDir.getAbsolutePath());
        command(UserOperations.FILE_CAPTURE_IMAGE);
        String message = closeDialog();
        File png = new File(workingDir, "atview.png");
        assertEquals("The picture is save to " + png.getPath() + ".", message);
        BufferedImage rnt = ImageIO.read(png);
        png.delete();
        return rnt;
    }

    private static int countPixels(BufferedImage img, Color color, int tolerance) {
        int rnt = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                Color c = new Color(img.getRGB(x, y));
                if (Math.abs(c.getRed() - color.getRed()) <= tolerance && Math.abs(c.getGreen() - color.getGreen()) <= tolerance
                        && Math.abs(c.getBlue() - color.getBlue()) <= tolerance) {
                    rnt++;
                }
            }
        }
        return rnt;
    }

    private static String stl(boolean indent) {
        String pad = indent ? "   " : "";
        return "solid s\n" + pad + "facet normal 0 0 1\n" + pad + "outer loop\n" + pad + "vertex 0 0 0\n" + pad + "vertex 1 0 0\n"
                + pad + "vertex 1 1 0\n" + pad + "endloop\n" + pad + "endfacet\nendsolid s\n";
    }

    @Test
    public void startShowsMenusToolbarTabsHintsAndStampsTheLog() throws Exception {
        assertTrue(ATView.instance().getMainFrame().isShowing());
        assertEquals(6, ATView.instance().getMainFrame().getJMenuBar().getMenuCount());
        assertNotNull(find(ATView.instance().getMainFrame(), JTabbedPane.class));
        int hints = 0;
        for (JLabel l : findAll(ATView.instance().getMainFrame(), JLabel.class)) {
            if (l.isShowing() && l.getText() != null && l.getText().startsWith("Please hold")) {
                hints++;
            }
        }
        assertEquals(3, hints);
        System.out.flush();
        String log = new String(Files.readAllBytes(new File(AppEnvironment.getOutputFileFullPath()).toPath()));
        assertTrue(log, log.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d : Application Start.*"));
        assertTrue(new File(System.getProperty("user.home"), "afanche" + File.separator + "atview_out.txt").exists());
    }

    @Test
    public void stlModelIsParsedAndShown() throws Exception {
        JPanel panel = open(write("part.stl", stl(true)));
        assertTrue(panel instanceof ViewPanel3D);
        V3DTriangles tri = (V3DTriangles) ATView.instance().getCurrentDoc().getAllParts().get(0).getData().get(0);
        assertTrue(Arrays.equals(new double[] {0, 0, 0, 1, 0, 0, 1, 1, 0}, tri.getSimpleTriangleXYZs()));
        assertArrayEquals(new float[] {0, 0, 1, 0, 0, 1, 0, 0, 1}, tri.getSimpleTriangleNormals(), 0);
        Thread.sleep(1000);
        assertTrue(countPixels(capture(_dir), Color.WHITE, 8) < panel.getWidth() * panel.getHeight() * 95 / 100);
        Canvas3D canvas = find(panel, Canvas3D.class);
        command(UserOperations.FILE_CLOSE);
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
        assertNull(canvas.getView());
    }

    @Test
    public void stlWithoutIndentOrInUpperCaseIsParsed() throws Exception {
        open(write("flat.stl", stl(false)));
        V3DTriangles tri = (V3DTriangles) ATView.instance().getCurrentDoc().getAllParts().get(0).getData().get(0);
        assertEquals(1.0, tri.getSimpleTriangleXYZs()[3], 0);
        open(write("PART.STL", stl(true)));
        assertEquals(0, ATView.instance().getCurrentDoc().getDocumentType());
        assertEquals(1, ATView.instance().getCurrentDoc().getAllParts().size());
        // a malformed number or no vertex at all gives no part, not partial geometry or a default triangle
        open(write("broken.stl", "vertex 0 0 0\nvertex 1 0 0\nvertex 1 1 0\nvertex x 1 0\n"));
        assertTrue(ATView.instance().getCurrentDoc().getAllParts().isEmpty());
        open(write("empty.stl", "solid s\nendsolid s\n"));
        assertTrue(ATView.instance().getCurrentDoc().getAllParts().isEmpty());
    }

    @Test
    public void objModelIsShown() throws Exception {
        JPanel panel = open(write("square.obj", "v -1 -1 0\nv 1 -1 0\nv 1 1 0\nv -1 1 0\nf 1 2 3\nf 1 3 4\n"));
        assertTrue(panel instanceof ViewPanel3D);
        Thread.sleep(1000);
        assertTrue(countPixels(capture(_dir), new Color(207, 205, 198), 12) > panel.getWidth() * panel.getHeight() / 2);
    }

    @Test
    public void threeDSModelIsShown() throws Exception {
        File f = new File(_dir, "tet.3ds");
        MediaFiles.write3DS(f);
        JPanel panel = open(f);
        assertTrue(panel instanceof ViewPanel3D);
        Thread.sleep(1000);
        assertTrue(countPixels(capture(_dir), new Color(31, 63, 255), 12) > 1000);
    }

    @Test
    public void imagesOfEveryFormatAreShown() throws Exception {
        BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (String ext : new String[] {"png", "jpg", "gif", "bmp", "tif"}) {
            File f = new File(_dir, "pic." + ext);
            ImageIO.write(img, ext.equals("tif") ? "tiff" : ext, f);
            JPanel panel = open(f);
            assertTrue(panel instanceof ImageViewPanel);
            JLabel label = find(panel, JLabel.class);
            assertEquals(ext, 40, label.getIcon().getIconWidth());
            assertEquals(20, label.getIcon().getIconHeight());
        }
    }

    @Test
    public void videoPlaysAtOnce() throws Exception {
        File f = new File(_dir, "clip.avi");
        int[] frames = new int[20];
        Arrays.fill(frames, 0, 5, 0xff0000);
        Arrays.fill(frames, 5, 20, 0x00ff00);
        MediaFiles.writeAvi(f, 64, 48, frames);
        JPanel panel = open(f);
        assertTrue(panel instanceof VideoViewPanel);
        MediaPlayer mp = find(panel, MediaPlayer.class);
        assertEquals(1, mp.getComponentCount());
        Thread.sleep(2500);
        assertTrue(countPixels(capture(_dir), Color.GREEN, 30) > 1000);
        final List<String> events = new ArrayList<String>();
        ((Player) field(mp, "_player")).addControllerListener(new ControllerListener() {
            public void controllerUpdate(ControllerEvent e) {
                events.add(e.getClass().getSimpleName());
            }
        });
        command(UserOperations.FILE_CLOSE);
        Thread.sleep(500);
        assertTrue(events.toString(), events.contains("ControllerClosedEvent"));
    }

    @Test
    public void audioPlaysPausesAndStops() throws Exception {
        for (AudioFileFormat.Type type : new AudioFileFormat.Type[] {AudioFileFormat.Type.WAVE, AudioFileFormat.Type.AU, AudioFileFormat.Type.AIFF}) {
            File f = new File(_dir, "tone." + type.getExtension());
            MediaFiles.writeTone(f, type);
            JPanel panel = open(f);
            assertTrue(panel instanceof AudioViewPanel);
            Player player = (Player) field(find(panel, MediaPlayer.class), "_player");
            List<AbstractButton> buttons = findAll(panel, AbstractButton.class);
            assertEquals(3, buttons.size());
            final List<String> events = new ArrayList<String>();
            player.addControllerListener(new ControllerListener() {
                public void controllerUpdate(ControllerEvent e) {
                    events.add(e.getClass().getSimpleName());
                }
            });
            buttons.get(0).doClick();
            Thread.sleep(500);
            assertTrue(type + " " + events, events.contains("StartEvent"));
            buttons.get(1).doClick();
            Thread.sleep(300);
            assertTrue(events.toString(), events.contains("StopByRequestEvent"));
            buttons.get(2).doClick();
        }
    }

    @Test
    public void midiPlaysPausesAndStopRewinds() throws Exception {
        File f = new File(_dir, "tune.mid");
        MediaFiles.writeMidi(f);
        JPanel panel = open(f);
        assertTrue(panel instanceof AudioViewPanel);
        Sequencer seq = (Sequencer) field(panel, "_sequencer");
        assertTrue(seq.isRunning());
        List<AbstractButton> buttons = findAll(panel, AbstractButton.class);
        Thread.sleep(500);
        buttons.get(1).doClick();
        assertFalse(seq.isRunning());
        assertTrue(seq.getTickPosition() > 0);
        buttons.get(0).doClick();
        assertTrue(seq.isRunning());
        buttons.get(2).doClick();
        assertFalse(seq.isRunning());
        assertEquals(0, seq.getTickPosition());
    }

    @Test
    public void xmlIsShownIndentedAndMalformedXmlGivesTheErrorDialog() throws Exception {
        JPanel panel = open(write("good.xml", "<root><a x=\"1\">hi</a></root>"));
        assertTrue(panel instanceof ViewPanel2D);
        assertTrue(find(panel, JTextArea.class).getText().contains("\n    <a x=\"1\">hi</a>"));
        final File bad = write("bad.xml", "<root><a></root>");
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ATView.instance().loadFile(bad);
            }
        });
        assertEquals("Fatal error occurred!", closeDialog());
    }

    @Test
    public void asciiFilesShowAsTextAndBinaryAsHexDump() throws Exception {
        String text = "line one\r\n\tline two\f\n";
        for (String ext : new String[] {"txt", "html", "dxf", "wrl"}) {
            assertEquals(text, find(open(write("a." + ext, text)), JTextArea.class).getText());
        }
        JPanel panel = open(write("doc.pdf", "%PDF\u0001\u0080"));
        assertTrue(panel instanceof ViewPanel2D);
        assertTrue(find(panel, JTextArea.class).getText().startsWith(" 25 50 44 46 01 C2 80\t\t%PDF.."));
    }

    @Test
    public void googleMapShowsTilesFromTheTileServer() throws Exception {
        int port = StandInServers.startHttp(0, new File(System.getProperty("stubs.dir")));
        System.setProperty("atview.tiles.url", "http://127.0.0.1:" + port + "/tiles");
        command(UserOperations.FILE_GOOGLE_MAP);
        Thread.sleep(500);
        JPanel panel = ATView.instance().getMainFrame().getCurrentPanel();
        assertTrue(panel instanceof MapViewPanel);
        JXMapKit kit = find(panel, JXMapKit.class);
        assertEquals(43.005, kit.getCenterPosition().getLatitude(), 1e-6);
        assertEquals(-81.275, kit.getCenterPosition().getLongitude(), 1e-6);
        Thread.sleep(3000);
        assertTrue(countPixels(capture(_dir), new Color(230, 240, 225), 4) > 10000);
    }

    @Test
    public void selectingATabMakesItCurrentAndCloseMakesTheNeighbourCurrent() throws Exception {
        open(write("one.txt", "1"));
        V3DDocument one = ATView.instance().getCurrentDoc();
        open(write("two.txt", "2"));
        V3DDocument two = ATView.instance().getCurrentDoc();
        open(write("three.txt", "3"));
        final JTabbedPane tabs = find(ATView.instance().getMainFrame(), JTabbedPane.class);
        final int count = tabs.getTabCount();
        onEdt(new Callable<Object>() {
            public Object call() {
                tabs.setSelectedIndex(count - 2);
                return null;
            }
        });
        assertEquals(two, ATView.instance().getCurrentDoc());
        command(UserOperations.FILE_CLOSE);
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
        assertEquals(count - 1, tabs.getTabCount());
        assertEquals("three.txt", ATView.instance().getCurrentDoc().getFileName());
        assertEquals("three.txt", tabs.getTitleAt(tabs.getSelectedIndex()));
        assertTrue(one != ATView.instance().getCurrentDoc());
    }

    @Test
    public void printShowsTheDialogAndCancelPrintsNothing() throws Exception {
        open(write("print.txt", "print me"));
        command(UserOperations.FILE_PRINT);
        String title = closeDialog();
        assertNotNull(title);
    }

    @Test
    public void recentFilesSurviveARestartAndReopen() throws Exception {
        File f = write("recent.txt", "recent");
        AppPreference.instance().setCurrentWorkingDir(f.getAbsolutePath());
        AppPreference.instance().addFileToRecentFileList(f.getAbsolutePath());
        AppPreference.instance().save();
        AppPreference restarted = new AppPreference();
        restarted.load();
        assertEquals(_dir.getAbsolutePath(), restarted.getCurrentWorkingDir());
        assertEquals(f.getAbsolutePath(), restarted.getRecentFileList().get(0));

        final JMenu fileMenu = ATView.instance().getMainFrame().getJMenuBar().getMenu(0);
        JMenuItem item = onEdt(new Callable<JMenuItem>() {
            public JMenuItem call() {
                MenuManager.instance().updateRecentFileList();
                return fileMenu.getItem(fileMenu.getItemCount() - AppPreference.instance().getRecentFileList().size());
            }
        });
        assertTrue(f.getAbsolutePath().endsWith(item.getText().replace("...", "")));
        item.doClick();
        assertEquals("recent.txt", ATView.instance().getCurrentDoc().getFileName());
    }

    /** A drop of the given data, as the window's drop target receives it. */
    private static boolean drop(final Transferable data) throws Exception {
        final DropTarget target = ATView.instance().getMainFrame().getContentPane().getDropTarget();
        final boolean[] rnt = new boolean[1];
        onEdt(new Callable<Object>() {
            public Object call() {
                target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                    public Transferable getTransferable() {
                        return data;
                    }
                    public void acceptDrop(int action) {
                        rnt[0] = true;
                    }
                    public void rejectDrop() {
                        rnt[0] = false;
                    }
                    public void dropComplete(boolean ok) {
                    }
                });
                return null;
            }
        });
        return rnt[0];
    }

    @Test
    public void droppedFilesOpenInTabs() throws Exception {
        JTabbedPane tabs = find(ATView.instance().getMainFrame(), JTabbedPane.class);
        int before = tabs.getTabCount();
        final List<File> files = Arrays.asList(write("d1.txt", "1"), write("nodot", "x"), write("d2.xml", "<a/>"));
        assertTrue(drop(new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                return files;
            }
        }));
        assertEquals(before + 2, tabs.getTabCount());
        assertEquals("d2.xml", ATView.instance().getCurrentDoc().getFileName());
        assertEquals(files.get(2).getAbsolutePath(), AppPreference.instance().getRecentFileList().get(0));
        assertFalse(drop(new StringSelection("not files")));
        assertEquals(before + 2, tabs.getTabCount());
    }

    @Test
    public void aboutBoxAndNotSupportedCommands() throws Exception {
        command(UserOperations.HELP_ABOUT);
        assertTrue(closeDialog().contains("Beta Version(0.1.5)"));
        for (String cmd : new String[] {UserOperations.FILE_SAVE, UserOperations.VIEW_ZOOM, UserOperations.HELP_CONTACT}) {
            command(cmd);
            assertEquals("Not supported yet. Please check newer version later!", closeDialog());
        }
    }
}
