/*
 * Renders an enum declaration nested one tab deep: a Javadoc comment, the access keyword and name,
 * one constant per line, then its data members and methods, and a closing brace. JavaCodeWriter
 * writes these through toString() when generating an interface. The comment and all three lists
 * must be non-null, because toString reads each one without a check.
 */
package com.ws.cim.codegen.java;

import java.util.ArrayList;
import java.util.Iterator;

public class JavaEnums {

    /**
     * Platform line separator used for every break in the rendered enum.
     */
    private static final String NEWLINE = System.getProperty("line.separator");

    private final String mComment;

    private final ArrayList<String> mEnumConstants;

    private final ArrayList<JavaDataMember> mDataMembers;

    private final ArrayList<JavaMethod> mMethods;

    private final String mName;

    private final JavaCodeWriterConstants.TYPE mType;

    public JavaEnums(final String pComment, final String pName,
                     final JavaCodeWriterConstants.TYPE pType,
                     final ArrayList<String> pEnumConstants,
                     final ArrayList<JavaDataMember> pDataMembers,
                     final ArrayList<JavaMethod> pMethods) {
        this.mComment = pComment;
        this.mEnumConstants = pEnumConstants;
        this.mDataMembers = pDataMembers;
        this.mMethods = pMethods;
        this.mName = pName;
        this.mType = pType;

    }

    public String getComment() {
        return mComment;
    }

    public ArrayList<JavaDataMember> getDataMembers() {
        return mDataMembers;
    }

    public ArrayList<String> getEnumConstants() {
        return mEnumConstants;
    }

    public ArrayList<JavaMethod> getMethods() {
        return mMethods;
    }

    public String getName() {
        return mName;
    }

    public JavaCodeWriterConstants.TYPE getType() {
        return mType;
    }

    /**
     * Example: a public enum Color with constants RED and GREEN gives a tab and "public enum Color
     * {", then RED and GREEN on their own lines indented two tabs, with the last one ending in
     * ";".
     */
    @Override
    public String toString() {

        final StringBuffer strBuf = new StringBuffer();

        final Iterator<?> i = JavaCodeWriterConstants.getLineIterator(mComment, 73, 1, true);

        while (i.hasNext()) {

            strBuf.append(i.next());
        }

        strBuf.append(JavaCodeWriterConstants.TAB);

        switch (mType) {
        case PUBLIC:

            strBuf.append(JavaCodeWriterConstants.PUBLIC);
            break;

        case PRIVATE:

            strBuf.append(JavaCodeWriterConstants.PRIVATE);
            break;

        case PROTECTED:

            strBuf.append(JavaCodeWriterConstants.PROTECTED);
            break;

        default:
            break;
        }

        strBuf.append(JavaCodeWriterConstants.SPACE);
        strBuf.append("enum");
        strBuf.append(JavaCodeWriterConstants.SPACE);
        strBuf.append(mName);
        strBuf.append(JavaCodeWriterConstants.SPACE);
        strBuf.append(JavaCodeWriterConstants.OPEN_CURLYBRACE);

        for (String c : mEnumConstants) {

            strBuf.append(NEWLINE + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.TAB);
            strBuf.append(c);
            strBuf.append(JavaCodeWriterConstants.COMMA);

        }

        // turn the trailing comma into ';', or put one after the brace if there are no constants
        if (mEnumConstants.isEmpty()) {
            strBuf.append(JavaCodeWriterConstants.SEMICOLON);
        } else {
            // Example: constants RED and GREEN leave the buffer ending in "GREEN,", which becomes
            // "GREEN;".
            strBuf.replace(strBuf.length() - 1, strBuf.length(), JavaCodeWriterConstants.SEMICOLON);
        }
        strBuf.append(NEWLINE);

        // Each member and method is surrounded by blank lines. Each keeps the indent its own
        // toString gives, which is two tabs only if setInEnum(true) was called on it.
        for (JavaDataMember dm : mDataMembers) {

            strBuf.append(NEWLINE);
            strBuf.append(dm.toString());
            strBuf.append(NEWLINE);
        }

        for (JavaMethod m : mMethods) {

            strBuf.append(NEWLINE);
            strBuf.append(m.toString());
            strBuf.append(NEWLINE);
        }

        // The closing brace sits one tab in, matching the header's indentation.
        strBuf.append(NEWLINE + JavaCodeWriterConstants.TAB);
        strBuf.append(JavaCodeWriterConstants.CLOSE_CURLYBRACE);
        strBuf.append(NEWLINE);

        return strBuf.toString();

    }

}
