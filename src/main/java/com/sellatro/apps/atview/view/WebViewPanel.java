/*
 * Shows a document's content in Swing inside this panel. viewDocument picks a viewer from the file
 * name and content. Each viewer builds a component (an image label or a text area), wraps it in a
 * JScrollPane and adds it at the centre of a BorderLayout. Image names are tested first, then the
 * xml extension, then any file FileManager judges ASCII; everything else becomes a hex dump. The
 * slide-show and spreadsheet helpers parse their files through Apache POI without adding a
 * component. Nothing removes earlier children, so each viewDocument call adds another scroll pane.
 */
package com.sellatro.apps.atview.view;

import com.lowagie.text.pdf.PdfReader;
import com.sellatro.apps.atview.data.DataFileManager;
import com.sellatro.apps.atview.model.V3DDocument;
import com.sellatro.file.FileManager;
import com.sellatro.file.NGUDomUtil;
import com.sellatro.util.ArrayHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * present documents (image, xml, text, binary as hex dump)
 */
public class WebViewPanel extends AViewPanel
{
    /**
     * Constructor
     */
    public WebViewPanel()
    {
        // init does nothing, so a new panel has no layout or children until viewDocument runs.
        init();
    }
    
    public void init()
    {
    }
    
    /**
     * ImageIO chooses a reader from the file content and returns null when no installed reader
     * recognises it.
     */
    private ImageIcon loadFileToImage(V3DDocument doc) throws Exception
    {
        String fileName = doc.getFullPathName();
        File file = new File(fileName);
        BufferedImage newImage = ImageIO.read(file.toURL());
        return new ImageIcon(newImage);
    }
    
    private void viewHtmlDocument(V3DDocument doc) throws Exception
    {
        // JEditorPane's String constructor treats the path as a URL and loads the page at once.
        // The path therefore has to be in URL form, for example with a file: prefix.
        String url = doc.getFullPathName();
        JEditorPane htmlPane = new JEditorPane(url);
        htmlPane.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(htmlPane);
        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
    }
    
    private void viewImageDocument(V3DDocument doc) throws Exception
    {
        JLabel imgLabel = new JLabel();
        ImageIcon image = loadFileToImage(doc);
        imgLabel.setIcon(image);
        JScrollPane scrollPane = new JScrollPane(imgLabel);
        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
    }
    
    private void viewBinaryDocument(V3DDocument doc) throws Exception
    {
        String fileName = doc.getFullPathName();
        byte[] content = FileManager.loadBinaryFile(fileName);
        // A null from the loader returns without adding anything, leaving the panel empty.
        if(content == null) return;
        
        StringBuilder sb = new StringBuilder("");
        // Each row covers 16 bytes: hex pairs, then two tabs and the character column. A 20-byte
        // file gives one full row and one row of 4 bytes.
        for(int i=0, len=content.length; i<len; i+=16)
        {
            if(i != 0) sb.append("\n");
            // add hexa string
            for(int j=0; j<16; j++)            
            {
                // The tab is added before the end-of-data check, so a short last row gets it only
                // if at least 8 bytes remain. Short rows are not padded, so their character column
                // does not line up.
                if(j == 8) sb.append("\t");
                if((i+j) >= len) break;
                // %02X formats a Byte as an unsigned 8-bit value, so -1 prints as FF.
                sb.append(String.format(" %02X", content[i+j]));
            }
            // add char
            sb.append("\t\t");
            for(int j=0; j<16 && (i+j)<len; j++)            
            {
                byte t = content[i+j];
                // Java bytes are signed, so this test also catches every byte from 0x80 up, since
                // those are negative. For example, 0x41 shows as A, while 0x0A and 0xC3 both show
                // as '.'.
                if(t < 0x20) t = '.';
                char c = (char)t;
                // containing character in range [32:127] --> print character                
                sb.append(c);
            }
        }
        
        // Line wrap is on, so long rows wrap at the area's width instead of scrolling sideways.
        JTextArea ta = new JTextArea();
        ta.setText(sb.toString());
        ta.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(ta);
        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
    }
    
    private void viewXMLDocument(V3DDocument doc) throws Exception
    {
        String fileName = doc.getFullPathName();
        // The XML is shown as the text the DOM helper returns, not as a tree.
        String content = NGUDomUtil.loadXMLDocumentToString(fileName);
        JTextArea ta = new JTextArea();
        ta.setText(content);
        ta.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(ta);
        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
    }
    
    private void viewTextDocument(V3DDocument doc)
    {
        String fileName = doc.getFullPathName();
        String content = FileManager.readStringFromFile(fileName);
        JTextArea ta = new JTextArea();
        ta.setText(content);
        ta.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(ta);
        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
    }
    
    private void openPPTDocument(V3DDocument doc) throws Exception
    {
        // Closing the stream right after construction relies on SlideShow having read the whole
        // file into memory.
        FileInputStream is = new FileInputStream(doc.getFullPathName());
        SlideShow ppt = new SlideShow(is);
        is.close();
        
        Slide[] slides = ppt.getSlides();
        Dimension pgsize = ppt.getPageSize();
        for(int i=0; i<slides.length; i++)
        {
            // make an AWT image of the correct size
            BufferedImage img = new BufferedImage(pgsize.width, pgsize.height, BufferedImage.TYPE_INT_RGB);
            // draw stuff
            Graphics2D g2img = img.createGraphics();
            // default rendering options
            g2img.setPaint(Color.white);
            // A new TYPE_INT_RGB image starts black, so each slide image is filled white at page
            // size before the slide is drawn onto it.
            g2img.fill(new Rectangle2D.Float(0, 0, pgsize.width, pgsize.height));
            slides[i].draw(g2img);
        }        
    }
    
    private void openExcelDocument(V3DDocument doc) throws Exception
    {
        String filePath = doc.getFullPathName();
        FileInputStream is = new FileInputStream(filePath);
        // HSSFWorkbook parses the whole .xls stream when it is built, which is why the stream can
        // be closed on the next line.
        HSSFWorkbook workbook = new HSSFWorkbook(is);
        is.close();
        
        int size = workbook.getNumberOfSheets();
        for(int i=0; i<size; i++)
        {
            workbook.getSheetAt(i);
        }
                       
    }
            
            
    private void viewPDFDocument(V3DDocument doc) throws Exception
    {
        String fileName = doc.getFullPathName();
        String content = FileManager.readStringFromFile(fileName);
        // PdfReader parses the file, so a file that is not a readable PDF throws here, before any
        // component is added. The text area shows the raw file text read above.
        PdfReader reader = new PdfReader(fileName);
        
        JTextArea ta = new JTextArea();
        ta.setText(content);
        ta.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(ta);
        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
    }
    
    @Override
    public void viewDocument(V3DDocument doc) throws Exception
    {        
        String fileName = doc.getFileName();
        String ext = DataFileManager.getExtension(fileName);
        // Image detection comes first and uses only the name, so a file named as an image is never
        // hex-dumped, even if ImageIO cannot read it.
        if(DataFileManager.isImageFile(fileName))
        {
            viewImageDocument(doc);
            return;
        }
        // XML is tested before the ASCII check, which would otherwise show it through the
        // plain-text viewer.
        if(ArrayHandler.checkStringInArray(ext, new String[]{"xml"}))
        {
            viewXMLDocument(doc);
            return;
        }
        // The ASCII test reads the file at its full path. Anything it rejects falls through to the
        // hex dump.
        if(FileManager.isFileAscii(doc.getFullPathName()))
        {
            viewTextDocument(doc);
            return;
        }
        viewBinaryDocument(doc);
    }

    /**
     * The panel keeps no streams or readers in fields, so close has nothing to release.
     */
    @Override
    public void close() throws Exception
    {}

}
