package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;

import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

/**
 * Builds the function list and global data members for one CMPI provider C source file, generated
 * from a single CIMClass. All generation runs eagerly in the constructor, so the getters only hand
 * back lists that are already filled.
 */
public class C_SourceFileGenerator {

    private final ArrayList<CFunction> mFunctionList;

    private final ArrayList<CDataMember> mDataMember;

    private final CIMClass mCIMClass;

    public C_SourceFileGenerator(CIMClass pCIMClass) {
        this.mCIMClass = pCIMClass;

        this.mFunctionList = new ArrayList<CFunction>();

        // Used to store the globel data members
        this.mDataMember = new ArrayList<CDataMember>();

        // Generate all functions of the source file
        this.setFunctions();

        // DataMember to store the globel
        // Handle to CMPI Broker
        this.setDataMember();
    }

    /** Add the model specific functions */
    private void setFunctions() {
        // Create the instance of all required classes
        InstanceMIGenerator instanceMI = new InstanceMIGenerator(this.mCIMClass);
        IndicationMIGenerator indicationMI = new IndicationMIGenerator(this.mCIMClass);
        AssociationMIGenerator associationMI = new AssociationMIGenerator(this.mCIMClass);
        MethodMIGenerator metohdMI = new MethodMIGenerator(this.mCIMClass);

        // Create the helper functions
        this.addCreateEmptyClassStructure();
        this.addFreeStructure();
        this.addGetTypeAsCMPIArray();
        this.addGetCMPIArrayAsType();
        this.addIsPropertyPresent();
        this.addGetSinglePath();
        this.addGetSingleInstance();

        // Start adding function to the function list
        this.mFunctionList.addAll(instanceMI.getFunctions());
        this.mFunctionList.addAll(indicationMI.getFunctions());

        // Association functions are generated only for association classes, and the same test
        // below adds the association MI.
        if (this.mCIMClass.isAssociation()) {
            this.mFunctionList.addAll(associationMI.getFunctions());
        }

        // Method functions are added only when the class declares at least one method, and the
        // same test below adds the method MI.
        if (this.mCIMClass.getMethodCount() > 0) {
            this.mFunctionList.addAll(metohdMI.getCIMClassFunctions());
            this.mFunctionList.addAll(metohdMI.getFunctions());
        }

        // Create the MI Function
        this.mFunctionList.add(instanceMI.createInstanceMI());
        this.mFunctionList.add(indicationMI.createIndicationMI());

        if (this.mCIMClass.isAssociation()) {
            this.mFunctionList.add(associationMI.createAssociationMI());
        }

        if (this.mCIMClass.getMethodCount() > 0) {
            this.mFunctionList.add(metohdMI.createMethodMI());
        }
    }

    /** Add the model specific data members */
    private void setDataMember() {
        // Create the handle to CMPI Broker
        String comment = "Handle to the CMPI Broker";

        // adding model data member to the list
        this.mDataMember.add(new CDataMember(comment, JavaCodeWriterConstants.TYPE.DEFAULT, true, true,
                                             "CMPIBroker", "*gBroker", "NULL"));
    }

    /** Returns the model specific methods */
    public ArrayList<CFunction> getFunctions() {
        // This returns the live list, so changes made by callers show up in the generated output.
        return this.mFunctionList;
    }

    /** Returns the model specific data members */
    public ArrayList<CDataMember> getDataMembers() {
        return this.mDataMember;
    }

    /**
     * Generates code for the createXXX function
     */
    private void addCreateEmptyClassStructure() {
        // CXXX * createXXX(CMPIStatus *pStatus);
        // This function allocates memory and returns a pointer
        // to a single instance of XXXStructure,
        // if the calloc fails it returns NULL.
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // Arguments
        arguments.add(new CArgument(false, " * pStatus", "CMPIStatus"));

        // Create method content
        bText.add(this.mCIMClass.getName() + " *ret = NULL;");
        // calloc zeroes the struct, so pointer members start as NULL and counts start at zero. The
        // generated free function relies on this to skip unset members.
        bText.add("ret = calloc(1, sizeof(" + this.mCIMClass.getName() + "));");

        // On failure, NULL is returned and the status is set to failed through gBroker, so gBroker
        // must be set before this is called.
        bText.add("if (ret != NULL) {");
        bText.add("CMSetStatus(pStatus, CMPI_RC_OK);");
        bText.add("}else {");
        bText.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
        bText.add("\"Insf. Memory to allocate " + this.mCIMClass.getName() + "\");");
        bText.add("}");

        bText.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "Creates a single " + this.mCIMClass.getName()
                + " structure in memory." + "It *MUST* be freed by the caller, e.g. call free"
                + this.mCIMClass.getName();
        CFunction method = new CFunction(comment, true, this.mCIMClass.getName() + " *", "create"
                + this.mCIMClass.getName(), arguments, body.toString());
        this.mFunctionList.add(method);
    }

    /**
     * Generates code for the freeXXX function
     */
    private void addFreeStructure() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // Arguments
        arguments.add(new CArgument(false, "*poMA", this.mCIMClass.getName()));

        // Create method content
        bText.add("if(poMA != NULL) {");

        for (CIMClassProperty<?> prop : this.mCIMClass.getProperties()) {
            // CDATATYPE is indexed by the CIM type code. The pointer-typed entries below decide
            // which members own heap memory.
            String type = CodeGeneratorConstants.CDATATYPE[prop.getDataType().getType()];
            boolean isArray = prop.getDataType().isArray();

            // The three branches below are mutually exclusive. Arrays of pointers free each
            // element and then the block, other arrays free only the block, and pointer scalars
            // free the single pointer. Non-pointer scalars need nothing.
            if ((type.equalsIgnoreCase("char*") || type.equalsIgnoreCase("CMPIObjectPath*") || type
                    .equalsIgnoreCase("CMPIDateTime*"))
                    && isArray) {
                // Elements are freed only when mNumberOf is above zero, so that count must match
                // the number of allocated elements.
                bText.add("if(poMA->m" + prop.getName() + " != NULL"
                        + "&& poMA->mNumberOf" + prop.getName() + " > 0) {");
                bText.add("int index = 0;");
                bText.add("for(index = 0; index < poMA->mNumberOf" + prop.getName()
                        + "; index++) {");
                bText.add("free(poMA->m" + prop.getName() + "[index]);");
                bText.add("}");
                bText.add("free(poMA->m" + prop.getName() + ");");
                bText.add("}");
            }

            if (!(type.equalsIgnoreCase("char*") || type.equalsIgnoreCase("CMPIObjectPath*") || type
                    .equalsIgnoreCase("CMPIDateTime*"))
                    && isArray) {
                bText.add("if(poMA->m" + prop.getName() + " != NULL) {");
                bText.add("free(poMA->m" + prop.getName() + ");");
                bText.add("}");
            }

            if ((type.equalsIgnoreCase("char*") || type.equalsIgnoreCase("CMPIObjectPath*") || type
                    .equalsIgnoreCase("CMPIDateTime*"))
                    && !isArray) {
                bText.add("if(poMA->m" + prop.getName() + " != NULL) {");
                bText.add("free(poMA->m" + prop.getName() + ");");
                bText.add("}");
            }
        }

        bText.add("}");

        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "Frees memory associated with the " + this.mCIMClass.getName();
        CFunction method = new CFunction(comment, true, "void", "free" + this.mCIMClass.getName(),
                arguments, body.toString());
        this.mFunctionList.add(method);
    }

    /**
     * Used to find the array type for the data type
     * 
     * @param pDataType
     * @return String
     */
    public static String getArrayType(CIMDataType pDataType) {
        // CDATATYPE and the CIM type code must agree with the table indexed in getCMPIType.
        int typeIndex = pDataType.getType();
        String type = CodeGeneratorConstants.CDATATYPE[typeIndex];

        // Create unsigned int Array or signed int Array
        String arrayType = pDataType.toString().toUpperCase() + "Array";

        if (type.equalsIgnoreCase("char*")) {
            arrayType = "CharArray";
        }

        if (type.equalsIgnoreCase("CMPIObjectPath*")) {
            arrayType = "CMPIObjectPathArray";
        }

        return arrayType;
    }

    /**
     * Used to determine the cmpi type for CMPI get/set API's where a type string would be appropriate
     * 
     * @param pDataType
     * @return String
     */
    protected static String getCMPIType(CIMDataType pDataType) {
        String cmpiType = pDataType.toString();

        // For CIMObjectPaths the CMPI API needs the last three characters of the
        // type name.
        // And yes, you have to watch out for any spaces in the class name
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()]
                .equalsIgnoreCase("CIMObjectPath")) {
            cmpiType = cmpiType.trim();
            // This keeps the last three characters of the trimmed type name. For example, "abc
            // ref" becomes "ref". A trimmed name shorter than three characters makes substring
            // throw StringIndexOutOfBoundsException.
            cmpiType = cmpiType.substring(cmpiType.length() - 3, cmpiType.length());
            cmpiType = cmpiType.toLowerCase();
        }
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("String")) {
            // CMPI Type is chars
            cmpiType = "chars";
        }
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMDateTime")) {
            // CMPI Type is dateTime
            cmpiType = "dateTime";
        }
        return cmpiType;
    }

    /**
     * Used to determine the cmpi type for CMPIValue where a type parameter would be appropriate i.e. CMSetProperty()
     * 
     * @param pDataType
     * @return String
     */
    protected static String getCMPIValue(CIMDataType pDataType) {
        String cmpiValue = pDataType.toString();

        // For CIMObjectPaths the CMPI API needs the last three characters of the
        // type name.
        // And yes, you have to watch out for any spaces in the class name
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()]
                .equalsIgnoreCase("CIMObjectPath")) {
            cmpiValue = cmpiValue.trim();
            cmpiValue = cmpiValue.substring(cmpiValue.length() - 3, cmpiValue.length());
            cmpiValue = cmpiValue.toLowerCase();
        }
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("String")) {
            // CMPI Value property is known as chars
            cmpiValue = "chars";
        }
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMDateTime")) {
            // CMPI Type is dateTime
            cmpiValue = "dateTime";
        }
        // This check comes last, so any array type maps to "array" even after the String, dateTime
        // or reference rules above have run. CMPIValue holds every array in its single array
        // member.
        if (pDataType.isArray()) {
            // CMPI Type is array
            cmpiValue = "array";
        }
        return cmpiValue;
    }

    /**
     * Generates a getCMPIArrayAsXXXArray function for every array parameter
     * of the class methods.
     */
    public void addGetCMPIArrayAsType() {
        // This emits one converter for each element type of the array parameters, whatever their
        // direction.
        ArrayList<Integer> typeList = new ArrayList<Integer>();
        for (CIMMethod<?> methods : this.mCIMClass.getMethods()) {
            for (CIMParameter<?> param : methods.getParameters()) {
                if (!param.getDataType().isArray() || typeList.contains(param.getDataType().getType())) {
                    continue;
                }
                typeList.add(param.getDataType().getType());

                ArrayList<CArgument> arguments = new ArrayList<CArgument>();

                // Arguments of the function
                arguments.add(new CArgument(false, "*pArray", "CMPIArray"));
                arguments.add(new CArgument(false, " pNumberOfElements", "CMPICount"));
                arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));

                // Contents of the function
                ArrayList<String> bText = new ArrayList<String>();

                int type = param.getDataType().getType();
                // CMPITYPE is indexed by the CIM type code, so it must cover every value getType
                // can return.
                bText.add(CodeGeneratorConstants.CMPITYPE[type] + "* ret = NULL;");

                // Verify the input array
                bText.add("if (pArray != NULL && pNumberOfElements != 0) {");

                // Allocate memory to store array
                bText.add("ret = calloc(pNumberOfElements,sizeof("
                        + CodeGeneratorConstants.CMPITYPE[type] + "));");

                // Initialize the index
                bText.add("int index = 0;");

                // Walk over the array and extract elements from array one by one
                bText.add("for (index = 0;");
                // The loop stops at the first element whose fetch leaves a non-OK status. The
                // caller then gets a partly filled array together with that status.
                bText.add("(pStatus->rc == CMPI_RC_OK) && (index < pNumberOfElements);");
                bText.add("index++) {");
                bText.add("CMPIData data = CMGetArrayElementAt(pArray,index,pStatus);");
                String cmpiType = C_SourceFileGenerator.getCMPIType(param.getDataType());

                // CMPI uses "string" instead of "chars"
                if (cmpiType.equalsIgnoreCase("chars")) {
                    cmpiType = "string";
                }
                bText.add("ret[index] = data.value." + cmpiType + ";");

                bText.add("/* Error will be caught by for loop and returned to the caller */");
                bText.add("}");

                // Array was NULL
                bText.add("} else {");
                bText.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
                bText.add("\"Passed in array was NULL\");");
                bText.add("}");

                bText.add("return ret;");

                CFunctionBody body = new CFunctionBody(null, bText);
                String comment = "Converts the passed in CMPI array into a native C array.";

                // Strip the pointer from CMPIString* for the function name
                String name = CodeGeneratorConstants.CMPITYPE[type]
                        .equals("CMPIString*") ? CodeGeneratorConstants.CMPITYPE[type].substring(0,
                                                                                                 CodeGeneratorConstants.CMPITYPE[type]
                                                                                                         .length() -
                                                                                                         1)
                        : CodeGeneratorConstants.CMPITYPE[type];

                CFunction method = new CFunction(comment, true, CodeGeneratorConstants.CMPITYPE[type] +
                        "*",
                                                 "getCMPIArrayAs" + name + "Array", arguments,
                                                 body.toString());

                this.mFunctionList.add(method);
            }
        }
    }

    /**
     * Generates code for the getXXXAsCMPIArray functions, the first time we see a
     * new type of array we add the function representing its conversion.
     */
    private void addGetTypeAsCMPIArray() {
        ArrayList<String> dataTypeList = new ArrayList<String>();

        String dataType = "";

        // For property
        for (CIMClassProperty<?> prop : this.mCIMClass.getProperties()) {
            dataType = CodeGeneratorConstants.DATATYPE[prop.getDataType().getType()];
            // Deduplication is keyed on the DATATYPE name, so each element type gets one
            // converter. Properties and OUT parameters share the same list, so a type already seen
            // on a property is not emitted again for a parameter.
            if (prop.getDataType().isArray() && (!dataTypeList.contains(dataType))) {
                dataTypeList.add(dataType);
                this.addGetTypeAsCMPIArray(prop.getDataType());
            }
        }

        // In case of method
        for (CIMMethod<?> method : this.mCIMClass.getMethods()) {
            for (CIMParameter<?> param : method.getParameters()) {
                dataType = CodeGeneratorConstants.DATATYPE[param.getDataType().getType()];
                // Only OUT parameters are converted here, because only values returned to the
                // broker need a native-to-CMPI array conversion.
                if (param.hasQualifierValue("OUT", true)) {
                    if (param.getDataType().isArray() && (!dataTypeList.contains(dataType))) {
                        dataTypeList.add(dataType);
                        this.addGetTypeAsCMPIArray(param.getDataType());
                    }
                }
            }
        }
    }

    /**
     * Generates the getXXXAsCMPIArray function for the given data type
     * 
     * @param pDataType CIMDataType
     */
    private void addGetTypeAsCMPIArray(CIMDataType pDataType) {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // getType Array As CMPIArray
        // Arguments
        int typeIndex = pDataType.getType();
        arguments.add(new CArgument(false, "pArray",
                                    CodeGeneratorConstants.CDATATYPE[typeIndex] + "*"));
        arguments.add(new CArgument(false, " pNumberOfElements", "size_t"));
        arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));

        // The call to CMNewArray needs the type in a CMPI dataType
        // So get the CMPI dataType
        String cmpiArrayType = C_SourceFileGenerator.getCMPIType(pDataType);

        bText.add("CMPIArray *ret = NULL;");
        // A NULL array or a zero count yields a NULL result with a failed status. No CMPIArray is
        // created in that case.
        bText.add("if (pArray != NULL && pNumberOfElements != 0) {");
        bText.add("int index = 0;");
        // The CMPI array type constant is CMPI_, then the getCMPIType string, then "A". For
        // example, the string "x" gives CMPI_xA.
        bText.add("ret = CMNewArray(gBroker, pNumberOfElements, CMPI_" + cmpiArrayType +
                "A, pStatus);");
        bText.add("for (index = 0;");
        // Conversion stops at the first failed CMNewArray or CMSetArrayElementAt call, and the
        // array built so far is returned.
        bText.add("(pStatus->rc == CMPI_RC_OK) && (index < pNumberOfElements);");
        bText.add("index++) {");
        bText.add("CMPIValue val;");
        // A datetime element is held as a binary ULONGLONG, so it is made into a CMPIDateTime first
        String element = "pArray[index]";
        if (C_SourceFileGenerator.getCMPIType(pDataType).equals("dateTime")) {
            element = "CMNewDateTimeFromBinary(gBroker, pArray[index], 0, pStatus)";
        }
        bText.add("val." + C_SourceFileGenerator.getCMPIType(pDataType) + "= " + element + ";");
        bText.add("*pStatus = CMSetArrayElementAt(ret, index, &val, CMPI_" +
                C_SourceFileGenerator.getCMPIType(pDataType) + ");");
        bText.add(" /* Error will be caught by for loop and returned to caller */");
        bText.add("}");

        bText.add("} else {");
        bText.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
        bText.add("\"Passed in array was NULL\");");
        bText.add("}");

        bText.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "Converts the passed in native C array into a CMPI array";
        // The '*' sits in the name rather than the return type, so the generated signature reads
        // CMPIArray *getXAsCMPIArray.
        CFunction method = new CFunction(comment, true, "CMPIArray", "*get" +
                C_SourceFileGenerator.getArrayType(pDataType) + "AsCMPIArray", arguments,
                                         body.toString());
        this.mFunctionList.add(method);
    }

    /**
     * Generates code for the getSinglePath function, which creates and returns
     * a single object path of the XXX. Note that the only valid properties in
     * the path are the key properties, ie those properties with the KEY qualifier.
     */
    private void addGetSinglePath() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // CMPIObjectPath *getSinglePath(CMPIBroker * pBrk,
        // CMPIStatus * pStatus,
        // CMPIObjectPath *pNamespace,
        // CPCI_XXX * poMA);
        // Arguments of the function
        arguments.add(new CArgument(true, "*pBrk", "CMPIBroker"));
        arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
        arguments.add(new CArgument(true, "*pNamespace", "CMPIObjectPath"));
        arguments.add(new CArgument(true, "*poMA", this.mCIMClass.getName()));

        // The Method body
        bText.add("CMPIObjectPath * path = NULL;");
        bText.add("CMPIString *nsString ="
                + " CMGetNameSpace(pNamespace, pStatus);");
        bText.add("const char *ns = CMGetCharsPtr(nsString, pStatus);");
        bText.add("/* Create a new object path */");
        // The class constant name is CCN_ followed by the uppercased class name, and key property
        // constants are CPN_ followed by the uppercased property name.
        bText.add("path = " + "CMNewObjectPath(pBrk, ns, " + "CCN_" +
                this.mCIMClass.getName().toUpperCase() + ", pStatus);");

        // Each key is added only while the status is still OK. The path is returned even after a
        // failure, so callers must check pStatus.
        for (CIMClassProperty<?> key : this.mCIMClass.getKeys()) {
            bText.add("if (pStatus->rc == CMPI_RC_OK) {");

            String cmpiType = C_SourceFileGenerator.getCMPIType(key.getDataType());

            // Array keys take the array form of the CMPI type constant by adding "A".
            if (key.getDataType().isArray()) {
                cmpiType += "A";
            }
            bText.add("*pStatus = " + "CMAddKey(path, CPN_" +
                    key.getName().toUpperCase() + ",(" +
                    C_SourceFileGenerator.getCMPIValue(key.getDataType()) + " *) poMA->m" +
                    key.getName() + ", CMPI_" + cmpiType + ");");
            bText.add("}");
        }

        bText.add("return path;");

        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "Create an object path for the " + this.mCIMClass.getName();
        CFunction method = new CFunction(comment, true, "CMPIObjectPath", "*getSinglePath",
                arguments, body.toString());
        this.mFunctionList.add(method);
    }

    /**
     * Generates code for the getSingleInstance function, which creates and
     * returns a single instance of XXX.
     */
    private void addGetSingleInstance() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // CMPIInstance * getSingleInstance(CMPIBroker * pBrk,
        // CMPIStatus * pStatus,
        // CMPIObjectPath *pNamespace,
        // CPCI_XXX * poMA,
        // char ** pProps);
        // Arguments of the function
        arguments.add(new CArgument(true, "*pBrk", "CMPIBroker"));
        arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
        arguments.add(new CArgument(true, "*pNamespace", "CMPIObjectPath"));
        arguments.add(new CArgument(true, "*poMA", this.mCIMClass.getName()));
        arguments.add(new CArgument(true, "**pProps", "char"));

        // The Method body
        bText.add("CMPIObjectPath * path = NULL;");
        bText.add("CMPIInstance * inst = NULL;");
        bText.add("/* Make a new instance representing the object */");
        // Every later step is nested under an OK status. On failure the instance is returned as
        // far as it was built, possibly NULL.
        bText.add("inst = " + "CMNewInstance(pBrk, pNamespace, pStatus);");

        bText.add("if(pStatus->rc == CMPI_RC_OK) {");
        bText.add("/* each instance needs an object path embedded in it */");
        bText.add("path = " + "getSinglePath(pBrk, " + "pStatus, pNamespace, poMA);");

        bText.add("if(pStatus->rc == CMPI_RC_OK) {");
        bText.add("/* Set the instance object path */");
        bText.add("*pStatus = " + "CMSetObjectPath(inst, path);");
        bText.add("/* Set the session instance ID */");

        // Key values are copied from the embedded object path instead of the struct, so instance
        // keys always match the path.
        for (CIMClassProperty<?> key : this.mCIMClass.getKeys()) {
            bText.add("if(pStatus->rc == CMPI_RC_OK && isPropertyPresent(" + "CPN_" +
                    key.getName().toUpperCase() + ",pProps)) {");

            bText.add("CMPIData data;");
            bText.add("/*");
            bText.add("Since we already have added this property to the embedded");
            bText.add("object path just get it from the ObjectPath and add it to the instance.");
            bText.add("*/");
            String cmpiType = C_SourceFileGenerator.getCMPIType(key.getDataType());

            // For the CMPI type constant in CMSetProperty, string keys use CMPI_string rather than
            // CMPI_chars.
            if (cmpiType.equalsIgnoreCase("chars")) {
                cmpiType = "string";
            }

            if (key.getDataType().isArray()) {
                cmpiType += "A";
            }

            bText.add("data = CMGetKey(path, CPN_" + key.getName().toUpperCase() +
                    ", pStatus );");

            bText.add("if(pStatus->rc == CMPI_RC_OK) {");
            bText.add("*pStatus = CMSetProperty(inst,CPN_" + key.getName().toUpperCase() +
                    ", &data.value, CMPI_" + cmpiType + ");");
            bText.add("}");

            bText.add("}");
        }

        bText.add("");
        bText.add("/* process non-key property */");

        // Key properties were handled above. Each non-key property is set only while the status is
        // OK and the property passes the pProps filter.
        for (CIMClassProperty<?> prop : this.mCIMClass.getProperties()) {
            if (!prop.isKey()) {
                bText.add("if(pStatus->rc == CMPI_RC_OK && isPropertyPresent(CPN_" +
                        prop.getName().toUpperCase() + ",pProps)) {");

                String cmpiType = C_SourceFileGenerator.getCMPIType(prop.getDataType());
                String value = cmpiType;

                // For arrays, the value member switches to "array" and the type constant gets the
                // "A" suffix.
                if (prop.getDataType().isArray()) {
                    cmpiType += "A";
                    value = "array";
                }

                // A non-array string member is passed straight through as the CMPIValue pointer.
                // It skips the local CMPIValue copy used below.
                if (CodeGeneratorConstants.DATATYPE[prop.getDataType().getType()]
                        .equalsIgnoreCase("String") &&
                        !prop.getDataType().isArray()) {
                    bText.add("/* set the value in the instance */");
                    bText.add("*pStatus = CMSetProperty(" + "inst," + "CPN_" +
                            prop.getName().toUpperCase() + "," +
                            "(CMPIValue*)poMA->m" + prop.getName() + ", " + "CMPI_" + cmpiType +
                            ");");
                } else {

                    // use the value of poMA->mProperty by default
                    String getValue = "poMA->m" + prop.getName();

                    // array types will be converted into the appropriate CMPI Array type
                    if (prop.getDataType().isArray()) {
                        // Arrays are wrapped by the getXAsCMPIArray helper named through
                        // getArrayType. That helper is emitted only for property and OUT parameter
                        // types seen in addGetTypeAsCMPIArray.
                        getValue = "get" +
                                C_SourceFileGenerator.getArrayType(prop.getDataType()) +
                                "AsCMPIArray(" + getValue + ", poMA->mNumberOf" + prop.getName() +
                                ", pStatus)";
                    }

                    // Use the CMNewDateTimeFromBinary function to get a new CMPIDateTime if we're dealing with a
                    // scalar dateTime type
                    if (cmpiType.contains("dateTime") && !prop.getDataType().isArray()) {
                        // The dateTime member is passed to CMNewDateTimeFromBinary with 0 as the
                        // third argument.
                        getValue = "CMNewDateTimeFromBinary(pBrk,poMA->m" + prop.getName() +
                                ", 0, pStatus)";
                    }

                    bText.add("/* Create a CMPIValue object to store the value */");
                    bText.add("CMPIValue val;");
                    bText.add("/* copy value into the CMPIValue object */");
                    bText.add("val." + value + " = " + getValue + ";");

                    bText.add("/* set the value in the instance */");
                    bText.add("*pStatus = CMSetProperty(" + "inst," + "CPN_" +
                            prop.getName().toUpperCase() +
                            ", &val, " + "CMPI_" + cmpiType + ");");
                }
                bText.add("}");
            }
        }

        // These close the two OK-status blocks opened after CMNewInstance and after getSinglePath.
        bText.add("}");
        bText.add("}");
        bText.add("return inst;");

        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "Returns a single instance of " + this.mCIMClass.getName();
        CFunction method = new CFunction(comment, true, "CMPIInstance", "*" + "getSingleInstance",
                arguments, body.toString());
        this.mFunctionList.add(method);
    }

    /**
     * Generates code for the isPropertyPresent function, which tells whether
     * the specified property is present in the specified property list.
     */

    private void addIsPropertyPresent() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // CMPIBoolean isPropertyPresent(const char *pName, char **pList);
        arguments.add(new CArgument(true, "*pName", "char"));
        arguments.add(new CArgument(true, "**pList", "char"));

        bText.add("CMPIBoolean found = 0;");

        bText.add("/* If the property list filter is empty, return true */ ");
        // A NULL list means no filter is applied, so every property counts as present.
        bText.add("if (NULL == pList) {");
        bText.add("found = 1;");
        bText.add("} else {");
        // The list must end with a NULL entry, since only that entry stops the scan.
        bText.add("while(NULL != *pList) {");
        bText.add("/* Property names are case sensitve */");
        // strcasecmp compares without regard to case.
        bText.add("if(0 == strcasecmp(pName,*pList)) {");
        bText.add("found = 1;");
        bText.add("break;");
        bText.add("}");
        bText.add("pList++;");
        bText.add("}");
        bText.add("}");

        bText.add("return found;");

        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "Search if the property is present in the property list";
        CFunction method = new CFunction(comment, true, "CMPIBoolean", "isPropertyPresent",
                arguments, body.toString());
        this.mFunctionList.add(method);
    }
}
