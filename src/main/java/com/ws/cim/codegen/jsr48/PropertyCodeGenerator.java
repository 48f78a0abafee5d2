/*
 * Generates the Java source pieces of a wrapper class for one CIM class: property-name constants,
 * serialVersionUID, version and key constants, Values/ValueMap enums, and, when the inherited
 * class type is "Client", a constructor plus a getter and setter per property. The constructor
 * first fills private lists through addConstants and addClassConstructor. The set* overrides then
 * copy those lists into the inherited collections, so the copies must come after the filling.
 * Anything a caller adds later through the public add methods reaches only the private lists,
 * which are exposed by getMethodList, getImportList and getEnums. Generated code is built as
 * strings, with "\n" and tabs as indentation.
 */
package com.ws.cim.codegen.jsr48;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaEnums;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.java.JavaMethodVariable;
import com.ws.utilities.Resources;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;

/***************************************************************************
 * Generates the property name constants, accessors and enums of a CIM class.
 */
public class PropertyCodeGenerator extends AbstractCodeGenerator {
    /**
     * Base name of the resource bundle that addSetter reads to get the CIMDataType expression
     * passed to setPropertyValue.
     */
    private final String RESOURCE_BUNDLE = "com.ws.cim.codegen.jsr48.CodeGenerator";
    /**
     * Loaded once per generator and used only by addSetter.
     */
    private final Resources mResourceBundleHandle;
    private final CIMClass mClass;
    /**
     * Staging lists. The set* overrides copy them into the inherited collections at the end of the
     * constructor.
     */
    private final ArrayList<JavaDataMember> mClassMember;
    private final ArrayList<JavaMethod> mMethodList;
    private final ArrayList<String> mImportList;
    private final ArrayList<JavaDataConstant> mDataConstant;
    /**
     * Filled only by addValuesEnum and addValueMapEnum. It is never copied into an inherited
     * collection, so callers read it through getEnums.
     */
    private final ArrayList<JavaEnums> mEnums;

    /**
     * The order of calls matters. Constants, setters and getters are generated first, and the
     * constructor is then inserted at index 0 of the method list. Only after that do setMethods
     * and setConstants copy the lists, so every generated member is in place before the copy.
     */
    public PropertyCodeGenerator(CIMClass pClass) {
        this.mClass = pClass;
        this.mClassMember = new ArrayList<JavaDataMember>();
        this.mDataConstant = new ArrayList<JavaDataConstant>();
        this.mMethodList = new ArrayList<JavaMethod>();
        this.mImportList = new ArrayList<String>();
        this.mEnums = new ArrayList<JavaEnums>();
        this.mResourceBundleHandle = new Resources(RESOURCE_BUNDLE);

        // Adds serialVersionUID, then the version and key constants, then one CPN_ constant per
        // local property. For a Client class it also adds getClassVersion, getKeyPropertyNames and
        // the accessors to mMethodList.
        addConstants();
        /**
         * set Imports for the class
         */
        setImports();
        /**
         * Add constructor to the class list
         */
        addClassConstructor();
        /**
         * set data members of the class
         */
        setDataMembers();
        /**
         * set the constants of the class
         */
        setConstants();
        /**
         * set the methods of the class
         */
        setMethods();
    }

    /**
     * Copies the imports gathered so far. Since this runs before addClassConstructor, ordering
     * only matters for imports that addClassConstructor adds through the one-argument setImports.
     */
    @Override
    public void setImports() {
        if (mImportList != null) {
            mImports.addAll(mImportList);
        }
    }

    @Override
    public void setMethods() {
        // Runs last in the constructor, so the Client constructor and all accessors are already in
        // mMethodList when they are copied.
        if (mMethodList != null) {
            mMethods.addAll(mMethodList);
        }
    }

    @Override
    public void setDataMembers() {
        if (mClassMember != null) {
            mDataMembers.addAll(mClassMember);
        }
    }

    @Override
    public void setConstants() {
        // Copies the constants in the order addConstants produced them: serialVersionUID first,
        // then version, keys and property names.
        mDataConstants.addAll(mDataConstant);
    }

    /**
     * Returns the live list, not a copy. Methods added after construction appear here but not in
     * the inherited mMethods.
     */
    public ArrayList<JavaMethod> getMethodList() {
        return this.mMethodList;
    }

    public ArrayList<String> getImportList() {
        return mImportList;
    }

    /**
     * Empty until a caller invokes addValuesEnum or addValueMapEnum, since the constructor calls
     * neither.
     */
    public ArrayList<JavaEnums> getEnums() {
        return mEnums;
    }

    /**
     * adds a class constructor to the list of methods for the java class that will get modeled
     */
    private void addClassConstructor() {
        // Exact, case-sensitive match on the inherited class type. Every other type gets no
        // generated constructor.
        if (mClassType.equals("Client")) {
            setImports("javax.wbem.client.WBEMClient");

            ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
            argList.add(new JavaArgument(false, "pWBEMClient", "WBEMClient"));
            argList.add(new JavaArgument(false, "pCIMInstance", "CIMInstance"));

            ArrayList<String> bodyLines = new ArrayList<String>();
            // The generated constructor passes both arguments to super, then branches on whether
            // the client's toString contains "WSManClient". That branch chooses between
            // typeConversion and setCIMInstance on the instance.
            bodyLines.add("super(pWBEMClient, pCIMInstance);");
            bodyLines.add("\n\t\tif ((pWBEMClient.toString()).contains(\"WSManClient\")){");
            bodyLines.add("\n\t\t\ttypeConversion(pCIMInstance);");
            bodyLines.add("\n\t\t} else {");
            bodyLines.add("\n\t\t\tsetCIMInstance(pCIMInstance);");
            bodyLines.add("\n\t\t}");

            String comment = "Class constructor initialize data members. \n \n@param pWBEMClient " +
                    "\tHandle to the WBEMClient. \n@param pCIMInstance \tHandle to the CIMInstance being managed.";
            JavaMethodBody body = new JavaMethodBody(null, bodyLines);
            String className = mClass.getName();
            JavaMethod constructor = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC,
                    false, null, className, argList, null, body.toString());
            // Index 0 places the constructor ahead of the getClassVersion, getKeyPropertyNames and
            // accessor methods that addConstants already added.
            mMethodList.add(0, constructor);
        }
    }

    /**
     * creates a string representing an array of values for property definitions
     *
     * @param array - array of values
     * @param type  - Internal conversion type of the array
     * @return - String representing the array of values.
     */
    public String getArrayValues(Object[] array, int type) {
        // For DATETIME each element goes to identifyDateTime, which may add an import. If no type
        // branch matches, the element is skipped but the separator is still added.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for (int i = 0; i < array.length; i++) {
            // Numbers, booleans, datetimes, references and classes become constructor calls, for
            // example UINT8 with {5} gives "{new X(5)}", where X is DATATYPE[UINT8]. STRING or
            // OBJECT is wrapped in double quotes, CHAR16 in single quotes. -1 and NULL stop the
            // loop, which leaves a bare "{" plus "}" or a partial list.
            if ((type >= CIMDataType.UINT8 && type < CIMDataType.STRING) || (type > CIMDataType.STRING && type < CIMDataType.CHAR16)
                    || type == CIMDataType.REFERENCE || type == CIMDataType.CLASS) {
                if (type == CIMDataType.DATETIME) {
                    sb.append("new " + this.identifyDateTime(array[i].toString()) + "(\"" + array[i] + "\")");
                } else {
                    sb.append("new " + CodeGeneratorConstants.DATATYPE[type] + "(" + array[i] + ")");
                }
            } else if (type == CIMDataType.STRING || type == CIMDataType.OBJECT) {
                sb.append("\"");
                sb.append(array[i]);
                sb.append("\"");
            } else if (type == CIMDataType.CHAR16) {
                sb.append("'");
                sb.append(array[i]);
                sb.append("'");
            } else if (type == -1 || type == CIMDataType.NULL) {
                // The break skips the separator, so a -1 or NULL type always returns "{}".
                break;
            }
            if (i < array.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("}");

        return sb.toString().trim();
    }

    /**
     * Classifies a CIM datetime string by its punctuation and returns the javax.cim class name to
     * construct, registering the matching import. The ':' test comes first, so a string with both
     * ':' and a sign is treated as an interval. A string with neither returns "" and registers no
     * import.
     */
    public String identifyDateTime(String pDateTime) {
        String dateTime = "";
        if (pDateTime.contains(":")) {
            dateTime = "CIMDateTimeInterval";
            this.setImports("javax.cim.CIMDateTimeInterval");
        } else if (pDateTime.contains("-") || pDateTime.contains("+")) {
            dateTime = "CIMDateTimeAbsolute";
            this.setImports("javax.cim.CIMDateTimeAbsolute");
        }
        return dateTime;
    }

    public String identifyDataType(CIMClassProperty<?> pProperty) {
        String dataType = "";
        // The raw CIM type code indexes DATATYPE directly, so that table must cover every code a
        // property can carry.
        int index = pProperty.getDataType().getType();
        // A DATETIME property with no value is not classified, so it falls back to DATATYPE[DATETIME].
        if (index == CIMDataType.DATETIME && pProperty.getValue() != null) {
            dataType = this.identifyDateTime(pProperty.getValue().toString());
        } else {
            dataType = CodeGeneratorConstants.DATATYPE[index];
        }
        return dataType;
    }

    /**
     * Builds a public void set<Name> method and appends it to mMethodList. For a scalar STRING
     * property "Name", the body reads "if (pName == null || pName.isEmpty()){ throw new
     * IllegalArgumentException(); } setPropertyValue(CPN_NAME, <type expr>, pName);". Here <type
     * expr> is the bundle text for the Java type.
     */
    public void addSetter(String pName, CIMDataType pType, boolean pIsDeprecated, boolean pHasValueValueMap,
                          boolean pIsStatic) {
        ArrayList<String> throwsList = new ArrayList<String>();
        ArrayList<String> body = new ArrayList<String>();
        throwsList.add("IllegalArgumentException");

        ArrayList<JavaArgument> argumentList = new ArrayList<JavaArgument>();
        // The CIM type code picks the Java type, and arrays get "[]" appended, so a UINT16 array
        // becomes DATATYPE[UINT16] + "[]".
        String dType = CodeGeneratorConstants.DATATYPE[pType.getType()];
        if (pType.isArray()) {
            dType = dType + "[]";
        }
        String paramName = "p" + pName;
        argumentList.add(new JavaArgument(false, paramName, dType));
        // CHAR16 compares against the NUL character '\0', in the branch below.
        String quote = "'\\0'";
        String otherCondition = "";
        // STRING also rejects an empty array or an empty string. A CHAR16 scalar compares with
        // '\0', and all other types check only for null.
        if (pType.getType() == CIMDataType.STRING) {
            if (pType.isArray()) {
                otherCondition = " || " + paramName + ".length == 0";
            } else {
                otherCondition = " || " + paramName + ".isEmpty()";
            }
        } else if (pType.getType() == CIMDataType.CHAR16 && !pType.isArray()) {
            otherCondition = " || " + paramName + " == " + quote;
        }

        body.add("if (" + paramName + " == null" + otherCondition + "){");
        body.add("\n\t\t\tthrow new IllegalArgumentException();");
        body.add("\n\t\t}");
        String dataType = "";
        // The bundle text for the Java type is the CIMDataType expression. For references it is a
        // MessageFormat pattern whose {0} is replaced with the referenced class name.
        if (pType.getType() == CIMDataType.REFERENCE) {
            dataType =
                    MessageFormat.format(mResourceBundleHandle.loadString(dType), pType.getRefClassName());
        } else {
            dataType = mResourceBundleHandle.loadString(dType);
        }
        // The CPN_ name is built with the same upper-casing as addPropertyNameConstants, so the
        // setter refers to the constant generated for the same property.
        body.add("\n\t\tsetPropertyValue(CPN_" + pName.toUpperCase() + ", " + dataType + ", " + paramName + ");");
        String comment =
                "Sets the " + pName + " property. \n \n@param p" + pName + " \n\t\t\t" + "Sets the value of the " +
                        pName + " property." + " \n \n@throws IllegalArgumentException - If the argument passed " +
                        "is illegal or inappropriate.";
        if (pIsDeprecated) {
            comment += " \n \n@deprecated";
        }
        this.setImports("javax.cim.CIMDataType");
        mMethodList.add(new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "set" +
                pName, argumentList, throwsList, new JavaMethodBody(null, body).toString()));
    }

    /**
     * Builds a public get<Name> method that casts the instance's property value, looked up by the
     * CPN_ constant, to the property's Java type. For a property "Caption" whose DATATYPE entry is
     * T, the body is "return (T)mCimInstance.getPropertyValue(CPN_CAPTION);". Arrays cast to T[].
     */
    public void addGetter(String pPropName, CIMDataType pDataType, boolean pIsDeprecated, boolean pIsStatic) {
        ArrayList<String> body = new ArrayList<String>();
        String dtype = CodeGeneratorConstants.DATATYPE[pDataType.getType()];
        if (pDataType.isArray()) {
            dtype = dtype + "[]";
        }
        body.add("return (" + dtype + ")mCimInstance.getPropertyValue(CPN_" + pPropName.toUpperCase() + ");");
        String comment = "Gets the " + pPropName + " property. \n \n@return \tThe value of the " + pPropName +
                " property.";
        if (pIsDeprecated) {
            comment += " \n \n@deprecated";
        }
        mMethodList.add(new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, dtype, "get" +
                pPropName, null, null, new JavaMethodBody(null, body).toString()));
    }

    /**
     * Turns a qualifier string into an identifier fragment by replacing every character outside
     * ASCII letters and digits with '_'. The length stays the same. For example "Not Applicable"
     * becomes "Not_Applicable", "In-Service" becomes "In_Service", and an empty string stays
     * empty.
     */
    private String replaceIdentifiers(String pString) {
        StringBuffer oRet = new StringBuffer(pString);
        if (oRet != null) {
            for (int i = 0; i < pString.length(); i++) {
                if ((oRet.charAt(i) >= 'A' && oRet.charAt(i) <= 'Z') || (oRet.charAt(i) >= 'a'
                        && oRet.charAt(i) <= 'z') || (oRet.charAt(i) >= '0' && oRet.charAt(i) <= '9')) {
                } else {
                    oRet.setCharAt(i, '_');

                }
            }
        }
        return oRet.toString();
    }

    /**
     * Builds the constant declarations for one Values or ValueMap enum. Constant names always come
     * from Values, so both enums of a property share the same names. Only the initializer differs:
     * the Values text, or the ValueMap entry wrapped in a constructor of the property's Java type.
     * A property with neither qualifier yields an empty list.
     */
    private ArrayList<String> addEnumConstants(CIMClassProperty<?> pProperty, boolean pIsValues) {
        ArrayList<String> enumConstants = new ArrayList<String>();
        String name = pProperty.getName();
        String prefix = pIsValues ? "VALUE_" : "VALUEMAP_";
        String dataType =
                pIsValues ? "String" : CodeGeneratorConstants.DATATYPE[pProperty.getDataType().getType()];
        String[] valueMap = null, values = null;

        // When only one of the two qualifiers exists, its array stands in for the other, so the
        // names and the initializers come from the same strings.
        if (pProperty.hasQualifier("ValueMap")) {
            valueMap = (String[]) pProperty.getQualifier("ValueMap").getValue();
            if (!pProperty.hasQualifier("Values")) {
                values = (String[]) pProperty.getQualifier("ValueMap").getValue();
            }
        }
        if (pProperty.hasQualifier("Values")) {
            values = (String[]) pProperty.getQualifier("Values").getValue();
            if (!pProperty.hasQualifier("ValueMap")) {
                valueMap = (String[]) pProperty.getQualifier("Values").getValue();
            }
        }
        ArrayList<String> varNameMonitor = new ArrayList<String>();

        if (null != valueMap && null != values) {
            // The loop runs over ValueMap, so Values must have at least as many entries; otherwise
            // values[i] throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < valueMap.length; i++) {
                String propertyStr = replaceIdentifiers(values[i]);
                propertyStr = propertyStr.toUpperCase();
                String init;
                if (pIsValues) {
                    init = values[i];
                } else {
                    init = valueMap[i];
                }

                // Make duplicate constant names unique by appending the value map entry
                if (varNameMonitor.contains(propertyStr)) {
                    String valueMapText = valueMap[i];
                    valueMapText = valueMapText.replaceAll("\\.", "_");
                    propertyStr = propertyStr + "_" + valueMapText;
                }

                varNameMonitor.add(propertyStr);

                // Example for property "Status" with Values "OK" and ValueMap "2": the Values enum
                // gets STATUSVALUE_OK("OK"). The ValueMap enum gets STATUSVALUEMAP_OK(new T("2")),
                // where T is the DATATYPE entry, unless that entry is "String".
                if (dataType.equals("String")) {
                    enumConstants.add(name.toUpperCase() + prefix + propertyStr + "(" + "\"" + init + "\")");
                } else {
                    enumConstants.add(name.toUpperCase() + prefix + propertyStr + "(" + "new " + dataType + "" +
                            "(" + "\"" + init + "\"" + "))");
                }
            }

        }
        varNameMonitor = null;
        return enumConstants;
    }

    /**
     * Produces the private enum constructor named <property>Values or <property>ValueMap, matching
     * the enum names used by addValuesEnum and addValueMapEnum. It takes one argument and stores
     * it in the field of the same name. Both the body and the method are flagged as enum members.
     */
    private JavaMethod addEnumConstructor(String pName, boolean pIsValues, String pDataType) {
        JavaMethod method = null;
        ArrayList<String> body = new ArrayList<String>();
        ArrayList<JavaArgument> argumentList = new ArrayList<JavaArgument>();
        String suffix = pIsValues ? "Values" : "ValueMap";
        String argument = pIsValues ? "value" : "valueMap";
        String bodyContent = pIsValues ? "\tthis.value = value;" : "\tthis.valueMap = valueMap;";

        argumentList.add(new JavaArgument(false, argument, pDataType));
        body.add(bodyContent);
        JavaMethodBody methodBody = new JavaMethodBody(null, body);
        methodBody.setInEnum(true);
        method = new JavaMethod("Constructor for the enum.", JavaCodeWriterConstants.TYPE
                .PRIVATE,
                false, null, pName + suffix, argumentList, null, methodBody.toString());
        method.setInEnum(true);
        return method;
    }

    private JavaMethod addEnumMethod(String pComment, String pName, ArrayList<JavaArgument> pArguments,
                                     ArrayList<JavaMethodVariable> pMethodVariables, ArrayList<String> pBody,
                                     String pReturnType, boolean pIsStatic) {
        JavaMethod method = null;
        ArrayList<JavaArgument> argumentList = pArguments;
        ArrayList<String> body = new ArrayList<String>();
        // Copies the caller's lines so the caller may clear and reuse its list. addValueMapEnum
        // relies on this when it rebuilds its body for the second getValueMap.
        body.addAll(pBody);
        JavaMethodBody methodBody = new JavaMethodBody(pMethodVariables, body);
        methodBody.setInEnum(true);
        method = new JavaMethod(pComment, JavaCodeWriterConstants.TYPE.PUBLIC,
                pIsStatic, pReturnType, pName, argumentList, null,
                methodBody.toString());
        method.setInEnum(true);
        return method;
    }

    /**
     * Every enum gets exactly one private field of this kind, named "value" or "valueMap", which
     * its constructor assigns.
     */
    private JavaDataMember addEnumDataMember(String pMemberName, String pDataType) {
        JavaDataMember member = null;
        member =
                new JavaDataMember("Holds the data of the enum instance.",
                        JavaCodeWriterConstants.TYPE.PRIVATE, false,
                        false, pDataType, pMemberName, null);
        member.setInEnum(true);
        return member;
    }

    /**
     * Appends an enum <property>Values to mEnums. Each constant carries its Values text in a
     * String field that toString returns. No other part of the generated class is changed.
     */
    public void addValuesEnum(CIMClassProperty<?> pProperty) {
        ArrayList<JavaDataMember> dataMembers = new ArrayList<JavaDataMember>();
        ArrayList<JavaMethod> methods = new ArrayList<JavaMethod>();

        ArrayList<String> body = new ArrayList<String>();

        String name = pProperty.getName();

        JavaDataMember member = addEnumDataMember("value", "String");
        JavaMethod constructor = addEnumConstructor(name, true, "String");
        body.add("\treturn this.value;");
        JavaMethod toStringMethod = addEnumMethod("Returns the data of the enum in String",
                "toString", null, null,
                body, "String", false);

        dataMembers.add(member);
        methods.add(constructor);
        methods.add(toStringMethod);

        mEnums.add(new JavaEnums(pProperty.getName() + " Values enum", pProperty.getName() + "Values",
                JavaCodeWriterConstants.TYPE.PUBLIC, addEnumConstants(pProperty, true), dataMembers,
                methods));
    }

    /**
     * Appends an enum <property>ValueMap to mEnums. Constants hold the ValueMap entry as the
     * property's Java type. The enum has an instance getValueMap() and a static
     * getValueMap(pValue). The static one scans values() with equals and returns the matching
     * entry, or null when nothing matches.
     */
    public void addValueMapEnum(CIMClassProperty<?> pProperty) {
        ArrayList<JavaDataMember> dataMembers = new ArrayList<JavaDataMember>();
        ArrayList<JavaMethod> methods = new ArrayList<JavaMethod>();
        ArrayList<JavaMethodVariable> methodVariable = new ArrayList<JavaMethodVariable>();
        ArrayList<JavaArgument> argument = new ArrayList<JavaArgument>();
        ArrayList<String> body = new ArrayList<String>();

        String dataType = CodeGeneratorConstants.DATATYPE[pProperty.getDataType().getType()];
        String name = pProperty.getName();

        JavaDataMember member = addEnumDataMember("valueMap", dataType);
        JavaMethod constructor = addEnumConstructor(name, false, dataType);
        body.add("\treturn this.valueMap;");
        JavaMethod getValueMap = addEnumMethod("Returns the data of the enum in String",
                "getValueMap", null, null,
                body, dataType, false);

        argument.add(new JavaArgument(false, "pValue", dataType));
        // The local is initialized to null in the generated code, so an unmatched pValue returns
        // null rather than throwing.
        JavaMethodVariable oRet = new JavaMethodVariable(false, dataType, "oRet", "null");
        methodVariable.add(oRet);

        // Reuses the list after the instance getter was built from it. This is possible because
        // addEnumMethod copied the earlier lines.
        body.clear();
        body.add("\t\t\tfor(" + name + "ValueMap vMap : " + name + "ValueMap.values()){");
        body.add("\n\t\t\t\tif(vMap.getValueMap().equals(pValue)){");
        body.add("\n\t\t\t\t\toRet = vMap.getValueMap();");
        body.add("\n\t\t\t\t\tbreak;");
        body.add("\n\t\t\t\t}");
        body.add("\n\t\t\t}");
        body.add("\n\t\t\treturn " + oRet.getName() + ";");
        String comment =
                "Checks if the given value is equivalent to one of the value of the ValueMap enum. \n \n@param " +
                        "pValue \t\t\tThe value to be checked.";
        JavaMethod getOverridenGetValueMap = addEnumMethod(comment, "getValueMap", argument,
                methodVariable, body, dataType,
                true);

        dataMembers.add(member);
        methods.add(constructor);
        methods.add(getValueMap);
        methods.add(getOverridenGetValueMap);

        mEnums.add(new JavaEnums(pProperty.getName() + " ValueMap enum", pProperty.getName() + "ValueMap",
                JavaCodeWriterConstants.TYPE.PUBLIC, addEnumConstants(pProperty, false), dataMembers,
                methods));
    }

    /**
     * Adds a serialVersionUID constant of type long with value 1L. It is called first, so it leads
     * the constant list.
     */
    public void addSerializableConstant() {
        String comment = "Required data constant for java";
        mDataConstant.add(new JavaDataConstant(comment, JavaCodeWriterConstants.TYPE.PRIVATE, true, true,
                "long",
                "serialVersionUID", "1L"));
    }

    /**
     * Only for a Client class whose CIM class carries a Version qualifier. The qualifier value is
     * emitted between double quotes as the mClassVersion constant, and a getClassVersion method
     * returns it.
     */
    private void addVersionConstant() {
        if (mClassType.equals("Client") && mClass.hasQualifier("Version")) {
            String comment = "String representation of the version of this CIM class.";
            this.mDataConstant.add(new JavaDataConstant(comment, JavaCodeWriterConstants.TYPE.PRIVATE, true,
                    true, "String", "mClassVersion",
                    "\"" + this.mClass.getQualifier("Version").getValue() + "\""));
            comment = "Gets the version for this class. \n \n@return \tThe version information for this " +
                    "class";
            ArrayList<String> body = new ArrayList<String>();
            body.add("return mClassVersion;");
            mMethodList.add(new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "String",
                    "getClassVersion", null, null, new JavaMethodBody(null, body).toString()));
        }
    }

    public String getPropertyDescription(CIMClassProperty<?> pProp) {
        StringBuffer description = new StringBuffer();
        String[] deprecatedValues;
        if (pProp.hasQualifier("Description")) {
            description.append(pProp.getQualifierValue("Description"));
            if (pProp.hasQualifier("Deprecated")) {
                description.append(" \n \n@deprecated\t");

                deprecatedValues = (String[]) pProp.getQualifier("Deprecated").getValue();
                for (int i = 0; i < deprecatedValues.length; i++) {
                    description.append(deprecatedValues[i]);
                    if (i < deprecatedValues.length - 1) {
                        description.append(",");
                    }
                }
            }
        }
        return description.toString();
    }

    /**
     * Only for a Client class with at least one key. The key names are emitted as a String[]
     * constant mKeys, followed by a getKeyPropertyNames method returning it.
     */
    private void addClassKeyConstant() {
        if (mClassType.equals("Client")) {
            String comment = "String array of the key properties of this CIM class.";
            if (mClass.getKeys().length > 0) {
                CIMClassProperty<?>[] prop = mClass.getKeys();
                String[] valueArr = new String[prop.length];
                int ctr = 0;
                for (CIMClassProperty<?> p : prop) {
                    valueArr[ctr] = p.getName();
                    ctr++;
                }
                // Passing STRING makes getArrayValues quote each name. Keys Name and
                // CreationClassName become {"Name", "CreationClassName"}.
                mDataConstant.add(new JavaDataConstant(comment, JavaCodeWriterConstants.TYPE.PRIVATE,
                        true, true, "String[]", "mKeys",
                        this.getArrayValues(valueArr, CIMDataType.STRING)));

                comment = "Gets the key property names for this class. \n \n@return \tThe names of the key " +
                        "properties for this class";

                ArrayList<String> body = new ArrayList<String>();
                body.add("return mKeys;");
                mMethodList.add(new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "String" +
                        "[]", "getKeyPropertyNames", null, null, new JavaMethodBody(null, body).toString()));
            }
        }
    }

    /**
     * The order here fixes the order of constants and of the methods added before the constructor
     * is inserted at the front.
     */
    public void addConstants() {
        addSerializableConstant();
        addVersionConstant();
        addClassKeyConstant();
        addPropertyNameConstants();
    }

    /**
     * For each property declared locally, not propagated from a superclass, this adds a String
     * constant CPN_<NAME> holding the property name, plus an import for its type when getImport
     * returns one. Client classes also get a setter and getter, unless the CIM class already
     * defines a method of that name.
     */
    public void addPropertyNameConstants() {
        CIMClassProperty<?>[] properties = mClass.getProperties();
        CIMMethod<?> setMethod, getMethod;
        if (properties != null && properties.length > 0) {
            for (CIMClassProperty<?> property : properties) {
                // Propagated properties are skipped, so inherited properties get no constant or
                // accessors here.
                if (!property.isPropagated()) {
                    String propName = property.getName();
                    String varName = "CPN_" + propName.toUpperCase();
                    String comment = "Holds the string value for the " + propName +
                            " property name";
                    boolean hasValueValueMap = false, isDeprecated = false;
                    if (property.hasQualifier("Deprecated")) {
                        isDeprecated = true;
                    }
                    int index = property.getDataType().getType();
                    // The type code decides the import, so several properties of one type can add
                    // the same import string more than once.
                    if (getImport(index) != "") {
                        this.mImportList.add(this.getImport(index));
                    }

                    mDataConstant.add(new JavaDataConstant(comment, JavaCodeWriterConstants.TYPE.PRIVATE,
                            true, true, "String", varName, "\"" + propName + "\""));

                    if (mClassType.equals("Client")) {
                        // The lookup uses the exact, case-sensitive name "set" + property name. A
                        // CIM method with that name suppresses the generated setter, and the same
                        // rule holds for the getter.
                        setMethod = mClass.getMethod("set" + propName);
                        if (setMethod == null) {
                            // hasValueValueMap is still false here, since nothing in this loop
                            // sets it.
                            addSetter(propName, property.getDataType(), isDeprecated, hasValueValueMap, false);
                        }

                        getMethod = mClass.getMethod("get" + propName);
                        if (getMethod == null) {
                            addGetter(propName, property.getDataType(), isDeprecated, false);
                        }
                    }
                }
            }
        }
    }

}
