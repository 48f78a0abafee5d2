/*
 * Renders one method either as a full declaration with a body, through toString(), or as an
 * interface prototype ending in ";", through getPrototype(). Both build the header as one string
 * of modifiers, return type, name, comma-joined arguments and throws list. They then wrap it with
 * getLineIterator in code mode, after a Javadoc comment produced in comment mode. JavaCodeWriter
 * uses toString() for classes and getPrototype() for interfaces, and JavaEnums uses toString() for
 * methods inside an enum, where setInEnum adjusts width and indentation.
 */
package com.ws.cim.codegen.java;

import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;
import java.util.Iterator;

public class JavaMethod {

    private final String mComment;

    private final JavaCodeWriterConstants.TYPE mType;

    private final String mReturnType;

    private final String mName;

    /**
     * Rendered through each argument's toString() and joined with ", "; null gives an empty
     * parameter list.
     */
    private final ArrayList<JavaArgument> mArguments;

    /**
     * When non-null, adds a throws clause with the names joined by ", ".
     */
    private final ArrayList<String> mThrows;

    /**
     * Written after two tabs exactly as given, so any lines after the first must carry their own
     * indentation.
     */
    private final String mBody;

    private final boolean mIsStatic;

    /**
     * When true, toString wraps at 68 characters instead of 78 and indents the comment, the header
     * and the closing brace by two tabs.
     */
    private boolean mIsEnum;

    public JavaMethod(final String pComment, final JavaCodeWriterConstants.TYPE pType,
                      final boolean pIsStatic,
                      final String pReturnType, final String pName,
                      final ArrayList<JavaArgument> pArguments,
                      final ArrayList<String> pThrows,
                      final String pBody) {
        this.mComment = pComment;
        this.mType = pType;
        this.mReturnType = pReturnType;
        this.mName = pName;
        this.mArguments = pArguments;
        this.mThrows = pThrows;
        this.mBody = pBody;
        this.mIsStatic = pIsStatic;
    }

    public void setInEnum(boolean pIsEnum) {

        this.mIsEnum = pIsEnum;
    }

    public String getName() {

        return mName;
    }

    public Object getReturnType() {

        return mReturnType;
    }

    public String getComment() {

        return mComment;
    }

    public ArrayList<String> getThrows() {

        return mThrows;
    }

    public ArrayList<JavaArgument> getArguments() {

        return mArguments;
    }

    public JavaCodeWriterConstants.TYPE getType() {

        return mType;
    }

    public String getBody() {

        return mBody;
    }

    /**
     * The comment must be non-null, because it is always passed to getLineIterator. Example:
     * public, non-static, return type void, name run, no arguments or throws and body "x();" give
     * a tab plus "public void run() {", then a line of two tabs plus "x();", then a line of a tab
     * plus "}".
     */
    @Override
    public String toString() {

        final StringBuilder methodStructure = new StringBuilder();
        final StringBuilder tempMethodStructure = new StringBuilder();

        int maxLen = 78;

        String tabs = "";
        int ntabs = 1;

        if (mIsEnum) {
            maxLen -= 10;
            tabs += JavaCodeWriterConstants.TAB;
            ++ntabs;
        }

        final Iterator<String> commentIterator = JavaCodeWriterConstants.getLineIterator(mComment,
                                                             maxLen, ntabs, true);
        while (commentIterator.hasNext()) {

            methodStructure.append(commentIterator.next());
        }


        // DEFAULT appends an empty string, leaving only the space that follows.
        switch (mType) {
        case PUBLIC:

            tempMethodStructure.append(JavaCodeWriterConstants.PUBLIC);
            break;

        case PRIVATE:

            tempMethodStructure.append(JavaCodeWriterConstants.PRIVATE);

            break;

        case PROTECTED:

            tempMethodStructure.append(JavaCodeWriterConstants.PROTECTED);

            break;

        default:

            tempMethodStructure.append(JavaCodeWriterConstants.DEFAULT);

            break;
        }

        tempMethodStructure.append(JavaCodeWriterConstants.SPACE);

        if (mIsStatic) {
            tempMethodStructure.append(JavaCodeWriterConstants.STATIC);
            tempMethodStructure.append(JavaCodeWriterConstants.SPACE);
        }

        // A null return type is left out, so the header reads as name(args), as for a constructor.
        if (mReturnType != null) {
            tempMethodStructure.append(mReturnType);
            tempMethodStructure.append(JavaCodeWriterConstants.SPACE);
        }

        tempMethodStructure.append(mName);
        tempMethodStructure.append(JavaCodeWriterConstants.OPEN_PAREN);

        if (mArguments != null) {

            tempMethodStructure.append(JavaCodeWriterConstants.getCommaSeparatedLine(mArguments));

        }

        tempMethodStructure.append(JavaCodeWriterConstants.CLOSE_PAREN);
        tempMethodStructure.append(JavaCodeWriterConstants.SPACE);

        if (mThrows != null) {

            tempMethodStructure.append(JavaCodeWriterConstants.THROWS);
            tempMethodStructure.append(JavaCodeWriterConstants.SPACE);

            tempMethodStructure.append(JavaCodeWriterConstants.getCommaSeparatedLine(mThrows));

            tempMethodStructure.append(JavaCodeWriterConstants.SPACE);

        }

        tempMethodStructure.append(JavaCodeWriterConstants.OPEN_CURLYBRACE);

        final Iterator<String> methodIterator = JavaCodeWriterConstants.getLineIterator(tempMethodStructure.toString(),
                                                maxLen, ntabs, false);
        while (methodIterator.hasNext()) {

            methodStructure.append(methodIterator.next());

        }

        // With a null body, a blank line separates the header from the closing brace.
        if (mBody != null) {

            methodStructure.append(JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.TAB + mBody);
        }

        methodStructure.append(tabs);

        if (mIsEnum) {

            methodStructure.append(System.getProperty("line.separator") + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.TAB +
                                   JavaCodeWriterConstants.CLOSE_CURLYBRACE);

        } else {

            methodStructure.append(System.getProperty("line.separator") + JavaCodeWriterConstants.TAB +
                                   JavaCodeWriterConstants.CLOSE_CURLYBRACE);
        }

        return methodStructure.toString();
    }

    /**
     * Builds the same kind of header as toString() but ends it with ";" instead of a body, always
     * at width 78 with one tab. The whole result, comment included, is an empty string when the
     * return type is null or empty.
     */
    public String getPrototype() {

        StringBuilder methodStructure = new StringBuilder();
        final StringBuilder tempMethodStructure = new StringBuilder();

        final int maxLen = 78;
        final int nTab = 1;

        final Iterator<String> commentIterator = JavaCodeWriterConstants.getLineIterator(mComment,
                                                maxLen, nTab, true);

        while (commentIterator.hasNext()) {

            methodStructure.append(commentIterator.next());
        }

        switch (mType) {
        case PUBLIC:

            tempMethodStructure.append(JavaCodeWriterConstants.PUBLIC);
            break;

        case PRIVATE:

            tempMethodStructure.append(JavaCodeWriterConstants.PRIVATE);

            break;

        case PROTECTED:

            tempMethodStructure.append(JavaCodeWriterConstants.PROTECTED);

            break;

        default:

            tempMethodStructure.append(JavaCodeWriterConstants.DEFAULT);

            break;
        }


        tempMethodStructure.append(JavaCodeWriterConstants.SPACE);

        if (mReturnType != null) {
            tempMethodStructure.append(mReturnType);
        }

        tempMethodStructure.append(JavaCodeWriterConstants.SPACE);
        tempMethodStructure.append(mName);
        tempMethodStructure.append(JavaCodeWriterConstants.OPEN_PAREN);

        if (mArguments != null) {
            tempMethodStructure.append(JavaCodeWriterConstants.getCommaSeparatedLine(mArguments));
        }

        tempMethodStructure.append(JavaCodeWriterConstants.CLOSE_PAREN);


        if (mThrows != null) {

            tempMethodStructure.append(JavaCodeWriterConstants.THROWS);
            tempMethodStructure.append(JavaCodeWriterConstants.SPACE);
            tempMethodStructure.append(JavaCodeWriterConstants.getCommaSeparatedLine(mThrows));

        }

        tempMethodStructure.append(JavaCodeWriterConstants.SEMICOLON);

        final Iterator<String> methodIterator = JavaCodeWriterConstants.getLineIterator(tempMethodStructure.toString(),
                                                maxLen, nTab, false);

        while (methodIterator.hasNext()) {

            methodStructure.append(methodIterator.next());

        }

        // methods without a return type (constructors) have no prototype
        if (mReturnType == null || mReturnType.isEmpty()) {
            methodStructure = methodStructure.delete(0, methodStructure.length());
        }


        return methodStructure.toString();
    }

}
