/*
 * Shares the fixed tokens, access levels and text helpers used by the writer, data member, enum
 * and method classes. getLineIterator wraps text at word boundaries into lines, optionally framed
 * as a Javadoc block, and each of those classes prints through it. getCommaSeparatedLine joins
 * argument, throws and implements lists, and lineBreak splits long strings at a dot or a space.
 */
package com.ws.cim.codegen.java;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Iterator;

public class JavaCodeWriterConstants {

    /**
     * Base name of the resource bundle holding the line templates that JavaCodeWriter.write()
     * reads.
     */
    public static final String BUNDLE = "com.ws.cim.codegen.java.JavaCodeWriter";

    public static final String TAB = "\t";

    public static final String SPACE = " ";

    public static final String SEMICOLON = ";";

    public static final String COMMA = ",";

    public static final String DOT = ".";

    public static final String EQUAL = "=";

    public static final String OPEN_PAREN = "(";

    public static final String CLOSE_PAREN = ")";

    public static final String OPEN_CURLYBRACE = "{";

    public static final String CLOSE_CURLYBRACE = "}";

    public static final String OPEN_SQUAREBRACE = "[";

    public static final String CLOSE_SQUAREBRACE = "]";

    public static final String CLASS = "class";

    public static final String INTERFACE = "interface";

    public static final String IMPORT = "import";

    public static final String THROWS = "throws";

    public static final String PUBLIC = "public";

    public static final String PRIVATE = "private";

    public static final String PROTECTED = "protected";

    /**
     * Empty, so a DEFAULT access level adds no keyword, only the space that follows it.
     */
    public static final String DEFAULT = "";

    public static final String STATIC = "static";

    public static final String FINAL = "final";

      /**
       * Access level of a generated member; DEFAULT renders no modifier keyword.
       */
      public static enum TYPE {
        PRIVATE,
        PUBLIC,
        PROTECTED,
        DEFAULT
    };


       /**
        * Splits a string longer than 80 characters at the last dot within its first 80, or failing
        * that at the last space, then recurses on the remainder, putting each piece on a new line
        * indented four tabs. The cut character starts the next piece. Example: a 100-character
        * string whose last early dot is at index 60 gives characters 0 to 59, then a newline, four
        * tabs and the 40-character rest. If the first 80 characters start with the separator or
        * lack it, the next rule is tried; if neither rule applies, the string is returned whole.
        */
       public static String lineBreak(final String pStr) {

        StringBuffer result = new StringBuffer();
        int strLength = pStr.length();
        int startLoc = 0;
        int endLoc = strLength;
        if (strLength > 80) {

            String tempString = pStr.substring(startLoc, 80);

            if (tempString.contains(JavaCodeWriterConstants.DOT) && !tempString.startsWith(JavaCodeWriterConstants.DOT)) {

                endLoc = tempString.lastIndexOf(JavaCodeWriterConstants.DOT);


            } else if (tempString.contains(JavaCodeWriterConstants.SPACE) && !tempString.startsWith(JavaCodeWriterConstants.SPACE)) {

                endLoc = tempString.lastIndexOf(JavaCodeWriterConstants.SPACE);

            }

            String currentStr = pStr.substring(startLoc, endLoc);
            result.append(currentStr);

            if (endLoc < strLength) {

                startLoc = endLoc;
                String nextString = pStr.substring(startLoc, strLength);
                if (!nextString.isEmpty())
                    result.append(System.getProperty("line.separator") + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.lineBreak(nextString));
            }


        } else {

            result.append(pStr);

        }

        return result.toString();

    }
    
        
    /**
     * Breaks pText into lines of about len characters at BreakIterator word boundaries, counting
     * the indent and the comment prefix toward len. In comment mode the result is a Javadoc block:
     * an opening line, each text line as " * words", and a closing line; empty text still gives
     * the three-line block with a bare " *". In code mode a wrapped line ends with a newline plus
     * one tab, or two when ntabs is non-zero, so the continuation is indented. pText must be
     * non-null.
     */
    public static Iterator<String> getLineIterator(String pText, final int len, int ntabs, final boolean pIsComment) {
                     
       
        if (pIsComment) {
            // Blank lines inside a comment collapse to single line breaks.
            pText = pText.replaceAll("\n\n", "\n");
        }
       
        String tab = "";
        for(int i=0; i<ntabs; i++) {
            tab += "\t";
        }
         
        final ArrayList<String> l = new ArrayList<String>();
        
        if(pIsComment) {
            l.add(tab + "/**\n");
        }
        
        BreakIterator i = BreakIterator.getWordInstance();
        final StringBuffer buf = new StringBuffer();
        if(pIsComment) {
            buf.append(tab + " * ");
        }
        
        i.setText(pText);
        int start = i.first();
        int end = i.next();

        boolean flag = false;

        for (; end != BreakIterator.DONE; start = end, end = i.next()) {

            String word = pText.substring(start, end);
            
            // An "&" directly followed by another "&" forces a line break before them.
            // The iterator is stepped back after the look ahead, so no boundary is skipped.
            if( word.equals("&") ) {
                int next = i.next();
                if( next != BreakIterator.DONE ) {
                    i.previous();
                    if( pText.substring(end, next).equals("&") ) {
                        flag = true;
                    }
                }
            }
            
            // The buffer is flushed before the current word when the word is a space followed by a
            // newline, when adding the word would reach len, or after the double ampersand
            // look-ahead. Example: with len 78 and a buffer of 74 characters, a 4-character word
            // starts the next line.
            if (word.equals(" \n") || (buf.length() + word.length() >= len) || flag) {

                String line = "";
                 flag = false;
                if(pIsComment) {   
                    line = tab + " " + buf.toString().trim() + System.getProperty("line.separator");
                } else {
                   if (word.equals(" \n")) {
                    line = buf.toString().trim() + JavaCodeWriterConstants.TAB;
                   } else {
                    line = tab + buf.toString().trim() + (ntabs != 0 ? "\n\t\t" : "\n\t");
                   }
                }
                
                l.add(line);
                buf.delete(0, buf.length());
                if(pIsComment) {
                    buf.append(tab + " * ");
                }
                // The explicit break marker is dropped so that it does not begin the next line.
                if (word.equals(" \n")) {
                    word = "";
                }
            }
            buf.append(word);
        }

        // The last partial buffer is always emitted, so the result has at least one text line.
        if(pIsComment) { 
            l.add(tab + " " + buf.toString().trim() + System.getProperty("line.separator"));
            l.add(tab + " */\n");
        } else {
            l.add(tab + buf.toString().trim() + System.getProperty("line.separator"));
        }

        return l.iterator();
    }
    
      /**
       * Joins each element's toString with ", " and no trailing separator: [A, B, C] gives "A, B,
       * C", and an empty list gives an empty string.
       */
      public static String getCommaSeparatedLine(final ArrayList<?> pList) {

        final StringBuffer strBuf = new StringBuffer();
        for (int i=0; i < pList.size(); i++) {

            strBuf.append(pList.get(i));

            if (i != pList.size()-1) {

                strBuf.append(", ");
            }
        }
        
        return strBuf.toString();
    }
    
}
