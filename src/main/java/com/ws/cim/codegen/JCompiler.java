package com.ws.cim.codegen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Simple class to compile Java projects
 */
public class JCompiler {

    private static final String              JAVA_FILE_EXTENSION = ".java";
    private static final String              SOURCEPATH          = "-sourcepath";
    private static final String              DESTINATIONPATH     = "-d";

    private final List<String>    cmdLine;
    private final JavaCompiler               javaCompiler;

    private String                           dirs2Exclude;

    public static void main(String[] args) {

        try {
            // Skips directories whose path contains "bin" or ".settings".
            JCompiler compiler = new JCompiler(args, "bin|\\.settings");
            compiler.compile();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Fails at construction when no system compiler is available; every other constructor chains
     * here. A null excludeDirs means no directory is skipped.
     */
    public JCompiler(String excludeDirs) throws RuntimeException {
        setExcludeDirs(excludeDirs);
        this.cmdLine = new ArrayList<String>();
        this.javaCompiler = ToolProvider.getSystemJavaCompiler();
        if (null == this.javaCompiler) {
            throw new RuntimeException("Unable to find a Java compiler, is program being run by the JDK?");
        }
    }

    /**
     * Create a compiler object
     *
     * @param args Command line params to pass to the compiler (e.g -source, -target)
     *
     * @throws RuntimeException if unable to create a javaCompiler object
     */
    public JCompiler(String[] args) throws RuntimeException {
        // The cast selects JCompiler(String) rather than JCompiler(String[]).
        this((String) null);
        if (null != args) {
            this.cmdLine.addAll(Arrays.asList(args));
        }
    }

    /**
     * @param args Command line params to pass to the compiler (e.g -source, -target)
     * @param excludeDirs - Pattern that should be of any directories that should be excluded from search (e.g. "bin|\\.settings"
     *
     * @throws RuntimeException
     */
    public JCompiler(String[] args, String excludeDirs) throws RuntimeException {
        this(excludeDirs);
        if (null != args) {
            this.cmdLine.addAll(Arrays.asList(args));
        }
    }

    /**
     * Compile project under path specified by param '-sourcepath'. If no such property exists then use current working
     * directory. All class files will be placed in the directory specified by param '-d'. If no such property exists
     * then use current working directory.
     *
     * @return true if build completed without any errors
     * @throws FileNotFoundException if the output directory cannot be created
     * @throws IOException if the source directory cannot be read
     */
    public boolean compile() throws FileNotFoundException,
                                    IOException {

        int idx;
        String srcPath;

        // The source root is the argument after "-sourcepath"; when absent, the working directory
        // is searched and also passed to javac. compile appends these defaults to cmdLine, so a
        // later call finds them already present.
        if (-1 != (idx = this.cmdLine.indexOf(SOURCEPATH))) {
            // Get specified source path
            srcPath = this.cmdLine.get(idx + 1);
        }
        else {
            // Use current working directory for source path
            srcPath = System.getProperty("user.dir");
            this.cmdLine.add(SOURCEPATH);
            this.cmdLine.add(srcPath);
        }

        String destPath;
        if (-1 != (idx = this.cmdLine.indexOf(DESTINATIONPATH))) {
            destPath = this.cmdLine.get(idx + 1);
            File dir = new File(destPath);
            // An explicit -d directory is created if missing; the working-directory default is not
            // checked.
            if(!dir.exists() || !dir.isDirectory()) {
                if(!dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to create output directory: " + destPath);
                }
            }
        }
        else {
            // Use current working directory for destination path
            destPath = System.getProperty("user.dir");
            this.cmdLine.add(DESTINATIONPATH);
            this.cmdLine.add(destPath);
        }

        // Files whose names contain ".java" as a regex, so "." is any character, are compiled;
        // directories matching dirs2Exclude are not searched.
        FileFinder excluder = new FileFinder(JAVA_FILE_EXTENSION, this.dirs2Exclude);
        List<String> javaFiles = GetFilesInDirectory.getFileNames(srcPath, excluder);

        WSDiagnosticListener diagnosticListener = new WSDiagnosticListener();
        // File manager and compilation report to the same listener, whose diagnostics are shown
        // only on failure.
        StandardJavaFileManager fileMgr = this.javaCompiler.getStandardFileManager(diagnosticListener, null, null);
        System.out.println("Compiling " + javaFiles.size() + " files" +
                           " with these options " +
                           this.cmdLine);

        // A null writer sends additional compiler output to System.err.
        JavaCompiler.CompilationTask compilation = this.javaCompiler.getTask(null,
                      // A file manager
                      fileMgr,
                      // A diagnostic listener
                      diagnosticListener,
                      // Options for the compiler
                      this.cmdLine,
                      // Names of classes to process for annotations; none
                      null,
                      // Compilation units
                      fileMgr.getJavaFileObjectsFromStrings(javaFiles));

        // True only when compilation finished without errors.
        boolean ret = compilation.call();
        fileMgr.close();

        if (ret) {
            System.out.println("Successfully compiled " + javaFiles.size() + " files");
            System.out.println("Output files should be in " + destPath);
        }
        else { // print errors
            System.err.println("Compilation failed!" + System.lineSeparator());
            diagnosticListener.displayDiagnostics();
        }

        return ret;

    }

    /**
     * Set the directories to exclude from the source search
     *
     * @param excludeDirs - Pattern that should be of any directories that should be excluded from search (e.g. "bin|\\.settings"
     */
    public void setExcludeDirs(String excludeDirs) {
        // Takes effect on the next compile.
        this.dirs2Exclude = excludeDirs;
    }
}
