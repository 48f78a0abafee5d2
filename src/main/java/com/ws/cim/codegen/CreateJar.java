package com.ws.cim.codegen;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Simple Class to create JAR files from directories
 */
public class CreateJar {

    // Option names
    private static final String              OPT_JAR_FILE_NAME = "JAR";
    private static final String              OPT_FILES         = "FILES";
    private static final String              OPT_EXCLUDE_DIRS  = "EXCLUDEDIRS";
    private static final String              OPT_SRC_DIR       = "SRC";

    // Options
    private final Map<String, String> cmdLine = new HashMap<String, String>();

    // Root directory stripped off the entry names
    private String                           pathPart2Strip;

    /**
     * @param args
     *            -src [directory to search in] -jar [jar file name] -files [RegEx] -excludeDirs [RegEx]
     */
    public static void main(String[] args) {
        try {
            CreateJar jar = new CreateJar(args);
            jar.jarFiles();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private CreateJar() { }

    /**
     * @param jarFileName    - Absolute path to jar to create
     * @param srcDir         - Absolute path to directory to search recursively for files from
     * @param files2Jar      - RegEx indicating files (e.g. '.class'  = all class files, '.+'=all files
     * @param excludeDirRegEx- RegEx of directories to exclude (e.g. 'src|doc')
     * @throws IOException
     * @throws NullPointerException
     */
    public CreateJar(String jarFileName, String srcDir, String files2Jar, String excludeDirRegEx) throws IOException,
                                                                                                        NullPointerException {
        // setPathPart2Strip must run last because it reads the source directory from cmdLine; it
        // throws IOException when that is not a directory.
        this();
        this.cmdLine.put(OPT_JAR_FILE_NAME, jarFileName);
        this.cmdLine.put(OPT_SRC_DIR, srcDir);
        if (null != excludeDirRegEx) {
            this.cmdLine.put(OPT_EXCLUDE_DIRS, excludeDirRegEx);
        }
        if (null != files2Jar) {
            this.cmdLine.put(OPT_FILES, files2Jar);
        }
        setPathPart2Strip();
    }

    /**
     * Command-line form; when -jar is missing, printUsage exits the JVM.
     */
    private CreateJar(String[] args) throws IOException {
        this();
        parseCommandLine(args);
        setPathPart2Strip();
    }

    /**
     * Add a single file to the jar
     *
     * @param source
     * @param target
     * @throws IOException
     */
    private void add(File source, JarOutputStream target) throws IOException {
        String srcPath = source.getPath();
        // Paths under the source root become relative entry names, e.g. root /a/b and file
        // /a/b/x/Y.class give "x/Y.class". The test is a substring check; files elsewhere keep
        // their full path.
        if(srcPath.contains(pathPart2Strip)) // File is in the src directory
            srcPath = srcPath.substring(pathPart2Strip.length() + 1); // Chop of the directory part

        // Jar entry names must use "/" separators.
        JarEntry entry = new JarEntry(srcPath.replace("\\", "/")); // Make sure any Windows separators are replaced.
        // Keeps the source file's timestamp on the entry.
        entry.setTime(source.lastModified());
        target.putNextEntry(entry);
        try (BufferedInputStream in1 = new BufferedInputStream(new FileInputStream(source)))
        {
            // Only a copy-buffer size; the file is copied in chunks until end of stream.
            final int SIZE = 10240;
            byte[] buffer = new byte[SIZE];
            int count;
            while (-1 != (count = in1.read(buffer))) {
                target.write(buffer, 0, count);
            }
        }
    }

    /**
     * The file list holds canonical paths, which line up with the canonical pathPart2Strip. With
     * no -files pattern FileFinder accepts no file, so the jar holds only the manifest.
     */
    public void jarFiles() throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");

        List<String> files = GetFilesInDirectory.getFileNames(this.cmdLine.get(OPT_SRC_DIR), new FileFinder(
                                                                                                             this.cmdLine.get(OPT_FILES),
                                                                                                             this.cmdLine.get(OPT_EXCLUDE_DIRS)));
        // Closing the stream finishes the archive.
        try(JarOutputStream jarStream = new JarOutputStream(new FileOutputStream(this.cmdLine.get(OPT_JAR_FILE_NAME)), manifest))
        {
            for (String file : files) {
                add(new File(file), jarStream);
            }
        }
    }

    /**
     * Populate command line data structure
     *
     * @param args -option value pairs
     */
    private void parseCommandLine(String[] args) {
        // Check how many args
        if (null == args) {
            printUsage();
        }
        String lastArg = null;
        for (int i = 0; null != args && i < args.length; i++) {
            String arg = args[i];
            String option = null;
            String value = "";

            // An argument starting with "-" names an option, stored upper-cased with an empty
            // value; a following plain argument replaces that value, e.g. "-jar out.jar" stores
            // JAR=out.jar. Repeating an option keeps its last value.
            if (arg.startsWith("-")) {
                lastArg = option = arg.substring(1);
            }
            else if (null == lastArg) { // A value before any option
                printUsage();
            }
            else { // Value for last option
                option = lastArg;
                value = args[i];
            }
            this.cmdLine.put(option.toUpperCase(), value);
        }
        if (null == this.cmdLine.get(OPT_JAR_FILE_NAME)) {
            printUsage();
        }
        if (null == this.cmdLine.get(OPT_SRC_DIR)) {
            // Defaults to the current working directory.
            this.cmdLine.put(OPT_SRC_DIR, System.getProperty("user.dir")); // default to current working directory
        }
    }

    /**
     * Always terminates the JVM with status 1.
     */
    private void printUsage() {
        System.err.println("Invalid command line:");
        System.err.println("-src [directory to start searching in]");
        System.err.println("\tIf not specified current directory is used");
        System.err.println("-jar [jar file name]");
        System.err.println("-files [RegEx for files to include in jar]");
        System.err.println("\te.g. '.class' for all files ending with '.class']");
        System.err.println("-excludeDirs [RegEx for directories to exclude from file search]");
        System.err.println("\te.g. skip 'src' and 'doc' directories \"src|doc\" for all files ending with '.class']");
        System.exit(1);
    }

    /**
     * Set pathPart2Strip to valid directory
     *
     * @throws IOException
     *             if src is not a directory
     */
    private void setPathPart2Strip() throws IOException {
        File f = new File(this.cmdLine.get(OPT_SRC_DIR));
        if (!f.isDirectory()) {
            throw new IOException(f.getName() + " must be a directory");
        }
        // Canonical form so the prefix stripped in add matches the canonical file paths from
        // GetFilesInDirectory.
        this.pathPart2Strip = f.getCanonicalFile().getAbsolutePath();
    }
}
