package com.ws.cim.codegen.jsr48.client;

import com.ws.cim.codegen.java.JavaCodeWriter;
import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaEnums;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;
import com.ws.cim.codegen.jsr48.ImportManager;
import com.ws.cim.codegen.jsr48.MethodCodeGenerator;
import com.ws.cim.codegen.jsr48.PropertyCodeGenerator;

import java.io.File;
import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.wbem.client.WBEMClient;

/**
 * The Class ClientCodeGenerator is the main class that generates the java
 * client for the given namespace.
 * 
 */
public class ClientCodeGenerator {
	/** The CIMClass object which is read from the namespace repository. */
	private CIMClass mCIMClass;

	private final ImportManager	mImports;

	/** Writer for the generated class file. */
	private JavaCodeWriter mCodeWriter;

	/** output directory. */
	private String mOutdir;

	/** The base interface comment. */
	private static final String COMMENT = "This interface is the base interface Class of all generated Java source code."; //$NON-NLS-1$

	/** The m package name. */
	private final String mPackageName;

	/**
	 * Instantiates a new client code generator.
	 * 
	 * @param pOutdir
	 *            the p outdir
	 * @param pPackageName
	 *            the p package name
	 */
	private ClientCodeGenerator(final String pOutdir, final String pPackageName) {
		// build the output location
		mOutdir = pOutdir;
		mImports = new ImportManager();
		mCodeWriter = new JavaCodeWriter(mOutdir);
		mPackageName = pPackageName;

		//create the CIMBaseCodeGenerator
		CIMBaseCodeGenerator cimBase = new CIMBaseCodeGenerator(mOutdir, mPackageName);

		//create the base Interface
		final ArrayList<String> interfaceImports = new ArrayList<String>();
		interfaceImports.add("javax.cim.CIMInstance"); //$NON-NLS-1$
		interfaceImports.add("javax.cim.CIMObjectPath"); //$NON-NLS-1$
		interfaceImports.add("javax.wbem.WBEMException"); //$NON-NLS-1$
		interfaceImports.add("javax.wbem.client.WBEMClient"); //$NON-NLS-1$

		InterfaceCodeGenerator cimBaseInterFace = new InterfaceCodeGenerator(
				interfaceImports, 
				cimBase.getMethods(), 
				cimBase.getEnums(),
				COMMENT, 
				"CIMBaseInterface", 
				null, 
				mOutdir, 
				mPackageName);

		// Failures here are printed and swallowed; construction still finishes without the base
		// files.
		try {
			cimBaseInterFace.generateCode();
			cimBase.generateCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Constructor sets up the generator for the given class.
	 * 
	 * @param pClass
	 *            the CIMClass from which the code is generated
	 * @param pOutdir
	 *            Output directory for the java file
	 * @param pPackageName
	 *            Child package name under the base package
	 * @throws Exception
	 *             the exception
	 */
	public ClientCodeGenerator(final CIMClass pClass, final String pOutdir,
			final String pPackageName) throws Exception {
		// Runs the four-argument constructor with a null client, which already sets the class,
		// class type and output folder; the repeated steps below recompute the same values.
		this(pClass, null, pOutdir, pPackageName);
		mOutdir = pOutdir;
		mCIMClass = pClass;
		setClassType("Client");
		String schemaName = mCIMClass.getName();
		// The schema is the class name up to the first underscore, lowercased, e.g. "CIM_Foo"
		// gives "cim"; a name without "_" makes indexOf return -1 and substring throw.
		schemaName = schemaName.substring(0, schemaName.indexOf("_")).toLowerCase(); //$NON-NLS-1$
		mOutdir = pOutdir + File.separator + schemaName;
		mCodeWriter = new JavaCodeWriter(mOutdir);

	}
	
	
	
	/**
	 * 	Sets the ClassType
	 * 
	 * @param type
	 */
	private static void setClassType(String type){
		// This is a static field, so it is shared by every generator in the process, not held per
		// instance.
		AbstractCodeGenerator.mClassType = type;
	}
	
	/**
	 * Sets up the generator for the given class.
	 * 
	 * @param pClass
	 *            the CIMClass object which is read from the namespace
	 *            repository.
	 * @param pCc
	 *            the WBEMClient object (not used).
	 * @param pOutdir
	 *            Output directory for the java file
	 * @param pPackageName
	 *            Package name of the class
	 * @throws Exception
	 *             the exception
	 */
	public ClientCodeGenerator(final CIMClass pClass, final WBEMClient pCc,
			final String pOutdir, final String pPackageName) throws Exception {
		this(pOutdir, pPackageName);
		mCIMClass = pClass;

		setClassType("Client");

		String schemaName = mCIMClass.getName();
		schemaName = schemaName.substring(0, schemaName.indexOf("_")).toLowerCase(); //$NON-NLS-1$
		mOutdir = pOutdir + File.separator + schemaName;
		mCodeWriter = new JavaCodeWriter(mOutdir);
	}

	/**
	 * This method adds the list of classes to implement.
	 * 
	 * @return the list of classes to implement
	 */
	private ArrayList<String> getImplementedList() {
		final ArrayList<String> iList = new ArrayList<String>();
		iList.add(mCIMClass.getName() + "Interface"); //$NON-NLS-1$

		return iList;
	}

	/**
	 * Generate the interface for the provider class with method declarations
	 * and necessary imports.
	 * 
	 * @param pProperty
	 *            the p property
	 * @param pMethod
	 *            the p method
	 * @param pDescription
	 *            the p description
	 */
	private void generateInterface(PropertyCodeGenerator pProperty, MethodCodeGenerator pMethod, String pDescription) throws Exception {

		final ArrayList<JavaMethod> methods = new ArrayList<JavaMethod>();
		final ArrayList<String> imports = new ArrayList<String>();
		final ArrayList<JavaEnums> enums = new ArrayList<JavaEnums>();

		String sprClassName = mCIMClass.getSuperClassName();
		// A class with no superclass extends the common base interface instead.
		if(sprClassName==null || sprClassName.isEmpty()){
			sprClassName = "CIMBaseInterface"; //$NON-NLS-1$
		}

		methods.addAll(pProperty.getMethodList());
		imports.addAll(pProperty.getImportList());
		enums.addAll(pProperty.getEnums());
		
		//Check if the class has any methods.
		if(mCIMClass.getMethodCount()>0){
			methods.addAll(pMethod.getCIMMethods());
			imports.addAll(pMethod.getCIMImports());
		}

		InterfaceCodeGenerator interfaceCode = new InterfaceCodeGenerator(
				imports, methods, enums, pDescription, mCIMClass.getName(), sprClassName, mOutdir, mPackageName);

		try{
			interfaceCode.setPackageName(mPackageName);
			interfaceCode.generateCode();
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Generate the java file for the provider class with methods, constructors,
	 * imports and data members.
	 * 
	 * @param pAbs
	 *            the p abs
	 */
	private void generateSpecificCode(AbstractCodeGenerator pAbs){

		for (String i : pAbs.getImports()){
			mImports.addImport(i);
		}
		
		for(JavaDataConstant c : pAbs.getConstants()){
			mCodeWriter.addDataConstant(c);
		}

		for(JavaDataMember m : pAbs.getDataMembers()){
			mCodeWriter.addDataMember(m);
		}
		
		for(JavaMethod me : pAbs.getMethods()){
			mCodeWriter.addMethod(me);
		}
	}

	/**
	 * Get class qualifiers from the CIMClass and format them to a string.
	 * 
	 * @return String having comments to be appended to the class definition
	 */
	public String getClassDescription() {
		final StringBuffer description = new StringBuffer();
		// Deprecation text is appended only when a Description qualifier exists, so a class marked
		// only Deprecated gets an empty description.
		if (mCIMClass.hasQualifier("Description")) { //$NON-NLS-1$
			description.append(mCIMClass.getQualifierValue("Description")); //$NON-NLS-1$
			
			if (mCIMClass.hasQualifier("Deprecated")) { //$NON-NLS-1$
				description.append(" \n \n@deprecated\t"); //$NON-NLS-1$
				// The Deprecated qualifier value is cast to String[]; any other value type throws
				// ClassCastException here.
				final String[] deprecatedValues =  (String[])mCIMClass.getQualifier("Deprecated").getValue(); //$NON-NLS-1$
				
				for (int i = 0; i < deprecatedValues.length; i++) {
					description.append(deprecatedValues[i]);
					
					if (i < deprecatedValues.length - 1) {
						description.append(","); //$NON-NLS-1$
					}
				}
			}
		}
		return description.toString();
	}
	

	/**
	 * Iterate through the generators to generate the actual java file.
	 * 
	 * @exception Exception
	 */
	public void generateCode() throws Exception {
		
		try {
			String className = mCIMClass.getName();
			String sprClassName = mCIMClass.getSuperClassName();
			String schemaName = className.substring(0, className.indexOf("_")).toLowerCase(); //$NON-NLS-1$
			String classPackageName = mPackageName + "." + schemaName; //$NON-NLS-1$
			
			if (null != sprClassName && !sprClassName.isEmpty()) {
				String sprClassPackageName = mPackageName + "." //$NON-NLS-1$
						+ CodeGeneratorUtils.getSchemaName(sprClassName)
						.toLowerCase();
				
				// The superclass is imported only when it lives in a different schema package,
				// since same-package classes need no import.
				if (!classPackageName.equalsIgnoreCase(sprClassPackageName)) {
					mImports.addImport(sprClassPackageName + "." + sprClassName); //$NON-NLS-1$
				}
			} else {
				// Classes without a superclass extend the generated CIMBase class in the base
				// package.
				sprClassName = "CIMBase"; //$NON-NLS-1$
				mImports.addImport(mPackageName + "." + sprClassName); //$NON-NLS-1$
			}
			
			mCodeWriter.setFileComment("This code was generated by WS SDK Pro"); //$NON-NLS-1$
			mCodeWriter.setPackageName(classPackageName);
			
			PropertyCodeGenerator property = new PropertyCodeGenerator(mCIMClass);
			// BaseClientGenerator clears the property values it turns into initialize() code, so
			// it must wrap the property generator before those members are written.
			BaseClientGenerator client = new BaseClientGenerator(property);
			MethodCodeGenerator method = new MethodCodeGenerator(mCIMClass);
			
			generateSpecificCode(client);
			generateSpecificCode(method);
			
			String description = getClassDescription();
			
			mCodeWriter.setClassInfo(true, description, className,
					sprClassName, getImplementedList());
			
			// Imports are set after both generators have added theirs, so the list is complete.
			mCodeWriter.setImports(mImports.getImportList());
			generateInterface(property, method, description);
			mCodeWriter.write(className + ".java"); //$NON-NLS-1$
	
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
