/*
 * Fallback viewer that shows a file as text in a single line-wrapped JTextArea inside a scroll
 * pane. viewDocument sends files with an "xml" extension to the XML loader, sends files that
 * FileManager reports as ASCII to a plain-text read, and renders everything else as a hex dump.
 * The same class also has helpers for HTML, PDF, PowerPoint and Excel files. The panel holds
 * nothing open, so close is empty.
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
import java.io.FileInputStream;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ViewPanel2D extends AViewPanel {


    public ViewPanel2D() {
        init() ;
    }

    public void init() {
    }

    private void viewHtmlDocument( V3DDocument doc ) throws Exception {
        String url = doc.getFullPathName() ;
        
        // JEditorPane's String constructor loads the page from a URL, so the path from the
        // document has to be in URL form for this to load.
        JEditorPane htmlPane = new JEditorPane( url ) ;
        htmlPane.setEditable( false ) ;
        JScrollPane scrollPane = new JScrollPane( htmlPane ) ;

        this.setLayout( new BorderLayout() ) ;
        this.add( scrollPane, BorderLayout.CENTER ) ;
    }

    private void viewBinaryDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFullPathName() ;
        
        byte[] content = FileManager.loadBinaryFile( fileName );
        // A null result leaves the panel with no child components.
        if ( content == null )
            return ;

        StringBuilder sb = new StringBuilder( "" ) ;
        int len = content.length ;
        // Each output row covers 16 bytes: hex values with a tab after the eighth, then two tabs,
        // then the same bytes as characters. For example, a 20-byte file gives one full row and a
        // second row with 4 hex values and 4 characters.
        for ( int i=0; i<len; i+=16 ) {
            if ( i != 0 )
                sb.append( "\n" ) ;
            for ( int j=0; j<16; j++ ) {
                // The tab check comes before the end-of-data break, so a final row of exactly 8
                // bytes still gets the tab.
                if ( j == 8 )
                    sb.append( "\t" ) ;
                if ( i + j >= len )
                    break ;
                // Formatter prints a negative byte as unsigned, so the byte -1 appears as " FF",
                // and the leading space separates the values.
                sb.append( String.format( " %02X", content[i+j] ) ) ;
            }
            sb.append( "\t\t" ) ;
            for ( int j=0; j<16; j++ ) {
                if ( i + j >= len )
                    break ;
                byte t = content[i+j] ;
                // Bytes are signed, so values 0x80 to 0xFF are negative and, like control bytes,
                // print as '.'. For example 0x0A and 0xC3 both show as '.', while 0x41 shows as
                // 'A'.
                if ( t < 32 )
                    t = '.' ;
                char c = (char)t ;
                sb.append( c ) ;
            }
        }

        JTextArea ta = new JTextArea() ;
        ta.setText( sb.toString() ) ;
        ta.setLineWrap( true ) ;
        JScrollPane scrollPane = new JScrollPane( ta ) ;

        this.setLayout( new BorderLayout() ) ;
        this.add( scrollPane, BorderLayout.CENTER ) ;
    }

    private void viewXMLDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFullPathName() ;

        String content = NGUDomUtil.loadXMLDocumentToString( fileName ) ;
        
        JTextArea ta = new JTextArea() ;
        ta.setText( content ) ;
        ta.setLineWrap( true ) ;
        JScrollPane scrollPane = new JScrollPane( ta ) ;

        this.setLayout( new BorderLayout() ) ;
        this.add( scrollPane, BorderLayout.CENTER ) ;
    }


    private void viewTextDocument( V3DDocument doc ) {
        String fileName = doc.getFullPathName() ;

        String content = FileManager.readStringFromFile( fileName ) ;
        
        JTextArea ta = new JTextArea() ;
        ta.setText( content ) ;
        ta.setLineWrap( true ) ;
        JScrollPane scrollPane = new JScrollPane( ta ) ;

        this.setLayout( new BorderLayout() ) ;
        this.add( scrollPane, BorderLayout.CENTER ) ;
    }

    private void openPPTDocument( V3DDocument doc ) throws Exception {
        FileInputStream is = new FileInputStream( doc.getFullPathName() ) ;
        SlideShow ppt = new SlideShow( is ) ;
        // SlideShow reads the whole stream in its constructor, so the stream can be closed
        // straight away.
        is.close() ;

        //get page size
        Slide[] slides = ppt.getSlides() ;
        Dimension pgsize = ppt.getPageSize() ;

        for ( int i = 0 ; i < slides.length ; i++ ) {
            // A TYPE_INT_RGB image starts out black, so it is filled white before the slide is
            // drawn, which gives slides with no background fill a white page.
            BufferedImage img = new BufferedImage( pgsize.width, pgsize.height, BufferedImage.TYPE_INT_RGB ) ;
            Graphics2D g2img = img.createGraphics() ;
            g2img.setPaint( Color.white ) ;
            g2img.fill( new Rectangle2D.Float( 0, 0, pgsize.width, pgsize.height ));
            slides[ i ].draw( g2img ) ;
        }
    }
    
    private void openExcelDocument( V3DDocument doc ) throws Exception {
        String filePath = doc.getFullPathName() ;
        FileInputStream is = new FileInputStream( filePath ) ;
        HSSFWorkbook workbook = new HSSFWorkbook( is ) ;
        // HSSFWorkbook reads the whole file while it is being built, so the stream is closed right
        // after.
        is.close() ;
 
        int size = workbook.getNumberOfSheets() ;
        for ( int i=0; i<size; i++ ) {
            workbook.getSheetAt( i ) ;
        } // for i
    }
    
    
    private void viewPDFDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFullPathName() ;
        
        // The text area shows the raw file contents read as a string, not text taken from the
        // PdfReader.
        String content = FileManager.readStringFromFile( fileName ) ;
        
        PdfReader reader = new PdfReader( fileName );
        
        JTextArea ta = new JTextArea() ;
        ta.setText( content ) ;
        ta.setLineWrap( true ) ;
        JScrollPane scrollPane = new JScrollPane( ta ) ;

        this.setLayout( new BorderLayout() ) ;
        this.add( scrollPane, BorderLayout.CENTER ) ;
    }
    
    @Override
    public void viewDocument( V3DDocument doc ) throws Exception {
        String fileName = doc.getFileName() ;
        String ext = DataFileManager.getExtension( fileName ) ;

        // The XML test runs first, so an XML file that would also pass the ASCII check still goes
        // through the XML loader.
        if ( ArrayHandler.checkStringInArray( ext,
                new String[] { "xml" } )) {
            viewXMLDocument( doc ) ;
        } else if ( FileManager.isFileAscii( doc.getFullPathName() ) ) {
            viewTextDocument( doc ) ;
        } else {
            viewBinaryDocument( doc ) ;
        }
    }
    
    @Override
    public void close() throws Exception {
        
    }

}
