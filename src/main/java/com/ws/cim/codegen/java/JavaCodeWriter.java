/*
 * Builds one Java source file from parts collected through its setters and add methods, then
 * writes it to disk in write(). Callers fill in the file comment, package, imports, type header
 * and members, and call write() last, because it reads every field at that point. write() emits
 * the following in order: the file comment, the package line, the sorted imports, the type
 * comment, the wrapped type header and the body. It formats these with line templates from the
 * resource bundle named by JavaCodeWriterConstants.BUNDLE. A class body holds constants, data
 * members and full methods, while an interface body holds enums and method prototypes.
 */
package com.ws.cim.codegen.java;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * Each instance gathers the state for a single output type; write() reads and reorders it but does
 * not clear it.
 */
public class JavaCodeWriter {

    private String mFileComment;

    private String mPackageName;

    /**
     * Holds full dotted import names; write() regroups and sorts this list in place before
     * printing it.
     */
    private ArrayList<String> mImportList;

    private String mClassComment;

    /**
     * True writes a class with constants, fields and method bodies; false writes an interface with
     * enums and method prototypes only.
     */
    private boolean mIsClass;

    private String mClassName;

    private String mExtendedClassName;

    private ArrayList<String> mImplementedClassList;

    private ArrayList<JavaDataConstant> mDataConstants;

    private ArrayList<JavaDataMember> mDataMembers;

    private ArrayList<JavaMethod> mMethods;

    /**
     * Stays null until setEnums is called, and is only read when writing an interface.
     */
    private ArrayList<JavaEnums> mEnums;

    private String mOutdir;

    public JavaCodeWriter(String pOutdir) {
        mOutdir = pOutdir;
        mImportList = new ArrayList<String>();
        mImplementedClassList = new ArrayList<String>();
        mDataMembers = new ArrayList<JavaDataMember>();
        mDataConstants = new ArrayList<JavaDataConstant>();
        mMethods = new ArrayList<JavaMethod>();
    }

    public void setExtendedClassName(final String pExtendedClassName) {
        this.mExtendedClassName = pExtendedClassName;
    }

    public void addImport(final String pImportName) {
        mImportList.add(pImportName);
    }

    public void addMethod(JavaMethod pMethod) {

        mMethods.add(pMethod);

    }

    public void setEnums(ArrayList<JavaEnums> pEnums) {

        mEnums = pEnums;
    }

    /**
     * Stores the caller's list itself rather than a copy, so the in-place sorting done by write()
     * also reorders the caller's list.
     */
    public void setImports(ArrayList<String> pImportList) {

        mImportList = pImportList;
    }

    public void addDataMember(JavaDataMember pDataMember) {

        mDataMembers.add(pDataMember);
    }

    public void addDataConstant(JavaDataConstant pDataConstant) {

        mDataConstants.add(pDataConstant);
    }

    /**
     * A null pImplementedList keeps the list already held, which is empty unless set earlier. The
     * extended class name is always overwritten, even with null.
     */
    public void setClassInfo(final boolean clazz, final String pClassComment,
                             final String pClassName,
                             final String pExtendedClassName,
                             final ArrayList<String> pImplementedList) {

        if (pImplementedList != null) {
            this.mImplementedClassList = pImplementedList;

        }
        this.mExtendedClassName = pExtendedClassName;
        this.mIsClass = clazz;
        this.mClassName = pClassName;
        this.mClassComment = pClassComment;
    }   

        public void setFileComment(final String pComment) {
        this.mFileComment = pComment;
    }

    public void setPackageName(final String pPackageName) {
        this.mPackageName = pPackageName;
    }

    private void sortInnerImportList(final ArrayList<String> pStrList) {
        final String strArr[] = new String[pStrList.size()];
        for( int i=0; i<pStrList.size(); i++ ) {
            strArr[i] = pStrList.get(i);
        }
        Arrays.sort(strArr);
        pStrList.clear();
        pStrList.addAll(Arrays.asList(strArr));
    }

    /**
     * Regroups mImportList by its first dotted segment in the order java, javax, org, com, then
     * everything else, and sorts each group alphabetically. Example: com.a.B, net.p.R,
     * java.util.List, org.x.Y gives java.util.List, org.x.Y, com.a.B, net.p.R. The match is on the
     * whole segment, so javafx.Foo falls into the last group.
     */
    private void sortImportList() {
        final ArrayList<String> javaImports = new ArrayList<String>();
        final ArrayList<String> javaxImports = new ArrayList<String>();
        final ArrayList<String> orgImports = new ArrayList<String>();
        final ArrayList<String> comImports = new ArrayList<String>();
        final ArrayList<String> others = new ArrayList<String>();
        String importName = "";
        for(int i=0; i<mImportList.size(); i++) {
            importName = mImportList.get(i);
            final String [] strToken = importName.split("\\.");
            if( strToken[0].equals("java") ) {
                javaImports.add(importName);
            }
            else if( strToken[0].equals("javax") ) {
                 javaxImports.add(importName);
            }
            else if( strToken[0].equals("org") ) {
                orgImports.add(importName);
            }
            else if( strToken[0].equals("com") ) {
                comImports.add(importName);
            }
            else {
                others.add(importName);
            }
        }

        if( javaImports != null || javaxImports != null ||
                orgImports != null || comImports != null || others != null) {
            mImportList.clear();
            if( javaImports != null ) {
                sortInnerImportList(javaImports);
                mImportList.addAll(javaImports);
            }
            if( javaxImports != null ) {
                sortInnerImportList(javaxImports);
                mImportList.addAll(javaxImports);
            }
            if( orgImports != null ) {
                sortInnerImportList(orgImports);
                mImportList.addAll(orgImports);
            }
            if( comImports != null ) {
                sortInnerImportList(comImports);
                mImportList.addAll(comImports);
            }
            if( others != null ) {
                sortInnerImportList(others);
                mImportList.addAll(others);
            }
        }
    }

        /**
         * Writes the collected parts to pFileName inside mOutdir, replacing any existing file. The
         * file and class comments must be non-null, because getLineIterator edits the text before
         * wrapping it. Throws IllegalArgumentException for a null name or for an output directory
         * that cannot be created, for example when mOutdir names an existing plain file.
         */
        public void write(final String pFileName) throws Exception {
        if (pFileName == null) {

            throw new IllegalArgumentException("Invalid Argument: File name cannot be null!");

        }

        // Create the output directory if it does not exist yet
        final File dir = new File(mOutdir);
        if (!dir.exists() || !dir.isDirectory()) {

            if (!dir.mkdirs()) {

                throw new IllegalArgumentException(
                    "could not create directory: " + mOutdir);
            }
        }

        // pFileName is taken relative to mOutdir; only mOutdir itself is created above, not any
        // parent folders inside pFileName.
        final String fileName = mOutdir + File.separator + pFileName;


        // if the file already exists, remove it first
        final File cFile = new File(fileName);
        if (cFile.exists()) {

            cFile.delete();

        }

        final BufferedWriter out = new BufferedWriter(new FileWriter(
                                       fileName, false));
        // Supplies the MessageFormat templates packageLine, importLine, extendsLine,
        // implementsLine and classLine; getBundle throws MissingResourceException if the bundle
        // cannot be found.
        ResourceBundle rb = ResourceBundle.getBundle(JavaCodeWriterConstants.BUNDLE);

        /* Writing comment for java file i.e description of java file*/
        Iterator<String> commentIterator = JavaCodeWriterConstants.getLineIterator(mFileComment, 78, 0, true);
        while (commentIterator.hasNext()) {
            out.write(commentIterator.next());
        }
        out.newLine();

        /*Writing package name */
        if (mPackageName != null) {
            out.write(MessageFormat.format(rb.getString("packageLine"), mPackageName));
            out.newLine();
            out.newLine();
        }

        /*Writing imports */
        sortImportList();
        // Imports are sorted just before printing, so the output order does not depend on the
        // order in which addImport was called.
        for (int i = 0; i < mImportList.size(); i++) {
            out.write(MessageFormat.format(rb.getString("importLine"), mImportList.get(i)));
            out.newLine();
        }
        out.newLine();

        /*Writing class comments */
        commentIterator = JavaCodeWriterConstants.getLineIterator(mClassComment,
                                                78, 0, true);
        while (commentIterator.hasNext()) {
            out.write(commentIterator.next());
        }
        out.newLine();

        // Each clause is formatted only when its value is present, so an empty extends name or
        // implements list writes no keyword.
        String extendsLine = null, implementedLine = null;
        final StringBuilder inheritance = new StringBuilder();

        if (mExtendedClassName != null
                    && mExtendedClassName.length() != 0) {
            /* Writing extended class name if exists */
            extendsLine = MessageFormat.format(rb.getString("extendsLine"),
                                               mExtendedClassName);
        }

        if (mImplementedClassList != null
                    && !mImplementedClassList.isEmpty()) {
            /* Writing implemented class name if exists */
            final String implementedNames = JavaCodeWriterConstants.getCommaSeparatedLine(mImplementedClassList);
            implementedLine = MessageFormat.format(rb.getString("implementsLine"), implementedNames);

        }


        // classLine receives three arguments: the keyword class or interface, the type name, and
        // the inheritance builder's text, which is empty here because extends and implements are
        // appended afterwards.
        Object [] classLineArgs = {mIsClass ? JavaCodeWriterConstants.CLASS : JavaCodeWriterConstants.INTERFACE, mClassName, inheritance.toString()};

        final StringBuilder classLineBuilder = new StringBuilder();
        classLineBuilder.append(MessageFormat.format(rb.getString("classLine"), classLineArgs));

            if (extendsLine != null) {
            classLineBuilder.append(" " + extendsLine);
        }
        if (implementedLine != null) {
            classLineBuilder.append(" " + implementedLine);
        }

        classLineBuilder.append(" " + JavaCodeWriterConstants.OPEN_CURLYBRACE);
        // The whole header is wrapped at 78 characters with no indent, and a wrapped line ends in
        // a newline and a tab so the continuation is indented once. The iterator's last line
        // already ends with a line separator, so the newLine() after it leaves a blank line before
        // the body.
        Iterator<String> classIterator = JavaCodeWriterConstants.getLineIterator(classLineBuilder.toString(), 78, 0, false);
        final StringBuilder classHeader = new StringBuilder();
        while (classIterator.hasNext()) {
            classHeader.append(classIterator.next());
        }
        out.write(classHeader.toString());
        out.newLine();

        // Class bodies are written in a fixed order: constants, then fields, then methods, each
        // followed by a blank line.
        if (mIsClass) {
            for (JavaDataConstant c : mDataConstants) {
                out.write(c.toString());
                out.newLine();
                out.newLine();
            }

            for (JavaDataMember m : mDataMembers) {
                out.write(m.toString());
                out.newLine();
                out.newLine();
            }

            for (JavaMethod m : mMethods) {
                out.write(m.toString());
                out.newLine();
                out.newLine();
            }
        } else {

            // Interfaces take only enums and method prototypes, so constants and data members
            // added to an interface writer are not written. A method with no return type writes
            // only an empty line, because getPrototype returns an empty string for it.
            if (mEnums != null) {

                for (JavaEnums e : mEnums) {
                    out.write(e.toString());
                    out.newLine();
                }
            }
            if (mMethods != null) {

                for (JavaMethod m : mMethods) {
                    out.write(m.getPrototype());
                    out.newLine();
                }
            }
        }

        out.write(JavaCodeWriterConstants.CLOSE_CURLYBRACE);
        out.newLine();
        out.close();
    }

}
