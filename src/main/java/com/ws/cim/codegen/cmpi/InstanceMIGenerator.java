package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

import javax.cim.CIMClass;

/**
 * Visible only inside its package, whereas IndicationMIGenerator is public.
 */
class InstanceMIGenerator {
    
    
    /**
     * Stubs in setFunctions order; getFunctions returns this list itself, not a copy.
     */
    private ArrayList<CFunction> mFunctionList;
    /**
     * Only createInstanceMI reads this, for the class name, so a null class passes construction
     * and fails there.
     */
    private CIMClass mCIMClass;
    
    /**
     * Generation is eager, so all eight stubs are in the list once the constructor returns.
     */
    public InstanceMIGenerator(CIMClass pCIMClass) {
        mCIMClass = pCIMClass;
        mFunctionList = new ArrayList<CFunction>();
        setFunctions();
    }
    
    /**
     * Callers get the live list, so their edits change this generator's state.
     */
    public ArrayList<CFunction> getFunctions() {
        return mFunctionList;
    }

    /**
     * The list order matches the factory table order, except that instanceCleanup comes last here
     * and first in the table. The table binds by name, so list order does not affect it.
     */
    private void setFunctions() {
        addEnumInstanceNames();
        addEnumInstances();
        addGetInstance();
        addCreateInstance();
        addModifyInstance();
        addDeleteInstance();
        addExecQuery();
        addCleanup();
    }
    
    //List of functions to implement
    private void addEnumInstanceNames() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        // The boolean flag is false for the MI handle and the CMPIBoolean parameter and true for
        // the others. Pointer stars are part of the name string.
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pRslt","CMPIResult"));
        arguments.add(new CArgument(true,"*pPath","CMPIObjectPath"));
        //commonBodyText
        commonBodyText(bText);
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "Enumerate the names of the instances for a specified class. The names of all subclass instances are returned.";    
        // This C name must match the enumInstanceNames entry in the table built by
        // createInstanceMI, or the emitted table refers to an undefined function.
        CFunction method = new CFunction(comment,true,"CMPIStatus","enumInstanceNames",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    private void addEnumInstances() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pRslt","CMPIResult"));
        arguments.add(new CArgument(true,"*pPath","CMPIObjectPath"));
        // The double star in the name string makes the property list a char** parameter. The same
        // argument is also added to getInstance and modifyInstance.
        arguments.add(new CArgument(true,"**pPropList","char"));
        /* return status */
        bText.add("/* return status */");
        //commonBodyText
        commonBodyText(bText);
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "Enumerate the instances of a class. The instances of all subclasses are also returned.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","enumInstances",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    private void addGetInstance() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pRslt","CMPIResult"));
        arguments.add(new CArgument(true,"*pPath","CMPIObjectPath"));
        arguments.add(new CArgument(true,"**pPropList","char"));
        
        /* return status */
        bText.add("/* return status */");
        // These lines repeat commonBodyText inline instead of calling it, so a change to that
        // helper does not reach getInstance.
        bText.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
        
        bText.add("/*");
        bText.add("TODO - IMPLEMENT FUNCTION");
        bText.add("*/");
        
        bText.add("return ret;");
        
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "Get the instance specififed by the opbject path pPath.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","getInstance",arguments,body.toString());
        mFunctionList.add(method);
    }
   
    private void addCreateInstance() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pRslt","CMPIResult"));
        arguments.add(new CArgument(true,"*pPath","CMPIObjectPath"));
        arguments.add(new CArgument(true,"*pInst","CMPIInstance"));
        
        /* return status */
        bText.add("/* not supported */");
        // Only the status code differs from the template: CMPI_RC_ERR_NOT_SUPPORTED tells the
        // broker the operation is not offered, not that it failed.
        bText.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        // The emitted code calls returnDone on pRslt before returning, which closes the result
        // although nothing was delivered. modifyInstance, deleteInstance and execQuery emit the
        // same line.
        bText.add("pRslt->ft->returnDone(pRslt);");
        bText.add("return ret;");
        
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "Create the specified instance.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","createInstance",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    private void addModifyInstance() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pRslt","CMPIResult"));
        arguments.add(new CArgument(true,"*pPath","CMPIObjectPath"));
        arguments.add(new CArgument(true,"*pInst","CMPIInstance"));
        // Modify is the only stub that takes both the new instance pInst and the property list
        // pPropList.
        arguments.add(new CArgument(true,"**pPropList","char"));
        
        /* return status */
        bText.add("/* not supported */");
        bText.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        bText.add("pRslt->ft->returnDone(pRslt);");
        bText.add("return ret;");
        
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "Modifies the specified instance.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","modifyInstance",arguments,body.toString());
        mFunctionList.add(method);
    }
     
    private void addDeleteInstance() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pRslt","CMPIResult"));
        arguments.add(new CArgument(true,"*pPath","CMPIObjectPath"));
        
        /* return status */
        bText.add("/* not supported */");
        bText.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        bText.add("pRslt->ft->returnDone(pRslt);");
        
        bText.add("return ret;");
        
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "Delete the instance specified.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","deleteInstance",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    private void addExecQuery() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pRslt","CMPIResult"));
        arguments.add(new CArgument(true,"*pPath","CMPIObjectPath"));
        arguments.add(new CArgument(true,"*pQry","char"));
        arguments.add(new CArgument(true,"*pLang","char"));
        
        /* return status */
        bText.add("/* not supported */");
        // Query gets the same not-supported body as create, modify and delete, even though it
        // takes query text pQry and a language pLang.
        bText.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        bText.add("pRslt->ft->returnDone(pRslt);");
        
        bText.add("return ret;");
        
        CFunctionBody body = new CFunctionBody(null,bText);
        
        
     // This comment string embeds newline characters, so the generated function comment spans
     // several lines, unlike the single-line comments of the other stubs.
     String comment = "This method enumerates all instances of the class specified by the CIMObjectpath argument that satisfy the conditions defined by the query expression (query) in query language type (ql). The entire instances are returned, not just the object paths to them. " +  
    "NOTE: This method operates as if localOnly is false and propertyList is NULL; all local and inherited properties with the class origin attributes of each instance are returned.  \n " + 
      "\n" +
    "Typically, a provider parses the query string, enumerates the instances in the class (op), and then filters those instances to match the query string (query) expressed using the specified query language (ql). The provider then returns an array containing the instances that match the query string.  \n" +
      " \n" +
    "Providers with access to an entity that handles indexing can pass the query string to that entity for parsing. For those providers who do not have any indexing/query filtering capabilites, the provider may ask the CIM object manager to handle the filtering. A return array of all CIMInstance which have a possibility of matching the filter may be returned (this can be the same result as an enumerate instances call), but with the first element of the array set to NULL. This NULL value indicates to the CIM object manager that it needs to handle the filtering. The filter is applied by the object manager and the filtered result is returned to the client.";
        
        CFunction method = new CFunction(comment,true,"CMPIStatus","execQuery",arguments,body.toString());
        mFunctionList.add(method);
    }
   
    /**
     * Cleanup writes its own body that returns CMPI_RC_OK, instead of using the failing template.
     */
    private void addCleanup() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        arguments.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(false,"pBool","CMPIBoolean"));
        ArrayList<String> bText = new ArrayList<String>();
        
        bText.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
        bText.add("return ret;");
        
        CFunctionBody body = new CFunctionBody(null, bText);
        
        String comment = "Perform cleanup prior to unloading the Instance provider.";        
        // The emitted name is instanceCleanup, which is what the first function slot of the
        // factory table uses.
        CFunction method = new CFunction(comment,true,"CMPIStatus","instanceCleanup",arguments,body.toString());
        mFunctionList.add(method);
    }
   
  //helper text
    private void commonBodyText(ArrayList<String> pBText) {
        /* return status */
        pBText.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
        
        // commonBodyText writes a CMPI_RC_ERR_FAILED status line first, then this three-line C
        // block comment and the return. Only enumInstanceNames and enumInstances call the helper.
        pBText.add("/*");
        pBText.add("TODO - IMPLEMENT FUNCTION");
        pBText.add("*/");
        
        pBText.add("return ret;");
    }
    
    
    /**
     * Each call builds a new CFunction that is not added to mFunctionList. The caller emits it
     * after the stubs, because its table names them.
     */
    protected CFunction createInstanceMI() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pBrk","CMPIBroker"));
        arguments.add(new CArgument(false,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(false,"*pStatus","CMPIStatus"));
        
        bText.add("/* The provider factory - Instance provider must have this. */");
        // The C initializer is positional, so its order must follow the CMPIInstanceMIFT struct:
        // two version fields, the MI name, the cleanup pointer, then the seven operation pointers.
        bText.add("static CMPIInstanceMIFT instanceMIFT = {");
        
            bText.add("CMPIVersion100,");
            bText.add("CMPIVersion100,");
            // The class name is written inside quotes as the MI name; a class named Foo_Bar emits
            // "Foo_Bar",.
            bText.add("\"" + mCIMClass.getName() + "\",");//classname
            bText.add("instanceCleanup,");
            bText.add("enumInstanceNames,");
            bText.add("enumInstances,");
            bText.add("getInstance,");
            bText.add("createInstance,");
            bText.add("modifyInstance,");
            bText.add("deleteInstance,");
            // This last entry has no trailing comma, so any slot added after it needs one added
            // here.
            bText.add("execQuery");
            
        bText.add("};");
        
        bText.add("");
        // Static storage keeps the returned pointer valid after the factory returns, and every
        // call returns the same MI.
        bText.add("static CMPIInstanceMI instanceMI = {NULL, &instanceMIFT};");
        bText.add("CMPIStatus status = {CMPI_RC_OK, NULL}; ");
        bText.add("CMPIInstanceMI* ret = NULL; ");
        
        bText.add("");
        bText.add("/* perform any one time initialization code here */ ");
        
        bText.add("");
        bText.add("/* if initialization succeeds  set ret */ ");
        bText.add("ret = &instanceMI; ");
        
        bText.add("");
        bText.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
        // The emitted code writes pStatus only when the caller supplies it, copying the template's
        // CMPI_RC_OK status.
        bText.add("if (pStatus != NULL) { ");
        bText.add("pStatus->rc = status.rc;");
        bText.add("pStatus->msg = status.msg; ");
        bText.add("} ");
        
        bText.add("return ret;");
        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "The " + mCIMClass.getName() + "_Create_InstanceMI() functions shall perform any necessary initialization operations of this MI group.";
        // The factory's C name is the class name plus "_Create_InstanceMI", so Foo_Bar gives
        // Foo_Bar_Create_InstanceMI. It is the only function here built with the boolean flag set
        // to false.
        CFunction method = new CFunction(comment,false,"CMPIInstanceMI *",mCIMClass.getName() + "_Create_InstanceMI",arguments,body.toString());
        return method;
    }
    
    

}
