/*
 * Writes CIM classes, qualifier types and instances as JSON files in an output directory through a
 * CIMRSElementsWriter. initialize must run first to set the directory and writer. Each class goes
 * to its own file. Qualifier types and instances go into two shared files that are opened on first
 * use and kept open until close flushes and closes them.
 */
package com.ws.cim.json;

import com.ws.cim.CIMMapping;

import java.io.File;
import java.io.FileOutputStream;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;
import javax.cim.CIMQualifierType;

public class JSONMapping implements CIMMapping {
  private static final String FORMAT_JSON = "json";
  
  /**
   * When true, instances carry type information; the "nt" property clears it.
   */
  private boolean mIsTyped;
  
  private CIMRSElementsWriter mWriter;
  private boolean mQuiet;

  private String mOutdir;

  private FileOutputStream mQualifierTypeFile;
  private FileOutputStream mInstancesFile;

  
@Override
public void initialize(String outputdir) throws Exception {
  mOutdir = outputdir;
  mIsTyped = true;
  mWriter = new CIMRSElementsWriter(true);  
}

private void initInstanceFile() throws Exception
{
  // Opened only once, so all instances share one stream; an existing instances.json is overwritten
  // on first use.
  if (null == mInstancesFile)
  {
    mInstancesFile = new FileOutputStream(mOutdir + File.separator + "instances.json");
  }
}

private void initQTFile() throws Exception
{
  if (null == mQualifierTypeFile)
  {
    mQualifierTypeFile = new FileOutputStream(mOutdir + File.separator + "qualifiertypes.json");
  }
}

@Override
public void close() throws Exception {
    if (!mQuiet)
    {
    }
    
    if (null != mQualifierTypeFile)
    {
      mQualifierTypeFile.flush();
      mQualifierTypeFile.close();
    }
    
    if (null != mInstancesFile)
    {
      mInstancesFile.flush();
      mInstancesFile.close();
    }
}

@Override
public void produceMappedElement(CIMElement element) throws Exception {
  // Elements that are neither classes nor qualifier types are not written.
  if (element instanceof CIMClass)
  {
    CIMClass clazz = (CIMClass) element;
    // Named after the class, replaced if it exists, and closed right after writing.
    try (FileOutputStream classFile = new FileOutputStream(mOutdir + File.separator + clazz.getName() + ".json")) {
      mWriter.writeCIMClass(classFile, clazz, true);
      classFile.flush();
    }
  }
  else if (element instanceof CIMQualifierType)
  {
          initQTFile();
          mWriter.writeCIMQualifierType(mQualifierTypeFile, (CIMQualifierType) element);
  }
}

@Override
public void produceMappedInstance(CIMInstance instance) throws Exception {
          initInstanceFile();
          mWriter.writeCIMInstance(mInstancesFile, instance, mIsTyped);
}

@Override
public void setFormat(String format) {
  // Only checks the name, ignoring case; nothing is stored.
  if (!format.equalsIgnoreCase(FORMAT_JSON)) {
    throw new IllegalArgumentException("Format not supported.");
  }
}

@Override
public void setProperty(String name, String value) {
  if ("q".equalsIgnoreCase(name)) {
    mQuiet = true;
  } else if ("nt".equalsIgnoreCase(name)) {
    // mIsTyped is read at each write, so only later instances lose types; unknown names are
    // ignored.
    mIsTyped = false;
  }
}

@Override
public String[] getCustomPropertyNames(String format) {
  if (FORMAT_JSON.equalsIgnoreCase(format)) {
    return new String[] { "nt", "q" };
  }
  // Other formats get null, not an empty array.
  return null;
}

@Override
public String getCustomPropertyDescription(String cpName) {
  if ("q".equals(cpName)) {
    return "This option will supress all output (not including exceptions).";
  }
  if ("nt".equals(cpName)) {
    return "This option will remove the type information from instances";
  }
  return null;
}

}
