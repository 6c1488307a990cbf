/*
 * collect() runs a FileCollector over the temporary folder with a recursion flag and a set of
 * endings, then returns what it found. The tests check three things. Matching is case-insensitive.
 * Recursion decides whether sub folders are searched. An empty set of endings accepts every file,
 * and a folder that does not exist yields an empty result.
 */
package am.amok.reEncoder.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileCollectorTest {

    @TempDir
    File dir;

    private List<File> collect(boolean recursive, String... types) {
        FileCollector collector = new FileCollector();
        collector.setRecursive(recursive);
        collector.setFileTypes(new HashSet<String>(Arrays.asList(types)));
        collector.addDirectory(dir.getAbsolutePath());
        collector.processDirectories();
        return collector.getFiles();
    }

    private File file(String path) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    void collectsMatchingFilesBelowTheFolderOnlyWhenRecursive() throws Exception {
        File top = file("1.mp3");
        // The upper-case FLAC ending is expected to match "flac", so the ending check ignores
        // case.
        File nested = file("b/2.FLAC");
        File deep = file("b/c/3.wav");
        File text = file("b/notes.txt");

        Set<File> all = new HashSet<File>(collect(true, "mp3", "flac", "wav"));
        assertEquals(new HashSet<File>(Arrays.asList(top, nested, deep)), all);
        // Without recursion only the file directly in the folder is found.
        assertEquals(Arrays.asList(top), collect(false, "mp3", "flac", "wav"));
        // With no endings given, the text file is collected too.
        assertEquals(new HashSet<File>(Arrays.asList(top, nested, deep, text)), new HashSet<File>(collect(true)));
    }

    @Test
    void aMissingFolderGivesNoFiles() {
        FileCollector collector = new FileCollector();
        collector.addDirectory(new File(dir, "missing").getAbsolutePath());
        collector.processDirectories();
        // A missing folder must give an empty list, not an exception.
        assertTrue(collector.getFiles().isEmpty());
    }
}
