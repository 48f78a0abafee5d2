/*
 * Turns concrete CIM classes into CMPI code in an output directory. initialize stores the
 * directory, clears quiet mode and loads description strings; produceMappedElement hands each
 * class that is neither abstract nor an indication to CMPICodeGenerator; close marks leftover
 * files under the directory for deletion at JVM exit.
 */
package com.ws.cim.codegen;

import com.ws.cim.CIMMappingBase;
import com.ws.cim.codegen.cmpi.CMPICodeGenerator;
import com.ws.utilities.Resources;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * Mapping that generates CMPI code for concrete CIM classes.
 */
public class CMapping extends CIMMappingBase
{
   public static final String FORMAT_CMPI = "CMPI";
   public static final String ERROR_INVALID_FORMAT = "Invalid Format";
   private String mOutdir;
   private boolean mQuiet;
   private Resources mProperties;

   @Override
   public void close() throws Exception
   {
      // "Logfile." and "Snapshot." match any file name starting with them anywhere below mOutdir;
      // the other two names must match a file name exactly.
      String[] remove = { "Version_Number", "store", "Logfile.", "Snapshot." };
      this.removeTempFiles(mQuiet, mOutdir, remove);
   }

   /*
    * @see com.ws.cim.CIMMapping#getCustomPropertyDescription(java.lang.String)
    */
   @Override
   public String getCustomPropertyDescription(String cpName)
   {
      return mProperties.loadString(cpName);
   }

   /*
    * @see com.ws.cim.CIMMapping#getCustomPropertyNames(java.lang.String)
    */
   @Override
   public String[] getCustomPropertyNames(String format)
   {
      if (format.equalsIgnoreCase(FORMAT_CMPI))
      {
         return new String[] { "q" };
      }
      return null;
   }

   /*
    * @see com.ws.cim.CIMMapping#initialize(java.lang.String)
    */
   @Override
   public void initialize(String outdir) throws Exception
   {
      mOutdir = outdir;
      // Because quiet is reset here, a "q" property set before initialize is lost; close and
      // getCustomPropertyDescription also depend on the fields set here.
      mQuiet = false;

      mProperties = new Resources(CMapping.class.getName());
   }

   /*
	 * @see com.ws.cim.CIMMapping#produceMappedElement(javax.cim.CIMElement)
	 */
   @Override
   public void produceMappedElement(CIMElement element) throws Exception
   {
      if (element instanceof CIMClass)
      {
         CIMClass cClass = (CIMClass) element;
         // Instances and element kinds other than CIMClass fall through and produce nothing, as do
         // classes whose Abstract or Indication qualifier is true.
         if (cClass.hasQualifierValue("Abstract", Boolean.TRUE) || cClass.hasQualifierValue("Indication", Boolean.TRUE))
            return;

         CMPICodeGenerator cmpi = new CMPICodeGenerator(cClass, mOutdir);
         cmpi.generateCode();
      }
   }

   /*
	 * @see com.ws.cim.CIMMapping#produceMappedInstance(javax.cim.CIMInstance)
	 */
   @Override
   public void produceMappedInstance(CIMInstance instance) throws Exception
   {
      // Not implemented
   }

   /*
	 * @see com.ws.cim.CIMMapping#setFormat(java.lang.String)
	 */
   @Override
   public void setFormat(String format)
   {
      // The comparison is exact, so "cmpi" is rejected here even though getCustomPropertyNames
      // accepts it in any case.
      if (!format.equals(FORMAT_CMPI))
         throw new IllegalArgumentException(ERROR_INVALID_FORMAT);
   }

   /*
    * @see com.ws.cim.CIMMapping#setProperty(java.lang.String,java.lang.String)
    */
   @Override
   public void setProperty(String name, String value)
   {
      // The value is ignored: any "q" entry turns quiet mode on, and only initialize turns it off
      // again.
      if ("q".equals(name))
      {
         mQuiet = true;
      }
   }

}
