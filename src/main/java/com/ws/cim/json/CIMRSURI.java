/*
 * Builds the relative path and query string of a CIM-RS request from a WBEM operation and the
 * object path it acts on. The constructor picks the path shape from the operation, encodes the
 * namespace and key values, and stores the result. setQueryParameters then appends optional
 * parameters to that stored string. getURL joins scheme, host and port from the same object path
 * with it, choosing a default port from the scheme when none is set.
 */
package com.ws.cim.json;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.UnsignedInteger32;
import javax.wbem.WBEMOperation;

public class CIMRSURI {
  public static final String STANDARD_HTTPPORT = "5993";
  public static final String STANDARD_HTTPSPORT = "5994";

  private static final String AND = "&";
  private static final String EQUAL = "=";

  private static final String INSTANCE_COLLECTION = "/instances";
  private static final String QUALIFIERTYPES = "/qualifiertypes";
  private static final String INSTANCES = "/instances/";
  private static final String ASSOCIATORS = "/associators";
  private static final String REFERENCES = "/references";
  private static final String CLASSES = "/classes/";

  /**
   * Kept so getURL can read scheme, host and port after construction.
   */
  private final CIMObjectPath mContextParameter;

  private String mURI;

  /**
   * Builds up an objectpath using the operation to decide and prepends it
   * with the namespace.
   * 
   * @param Operation
   * @param ContextParameter
   */
  public CIMRSURI(WBEMOperation Operation, CIMObjectPath ContextParameter) {
    // Passes a null Value, so PULLINSTANCESWITHPATH and CLOSEENUMERATION, which read Value, cannot
    // go through this constructor.
    this(Operation, ContextParameter, null);
  }

  /**
   * Builds up an objectpath using the operation to decide and prepends it
   * with the namespace.
   * 
   * @param Operation
   * @param ContextParameter
   * @param Value
   */
  public CIMRSURI(WBEMOperation Operation, CIMObjectPath ContextParameter,
      String Value) {
    mContextParameter = ContextParameter;
    StringBuilder retVal = new StringBuilder("");
    String Namespace = ContextParameter.getNamespace();
    // Encodes the namespace so its slashes become %2F and it stays one path segment, e.g.
    // "root/cimv2" becomes "root%2Fcimv2"; if encoding fails the raw namespace stays.
    try {
      Namespace = java.net.URLEncoder.encode(ContextParameter.getNamespace(),
          "UTF-8");
    } catch (Exception e) {
    }
    retVal.append(Namespace);

    // Whats called...
    // E.g. GETINSTANCE, GETCLASS, GETQUALIFIERTYPE
    switch (Operation) {
    // objectpath with keys
    case GETINSTANCE:
    case DELETEINSTANCE:
    case MODIFYINSTANCE:
      // Example: namespace root/cimv2, class CIM_Foo and key Name with value "a b" give
      // "root%2Fcimv2/classes/CIM_Foo/instances/Name=a+b".
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      retVal.append(INSTANCES);
      retVal.append(getCIMRSURIKeyValueString(ContextParameter));
      break;
    // Same instance path as above, followed by a suffix naming the related collection.
    case OPENASSOCIATORS:
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      retVal.append(INSTANCES);
      retVal.append(getCIMRSURIKeyValueString(ContextParameter));
      retVal.append(ASSOCIATORS);
      break;
    case OPENREFERENCES:
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      retVal.append(INSTANCES);
      retVal.append(getCIMRSURIKeyValueString(ContextParameter));
      retVal.append(REFERENCES);
      break;

    // objectpath without keys
    case CREATEINSTANCE:
    case OPENENUMERATEINSTANCES:
      // Paths without keys address the class's instance collection, e.g.
      // "root%2Fcimv2/classes/CIM_Foo/instances".
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      retVal.append(INSTANCE_COLLECTION);
      break;
    case PULLINSTANCESWITHPATH:
    case CLOSEENUMERATION:
      // Drops the namespace and uses Value as the whole path, stripping one leading slash because
      // getURL adds its own; a null Value throws NullPointerException and an empty one
      // StringIndexOutOfBoundsException.
      retVal = new StringBuilder(('/' == Value.charAt(0)) ? Value.substring(1)
          : Value);
      break;
    // INVOKEMETHOD differs depending on input so...
    case INVOKEMETHOD:
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      // With keys the method call targets one instance; without keys it targets the class.
      if (null != ContextParameter.getKeys()) {
        retVal.append(INSTANCES);
        retVal.append(getCIMRSURIKeyValueString(ContextParameter));
      }
      break;

    case GETCLASS:
    case DELETECLASS:
    case MODIFYCLASS:
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      break;
    case CREATECLASS:
    case ENUMERATECLASSES:
      retVal.append(CLASSES);
      break;
    case ASSOCIATORCLASSES:
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      retVal.append(ASSOCIATORS);
      break;
    case REFERENCECLASSES:
      retVal.append(CLASSES);
      retVal.append(ContextParameter.getObjectName());
      retVal.append(REFERENCES);
      break;

    case GETQUALIFIERTYPE:
    case DELETEQUALIFIERTYPE:
    case MODIFYQUALIFIERTYPE:
      // Gives "<namespace>/qualifiertypes/<name>".
      retVal.append(QUALIFIERTYPES);
      retVal.append("/");
      retVal.append(ContextParameter.getObjectName());
      break;
    case CREATEQUALIFIERTYPE:
    case ENUMERATEQUALIFIERTYPES:
      retVal.append(QUALIFIERTYPES);
      break;
    }

    // Operations with no case above leave only the encoded namespace.
    mURI = retVal.toString();
  }

  /**
   * Adds keys from the operation and encodes them.
   * 
   * @param ContextParameter
   * @return the comma separated key=value list
   */
  private String getCIMRSURIKeyValueString(CIMObjectPath ContextParameter) {
    StringBuilder retVal = new StringBuilder("");
    boolean first = true;

    // Keys with a null value are skipped, and a comma precedes every pair but the first, so keys
    // A=1 and B="x y" give "A=1,B=x+y".
    for (CIMProperty<?> p : ContextParameter.getKeys()) {
      if (null != p.getValue()) {
        if (!first)
          retVal.append(",");
        retVal.append(p.getName());
        retVal.append("=");
        try {
          if (null != p.getValue()) {
            retVal.append(java.net.URLEncoder.encode(p.getValue()
                .toString(), "UTF-8"));
          } else {
            retVal.append("null");
          }
        } catch (UnsupportedEncodingException e) {
          retVal.append("null");
        }
        first = false;
      }
    }
    return retVal.toString();
  }

  /**
   * Sets query parameters
   * 
   */
  public void setQueryParameters(String[] PropertyList,
      String FilterQueryLanguage, String FilterQuery, UnsignedInteger32 Timeout,
      boolean ContinueOnError, UnsignedInteger32 MaxObjectCount,
      String AssociationClass, String SourceRole, String AssociatedClass,
      String AssociatedRole, boolean IncludeQualifiers, String ClassName) {

    // Each parameter is added only when set, in this fixed order; a length above 1 means something
    // follows the "?", so "&" is needed before the next one.
    StringBuilder queryString = new StringBuilder("?");

    if (null != MaxObjectCount) {
      queryString.append("$max");
      queryString.append(EQUAL);
      // Example: MaxObjectCount 100 and Timeout 30, nothing else, give
      // "?$max=100&$pagingtimeout=30".
      queryString.append(MaxObjectCount);
    }
    if (null != Timeout) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$pagingtimeout");
      queryString.append(EQUAL);
      queryString.append(Timeout);
    }
    if (null != PropertyList) {
      StringBuilder props = new StringBuilder("");
      for (String s : PropertyList) {
        props.append(",");
        props.append(s);
      }
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$properties");
      queryString.append(EQUAL);
      // substring(1) drops the leading comma; an empty list asks for no properties.
      queryString.append(props.length() > 0 ? props.substring(1) : "");
    }
    if (null != FilterQueryLanguage) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$filterlanguage");
      queryString.append(EQUAL);
      // Filter, class and role values are URL-encoded.
      queryString.append(URLEncoder.encode(FilterQueryLanguage, StandardCharsets.UTF_8));
    }
    if (null != FilterQuery) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$filter");
      queryString.append(EQUAL);
      queryString.append(URLEncoder.encode(FilterQuery, StandardCharsets.UTF_8));
    }
    // Boolean flags are written only when true; false leaves them out.
    if (ContinueOnError) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$continueonerror");
      queryString.append(EQUAL);
      queryString.append("true");
    }
    if (null != AssociationClass) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$associationclass");
      queryString.append(EQUAL);
      queryString.append(URLEncoder.encode(AssociationClass, StandardCharsets.UTF_8));
    }
    if (null != SourceRole) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$sourcerole");
      queryString.append(EQUAL);
      queryString.append(URLEncoder.encode(SourceRole, StandardCharsets.UTF_8));
    }
    if (null != AssociatedClass) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$associatedclass");
      queryString.append(EQUAL);
      queryString.append(URLEncoder.encode(AssociatedClass, StandardCharsets.UTF_8));
    }
    if (null != AssociatedRole) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$associatedrole");
      queryString.append(EQUAL);
      queryString.append(URLEncoder.encode(AssociatedRole, StandardCharsets.UTF_8));
    }
    if (IncludeQualifiers) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$qualifiers");
      queryString.append(EQUAL);
      queryString.append("true");
    }
    if (null != ClassName) {
      if (queryString.length() > 1)
        queryString.append(AND);
      queryString.append("$class");
      queryString.append(EQUAL);
      queryString.append(URLEncoder.encode(ClassName, StandardCharsets.UTF_8));
    }

    // Appends to the stored path, so a second call adds a second query string; with nothing set
    // the path is unchanged.
    mURI += ((queryString.length() > 1) ? queryString.toString() : "");

  }

  public String getURIString() {
    return mURI;
  }

  public URL getURL() throws MalformedURLException {
    return new URL(mContextParameter.getScheme() + "://"
        + mContextParameter.getHost() + ":" + getPort() + "/" + getURIString());
  }

  /**
   * Returns port and sets standard if port not set.
   * 
   * @return port
   */
  private String getPort() {
    String port = mContextParameter.getPort();
    // With no explicit port, "http" in any case selects 5993; any other scheme, or none, selects
    // 5994.
    if (null == port) {
      port = STANDARD_HTTPSPORT;
      if ("http".equalsIgnoreCase(mContextParameter.getScheme())) {
        port = STANDARD_HTTPPORT;
      }
    }

    return port;
  }
}
