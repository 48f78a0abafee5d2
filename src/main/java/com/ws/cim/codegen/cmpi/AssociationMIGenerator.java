/*
 * Builds the C functions of a CMPI association provider for one CIM class. The constructor fills a
 * list with four static stub operations, associators, associatorNames, references and
 * referenceNames, plus a static associationCleanup. getFunctions hands out that list, so a writer
 * such as CCodeWriter can print their prototypes and definitions. createAssociationMI builds, on
 * each call and outside that list, the exported factory, whose function table refers to those five
 * functions by name. The class name is read as each function is built, for its comment, the
 * table's name string and the factory's name.
 */
package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

import javax.cim.CIMClass;

/**
 * Builds the association MI of a class's CMPI provider: its functions, which the broker calls
 * through the function table, and the factory that the header declares,
 * &lt;Class&gt;_Create_AssociationMI. Like InstanceMIGenerator and IndicationMIGenerator, every
 * function is a stub for the provider writer to complete.
 */
class AssociationMIGenerator {
    /**
     * Filled once by the constructor; getFunctions returns this list itself, not a copy, so
     * anything a caller adds lands here too.
     */
    private ArrayList<CFunction> mFunctionList;
    private CIMClass mCIMClass;

    public AssociationMIGenerator(CIMClass pCIMClass) {
        mCIMClass = pCIMClass;
        mFunctionList = new ArrayList<CFunction>();
        // Runs only after mCIMClass is set, because every add method reads the class name.
        setFunctions();
    }

    public ArrayList<CFunction> getFunctions() {
        return mFunctionList;
    }

    /**
     * The order of these calls is the order the functions appear in the generated file; the names
     * they use must stay the ones listed in the function table of createAssociationMI.
     */
    private void setFunctions() {
        addAssociators();
        addAssociatorNames();
        addReferences();
        addReferenceNames();
        addCleanup();
    }

    /** The arguments every association function starts with. */
    private ArrayList<CArgument> commonArguments() {
        // A new list on each call, so each operation can append its own arguments without touching
        // another function's list.
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        // The MI pointer is the only non-const argument here: it prints as "CMPIAssociationMI
        // *pMI", while the others print as, for example, "const CMPIContext *pCtx".
        arguments.add(new CArgument(false, "*pMI", "CMPIAssociationMI"));
        arguments.add(new CArgument(true, "*pCtx", "CMPIContext"));
        arguments.add(new CArgument(true, "*pRslt", "CMPIResult"));
        arguments.add(new CArgument(true, "*pPath", "CMPIObjectPath"));
        return arguments;
    }

    private void addFunction(String pComment, String pName, ArrayList<CArgument> pArguments) {
        ArrayList<String> bText = new ArrayList<String>();
        bText.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
        bText.add("/*");
        bText.add("TODO - IMPLEMENT FUNCTION");
        bText.add("*/");
        bText.add("return ret;");
        // No declarations are passed, and CFunctionBody indents each statement one tab inside the
        // braces.
        CFunctionBody body = new CFunctionBody(null, bText);
        // Each operation is static, so CCodeWriter writes its prototype ahead of all the
        // definitions.
        mFunctionList.add(new CFunction(pComment, true, "CMPIStatus", pName, pArguments, body.toString()));
    }

    private void addAssociators() {
        ArrayList<CArgument> arguments = commonArguments();
        arguments.add(new CArgument(true, "*pAssocClass", "char"));
        arguments.add(new CArgument(true, "*pResultClass", "char"));
        arguments.add(new CArgument(true, "*pRole", "char"));
        arguments.add(new CArgument(true, "*pResultRole", "char"));
        // With const set, this prints as "const char **pPropList".
        arguments.add(new CArgument(true, "**pPropList", "char"));
        addFunction("Enumerate the instances associated with the instance pPath through " + mCIMClass.getName() + ".",
                "associators", arguments);
    }

    private void addAssociatorNames() {
        ArrayList<CArgument> arguments = commonArguments();
        arguments.add(new CArgument(true, "*pAssocClass", "char"));
        arguments.add(new CArgument(true, "*pResultClass", "char"));
        arguments.add(new CArgument(true, "*pRole", "char"));
        arguments.add(new CArgument(true, "*pResultRole", "char"));
        addFunction("Enumerate the paths of the instances associated with the instance pPath through "
                + mCIMClass.getName() + ".", "associatorNames", arguments);
    }

    private void addReferences() {
        ArrayList<CArgument> arguments = commonArguments();
        arguments.add(new CArgument(true, "*pResultClass", "char"));
        arguments.add(new CArgument(true, "*pRole", "char"));
        arguments.add(new CArgument(true, "**pPropList", "char"));
        addFunction("Enumerate the " + mCIMClass.getName() + " instances that refer to the instance pPath.",
                "references", arguments);
    }

    private void addReferenceNames() {
        ArrayList<CArgument> arguments = commonArguments();
        arguments.add(new CArgument(true, "*pResultClass", "char"));
        arguments.add(new CArgument(true, "*pRole", "char"));
        addFunction("Enumerate the paths of the " + mCIMClass.getName() + " instances that refer to the instance pPath.",
                "referenceNames", arguments);
    }

    private void addCleanup() {
        // Cleanup takes no result or object path, so it builds its list from scratch; pBool is
        // passed by value and so is not const.
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        arguments.add(new CArgument(false, "*pMI", "CMPIAssociationMI"));
        arguments.add(new CArgument(true, "*pCtx", "CMPIContext"));
        arguments.add(new CArgument(false, "pBool", "CMPIBoolean"));
        ArrayList<String> bText = new ArrayList<String>();
        bText.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
        bText.add("return ret;");
        CFunctionBody body = new CFunctionBody(null, bText);
        // Named associationCleanup so it does not clash with the other MIs' cleanups.
        mFunctionList.add(new CFunction("Perform cleanup prior to unloading the Association provider.", true,
                "CMPIStatus", "associationCleanup", arguments, body.toString()));
    }

    /**
     * The factory the header declares: it hands the broker the association function table.
     */
    protected CFunction createAssociationMI() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        arguments.add(new CArgument(false, "*pBrk", "CMPIBroker"));
        arguments.add(new CArgument(false, "*pCtx", "CMPIContext"));
        arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
        ArrayList<String> bText = new ArrayList<String>();
        bText.add("/* The provider factory - Association provider must have this. */");
        // Static storage keeps the table and the MI valid after the function returns its address.
        // The initializers are positional, so they must follow the field order of
        // CMPIAssociationMIFT: two version fields, the MI name, cleanup, then the four operations.
        bText.add("static CMPIAssociationMIFT associationMIFT = {");
        bText.add("CMPIVersion100,");
        bText.add("CMPIVersion100,");
        // The class name, in quotes, becomes the MI name.
        bText.add("\"" + mCIMClass.getName() + "\",");
        bText.add("associationCleanup,");
        bText.add("associators,");
        bText.add("associatorNames,");
        bText.add("references,");
        bText.add("referenceNames");
        bText.add("};");
        bText.add("static CMPIAssociationMI associationMI = {NULL, &associationMIFT};");
        // A caller may pass NULL for the status, and then no status is written.
        bText.add("if (pStatus != NULL) {");
        bText.add("pStatus->rc = CMPI_RC_OK;");
        bText.add("pStatus->msg = NULL;");
        bText.add("}");
        bText.add("return &associationMI;");
        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "The " + mCIMClass.getName()
                + "_Create_AssociationMI() function shall perform any necessary initialization operations of this MI group.";
        // This function is not static, so its symbol is visible outside the file; for a class
        // named Foo it is Foo_Create_AssociationMI.
        return new CFunction(comment, false, "CMPIAssociationMI *", mCIMClass.getName() + "_Create_AssociationMI",
                arguments, body.toString());
    }
}
