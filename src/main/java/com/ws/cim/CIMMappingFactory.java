package com.ws.cim;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.wbem.WBEMException;

/**
 * Used to get mapping objects to perform CIM mapping.
 * 
 * @see javax.cim.CIMElement
 * @see javax.cim.CIMClass
 *
 */
public class CIMMappingFactory
{
  /**
   * Base name of the resource bundle holding mapping names, class names, format lists and error
   * messages.
   */
  private static final String FILE_NAME = "com.ws.cim.CIMMappingFactory";
  private static final String NAME_KEY   = "mappings";
  private static final String FORMAT_KEY = "formats";
   
  /**
   * Gets a CIMMapping object capable of producing
   * the specified mapping.
   * 
   * @param ID	The mapping to be produced.
   * 
   * @return 		The CIMMapping object capable of producing the mappings.
   * 
   * @throws IllegalArgumentException	If the provided mapping is not supported.
   * @throws WBEMException			If an error occurs while obtaining the requested mapping object.
   */
  public static CIMMapping getMapping(String ID) throws WBEMException
  {
     if (ID == null) 
     {
        throw new IllegalArgumentException("CIMMappingFactory: The mapping can not be null!");
     }

     // Load the properties
     Properties properties = loadProperties(FILE_NAME);
     // Key is "mappings." plus the lower-cased id, and its value must equal the id ignoring case,
     // e.g. "Abc" looks up "mappings.abc". A missing or differing value falls through to the
     // not-supported exception.
     String propName = NAME_KEY + '.' + ID.toLowerCase();
     String propValue = properties.getProperty(propName);

     if(propValue != null && propValue.equalsIgnoreCase(ID))
     {
        // The mapping exists, load the class for it
        propName = propValue.toLowerCase() + ".mappings" + ".class";
        // Implementing class name is read from "<value in lower case>.mappings.class".
        String classname = properties.getProperty(propName);
        Class<?> cl = null;
        try
        {
           // Load the class
           cl = Class.forName(classname);
        }
        catch (Exception ex)
        {
           // extremely likely that the class cannot be found,
           // never mind what exception it actually throws
           throw new WBEMException(WBEMException.CIM_ERR_FAILED,
                 properties.getProperty("ERROR_MAPPING_CLASS_LOAD_FAILED"));
        }

        // The class needs a public no-argument constructor and must implement CIMMapping.
        try
        {
           Class<?>[] paramTypes = new Class[0];
           Object[] paramList = new Object[0];
           Constructor<?> ctr = cl.getConstructor(paramTypes);
           return (CIMMapping) ctr.newInstance(paramList);
        } catch (InvocationTargetException ex) {
           // A WBEMException thrown by the mapping's constructor is passed on unchanged so its own
           // error code reaches the caller; any other cause is wrapped as CIM_ERR_FAILED.
           Throwable cause = ex.getTargetException();
           if (cause instanceof WBEMException)
           {
              throw (WBEMException) cause;
           }
           throw new WBEMException(WBEMException.CIM_ERR_FAILED,
                 properties.getProperty("ERROR_MAPPING_CLASS_LOAD_FAILED"), null, cause);
        }
        catch (Exception ex)
        {
           // if we catch an exception here, it's unexpected
           throw new WBEMException(WBEMException.CIM_ERR_FAILED,
                 properties.getProperty("ERROR_MAPPING_CLASS_LOAD_FAILED"), null, ex);
        }
     }

     // the mapping is not supported, so throw an exception
     throw new IllegalArgumentException(properties.getProperty("ERROR_MAPPING_NOT_SUPPORTED"));
  }
   
  /**
   * Gets the list of mappings supported by the CIMMappingFactory.
   * 
   * @return The list of types of mappings supported.
   */
  public static String[] getSupportedMappings()
  {
     // Each entry is "<mapping value> - <formats>", taken from every key starting with "mappings"
     // and its "<value>.formats" key. Any failure, including a missing bundle, returns what was
     // collected so far, possibly an empty array; order follows Properties key enumeration.
     ArrayList<String> ret = new ArrayList<String>();
     try
     {
        Properties properties = loadProperties(FILE_NAME);
        Enumeration<Object> e = properties.keys();
        while (e.hasMoreElements())
        {
           String k = (String) e.nextElement();
           // Keys we use start with "mappings"
           if (k.startsWith(NAME_KEY))
           {
              String value = properties.getProperty(k);
              String formatKey = value.toLowerCase() + "." + FORMAT_KEY;
              String formats = properties.getProperty(formatKey);
              ret.add(value + " - " + formats);
           }
        }
     }
     catch (Exception e) {}
     return ret.toArray(new String[ret.size()]);
  }
  
  private static Properties loadProperties(String bundle)
  {
     Properties props = new Properties();
     // Copies the bundle into a Properties object. A missing bundle throws
     // MissingResourceException, and a bundle not backed by a property file fails the cast. Keys
     // whose value cannot be read as a String are skipped.
     PropertyResourceBundle prb = (PropertyResourceBundle)ResourceBundle.getBundle(bundle, new Locale("",""));
     if (prb != null)
     {
        Enumeration<String> en = prb.getKeys();
        while (en.hasMoreElements())
        {
           String key = en.nextElement();
           if (key != null)
           {
              try
              {
                 String val = prb.getString(key);
                 props.setProperty(key, val);
              } catch (Exception e){}
           }
        }
     }
     return props;
  }
   
  /**
   * No instances; all access is through the static methods.
   */
  private CIMMappingFactory(){}
}
