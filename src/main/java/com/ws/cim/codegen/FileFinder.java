package com.ws.cim.codegen;

import java.io.File;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Simple file filter based on RegEx patterns
 *
 */
public class FileFinder implements GetFilesInDirectory.FileCallback {

    private Pattern filePattern;
    private Pattern dirPattern;

    /**
     * The first pattern selects files to include and the second selects directories to skip; null
     * leaves that pattern unset.
     */
    public FileFinder(String excludeAllButThis, String excludeAllInDir) throws PatternSyntaxException {
        this.filePattern = null == excludeAllButThis ? null : Pattern.compile(excludeAllButThis);
        this.dirPattern = null == excludeAllInDir ? null : Pattern.compile(excludeAllInDir);
    }

    /* (non-Javadoc)
     * @see com.ws.cim.codegen.GetFilesInDirectory.FileCallback#shouldAddFile(java.io.File)
     */
    @Override
    public boolean shouldAddFile(File theFile) {
        boolean ret;
        if(null != this.filePattern) {
            // find() searches anywhere in the name, and "." in a pattern is any character, so
            // ".java" also matches "Foo.javax". With no pattern, no file is added.
            Matcher matcher = this.filePattern.matcher(theFile.getName());
            if(matcher.find())
                ret = true;
            else
                ret = false;
        }
        else
            ret = false;

        return ret;
    }

    /* (non-Javadoc)
     * @see com.ws.cim.codegen.GetFilesInDirectory.FileCallback#shouldRecurseIntoDirectory(java.nio.file.Path)
     */
    @Override
    public boolean shouldRecurseIntoDirectory(Path theDir) {
        boolean ret;
        if(null != this.dirPattern) {
            // Matched against the directory's own name, so "bin" skips any directory whose name
            // contains "bin", wherever the search started. With no pattern, every directory is
            // entered.
            Matcher matcher = this.dirPattern.matcher(theDir.getFileName().toString());
            if(matcher.find())
                ret = false;
            else
                ret = true;
        }
        else
            ret = true;

        return ret;
    }

}
