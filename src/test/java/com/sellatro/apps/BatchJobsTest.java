package com.sellatro.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellatro.apps.files.FileProcessing;
import com.sellatro.apps.whois.DomainNameCheck;
import com.sellatro.dictionary.DictManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.StandInServers;

/**
 * The batch programs, run in the test's working folder where their c:/... paths are relative.
 */
public class BatchJobsTest {

    /**
     * Parent folders are made first, since Files.write fails when they are missing; the text is
     * encoded with the platform charset.
     */
    private static File write(String path, String text) throws Exception {
        File f = new File(path);
        f.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    private static List<String> lines(String path) throws Exception {
        return Files.readAllLines(new File(path).toPath());
    }

    @Test
    public void domainNameCheckWritesTheNamesWhoisReportsAvailable() throws Exception {
        // The dictionary repeats cat and holds a hyphenated word and a long word; the count below
        // takes cat once, and the last two asserts show neither of the other words becomes part of
        // a name.
        write("c:/devuser/Projects/resources/english_dictionary/all_21000.txt", "cat\ndog\nice-cream\nextraordinary\ncat\n");
        File registry = write("registry.txt", "salecat.com Registrar\nBsale.com Registrar\n");
        System.setProperty("whois.host", "127.0.0.1");
        System.setProperty("whois.port", "" + StandInServers.startWhois(0, registry));
        DomainNameCheck.main(new String[0]);
        List<String> names = lines("c:/devuser/Projects/resources/domains/eng_hot_21000_sales_1_9.txt");
        // 26 letters and cat, dog, each with sale and sales before and after, less the two taken
        assertEquals(2 * 2 * 28 - 2, names.size());
        assertEquals("saleA", names.get(0));
        assertTrue(names.containsAll(Arrays.asList("saleZ", "salescat", "dogsales", "Asale")));
        assertFalse(names.contains("salecat"));
        assertFalse(names.contains("Bsale"));
        assertFalse(names.toString().contains("ice"));
        assertFalse(names.toString().contains("extra"));
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    @Test
    public void pageCaptureTakesImagesScriptsAndStylesheetImagesButNoPages() throws Exception {
        // Removes output left by earlier runs, so the existence checks below pass only for files
        // this run fetched.
        deleteAll(new File("C:"));
        int port = StandInServers.startHttp(0, new File(System.getProperty("stubs.dir")));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        try {
            FileProcessing.main(new String[0]);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        File root = new File("C:/temp/my");
        // relative, root-based and ../ references from the page and its stylesheets, which import each other
        for (String name : new String[] {"index.html", "images/logo.png", "js/app.js", "css/style.css", "css/theme.css", "images/bg.png"}) {
            assertTrue(name, new File(root, name).isFile());
        }
        assertFalse(new File(root, "about.html").exists());
        // a file the site lacks leaves nothing behind
        assertFalse(new File(root, "images/gone.png").exists());
        // The fetched script must match the stub's content exactly.
        assertEquals(new String(Files.readAllBytes(new File(System.getProperty("stubs.dir"), "www.stubhub.com/js/app.js").toPath())),
                new String(Files.readAllBytes(new File(root, "js/app.js").toPath())));
    }

    @Test
    public void sortFileOrdersLinesByLengthKeepingTiesInOrder() throws Exception {
        write("c:/devuser/Projects/resources/domains/pinyin.txt", "zhuang\na\nshi\nni\nai\nhao\n");
        FileProcessing.sortFile();
        // Lengths 6,1,3,2,2,3 sort to a; ni, ai; shi, hao; zhuang, and each equal-length pair
        // stays in input order.
        assertEquals(Arrays.asList("a", "ni", "ai", "shi", "hao", "zhuang"), lines("c:/devuser/Projects/resources/domains/sorted_pinyin.txt"));
    }

    @Test
    public void refineEnglishWordFileWritesOneWordALine() throws Exception {
        write("c:/devuser/Projects/resources/english_dictionary/common_2000.txt", "1. the, of\tand\n\n2) to-be  ok!");
        FileProcessing.refineEnglishWordFile();
        // Numbers, punctuation, tabs, blank lines and the hyphen all split words, so to-be gives
        // two.
        assertEquals(Arrays.asList("the", "of", "and", "to", "be", "ok"), lines("c:/devuser/Projects/resources/english_dictionary/common_2000_b.txt"));
    }

    @Test
    public void testingWordsKeepSeedsWithinTheBoundsOnly() {
        List<String> hot = Arrays.asList("x", "yy");
        // With bounds 2 to 2 only the seed ab is kept; hot word then seed comes first (xab, yyab),
        // then seed then hot word.
        assertEquals(Arrays.asList("xab", "yyab", "abx", "abyy"),
                Arrays.asList(DictManager.instance().getTestingWords(hot, Arrays.asList("a", "ab", "abc"), 2, 2)));
        // abcd is longer than 3 and the next seed list is empty, so both calls return an empty
        // array.
        assertEquals(0, DictManager.instance().getTestingWords(hot, Arrays.asList("abcd"), 1, 3).length);
        assertEquals(0, DictManager.instance().getTestingWords(hot, Arrays.<String>asList(), 1, 3).length);
    }
}
