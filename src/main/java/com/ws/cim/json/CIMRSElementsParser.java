package com.ws.cim.json;

import com.ws.wbem.CloseableAddableIterator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.cim.CIMArgument;
import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMDateTimeAbsolute;
import javax.cim.CIMDateTimeInterval;
import javax.cim.CIMFlavor;
import javax.cim.CIMInstance;
import javax.cim.CIMMethod;
import javax.cim.CIMObjectPath;
import javax.cim.CIMParameter;
import javax.cim.CIMProperty;
import javax.cim.CIMQualifier;
import javax.cim.CIMQualifierType;
import javax.cim.CIMScope;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;
import javax.json.Json;
import javax.json.stream.JsonParser;
import javax.json.stream.JsonParserFactory;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;
import javax.wbem.client.EnumerateResponse;

/**
 * Class to take JSON format InputStreams and convert them into JAVA CIM
 * elements.
 *
 */
public class CIMRSElementsParser {

    public enum HTTPRequestMethods {

        DELETE, GET, HEAD, OPTIONS, POST, PUT, TRACE
    }

    private final JsonParserFactory mFactory = Json.createParserFactory(null);

    /**
     * Generates the correct object path for the instance. This is usually
     * constructed from the end of the self property path in the json document.
     *
     * @param target - the target object path to base this instance on
     * @param self - the self property element
     * @param namespace - namespace of the instance
     * @param classname - the class name of the instance
     * @return the object path of the instance
     */
    public CIMObjectPath generateInstanceObjectPath(CIMObjectPath target, String self, String namespace, String classname) {
        ArrayList<CIMProperty<?>> properties = new ArrayList<>();
        //Need to find the instances portion of the self URI and set the host and path
        String keyPart = self.substring(self.indexOf("instances") + "instances".length() + 1);

        //Check to see if there are any keys, if so set them as object props.
        if (!keyPart.isEmpty()) {
            //All properties need to be constructed before the object path can be.
            List<String> pList = Arrays.asList(keyPart.split(","));
            for (String prop : pList) {
                String name = prop.substring(0, prop.indexOf("="));
                String value = prop.substring(prop.indexOf('=') + 1);
                try {
                    //Need to decode the URL to support the hex character entries
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Throwable t) {
                }
                // Every key property is built as a string-typed key property, whatever type the
                // class declares for it, because the URI carries only text.
                properties.add(new CIMProperty(name, CIMDataType.STRING_T, value, true));
            }
        }
        // Scheme, host and port come from the target, while namespace and class name come from the
        // JSON document. The resulting path can therefore point at another namespace or class than
        // the target.
        return new CIMObjectPath(target.getScheme(), target.getHost(), target.getPort(), namespace, classname, properties.toArray(new CIMProperty[properties.size()]));
    }

    /**
     * Converts a value as the JSON readers collected it (String, BigDecimal, Boolean, CIMInstance
     * or an Object[] of these) into the Java type that matches the CIM data type. Scalars are
     * converted through their toString() form, so a BigDecimal 42 is parsed from "42". A null
     * value returns null. A type code with no case here also returns null. Array types require the
     * value to be an Object[], or the cast throws ClassCastException. Out-of-range or malformed
     * text throws from the target constructor (for example NumberFormatException or
     * IllegalArgumentException); nothing is caught here.
     */
    private Object getCIMValue(Object value, CIMDataType dataType) {
        Object retVal = null;
        if (null != value && null != value.toString()) {
            switch (dataType.getType()) {
                case CIMDataType.UINT8:
                    //[8-bitunsignedinteger],0to255      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        UnsignedInteger8 retValArray[] = new UnsignedInteger8[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new UnsignedInteger8(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new UnsignedInteger8(value.toString());
                    }
                    break;
                case CIMDataType.SINT8:
                    //[8-bitsignedinteger],-128to127	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Byte retValArray[] = new Byte[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new Byte(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Byte(value.toString());
                    }
                    break;
                case CIMDataType.UINT16:
                    //[16-bitunsignedinteger],0to65535	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        UnsignedInteger16 retValArray[] = new UnsignedInteger16[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new UnsignedInteger16(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new UnsignedInteger16(value.toString());
                    }
                    break;
                case CIMDataType.SINT16:
                    //[16-bitsignedinteger],-32768to32767	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Short retValArray[] = new Short[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new Short(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Short(value.toString());
                    }
                    break;
                case CIMDataType.UINT32:
                    //[32-bitunsignedinteger],0to4,294,967,295	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        UnsignedInteger32 retValArray[] = new UnsignedInteger32[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new UnsignedInteger32(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new UnsignedInteger32(value.toString());
                    }
                    break;
                case CIMDataType.SINT32:
                    //[32-bitsignedinteger],-2147483648to2147483647	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Integer retValArray[] = new Integer[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new Integer(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Integer(value.toString());
                    }
                    break;
                case CIMDataType.UINT64:
                    //[64-bitunsignedinteger],0to18,446,744,073,709,551,615
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        UnsignedInteger64 retValArray[] = new UnsignedInteger64[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new UnsignedInteger64(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new UnsignedInteger64(value.toString());
                    }
                    break;
                case CIMDataType.SINT64:
                    //[64-bitsignedinteger],-9223372036854775808to9223372036854775807
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Long retValArray[] = new Long[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new Long(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Long(value.toString());
                    }
                    break;
                case CIMDataType.STRING:
                    //[String],UnicodeUCS-2string	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        String retValArray[] = new String[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = vals[x].toString();
                        }
                        retVal = retValArray;
                    } else {
                        retVal = value.toString();
                    }
                    break;
                case CIMDataType.BOOLEAN:
                    //[8-bitinteger],0(false),1(true)	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Boolean retValArray[] = new Boolean[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new Boolean(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Boolean(value.toString());
                    }
                    break;
                case CIMDataType.REAL32:
                    //[32-bitIEEE754]	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Float retValArray[] = new Float[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new Float(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Float(value.toString());
                    }
                    break;
                case CIMDataType.REAL64:
                    //[64-bitIEEE754]	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Double retValArray[] = new Double[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new Double(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Double(value.toString());
                    }
                    break;
                case CIMDataType.DATETIME:
                    //[datetime]	      
                    //figure out Interval or Absolute
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        if (vals.length > 0 && vals[0].toString().contains(":")) {
                            CIMDateTimeInterval[] retValArray = new CIMDateTimeInterval[vals.length];
                            for (int x = 0; x < vals.length; x++) {
                                retValArray[x] = new CIMDateTimeInterval(vals[x].toString());
                            }
                            retVal = retValArray;
                        } else {
                            CIMDateTimeAbsolute[] retValArray = new CIMDateTimeAbsolute[vals.length];
                            for (int x = 0; x < vals.length; x++) {
                                retValArray[x] = new CIMDateTimeAbsolute(vals[x].toString());
                            }
                            retVal = retValArray;
                        }
                    } else {
                        if (null != value) {
                            // A single datetime containing ':' is read as an interval. Interval
                            // strings hold ':' where absolute times hold a '+' or '-' UTC offset,
                            // so the colon alone decides which type is built.
                            if (value.toString().contains(":")) {
                                retVal = new CIMDateTimeInterval(value.toString());
                            } else {
                                retVal = new CIMDateTimeAbsolute(value.toString());
                            }
                        }
                    }
                    break;
                case CIMDataType.CHAR16:
                    //[UCS-2characterorsurrogate]	      
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        Character retValArray[] = new Character[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            // Only the first character of each string is kept, so "ab" becomes
                            // 'a'. An empty string throws StringIndexOutOfBoundsException.
                            retValArray[x] = new Character(vals[x].toString().charAt(0));
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new Character(value.toString().charAt(0));
                    }
                    break;
                case CIMDataType.REFERENCE:
                    if (dataType.isArray()) {
                        Object[] vals = (Object[]) value;
                        CIMObjectPath retValArray[] = new CIMObjectPath[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = new CIMObjectPath(vals[x].toString());
                        }
                        retVal = retValArray;
                    } else {
                        retVal = new CIMObjectPath(value.toString());
                    }
                    break;
                case CIMDataType.OBJECT:
                    if (dataType.isArray()) {
                        //This is an array of instances
                        Object[] vals = (Object[]) value;
                        CIMInstance retValArray[] = new CIMInstance[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            // Instance arrays are not converted. Each element must already be a
                            // CIMInstance built by the embedded-object parsing, or the cast throws
                            // ClassCastException.
                            retValArray[x] = (CIMInstance) vals[x];
                        }
                        retVal = retValArray;
                    } else {
                        // A single embedded instance is passed through unchanged, because the
                        // readers already build a CIMInstance for it.
                        retVal = value;
                    }
                    break;
                case CIMDataType.CLASS:
                    if (dataType.isArray()) {
                        //This is an array of classes
                        Object[] vals = (Object[]) value;
                        CIMClass retValArray[] = new CIMClass[vals.length];
                        for (int x = 0; x < vals.length; x++) {
                            retValArray[x] = (CIMClass) vals[x];
                        }
                        retVal = retValArray;
                    } else {
                        retVal = value;
                    }
                default:
                    break;
            }
            return retVal;
        }
        return null;
    }

    /**
     * <p>
     * Table1:ValueTypesDataType</p>
     * <p>
     * +-------------+----------------+</p>
     * <p>
     * |JSONValueType|CIMDataTypes |</p>
     * <p>
     * +-------------+----------------+</p>
     * <p>
     * |"boolean" |CIMBoolean |</p>
     * <p>
     * |"uint8" |CIMUint8 |</p>
     * <p>
     * |"sint8" |CIMSint8 |</p>
     * <p>
     * |"uint16" |CIMUint16 |</p>
     * <p>
     * |"sint16" |CIMSint16 |</p>
     * <p>
     * |"uint32" |CIMUint32 |</p>
     * <p>
     * |"sint32" |CIMSint32 |</p>
     * <p>
     * |"uint64" |CIMUint64 |</p>
     * <p>
     * |"sint64" |CIMSint64 |</p>
     * <p>
     * |"string" |CIMString |</p>
     * <p>
     * |"datetime" |CIMDatetime |</p>
     * <p>
     * |"real32" |CIMReal32 |</p>
     * <p>
     * |"real64" |CIMReal64 |</p>
     * <p>
     * |"char16" |CIMChar16 |</p>
     * <p>
     * |"complex" |CIMComplex |</p>
     * <p>
     * |"null" |null |</p>
     * <p>
     * |"reference" |<CLASSNAME>REF|</p>
     * <p>
     * |"class" |<CLASSNAME> |</p>
     * <p>
     * |"instance" |<CLASSNAME> |</p>
     * <p>
     * +-------------+----------------+</p>
     *
     * @param dataType the JSON type literal
     * @param isArray whether the value is an array
     * @param refClassName the referenced class name for reference types
     * @return the matching CIM data type, string if unknown
     */
    private CIMDataType getDataTypeFromJSONString(String dataType, boolean isArray, String refClassName) {
        // Any type literal that is not matched below falls back to string, and so does a missing
        // (null) literal. Callers such as parseArguments and parseProperties also choose string
        // themselves when no "type" was given.
        CIMDataType dt = CIMDataType.STRING_T;
        if (null == dataType) {
            return dt;
        }
        switch (dataType) {
            case "uint8":
                dt = isArray ? CIMDataType.UINT8_ARRAY_T : CIMDataType.UINT8_T;
                break;
            case "sint8":
                dt = isArray ? CIMDataType.SINT8_ARRAY_T : CIMDataType.SINT8_T;
                break;
            case "uint16":
                dt = isArray ? CIMDataType.UINT16_ARRAY_T : CIMDataType.UINT16_T;
                break;
            case "sint16":
                dt = isArray ? CIMDataType.SINT16_ARRAY_T : CIMDataType.SINT16_T;
                break;
            case "uint32":
                dt = isArray ? CIMDataType.UINT32_ARRAY_T : CIMDataType.UINT32_T;
                break;
            case "sint32":
                dt = isArray ? CIMDataType.SINT32_ARRAY_T : CIMDataType.SINT32_T;
                break;
            case "uint64":
                dt = isArray ? CIMDataType.UINT64_ARRAY_T : CIMDataType.UINT64_T;
                break;
            case "sint64":
                dt = isArray ? CIMDataType.SINT64_ARRAY_T : CIMDataType.SINT64_T;
                break;
            case "string":
                dt = isArray ? CIMDataType.STRING_ARRAY_T : CIMDataType.STRING_T;
                break;
            case "datetime":
                dt = isArray ? CIMDataType.DATETIME_ARRAY_T : CIMDataType.DATETIME_T;
                break;
            case "real32":
                dt = isArray ? CIMDataType.REAL32_ARRAY_T : CIMDataType.REAL32_T;
                break;
            case "real64":
                dt = isArray ? CIMDataType.REAL64_ARRAY_T : CIMDataType.REAL64_T;
                break;
            case "char16":
                dt = isArray ? CIMDataType.CHAR16_ARRAY_T : CIMDataType.CHAR16_T;
                break;
            case "boolean":
                dt = isArray ? CIMDataType.BOOLEAN_ARRAY_T : CIMDataType.BOOLEAN_T;
                break;
            case "reference":
                // Reference types carry the referenced class name. The array form passes size 0,
                // which gives a reference array with no fixed length.
                dt = isArray ? new CIMDataType(refClassName, 0) : new CIMDataType(refClassName);
                break;
            case "instance":
                dt = isArray ? CIMDataType.OBJECT_ARRAY_T : CIMDataType.OBJECT_T;
                break;
            case "class":
                dt = isArray ? CIMDataType.CLASS_ARRAY_T : CIMDataType.CLASS_T;
                break;
            default:
                dt = CIMDataType.STRING_T;
                break;
        }
        return dt;
    }

    /**
     * Parse this input stream as a set of class elements. Return the one class
     * that it refers to, ignore all others.
     *
     * @param stream - The json format beginning at the classes json elements
     * @param target - The CIMObjectPath associated with the class
     * @return The CIMClass for this target within the input stream.
     */
    public CIMClass parseClass(InputStream stream, CIMObjectPath target) {
        JsonParser parser = mFactory.createParser(stream);
        return parseClass(stream, target, parser);
    }

    /**
     * Parse this input stream as a set of class elements. Return the one class
     * that it refers to, ignore all others.
     *
     * @param stream - The json format beginning at the classes json elements,
     * this may be null to use the parser
     * @param target - The CIMObjectPath associated with the class
     * @param parser - The parser that can be used with a current event.
     * @return The CIMClass for this target within the input stream.
     */
    private CIMClass parseClass(InputStream stream, CIMObjectPath target, JsonParser parser) {
        // A null parser means a standalone document, so a new parser is created on the stream. A
        // non-null parser is one whose START_OBJECT for this class was already consumed by a
        // collection reader, and parsing continues from that position.
        if (null == parser) {
            parser = mFactory.createParser(stream);
        }
        String namespace = null;
        String name = null;
        String superClassName = null;
        ArrayList<CIMClassProperty<?>> props = new ArrayList<>();
        ArrayList<CIMQualifier<?>> quals = new ArrayList<>();
        ArrayList<CIMMethod<?>> methods = new ArrayList<>();
        boolean isKeyed = false;
        boolean isAssociation = false;
        String key = null;
        boolean end = false;
        // The loop stops at the first END_OBJECT it sees. This works only because "properties",
        // "qualifiers" and "methods" are read to their own closing brace by the sub-parsers, so
        // the next END_OBJECT seen here closes the class itself.
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        // A "kind" value other than "class" aborts the parse. A document that has
                        // no "kind" key is accepted.
                        if ("kind".equals(key) && !"class".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to class!");
                        }
                        if ("self".equals(key)) {
                            //the self link is not used for classes
                        } else if ("namespace".equals(key)) {
                            namespace = value;
                        } else if ("name".equals(key)) {
                            name = value;
                        } else if ("superclassname".equals(key)) {
                            superClassName = value;
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    if ("properties".equals(key)) {
                        // Each sub-parser consumes its whole nested object before it returns, so
                        // none of that object's events reach this loop. A repeated key replaces
                        // the earlier list instead of adding to it.
                        props = parseClassProperties(parser, target);
                    } else if ("qualifiers".equals(key)) {
                        quals = parseQualifiers(parser, target);
                    } else if ("methods".equals(key)) {
                        methods = parseMethods(parser, target);
                    }
                    break;
                case START_OBJECT:
                    break;
                case END_OBJECT:
                    end = true;
                    break;
            }
            if (end) {
                break;
            }
        }
        // Class properties, qualifiers and methods are converted to arrays only here, after the
        // class object has closed. This is because the JSON order of "name", "namespace" and the
        // nested sections is not fixed.
        return new CIMClass(
                new CIMObjectPath(target.getScheme(), target.getHost(), target.getPort(), namespace, name, null),
                superClassName,
                quals.toArray(new CIMQualifier[quals.size()]),
                props.toArray(new CIMClassProperty[props.size()]),
                methods.toArray(new CIMMethod[methods.size()]),
                isAssociation,
                isKeyed);
    }

    /**
     * Parse all method elements. Each method is an object keyed by the method
     * name that holds its "type", optional "classname", "array", "qualifiers"
     * and "parameters" elements, where the type is any of the literals
     * specified in Table1.
     *
     * @param parser - The current parser to continue on.
     * @param target - The target object path
     * @return The list of parsed methods
     */
    private ArrayList<CIMMethod<?>> parseMethods(JsonParser parser, CIMObjectPath target) {
        // Reads the "methods" object, whose members are objects named by the method name. The
        // first START_OBJECT arrives while the local key is still null, so the name stays null for
        // that object. Each named object then sets the name, and its END_OBJECT emits one method.
        // An END_OBJECT seen while no name is set closes the "methods" object and ends the loop.
        ArrayList<CIMMethod<?>> retVal = new ArrayList<>();
        ArrayList<CIMParameter<?>> params = new ArrayList<>();
        ArrayList<CIMQualifier<?>> quals = null;
        String key = null;
        String name = null;
        String type = null;
        boolean array = false;
        String refClassName = null;

        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    // Any array inside a method, such as a list of values, also marks the method
                    // type as an array. This is in addition to an explicit "array": true.
                    array = true;
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String val = parser.getString();
                    if (null != key) {
                        if ("type".equals(key)) {
                            type = val;
                        } else if ("classname".equals(key)) {
                            refClassName = val;
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    if ("array".equals(key)) {
                        array = true;
                    }
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    if ("qualifiers".equals(key)) {
                        // Qualifiers and parameters are read to their closing brace here, so their
                        // nested START_OBJECT and END_OBJECT events never reach the name handling
                        // below.
                        quals = parseQualifiers(parser, target);
                    } else if ("parameters".equals(key)) {
                        params = parseParameters(parser, target);
                    }
                    break;
                case START_OBJECT:
                    // Only the first START_OBJECT after the reset names the method. Any deeper
                    // object that is not consumed by a sub-parser does not rename it.
                    if (null == name) {
                        name = key;
                    }
                    break;
                case END_OBJECT:
                    if (null != name) {
                        // The return type is resolved only at the method's END_OBJECT. By then
                        // "type", "classname" and "array" have all been seen, whatever order they
                        // appeared in.
                        CIMDataType cdtType = getDataTypeFromJSONString(type, array, refClassName);
                        retVal.add(new CIMMethod(name, cdtType, quals != null ? quals.toArray(new CIMQualifier[quals.size()]) : null, params != null ? params.toArray(new CIMParameter[params.size()]) : null, false));
                        //reset all the values
                        name = null;
                        key = null;
                        type = null;
                        array = false;
                        refClassName = null;
                        quals = null;
                        params = null;
                    } else {
                        end = true;
                    }
                    break;
            }
            if (end) {
                break;
            }
        }

        return retVal;
    }

    /**
     * Parse the input stream as a Class Collection. Return all CIM Classes
     * contained within the input stream.
     *
     * @param stream - The json format beginning at the classcollection json
     * element
     * @param target - The CIMObjectPath associated with the class
     * @return An iterator over the CIMClasses within the input stream.
     */
    public CloseableIterator<CIMClass> parseClassCollection(InputStream stream, CIMObjectPath target) {
        JsonParser parser = mFactory.createParser(stream);
        // Results are added to an iterator and marked done before it is returned, so the whole
        // stream is parsed on this call and not lazily.
        CloseableAddableIterator<CIMClass> caIterator = new CloseableAddableIterator<>(5, Integer.MAX_VALUE);
        String key = null;

        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                case END_ARRAY:
                    break;
                case END_OBJECT:
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        // The collection kind is checked only on the top-level "kind". Nested
                        // classes check their own "kind" inside parseClass.
                        if ("kind".equals(key) && !"classcollection".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to classcollection!" + value);
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    // The key stays "classes" for every element of the array, because parseClass
                    // keeps its own local key. Each START_OBJECT inside that array therefore
                    // starts one class. The shared parser is passed so that parseClass resumes
                    // right after the brace this loop consumed.
                    if ("classes".equals(key)) {
                        caIterator.add(parseClass(stream, target, parser));
                    }
                    break;
            }
        }
        // Marks the iterator complete. Without this, a consumer could wait for elements that will
        // never be added.
        caIterator.done();
        return caIterator;
    }

    /**
     * Get the error information and return it as a list of CIMInstances
     * contained within the input streams json.
     *
     * @param stream the input stream to be parsed for errors
     * @param target the path for instances generated
     * @return a WBEM exception representing the error information
     * @throws IOException
     */
    public WBEMException parseError(InputStream stream, CIMObjectPath target) throws IOException {
        // Reads an error response document. "statuscode" and "statusdescription" build the
        // exception, and every object in the "errors" array is parsed as an instance.
        JsonParser parser = mFactory.createParser(stream);

        String key = null;
        ArrayList<CIMInstance> list = new ArrayList<>();
        // If "statuscode" is absent, the exception is built with status 0. A null description is
        // passed through as is.
        int statusCode = 0;
        String statusDescription = null;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                case END_ARRAY:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        if ("kind".equals(key) && !"errorresponse".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to errorresponse!");
                        } else if ("self".equals(key)) {
                        } else if ("httpmethod".equals(key)) {
                        } else if ("statusdescription".equals(key)) {
                            statusDescription = value;
                        }
                    }
                    break;
                }
                case VALUE_NUMBER:
                    // getInt is called for every number, even under keys that are ignored. Only
                    // the value under "statuscode" is kept.
                    int iValue = parser.getInt();
                    if ("statuscode".equals(key)) {
                        statusCode = iValue;
                    }
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    if ("errors".equals(key)) {
                        // Each error object is parsed as an instance on the shared parser. That
                        // instance parse stops at the error's own END_OBJECT, and this loop then
                        // continues with the next element.
                        list.add(parseInstance(stream, target, parser));
                    }
                    break;
            }
        }
        return new WBEMException(statusCode, statusDescription, list.toArray(new CIMInstance[list.size()]));
    }

    /**
     * Parse the input stream and convert it into a CIM Instance. If the kind
     * element is not an instance it will generate an exception.
     *
     * @param stream the input stream of JSON text
     * @param target the target object path that is used to derive the instance
     * @param parser the parser to be used in an ongoing stream read
     * @return the CIMInstance generated from the json.
     */
    private CIMInstance parseInstance(InputStream stream, CIMObjectPath target, JsonParser parser) {
        if (null == parser) {
            parser = mFactory.createParser(stream);
        }
        ArrayList<CIMProperty<?>> properties = new ArrayList<>();
        String self = null;
        String namespace = null;
        String classname = null;
        String key = null;
        boolean end = false;
        // The loop ends at the first END_OBJECT. Nested "properties" are consumed by
        // parseProperties, so that END_OBJECT closes the instance object itself.
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        // A "kind" other than "instance" aborts the parse. The checks below are
                        // separate ifs, but each one tests a different key, so at most one of them
                        // matches.
                        if ("kind".equals(key) && !"instance".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to instance!");
                        } else if ("self".equals(key)) {
                            self = value;
                        }
                        if ("namespace".equals(key)) {
                            namespace = value;
                        }
                        if ("classname".equals(key)) {
                            classname = value;
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    // Properties are read immediately after their key, and parseProperties
                    // consumes the whole "properties" object before it returns.
                    if ("properties".equals(key)) {
                        properties = parseProperties(parser, target);
                    }
                    break;
                case START_OBJECT:
                    break;
                case END_OBJECT:
                    end = true;
                    break;
            }
            if (end) {
                break;
            }
        }
        CIMObjectPath path = null;
        // Without a "self" link there are no key values to recover, so the path holds only the
        // namespace and class name.
        if (null == self) {
            path = new CIMObjectPath(target.getScheme(), target.getHost(), target.getPort(), namespace, classname, null);
        } else {
            // With a "self" link, the key properties are taken from the instances part of that
            // URI.
            path = generateInstanceObjectPath(target, self, namespace, classname);
        }
        return new CIMInstance(path, properties.toArray(new CIMProperty[properties.size()]));
    }

    /**
     * Convert the incoming stream into an CIMInstance the target object path is
     * used as the key base path of this instance.
     *
     * @param stream the incoming JSON text representing a CIMInstance
     * @param target the target object path
     * @return the CIMInstance
     */
    public CIMInstance parseInstance(InputStream stream, CIMObjectPath target) {
        // This public form always creates its own parser for the stream. Embedded and collection
        // callers use the private form with a parser that is already positioned.
        JsonParser parser = mFactory.createParser(stream);
        return parseInstance(stream, target, parser);
    }

    /**
     * Parse a qualifier type from the given input stream that represents JSON
     * text. The target object path will be used as the base object path of the
     * resulting qualifier type.
     *
     * @param stream the input stream of JSON text
     * @param target the target object path to be used
     * @return the CIMQualifierType generated from the JSON.
     */
    public CIMQualifierType<?> parseQualifierType(InputStream stream, CIMObjectPath target) {
        // A null parser makes the three-argument form create its own parser on the stream.
        return parseQualifierType(stream, target, null);
    }

    /**
     * Parse a method request from the given input stream that represents JSON
     * text. The target object path will be used as the base object path of the
     * resulting method.
     *
     * @param stream the input stream of JSON text
     * @param target the target object path to be used
     * @param inArgs the CIMArgument list to be filled with the parameters
     * @return the method name given in the JSON.
     */
    public String parseMethodRequest(InputStream stream, CIMObjectPath target, ArrayList<CIMArgument<?>> inArgs) {
        // Reads a method request. "methodname" becomes the return value, and the objects in
        // "parameters" are appended to inArgs in document order. inArgs must not be null if the
        // document has parameters. A request that has no "methodname" returns null.
        JsonParser parser = mFactory.createParser(stream);
        String methodName = null;
        String key = null;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        if ("kind".equals(key) && !"methodrequest".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to methodrequest!");
                        } else if ("self".equals(key)) {
                        } else if ("methodname".equals(key)) {
                            methodName = value;
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    // The "parameters" object is handed over after its START_OBJECT has been
                    // consumed. parseArguments returns after that object's closing brace.
                    if ("parameters".equals(key)) {
                        CIMArgument<?>[] iArgs = parseArguments(stream, parser, target);
                        for (CIMArgument<?> arg : iArgs) {
                            inArgs.add(arg);
                        }
                    }
                    break;
                case END_OBJECT:
                    break;
            }
        }

        return methodName;
    }

    /**
     * Parse a method response from the given input stream that represents JSON
     * text. The target object path will be used as the base object path of the
     * resulting method response.
     *
     * @param stream the input stream of JSON text
     * @param outArgs the array to place the parameters in.
     * @param target the target object path to be used
     * @return the return object of the method.
     */
    public Object parseMethodResponse(InputStream stream, CIMArgument<?>[] outArgs, CIMObjectPath target) {
        // Reads a method response. The "returnvalue" object becomes the return value, and the
        // "parameters" objects are copied into outArgs.
        JsonParser parser = mFactory.createParser(stream);
        Object retVal = null;
        String key = null;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        if ("kind".equals(key) && !"methodresponse".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to methodresponse!");
                        } else if ("self".equals(key)) {
                        } else if ("methodname".equals(key)) {
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    if ("returnvalue".equals(key)) {
                        // parseReturnValue starts inside the "returnvalue" object and stops at its
                        // first END_OBJECT.
                        retVal = parseReturnValue(stream, parser);
                    } else if ("parameters".equals(key)) {
                        //Place the parameters in the response object with the parameter name.
                        final CIMArgument<?>[] oArgs = parseArguments(stream, parser, target);
                        if (null != oArgs && null != outArgs) {
                            // As many entries as both arrays hold are copied, starting at index 0.
                            // Extra parsed arguments are dropped; extra outArgs stay as they were.
                            System.arraycopy(oArgs, 0, outArgs, 0, Math.min(oArgs.length, outArgs.length));
                        }
                    }
                    break;
                case END_OBJECT:
                    break;
            }
        }

        return retVal;
    }

    /**
     * Generate the list of parameters
     *
     * @param stream input stream in JSON
     * @param parser the current parser for the stream
     * @param target target for these objects
     * @return the CIMArguments parsed
     */
    private CIMArgument<?>[] parseArguments(InputStream stream, JsonParser parser, CIMObjectPath target) {
        // Reads the members of a "parameters" object, each an object named by the argument name.
        // The first START_OBJECT names an argument, and a nested object is an embedded instance
        // value when "type" is "instance". An END_OBJECT with no pending name closes the
        // "parameters" object and ends the loop.
        ArrayList<CIMArgument<?>> retVal = new ArrayList<>();

        String key = null;
        String name = null;
        String type = null;
        Object value = null;
        ArrayList<Object> valueArray = new ArrayList<>();
        boolean array = false;
        String refClassName = null;
        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    array = true;
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    if (array) {
                        valueArray.add(false);
                    } else {
                        value = false;
                    }
                    break;
                case VALUE_NUMBER:
                    if (array) {
                        // Numbers are held as BigDecimal, so no precision is lost before
                        // getCIMValue converts their text form to the declared type.
                        valueArray.add(parser.getBigDecimal());
                    } else {
                        value = parser.getBigDecimal();
                    }
                    break;
                case VALUE_STRING: {
                    String val = parser.getString();
                    if (null != key) {
                        if ("type".equals(key)) {
                            type = val;
                            // The key is cleared once "type", "classname" or "value" has been
                            // consumed, so a later string is not stored under the same key again.
                            key = null;
                        } else if ("classname".equals(key)) {
                            refClassName = val;
                            key = null;
                        } else if ("value".equals(key)) {
                            // The key stays while an array is read, so every element is kept.
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                                key = null;
                            }
                        } else {
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                            }
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    // "array": true marks the argument as an array. The key is cleared so that the
                    // flag itself is not stored as a value.
                    if ("array".equals(key)) {
                        array = true;
                        key = null;
                    } else {
                        if (array) {
                            valueArray.add(true);
                        } else {
                            value = true;
                        }
                    }
                    break;
                case VALUE_NULL:
                    if (array) {
                        valueArray.add(null);
                    } else {
                        value = null;
                    }
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    // The first object after a reset names the argument. Any later object is a
                    // nested value, and only "instance" types are parsed from it.
                    if (null == name) {
                        name = key;
                    } else {
                        //Determine the type of embedded object to add
                        if ("instance".equals(type)) {
                            // The embedded instance is parsed on the shared parser and ends at its
                            // own closing brace. This keeps that brace from being taken as the end
                            // of the argument.
                            CIMInstance embedded = parseInstance(null, target, parser);

                            if (array) {
                                valueArray.add(embedded);
                            } else {
                                value = embedded;
                            }
                        }
                    }
                    // The key is cleared on every object start, so strings inside a skipped nested
                    // object are not taken as values.
                    key = null;
                    break;
                case END_OBJECT:
                    if (null != name) {
                        CIMDataType cdtType;
                        // An argument with no "type" is treated as a string.
                        if (null == type) {
                            cdtType = CIMDataType.STRING_T;
                        } else {
                            cdtType = getDataTypeFromJSONString(type, array, refClassName);
                        }
                        // Collected array elements are handed over as an Object[], the form that
                        // getCIMValue expects for array types.
                        value = array ? valueArray.toArray(new Object[valueArray.size()]) : value;
                        retVal.add(new CIMArgument(name, cdtType, getCIMValue(value, cdtType)));
                        //reset all the values
                        name = null;
                        type = null;
                        key = null;
                        value = null;
                        array = false;
                        refClassName = null;
                        // A new list is used for the next argument, so its array values do not mix
                        // with those of the previous one.
                        valueArray = new ArrayList<>();
                    } else {
                        end = true;
                    }
                    break;
            }
            if (end) {
                break;
            }
        }
        return retVal.toArray(new CIMArgument[retVal.size()]);
    }

    /**
     * Parse the incoming json for the return value for this method.
     *
     * @param stream the input stream
     * @param parser the current parser
     * @return the parsed return value
     */
    private Object parseReturnValue(InputStream stream, JsonParser parser) {
        // Reads the inside of a "returnvalue" object up to its first END_OBJECT, then converts
        // what it gathered. A nested object would end the read early, so an embedded object value
        // is not supported here.
        String key = null;
        String type = null;
        Object value = null;
        ArrayList<Object> valueArray = new ArrayList<>();
        boolean array = false;
        String refClassName = null;
        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    array = true;
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    if (array) {
                        valueArray.add(false);
                    } else {
                        value = false;
                    }
                    break;
                case VALUE_NUMBER:
                    if (array) {
                        valueArray.add(parser.getBigDecimal());
                    } else {
                        value = parser.getBigDecimal();
                    }
                    break;
                case VALUE_STRING: {
                    String val = parser.getString();
                    if (null != key) {
                        if ("type".equals(key)) {
                            type = val;
                            key = null;
                        } else if ("classname".equals(key)) {
                            refClassName = val;
                            key = null;
                        } else if ("value".equals(key)) {
                            // The key stays while an array is read, so every element is kept.
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                                key = null;
                            }
                        } else {
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                            }
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    if ("array".equals(key)) {
                        array = true;
                        key = null;
                    } else {
                        if (array) {
                            valueArray.add(true);
                        } else {
                            value = true;
                        }
                    }
                    break;
                case VALUE_NULL:
                    if (array) {
                        valueArray.add(null);
                    } else {
                        value = null;
                    }
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    break;
                case END_OBJECT:
                    end = true;
                    break;
            }
            if (end) {
                break;
            }
        }
        // A missing "type" gives a string return value. A document with no value at all returns
        // null.
        CIMDataType cdtType;
        if (null == type) {
            cdtType = CIMDataType.STRING_T;
        } else {
            cdtType = getDataTypeFromJSONString(type, array, refClassName);
        }
        value = array ? valueArray.toArray(new Object[valueArray.size()]) : value;
        return getCIMValue(value, cdtType);
    }

    /**
     * Parse a qualifier type from the given input stream that represents JSON
     * text. The target object path will be used as the base object path of the
     * resulting qualifier type.
     *
     * @param stream the input stream of JSON text
     * @param target the target object path to be used
     * @param parser the parser to be used in an ongoing stream read
     * @return the CIMQualifierType generated from the JSON.
     */
    public CIMQualifierType<?> parseQualifierType(InputStream stream, CIMObjectPath target, JsonParser parser) {
        // A null parser creates one on the stream. Otherwise, parsing continues after the
        // START_OBJECT that a collection reader has already consumed.
        if (null == parser) {
            parser = mFactory.createParser(stream);
        }
        String namespace = null;
        String qname = null;
        String type = null;
        boolean array = false;
        // Scopes and flavors are built as bit masks from the JSON and passed straight to the
        // CIMQualifierType constructor.
        int scopes = 0;
        int flavors = 0;
        boolean override = false;
        boolean propagated = false;
        Object defaultValue = null;
        String key = null;
        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    if ("scopes".equals(key)) {
                    }
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    if ("defaultvalue".equals(key)) {
                        defaultValue = false;
                    }
                    break;
                case VALUE_NUMBER:
                    if ("defaultvalue".equals(key)) {
                        // Numeric default values are read as int, before the conversion to the
                        // declared type.
                        defaultValue = parser.getInt();
                    }
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        // A "kind" value other than "qualifiertype" aborts the parse.
                        if ("kind".equals(key) && !"qualifiertype".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to qualifiertype!");
                        } else if ("self".equals(key)) {
                        } else if ("namespace".equals(key)) {
                            namespace = value;
                        } else if ("name".equals(key)) {
                            qname = value;
                        } else if ("type".equals(key)) {
                            type = value;
                        } else if ("defaultvalue".equals(key)) {
                            defaultValue = value;
                        } else if ("scopes".equals(key)) {
                            switch (value) {
                                case "any":
                                    scopes |= CIMScope.ANY;
                                case "class":
                                    scopes |= CIMScope.CLASS;
                                    break;
                                case "association":
                                    scopes |= CIMScope.ASSOCIATION;
                                    break;
                                case "indication":
                                    scopes |= CIMScope.INDICATION;
                                    break;
                                case "property":
                                    scopes |= CIMScope.PROPERTY;
                                    break;
                                case "reference":
                                    scopes |= CIMScope.REFERENCE;
                                    break;
                                case "method":
                                    scopes |= CIMScope.METHOD;
                                    break;
                                case "parameter":
                                    scopes |= CIMScope.PARAMETER;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    if ("array".equals(key)) {
                        array = true;
                    } else if ("override".equals(key)) {
                        override = true;
                    } else if ("propagation".equals(key)) {
                        propagated = true;
                    } else if ("translatable".equals(key)) {
                        flavors |= CIMFlavor.TRANSLATE;
                    } else if ("defaultvalue".equals(key)) {
                        defaultValue = true;
                    }
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    break;
                case END_OBJECT:
                    end = true;
                    break;
            }
            if (end) {
                break;
            }
        }
        // Propagation without override adds DISABLEOVERRIDE. No propagation adds RESTRICTED.
        if (propagated) {
            if (!override) {
                flavors |= CIMFlavor.DISABLEOVERRIDE;
            }
        } else {
            flavors |= CIMFlavor.RESTRICTED;
        }
        // The qualifier name takes the object-name slot of the path, and scheme, host and port
        // come from the target.
        CIMObjectPath qPath = new CIMObjectPath(target.getScheme(), target.getHost(), target.getPort(), namespace, qname, null);
        // Qualifier types pass no reference class name. The default value is converted to the
        // declared type, and it stays null when absent.
        CIMDataType cdt = getDataTypeFromJSONString(type, array, null);
        return new CIMQualifierType(qPath, cdt, getCIMValue(defaultValue, cdt), scopes, flavors);
    }

    /**
     * Parse the input stream as a Qualifier Collection. Return all CIM
     * Qualifiers contained within the input stream.
     *
     * @param stream - The json format beginning at the qualifiercollection json
     * element
     * @param target - The CIMObjectPath associated with the class
     * @return The CIMQualifierTypes for this target within the input stream.
     */
    public CloseableIterator<CIMQualifierType<?>> parseQualifierTypeCollection(InputStream stream, CIMObjectPath target) {
        JsonParser parser = mFactory.createParser(stream);
        CloseableAddableIterator<CIMQualifierType<?>> caIterator = new CloseableAddableIterator<>(5, Integer.MAX_VALUE);
        String key = null;

        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        if ("kind".equals(key) && !"qualifiertypecollection".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to qualifiertypecollection!");
                        } else if ("self".equals(key)) {
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    // The key stays "qualifiertypes" through the whole array, because the nested
                    // parse keeps its own local key. Each object in that array yields one
                    // qualifier type.
                    if ("qualifiertypes".equals(key)) {
                        caIterator.add(parseQualifierType(stream, target, parser));
                    }
                    break;
                case END_OBJECT:
                    break;
            }
        }
        caIterator.done();
        return caIterator;
    }

    /**
     * Parse the input stream as a Instance Collection. Return all CIM Instances
     * contained within the input stream.
     *
     * @param stream - The json format beginning at the instancecollection json
     * element
     * @param target - The CIMObjectPath associated with the class
     * @return The enumeration of CIMInstances within the input stream and the
     * next link, if any.
     */
    public EnumerateResponse<CIMInstance> parseInstanceCollection(InputStream stream, CIMObjectPath target) {
        // The charset is given explicitly as UTF-8 here. The other entry points let the parser
        // factory detect the encoding.
        JsonParser parser = mFactory.createParser(stream, StandardCharsets.UTF_8);
        CloseableAddableIterator<CIMInstance> caIterator = new CloseableAddableIterator<>(5, Integer.MAX_VALUE);
        String next = null;
        String key = null;

        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String value = parser.getString();
                    if (null != key) {
                        if ("kind".equals(key) && !"instancecollection".equals(value)) {
                            throw new IllegalArgumentException("Kind was not equal to instancecollection!");
                        } else if ("self".equals(key)) {
                        } else if ("next".equals(key)) {
                            // "next" holds the link to the following page of results, if any.
                            next = value;
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    // Each object in the "instances" array is parsed on the shared parser and
                    // added in document order.
                    if ("instances".equals(key)) {
                        caIterator.add(parseInstance(stream, target, parser));
                    }
                    break;
            }
        }
        caIterator.done();
        // The response counts as finished when no "next" link was present.
        return new EnumerateResponse<>(next, caIterator, next == null);
    }

    /**
     * Parse all property elements of an instance. Each property is an object
     * keyed by the property name that holds its "type", optional "classname",
     * "array" and "value" elements, where the type is any of the literals
     * specified in Table 1.
     *
     * @param parser - The current parser to continue on.
     * @param target - The target object path for embedded instances
     * @return The list of parsed properties
     */
    private ArrayList<CIMProperty<?>> parseProperties(JsonParser parser, CIMObjectPath target) {
        // Reads the members of an instance's "properties" object, each an object named by the
        // property name. The first START_OBJECT names a property, and a nested object is an
        // embedded instance when "type" is "instance". An END_OBJECT with no pending name closes
        // "properties" and ends the loop.
        ArrayList<CIMProperty<?>> retVal = new ArrayList<>();
        String key = null;
        String name = null;
        String type = null;
        Object value = null;
        ArrayList<Object> valueArray = new ArrayList<>();
        boolean array = false;
        String refClassName = null;
        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    array = true;
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    if (array) {
                        valueArray.add(false);
                    } else {
                        value = false;
                    }
                    break;
                case VALUE_NUMBER:
                    if (array) {
                        valueArray.add(parser.getBigDecimal());
                    } else {
                        value = parser.getBigDecimal();
                    }
                    break;
                case VALUE_STRING: {
                    String val = parser.getString();
                    if (null != key) {
                        if ("type".equals(key)) {
                            type = val;
                            // The key is cleared after each consumed string, so the same key does
                            // not capture a later string.
                            key = null;
                        } else if ("classname".equals(key)) {
                            refClassName = val;
                            key = null;
                        } else if ("value".equals(key)) {
                            // The key stays while an array is read, so every element is kept.
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                                key = null;
                            }
                        } else {
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                            }
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    if ("array".equals(key)) {
                        array = true;
                        key = null;
                    } else {
                        if (array) {
                            valueArray.add(true);
                        } else {
                            value = true;
                        }
                    }
                    break;
                case VALUE_NULL:
                    if (array) {
                        valueArray.add(null);
                    } else {
                        value = null;
                    }
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    if (null == name) {
                        name = key;
                    } else {
                        //Determine the type of embedded object to add
                        if ("instance".equals(type)) {
                            // The embedded instance ends at its own closing brace, so that brace
                            // does not end the property.
                            CIMInstance embedded = parseInstance(null, target, parser);

                            if (array) {
                                valueArray.add(embedded);
                            } else {
                                value = embedded;
                            }
                        }
                    }
                    // The key is cleared on every object start, so strings inside a skipped nested
                    // object are not taken as values.
                    key = null;
                    break;
                case END_OBJECT:
                    if (null != name) {
                        CIMDataType cdtType;
                        // A property with no "type" is typed as string.
                        if (null == type) {
                            cdtType = CIMDataType.STRING_T;
                        } else {
                            cdtType = getDataTypeFromJSONString(type, array, refClassName);
                        }
                        value = array ? valueArray.toArray(new Object[valueArray.size()]) : value;
                        // One property is emitted for each named object, in document order. A
                        // repeated name gives two properties.
                        retVal.add(new CIMProperty(name, cdtType, getCIMValue(value, cdtType)));
                        //reset all the values
                        name = null;
                        type = null;
                        key = null;
                        value = null;
                        array = false;
                        refClassName = null;
                        // A new list for the next property keeps array values from carrying over.
                        valueArray = new ArrayList<>();
                    } else {
                        end = true;
                    }
                    break;
            }
            if (end) {
                break;
            }
        }
        return retVal;
    }

    /**
     * Parse parameter elements for methods. Each parameter is an object keyed
     * by the parameter name that holds its "type", optional "classname",
     * "array" and "qualifiers" elements, where the type is any of the literals
     * specified in Table 1.
     *
     * @param parser - The current parser to continue on.
     * @param target - The target object path associated
     * @return The list of parsed parameters
     */
    private ArrayList<CIMParameter<?>> parseParameters(JsonParser parser, CIMObjectPath target) {
        // Reads a "parameters" object of a method declaration, whose members are objects named by
        // the parameter name. An END_OBJECT with no pending name closes the object and ends the
        // loop.
        ArrayList<CIMParameter<?>> retVal = new ArrayList<>();

        ArrayList<CIMQualifier<?>> quals = null;
        String key = null;
        String name = null;
        String type = null;
        boolean array = false;
        String refClassName = null;

        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    array = true;
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    break;
                case VALUE_NUMBER:
                    break;
                case VALUE_STRING: {
                    String val = parser.getString();
                    if (null != key) {
                        if ("type".equals(key)) {
                            type = val;
                        } else if ("classname".equals(key)) {
                            refClassName = val;
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    if ("array".equals(key)) {
                        array = true;
                    }
                    break;
                case VALUE_NULL:
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    if ("qualifiers".equals(key)) {
                        // Parameter qualifiers are read to their closing brace, so their nested
                        // objects never reach the name handling below.
                        quals = parseQualifiers(parser, target);
                    }
                    break;
                case START_OBJECT:
                    if (null == name) {
                        name = key;
                    }
                    break;
                case END_OBJECT:
                    if (null != name) {
                        // The type is resolved only at the parameter's END_OBJECT, after "type",
                        // "classname" and "array" have all been seen.
                        CIMDataType cdtType = getDataTypeFromJSONString(type, array, refClassName);
                        retVal.add(new CIMParameter(name, cdtType, quals != null ? quals.toArray(new CIMQualifier[quals.size()]) : null));
                        //reset all the values
                        name = null;
                        // All fields are cleared so that the next parameter starts fresh, and so
                        // that the next unnamed END_OBJECT ends the loop.
                        key = null;
                        type = null;
                        array = false;
                        refClassName = null;
                        quals = null;
                    } else {
                        end = true;
                    }
                    break;
            }
            if (end) {
                break;
            }
        }
        return retVal;
    }

    /**
     * Parse all property elements of a class. Each property is an object keyed
     * by the property name that holds its "type", optional "classname",
     * "array", "value" and "qualifiers" elements, where the type is any of the
     * literals specified in Table 1.
     *
     * @param parser - The current parser to continue on.
     * @param target - The target object path for embedded instances
     * @return The list of parsed properties
     */
    private ArrayList<CIMClassProperty<?>> parseClassProperties(JsonParser parser, CIMObjectPath target) {
        // Reads a class's "properties" object, whose members are objects named by the property
        // name. Each may hold "type", "classname", "array", "value" and "qualifiers". An
        // END_OBJECT with no pending name closes the "properties" object.
        ArrayList<CIMClassProperty<?>> retVal = new ArrayList<>();
        ArrayList<CIMQualifier<?>> quals = null;
        String key = null;
        String name = null;
        String type = null;
        Object value = null;
        ArrayList<Object> valueArray = new ArrayList<>();
        boolean array = false;
        String refClassName = null;
        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    array = true;
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    if (array) {
                        valueArray.add(false);
                    } else {
                        value = false;
                    }
                    break;
                case VALUE_NUMBER:
                    if (array) {
                        valueArray.add(parser.getBigDecimal());
                    } else {
                        value = parser.getBigDecimal();
                    }
                    break;
                case VALUE_STRING: {
                    String val = parser.getString();
                    if (null != key) {
                        if ("type".equals(key)) {
                            type = val;
                        } else if ("classname".equals(key)) {
                            refClassName = val;
                        } else if ("default".equals(key)) {
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                            }
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    if ("array".equals(key)) {
                        array = true;
                    } else if (array) {
                        valueArray.add(true);
                    } else {
                        value = true;
                    }
                    break;
                case VALUE_NULL:
                    if (array) {
                        valueArray.add(null);
                    } else {
                        value = null;
                    }
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    if ("qualifiers".equals(key)) {
                        // Property qualifiers are read to their closing brace, so none of their
                        // events reach this loop.
                        quals = parseQualifiers(parser, target);
                    }
                    break;
                case START_OBJECT:
                    if (null == name) {
                        name = key;
                    } else {
                        //Determine the type of embedded object to add
                        if ("instance".equals(type)) {
                            // An embedded instance default value is parsed on the shared parser
                            // and ends at its own closing brace.
                            CIMInstance embedded = parseInstance(null, target, parser);

                            if (array) {
                                valueArray.add(embedded);
                            } else {
                                value = embedded;
                            }
                        }
                    }
                    break;
                case END_OBJECT:
                    if (null != name) {
                        CIMDataType cdtType = getDataTypeFromJSONString(type, array, refClassName);
                        value = array ? valueArray.toArray(new Object[valueArray.size()]) : value;
                        // Class properties are built with qualifiers when any were given, and with
                        // null when none were.
                        retVal.add(new CIMClassProperty(name, cdtType, getCIMValue(value, cdtType), quals != null ? quals.toArray(new CIMQualifier[quals.size()]) : null, false, false));
                        //reset all the values
                        name = null;
                        type = null;
                        key = null;
                        value = null;
                        array = false;
                        refClassName = null;
                        // Qualifiers are cleared along with the other fields, so that a property
                        // without qualifiers does not inherit those of the previous property.
                        quals = null;
                        valueArray = new ArrayList<>();
                    } else {
                        end = true;
                    }
                    break;
            }
            if (end) {
                break;
            }
        }
        return retVal;
    }

    /**
     * Parse Qualifier elements for methods, properties, classes, etc. Each
     * qualifier is an object keyed by the qualifier name that holds its
     * "type", optional "classname", "array" and "value" elements.
     *
     * @param parser - The current parser to continue on.
     * @param target - The target object path for embedded instances
     * @return The list of parsed qualifiers
     */
    private ArrayList<CIMQualifier<?>> parseQualifiers(JsonParser parser, CIMObjectPath target) {
        // Reads a "qualifiers" object, whose members are objects named by the qualifier name. Each
        // one becomes a qualifier with flavor 0. An END_OBJECT with no pending name closes the
        // "qualifiers" object and ends the loop.
        ArrayList<CIMQualifier<?>> retVal = new ArrayList<>();

        String key = null;
        String name = null;
        String type = null;
        Object value = null;
        ArrayList<Object> valueArray = new ArrayList<>();
        boolean array = false;
        String refClassName = null;
        boolean end = false;
        while (parser.hasNext()) {
            JsonParser.Event event = parser.next();
            switch (event) {
                case START_ARRAY:
                    array = true;
                    break;
                case END_ARRAY:
                    break;
                case VALUE_FALSE:
                    if (array) {
                        valueArray.add(false);
                    } else {
                        value = false;
                    }
                    break;
                case VALUE_NUMBER:
                    if (array) {
                        valueArray.add(parser.getBigDecimal());
                    } else {
                        value = parser.getBigDecimal();
                    }
                    break;
                case VALUE_STRING: {
                    String val = parser.getString();
                    if (null != key) {
                        if ("type".equals(key)) {
                            type = val;
                        } else if ("classname".equals(key)) {
                            refClassName = val;
                        } else if ("value".equals(key)) {
                            if (array) {
                                valueArray.add(val);
                            } else {
                                value = val;
                            }
                        }
                    }
                    break;
                }
                case VALUE_TRUE:
                    if ("array".equals(key)) {
                        array = true;
                    } else if (array) {
                        valueArray.add(true);
                    } else {
                        value = true;
                    }
                    break;
                case VALUE_NULL:
                    if (array) {
                        valueArray.add(null);
                    } else {
                        value = null;
                    }
                    break;
                case KEY_NAME:
                    key = parser.getString();
                    break;
                case START_OBJECT:
                    if (null == name) {
                        name = key;
                    } else {
                        //Determine the type of embedded object to add
                        if ("instance".equals(type)) {
                            // An embedded instance value is parsed on the shared parser and ends
                            // at its own closing brace.
                            CIMInstance embedded = parseInstance(null, target, parser);

                            if (array) {
                                valueArray.add(embedded);
                            } else {
                                value = embedded;
                            }
                        }
                    }
                    break;
                case END_OBJECT:
                    if (null != name) {
                        // Missing or unknown type literals fall back to string in
                        // getDataTypeFromJSONString.
                        CIMDataType cdtType = getDataTypeFromJSONString(type, array, refClassName);
                        value = array ? valueArray.toArray(new Object[valueArray.size()]) : value;
                        retVal.add(new CIMQualifier(name, cdtType, getCIMValue(value, cdtType), 0));
                        //reset all the values
                        name = null;
                        type = null;
                        key = null;
                        value = null;
                        array = false;
                        refClassName = null;
                        // A new list for the next qualifier keeps array values from carrying over.
                        valueArray = new ArrayList<>();
                    } else {
                        end = true;
                    }
                    break;
            }
            if (end) {
                break;
            }
        }
        return retVal;
    }
}
