/*
 * Maps CIM classes into a single XMI file through the base mapping lifecycle. initialize creates
 * an XMIGenerator for the output directory, produceMappedElement hands each class to it, and close
 * writes all_classes.xmi and then calls removeTempFiles with fixed name fragments. Instances and
 * non-class elements are ignored, xml is the only format, and the q property sets quiet mode.
 */
package com.ws.cim.xmi;

import com.ws.cim.CIMMappingBase;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * Transforms a CIM model definition into a .xmi model definition.
 * 
 */
public class XMIMapping extends CIMMappingBase {

    // Constants
    public static final String FORMAT_XML = "xml";
    public static final String ERROR_INVALID_FORMAT = "Invalid Format";
    
    // Member Variables
    private String mFormat;
    private String mOutdir;
    private XMIGenerator mXMIGenerator;
    private boolean mQuiet = false;
    
    public XMIMapping() {    	
    }

    /**
     * 
     * @see com.ws.cim.CIMMappingBase#initialize(java.lang.String)
     */
    @Override
    public void initialize(String pOutdir) throws Exception {
        // initialize must run before produceMappedElement or close, because both use mFormat and
        // mXMIGenerator.
        mFormat = FORMAT_XML;
        mOutdir = pOutdir;
        mXMIGenerator = new XMIGenerator(mOutdir);
    }

    /**
     * 
     * @see com.ws.cim.CIMMappingBase#close()
     */
    @Override
    public void close() throws Exception {
        // Every class collected since initialize goes into the one file written here.
        mXMIGenerator.writeXMIFile();
        String remove[] = {"Version_Number", "store", "Logfile.", "Snapshot.", ".xml"};
        removeTempFiles( mQuiet, mOutdir, remove );
    }

    /**
     * 
     * @see com.ws.cim.CIMMappingBase#produceMappedElement(javax.cim.CIMElement)
     */
    @Override
    public void produceMappedElement(CIMElement pElement) throws Exception {
        if (pElement instanceof CIMClass) {
            if (mFormat.equalsIgnoreCase(FORMAT_XML)) {
                mXMIGenerator.generateXMI((CIMClass) pElement);
            }
        }
    }

    /**
     * 
     * @see com.ws.cim.CIMMappingBase#produceMappedInstance(javax.cim.CIMInstance)
     */
    @Override
    public void produceMappedInstance(CIMInstance pInstance) throws Exception {
    }
    
    /**
     * Used to set the current CIM Format.
     * 
     * @param pFormat
     *            the format; only FORMAT_XML is supported
     */
    @Override
    public void setFormat(String pFormat) {
        // Matching ignores case, so XML is accepted; any other value throws
        // IllegalArgumentException.
        if (pFormat.equalsIgnoreCase(FORMAT_XML)) {
            mFormat = FORMAT_XML;
        } else {
            throw new IllegalArgumentException(ERROR_INVALID_FORMAT);
        }

    }

    @Override
    public void setProperty(String pName, String pValue) {
        // Any value for q turns quiet mode on, and nothing turns it off.
        if("q".equals(pName)) {
            mQuiet = true;
        }
    }
    
    @Override
    public String[] getCustomPropertyNames(String pCommand) {
        // The command argument is not consulted.
        return new String[] { "q" };
    }

    @Override
    public String getCustomPropertyDescription(String pPropertyName) {
        // Names other than q have no description and return null.
        if("q".equals(pPropertyName)) {
           return "This option will supress all output (not including exceptions)";
        }
        return null;
    }

}
