package com.ws.cim;

import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * All class to be mapped (either CIMClass or CIMInstance)
 * will be passed to a CIMMapping object to be produced in the
 * specified format.
 * 
 * @see CIMMappingFactory
 * @see javax.cim.CIMClass
 * @see CIMInstance
 *
 */
public interface CIMMapping
{
   /**
    * Initializes the CIMMapping to produce and write output
    * to the specified directory.
    * 
    * @param outdir		The directory to write output files to.
    * 
    * @throws Exception	If the initialization fails.
    */
   void initialize(String outdir) throws Exception;
   
   /**
    * Closes the mapping for new data.
    * 
    * @throws Exception	If an error occurs while closing.
    */
   void close() throws Exception;
      
   /**
    * Produces a mapped representation of the input.  The
    * resulting representation will be written to the
    * output directory.
    * 
    * @param ce		The CIMElement to produce.
    * 
    * @throws Exception	If an error occurs while producing the representation.
    */
   void produceMappedElement(CIMElement ce) throws Exception;

   /**
    * Produces a mapped representation of the input.  The
    * resulting representation will be written to the
    * output directory.
    * 
    * @param ci		The CIMInstance to produce.
    * 
    * @throws Exception	If an error occurs while producing the representation.
    */   
   void produceMappedInstance(CIMInstance ci) throws Exception;
   
   /**
    * Sets the format to be used by the CIMMapping.
    * 
    * @param format	The format to use.
    * 
    * @throws IllegalArgumentException	If an invalid format is provided.
    */
   void setFormat(String format);

   /**
    * Sets a custom property for the CIMMapping.
    * 
    * @param name	The name of the property to set.
    * @param value	The value for the property.
    */
   void setProperty(String name, String value);
   
   /**
    * Returns a list of the names of custom properties
    * supported by the mapping for the given format.
    * 
    * @param format	The format for which the properties are being requested.
    * 
    * @return	The list of properties, or null if none.
    */
   String[] getCustomPropertyNames(String format);

   /**
    * Returns a string description describing the use of the specified
    * property and/or available enumerated constants.
    * 
    * @param cpName     The name of the custom property to get.
    *
    * @return	The description.
    */
   String getCustomPropertyDescription(String cpName);
}
