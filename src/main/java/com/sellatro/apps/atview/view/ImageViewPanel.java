/*
 * Shows an image document as an icon on a label inside a scroll pane. viewDocument first checks
 * that the file name is an image; if it is not, the panel is left empty. loadFileToImage decodes
 * the file through JAI, and two more loaders, one using plain ImageIcon and one using ImageIO, sit
 * alongside it. The panel holds no resources, so close does nothing.
 */
package com.sellatro.apps.atview.view;

import com.sellatro.apps.atview.data.DataFileManager;
import com.sellatro.apps.atview.model.V3DDocument;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class ImageViewPanel extends AViewPanel {

    public ImageViewPanel() {
        init();
    }

    public void init() {
    }

    private ImageIcon loadFileToImageSimple( String fileName ) throws Exception {
        return new ImageIcon( fileName );
    }

    private ImageIcon loadFileToImageByJAI( String fileName ) throws Exception {
        // The JAI "fileload" operation reads the file from its path, and getAsBufferedImage
        // renders the whole image into memory before it is wrapped as an icon.
        PlanarImage planarImage = JAI.create( "fileload", fileName );

        BufferedImage newImage = planarImage.getAsBufferedImage() ;
        return new ImageIcon( newImage );
    }

    private ImageIcon loadFileToImageByImageIO( String fileName ) throws Exception {
        File file = new File( fileName );

        BufferedImage newImage = ImageIO.read( file.toURL() );

        return new ImageIcon( newImage );
    }

    /**
     * The loader is chosen here; switching to one of the other two only means changing the call on
     * the next line.
     */
    private ImageIcon loadFileToImage( V3DDocument doc ) throws Exception {
        String fileName = doc.getFullPathName();
        return loadFileToImageByJAI( fileName );
    }

    private void viewImageDocument( V3DDocument doc ) throws Exception {
        JLabel imgLabel = new JLabel();
        ImageIcon image = loadFileToImage( doc );
        imgLabel.setIcon( image );
        // The scroll pane lets an image larger than the panel be scrolled instead of clipped.
        JScrollPane scrollPane = new JScrollPane( imgLabel );

        this.setLayout( new BorderLayout() );
        this.add( scrollPane, BorderLayout.CENTER );
    }

    @Override
    public void viewDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFileName();
        if ( DataFileManager.isImageFile( fileName ) ) {
            viewImageDocument( doc );
            return;
        }
    }

    @Override
    public void close() throws Exception {

    }

}
