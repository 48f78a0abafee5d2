/*
 * Renders one CIM class property as an XMI fragment for a UML model. The constructor captures the
 * property, the name of its owning class and whether that class is an association. toString then
 * picks one of two shapes. A reference property of an association class becomes a member end plus
 * an owned end. Every other property becomes an owned attribute, whose type, default, multiplicity
 * and aggregation pieces come from the private generate and is helpers. Each helper reads only the
 * stored property's data type and qualifiers, so they can run in any order, and every template is
 * loaded from the resource bundle by key.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;

public class PropertyMetaClass extends BaseMetaClass
{
    /**
     * Same bundle name as the model and package types use; every key loaded below (MEMBER_END,
     * OWNED_END, PROPERTY_METACLASS, DEFAULT_VALUE, LOWER_VALUE, UPPER_VALUE, UPPER_VALUE_ARRAY,
     * AGGREGATION) must exist in it or formatting has no template to use.
     */
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    /**
     * Qualifier names looked up on the property; the three aggregation names are also written
     * verbatim into the aggregation text.
     */
    private final String WRITE_QUALIFIER = "Write";
    private final String STATIC_QUALIFIER = "Static";
    private final String ARRAYTYPE_QUALIFIER = "ArrayType";
    private final String MIN_QUALIFIER = "Min";
    private final String MAX_QUALIFIER = "Max";
    private final String AGGREGATION_QUALIFIER = "Aggregation";
    private final String AGGREGATE_QUALIFIER = "Aggregate";
    private final String COMPOSITION_QUALIFIER = "Composition";
    /**
     * ArrayType qualifier value that makes isOrdered report true.
     */
    private final String V_ARRAYTYPE = "Ordered";
    
    private final String LITERAL_NULL = "uml:LiteralNull";
    /**
     * Aggregation text for a reference that has none of the three aggregation qualifiers set to
     * true.
     */
    private final String NONE = "none";
    
    private CIMClassProperty<?> mClassProperty;
    private final String mClassName;
    /**
     * Selects the association-end branch of toString, but only for reference properties.
     */
    private final boolean mIsAssociationClass;
    private Resources mLocalResourceHandle;
    
    /**
     * mName and mVisibility are inherited fields; every property is written as public, and each
     * instance loads its own Resources handle for the bundle.
     */
    public PropertyMetaClass(CIMClassProperty<?> pClassProperty, String className, boolean isAssociationClass)
    {
        mClassName = className;
        mIsAssociationClass = isAssociationClass;
        mClassProperty = pClassProperty;
        mName = pClassProperty.getName();
        
        mLocalResourceHandle = new Resources(BUNDLE);
        
        mVisibility = "public";
    }
    
    /**
     * Returns the XMI text for this property; pTabs indents the outer elements and one extra tab
     * indents nested pieces such as the owned comment, type and bounds.
     */
    public String toString(String pTabs)
    {
        StringBuffer ownedAttribute = new StringBuffer("");
        // Fixed for every non-association property: never derived, always unique.
        boolean isDerived = false;
        boolean isUnique = true;

        String tabs = pTabs + "\t";
        String ownedComment = generateOwnedComment(mClassProperty, tabs);
        
        // Reference properties of an association class are written as association ends
        if (mIsAssociationClass && (CIMDataType.REFERENCE == mClassProperty.getDataType().getType()))
        {
            // The end's id is the owning class name and the property name joined by a dot, e.g.
            // class CIM_Foo and property Antecedent give CIM_Foo.Antecedent; the same string is
            // passed to both templates.
            ownedAttribute.append(MessageFormat.format(mLocalResourceHandle.loadString("MEMBER_END"),
                pTabs,
                mClassName + "." + mClassProperty.getName()));

            // The owned end also receives the owning class name, the referenced class name taken
            // from the data type, and the owned comment.
            ownedAttribute.append(MessageFormat.format(mLocalResourceHandle.loadString("OWNED_END"),
                pTabs,
                mClassName + "." + mClassProperty.getName(), 
                mClassName, 
                mClassProperty.getDataType().getRefClassName(),
                ownedComment));
        }
        else
        {
            String type = generateType(tabs);
            String defaultValue = generateDefaultValue(tabs);
            String lowerValue = generateLowerValue(tabs);
            String upperValue = generateUpperValue(tabs);
            String aggregation = generateAggregation();
            
            // Arguments are positional, so their order must match placeholders {0} to {13} of the
            // PROPERTY_METACLASS template; MessageFormat writes the booleans as true or false,
            // while isReadOnly and isStatic supply ready-made attribute text or an empty string.
            ownedAttribute.append(MessageFormat.format(mLocalResourceHandle.loadString("PROPERTY_METACLASS"),
                pTabs, 
                mName,
                mVisibility,
                isDerived,
                isReadOnly(),
                isStatic(),
                isOrdered(),
                isUnique, 
                aggregation,
                type,
                defaultValue,
                lowerValue,
                upperValue,
                ownedComment));
        }
        return ownedAttribute.toString();
    }

    /**
     * A property is read-only unless its Write qualifier is true, so a missing Write qualifier and
     * Write set to false both produce the isReadOnly attribute.
     */
    private String isReadOnly()
    {
        if (!mClassProperty.hasQualifierValue(WRITE_QUALIFIER, Boolean.TRUE))
        {
            return " isReadOnly=\"true\"";
        }
        return "";
    }

    /**
     * Reference properties are never marked static; other properties get the attribute only when
     * their Static qualifier is true.
     */
    private String isStatic()
    {
        if (mClassProperty.getDataType().getType() != CIMDataType.REFERENCE)
        {
            if(mClassProperty.hasQualifierValue(STATIC_QUALIFIER, Boolean.TRUE))
            {
        	    return " isStatic=\"true\"";
    	    }
        }
        
        return "";
    }

    /**
     * True only for a non-reference property whose ArrayType qualifier equals Ordered; any other
     * ArrayType value, or none, gives false.
     */
    private boolean isOrdered()
    {
        if (mClassProperty.getDataType().getType() != CIMDataType.REFERENCE)
        {
            return mClassProperty.hasQualifierValue(ARRAYTYPE_QUALIFIER, V_ARRAYTYPE);
        }
        
        return false;
    }

    /**
     * Prefixes the type element with the caller's indentation; for a reference the literal is
     * empty, so only the tabs remain.
     */
    private String generateType(String pTabs)
    {
        CIMDataType dataType = mClassProperty.getDataType();
        String literalType = pTabs + getLiteralType(dataType);
        return literalType;
    }
    
    /**
     * Maps a CIM data type to a UML type element, with one switch for scalars and one for arrays.
     * Boolean and string scalars point by href at UML primitive types; every other scalar, and
     * every array, points by xmi:idref at an id such as _uint8 or _uint8__. References map to an
     * empty string, while OBJECT, CLASS and any unlisted type fall back to the string form, scalar
     * or array.
     */
    private String getLiteralType(CIMDataType pDataType)
    {
        final String DT_BOOLEAN = "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#Boolean\"/>";
        final String DT_CHAR16 = "<type xmi:idref=\"_char16\"/>";
        final String DT_STRING = "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#String\"/>";
        final String DT_DATETIME = "<type xmi:idref=\"_datetime\"/>";
        final String DT_UINT8 = "<type xmi:idref=\"_uint8\"/>";
        final String DT_UINT16 = "<type xmi:idref=\"_uint16\"/>";
        final String DT_UINT32 = "<type xmi:idref=\"_uint32\"/>";
        final String DT_UINT64 = "<type xmi:idref=\"_uint64\"/>";
        final String DT_SINT8 = "<type xmi:idref=\"_sint8\"/>";
        final String DT_SINT16 = "<type xmi:idref=\"_sint16\"/>";
        final String DT_SINT32 = "<type xmi:idref=\"_sint32\"/>";
        final String DT_SINT64 = "<type xmi:idref=\"_sint64\"/>";
        final String DT_REAL32 = "<type xmi:idref=\"_real32\"/>";
        final String DT_REAL64 = "<type xmi:idref=\"_real64\"/>";
        
        final String DT_BOOLEAN_ARRAY = "<type xmi:idref=\"_boolean__\"/>";
        final String DT_CHAR16_ARRAY = "<type xmi:idref=\"_char__\"/>";
        final String DT_STRING_ARRAY = "<type xmi:idref=\"_string__\"/>";
        final String DT_DATETIME_ARRAY = "<type xmi:idref=\"_datetime__\"/>";
        final String DT_UINT8_ARRAY = "<type xmi:idref=\"_uint8__\"/>";
        final String DT_UINT16_ARRAY = "<type xmi:idref=\"_uint16__\"/>";
        final String DT_UINT32_ARRAY = "<type xmi:idref=\"_uint32__\"/>";
        final String DT_UINT64_ARRAY = "<type xmi:idref=\"_uint64__\"/>";
        final String DT_SINT8_ARRAY = "<type xmi:idref=\"_sint8__\"/>";
        final String DT_SINT16_ARRAY = "<type xmi:idref=\"_sint16__\"/>";
        final String DT_SINT32_ARRAY = "<type xmi:idref=\"_sint32__\"/>";
        final String DT_SINT64_ARRAY = "<type xmi:idref=\"_sint64__\"/>";
        final String DT_REAL32_ARRAY = "<type xmi:idref=\"_real32__\"/>";
        final String DT_REAL64_ARRAY = "<type xmi:idref=\"_real64__\"/>";
           
        int type = pDataType.getType();
        String literalType = "";
        
        // isArray alone picks the switch, so a uint8 scalar yields the _uint8 idref and a uint8
        // array yields _uint8__.
        if (!pDataType.isArray())
        {
            switch(type)
            {
                case CIMDataType.UINT8:
                    literalType = DT_UINT8;
                    break;
                case CIMDataType.SINT8:
                    literalType = DT_SINT8;
                    break;
                case CIMDataType.UINT16:
                    literalType = DT_UINT16;
                    break;
                case CIMDataType.SINT16:
                    literalType = DT_SINT16;
                    break;
                case CIMDataType.UINT32:
                    literalType = DT_UINT32;
                    break;
                case CIMDataType.SINT32:
                    literalType = DT_SINT32;
                    break;
                case CIMDataType.UINT64:
                    literalType = DT_UINT64;
                    break;
                case CIMDataType.SINT64:
                    literalType = DT_SINT64;
                    break;
                case CIMDataType.STRING:
                    literalType = DT_STRING;
                    break;
                case CIMDataType.BOOLEAN:
                    literalType = DT_BOOLEAN;
                    break;       
                case CIMDataType.REAL32:
                    literalType = DT_REAL32;
                    break;
                case CIMDataType.REAL64:
                    literalType = DT_REAL64;
                    break;
                case CIMDataType.DATETIME:
                    literalType = DT_DATETIME;
                    break;
                case CIMDataType.CHAR16:
                    literalType = DT_CHAR16;
                    break;
                case CIMDataType.REFERENCE:
                    literalType = "";
                    break;
                case CIMDataType.OBJECT:
                    literalType = DT_STRING;
                    break;
                case CIMDataType.CLASS:
                    literalType = DT_STRING;
                    break;
                default:
                    literalType = DT_STRING;
                    break;
            }
        }
        else
        {
            switch(type)
            {
                case CIMDataType.UINT8:
                    literalType = DT_UINT8_ARRAY;
                    break;
                case CIMDataType.SINT8:
                    literalType = DT_SINT8_ARRAY;
                    break;
                case CIMDataType.UINT16:
                    literalType = DT_UINT16_ARRAY;
                    break;
                case CIMDataType.SINT16:
                    literalType = DT_SINT16_ARRAY;
                    break;
                case CIMDataType.UINT32:
                    literalType = DT_UINT32_ARRAY;
                    break;
                case CIMDataType.SINT32:
                    literalType = DT_SINT32_ARRAY;
                    break;
                case CIMDataType.UINT64:
                    literalType = DT_UINT64_ARRAY;
                    break;
                case CIMDataType.SINT64:
                    literalType = DT_SINT64_ARRAY;
                    break;
                case CIMDataType.STRING:
                    literalType = DT_STRING_ARRAY;
                    break;
                case CIMDataType.BOOLEAN:
                    literalType = DT_BOOLEAN_ARRAY;
                    break;       
                case CIMDataType.REAL32:
                    literalType = DT_REAL32_ARRAY;
                    break;
                case CIMDataType.REAL64:
                    literalType = DT_REAL64_ARRAY;
                    break;
                case CIMDataType.DATETIME:
                    literalType = DT_DATETIME_ARRAY;
                    break;
                case CIMDataType.CHAR16:
                    literalType = DT_CHAR16_ARRAY;
                    break;
                case CIMDataType.REFERENCE:
                    literalType = "";
                    break;
                case CIMDataType.OBJECT:
                    literalType = DT_STRING_ARRAY;
                    break;
                case CIMDataType.CLASS:
                    literalType = DT_STRING_ARRAY;
                    break;
                default:
                    literalType = DT_STRING_ARRAY;
                    break;
            }
        }
        
        return literalType;
    }

    /**
     * Returns an empty string when the property has no value, so no default element is written;
     * otherwise the value is written with the property's own type element from getLiteralType.
     */
    private String generateDefaultValue(String pTabs)
    {
        String defaultValue = "";

        Object propertyValue = mClassProperty.getValue();
        if (null != propertyValue)
        {
            String dataType = LITERAL_NULL;
            dataType = getLiteralType(mClassProperty.getDataType());
            // Double quotes are stripped from the value's text so it fits inside the quoted value
            // attribute, e.g. the text "on" becomes on.
            propertyValue = propertyValue.toString().replaceAll("\"", "");

            String value = "";
            if (!dataType.equalsIgnoreCase(LITERAL_NULL))
            {
                value = " value=\"" + propertyValue + "\"";
            }
            
            defaultValue = MessageFormat.format(mLocalResourceHandle.loadString("DEFAULT_VALUE"),
                pTabs, 
                dataType, 
                value);
            
        }

        return defaultValue;
    }

    /**
     * Lower bound: a reference takes its Min qualifier value, or 0 when Min is absent; any other
     * property gets 0 when it has an ArrayType qualifier of any value, else 1, so a plain uint32
     * gives 1 and a uint32 array with ArrayType Ordered gives 0.
     */
    private String generateLowerValue(String pTabs)
    {
        Object value = null;
        
        if (mClassProperty.getDataType().getType() == CIMDataType.REFERENCE)
        {
            value = mClassProperty.getQualifierValue(MIN_QUALIFIER);
            if (null == value)
            {
                value = "0";
            }
        }
        else
        {
            value = (mClassProperty.hasQualifier(ARRAYTYPE_QUALIFIER))?"0":"1";
        }
        
        String lowerValue = MessageFormat.format(mLocalResourceHandle.loadString("LOWER_VALUE"),
            pTabs, 
            value);
        
        return lowerValue;
    }

    /**
     * Upper bound: a reference takes its Max qualifier value, or * when Max is absent; other
     * properties get * for arrays and 1 for scalars. Arrays and references use the
     * UPPER_VALUE_ARRAY template and scalars use UPPER_VALUE, e.g. a scalar string gives 1 through
     * UPPER_VALUE and a reference with no Max gives * through UPPER_VALUE_ARRAY.
     */
    private String generateUpperValue(String pTabs)
    {
        String upperValue = "";
        
        Object value = null;
        
        if (mClassProperty.getDataType().getType() == CIMDataType.REFERENCE)
        {
            value = mClassProperty.getQualifierValue(MAX_QUALIFIER);
            if (null == value)
            {
                value = "*";
            }
        }
        else
        {
            value = (mClassProperty.getDataType().isArray())?"*":"1";
        }
        
        if (mClassProperty.getDataType().isArray() || (mClassProperty.getDataType().getType() == CIMDataType.REFERENCE))
        {
            upperValue = MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE_ARRAY"),
                pTabs, 
                value);
        }
        else
        {
            upperValue = MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE"),
                pTabs, 
                value);
        }
        return upperValue;
    }

    /**
     * Only reference properties get aggregation text; every other property returns an empty string
     * for that argument. The name of each of Aggregation, Aggregate and Composition whose
     * qualifier is true is appended in that order, and none is used when no qualifier is true,
     * e.g. a reference with Composition true formats AGGREGATION with Composition.
     */
    private String generateAggregation()
    {
        String aggregation = "";

        if (mClassProperty.getDataType().getType() == CIMDataType.REFERENCE)
        {
            StringBuffer aggregationBuf = new StringBuffer();
            boolean hasAggregation = false;

            if (mClassProperty.hasQualifierValue(AGGREGATION_QUALIFIER, Boolean.TRUE))
            {
                aggregationBuf.append(AGGREGATION_QUALIFIER);
                hasAggregation = true;
            }
            if (mClassProperty.hasQualifierValue(AGGREGATE_QUALIFIER, Boolean.TRUE))
            {
                aggregationBuf.append(AGGREGATE_QUALIFIER);
                hasAggregation = true;
            }
            if (mClassProperty.hasQualifierValue(COMPOSITION_QUALIFIER, Boolean.TRUE))
            {
                aggregationBuf.append(COMPOSITION_QUALIFIER);
                hasAggregation = true;
            }
            if (!hasAggregation)
            {
                aggregationBuf.append(NONE);
            }

            aggregation = MessageFormat.format(mLocalResourceHandle.loadString("AGGREGATION"), 
                aggregationBuf.toString());
        }
        
        return aggregation;
    }
    
}
