/*
 * Builds, for one CIM class, an in-memory model of the C source for a CMPI indication provider: a
 * stub function for each indication entry point, plus a factory that wires those stubs into a
 * CMPIIndicationMIFT table. The constructor fills the function list right away, with one private
 * add method per entry point. Each add method puts together a CArgument list, a list of C body
 * lines and a comment, then wraps them in a CFunction. Most stubs share the commonBodyText
 * template, so they return CMPI_RC_ERR_FAILED until someone writes them by hand. The factory comes
 * from createIndicationMI on its own and links to the stubs only by their C names.
 */
package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

import javax.cim.CIMClass;

public class IndicationMIGenerator {
     
    /**
     * Holds the generated entry points in the order setFunctions adds them, and getFunctions hands
     * out this same list.
     */
    private ArrayList<CFunction> mFunctionList;
    /**
     * Only createIndicationMI reads this, to get the class name. The constructor just stores it,
     * so a null class fails only when the factory is built.
     */
    private CIMClass mCIMClass;
    
    /**
     * All stubs are generated eagerly here, so getFunctions holds its seven entries as soon as
     * construction ends.
     */
    public IndicationMIGenerator(CIMClass pCIMClass) {
        mCIMClass = pCIMClass;
        mFunctionList = new ArrayList<CFunction>();
        setFunctions();
    }
    
    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes what
     * this generator holds.
     */
    public ArrayList<CFunction> getFunctions() {
        return mFunctionList;
    }

    /**
     * The call order sets the list order: activateFilter, authorizeFilter, deActivateFilter,
     * mustPoll, enableIndications, disableIndications, indicationCleanup. That order differs from
     * the function table in createIndicationMI, which refers to the stubs only by name.
     */
    private void setFunctions() {
        addActivateFilter();
        addAuthorizeFilter();
        adddDeActivateFilter();
        addMustPoll();
        addEnableIndications();
        addDisableIndications();
        addCleanup();
    }
    
    
    private void addActivateFilter() {       
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        // In each argument list the boolean flag is false for the MI handle and for CMPIBoolean
        // parameters and true for the rest. The pointer star travels inside the name string, such
        // as "*pCtx".
        arguments.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pFilter","CMPISelectExp"));
        arguments.add(new CArgument(true,"*pClassName","char")); 
        arguments.add(new CArgument(true,"*pClassPath","CMPIObjectPath")); 
        arguments.add(new CArgument(false,"pFirstActivation","CMPIBoolean"));
        //commonBodyText
        commonBodyText(bText);
        // The body lines are rendered into one string with toString before CFunction receives
        // them.
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "This function shall begin monitoring the resource according to the filter expression only.";    
        // This C name must match the activateFilter entry in the table built by
        // createIndicationMI, or the emitted C refers to an undefined symbol.
        CFunction method = new CFunction(comment,true,"CMPIStatus","activateFilter",arguments,body.toString());
        mFunctionList.add(method);
    }

    private void addAuthorizeFilter() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pFilter","CMPISelectExp"));
        arguments.add(new CArgument(true,"*pClassName","char")); 
        arguments.add(new CArgument(true,"*pClassPath","CMPIObjectPath")); 
        arguments.add(new CArgument(true,"*pOwner","char"));
        //commonBodyText
        commonBodyText(bText);
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "This function shall verify whether this filter is allowed.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","authorizeFilter",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    private void adddDeActivateFilter() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(true,"*pFilter","CMPISelectExp"));   
        arguments.add(new CArgument(true,"*pClassName","char")); 
        arguments.add(new CArgument(true,"*pClassPath","CMPIObjectPath"));  
        arguments.add(new CArgument(false,"pLastActivation","CMPIBoolean"));
        //commonBodyText
        commonBodyText(bText);
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "This function invocation mandates the MI to stop monitoring the resource using this filter.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","deActivateFilter",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    private void addMustPoll() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        // These parameter names (mi, ctx, filter) differ from the p-prefixed ones in the other
        // stubs. The template body never uses them, so only the emitted signature differs.
        arguments.add(new CArgument(false,"*mi","CMPIIndicationMI"));
        arguments.add(new CArgument(true,"*ctx","CMPIContext"));
        arguments.add(new CArgument(true,"*filter","CMPISelectExp"));   
        arguments.add(new CArgument(true,"*className","char")); 
        arguments.add(new CArgument(true,"*classPath","CMPIObjectPath"));  
        //commonBodyText
        commonBodyText(bText);
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "This function enables very simple MIs to support indications without providing a complete indication support implementation. When true is returned, the MB will enumerate the instances of this MI at regular intervals and apply indication filters.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","mustPoll",arguments,body.toString());
        mFunctionList.add(method);        
    }
    
    private void addEnableIndications() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        //commonBodyText
        commonBodyText(bText);
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "This function is normally called by the MB after having done its initialization and processing of persistent subscription requests.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","enableIndications",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    private void addDisableIndications() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        //commonBodyText
        commonBodyText(bText);
        CFunctionBody body = new CFunctionBody(null,bText);
        
        String comment = "function is normally called when the MB is shutting down indication services either temporarily or permanently.";    
        CFunction method = new CFunction(comment,true,"CMPIStatus","disableIndications",arguments,body.toString());
        mFunctionList.add(method);        
    }
    
    /**
     * Unlike the other stubs, cleanup writes its own two-line body, which returns CMPI_RC_OK
     * instead of the failing template.
     */
    private void addCleanup() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        arguments.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
        arguments.add(new CArgument(true,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(false,"pBool","CMPIBoolean"));
        ArrayList<String> bText = new ArrayList<String>();
        
        bText.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
        bText.add("return ret;");
        
        CFunctionBody body = new CFunctionBody(null, bText);
        
        String comment = "Perform cleanup prior to unloading the Indication provider.";        
        // The emitted name is indicationCleanup, and the cleanup slot of the function table in
        // createIndicationMI uses that exact name.
        CFunction method = new CFunction(comment,true,"CMPIStatus","indicationCleanup",arguments,body.toString());
        mFunctionList.add(method);
    }
    
    /**
     * Appends five lines: a status set to CMPI_RC_ERR_FAILED, a three-line C block comment marking
     * the function as unimplemented, and the return. An untouched stub therefore reports failure.
     */
    private void commonBodyText(ArrayList<String> pBText) {
        /* return status */
        pBText.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
        
        pBText.add("/*");
        pBText.add("TODO - IMPLEMENT FUNCTION");
        pBText.add("*/");
        
        pBText.add("return ret;");
    }
    
    /**
     * Builds a new CFunction on every call and never adds it to mFunctionList, so callers must
     * emit it themselves. In C it has to come after the stubs, because its table names them.
     */
    protected CFunction createIndicationMI() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();
        arguments.add(new CArgument(false,"*pBrk","CMPIBroker"));
        arguments.add(new CArgument(false,"*pCtx","CMPIContext"));
        arguments.add(new CArgument(false,"*pStatus","CMPIStatus"));
        bText.add("/* The provider factory - Indication provider must have this. */");
        // The C initializer is positional, so its entries must follow the member order of the
        // CMPIIndicationMIFT struct: two version fields, the MI name, then the seven function
        // pointers.
        bText.add("static CMPIIndicationMIFT indicationMIFT = {");
        
            bText.add("CMPIVersion100,");
            bText.add("CMPIVersion100,");
            // The CIM class name becomes the quoted MI name; a class named Foo_Bar emits the line
            // "Foo_Bar",.
            bText.add("\"" + mCIMClass.getName() + "\","); //classname
            bText.add("indicationCleanup,");    //cleanup
            bText.add("authorizeFilter,");      //authorizeFilter
            bText.add("mustPoll,"); //mustPoll
            bText.add("activateFilter,");   //activateFilter
            bText.add("deActivateFilter,"); //deactivateFilter
            bText.add("enableIndications," ); //enableIndications
            // This last entry has no trailing comma, so a slot added after it needs one added
            // here.
            bText.add("disableIndications" ); //disableIndications
            
        bText.add("};");
        
        bText.add("");
        // The table and the MI are both static in the emitted C, so the returned pointer stays
        // valid after the factory returns, and every call returns the same object.
        bText.add("static CMPIIndicationMI indicationMI = {NULL, &indicationMIFT};");
        bText.add("CMPIStatus status = {CMPI_RC_OK, NULL}; ");
        bText.add("CMPIIndicationMI* ret = NULL; ");
        
        bText.add("");
        bText.add("/* perform any one time initialization code here */ ");
        
        bText.add("");
        bText.add("/* if initialization succeeds  set ret */ ");
        bText.add("ret = &indicationMI; ");
        
        bText.add("");
        bText.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
        // The emitted code copies status into pStatus only when the caller passes one. The
        // template never changes status from CMPI_RC_OK.
        bText.add("if (pStatus != NULL) { ");
        bText.add("pStatus->rc = status.rc;");
        bText.add("pStatus->msg = status.msg; ");
        bText.add("} ");
        
        bText.add("return ret;");
        CFunctionBody body = new CFunctionBody(null, bText);
        String comment = "The " + mCIMClass.getName() + "_Create_IndicationMI() functions shall perform any necessary initialization operations of this MI group.";
        // The factory's C name is the class name plus "_Create_IndicationMI", so Foo_Bar gives
        // Foo_Bar_Create_IndicationMI. Unlike the stubs, it is built with the boolean flag set to
        // false.
        CFunction method = new CFunction(comment,false,"CMPIIndicationMI *",mCIMClass.getName() + "_Create_IndicationMI",arguments,body.toString());
        return method;
    }

}
