package com.ws.cim.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.cim.CIMArgument;
import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMDateTime;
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
import javax.json.stream.JsonGenerator;
import javax.json.stream.JsonGeneratorFactory;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;
import javax.wbem.client.EnumerateResponse;

/**
 * =========================================================================
 * The JSON writer class for CIM elements.
 * *
 * =========================================================================
 */
public class CIMRSElementsWriter {

    /**
     * Joins the namespace, the "page" segment and the enumeration context in the next-page link,
     * as in "root/cimv2/page/ctx".
     */
    private static final String URISEPARATOR = "/";

    /**
     * Kept only so the choice made at construction can be seen later; all output formatting comes
     * from the factory below.
     */
    private final boolean mIsPrettyPrint;
    /**
     * Built once in the constructor and shared by every write method, so all generators made here
     * use the same pretty-print setting.
     */
    private final JsonGeneratorFactory mFactory;

    /**
     * <pre>
     * Create a json writer for json elements.
     *
     * Construtor of CIMRSElementsWriter.
     *
     * The output is written without pretty printing.
     *
     * </pre>
     */
    public CIMRSElementsWriter() {
        this(false);
    }

    /**
     * Create a json writer with the given output format.
     *
     * @param prettyPrint - Set the json print format to pretty if true.
     */
    public CIMRSElementsWriter(boolean prettyPrint) {
        mIsPrettyPrint = prettyPrint;
        // An empty map gives the provider's default compact output. Only the pretty-print key is
        // ever added, so a capacity of one is enough.
        Map<String, Object> properties = new HashMap<String, Object>(1);
        if (mIsPrettyPrint) {
            properties.put(JsonGenerator.PRETTY_PRINTING, true);
        }
        mFactory = Json.createGeneratorFactory(properties);
    }

    /**
     * This private method generates canonical self link as CIM-RS specification.
     *
     * @param path - the target path identifies the instance.
     * @return fully qualified canonical uri.
     */
    private String generateSelf(CIMObjectPath path) {
        // Builds the canonical instance link
        // "namespace/classes/ClassName/instances/Key=value,Key=value". For example, namespace
        // root/cimv2 with the key Name="a b" gives "root%2Fcimv2/classes/X/instances/Name=a+b",
        // because URLEncoder turns "/" into %2F and a space into "+".
        String retVal = null;
        String namespace = path.getNamespace();
        // If encoding fails, the raw namespace read above is used instead, so the link is still
        // produced.
        try {
            namespace = URLEncoder.encode(path.getNamespace(), "UTF-8");
        } catch (Exception e) {
        }

        retVal = namespace + "/classes/" + path.getObjectName() + "/instances/";
        boolean first = true;
        for (CIMProperty<?> p : path.getKeys()) {
            // Keys whose value is null add no "Name=value" pair to the link.
            if (null != p.getValue()) {
                if (!first) {
                    retVal += ",";
                }

                retVal += p.getName();
                retVal += "=";
                try {
                    // Each key value is URL-encoded on its own, so a "," or "=" inside a value
                    // cannot be read as a separator.
                    retVal += URLEncoder.encode(p.getValue().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    retVal += "null";
                }
            }

            // This runs for every key, including a null-valued one that added nothing.
            first = false;
        }
        return retVal;
    }

    /**
     * This method serves as a namespace encoding wrapper convenience function
     *
     * @param path - the target path identifies the instance, the path namespace to be encoded.
     * @return encoded ascii representation of the namespace.
     */
    private String getEncodedNamespace(CIMObjectPath path) {
        // Fails before any encoding is tried, so a collection "self" link can never start from a
        // null namespace.
        if (null == path || null == path.getNamespace()) {
            throw new IllegalArgumentException("path or path.getNamespace() can not be null");
        }
        return (getEncodedNamespace(path.getNamespace()));

    }


    /**
     * This method convert the namespace into ascii as required by CIM-RS specification.
     *
     * @param namespace - the namespace to be encoded into ascii.
     * @return the ascii encoded namespace.
     */
    private String getEncodedNamespace(String namespace) {
        // Stays null if encoding throws, and callers then concatenate that null into the link
        // text.
        String encodedNS = null;
        try {
            encodedNS = URLEncoder.encode(namespace, "UTF-8");
        } catch (Exception e) {
        }
        return encodedNS;
    }

    /**
     * Getter method for json factory
     *
     * @return the current JsonGeneratorFactory
     */
    private JsonGeneratorFactory getFactory() {
        return mFactory;
    }

    /**
     * This method streams the CIM class to json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param clazz         - not null instance of CIMClass.
     */
    private void streamCIMClass(JsonGenerator jsonGenerator, CIMClass clazz, boolean includeSelf) {

        // The object stays open until the writeEnd inside the path check. A class without an
        // object path throws after "kind" has already been written, leaving the output incomplete.
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "class");

        if (null != clazz.getObjectPath()) {
            String namespace = clazz.getObjectPath().getNamespace();
            // Class collections pass false here. writeCIMClass always passes true, whatever its
            // own includeSelf argument says.
            if (includeSelf) {
                // The namespace is URL-encoded in "self" but written raw in "namespace" below.
                jsonGenerator.write("self", getEncodedNamespace(namespace) + "/classes/" + clazz.getName());
            }
            jsonGenerator.write("namespace", namespace);
            jsonGenerator.write("name", clazz.getName());

            if (null != clazz.getSuperClassName()) {
                jsonGenerator.write("superclassname", clazz.getSuperClassName());
            }

            // Empty groups are left out, not written as empty objects. The same rule applies to
            // properties and methods.
            if (clazz.getQualifierCount() > 0) {
                jsonGenerator.writeStartObject("qualifiers");

                for (CIMQualifier<?> t : clazz.getQualifiers()) {
                    streamCIMQualifier(jsonGenerator, t);
                }

                jsonGenerator.writeEnd();
            }

            if (clazz.getPropertyCount() > 0) {
                jsonGenerator.writeStartObject("properties");

                for (CIMClassProperty<?> p : clazz.getProperties()) {
                    streamCIMClassProperty(jsonGenerator, p);
                }
                jsonGenerator.writeEnd();
            }

            if (clazz.getMethodCount() > 0) {
                jsonGenerator.writeStartObject("methods");

                for (CIMMethod<?> m : clazz.getMethods()) {
                    streamMethod(jsonGenerator, m);
                }
                jsonGenerator.writeEnd();
            }
            jsonGenerator.writeEnd();
        } else {
            throw new IllegalArgumentException("objectpath can not be null");
        }
    }

    /**
     * Private method writes json representation of class property into the output json generator.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param property      - the property who need to be streamed.
     */
    private void streamCIMClassProperty(JsonGenerator jsonGenerator, CIMClassProperty<?> property) {
        // Each class property becomes an object named after the property inside the enclosing
        // "properties" object, so duplicate property names would give duplicate JSON keys.
        jsonGenerator.writeStartObject(property.getName());
        streamDataType(jsonGenerator, property.getDataType());

        // A class property value is its default, so it is written under "default", not "value".
        if (null != property.getValue()) {
            streamCIMValue(jsonGenerator, property.getDataType(), property.getValue(), "default");
        }
        if (property.getQualifierCount() > 0) {
            jsonGenerator.writeStartObject("qualifiers");
            for (CIMQualifier<?> t : property.getQualifiers()) {
                streamCIMQualifier(jsonGenerator, t);
            }
            jsonGenerator.writeEnd();
        }
        jsonGenerator.writeEnd();
    }


    /**
     * This method streams the CIM flavor of the target data CIM element.
     * Note: This element is printed as attributes of the current class or property etc.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param flavors       - the flavor as bit ORed.
     */
    private void streamCIMFlavor(JsonGenerator jsonGenerator, int flavors) {

        // A restricted qualifier does not propagate, and then no override entry is written at all.
        // Override is only reported when propagation is on.
        if ((flavors & CIMFlavor.RESTRICTED) == CIMFlavor.RESTRICTED) {
            jsonGenerator.write("propagation", false);
        } else {
            jsonGenerator.write("propagation", true);

            if ((flavors & CIMFlavor.DISABLEOVERRIDE) == CIMFlavor.DISABLEOVERRIDE) {
                jsonGenerator.write("override", false);
            } else {
                jsonGenerator.write("override", true);
            }
        }
        // "translatable" only appears when the flag is set. Its absence means not translatable.
        if ((flavors & CIMFlavor.TRANSLATE) == CIMFlavor.TRANSLATE) {
            jsonGenerator.write("translatable", true);
        }
    }

    /**
     * This method streams the CIM instance to json output.
     * Note: the typed case writes the data type of each property.
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param instance      - not null instance of CIMInstance.
     * @param isEmbeddedInstance      - embededinstance case
     * @param tag      - the embedding tag (the property name) for embeddedinstance case case.
     */
    private void streamCIMInstance(JsonGenerator jsonGenerator, CIMInstance instance, boolean isEmbeddedInstance, String tag) {
        // A null tag writes an anonymous object, as in arrays and top-level output. A tag writes a
        // named member, as for an embedded instance under a property name.
        if (null == tag) {
            jsonGenerator.writeStartObject();
        } else {
            jsonGenerator.writeStartObject(tag);
        }
        jsonGenerator.write("kind", "instance");
        // Three cases. A top-level instance with a path gets "self" and "namespace". A top-level
        // instance without a path throws. An embedded instance never gets "self" or "namespace",
        // even when it has a path.
        if (!(null != instance.getObjectPath() && !isEmbeddedInstance)) {
            if (!(isEmbeddedInstance)) {
                throw new IllegalArgumentException("objectpath can not be null");
            }
        } else {
            // generateSelf URL-encodes the namespace and key values. The "namespace" field below
            // keeps the raw text.
            jsonGenerator.write("self", generateSelf(instance.getObjectPath()));
            jsonGenerator.write("namespace", instance.getObjectPath().getNamespace());
        }
        jsonGenerator.write("classname", instance.getClassName());
        if (instance.getPropertyCount() > 0) {
            jsonGenerator.writeStartObject("properties");
            for (CIMProperty<?> p : instance.getProperties()) {
                streamCIMProperty(jsonGenerator, p);
            }
            jsonGenerator.writeEnd();
        }
        jsonGenerator.writeEnd();
    }

    /**
     * This method stream one argument into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param arg           - not null instance of CIMArgument.
     */
    private void streamCIMArgument(JsonGenerator jsonGenerator, CIMArgument<?> arg) {
        jsonGenerator.writeStartObject(arg.getName());
        streamDataType(jsonGenerator, arg.getDataType());

        // A null argument value leaves out the "value" member, so only the type information is
        // written.
        if (null != arg.getValue()) {
            streamCIMValue(jsonGenerator, arg.getDataType(), arg.getValue(), "value");
        }
        jsonGenerator.writeEnd();
    }

    /**
     * This method stream one property into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param property- not null instance of CIMProperty.
     */
    private void streamCIMProperty(JsonGenerator jsonGenerator, CIMProperty<?> property) {
        jsonGenerator.writeStartObject(property.getName());
        streamDataType(jsonGenerator, property.getDataType());
        // A null property value leaves out "value". The untyped writer instead writes the text
        // "null" under the property name.
        if (null != property.getValue()) {
            streamCIMValue(jsonGenerator, property.getDataType(), property.getValue(), "value");
        }
        jsonGenerator.writeEnd();
    }

    /**
     * This method handlle the none typed case for the property.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param property- not null instance of CIMProperty.
     */
    private void streamCIMPropertyNoType(JsonGenerator jsonGenerator, CIMProperty<?> property) {
        //we use the property name as the name as property inside the properties tag.
        streamCIMValue(jsonGenerator, property.getDataType(), property.getValue(), property.getName());
    }

    /**
     * This method  streams the CIM qualifier to json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param qualifier     - not null instance of CIMQualifier.
     */
    private void streamCIMQualifier(JsonGenerator jsonGenerator, CIMQualifier<?> qualifier) {
        jsonGenerator.writeStartObject(qualifier.getName());
        streamDataType(jsonGenerator, qualifier.getDataType());
        // Unlike properties, a qualifier's value is passed on even when null.
        streamCIMValue(jsonGenerator, qualifier.getDataType(), qualifier.getValue(), "value");

        jsonGenerator.writeEnd();
    }

    /**
     * This method  streams the CIM qualifiertype to json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param qualifierType - not null instance of CIMQualifierType.
     * @param named         - name the qualifier type.
     */
    private void streamCIMQualifierType(JsonGenerator jsonGenerator, CIMQualifierType<?> qualifierType, boolean named) {

        // Qualifier types inside a collection are written unnamed as array elements. The named
        // form is for use as an object member.
        if (named) {
            jsonGenerator.writeStartObject(qualifierType.getName());
        } else {
            jsonGenerator.writeStartObject();
        }//named
        jsonGenerator.write("kind", "qualifiertype");
        if (null != qualifierType.getObjectPath()) {
            String namespace = qualifierType.getObjectPath().getNamespace();
            // The self link is the encoded namespace followed by "/qualifiertypes/Name".
            jsonGenerator.write("self", getEncodedNamespace(namespace) + "/qualifiertypes/" + qualifierType.getName());
            jsonGenerator.write("namespace", namespace);
            jsonGenerator.write("name", qualifierType.getName());
            streamDataType(jsonGenerator, qualifierType.getDataType());
            if (null != qualifierType.getValue()) {
                streamCIMValue(jsonGenerator, qualifierType.getDataType(), qualifierType.getValue(), "defaultvalue");
            }
            streamCIMScope(jsonGenerator, qualifierType.getScope());
            streamCIMFlavor(jsonGenerator, qualifierType.getFlavor());
            jsonGenerator.writeEnd();
        } else {
            throw new IllegalArgumentException("objectpath can not be null");
        }
    }

    /**
     * This method writes the scope into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param scope         - scope representation as bit ORed.
     */
    private void streamCIMScope(JsonGenerator jsonGenerator, int scope) {
        // Scopes are always written in this fixed order, whatever bit order was set, and an empty
        // scope gives an empty array.
        jsonGenerator.writeStartArray("scopes");

        if ((scope & CIMScope.CLASS) == CIMScope.CLASS) {
            jsonGenerator.write("class");
        }
        if ((scope & CIMScope.ASSOCIATION) == CIMScope.ASSOCIATION) {
            jsonGenerator.write("association");
        }
        if ((scope & CIMScope.REFERENCE) == CIMScope.REFERENCE) {
            jsonGenerator.write("reference");
        }
        if ((scope & CIMScope.PROPERTY) == CIMScope.PROPERTY) {
            jsonGenerator.write("property");
        }
        if ((scope & CIMScope.METHOD) == CIMScope.METHOD) {
            jsonGenerator.write("method");
        }
        if ((scope & CIMScope.PARAMETER) == CIMScope.PARAMETER) {
            jsonGenerator.write("parameter");
        }
        if ((scope & CIMScope.INDICATION) == CIMScope.INDICATION) {
            jsonGenerator.write("indication");
        }
        jsonGenerator.writeEnd();
    }

    /**
     * This method streams the simple value into json output.
     * Note: this value is valid no matter the ctype. it could be a part of array or plain
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param value         - the simple value to stream.
     * @param tag           - the json tagged name for the value to be printed.
     */
    private void streamCIMSimpleValue(JsonGenerator jsonGenerator, CIMDataType dataType, Object value, String tag) {//this method should be inside loop if array

        // A null value is written as the string "null", not as a JSON null literal.
        if (null == value) {
            if (null == tag) {
                jsonGenerator.write("null");
            } else {
                jsonGenerator.write(tag, "null");
            }
        } else if (CIMDataType.CLASS == dataType.getType()) {
            //print only class data in case embeddedObjected or embeddedInstance, under the tag when there is one
            if (null != tag) {
                jsonGenerator.writeKey(tag);
            }
            streamCIMClass(jsonGenerator, (CIMClass) value, true);
        } else if (CIMDataType.OBJECT == dataType.getType()) {
            //embedded instances are written as untagged-path instances under the given tag.
            streamCIMInstance(jsonGenerator, (CIMInstance) value, true, tag);
        } else if (CIMDataType.REFERENCE == dataType.getType()) {
            // References are written in their string form, under the tag when there is one.
            if (null == tag) {
                jsonGenerator.write(value.toString());
            } else {
                jsonGenerator.write(tag, value.toString());
            }
        } else {
            switch (dataType.getType()) {
                case CIMDataType.UINT8:
                    if (null == tag) {
                        // uint8 ranges over 0..255, which does not fit a signed byte, so it is
                        // widened to short. For example, 200 is written as 200, not -56.
                        jsonGenerator.write(((UnsignedInteger8) value).shortValue());
                    } else {
                        jsonGenerator.write(tag, ((UnsignedInteger8) value).shortValue());
                    }
                    break;
                case CIMDataType.SINT8:
                    if (null == tag) {
                        // Signed types are re-parsed from their string form. A value whose text is
                        // not a plain decimal throws NumberFormatException.
                        jsonGenerator.write(new Byte(value.toString()).byteValue());
                    } else {
                        jsonGenerator.write(tag, new Byte(value.toString()).byteValue());
                    }
                    break;
                case CIMDataType.UINT16:
                    if (null == tag) {
                        // uint16 ranges over 0..65535 and is written as an int.
                        jsonGenerator.write(((UnsignedInteger16) value).intValue());
                    } else {
                        jsonGenerator.write(tag, ((UnsignedInteger16) value).intValue());
                    }
                    break;
                case CIMDataType.SINT16:
                    if (null == tag) {
                        jsonGenerator.write(new Short(value.toString()).shortValue());
                    } else {
                        jsonGenerator.write(tag, new Short(value.toString()).shortValue());
                    }
                    break;
                case CIMDataType.UINT32:
                    if (null == tag) {
                        // uint32 ranges up to 4294967295, which is beyond int, so it is written as
                        // a long.
                        jsonGenerator.write(((UnsignedInteger32) value).longValue());
                    } else {
                        jsonGenerator.write(tag, ((UnsignedInteger32) value).longValue());
                    }
                    break;
                case CIMDataType.SINT32:
                    if (null == tag) {
                        jsonGenerator.write(new Integer(value.toString()).intValue());
                    } else {
                        jsonGenerator.write(tag, new Integer(value.toString()).intValue());
                    }
                    break;
                case CIMDataType.UINT64:
                    if (null == tag) {
                        // uint64 can reach 18446744073709551615, which is beyond long, so it goes
                        // out as a BigInteger.
                        jsonGenerator.write(((UnsignedInteger64) value).bigIntegerValue());
                    } else {
                        jsonGenerator.write(tag, ((UnsignedInteger64) value).bigIntegerValue());
                    }
                    break;
                case CIMDataType.SINT64:
                    if (null == tag) {
                        jsonGenerator.write(new Long(value.toString()).longValue());
                    } else {
                        jsonGenerator.write(tag, new Long(value.toString()).longValue());
                    }
                    break;
                case CIMDataType.REAL32:
                    if (null == tag) {
                        // The float widens to the generator's double overload, so the written
                        // digits can differ from the float's own toString.
                        jsonGenerator.write(new Float(value.toString()).floatValue());
                    } else {
                        jsonGenerator.write(tag, new Float(value.toString()).floatValue());
                    }
                    break;
                case CIMDataType.REAL64:
                    if (null == tag) {
                        jsonGenerator.write(new Double(value.toString()).doubleValue());
                    } else {
                        jsonGenerator.write(tag, new Double(value.toString()).doubleValue());
                    }
                    break;
                case CIMDataType.BOOLEAN:
                    if (null == tag) {
                        jsonGenerator.write(new Boolean(value.toString()).booleanValue());
                    } else {
                        jsonGenerator.write(tag, new Boolean(value.toString()).booleanValue());
                    }
                    break;
                case CIMDataType.CHAR16:
                    if (null == tag) {
                        // JsonGenerator has no char overload, so the char is written as a one-character
                        // string. For example, 'A' is written as "A".
                        jsonGenerator.write(String.valueOf(value.toString().charAt(0)));
                    } else {
                        jsonGenerator.write(tag, String.valueOf(value.toString().charAt(0)));
                    }
                    break;
                // This case falls through to STRING on purpose, so a datetime is written as its
                // toString text.
                case CIMDataType.DATETIME:
                    //datetime is written in its string form
                case CIMDataType.STRING:
                    if (null == tag) {
                        jsonGenerator.write(value.toString());
                    } else {
                        jsonGenerator.write(tag, value.toString());
                    }
                    break;
                // Types not listed here write nothing, which can leave a tag with no value.
                default:
                    break;
            }
        }
    }

    /**
     * This method streams the value into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param dataType      the target data type.
     * @param value         the target value.
     * @param tag           the json tag name for the value to be printed.
     */
    private void streamCIMValue(JsonGenerator jsonGenerator, CIMDataType dataType, Object value, String tag) {
        //this method should be inside loop if array else not.
        // A null array is written as a null scalar is.
        if (dataType.isArray() && null != value) {
            //generate an array
            jsonGenerator.writeStartArray(tag);

            for (Object o : (Object[]) value) {
                streamCIMSimpleValue(jsonGenerator, dataType, o, null);
            }
            jsonGenerator.writeEnd();
        } else {
            streamCIMSimpleValue(jsonGenerator, dataType, value, tag);
        }
    }

    /**
     * This method streams the typedata into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param type          - the type target.
     */
    private void streamDataType(JsonGenerator jsonGenerator, CIMDataType type) {

        // "array" is written before "type" and only for array types. Its absence means a scalar.
        if (null == type) {
            throw new IllegalArgumentException("type can not be null!");
        } else if (type.isArray()) {
            jsonGenerator.write("array", true);
        }
        if (type.getType() == CIMDataType.REFERENCE) {
            jsonGenerator.write("type", "reference");
            // Only references carry "classname", the referenced class.
            jsonGenerator.write("classname", type.getRefClassName());
        } else if ((CIMDataType.OBJECT == type.getType())
                ) {
            //embedded instance
            jsonGenerator.write("type", "instance");
        } else if ((CIMDataType.CLASS == type.getType())) {
            //embedded class
            jsonGenerator.write("type", "class");
        } else {
            // Every other type is written using CIMDataType's string form.
            jsonGenerator.write("type", type.toString());
        }
    }

    /**
     * This method streams the WBEMException contents into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param target        - the target original path or null if cannot to came to the target.
     * @param exception     - the exception to be streamed.
     * @param httpMethod    - the http method which caused this exception.
     */
    private void streamException(JsonGenerator jsonGenerator, CIMObjectPath target, WBEMException exception, String httpMethod) {
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "errorresponse");
        // Without a target the error is written with no self.
        if (null != target) {

            //we can generate the self, as of we can target the target.
            jsonGenerator.write("self", generateSelf(target));
        }
        jsonGenerator.write("httpmethod", httpMethod);
        jsonGenerator.write("statuscode", exception.getID());
        jsonGenerator.write("statusdescription", exception.getMessage());
        jsonGenerator.writeStartArray("errors");

        // CIM error instances are written as embedded, so they carry no self link of their
        // own.
        for (CIMInstance i : exception.getCIMErrors()) {
            //we call this method as as if it was embedded in array.
            streamCIMInstance(jsonGenerator, i, true, null);
        }
        jsonGenerator.writeEnd();
        jsonGenerator.writeEnd();
    }

    /**
     * This method streams the CIM method contents into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param method        - the method pointer to be handled.
     */
    private void streamMethod(JsonGenerator jsonGenerator, CIMMethod<?> method) {
        jsonGenerator.writeStartObject(method.getName());
        streamDataType(jsonGenerator, method.getDataType());
        if (method.getQualifierCount() > 0) {
            jsonGenerator.writeStartObject("qualifiers");
            for (CIMQualifier<?> t : method.getQualifiers()) {
                streamCIMQualifier(jsonGenerator, t);
            }
            jsonGenerator.writeEnd();
        }

        // A null parameter array is treated the same as an empty one, and the "parameters" object
        // is left out.
        CIMParameter<?>[] params = method.getParameters();
        if (null != params && params.length > 0) {
            jsonGenerator.writeStartObject("parameters");
            for (CIMParameter<?> p : method.getParameters()) {
                streamParameter(jsonGenerator, p);
            }
            jsonGenerator.writeEnd();
        }
        jsonGenerator.writeEnd();
    }

    /**
     * This method streams the non typed instance contents into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param instance      - the instance pointer to be handled.
     */
    public void streamNoTypedInstance(JsonGenerator jsonGenerator, CIMInstance instance) {
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "instance");
        // The untyped form writes each property as a bare "name": value pair with no type
        // information.
        if (null != instance.getObjectPath()) {
            jsonGenerator.write("self", generateSelf(instance.getObjectPath()));
            jsonGenerator.write("namespace", instance.getObjectPath().getNamespace());
            jsonGenerator.write("classname", instance.getClassName());
            //here we need to create the properties tag
            if (instance.getPropertyCount() > 0) {
                jsonGenerator.writeStartObject("properties");
                for (CIMProperty<?> p : instance.getProperties()) {
                    streamCIMPropertyNoType(jsonGenerator, p);
                }
                jsonGenerator.writeEnd();
            }
            jsonGenerator.writeEnd();
        } else {
            throw new IllegalArgumentException("objectpath can not be null");
        }
    }

    /**
     * This method streams the parameter into json output.
     *
     * @param jsonGenerator - not null instance of json generator which represent the http response.
     * @param parameter- the parameter to handle.
     */
    private void streamParameter(JsonGenerator jsonGenerator, CIMParameter<?> parameter) {
        jsonGenerator.writeStartObject(parameter.getName());
        streamDataType(jsonGenerator, parameter.getDataType());
        if (parameter.getQualifierCount() > 0) {
            jsonGenerator.writeStartObject("qualifiers");

            for (CIMQualifier<?> t : parameter.getQualifiers()) {
                streamCIMQualifier(jsonGenerator, t);
            }
            jsonGenerator.writeEnd();
        }
        jsonGenerator.writeEnd();
    }

    /**
     * This method writes the CIM class json representation into outputstream json output.
     *
     * @param stream - the target stream to put the json representation.
     * @param clazz  - the target class pointer to to be handled.
     */
    public void writeCIMClass(OutputStream stream, CIMClass clazz, boolean includeSelf) throws IOException {
        JsonGeneratorFactory jf = getFactory();
        // Each write method makes its own generator and only flushes it. The generator is not
        // closed, so the caller's stream stays open and is the caller's to close.
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        // This always passes true, so the includeSelf argument has no effect on the output.
        streamCIMClass(jsonGenerator, clazz, true);
        jsonGenerator.flush();
    }

    /**
     * This method writes the CIM error json representation into  outputstream json output.
     *
     * @param stream     - the target stream to put the json representation.
     * @param target     - the target original path or null if cannot to came to the target.
     * @param exception  - the exception pointer to be handled.
     * @param httpMethod - the http method which triggers this error.
     */
    public void writeCIMError(OutputStream stream, CIMObjectPath target, WBEMException exception, String httpMethod) {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        streamException(jsonGenerator, target, exception, httpMethod);
        jsonGenerator.flush();
    }

    /**
     * This method writes the CIM instance json representation into  outputstream json output.
     *
     * @param stream   - the target stream to put the json representation.
     * @param instance - the target instance pointer to to be handled.
     * @param typed    - typed or non typed, correspondingly.
     */
    public void writeCIMInstance(OutputStream stream, CIMInstance instance, boolean typed) throws IOException {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        if (typed) {
            // false marks this as top-level, which requires an object path and writes "self" and
            // "namespace".
            streamCIMInstance(jsonGenerator, instance, false, null);
        } else {
            streamNoTypedInstance(jsonGenerator, instance);
        }
        jsonGenerator.flush();
    }

    /**
     * This method writes the CIM classcollection json representation into  outputstream json output.
     *
     * @param stream   - the target stream to put the json representation.
     * @param target   - the target original path for instance target.
     * @param self     - the http request full uri.
     * @param iterator - the response iteration.
     */
    public void writeCIMClassCollection(OutputStream stream, CIMObjectPath target, String self, CloseableIterator<CIMClass> iterator) throws WBEMException {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "classcollection");
        jsonGenerator.write("self", self);
        jsonGenerator.writeStartArray("classes");
        // Classes are written as they are read from the iterator, without being collected first.
        // The iterator is not closed here.
        while (iterator.hasNext()) {
            streamCIMClass(jsonGenerator, iterator.next(), false);
        }
        jsonGenerator.writeEnd();
        jsonGenerator.writeEnd();
        jsonGenerator.flush();
    }

    /**
     * This method writes the CIM instancecollection json representation into  outputstream json output.
     *
     * @param stream              - the target stream to put the json representation.
     * @param target              - the target original path for instance target.
     * @param self                - the http request full uri.
     * @param enumerationResponse - the response iteration.
     * @param typed               - typed or non typed handling
     */
    public void writeCIMInstanceCollection(OutputStream stream, CIMObjectPath target, String self, EnumerateResponse<CIMInstance> enumerationResponse, boolean typed) throws WBEMException {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "instancecollection");
        jsonGenerator.write("self", self);
        // Instances are streamed straight from the response iterator, which is not closed here.
        CloseableIterator<CIMInstance> ci = enumerationResponse.getResponses();
        jsonGenerator.writeStartArray("instances");
        while (ci.hasNext()) {
            if (typed) {
                streamCIMInstance(jsonGenerator, ci.next(), false, null);
            } else {
                streamNoTypedInstance(jsonGenerator, ci.next());
            }
        }
        jsonGenerator.writeEnd();

        //link to the next page while the enumeration is not finished.
        if (!enumerationResponse.isEnd()) {
            String nextURI = target.getNamespace() + URISEPARATOR + "page" + URISEPARATOR + enumerationResponse.getContext();
            jsonGenerator.write("next", nextURI);
        }
        jsonGenerator.writeEnd();
        jsonGenerator.flush();
    }

    /**
     * This method writes the qualifier type json rpresentation into the output stream
     *
     * @param stream - the target stream to put the json representation.
     * @param type   - the qualifier type.
     */

    public void writeCIMQualifierType(OutputStream stream, CIMQualifierType<?> type) {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        streamCIMQualifierType(jsonGenerator, type, false);
        jsonGenerator.flush();
    }

    /**
     * This method writes the qualifier type json rpresentation into the output stream
     *
     * @param stream - the target stream to put the json representation.
     * @param target - the namepsace target
     * @param types  - the qualifier types collection.
     */

    public void writeCIMQualifierTypeCollection(OutputStream stream, CIMObjectPath target, CloseableIterator<CIMQualifierType<?>> types) {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "qualifiertypecollection");
        //get target namespace
        String uri = getEncodedNamespace(target) + "/qualifiertypes";
        jsonGenerator.write("self", uri);
        //start array.
        jsonGenerator.writeStartArray("qualifiertypes");
        while (types.hasNext()) {
            CIMQualifierType<?> qt = types.next();
            streamCIMQualifierType(jsonGenerator, qt, false);
        }
        //end array
        jsonGenerator.writeEnd();
        jsonGenerator.writeEnd();
        jsonGenerator.flush();
    }

    /**
     * This method writes the Method request to the output stream
     *
     * @param stream     - the target stream to put the json representation.
     * @param target     - the namepsace target
     * @param methodName - the method name.
     * @param args       - the iteration to argument set.
     */
    public void writeMethodRequest(OutputStream stream, CIMObjectPath target, String methodName, CIMArgument<?>[] args) {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "methodrequest");
        jsonGenerator.write("self", generateSelf(target));
        jsonGenerator.write("methodname", methodName);
        jsonGenerator.writeStartObject("parameters");
        // A null args array still writes an empty "parameters" object.
        if (null != args) {
            for (CIMArgument<?> arg : args) {
                streamCIMArgument(jsonGenerator, arg);
            }
        }
        jsonGenerator.writeEnd();
        jsonGenerator.writeEnd();
        jsonGenerator.flush();
    }

    /**
     * This method wraps json for the method response
     *
     * @param stream     - the target stream to put the json representation.
     * @param self       - the self uri to be written inside self tag.
     * @param methodName - the method name.
     * @param args       - the method arguments
     * @param value      - the return value.
     */
    public void writeMethodResponse(OutputStream stream, String self, String methodName, CIMArgument<?>[] args, Object value) {
        JsonGeneratorFactory jf = getFactory();
        JsonGenerator jsonGenerator = jf.createGenerator(stream);
        jsonGenerator.writeStartObject();
        jsonGenerator.write("kind", "methodresponse");
        jsonGenerator.write("self", self);
        jsonGenerator.write("methodname", methodName);
        jsonGenerator.writeStartObject("returnvalue");
        // The return value has no declared type, so one is inferred from its Java class.
        CIMDataType type = getTypeFromValue(value);
        streamDataType(jsonGenerator, type);
        streamCIMValue(jsonGenerator, type, value, "value");
        jsonGenerator.writeEnd();
        // Arguments are written in a "parameters" object beside "returnvalue", keyed by name. Null
        // entries are skipped, but a null args array throws.
        jsonGenerator.writeStartObject("parameters");
        for (CIMArgument<?> arg : args) {
            if (null != arg) {
                streamCIMArgument(jsonGenerator, arg);
            }
        }
        jsonGenerator.writeEnd();
        jsonGenerator.writeEnd();
        jsonGenerator.flush();
    }

    /**
     * This method return CIM data type to match value.
     *
     * @param value - the value to be calculated to return cimDatatype fr it.
     * @return the target CIM data type.
     */
    private CIMDataType getTypeFromValue(Object value) {
        // CIM unsigned wrapper types are checked first so they map to their exact CIM type.
        if (value instanceof UnsignedInteger64) {
            return CIMDataType.UINT64_T;
        }
        if (value instanceof UnsignedInteger32) {
            return CIMDataType.UINT32_T;
        }
        if (value instanceof UnsignedInteger16) {
            return CIMDataType.UINT16_T;
        }
        if (value instanceof UnsignedInteger8) {
            return CIMDataType.UINT8_T;
        }
        // Java's signed primitives map to the same-width signed CIM types. For example, a Long
        // is reported as sint64 and an Integer as sint32.
        if (value instanceof Long) {
            return CIMDataType.SINT64_T;
        }
        if (value instanceof Integer) {
            return CIMDataType.SINT32_T;
        }
        if (value instanceof Short) {
            return CIMDataType.SINT16_T;
        }
        if (value instanceof Byte) {
            return CIMDataType.SINT8_T;
        }
        if (value instanceof Float) {
            return CIMDataType.REAL32_T;
        }
        if (value instanceof Double) {
            return CIMDataType.REAL64_T;
        }

        if (value instanceof String) {
            return CIMDataType.STRING_T;
        }
        if (value instanceof  Boolean) {
            return CIMDataType.BOOLEAN_T;
        }
        if (value instanceof CIMDateTime) {
            return CIMDataType.DATETIME_T;
        }
        if (value instanceof  Character) {
            return CIMDataType.CHAR16_T;
        }
        if ( value instanceof  CIMObjectPath) {
            // A path is reported as a scalar reference type built from the path's object name.
            CIMObjectPath p = (CIMObjectPath)value;
            return new CIMDataType(p.getObjectName());
        }
        //default when the value type is not recognized.
        return CIMDataType.UINT32_T;

    }

}
