package com.sellatro.apps.atview.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Captures and prints what a panel shows on screen. The 3D tab holds a heavyweight Canvas3D that
 * painting into an image leaves blank, so the panel's rectangle is read off the screen.
 */
public class PrintUtils {

    /**
     * Events are pumped for a moment first, so the panel and its heavyweight parts are repainted
     * where a menu or dialog covered them.
     */
    private static BufferedImage getComponentImage(JPanel panel) throws Exception {
        panel.repaint();
        // A secondary loop keeps the event thread dispatching paint events while this call waits.
        // Sleeping here would block the very repaint being waited for.
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        Timer timer = new Timer(500, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loop.exit();
            }
        });
        // One shot: the first tick ends the wait after 500 ms.
        timer.setRepeats(false);
        timer.start();
        loop.enter();
        // Flushes pending drawing to the screen so the capture below sees it.
        Toolkit.getDefaultToolkit().sync();

        // The panel must be showing, or this throws. The capture takes whatever is on screen in
        // that rectangle, other windows included.
        Point p = panel.getLocationOnScreen();
        return new Robot().createScreenCapture(new Rectangle(p.x, p.y, panel.getWidth(), panel.getHeight()));
    }

    public static void captureComponentImage(JPanel panel, String pngName) throws Exception {
        ImageIO.write(getComponentImage(panel), "png", new File(pngName));
    }

    /**
     * Prints the panel's image on one page, scaled to fit, after the print dialog; a cancelled
     * dialog prints nothing.
     */
    public static void printComponent(JPanel panel) {
        try {
            final BufferedImage image = getComponentImage(panel);
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(new Printable() {
                public int print(Graphics g, PageFormat pf, int pageIndex) {
                    // Everything fits on page 0, so any later page index ends the job.
                    if (pageIndex > 0) {
                        return NO_SUCH_PAGE;
                    }
                    // For example, a 468x648 imageable area and a 936x400 image give min(0.5,
                    // 1.62) = 0.5. This keeps the aspect ratio, and a small image is scaled up.
                    double scale = Math.min(pf.getImageableWidth() / image.getWidth(), pf.getImageableHeight() / image.getHeight());
                    Graphics2D g2 = (Graphics2D) g;
                    g2.translate(pf.getImageableX(), pf.getImageableY());
                    g2.scale(scale, scale);
                    g2.drawImage(image, 0, 0, null);
                    return PAGE_EXISTS;
                }
            });
            if (job.printDialog()) {
                job.print();
            }
        } catch (Exception e) {
            // Errors go to the console only; the user sees no dialog.
            e.printStackTrace();
        }
    }
}
