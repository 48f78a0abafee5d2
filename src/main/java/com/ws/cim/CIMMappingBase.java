/*
 * Gives CIMMapping implementations a helper that finds files under a directory tree by name
 * pattern and marks them for deletion when the JVM exits. removeTempFiles drives getFileListing,
 * which recurses into every subdirectory and returns only regular files, sorted.
 */
package com.ws.cim;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base class for CIMMappings
 */
public abstract class CIMMappingBase implements CIMMapping
{
   private List<File> getFileListing(File aStartingDir, String[] remove)
   {
      List<File> result = new ArrayList<File>();
      File[] filesAndDirs = aStartingDir.listFiles();
      // A directory that is missing or cannot be listed has nothing to remove.
      if (null == filesAndDirs)
         return result;
      List<File> filesDirs = Arrays.asList(filesAndDirs);
      for(File file : filesDirs)
      {
         if(file.isDirectory())
         {
            List<File> deeperList = getFileListing(file, remove);
            result.addAll(deeperList);
         }
         else
         {
            // Check and see if matches our remove strings
            boolean matched = false;
            // A pattern ending in '.' matches a name prefix ("Logfile." matches "Logfile.3"), one
            // starting with '.' matches a suffix, and any other must equal the whole name.
            for (String pattern: remove)
            {
               if (pattern.endsWith(".") && file.getName().startsWith(pattern))
                  matched = true;
               else if (pattern.startsWith(".") && file.getName().endsWith(pattern))
                  matched = true;
               else if (file.getName().equals(pattern))
                  matched = true;
            }
            if (matched)
               result.add(file);
         }
      }
      Collections.sort(result);
      return result;
   }
   
   protected void removeTempFiles(boolean quiet, String dir, String[] remove)
   {
      List<File> files = getFileListing(new File(dir), remove);
   
      if (!quiet)
         System.out.println("Removing Temporary Files...");
   
      for (File fName : files)
      {
         // Deletion is deferred to JVM shutdown, so the files stay on disk until then; the message
         // above prints even when nothing matched.
         fName.deleteOnExit();
      }
   }

}
