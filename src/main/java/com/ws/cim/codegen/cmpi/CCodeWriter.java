package com.ws.cim.codegen.cmpi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes the C source of a class's CMPI provider: the CMPI and C library headers and the class's
 * own header, the file's variables, the prototypes of its static functions, then the functions.
 * The C counterpart of JavaCodeWriter.
 */
public class CCodeWriter {
    /**
     * Line ends follow the platform that runs the generator, not the target of the C code.
     */
    static final String NEWLINE = System.getProperty("line.separator");

    private static final String[] INCLUDES = { "<stdlib.h>", "<string.h>", "<cmpidt.h>", "<cmpift.h>",
            "<cmpimacs.h>" };

    private final String mOutdir;
    private String mClassName;
    private final ArrayList<CDataMember> mDataMembers = new ArrayList<CDataMember>();
    private final ArrayList<CFunction> mFunctions = new ArrayList<CFunction>();

    public CCodeWriter(String pOutdir) {
        mOutdir = pOutdir;
    }

    /**
     * A C block comment of the text, each line led by pIndent; nothing for no text.
     */
    static String comment(String pText, String pIndent) {
        // Null or blank text gives no block at all rather than an empty one.
        if (pText == null || pText.trim().isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder(pIndent).append("/*").append(NEWLINE);
        for (String line : pText.replace("*/", "* /").split("\n")) {
            b.append(pIndent).append(" * ").append(line.trim()).append(NEWLINE);
        }
        return b.append(pIndent).append(" */").append(NEWLINE).toString();
    }

    public void setClassName(String pClassName) {
        mClassName = pClassName;
    }

    public void addDataMember(CDataMember pDataMember) {
        mDataMembers.add(pDataMember);
    }

    public void addMethod(CFunction pFunction) {
        mFunctions.add(pFunction);
    }

    /**
     * Writes the file into the output directory, replacing one of that name.
     */
    public void write(String pFileName) throws IOException {
        // Checked before anything is built, so a null name creates no directory.
        if (pFileName == null) {
            throw new IllegalArgumentException("Invalid Argument: File name cannot be null!");
        }
        StringBuilder b = new StringBuilder();
        b.append(comment("CMPI provider of " + mClassName + ".", ""));
        for (String include : INCLUDES) {
            b.append("#include ").append(include).append(NEWLINE);
        }
        // The class's own header follows the library headers, so it can use their CMPI types.
        b.append("#include \"").append(mClassName).append(".h\"").append(NEWLINE).append(NEWLINE);
        for (CDataMember member : mDataMembers) {
            b.append(member).append(NEWLINE);
        }
        // Prototypes of the static functions come before every definition, so the function table
        // may name them whatever order they are added in. Non-static functions get no prototype
        // here.
        for (CFunction function : mFunctions) {
            if (function.isStatic()) {
                b.append(function.getPrototype()).append(NEWLINE);
            }
        }
        for (CFunction function : mFunctions) {
            b.append(NEWLINE).append(function);
        }
        File dir = new File(mOutdir);
        // The directory is created only when it is missing. A failure to create it is reported as
        // an IllegalArgumentException, not as an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalArgumentException("could not create directory: " + mOutdir);
        }
        // The false argument replaces an existing file instead of appending to it. The writer is
        // closed even when the write fails.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(new File(dir, pFileName), false))) {
            out.write(b.toString());
        }
    }
}
