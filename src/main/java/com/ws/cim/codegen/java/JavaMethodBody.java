/*
 * Holds the local variable declarations and body text lines of one generated Java method and
 * renders them as source text. The constructor keeps the caller's lists as given, and the getters
 * return those same lists, so anything added to them later still shows up in toString. Variables
 * are written first, then body lines.
 */
package com.ws.cim.codegen.java;

import java.util.ArrayList;

public class JavaMethodBody {

    private final ArrayList<JavaMethodVariable> mLocalVariable;

    private final ArrayList<String> mBodyText;

    /**
     * Stays false until setInEnum is called; when true it adds one extra tab before each variable,
     * but not before body text lines.
     */
    private boolean mIsEnum;

    public JavaMethodBody(ArrayList<JavaMethodVariable> pMVariable, ArrayList<String> pBText) {
        mLocalVariable = pMVariable;
        mBodyText = pBText;
    }

    public void setInEnum(boolean pInEnum) {
        mIsEnum = pInEnum;
    }

    /**
     * Getter method for Variables in body
     */
    public ArrayList<JavaMethodVariable> getMethodVariables() {
        return mLocalVariable;
    }

    /**
     * Getter method to get method body Text
     */
    public ArrayList<String> getBodyText() {
        return mBodyText;
    }

    /**
     * String representing the whole Method Body {@preliminary}
     * 
     * @return String
     */
    @Override
    public String toString() {
        StringBuilder body = new StringBuilder();
        String tabs = "";
        if (mIsEnum) {
            tabs = "\t";
        }
        // A null list is skipped, so a body with neither list yields an empty string.
        if (mLocalVariable != null) {
            for (final JavaMethodVariable mv : mLocalVariable) {
                body.append(tabs);
                body.append(mv.toString());
                // Each variable gets a platform line separator here, while body lines are appended
                // after lineBreak with no separator added.
                body.append(System.getProperty("line.separator"));
            }
        }
        if (mBodyText != null) {
            for (final String bt : mBodyText) {
                final String bodyString = JavaCodeWriterConstants.lineBreak(bt.toString());
                body.append(bodyString);
            }
        }
        return body.toString();
    }

}
