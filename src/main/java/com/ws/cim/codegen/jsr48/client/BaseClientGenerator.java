/*
 * Builds on another code generator's imports, constants, data members and methods, then adds a
 * public initialize(ProviderHandle) method that throws WBEMException. The generated body assigns
 * each data member that carries a value, and that value is then cleared on the member. Only the
 * copying constructor calls setMethods, so the no-argument constructor just adds the CIMInstance
 * import.
 */
package com.ws.cim.codegen.jsr48.client;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

/**
 * Generates the code for Base Constructors , Exceptions.
 * 
 * 
 * 
 */
public class BaseClientGenerator extends AbstractCodeGenerator
{
	/**
	 * Constructor
	 */
	public BaseClientGenerator() {
		setImports();
		setConstants();

	}

	/** 
	 * @param pAbs
	 */
	public BaseClientGenerator(final AbstractCodeGenerator pAbs) {
		// Members must be copied before setMethods runs, because addInitializeMethod builds its
		// assignments from mDataMembers.
		mImports.addAll(pAbs.getImports());
		mDataConstants.addAll(pAbs.getConstants());
		mDataMembers.addAll(pAbs.getDataMembers());
		mMethods.addAll(pAbs.getMethods());
		setImports();
		setConstants();
		setMethods();
	}

	/**
	 * Adds the initialize method.
	 * 
	 * @see com.ws.cim.codegen.jsr48.AbstractCodeGenerator#setMethods()
	 */
	@Override
	public void setMethods() {
		addInitializeMethod();
	}

	/**
	 * Sets the Java imports using ImportManager
	 * 
	 * @see com.ws.cim.codegen.jsr48.AbstractCodeGenerator#setImports()
	 */
	@Override
	public void setImports() {
		setImports("javax.cim.CIMInstance");
	}

	/** 
	 * 
	 * @see com.ws.cim.codegen.jsr48.AbstractCodeGenerator#setConstants()
	 */
	@Override
	public void setConstants() {

	}

	/** 
	 * 
	 * @see com.ws.cim.codegen.jsr48.AbstractCodeGenerator#setDataMembers()
	 */
	@Override
	public void setDataMembers() {

	}
	
	/**
	 * Strips the braces from a "{a,b,c}" style string and splits it at the commas outside quotes
	 * and parentheses; "{}" gives no elements.
	 * 
	 * @param pString
	 * @return String[]
	 */
	private String[] toArray(String pString) {
		pString = pString.replaceAll("\\{", "");
		pString = pString.replaceAll("\\}", "");
		// The regex splits only at commas that are not inside parentheses and are followed by an
		// even number of quotes. For example {"a,b","c"} gives two elements, "a,b" and "c" with
		// their quotes kept.
		return pString.isEmpty() ? new String[0] : pString.split(",(?![^(]*\\))(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
	}

	/**
	 * Initailize Method Initializes all the DataMember Properties. Creates method implementation with the help of JavaMethodBody.
	 *  
	 */
	private void addInitializeMethod() {

		ArrayList<String> throwsList = new ArrayList<String>();
		throwsList.add("WBEMException");

		setImports("javax.wbem.WBEMException");
		setImports("javax.wbem.provider.ProviderHandle");

		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		argList.add(new JavaArgument(true, "pHandle", "ProviderHandle"));

		ArrayList<String> lData = new ArrayList<String>();
		
		for (int i = 0; i < mDataMembers.size(); i++) {

			if (mDataMembers.get(i).getValue() != null) {

				// A name containing "[]" loses its last two characters, so "mVals[]" becomes
				// "mVals".
				String name = mDataMembers.get(i).getName().contains("[]")
				?mDataMembers.get(i).getName()
				.substring(0, mDataMembers.get(i).getName().length() - 2)
				:mDataMembers.get(i).getName();

				if (mDataMembers.get(i).getName().contains("[]")) {

					// An array value of {1,2} emits "mVals = new Type[2];", then "mVals[0] = 1;"
					// and "mVals[1] = 2;", then a blank line.
					String[] arr = toArray(mDataMembers.get(i).getValue().toString());
					lData
					.add(System.getProperty("line.separator") + 
							"\t\t" + 
							name + " = new " + mDataMembers.get(i)
							.getDataType() + "[" + arr.length + "];");

					for (int j = 0; j < arr.length; j++) {

						lData.add(System.getProperty("line.separator") + 
								"\t\t" + 
								name + "[" + j + "] = " + arr[j]
								                              + ";");
					}
					lData.add(System.getProperty("line.separator"));
				} else {

					String value = mDataMembers.get(i).getValue().toString();
					// These three replacements make the text inside parentheses a single quoted
					// string. For example (5) becomes ("5") and (""x"") becomes ("x"). Empty ()
					// first turns into (") and is then restored to ().
					value = value.replaceAll("\\(\"*", "(\"");
					value = value.replaceAll("\"*\\)", "\")");
					value = value.replaceAll("\\(\"\\)", "()");

					lData
					.add(System.getProperty("line.separator") + 
							"\t\t" + 
							name + " = " + value
							+ ";");
				}
				// Clearing the value means a later pass over the same members skips it, so the
				// assignment is emitted only once.
				mDataMembers.get(i).setValue(null);
			}
		}

		JavaMethodBody body = new JavaMethodBody(null, lData);

		JavaMethod m = new JavaMethod("Called by the Provider Object Manager Adapter when the provider is " +
				" loaded." +
				"This method will be called only once; i.e. cleanup() must be called before initialize() is called again. " +
				"\n \n@param pHandle \n\t\t\tA handle that can be used to perform operations. " +
				"\n \n@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
				"\n\t\t\tThe ORDERED list is: \n\t\t\t\tCIM_ERR_FAILED (some other unspecified error occurred)",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void",
				"initialize", argList, throwsList, body.toString());
		mMethods.add(m);
	}
}
