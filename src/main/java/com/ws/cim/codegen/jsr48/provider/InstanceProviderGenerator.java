/*
 * Builds the source text of a CIM instance provider class: for each of seven provider operations
 * it assembles a throws list, an argument list and a body made of string fragments, wraps them
 * with their doc text in a JavaMethod and appends that to the inherited mMethods list. The
 * constructor stores the class's property array first and then calls setImports, setConstants and
 * setMethods, so the builders that read mCIMProp see the array passed in. Key-qualified properties
 * shape much of the emitted text: key counts become literal checks, and each key gets a branch
 * that copies its value into a field named m plus the property name, matched by a constant named
 * CPN_ plus the uppercased name. The createInstance, deleteInstance and modifyInstance bodies
 * throw CIM_ERR_NOT_SUPPORTED and hold their template logic inside a block comment, while the
 * generated enumerateInstances calls enumerateInstanceNames and the generated execQuery calls
 * enumerateInstances.
 */
package com.ws.cim.codegen.jsr48.provider;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.java.JavaMethodVariable;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;

/**
 * 
 * The class extends AbstractCodeGenerator and overrides the generate abstract 
 * methods. The class is responsible for generating properly formatted Java source
 * files that based upon the Java Provider for CIM Instrumentation specification.
 * Each generated instance provider java file will implement the following methods:
 * 
 * createInstance
 * deleteInstance
 * enumerateInstanceNames
 * enumerateInstances
 * execQuery
 * getInstance
 * modifyInstance
 *
 */
class InstanceProviderGenerator extends AbstractCodeGenerator {
	
	/**
	 * The attribute represents the properties of the cim class  
	 * for which the source code will be generated.  
	 */
	private final CIMClassProperty<?>[] mCIMProp; 
	
	/**
	 *  The constructor. The method calls super class's constructor and sets the imports,  
	 *  constants, and methods.
	 */
	public InstanceProviderGenerator(CIMClassProperty<?>[] pCIMProp) {
		
		super();
		// The field has to be assigned before setMethods runs, because the builders for
		// createInstance, deleteInstance, enumerateInstanceNames, getInstance and modifyInstance
		// iterate over this array while emitting text.
		this.mCIMProp = pCIMProp;
		
		// The fixed import list is registered here; the enumerateInstanceNames builder adds
		// further javax.cim imports for some key types later, while setMethods runs, so those
		// arrive after this list.
		setImports();	
		setConstants();		
		setMethods();
	}

	/**
	 * Overridden method from super class. Specifies the imports for the instance provider.
	 */
	@Override
	public void setImports() {

		// These are the types that the emitted bodies name directly, including the query parser
		// classes that only the execQuery body uses and CloseableIteratorImpl, which the
		// enumeration and query bodies return.
		setImports("javax.cim.CIMInstance");
		setImports("javax.cim.CIMObjectPath");
		setImports("javax.wbem.WBEMException");
		setImports("javax.wbem.provider.InstanceProvider");
		setImports("javax.wbem.provider.ProviderHandle");
		setImports("javax.cim.CIMProperty");
		setImports("javax.cim.CIMDataType");
		setImports("javax.wbem.CloseableIterator");
		setImports("java.util.ArrayList");
		setImports("java.util.Iterator");
		setImports("java.io.ByteArrayInputStream");
		setImports("org.wbemservices.wbem.query.SelectExp");
		setImports("org.wbemservices.wbem.query.SelectList");
		setImports("org.wbemservices.wbem.query.WQLParser");
		setImports("org.wbemservices.wbem.query.QueryExp");
		setImports("org.wbemservices.wbem.CloseableIteratorImpl");
	}

	/**
	 * Overridden method from super class. Adds the methods to the instance provider java source file.
	 */
	@Override
	public void setMethods() {

		// Each call appends one JavaMethod to mMethods, so this sequence fixes the order of the
		// methods in that list.
		addCreateInstanceMethod();
		addDeleteInstanceMethod();
		addEnumerateInstanceNamesMethod();
		addEnumerateInstancesMethod();
		addExecQueryMethod();
		addGetInstanceMethod();
		addModifyInstance();
	}

	/**
	 * Overridden method from super class.
	 * 
	 */
	@Override
	public void setDataMembers() {

		// No need to implement.
	}

	/**
	 * Overridden method from super class.
	 * 
	 */
	@Override
	public void setConstants() {

		// No need to implement.
	}

	/**
	 *  The method creates a skeleton method for creating an instance.
	 *  The method has a CIMInstance argument and returns a CIMObjectPath.
	 */
	private void addCreateInstanceMethod() {
	
		// Initialize the list of throws for the method.  Add an item to the list
		// for each exception type to be thrown.
		ArrayList<String> throwList = new ArrayList<String>();
		// WBEMException is the only declared exception of the emitted method; every emitted body
		// ends in catch blocks that turn any other Throwable into one.
		throwList.add("WBEMException");
		
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		// Only one argument is emitted, the instance to create, so every value the body reads
		// comes from pCi.
		argList.add(new JavaArgument(false, "pCi", "CIMInstance"));
		
		
		// The next step is to setup the method body.		
		ArrayList<String> bText = new ArrayList<String>();
		// Each fragment starts with its own newline and tab run instead of ending with one, so the
		// opening "try{" sits on the signature's line and each later fragment starts a new
		// indented line.
		bText.add("try{" );
		// Every emitted body calls checkAccess on mProviderHandle before looking at any argument,
		// so an access failure is reported ahead of argument errors.
		bText.add("\n\t\t\t" + "checkAccess(mProviderHandle);" );
		bText.add("" );
		bText.add("\n\t\t\t" + "// TODO - REMOVE THE LINE BELOW IF YOU SUPPORT THIS METHOD." );
		// This live throw is the only statement after the access check; everything that follows up
		// to the closing comment marker sits inside a block comment, so the emitted stub compiles
		// and always reports CIM_ERR_NOT_SUPPORTED.
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);" );

		bText.add("" );
		bText.add("\n\n\t\t\t" + "// TODO - UNCOMMENT THE CODE BELOW IF YOU SUPPORT THIS METHOD.");
		
		bText.add("\n\t\t\t" + "/*if (pCi == null) {" );
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t\t" + "}" );
		bText.add("\n\t\t\t" + "try {" );
		
		// All properties are visited here, not only keys, so each one gets its own try block. For
		// a property named Caption the emitted line reads mCaption =
		// (T)pCi.getProperty(CPN_CAPTION).getValue(), where T is the DATATYPE entry for its type
		// code.
		for (CIMClassProperty ccp : mCIMProp) {
						
			// The CIM type code is used directly as an index into CodeGeneratorConstants.DATATYPE,
			// so every code must fall inside that table; array-typed properties get "[]" appended
			// to the same entry.
			String dataType = 
				ccp.getDataType().isArray()? 
					CodeGeneratorConstants.DATATYPE[ccp.getDataType().getType()] + "[]" :
						CodeGeneratorConstants.DATATYPE[ccp.getDataType().getType()];
			
			String propName = ccp.getName();
			// The constant name is derived by uppercasing the property name with the default
			// locale, and the generated class has to declare a matching CPN_ constant and
			// m-prefixed field for this text to compile.
			String propConstString = "CPN_" + propName.toUpperCase();
			
			// The explanatory note is emitted only ahead of key properties, because their values
			// are the ones later needed to build the returned object path.
			if (ccp.isKey()) {

				bText.add("\n\t\t\t\t" + "// NOTE: The variable defined for the Key qualified property below MUST");
				bText.add("\n\t\t\t\t" + "// be populated with either the value specified by the client, or a");
				bText.add("\n\t\t\t\t" + "// value determined by the Provider. This is necessary so that the");
				bText.add("\n\t\t\t\t" + "// CIMObjectPath returned by the method that identifies the model path");
				bText.add("\n\t\t\t\t" + "// of the instance created can be constructed.");
			}
			
			bText.add("\n\t\t\t\t" + "try {" );
			bText.add("\n\t\t\t\t\t" + "m" + propName + " = (" + dataType + ")pCi.getProperty(" + propConstString + ").getValue();");
			// When getProperty or getValue yields null, the emitted assignment throws
			// NullPointerException; for non-key properties the emitted catch stays empty, so the
			// field keeps whatever value it had before.
			bText.add("\n\t\t\t\t" + "} catch (NullPointerException npe) {" );
			
			if (ccp.isKey()) {

				bText.add("\n\t\t\t\t\t" + "// TODO - The Provider MUST either implement code here to");
				bText.add("\n\t\t\t\t\t" + "// initialize the variable or uncomment the code below.");
				bText.add("\n\n\t\t\t\t\t" + "// throw new CIMException(CIMException.CIM_ERR_FAILED);" );
			}

			bText.add("\n\t\t\t\t" + "}" );
		}
		
		// The trailer text is emitted once, after the per-property loop, so it follows the last
		// property's try block inside the outer commented try.
		bText.add("\n\t\t\t\t" + "// TODO - IMPLEMENT THE CODE HERE TO CREATE THE UNDERLYING MANAGED");
		bText.add("\n\t\t\t\t" + "// ELEMENT WITH THE DATA INITIALIZED IN THE VARIABLES ABOVE.");
		bText.add("\n\t\t\t\t" + "// TODO - UNCOMMENT THE CODE BELOW IF THE CREATION OF THE UNDERLYING");
		bText.add("\n\t\t\t\t" + "// MANAGED ELEMENT FAILED BECAUSE IT ALREADY EXISTS.");
		bText.add("\n\n\t\t\t\t" + "// throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS);" );
		bText.add("" );
		bText.add("\n\n\t\t\t\t" + "// TODO - UNCOMMENT THE CODE BELOW IF THE CREATION OF THE UNDERLYING");
		bText.add("\n\t\t\t\t" + "// MANAGED ELEMENT FAILED FOR AN UNKNOWN REASON.");
		bText.add("" );
		bText.add("\n\n\t\t\t\t" + "// throw new CIMException(CIMException.CIM_ERR_FAILED);" );
		bText.add("" );
		bText.add("\n\n\t\t\t\t" + "// A CIMObjectPath is constructed below that reflects the Key");
		bText.add("\n\t\t\t\t" + "// property values of the managed element created. This is returned");
		bText.add("\n\t\t\t\t" + "// to enable the client to locate the new managed element in the");
		bText.add("\n\t\t\t\t" + "// case that Key values were initialized and/or modified by the");
		bText.add("\n\t\t\t\t" + "// Provider.");
		// The emitted return path reuses the class name and namespace of the incoming instance's
		// path and takes its keys from pCi.getKeys(), so key values the provider changed are in
		// the result only if they were set on pCi.
		bText.add("\n\n\t\t\t\t" + "String objName = pCi.getObjectPath().getObjectName();" );
		bText.add("\n\t\t\t\t" + "String nameSpace = pCi.getObjectPath().getNamespace();" );
		bText.add("\n\t\t\t\t" + "CIMObjectPath cop = new CIMObjectPath(objName,nameSpace,pCi.getKeys());" );
		bText.add("\n\t\t\t\t" + "return (cop);" );
		// This emitted catch pairs with the inner "try {" opened before the property loop and
		// turns a failed cast in any assignment into CIM_ERR_FAILED.
		bText.add("\n\t\t\t" + "} catch (ClassCastException cce) {" );
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t\t" + "}*/" );
		// Every generated body is wrapped in try{ ... }; a WBEMException keeps its status and any
		// other Throwable becomes CIM_ERR_FAILED. The "try{" that opens the body must stay paired
		// with this closing text.
		bText.add("\n\t\t" + "} catch(WBEMException e){");
		bText.add("\n\t\t\t" + "throw e;" );
		bText.add("\n\t\t" + "} catch(Throwable t){");
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t" + "}");		
		
		// A null variable list is passed because this body declares no method variables up front;
		// only the getInstance builder supplies one.
		JavaMethodBody body = new JavaMethodBody(null, bText);
		
		// Now that all of the parts have been created, we can create the class method 
		// object and add it to the method list.
		JavaMethod m = new JavaMethod(
				"Create the specified instance. \n" +
				" \n" +
				"@param pCi \n" +
				"\t\t\t" + "The instance to be created. Its keys and properties may be initialized \n" +
				"\t\t\t" + "by either the client or provider. \n" +
				" \n" +
				"@return the CIMObjectPath of the created instance. The provider should \n" +
				"\t\t\t" + "return non-NULL ONLY IF it initializes or changes one or more keys. \n" +
				" \n" +
				"@throws WBEMException \n" +
				"\t\t\t" + "If unsuccessful, one of the following status codes may be returned. \n" +
				"\t\t\t" + "The ORDERED list is: \n" +
				"\t\t\t" + "<ul> \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ACCESS_DENIED \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_NAMESPACE \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ALREADY_EXISTS \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n" +
				"\t\t\t" + "</ul>", 
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false, 
				"CIMObjectPath", 
				"createInstance",
				argList,
				throwList,
				body.toString());
				
		// mMethods is the list inherited from AbstractCodeGenerator that collects the finished
		// method objects for the generated file.
		mMethods.add(m);
	}
	
	/**
	 *  The method creates a skeleton method for deleting an instance.
	 *  The method has a CIMObjectPath argument.
	 */
	private void addDeleteInstanceMethod() {
		
		// Initialize the list of throws for the method.  Add an item to the list
		// for each exception type to be thrown.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");
		
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		// The single argument is the path of the instance to delete; the key values are read from
		// it rather than from an instance.
		argList.add(new JavaArgument(true, "pOp", "CIMObjectPath"));
		

		// The next step is to setup the method body.
		ArrayList<String> bText = new ArrayList<String>();
		bText.add("try{" );
		bText.add("\n\t\t\t" + "checkAccess(mProviderHandle);" );
		bText.add("" );
		bText.add("\n\t\t\t" + "// TODO - REMOVE THE LINE BELOW IF YOU SUPPORT THIS METHOD." );
		// As in createInstance, this live throw ends the reachable part of the emitted body and
		// the template that follows sits inside a block comment.
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);" );
		
		bText.add("" );
		bText.add("\n\n\t\t\t" + "// TODO - UNCOMMENT THE CODE BELOW IF YOU SUPPORT THIS METHOD." );
		// The key count is written into the generated test as a literal, as in getInstance.
		int keyCtr = 0;
		// With a null property array the counter stays 0, so the emitted check would require a
		// path with no keys.
		if (mCIMProp != null) {
			for (CIMClassProperty prop : mCIMProp) {
				if (prop.isKey()) {
					++keyCtr;
				}
			}
		}
		// The count becomes a literal in the emitted test; for a class with two key properties the
		// text reads pOp.getKeys().length != 2, so a path carrying one or three keys fails with
		// CIM_ERR_FAILED.
		bText.add("\n\t\t\t" + "/*if (pOp == null || pOp.getKeys() == null || pOp.getKeys().length != " + keyCtr + ") {" );
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t\t" + "}" );
		bText.add("\n\t\t\t" + "// METHOD VARIABLES ARE GENERATED AND INITIALIZED BELOW AS A" );
		bText.add("\n\t\t\t" + "// CONVENIENCE. GENERALLY PROVIDERS ARE ONLY INTERESTED IN A SUBSET OF" );
		bText.add("\n\t\t\t" + "// THE CIMCLASS'S KEY QUALIFIED PROPERTIES. DELETE ANY CODE BELOW" );
		bText.add("\n\t\t\t" + "// RELATED TO KEY PROPERTIES THAT ARE IRRELEVANT TO DELETING THE" );
		bText.add("\n\t\t\t" + "// UNDERLYING MANAGED ELEMENT." );
		
		if (mCIMProp != null) {
			
			// The emitted loop walks the keys carried by the path and assigns each one that
			// matches a known key name to its field.
			bText.add("\n\n\t\t\t" + "CIMProperty propArr[] = null;" );
			bText.add("\n\t\t\t" + "propArr = pOp.getKeys();" );
			bText.add("\n\t\t\t" + "for(CIMProperty cp:propArr) {");
			bText.add("\n\t\t\t\t" + "try {");
			
			// The first key gets a plain "if" and every later key gets "} else if", so the keys
			// form one chain that the single closing brace after the loop ends. For keys Name and
			// Id the chain tests CPN_NAME first and CPN_ID second.
			String condition = "\n\t\t\t\t\t" + "if";
			
			for (CIMClassProperty ccp : this.mCIMProp) {
				
				if (ccp.isKey()) {
					
					String dataType = 
						ccp.getDataType().isArray() ?
							CodeGeneratorConstants.DATATYPE[ccp.getDataType().getType()] + "[]" :
								CodeGeneratorConstants.DATATYPE[ccp.getDataType().getType()];
					
					String propName = ccp.getName();
					String propConstString = "CPN_" + propName.toUpperCase();
					
					// equalsIgnoreCase is emitted, so a key whose name differs only in case from
					// the constant still matches its branch.
					bText.add(condition + " (cp.getName().equalsIgnoreCase(" + propConstString + ")) {");
					condition = "\n\t\t\t\t\t" + "} else if";
					// The cast uses the same DATATYPE lookup as createInstance, with "[]" appended
					// for array keys.
					bText.add("\n\t\t\t\t\t\t" + 
							"m" + propName + " = (" + dataType + ")cp.getValue();");
				}
			}
			
			bText.add("\n\t\t\t\t\t" + "}");
			// A null key value or a value of the wrong class in the emitted loop becomes
			// CIM_ERR_FAILED, so one bad key stops the whole deletion.
			bText.add("\n\t\t\t\t" + "} catch (NullPointerException npe) {");
			bText.add("\n\t\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);");
			bText.add("\n\t\t\t\t" + "} catch (ClassCastException cce) {");
			bText.add("\n\t\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);");
			bText.add("\n\t\t\t\t" + "}");
			bText.add("\n\t\t\t" + "}");
			
			bText.add("\n\t\t\t" + "// TODO - INSERT THE CODE HERE THAT USES THE KEY PROPERTY VALUES" );
			bText.add("\n\t\t\t" + "// OBTAINED ABOVE TO DELETE THE UNDERLYING MANAGED ELEMENT." );
			bText.add("" );
			bText.add("\n\n\t\t\t" + "// TODO - UNCOMMENT THE CODE BELOW IF THE DELETION OF THE UNDERLYING" );
			bText.add("\n\t\t\t" + "// MANAGED ELEMENT FAILED BECAUSE IT DOES NOT EXIST OR CANNOT BE FOUND." );
			bText.add("" );
			bText.add("\n\n\t\t\t" + "// throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND);" );
			bText.add("" );
			bText.add("\n\n\t\t\t" + "// TODO - UNCOMMENT THE CODE BELOW IF THE DELETION OF THE UNDERLYING" );
			bText.add("\n\t\t\t" + "// MANAGED ELEMENT FAILED FOR AN UNKNOWN REASON." );
			bText.add("" );
			bText.add("\n\n\t\t\t" + "// throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );			
			// This marker closes the block comment that the key-count check opened, ending the
			// commented-out template before the shared catch blocks.
			bText.add("\n\t\t\t" + "*/");
		}
		
		// These closing fragments pair with the "try{" that opened the body; a WBEMException keeps
		// its status and anything else becomes CIM_ERR_FAILED.
		bText.add("\n\t\t" + "} catch(WBEMException e){");
		bText.add("\n\t\t\t" + "throw e;" );
		bText.add("\n\t\t" + "} catch(Throwable t){");
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t" + "}");		
		
		JavaMethodBody body = new JavaMethodBody(null, bText);
				
		// Now that all of the parts have been created, we can create the class method 
		// object and add it to the method list.
		JavaMethod m = new JavaMethod(
				"Delete the instance specified. \n" +
				" \n" +
				"@param pOp \n" +
				"\t\t\t" + "The object path of the instance to be deleted. It must include all \n" +
				"\t\t\t" + "of the keys. \n" +
				" \n" +
				"@throws WBEMException \n" +
				"\t\t\t" + "If unsuccessful, one of the following status codes may be returned. \n" +
				"\t\t\t" + "The ORDERED list is: \n" +
				"\t\t\t" + "<ul> \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ACCESS_DENIED \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_NAMESPACE \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n" +
				"\t\t\t" + "</ul>", 
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false, 
				"void", 
				"deleteInstance", 
				argList,
				throwList,
				body.toString());
		
		mMethods.add(m);
	}
	
	/**
	 *  The method creates a skeleton method for enumerating instance names.
	 *  The method has a CIMObjectPath argument and returns a CloseableIterator.
	 */
	private void addEnumerateInstanceNamesMethod() {
		
		// Initialize the list of throws for the method.  Add an item to the list
		// for each exception type to be thrown.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");
		
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		// The path supplies the class name and namespace that every returned object path copies.
		argList.add(new JavaArgument(true, "pOp", "CIMObjectPath"));
		
		
		// The next step is to setup the method body.		
		ArrayList<String> bText = new ArrayList<String>();

		bText.add("try{" );
		bText.add("\n\t\t\t" + "checkAccess(mProviderHandle);" );
		// Unlike the stub methods, this body is live: a null path is rejected with CIM_ERR_FAILED
		// before any enumeration.
		bText.add("\n\t\t\t" + "if (pOp == null) {");
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);");
		bText.add("\n\t\t\t" + "}");
		bText.add("\n\t\t\t" + "// TODO - RETRIEVE A CONTAINER OF MANAGED ELEMENT DATA TO POPULATE IN" );
		bText.add("\n\t\t\t" + "// THE KEY PROPERTY VALUES OF THE CIMOBJECTPATH OBJECTS TO BE RETURNED." );
		bText.add("\n\t\t\t" + "// MODIFY THE ArrayList CONTAINER BELOW AS APPROPRIATE." );
		// The emitted container starts empty, so until code fills it the loop runs zero times and
		// the method returns an iterator over an empty list rather than null.
		bText.add("\n\n\t\t\t" + "ArrayList dataObjArr = new ArrayList();" );
	
		bText.add("\n\t\t\t" + "ArrayList<CIMObjectPath> retArr = new ArrayList<CIMObjectPath>();");
		bText.add("\n\t\t\t" + "for (int i = 0; i < dataObjArr.size(); i++) {" );		
		bText.add("\n\t\t\t\t" + "// TODO - ADD CODE HERE TO GET A DATA FROM THE dataObjArr CONTAINER.");
		bText.add("\n\t\t\t\t" + "// TODO - REPLACE THE VALUES FOR THE OBJECTS BELOW WITH THE");
		bText.add("\n\t\t\t\t" + "// VALUES FROM dataObjArr CONTAINER.");
		// A fresh property list is built for each data element, so keys from one element never
		// carry into the next path.
		bText.add("\n\t\t\t\t" + "ArrayList<CIMProperty<?>> propList = new ArrayList<CIMProperty<?>>();");

		// With a null property array no key variables are emitted, and each path is built with an
		// empty key list.
		if (mCIMProp != null) {
												
			for (CIMClassProperty ccp : this.mCIMProp) {			
				
				if (ccp.isKey()) {
					
					String propName = ccp.getName();
					// The type code both selects the DATATYPE entry and decides, through the test
					// below, whether an extra import is needed.
					int type = ccp.getDataType().getType();
					String dataType = CodeGeneratorConstants.DATATYPE[type];

					// These data types map to value classes in the javax.cim package.
					if (type == CIMDataType.UINT8 ||
						type == CIMDataType.UINT16 ||
						type == CIMDataType.UINT32 ||
						type == CIMDataType.UINT64 ||
						type == CIMDataType.DATETIME) {
												
						// setImports can be called here as well as from the constructor, so the
						// import list grows while the methods are being built.
						setImports("javax.cim." + dataType);
					}

					
					// Array-typed keys get an array variable set to null and are not added to
					// propList by the emitted text.
					if (ccp.getDataType().isArray()){
						
						dataType += "[]";
						bText.add("\n\t\t\t\t" + dataType + " cpv" + propName + " = null;");						
					} else {
						
						if (dataType.equalsIgnoreCase("CIMObjectPath")) {

							bText.add("\n\t\t\t\t" + dataType + " cpv" + propName + " = null;");							
							// dataType is replaced only after the variable declaration is emitted,
							// so the declaration keeps the CIMObjectPath type while the
							// CIMDataType constructor in the next line receives the referenced
							// class name.
							dataType = ccp.getDataType().getRefClassName();
							bText.add("\n\t\t\t\t" + 
									"propList.add(new CIMProperty<CIMObjectPath>(\"" + propName + "\", new CIMDataType(\"" + dataType + "\"), cpv" + propName + "));");							
						} else {
							
							bText.add("\n\t\t\t\t" + dataType + " cpv" + propName + " = null;");
						}
					}					
				}
			}
		}

		// Each emitted path combines the request path's object name and namespace with the keys
		// gathered in propList for that element.
		bText.add("\n\t\t\t\t" + "CIMObjectPath cop = new CIMObjectPath(pOp.getObjectName(),pOp.getNamespace(),propList.toArray(new CIMProperty[propList.size()]));" );
		bText.add("\n\t\t\t\t" + "retArr.add(cop);" );
		bText.add("\n\t\t\t" + "}");

		// The result is wrapped in CloseableIteratorImpl, and the generated enumerateInstances
		// casts the value returned here to that class, so changing this wrapper would make that
		// cast fail.
		bText.add("\n\t\t\t" + "return new CloseableIteratorImpl(retArr.iterator());" );
		bText.add("\n\t\t" + "} catch(WBEMException e){");
		bText.add("\n\t\t\t" + "throw e;" );
		bText.add("\n\t\t" + "} catch(Throwable t){");
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t" + "}");
		
		JavaMethodBody body = new JavaMethodBody(null, bText);

		// Now that all of the parts have been created, we can create the class method 
		// object and add it to the method list.
		JavaMethod m = new JavaMethod(
				"Enumerate the names of the instances for a specified class. The names of all subclass instances are returned. \n" +
				" \n" +
				"@param pOp \n" +
				"\t\t\t" + "The object path of the instance to be deleted. It must include all \n" +
				"\t\t\t" + "of the keys. \n" +
				" \n" +
				"@return An WBEMIterator that references CIMObjectPaths. Each element is \n" +
				"\t\t\t" + "an object path to an enumerated instance. If none found, then the \n" +
				"\t\t\t" + "Provider returns NULL. \n" +
				" \n" +
				"@throws WBEMException \n" +
				"\t\t\t" + "If unsuccessful, one of the following status codes may be returned. \n" +
				"\t\t\t" + "The ORDERED list is: \n" +
				"\t\t\t" + "<ul> \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ACCESS_DENIED \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_NAMESPACE \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n" +
				"\t\t\t" + "</ul>", 
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false, 
				"CloseableIterator", 
				"enumerateInstanceNames", 
				argList,
				throwList,
				body.toString());

		mMethods.add(m);
	}
	
	/**
	 *  The method creates a skeleton method for enumerating instances. 
	 *  The method has a CIMObjectPath, boolean, boolean, and string[] arguments. 
	 *  The method returns a CloseableIterator.
	 */
	private void addEnumerateInstancesMethod() {
						
		// Initialize the list of throws for the method.  Add an item to the list
		// for each exception type to be thrown.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");
		
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		// The four arguments are passed straight through: pOp to enumerateInstanceNames and the
		// other three to filterProperties.
		argList.add(new JavaArgument(true, "pOp", "CIMObjectPath"));
		argList.add(new JavaArgument(false, "pLocalOnly", "boolean"));
		argList.add(new JavaArgument(false, "pIncludeClassOrigin", "boolean"));
		argList.add(new JavaArgument(false, "pPropertyList", "String[]"));
		
		// The next step is to setup the method body.		
		ArrayList<String> bText = new ArrayList<String>();
		bText.add("try{" );
		bText.add("\n\t\t\t" + "checkAccess(mProviderHandle);" );
		// The emitted body reuses enumerateInstanceNames, so it sees exactly the paths that method
		// builds; a different iterator class there would throw ClassCastException here, which the
		// outer catch reports as CIM_ERR_FAILED.
		bText.add("\n\t\t\t" + "CloseableIteratorImpl copArr = (CloseableIteratorImpl)enumerateInstanceNames(pOp);");
		bText.add("\n\t\t\t" + "ArrayList<CIMInstance> retArr = new ArrayList<CIMInstance>();");
		bText.add("\n\t\t\t" + "while(copArr.hasNext()) {");
		// Each path becomes an instance with a null property array, so the instances carry only
		// what their paths hold unless the provider adds properties.
		bText.add("\n\t\t\t\t" + "CIMInstance ci = new CIMInstance((CIMObjectPath)copArr.next(),null);");
		// filterProperties returns the filtered instance, so its result is what goes into the
		// list, not the unfiltered ci.
		bText.add("\n\t\t\t\t" + "retArr.add(ci.filterProperties(pLocalOnly, pIncludeClassOrigin, pPropertyList));");
		bText.add("\n\t\t\t" + "}");
		bText.add("\n\t\t\t" + "return new CloseableIteratorImpl(retArr.iterator());" );
		bText.add("\n\t\t" + "} catch(WBEMException e){");
		bText.add("\n\t\t\t" + "throw e;" );
		bText.add("\n\t\t" + "} catch(Throwable t){");
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t" + "}");

		JavaMethodBody body = new JavaMethodBody(null, bText);

		// Now that all of the parts have been created, we can create the class method 
		// object and add it to the method list.
		JavaMethod m = new JavaMethod(
				"Enumerate the instances of a class. The instances of all subclasses are also returned. \n" +
				" \n" +
				"@param pOp \n" +
				"\t\t\t" + "The object path of the class to be enumerated. Only the name space and \n" +
				"\t\t\t" + "class name components are used. Any other information (e.g. keys) is \n" +
				"\t\t\t" + "ignored. \n" +
				"@param pLocalOnly \n" +
				"\t\t\t" + "If true, only properties overridden or defined in the returned \n" +
				"\t\t\t" + "Instance are included in the response. If false, all properties \n" +
				"\t\t\t" + "of the returned Instance are returned. \n" +
				"@param pIncludeClassOrigin \n" +
				"\t\t\t" + "The class origin attribute is the name of the class that first defined \n" +
				"\t\t\t" + "the property.If true, the class origin attribute will be present for \n" +
				"\t\t\t" + "each property on all returnedCIMInstances. If false, the class origin \n" +
				"\t\t\t" + "will not be present. \n" +
				"@param pPropertyList \n" +
				"\t\t\t" + "If the PropertyList input parameter is not NULL, the members of the \n" +
				"\t\t\t" + "array define one or more Property names. Each returned Instance MUST \n" +
				"\t\t\t" + "NOT include elements for any Properties missing from this list. Note \n" +	
				"\t\t\t" + "that if localOnly is specified as true this acts as an additional \n" +
				"\t\t\t" + "filter on the set of Properties returned (e.g. if Property A is \n" +
				"\t\t\t" + "included in the PropertyList but localOnly is set to true and A is \n" +
				"\t\t\t" + "not local to a returned Instance, then it will not be included in \n" +
				"\t\t\t" + "that Instance). If the PropertyListinput parameter is an empty array \n" +
				"\t\t\t" + "this signifies that no Properties are included in each returned \n" +
				"\t\t\t" + "Instance. If the PropertyList input parameter is NULL this specifies \n" +
				"\t\t\t" + "that all Properties (subject to the conditions expressed by the other \n" +
				"\t\t\t" + "parameters) are included in each returned Instance. The PropertyList \n" +
				"\t\t\t" + "may contain duplicate or invalid Property names. The Provider must\t\n" +
				"\t\t\t" + "ignore them but otherwise process the request normally; i.e. the \n" +
				"\t\t\t" + "returnedInstance(s) will not contain duplicate or invalid Property \n" +
				"\t\t\t" + "Names. \n" +
				" \n" +
				"@return An array of CIMInstances. Each element is the actual filtered \n" +
				"\t\t\t" + "instance. The Provider must ensure that no duplicate instances are \n" +
				"\t\t\t" + "returned. If none found, then the Provider returns NULL. \n" +
				" \n" +
				"@throws WBEMException \n" +
				"\t\t\t" + "If unsuccessful, one of the following status codes may be returned. \n" +
				"\t\t\t" + "The ORDERED list is: \n" +
				"\t\t\t" + "<ul> \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ACCESS_DENIED \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_NAMESPACE \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n" +
				"\t\t\t" + "</ul>", 
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false, 
				"CloseableIterator", 
				"enumerateInstances", 
				argList,
				throwList,
				body.toString());
		
		mMethods.add(m);
	}
	
	/**
	 *  The method creates a skeleton method for executing a query. 
	 *  The method has a CIMObjectPath, string, and string arguments. The method 
	 *  returns a CloseableIterator.
	 */
	private void addExecQueryMethod() {
		
		// Initialize the list of throws for the method.  Add an item to the list
		// for each exception type to be thrown.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");
		
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		// Only the query text is checked by the emitted body; the path is handed on to
		// enumerateInstances unchanged.
		argList.add(new JavaArgument(true, "pOp", "CIMObjectPath"));
		argList.add(new JavaArgument(false, "pQuery", "String"));
		argList.add(new JavaArgument(false, "pQl", "String"));
		
		// The next step is to setup the method body.		
		ArrayList<String> bText = new ArrayList<String>();
		bText.add("try{" );
		bText.add("\n\t\t\t" + "checkAccess(mProviderHandle);" );
		// A null or empty query is rejected with CIM_ERR_INVALID_QUERY before any instances are
		// enumerated or parsed.
		bText.add("\n\t\t\t" + "if (pQuery == null || pQuery.length() <= 0) {");
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_INVALID_QUERY);");
		bText.add("\n\t\t\t" + "}");
		// Enumeration uses localOnly false, classOrigin false and a null property list, so every
		// instance reaches the query filter with all the properties it holds.
		bText.add("\n\t\t\t" + "Iterator<?> ciArr = this.enumerateInstances(pOp,false,false,null);");
		// String.getBytes uses the platform default charset, so the parser reads the query in that
		// encoding.
		bText.add("\n\t\t\t" + "ByteArrayInputStream inStream = new ByteArrayInputStream(pQuery.getBytes());");
		bText.add("\n\t\t\t" + "WQLParser parser = new WQLParser(inStream);");
		bText.add("\n\t\t\t" + "ArrayList<CIMInstance> resultArr = new ArrayList<CIMInstance>();");
		bText.add("\n\t\t\t" + "try {");
		// The parsed query is cast to SelectExp; a query of another shape throws
		// ClassCastException, which the inner catch reports as CIM_ERR_FAILED.
		bText.add("\n\t\t\t\t" + "SelectExp selExp = (SelectExp) parser.querySpecification();");
		bText.add("\n\t\t\t\t" + "QueryExp where = selExp.getWhereClause();");
		bText.add("\n\t\t\t\t" + "SelectList attrs = selExp.getSelectList();");
		bText.add("\n\t\t\t\t" + "if (ciArr == null) {");
		bText.add("\n\t\t\t\t\t" + "return new CloseableIteratorImpl(ciArr);");
		bText.add("\n\t\t\t\t" + "}");
		bText.add("\n\t\t\t\t" + "while (ciArr.hasNext()) {");
		bText.add("\n\t\t\t\t\t" + "CIMInstance ci = (CIMInstance) ciArr.next();");
		// A query without a WHERE clause keeps every instance, and attrs.apply then projects each
		// kept instance to the selected properties.
		bText.add("\n\t\t\t\t\t" + "if ((where == null) || (where.apply(ci) == true)) {");
		bText.add("\n\t\t\t\t\t\t" + "resultArr.add(attrs.apply(ci));");
		bText.add("\n\t\t\t\t\t" + "}");
		bText.add("\n\t\t\t\t" + "}");
		// The inner catch separates parser and evaluation errors: a WBEMException is rethrown with
		// its status and any other Exception becomes CIM_ERR_FAILED.
		bText.add("\n\t\t\t" + "} catch (Exception ex) {");
		bText.add("\n\t\t\t\t" + "if (ex instanceof WBEMException) {");
		bText.add("\n\t\t\t\t\t" + "throw (WBEMException) ex;");
		bText.add("\n\t\t\t\t" + "}");
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);");
		bText.add("\n\t\t\t" + "}");
		// Results are returned in enumeration order, one per matching instance; if nothing
		// matches, the iterator is empty.
		bText.add("\n\t\t\t" + "return new CloseableIteratorImpl(resultArr.iterator());");
		bText.add("\n\t\t" + "} catch(WBEMException e){");
		bText.add("\n\t\t\t" + "throw e;" );
		bText.add("\n\t\t" + "} catch(Throwable t){");
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t" + "}");
		
		JavaMethodBody body = new JavaMethodBody(null, bText);

		// Now that all of the parts have been created, we can create the class method 
		// object and add it to the method list.
		JavaMethod m = new JavaMethod(
				"This method enumerates all instances of the class specified by the CIMObjectpath argument that satisfy the conditions defined by the query expression (query) in query language type (ql). The entire instances are returned, not just the object paths to them. NOTE: This method operates as if localOnly is false and propertyList is NULL; all local and inherited properties with the class origin attributes of each instance are returned. \n" +
				" \n" +
				"Typically, a provider parses the query string, enumerates the instances in the class (op), and then filters those instances to match the query string (query) expressed using the specified query language (ql).The provider then returns an array containing the instances that match the query string. \n" +
				" \n" +
				"Providers with access to an entity that handles indexing can pass the query string to that entity for parsing. For those providers who do not have any indexing/query filtering capabilities, the provider may ask the CIM object manager to handle the filtering. A return array of all CIMInstance which have a possibility of matching the filter may be returned (this can be the same result as an enumerate instances call), but with the first element of the array set to NULL. This NULL value indicates to the CIM object manager that it needs to handle the filtering. The filter is applied by the object manager and the filtered result is returned to the client. \n" +
				" \n" +
				"@param pOp \n" +
				"\t\t\t" + "The object path of the class to enumerate and apply the query to. \n" +
				"\t\t\t" + "Only the name space and class name components are used. Any other \n" +
				"\t\t\t" + "information (e.g. keys) is ignored. \n" +
				"@param pQuery \n" +
				"\t\t\t" + "The CIM query expression (e.g. SELECT *). \n" +
				"@param pQl \n" +
				"\t\t\t" + "The CIM query language type (e.g. WQL). \n" +
				" \n" +
				"@return An array of CIMInstances that met the specified criteria. Each \n" +
				"\t\t\t" + "element is an actual instance. The Provider must ensure that no \n" +
				"\t\t\t" + "duplicate instances are returned. If none found, then the Provider \n" +
				"\t\t\t" + "returns NULL. \n" +
				" \n" +
				"@throws WBEMException \n" +
				"\t\t\t" + "If unsuccessful, one of the following status codes may be returned. \n" +
				"\t\t\t" + "The ORDERED list is: \n" +
				"\t\t\t" + "<ul> \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ACCESS_DENIED \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_NAMESPACE \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_QUERY \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n" +
				"\t\t\t" + "</ul>", 
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false, 
				"CloseableIterator", 
				"execQuery", 
				argList,
				throwList,
				body.toString());
		
		mMethods.add(m);
	}
	
	/**
	 *  The method creates a skeleton method for getting an instance. 
	 *  The method has a CIMObjectPath, boolean, boolean, and string[] arguments. 
	 *  The method returns a CIMInstance.
	 */
	private void addGetInstanceMethod() {
		
		// Initialize the list of throws for the method.  Add an item to the list
		// for each exception type to be thrown.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");
		
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		argList.add(new JavaArgument(true, "pOp", "CIMObjectPath"));
		argList.add(new JavaArgument(false, "pLocalOnly", "boolean"));
		argList.add(new JavaArgument(false, "pIncludeClassOrigin", "boolean"));
		argList.add(new JavaArgument(false, "pPropertyList", "String[]"));		
		
		ArrayList<JavaMethodVariable> variable = new ArrayList<JavaMethodVariable>();
		// The JavaMethodVariable declares oRet, built from pOp, ahead of the body text, which is
		// why this builder passes a variable list to JavaMethodBody while the others pass null.
		variable.add(new JavaMethodVariable(false, "CIMInstance", "oRet", "new CIMInstance(pOp,null)"));
		
		// The next step is to setup the method body.		
		ArrayList<String> bText = new ArrayList<String>();
		bText.add("\t\t" + "try{" );
		bText.add("\n\t\t\t" + "checkAccess(mProviderHandle);" );
		
		int keyCtr = 0;
				
		// Every property is checked, but only key-qualified ones raise the count that becomes the
		// literal in the path check.
		for (CIMClassProperty prop : mCIMProp) {
			
			if (prop.isKey()) {
				++keyCtr;
			}
		}
		// No space is emitted after "!=", so for one key the text reads length !=1; a path with
		// zero or two keys then fails with CIM_ERR_FAILED.
		bText.add("\n\t\t\t" + "if (pOp == null || pOp.getKeys() == null || pOp.getKeys().length !=" + keyCtr + ") {" );
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t\t" + "}" );
		// The emitted method returns the filtered copy built from the path alone, so until the
		// provider sets property values the instance holds only what pOp supplies.
		bText.add("\n\t\t\t" + "oRet = oRet.filterProperties(pLocalOnly, pIncludeClassOrigin, pPropertyList);" );
		bText.add("\n\t\t\t" + "return oRet;" );
		bText.add("\n\t\t" + "} catch(WBEMException e){");
		bText.add("\n\t\t\t" + "throw e;" );
		bText.add("\n\t\t" + "} catch(Throwable t){");
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t" + "}");		
		
		JavaMethodBody body = new JavaMethodBody(variable, bText);
		
		// Now that all of the parts have been created, we can create the class method 
		// object and add it to the method list.
		JavaMethod m = new JavaMethod(
				"Get the instance specified by the object path pOp. \n" +
				" \n" +
				"@param pOp \n" +
				"\t\t\t" + "The object path of the instance to be retrieved. This must include \n" +
				"\t\t\t" + "all of the keys for the instance. \n" +
				"@param pLocalOnly \n" +
				"\t\t\t" + "If true, only properties overridden or defined in the returned \n" +
				"\t\t\t" + "Instance are included in the response. If false, all elements \n" +
				"\t\t\t" + "of the returned Instance are returned. \n" +
				"@param pIncludeClassOrigin \n" +
				"\t\t\t" + "The class origin attribute is the name of the class that first \n" +
				"\t\t\t" + "defined the property. If true, the class origin attribute will \n" +
				"\t\t\t" + "be present for each property returned for the CIMInstance. If \n" +
				"\t\t\t" + "false, the class origin will not be present. \n" +
				"@param pPropertyList \n" +
				"\t\t\t" + "If the PropertyList input parameter is not NULL, the members of \n" +
				"\t\t\t" + "the array define one or more Property names. Each returned \n" +
				"\t\t\t" + "Instance MUST NOT include elements for any Properties missing \n" +
				"\t\t\t" + "from this list. Note that if localOnly is specified as true this \n" +
				"\t\t\t" + "acts as an additional filter on the set of Properties returned \n" +
				"\t\t\t" + "(e.g. if Property A is included in the PropertyList but localOnly \n" +
				"\t\t\t" + "is set to true and A is not local to a returned Instance, then it \n" +
				"\t\t\t" + "will not be included in that Instance). If the PropertyList input \n" +
				"\t\t\t" + "parameter is an empty array this signifies that no Properties are \n" +
				"\t\t\t" + "included in each returned Instance. If the PropertyList input \n" +
				"\t\t\t" + "parameter is NULL this specifies that all Properties (subject to \n" +
				"\t\t\t" + "the conditions expressed by the other parameters) are included in \n" +
				"\t\t\t" + "each returned Instance. The PropertyList may contain duplicate or \n" + 
				"\t\t\t" + "invalid Property names. The Provider must ignore them but otherwise \n" +
				"\t\t\t" + "process the request normally; i.e. the returned Instance(s) will not \n" +
				"\t\t\t" + "contain duplicate or invalid Property Names. This argument can be \n" +
				"\t\t\t" + "used to perform the GetProperty operation as defined by the CIM \n" +
				"\t\t\t" + "operations over HTTP spec at http://www.dmtf.org/. \n" +			
				" \n" +
				"@return The retrieved filtered instance. \n" +
				" \n" +
				"@throws WBEMException \n" +
				"\t\t\t" + "If unsuccessful, one of the following status codes may be returned. \n" +
				"\t\t\t" + "The ORDERED list is: \n" +
				"\t\t\t" + "<ul> \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ACCESS_DENIED \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_NAMESPACE \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n" +
				"\t\t\t" + "</ul>", 
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false, 
				"CIMInstance", 
				"getInstance", 
				argList,
				throwList,
				body.toString());
		
		mMethods.add(m);
	}
	
	/**
	 *  The method creates a skeleton method for modifying an instance. 
	 *  The method has a CIMInstance and string[] arguments.
	 */
	private void addModifyInstance() {
		
		// Initialize the list of throws for the method.  Add an item to the list
		// for each exception type to be thrown.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");
		
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		// The key values and the properties to change both come from pCi; pPropertyList only
		// narrows which properties the emitted loop visits.
		argList.add(new JavaArgument(false, "pCi", "CIMInstance"));
		argList.add(new JavaArgument(false, "pPropertyList", "String[]"));		
				
		
		// The next step is to setup the method body.		
		ArrayList<String> bText = new ArrayList<String>();
		bText.add("try{" );
		bText.add("\n\t\t\t" + "checkAccess(mProviderHandle);" );
		bText.add("\n\t\t\t" + "// TODO - REMOVE THE LINE BELOW IF YOU SUPPORT THIS METHOD." );
		// As with the other stubs, this live throw is the last reachable statement, and the
		// template after it sits inside a block comment.
		bText.add("\n\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);" );
		bText.add("\n\n\t\t\t" + "// TODO - UNCOMMENT THE CODE BELOW IF YOU SUPPORT THIS METHOD." );
		
		bText.add("\n\t\t\t" + "/*if(pCi==null){" );
		bText.add("\n\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t\t" + "}" );
		
		if (mCIMProp != null) {
			
			bText.add("\n\t\t\t" + "CIMProperty propArr[] = null;");
			// Key values are read from the instance's own keys, so the instance must carry a
			// complete key set for the fields to be filled.
			bText.add("\n\t\t\t" + "propArr = pCi.getKeys();" );
			bText.add("\n\t\t\t" + "for(CIMProperty cp:propArr) {");
			bText.add("\n\t\t\t\t" + "try {");
			
			// The same if / else if chain as in deleteInstance is emitted, one branch per key
			// property, in the order of the property array.
			String condition = "\n\t\t\t\t\t" + "if";
			
			for (CIMClassProperty ccp : this.mCIMProp) {
				
				if (ccp.isKey()) {
					
					String dataType = 
						ccp.getDataType().isArray() ?
							CodeGeneratorConstants.DATATYPE[ccp.getDataType().getType()] + "[]" :
								CodeGeneratorConstants.DATATYPE[ccp.getDataType().getType()];
					
					String propName = ccp.getName();
					String propConstString = "CPN_" + propName.toUpperCase();
					
					bText.add(condition + " (cp.getName().equalsIgnoreCase(" + propConstString + ")) {");
					condition = "\n\t\t\t\t\t" + "} else if";
					bText.add("\n\t\t\t\t\t\t" + 
							"m" + propName + " = (" + dataType + ")cp.getValue();");
				}
			}
			
			bText.add("\n\t\t\t\t\t" + "}");
			// A null value or wrong class in any key stops the modification with CIM_ERR_FAILED
			// before any property is visited.
			bText.add("\n\t\t\t\t" + "} catch (NullPointerException npe) {");
			bText.add("\n\t\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);");
			bText.add("\n\t\t\t\t" + "} catch (ClassCastException cce) {");
			bText.add("\n\t\t\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);");
			bText.add("\n\t\t\t\t" + "}");
			bText.add("\n\t\t\t" + "}");
			// Filtering with localOnly and classOrigin both true and the caller's list runs before
			// the loop, so only the properties that list keeps reach the modify code.
			bText.add("\n\t\t\t" + "pCi = pCi.filterProperties(true, true,pPropertyList);");
			// The loop then walks the filtered properties, and the key properties among them are
			// skipped by the condition built below.
			bText.add("\n\t\t\t" + "propArr = pCi.getProperties();");
			bText.add("\n\t\t\t" + "for(CIMProperty cp:propArr) {");
			
			// This collects one negated name test per key property, each followed by " && ", so the
			// if holds only for properties that are no key. When the if is emitted, the last four
			// characters are cut, which removes the trailing " && ". For one key Name the result is
			// !cp.getName().equalsIgnoreCase(CPN_NAME). Without key properties the test is true.
			StringBuffer conditionString = new StringBuffer();
			
			for (int i = 0; i < this.mCIMProp.length; i++) {
				
				// Only key properties add a clause, so a class with no keys yields an empty buffer
				// and the emitted test becomes the literal true.
				if (this.mCIMProp[i].isKey()) {
					conditionString.append("!cp.getName().equalsIgnoreCase(CPN_" + this.mCIMProp[i].getName().toUpperCase() + ") && ");
				}
			}
			
			// Drop the trailing " && " from the generated condition.
			bText.add("\n\t\t\t\t" + "if(" + (conditionString.length() == 0 ? "true" : conditionString.toString().substring(0, conditionString.toString().length()-4)) + "){");
			bText.add("\n\t\t\t\t\t" + "// TODO - IMPLEMENT CODE HERE TO GET THE OBJECT FROM THE");
			bText.add("\n\t\t\t\t\t" + "// CIMPROPERTY ABOVE AND MODIFY THE MANAGED ELEMENT AS");
			bText.add("\n\t\t\t\t\t" + "// APPROPRIATE." );
			// The closing braces end the emitted if and the for loop over the filtered properties,
			// in that order.
			bText.add("\n\t\t\t\t" + "}");
			bText.add("\n\t\t\t" + "}");
			// This marker closes the block comment opened with the null check, so everything
			// between them stays template text in the output.
			bText.add("\n\t\t\t" + "*/");
		}
		
		// The shared closing fragments pair with the opening "try{" of this body, as in the other
		// builders.
		bText.add("\n\t\t" + "} catch(WBEMException e){");
		bText.add("\n\t\t\t" + "throw e;" );
		bText.add("\n\t\t" + "} catch(Throwable t){");
		bText.add("\n\t\t\t" + "throw new WBEMException(WBEMException.CIM_ERR_FAILED);" );
		bText.add("\n\t\t" + "}");		
		
		// No method variables are declared, since every name the template uses is either an
		// argument, a field or declared inside the commented block.
		JavaMethodBody body = new JavaMethodBody(null, bText);
		
		// Now that all of the parts have been created, we can create the class method 
		// object and add it to the method list.
		JavaMethod m = new JavaMethod(
				"Modify the instance specified. \n" +
				" \n" +
				"@param pCi \n" +
				"\t\t\t" + "The instance to be set. Its properties may be initialized by either \n" +
				"\t\t\t" + "the client or Provider. \n" +
				"@param pPropertyList \n" +
				"\t\t\t" + "If the PropertyList input parameter is not NULL, the members of the \n" +
				"\t\t\t" + "array define one or more Property names. The Provider will modify or \n" +
				"\t\t\t" + "initialize only the values for the Property names in PropertyList. \n" +
				"\t\t\t" + "The Provider will not affect any other Property. Order is not \n" +
				"\t\t\t" + "important. The value of the specified Property is found in \n" +
				"\t\t\t" + "CIMInstance ci. If the specified Property value is not found in ci, \n" +
				"\t\t\t" + "then it will be ignored by the Provider. If PropertyList contains \n" +
				"\t\t\t" + "invalid Property names, the entire operation fails (i.e. no Property \n" +
				"\t\t\t" + "values of ci are modified). PropertyList may contain duplicate \n" +
				"\t\t\t" + "Property names. The Provider must ignore them but otherwise process \n" +
				"\t\t\t" + "the request normally. If PropertyList is an empty array, then no \n" +
				"\t\t\t" + "Property values in ci are updated. If PropertyList is NULL, then ci \n" +
				"\t\t\t" + "contains all Property values to be updated by the client or Provider. \n" +
				"\t\t\t" + "This argument can be used to perform the SetProperty operation as \n" +
				"\t\t\t" + "defined by the CIM operations over HTTP spec at http://www.dmtf.org/. \n" +
				" \n" +
				"@throws WBEMException \n" +
				"\t\t\t" + "If unsuccessful, one of the following status codes may be returned. \n" +
				"\t\t\t" + "The ORDERED list is: \n" +
				"\t\t\t" + "<ul> \n" +
				"\t\t\t\t" + "<li>CIM_ERR_ACCESS_DENIED \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_NAMESPACE \n" + 
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_NO_SUCH_PROPERTY (in this instance) \n" +
				"\t\t\t\t" + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n" +
				"\t\t\t" + "</ul>", 
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false, 
				"void", 
				"modifyInstance", 
				argList,
				throwList,
				body.toString());
		
		// modifyInstance is the last method appended, ending the sequence that setMethods runs.
		mMethods.add(m);
	}	
}
