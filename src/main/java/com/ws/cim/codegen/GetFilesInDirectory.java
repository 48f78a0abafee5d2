package com.ws.cim.codegen;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Get all the files in a directory path and all sub paths
 */
public class GetFilesInDirectory {

    /**
     * True when run with -Ddebug... system property "Debug" set to "true"; read once at class
     * load.
     */
    public final static boolean debug = Boolean.getBoolean(GetFilesInDirectory.DEBUG);
    private static final String DEBUG = "Debug";

    /**
     * Lets the caller choose which files to keep and which subdirectories to enter.
     */
    public interface FileCallback {
        boolean shouldAddFile(File theFile);
        boolean shouldRecurseIntoDirectory(Path theDir);
    }

    /**
     * Search directory (and sub dirs) for files
     *
     * @param dir The directory to look in ('.' for current directory)
     * @param cb  A call back interface to allow caller to say whether or not
     *            to include a file in the list, also tells us when a new
     *            directory is being analyzed
     * @return A list of file names or a empty list if none found
     */
    public static List<String> getFileNames(final Path dir, FileCallback cb) throws IOException {
        // Depth-first walk; order within a directory follows DirectoryStream iteration, which is
        // unspecified. A null cb keeps every file and enters every directory. A non-directory dir
        // throws NotDirectoryException.
        List<String> fileNames = new ArrayList<String>();

        try(DirectoryStream<Path> stream = Files.newDirectoryStream(dir)) {
            for (Path path : stream) {
                // isDirectory follows symbolic links, so a link to a directory is entered as a
                // directory.
                if (path.toFile().isDirectory()) {
                    if (null != cb && !cb.shouldRecurseIntoDirectory(path)) {
                        if (debug) {
                            System.out.println("Skipping directory: " + path);
                        }
                        continue; // Don't add any files from this directory
                    }
                    fileNames.addAll(getFileNames(path, cb));
                }
                else {
                    File file = path.toFile();
                    if (null != cb && !cb.shouldAddFile(file)) {
                        if (debug) {
                            System.out.println("Skipping file: " + file);
                        }
                        continue; // Don't add this file to our list of selected files
                    }
                    // Canonical path resolves links and "." or ".." segments, so names may differ
                    // from the path walked.
                    fileNames.add(file.getCanonicalPath());
                }
            }
        }
        catch (IOException e) {
            // Rethrown unchanged; the stream is closed first by try-with-resources.
            throw e;
        }

        return fileNames;
    }

    /**
     * @param dir The directory to look in ('.' for current directory)
     * @param cb  A call back interface to allow caller to say whether or not
     *            to include a file in the list, also tells us when a new
     *            directory is being analyzed
     * @return A list of file names or a empty list if none found
     */
    public static List<String> getFileNames(final String dir, FileCallback cb) throws IOException {
        File srcDir = new File(dir);
        return GetFilesInDirectory.getFileNames(srcDir.toPath(), cb);
    }

    public static void main(String[] args) {
        String path;

        // Optional first argument is the directory to list, defaulting to the working directory;
        // only ".class" files are printed.
        if (0 != args.length) {
            path = args[0];
        }
        else {
            path = System.getProperty("user.dir");
        }
        try {
            File file = new File(path);
            if (!file.isDirectory()) {
                System.err.println(path + " is not a directory!");
                System.exit(1);
            }
            Path dir = file.toPath();
            List<String> fileNames = GetFilesInDirectory.getFileNames(dir, new FileCallback() {

                @Override
                public boolean shouldAddFile(File theFile) {
                    if (theFile.getAbsolutePath().endsWith(".class")) {
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean shouldRecurseIntoDirectory(Path theDir) {
                    return true;
                }
            });
            System.out.println(System.lineSeparator() + "Files in " + path);
            for (String fileName : fileNames) {
                System.out.println("\t" + fileName);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }

    }

}
