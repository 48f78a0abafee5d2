/*
 * Turns one CIM method parameter into the text of a UML parameter element. toString gathers five
 * pieces and fills the PARAMETER_METACLASS pattern with them: a direction, a type element, lower
 * and upper multiplicity elements and the inherited description. Qualifiers drive most of the
 * choices: IN and OUT set the direction, and ArrayType sets ordering and the lower bound. The data
 * type's array flag picks the type element and the upper bound, and child elements are indented
 * one tab deeper than the parameter.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMDataType;
import javax.cim.CIMParameter;

/**
 * <code/>ParameterMetaClass/</code> class represents the parameters in UML.
 *
 */

public class ParameterMetaClass extends BaseMetaClass {

    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    /**
     * The qualifier names also serve as the written direction, lowercased by getDirection into in
     * or out.
     */
    private final String IN_QUALIFIER = "IN";
    private final String OUT_QUALIFIER = "OUT";

    /**
     * ArrayType is checked in two ways: for the value Ordered by isOrdered, and for mere presence
     * by generateLowerValue.
     */
    private final String ARRAYTYPE_QUALIFIER = "ArrayType";
    private final String V_ARRAYTYPE = "Ordered";

    private CIMParameter<?> mParameter;

    private Resources mLocalResourceHandle;

    public ParameterMetaClass(CIMParameter<?> pParameter) {
        this.mParameter = pParameter;
        mName = pParameter.getName();
        mLocalResourceHandle = new Resources(BUNDLE);
    }

    public String toString(String pTabs) {
        // Parameters are always written as unique, whatever their qualifiers say.
        boolean isUnique = true;
        String direction = getDirection();
        // The type, bounds and comment elements all receive pTabs plus one tab, so they nest under
        // the parameter element written at pTabs.
        String type = generateType(pTabs + TAB);
        String lowerValue = generateLowerValue(pTabs + TAB);
        String upperValue = generateUpperValue(pTabs + TAB);
        String ownedComment = generateOwnedComment(mParameter, pTabs + TAB);
        // The arguments fill placeholders {0} to {9} in this order, so any change to the pattern's
        // placeholders must match this list.
        String ownedOperation = MessageFormat.format(mLocalResourceHandle.loadString("PARAMETER_METACLASS"), pTabs, mName,
                direction, isOrdered(), isUnique, mVisibility, type, lowerValue, upperValue, ownedComment);

        return ownedOperation;
    }

    private boolean isOrdered() {
        // This is true only for an ArrayType qualifier whose value is Ordered, so any other value,
        // or no qualifier at all, gives false.
        return mParameter.hasQualifierValue(ARRAYTYPE_QUALIFIER, V_ARRAYTYPE);
    }

    private String getDirection() {
        StringBuilder direction = new StringBuilder();
        // IN is tested before OUT, so a parameter with both set to true is written as in. A
        // parameter with neither also defaults to in, which means the result is only ever in or
        // out.
        if (mParameter.hasQualifierValue(IN_QUALIFIER, Boolean.TRUE)) {
            direction.append(IN_QUALIFIER.toLowerCase());
        } else if (mParameter.hasQualifierValue(OUT_QUALIFIER, Boolean.TRUE)) {
            direction.append(OUT_QUALIFIER.toLowerCase());
        } else {
            direction.append(IN_QUALIFIER.toLowerCase());
        }
        return direction.toString();
    }

    private String generateType(String pTabs) {
        // The element is chosen from the CIM data type alone, with no qualifier involved.
        CIMDataType dataType = mParameter.getDataType();
        return getLiteralType(dataType);
    }

    // Maps the CIM data type to the UML type element
    private String getLiteralType(CIMDataType pDataType) {
        // Boolean and String scalars point to the UML primitive types by href. Every other scalar
        // type, and every array type, refers to an id through xmi:idref, with array ids ending in
        // a double underscore.
        String DT_BOOLEAN =
                "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#Boolean\"/>";
        String DT_CHAR16 = "<type xmi:idref=\"_char16\"/>";
        String DT_STRING =
                "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#String\"/>";
        String DT_DATETIME = "<type xmi:idref=\"_datetime\"/>";
        String DT_UINT8 = "<type xmi:idref=\"_uint8\"/>";
        String DT_UINT16 = "<type xmi:idref=\"_uint16\"/>";
        String DT_UINT32 = "<type xmi:idref=\"_uint32\"/>";
        String DT_UINT64 = "<type xmi:idref=\"_uint64\"/>";
        String DT_SINT8 = "<type xmi:idref=\"_sint8\"/>";
        String DT_SINT16 = "<type xmi:idref=\"_sint16\"/>";
        String DT_SINT32 = "<type xmi:idref=\"_sint32\"/>";
        String DT_SINT64 = "<type xmi:idref=\"_sint64\"/>";
        String DT_REAL32 = "<type xmi:idref=\"_real32\"/>";
        String DT_REAL64 = "<type xmi:idref=\"_real64\"/>";

        String DT_BOOLEAN_ARRAY = "<type xmi:idref=\"_boolean__\"/>";
        String DT_CHAR16_ARRAY = "<type xmi:idref=\"_char__\"/>";
        String DT_STRING_ARRAY = "<type xmi:idref=\"_string__\"/>";
        String DT_DATETIME_ARRAY = "<type xmi:idref=\"_datetime__\"/>";
        String DT_UINT8_ARRAY = "<type xmi:idref=\"_uint8__\"/>";
        String DT_UINT16_ARRAY = "<type xmi:idref=\"_uint16__\"/>";
        String DT_UINT32_ARRAY = "<type xmi:idref=\"_uint32__\"/>";
        String DT_UINT64_ARRAY = "<type xmi:idref=\"_uint64__\"/>";
        String DT_SINT8_ARRAY = "<type xmi:idref=\"_sint8__\"/>";
        String DT_SINT16_ARRAY = "<type xmi:idref=\"_sint16__\"/>";
        String DT_SINT32_ARRAY = "<type xmi:idref=\"_sint32__\"/>";
        String DT_SINT64_ARRAY = "<type xmi:idref=\"_sint64__\"/>";
        String DT_REAL32_ARRAY = "<type xmi:idref=\"_real32__\"/>";
        String DT_REAL64_ARRAY = "<type xmi:idref=\"_real64__\"/>";
        
        // The array flag picks which switch applies to the type code. For example, a scalar uint32
        // gives DT_UINT32, while a uint32 array gives DT_UINT32_ARRAY.
        int type = pDataType.getType();
        // The empty starting value is kept only for REFERENCE codes, because every other code,
        // including unknown ones, is assigned a type element.
        String literalType = "";
        
        if (!pDataType.isArray()) {
            switch (type) {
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
            // Reference parameters produce empty type text, so no type child is written for them.
            case CIMDataType.REFERENCE:
                literalType = "";
                break;
            // Embedded objects and classes, like any code not listed, fall back to the String primitive type.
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
            switch (type) {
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
            // Arrays of embedded objects, arrays of classes and unknown codes fall back to the
            // string array type, the same way the scalar fallback uses the String primitive.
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

    private String generateLowerValue(String pTabs) {
        //For parameters with the ArrayType qualifier the lower value will be 0.
        String size = (mParameter.hasQualifier(ARRAYTYPE_QUALIFIER)) ? "0" : "1";
        // The lower bound depends only on whether an ArrayType qualifier is present, not on the
        // data type. A sint8 array without ArrayType gets 1, and a scalar carrying ArrayType gets
        // 0.
        String lowerValue = MessageFormat.format(mLocalResourceHandle.loadString("LOWER_VALUE"), pTabs, size);
        return lowerValue;
    }

    private String generateUpperValue(String pTabs) {
        String upperValue = "";
        // The same isArray test also picks the pattern. For example, a sint16 array fills
        // UPPER_VALUE_ARRAY with *, while a scalar sint16 fills UPPER_VALUE with 1.
        String size = (mParameter.getDataType().isArray()) ? "*" : "1";
        
            if(mParameter.getDataType().isArray()){
                upperValue = MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE_ARRAY"), pTabs, size);
            }
            else{
                upperValue = MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE"), pTabs, size);
            }
        return upperValue;
    }
}
