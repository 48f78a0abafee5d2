/*
 * Writes a string to a named file under one output directory, creating the directory when needed
 * and replacing any existing file.
 */
package com.ws.cim.xmi;

import com.ws.utilities.Resources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class XMICodeWriter {

    // Constants
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    // Member Variables
    private Resources mResourceHandle;
    private String mOutdir;

    /**
     * Creates a writer for the given output directory.
     */
    public XMICodeWriter(String pOutdir) {
        super();
        mOutdir = pOutdir;
        mResourceHandle = new Resources(BUNDLE);
    }

    public void write(String pFileName, String pData) throws Exception {

        // A null name fails with a localized message loaded from the resource bundle.
        if (pFileName == null) {
            throw new IllegalArgumentException(mResourceHandle.loadString("MSG_ILLEGALARGUMENTEXCEPTION"));
        } else {

            File dir = new File(mOutdir);

            // && binds tighter than ||, so mkdirs runs only when the path is not already a
            // directory; if that fails, the method throws.
            if (dir.exists() && dir.isDirectory() || dir.mkdirs()) {

                String fileName = mOutdir + File.separator + pFileName;

                File cFile = new File(fileName);

                if (cFile.exists()) {
                    cFile.delete();
                }

                // The writer truncates the file, and the resource block closes it even when
                // writing fails.
                try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName, false))) {
                    // Write the Data out.
                    out.write(pData);
                }

            } else {
                throw new IllegalArgumentException("could not create directory: " + mOutdir);
            }
        }
    }

}
