package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

/**
 * The statements of a C function, one a line, indented by the braces they open and close. The C
 * counterpart of JavaMethodBody.
 */
public class CFunctionBody {
    private final ArrayList<String> mVariables;
    private final ArrayList<String> mBodyText;

    /**
     * @param pVariables declarations to put first, or null
     * @param pBText the statements
     */
    public CFunctionBody(ArrayList<String> pVariables, ArrayList<String> pBText) {
        mVariables = pVariables;
        mBodyText = pBText;
    }

    @Override
    public String toString() {
        StringBuilder body = new StringBuilder();
        ArrayList<String> lines = new ArrayList<String>();
        if (mVariables != null) {
            lines.addAll(mVariables);
        }
        if (mBodyText != null) {
            lines.addAll(mBodyText);
        }
        // Depth 1 is the level just inside the function's own braces.
        int depth = 1;
        for (String line : lines) {
            // Any indentation in the given text is dropped and rebuilt from the braces.
            String text = line.trim();
            // A line starting with '}' is outdented before it is written, so it lines up with its
            // opener. "};" closes too. The depth never drops below 1.
            if (text.startsWith("}")) {
                depth = Math.max(1, depth - 1);
            }
            for (int i = 0; i < depth; i++) {
                body.append('\t');
            }
            body.append(text).append(CCodeWriter.NEWLINE);
            // Only a line ending in '{' opens a level. "{CMPI_RC_OK,NULL};" ends in ';' and opens
            // none, while "if (pStatus != NULL) {" raises the depth from 1 to 2.
            if (text.endsWith("{")) {
                depth++;
            }
        }
        return body.toString();
    }
}
