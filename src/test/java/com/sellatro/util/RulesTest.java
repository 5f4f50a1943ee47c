/*
 * Pins down the behaviour of the shared helpers the file jobs depend on, calling static utilities
 * and small model objects directly with handmade input. Byte content is written to temporary files
 * first, and the expected values stress the edge cases: empty input, no match, missing files and
 * malformed XML.
 */
package com.sellatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sellatro.apps.atview.data.DataFileManager;
import com.sellatro.apps.atview.model.V3DDocument;
import com.sellatro.apps.atview.view.ViewPanel2D;
import com.sellatro.file.FileManager;
import com.sellatro.file.NGUDomUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules the jobs rest on: which files count as text, how names and lists are filtered.
 */
public class RulesTest {

    /**
     * Writes the bytes to a new temporary file and returns its path, which is the form FileManager
     * and NGUDomUtil take here.
     */
    private static String file(byte[] content) throws Exception {
        File f = File.createTempFile("rule", ".dat");
        Files.write(f.toPath(), content);
        return f.getPath();
    }

    @Test
    public void asciiMeansPrintableTabCrLfAndFormFeedOnly() throws Exception {
        // Space and tilde are the two ends of the printable range, and tab, CR, LF and form feed
        // are the only control bytes accepted; an empty file also counts as ASCII.
        assertTrue(FileManager.isFileAscii(file(" ~\t\r\n\f".getBytes())));
        assertTrue(FileManager.isFileAscii(file(new byte[0])));
        // DEL, NUL and a byte above 127 each make the file non-ASCII, even after a valid 'a'.
        assertFalse(FileManager.isFileAscii(file(new byte[] {'a', 127})));
        assertFalse(FileManager.isFileAscii(file(new byte[] {'a', 0})));
        assertFalse(FileManager.isFileAscii(file(new byte[] {'a', (byte) 0xe9})));
    }

    @Test
    public void aMissingFileLeavesTheViewEmptyAndMalformedXmlThrows() throws Exception {
        // A missing path gives false and null rather than an exception.
        assertFalse(FileManager.isFileAscii("/no/such/file.txt"));
        assertNull(FileManager.loadBinaryFile("/no/such/file.txt"));
        V3DDocument doc = new V3DDocument();
        // Loading a missing file still leaves a document the panel can show, with no child
        // components.
        doc.loadFileToDocument(new File("/no/such/file.bin"));
        ViewPanel2D panel = new ViewPanel2D();
        panel.viewDocument(doc);
        assertEquals(0, panel.getComponentCount());
        try {
            // The mismatched closing tag must raise SAXParseException; reaching the next line
            // fails the test.
            NGUDomUtil.loadXMLDocumentToString(file("<a><b></a>".getBytes()));
            assertTrue(false);
        } catch (org.xml.sax.SAXParseException e) {
            // expected
        }
    }

    @Test
    public void domainNamesTakeAsciiLettersAndDigitsOnly() {
        assertTrue(StringUtils.canStringBeDomainName("Ab9"));
        // A hyphen, an accented letter and the empty string are each refused.
        assertFalse(StringUtils.canStringBeDomainName("ice-cream"));
        assertFalse(StringUtils.canStringBeDomainName("caf\u00e9"));
        assertFalse(StringUtils.canStringBeDomainName(""));
        // An empty list yields null, not an empty list, and "a b" is dropped because of its space.
        assertNull(StringUtils.getDomainableWords(new ArrayList<String>()));
        assertEquals(Arrays.asList("b", "c"), StringUtils.getDomainableWords(Arrays.asList("a b", "b", "c")));
    }

    @Test
    public void lengthBoundsAreInclusiveAndNothingInRangeIsNull() {
        // Both bounds are inclusive, so lengths 2 and 3 are kept while 1 and 4 are dropped; when
        // no string is in range, the result is null.
        assertArrayEquals(new String[] {"ab", "abc"}, StringUtils.getStringsWithinLength(new String[] {"a", "ab", "abc", "abcd"}, 2, 3));
        assertNull(StringUtils.getStringsWithinLength(new String[] {"a"}, 2, 3));
    }

    @Test
    public void extensionsAreLowerCasedAndMatchedByEnding() {
        // Extensions come back lower-cased, a name with no dot gives null, and case is ignored
        // when matching file kinds.
        assertEquals("stl", DataFileManager.getExtension("PART.STL"));
        assertNull(DataFileManager.getExtension("README"));
        assertFalse(DataFileManager.isSupported("README"));
        assertTrue(DataFileManager.is3DFile("a.3DS"));
        assertTrue(DataFileManager.isImageFile("photo.TIFF"));
        assertTrue(DataFileManager.isAudioFile("tune.mid"));
        assertFalse(DataFileManager.isVideoFile("tune.mid"));
        // A string matches an entry it ends with, so xhtml counts as html.
        assertTrue(ArrayHandler.checkStringInArray("xhtml", new String[] {"html"}));
    }

    @Test
    public void sortingByKeyMovesValuesAlongAndDescendingReverses() {
        List<Integer> keys = new ArrayList<Integer>(Arrays.asList(3, 1, 2));
        List<String> values = new ArrayList<String>(Arrays.asList("c", "a", "b"));
        // Passing false sorts descending, and each value moves with its key, so c stays paired
        // with 3.
        AlgorithmUtil.sortStringArrayByIntegerKey(keys, values, false);
        assertEquals(Arrays.asList(3, 2, 1), keys);
        assertEquals(Arrays.asList("c", "b", "a"), values);
        // Subtracting every element leaves null rather than an empty array.
        assertNull(AlgorithmUtil.substractArray(new String[] {"a"}, Arrays.asList("a")));
    }

    @Test
    public void sortingValuesByStringKeyAscendsOrDescends() {
        List<String> keys = Arrays.asList("b", "a", "c");
        List<String> values = Arrays.asList("B", "A", "C");
        assertEquals(Arrays.asList("A", "B", "C"), AlgorithmUtil.sortStringArrayByKey(keys, values, true));
        assertEquals(Arrays.asList("C", "B", "A"), AlgorithmUtil.sortStringArrayByKey(keys, values, false));
    }

    @Test
    public void sizesRoundUpToWholeUnits() {
        // 1048576 bytes is exactly 1 MB; one byte more rounds up to 2, while 0 stays 0.
        assertEquals(1, NGUUtilities.getValueInMB(1048576));
        assertEquals(2, NGUUtilities.getValueInMB(1048577));
        assertEquals(0, NGUUtilities.getValueInGB(0));
    }

    @Test
    public void biMapLooksUpBothWays() {
        NGUBiStringMap map = new NGUBiStringMap();
        map.put("k", "v");
        assertEquals("v", map.getValueByKey("k"));
        assertEquals("k", map.getKeyByValue("v"));
    }
}
