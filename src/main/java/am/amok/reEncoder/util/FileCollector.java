package am.amok.reEncoder.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collect all music files based on the given criteria.
 * 
 */
public class FileCollector {

    /**
     * Found files accumulate across calls to processDirectories and are never cleared.
     */
    private List<String> directories;
    private List<File> fileList;
    private boolean recursive;
    private Set<String> fileTypes;
    private boolean stopped;
    private Set<File> visitedDirectories;

    /**
     * Default constructor. Initializes the defaults to "recursive=true" and
     * "Filetypes = All".
     */
    public FileCollector() {
        directories = new ArrayList<String>();
        fileList = new ArrayList<File>();
        recursive = true;
        fileTypes = new HashSet<String>();
        stopped = false;
        visitedDirectories = new HashSet<File>();
    }

    public void addDirectories(final List<String> dirList) {
        directories.addAll(dirList);
    }

    public void addDirectory(final String dir) {
        directories.add(dir);
    }

    public List<File> getFiles() {
        return fileList;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Process all files within the given directory.
     * 
     * @param rootDirString
     *            The directory to process.
     */
    private void processDirectory(final String rootDirString) {

        File rootDir;
        try {
            // The canonical path resolves "." and ".." segments; if that fails, the path is used
            // as given.
            rootDir = new File(new File(rootDirString).getCanonicalPath());
        }
        catch (final IOException e) {
            rootDir = new File(rootDirString);
        }
        if (!rootDir.isDirectory()) {
            // Silently return.
            return;
        }
        // A link back to a folder already walked, such as an ancestor, would otherwise recurse
        // without end.
        if (!visitedDirectories.add(rootDir)) {
            return;
        }

        final File[] files = rootDir.listFiles(new FileFilter() {

            @Override
            public boolean accept(final File pathname) {
                // Directories are always accepted, so recursion works whatever the type filter is.
                return pathname.isDirectory() || isAllowedFile(pathname);
            }

            /**
             * Check if the given file matches one of the wanted types.
             * 
             * @param pathname
             *            The file to check.
             * @return TRUE if it is an wanted type.
             */
            private boolean isAllowedFile(final File pathname) {
                // An empty type set accepts every file.
                if (fileTypes.size() == 0) {
                    return true;
                }

                for (final String fileType : fileTypes) {
                    // Only the lower-cased name is compared, so types must be given in lower case,
                    // e.g. ".mp3" matches "Song.MP3".
                    if (pathname.getName().toLowerCase().endsWith(fileType)) {
                        return true;
                    }
                }
                return false;
            }
        });

        // listFiles returns null on an I/O error.
        if (files == null) {
            // return silently.
            return;
        }

        for (final File file : files) {
            // The flag is checked before each entry at every level, so setStopped ends the whole
            // walk early.
            if (isStopped()) {
                break;
            }

            // Unreadable entries are skipped. When not recursive, subdirectories are skipped too.
            if (!file.isDirectory() && file.canRead()) {
                fileList.add(file);
            }
            else if (recursive && file.canRead()) {
                processDirectory(file.getAbsoluteFile().toString());
            }
        }
    }

    public void processDirectories() {
        for (final String directory : directories) {
            processDirectory(directory);
        }
    }

    /**
     * The set is kept as passed, so later changes to it affect filtering.
     */
    public void setFileTypes(final Set<String> pFileTypes) {
        fileTypes = pFileTypes;
    }

    public void setRecursive(final boolean pRecursive) {
        recursive = pRecursive;
    }

    public void setStopped(final boolean pStopped) {
        stopped = pStopped;
    }

}
