package com.ws.cim.codegen.jsr48;

import com.ws.utilities.Resources;

import java.util.ArrayList;

/**
 * <b>Usage :</b> <br>
 * <p>
 * This class can be seen as a Extension of core Java String Apis. It presents a
 * set of near-pure functions that perform miscellaneous String processing.
 * </p>
 */

public class CodeGeneratorUtils {

    /** Name of the Resource Bundle */
    private static final String BUNDLE = "com.ws.cim.codegen.jsr48.CodeGenerator";

    /** Global variable denoting the Handler of the bundle */
    private static final Resources mHandle = new Resources(BUNDLE);

    /**
     * Splits on each single non-word character and adds pSeparator after every piece, trailing one
     * included: "a.b" with "/" gives "a/b/". Null input gives "null".
     */
    public static String strToPackageOrDir(String pStr, String pSeparator) {
        final StringBuilder convertedStr = new StringBuilder();
        if (null != pStr) {
            final String[] splitStr = pStr.split("\\W");
            for (final String str : splitStr) {
                convertedStr.append(str).append(pSeparator);
            }
        } else {
            convertedStr.append(pStr);
        }
        return convertedStr.toString();
    }

    public static String stripSchemaName(String pClassName) {
        if (null != pClassName) {
            // Drops everything up to the first underscore; with none, indexOf is -1 and the whole
            // name is returned.
            return pClassName.substring((pClassName.indexOf("_") + 1), pClassName.length());
        }
        return pClassName;
    }

    public static String getSchemaName(String pClassName) {
        // Needs an underscore after the first character; otherwise the result is "".
        if (null != pClassName && (pClassName.indexOf("_")) > 0) {
            return pClassName.substring(0, pClassName.indexOf("_"));
        }
        return "";
    }

    /**
     * Words are kept whole, so a chunk breaks only after it reaches 60 characters and can be
     * longer. Every chunk ends with a space. Null input throws.
     */
    public static ArrayList<String> cutTo60Char(String pStr) {
        final String[] splitStr = pStr.split(" ");
        StringBuffer tempBuffer = new StringBuffer();
        final ArrayList<String> strList = new ArrayList<>();
        for (final String str : splitStr) {
            if (tempBuffer.length() >= 60) {
                strList.add(tempBuffer.toString());
                tempBuffer = new StringBuffer();
            }
            tempBuffer.append(str + " ");
        }
        if (tempBuffer.length() > 0) {
            strList.add(tempBuffer.toString());
        }
        return strList;
    }

    public static String loadString(String pKey) {
        return mHandle.loadString(pKey);
    }

    /**
     * pToken is a regular expression. Items are upper-cased; null or empty input gives an empty
     * list.
     */
    public static ArrayList<String> parseSelectedItems(String pStr, String pToken) {
        final ArrayList<String> selectedItems = new ArrayList<>();
        if ((null != pStr) && (pStr.length() > 0) && (null != pToken)) {
            final String[] splitStr = pStr.split(pToken);
            for (final String str : splitStr) {
                selectedItems.add(str.toUpperCase());
            }
        }
        return selectedItems;
    }

    /**
     * Throws on null or empty input.
     */
    public static String makeFirstCharLowerCase(String pStr) {
        final String fs = pStr.substring(0, 1).toLowerCase();
        return new StringBuilder(fs).append(pStr.substring(1)).toString();
    }
}
