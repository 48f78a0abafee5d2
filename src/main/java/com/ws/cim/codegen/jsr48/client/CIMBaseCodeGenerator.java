/*
 * Generates the source of a Java class named CIMBase, the common base for generated classes that
 * wrap a javax.cim CIMInstance together with the WBEMClient used to read, modify and delete it
 * remotely. The constructor fills local import and method lists and the inherited constant and
 * member lists, with each add helper building one method as a JavaMethod whose body is a list of
 * Java source fragments; the local lists are then copied into the inherited ones. generateCode
 * must be called afterwards: it feeds constants, members and methods to the JavaCodeWriter, sets
 * the class header and imports, and writes CIMBase.java. The generated methods call one another:
 * update(name, value) goes through setProperty, which goes through setPropertyValue, while the
 * array and association helpers build on getArrayIndex, setProperty and setCIMInstance.
 */
package com.ws.cim.codegen.jsr48.client;

import com.ws.cim.codegen.java.JavaCodeWriter;
import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaEnums;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

/**
 * Extends AbstractCodeGenerator, whose inherited lists mImports, mMethods, mDataConstants and
 * mDataMembers are filled here alongside this class's own lists.
 */
public class CIMBaseCodeGenerator extends AbstractCodeGenerator {
	
	/**
	 * Writer created once per generator from the output directory; generateCode configures it and
	 * writes the single file through it.
	 */
	private final JavaCodeWriter cw;
	/**
	 * Methods built by the add helpers, in the order setMethods calls them; copied into the
	 * inherited mMethods at the end of the constructor.
	 */
	private final ArrayList<JavaMethod> mMethod;
	/**
	 * Fully qualified names for the generated file's import section; generateCode passes this
	 * list, not the inherited copy, to the writer.
	 */
	private final ArrayList<String> mImport;
	private final ArrayList<JavaEnums> mEnums;
	/**
	 * Package of the generated class; it is read only when generateCode runs, so setPackageName
	 * can still change it after construction.
	 */
	private String            mPackageName;


    /**
     * The three lists must be created before the set calls, because those calls add to them and
     * the final fields are assigned nowhere else. setImports runs before setMethods, so
     * addSetPropertyValueMethod sees the imports already listed. The two addAll calls come last,
     * so the inherited lists receive the complete local contents.
     */
    public CIMBaseCodeGenerator(String pOutdir, String pPackageName) {
    	cw = new JavaCodeWriter(pOutdir);
    	mPackageName = pPackageName;
		mMethod = new ArrayList<JavaMethod>();
		mImport	= new ArrayList<String>();
		mEnums = new ArrayList<JavaEnums>();
		setImports();
		setConstants();
		setDataMembers();
		setMethods();
		mImports.addAll(mImport);
		mMethods.addAll(mMethod);
	}
	
	public void setPackageName(String pPackageName) {
		mPackageName = pPackageName;	
	}
	
	/**
	 * Each helper appends one JavaMethod to mMethod, so this call order is the order in which
	 * generateCode later hands the methods to the writer. Both constructors come first, and the
	 * two update helpers produce overloads of the same name.
	 */
	@Override
	public void setMethods() {
		addConstructorMethod();
		addOverloadedConstructorMethod();
		addGetWBEMClientMethod();
		addSetWBEMClientMethod();
		addGetCIMInstanceMethod();
		addSetCIMInstanceMethod();
		addUpdateMethod();
		addUpdate2Method();
		addDeleteMethod();
		addGetPropertyMethod();
		addGetArrayPropertyMethod();
		addGetAssociationPropertyMethod();
		addSetPropertyMethod();
		addSetPropertyValueMethod();
		addSetArrayPropertyMethod();
		addGetBaseKeysMethod();
		addGetObjectPathMethod();
		addGetArrayIndexMethod();
		addGetBaseVersionMethod();
		addToStringMethod();
	}

	/**
	 * Adds the library types that the generated bodies use; the setPropertyValue helper checks
	 * this list before adding CIMDataType again.
	 */
	@Override
	public void setImports() {
		mImport.add("javax.wbem.client.WBEMClient");
		mImport.add("javax.wbem.WBEMException");
		mImport.add("javax.cim.CIMObjectPath");
		mImport.add("javax.cim.CIMInstance");
		mImport.add("javax.cim.CIMProperty");
		mImport.add("java.io.Serializable");
		mImport.add("java.util.Arrays");
		mImport.add("java.util.List");
		mImport.add("java.util.ListIterator");
		mImport.add("java.util.Vector");
		mImport.add("javax.cim.CIMDataType");
	}

	/**
	 * Adds a single serialVersionUID of 1L to the inherited constant list; the generated class
	 * implements Serializable, as set in generateCode.
	 */
	@Override
	public void setConstants() {
		String comment =  "Required data constant for java 1.5";
		mDataConstants.add(
				new JavaDataConstant(comment, JavaCodeWriterConstants.TYPE.PRIVATE, true, true, "long", "serialVersionUID","1L"));
	}

	/**
	 * Declares the two protected fields that every generated instance method reads or writes; both
	 * start as null, and subclasses of the generated class can reach them directly.
	 */
	@Override
	public void setDataMembers() {
		String comment = "Handler for the CIMInstance object";
		mDataMembers.add(new JavaDataMember(comment,JavaCodeWriterConstants.TYPE.PROTECTED, false, false, "CIMInstance", "mCimInstance","null"));
		comment = "Handler for the WBEMClient object";
		mDataMembers.add(new JavaDataMember(comment,JavaCodeWriterConstants.TYPE.PROTECTED, false, false, "WBEMClient", "mWBEMClient","null"));
		
	}

	/**
	 * Returns the list itself rather than a copy, so callers that change it change this
	 * generator's list.
	 */
	public ArrayList<JavaEnums> getEnums() {
		return(mEnums);
	}
	
	/**
	 * Builds a constructor entry: a null return type with the name CIMBase, no arguments, and a
	 * body that only calls super(), leaving both fields null until the setters run.
	 */
	private void addConstructorMethod() {
	 	// add default constructor
        String comment = "This default constructor takes no parameters and creates an empty instance of CIMBase.";
        ArrayList<String> lData = new ArrayList<String>();
        lData.add("super();");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, null, "CIMBase", null, null, body.toString());
        mMethod.add(m);
	}

	/**
	 * The generated constructor stores both arguments as given. Each fragment after the first
	 * starts with a newline and two tabs, so the generated statements land on their own indented
	 * lines.
	 */
	private void addOverloadedConstructorMethod() {
        // add the overloaded constructor
        String comment = "This constructor takes the specified Handle and CIMInstance and creates a CIMBase. \n \n@param	pHandle	handle to the WBEMClient \n@param	pInstance	handle to the CIMInstance being managed ";
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
        argList.add(new JavaArgument(false, "pHandle", "WBEMClient"));
  	  	argList.add(new JavaArgument(false, "pInstance", "CIMInstance"));
  	  	ArrayList<String> lData = new ArrayList<String>();
        lData.add("super();");
        lData.add("\n\t\tmWBEMClient = pHandle;");
        lData.add("\n\t\tmCimInstance = pInstance;");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, null, "CIMBase", argList, null, body.toString());
        mMethod.add(m);
	}

	/**
	 * Generated getter that returns the shared client field unchanged.
	 */
	private void addGetWBEMClientMethod() {
        String comment = "This method returns the CIMBase's WBEMClient. \n \n@return	handle to the WBEMClient";
        ArrayList<String> lData = new ArrayList<String>();
        lData.add("return(mWBEMClient);");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "WBEMClient", "getWBEMClient", null, null, body.toString());
        mMethod.add(m);
	}

	/**
	 * Generated setter that assigns the client field with no checks; getAssociationProperty uses
	 * it to hand the same client to another CIMBase.
	 */
	private void addSetWBEMClientMethod() {
        // add the setWBEMClient() method
         String comment = "This method sets the CIMBase's WBEMClient to the specified value. \n \n@param	pHandle	handle to the WBEMClient \n \n@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.";
         ArrayList<String> throwsList = new ArrayList<String>();
         throwsList.add("IllegalArgumentException");
         ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
   	  	 argList.add(new JavaArgument(false, "pHandle","WBEMClient"));
   	  	 ArrayList<String> lData = new ArrayList<String>();
         lData.add("mWBEMClient = pHandle;");
         JavaMethodBody body = new JavaMethodBody(null, lData);
         JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setWBEMClient", argList, null, body.toString());
         mMethod.add(m);
	}
	
	/**
	 * Generated getter for the wrapped instance; it returns whatever setCIMInstance or
	 * setPropertyValue last stored.
	 */
	private void addGetCIMInstanceMethod() {
        // add getCIMInstance() method
        String comment = "This method returns the CIMBase's CIMInstance. \n \n@return	handle to the CIMInstance being managed";
        ArrayList<String> lData = new ArrayList<String>();
        lData.add("return(mCimInstance);");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "CIMInstance", "getCIMInstance", null, null, body.toString());
        mMethod.add(m);	
	}
	
	/**
	 * The generated signature declares IllegalArgumentException from throwsList, while the body is
	 * a plain assignment; setPropertyValue calls this to store each derived instance.
	 */
	private void addSetCIMInstanceMethod(){
        // add the setCIMInstance() method
        String comment = "This method sets the CIMBase's CIMInstance to the specified value. \n \n@param	pInstance	handle to the CIMInstance being managed \n \n@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("IllegalArgumentException");
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
  	  	argList.add(new JavaArgument(false, "pInstance", "CIMInstance"));
  	  	ArrayList<String> lData = new ArrayList<String>();
        lData.add("mCimInstance = pInstance;");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setCIMInstance", argList, throwsList, body.toString());
        mMethod.add(m);	
	}

	/**
	 * The generated body collects the names of all properties of the current instance into
	 * properList, in the instance's order, and passes them to modifyInstance so every present
	 * property is sent. When getProperties returns null, properList stays null. Example:
	 * properties Name and Status give {"Name", "Status"}.
	 */
	private void addUpdateMethod(){
        // add update() method
        String comment = "This method makes the remote call to update the CIMInstance in the WBEMClient. \n \n@throws WBEMException - is what all WBEM Operations return when there is an error.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("WBEMException");
        ArrayList<String> lData = new ArrayList<String>();
        lData.add("CIMProperty<?>[] cp = mCimInstance.getProperties();");
        lData.add("\n\t\tString[] properList = null;");
        lData.add("\n\t\tif(cp != null) {");
        lData.add("\n\t\t\tproperList = new String[cp.length];");
        lData.add("\n\t\t\tint ndx = 0;");
        lData.add("\n\t\t\tfor(CIMProperty<?> pe: cp) {");
        lData.add("\n\t\t\t\tproperList[ndx] = pe.getName();");
        lData.add("\n\t\t\t\tndx++;");
        lData.add("\n\t\t\t}");
        lData.add("\n\t\t}");
  	  	lData.add("\n\t\tmWBEMClient.modifyInstance(mCimInstance, properList);");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "update", null, throwsList, body.toString());
        mMethod.add(m);
        
	}

	/**
	 * Builds the two-argument overload of update; its whole body is the call below, so validation
	 * and the remote modify both happen in setProperty.
	 */
	private void addUpdate2Method(){
        // add update() method
        String comment = "This method makes the remote call to update the specified CIMProperty of the CIMInstance in the WBEMClient. \n \n@param	pPropName	property name to update in the CIMInstance \n@param	pValue	property value to update in the CIMProperty \n \n@throws WBEMException - is what all WBEM Operations return when there is an error.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("WBEMException");
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
  	  	argList.add(new JavaArgument(false, "pPropName", "String"));
  	  	argList.add(new JavaArgument(false, "pValue", "Object"));
  	  	ArrayList<String> lData = new ArrayList<String>();
  	  	// The generated method sets the property in the instance and modifies the remote one.
  	  	lData.add("setProperty(pPropName, pValue);");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "update", argList, throwsList, body.toString());
        mMethod.add(m);
        
	}
	
	/**
	 * The generated delete identifies the remote instance through getObjectPath, so it depends on
	 * mCimInstance being set; nothing local is cleared afterwards.
	 */
	private void addDeleteMethod(){
        String comment = "This method makes the remote call to delete the CIMInstance in the WBEMClient. \n \n@throws WBEMException - is what all WBEM Operations return when there is an error.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("WBEMException");
        ArrayList<String> lData = new ArrayList<String>();
        lData.add("mWBEMClient.deleteInstance(getObjectPath());");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "delete", null, throwsList, body.toString());
        mMethod.add(m);        
	}

	/**
	 * In the generated method, a missing property or a null instance makes the chained
	 * getProperty(...).getValue() throw NullPointerException, which is caught and swallowed, so
	 * control reaches the final return of null.
	 */
	private void addGetPropertyMethod(){

    	String comment = "This is a convenience method for use by subclasses to get the Object contained in the given CIMProperty's CIMValue. NOTE: The Object returned may be null. \n \n@param	pPropName	property name whose value should be retrieved \n \n@return	object contained in the CIMProperty's";
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
        argList.add(new JavaArgument(false, "pPropName","String"));
  	  	ArrayList<String> lData = new ArrayList<String>();
  	  	lData.add("try {");
  	  	lData.add("\n\t\t\treturn (mCimInstance.getProperty(pPropName).getValue());");
        lData.add("\n\t\t} catch (NullPointerException npe) {");
        lData.add("\n\t\t}");
   	  	lData.add("\n\t\treturn ((Object)null);");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "Object", "getProperty", argList, null, body.toString());
        mMethod.add(m);        
	}

	/**
	 * The generated method turns each raw element of a list-valued property into its display
	 * string: the element's position in pValueMapArr, found by getArrayIndex, selects the entry of
	 * pValueArr. Example: pValueMapArr {"0", "2"} and pValueArr {"Unknown", "OK"} map element "2"
	 * to index 1, and so to "OK". The result keeps the list's order and size.
	 */
	private void addGetArrayPropertyMethod(){
	    	String comment = "This is a convenience method for use by subclasses to get the String[] equivalent to the Vector contained in the given CIMProperty. NOTE: The String[] returned may be null. \n \n@param	pPropName	property name to get the value for \n@param	pValueArr	property Values qualifier data \n@param	pValueMapArr	property ValueMap qualifier data \n \n@return	container of constants for property value ";
	        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
	        argList.add(new JavaArgument(false, "pPropName","String"));
	  	  	argList.add(new JavaArgument(false,"pValueArr","String[]"));
	  	  	argList.add(new JavaArgument(false, "pValueMapArr","Object[]"));
	  	  	ArrayList<String> lData = new ArrayList<String>();
	  	  	lData.add("List<?> propList = null;");
	  	  	lData.add("\n\t\ttry {");
	  	  	lData.add("\n\t\t\tpropList = ((List<?>)mCimInstance.getProperty(pPropName).getValue());");
	        // A missing property or null instance leaves propList null, which makes the generated
	        // method return null below instead of an array.
	        lData.add("\n\t\t} catch (NullPointerException npe) {");
	        lData.add("\n\n\t\t}");
	        lData.add("\n\t\tif(propList != null) {");
	        lData.add("\n\t\t\tString[] returnArr;");
	        lData.add("\n\t\t\treturnArr = new String[propList.size()];");
			lData.add("\n\t\t\tListIterator<?> listIterator = propList.listIterator();");
			lData.add("\n\t\t\tint counter = 0;");
			lData.add("\n\t\t\twhile (listIterator.hasNext()) {");
			lData.add("\n\t\t\t\treturnArr[counter] = pValueArr[getArrayIndex(pValueMapArr, listIterator.next())];");
			lData.add("\n\t\t\t\tcounter++;");
			lData.add("\n\t\t\t}");
			lData.add("\n\t\t\treturn (returnArr);");
			lData.add("\n\t\t}");
	  	  	lData.add("\n\t\treturn ((String[])null);");
	        JavaMethodBody body = new JavaMethodBody(null, lData);
	        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "String[]", "getArrayProperty", argList, null, body.toString());
	        mMethod.add(m);        
	}

	/**
	 * The generated method fetches the referenced instance through this object's client, passing
	 * null as the second argument of getInstance. It then fills pBase with that instance and the
	 * same client, so pBase can make its own remote calls. The caller must create pBase, and
	 * nothing is returned.
	 */
	private void addGetAssociationPropertyMethod(){
    	String comment = "This method gets the CIMInstance referenced by the property value (i.e. the object path specified) and sets it in the specified Class. This method is used by accessor methods of Association properties. \n \n@param	pCop	object path for the CIMInstance \n@param	pBase	Base container for CIMInstance retrieved \n \n@throws WBEMException - is what all WBEM Operations return when there is an error.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("WBEMException");
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
        argList.add(new JavaArgument(false, "pCop", "CIMObjectPath"));
  	  	argList.add(new JavaArgument(false, "pBase", "CIMBase"));
  	  	ArrayList<String> lData = new ArrayList<String>();
  	  	lData.add("\n\t\tCIMInstance cI = mWBEMClient.getInstance(pCop, null);");
  	  	lData.add("\n\t\tpBase.setCIMInstance(cI);");
  	  	lData.add("\n\t\tpBase.setWBEMClient(mWBEMClient);");        
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "getAssociationProperty", argList, throwsList, body.toString());
        mMethod.add(m);        
	}

	/**
	 * The generated method changes one property both locally and remotely. It reads the data type
	 * from the existing property, so the name must already exist on the instance; otherwise
	 * getProperty yields null and the call ends in NullPointerException rather than in the
	 * WBEMException catch.
	 */
	private void addSetPropertyMethod(){
        String comment = "This is a convenience method for use by subclasses to set a CIMValue containing the specified Object value in the CIMProperty of the specified name. \n \n@param	pPropName	property name to set a new value for \n@param	pPropValue	property value to update in the CIMInstance \n \n@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("IllegalArgumentException");
        throwsList.add("WBEMException");
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
        argList.add(new JavaArgument(false, "pPropName", "String"));
  	  	argList.add(new JavaArgument(false, "pPropValue","Object"));
  	  	ArrayList<String> lData = new ArrayList<String>();
  	  	lData.add("try {");
  	  	// The generated method throws IllegalArgumentException for a null or empty name or a null
  	  	// value; a WBEMException from the remote call is passed on to the caller.
  	  	lData.add("\n\t\t\tif(pPropName == null || pPropName.equals(\"\") || pPropValue == null) {");
  	  	lData.add("\n\t\t\t\tthrow new IllegalArgumentException();");
  	  	lData.add("\n\t\t\t}");
  	  	// The generated call sets the value in the instance, with the property's own type, then
  	  	// modifies the remote instance with the property name as the one-element property list.
  	  	lData.add("\n\t\t\tsetPropertyValue(pPropName, mCimInstance.getProperty(pPropName).getDataType(), pPropValue);");
  	  	lData.add("\n\t\t\tString[] strArr = {pPropName};");
  	  	lData.add("\n\t\t\tmWBEMClient.modifyInstance(mCimInstance, strArr);");
  	  	// The catch only rethrows, so a WBEMException reaches the caller unchanged, matching the
  	  	// WBEMException entry in throwsList.
  	  	lData.add("\n\t\t} catch (WBEMException e) {");
  	  	lData.add("\n\t\t\tthrow e;");
  	  	lData.add("\n\t\t}");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setProperty", argList, throwsList, body.toString());
        mMethod.add(m);        
	}

	/**
	 * Builds the protected generated method that performs only the local change. It wraps the
	 * value in a new CIMProperty of the given type, asks the instance to derive a copy with that
	 * property replaced, and stores the copy through setCIMInstance. No remote call happens here;
	 * setProperty adds that step.
	 */
	private void addSetPropertyValueMethod(){
        String comment = "This is a convenience method for use by subclass setter methods  to set a handled instance property value  \n \n@param	pPropName	property name to set a new value for \n \n@param	pDType	the data type for the property to set \n@param	pPropValue	property value to update in the handled instance \n \n@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("IllegalArgumentException");
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
        argList.add(new JavaArgument(false, "pPropName", "String"));
        argList.add(new JavaArgument(false, "pDType", "CIMDataType"));
  	  	argList.add(new JavaArgument(false, "pPropValue","Object"));
  	  	// CIMDataType is already listed by setImports, so this check keeps a second copy out of
  	  	// the import list.
  	  	if(!mImport.contains("javax.cim.CIMDataType")) {
			mImport.add("javax.cim.CIMDataType");
		}

		ArrayList<String> lData = new ArrayList<String>();
  	  	lData.add("if(pPropName == null || pPropName.equals(\"\") || pPropValue == null) {");
  	  	lData.add("\n\t\t\tthrow new IllegalArgumentException();");
  	  	lData.add("\n\t\t}");
  	  	lData.add("\n\t\tCIMProperty<?>[] updatedProp = { new CIMProperty<Object>(pPropName, pDType, pPropValue)");
  	  	lData.add("\n\t\t};");
  	  	// deriveInstance returns a new instance rather than changing mCimInstance, so the result
  	  	// must be stored back or the change is lost.
  	  	lData.add("\n\t\tCIMInstance derivedInst = mCimInstance.deriveInstance(updatedProp);");
  	 	lData.add("\n\t\tsetCIMInstance(derivedInst);");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PROTECTED, false, "void", "setPropertyValue", argList, throwsList, body.toString());
        mMethod.add(m);		
	}
		
	/**
	 * The generated method is the reverse of getArrayProperty: each display string in pPropValues
	 * is located in pValueArr, and the entry at that index in pValueMapArr is stored. Example:
	 * pValueArr {"Unknown", "OK"}, pValueMapArr {"0", "2"} and pPropValues {"OK"} give the stored
	 * array {"2"}. The mapped values go as an Object[] to setProperty, which also updates the
	 * remote instance.
	 */
	private void addSetArrayPropertyMethod(){
    	String comment = " This is a convenience method for use by subclasses to set a CIMValue containing a Vector equivalent to the specified String[] in the CIMProperty of the specified name. \n \n@param	pPropName	property name to get the value for \n@param	pValueArr	property Values qualifier data \n@param	pValueMapArr	property ValueMap qualifier data \n@param	pPropValues	property value to set in the CIMInstance \n \n@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.";
        ArrayList<String> throwsList = new ArrayList<String>();
        throwsList.add("IllegalArgumentException");
        throwsList.add("WBEMException");
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
        argList.add(new JavaArgument(false, "pPropName", "String"));
  	  	argList.add(new JavaArgument(false, "pValueArr", "String[]"));
  	  	argList.add(new JavaArgument(false, "pValueMapArr", "Object[]"));
  	  	argList.add(new JavaArgument(false, "pPropValues", "String[]"));
  	  	ArrayList<String> lData = new ArrayList<String>();
  	  	// In the generated code a null pPropValues throws NullPointerException here; an empty
  	  	// array yields an empty Vector whose array is still passed to setProperty.
  	  	lData.add("Vector<Object> vPropValue = new Vector<Object>(pPropValues.length);");
  	  	lData.add("\n\t\tfor(int i=0; i<pPropValues.length; i++) {");
  	  	lData.add("\n\t\t\tvPropValue.addElement(pValueMapArr[getArrayIndex(pValueArr,pPropValues[i])]);");
  	  	lData.add("\n\t\t}");
  	  	lData.add("\n\t\tsetProperty(pPropName, vPropValue.toArray());");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setArrayProperty", argList, throwsList, body.toString());
        mMethod.add(m);		
	}

	/**
	 * The generated method always returns null; the cast gives the null literal the declared
	 * String[] type.
	 */
	private void addGetBaseKeysMethod(){
    	String comment = "This method returns a string array of the Key qualified property name(s) in the CIMInstance. This is needed to build the CIMObjectPath for the CIMInstance if it does not contain any qualifier information. \n \n@return	array of the key qualified property names";
        ArrayList<String> lData = new ArrayList<String>();
  	  	lData.add("return ((String[])null);");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "String[]", "getBaseKeys", null, null, body.toString());
        mMethod.add(m);		

	}

	/**
	 * The generated method reads the path from the current instance, so delete targets whatever
	 * instance setCIMInstance last stored.
	 */
	private void addGetObjectPathMethod(){
    	String comment = "This method returns the CIMObjectPath of the class's CIMInstance. \n \n@return	object path for the CIMInstance";
        ArrayList<String> lData = new ArrayList<String>();
  	  	lData.add("return mCimInstance.getObjectPath();");
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "CIMObjectPath", "getObjectPath", null, null, body.toString());
        mMethod.add(m);		
	}

	/**
	 * In the generated method, Arrays.asList gives a list backed by the array, and indexOf
	 * compares with equals. When values repeat, the first equal element wins, and -1 comes back
	 * when none matches. Example: {"0", "2", "2"} searched for "2" gives 1.
	 */
	private void addGetArrayIndexMethod(){
    	String comment = "This convenience method returns the index of the specified object in the specified array, or -1 if the object is not contained in the array. \n \n@param	pObjArr	Object array to find index of Object in \n@param	pObj	Object to find index of in Object array \n \n@return	index of Object in Object array";
        ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
        argList.add(new JavaArgument(false, "pObjArr", "Object[]"));
  	  	argList.add(new JavaArgument(false, "pObj", "Object"));
  	  	ArrayList<String> lData = new ArrayList<String>();
  	  	lData.add("List<?> arrList = Arrays.asList(pObjArr);");
  	  	lData.add("\n\t\treturn(arrList.indexOf(pObj));");        
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "int", "getArrayIndex", argList, null, body.toString());
        mMethod.add(m);		
	}

	
	/**
	 * The generated method returns the fixed string "-1", written with escaped quotes inside the
	 * Java string that forms the body.
	 */
	private void addGetBaseVersionMethod(){
     	String comment = "This method returns the CIM class's Version qualifier value, or '-1' if it does not have this qualifier. \n \n@return	Version qualifier value or \"-1\" if there isn't one ";
        ArrayList<String> lData = new ArrayList<String>();
        lData.add("return (\"-1\");");        
        JavaMethodBody body = new JavaMethodBody(null, lData);
        JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "String", "getBaseVersion", null, null, body.toString());
        mMethod.add(m);		
	}

	/**
	 * The generated toString delegates to the wrapped instance's toString.
	 */
	private void addToStringMethod() {
 	    String comment = "This method returns a string representation of the CIMBase. This method is intended for debug purposes and the format of the string may vary from implementation to implementation. The string returned may be empty, but may not be null. \n \n@return	string representation of the Base";
	    ArrayList<String> lData = new ArrayList<String>();
	    lData.add("return (mCimInstance.toString());");        
	    JavaMethodBody body = new JavaMethodBody(null, lData);
	    JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC, false, "String", "toString", null, null, body.toString());
	    mMethod.add(m);		
	}
	
    /**
     * Must run after construction, since it only reads the lists filled there. Constants, members
     * and methods go to the writer in list order, then the class header with the name CIMBase and
     * its two interfaces, then the imports. Finally write produces CIMBase.java through the writer
     * built from the output directory.
     */
    public void generateCode() throws Exception {
		cw.setFileComment("This code was generated by WS SDK Pro");
		cw.setPackageName(mPackageName);
		
		// add properties
		for(JavaDataConstant dce: mDataConstants) {
			cw.addDataConstant(dce);
		}
		for(JavaDataMember dme: mDataMembers) {
			cw.addDataMember(dme);
		}
		
		// Iterates the inherited mMethods, which the constructor filled from mMethod.
		for(JavaMethod me: mMethods) {
			cw.addMethod(me);
		}
		String description = "This Class implements the CIMBaseInterface interface class. It is the base Class of all generated Java source code. ";		
		ArrayList<String> iList = new ArrayList<String>();
		iList.add("CIMBaseInterface");
		iList.add("Serializable");
		cw.setClassInfo(true, description, "CIMBase", null, iList);
		// Passes the local mImport list, which includes any import added while the methods were
		// built.
		cw.setImports(mImport);
		cw.write("CIMBase.java");
    }

}
