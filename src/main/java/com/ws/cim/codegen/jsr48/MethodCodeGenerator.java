package com.ws.cim.codegen.jsr48;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataConstant;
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
import javax.cim.CIMParameter;

/**
 * This class extends the AbstractCodeGenerator class and uses the
 * implementation of the abstracts methods to return the code to be substituted
 * in the template file.
 * 
 */
public class MethodCodeGenerator extends AbstractCodeGenerator {
	private final String RESOURCE_BUNDLE = "com.ws.cim.codegen.jsr48.CodeGenerator";

	private final Resources mResourceBundleHandle;
	private CIMClass mClass;
	private final ArrayList<JavaMethod> mClassMethods;
	private final ArrayList<JavaDataConstant> mClassConstants;
	/**
	 * These stay null unless generateCIMClassMethods runs, which happens only for a class with at
	 * least one method.
	 */
	private ArrayList<JavaMethod> mInterfaceMethods;
	private ArrayList<String> mInterfaceImports;

	/**
	 * Constructs a generator for the methods of the given CIM class.
	 * 
	 * @param pClass
	 *            the CIM class to generate code for.
	 */
	public MethodCodeGenerator(CIMClass pClass) {
		if (pClass != null) {
			mClass = pClass;
		}
		mClassMethods = new ArrayList<JavaMethod>();
		mClassConstants = new ArrayList<JavaDataConstant>();
		mResourceBundleHandle = new Resources(RESOURCE_BUNDLE);
		if (null != pClass && pClass.getMethodCount() > 0) {
			setImports();
			setMethods();
			// Constants are gathered while methods are generated, so this must run after
			// setMethods; called earlier it would copy an empty list.
			setConstants();
		} else {
			setImports("javax.cim.CIMObjectPath");
			setImports("javax.cim.CIMProperty");
			addTypeConversionMethod();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setImports() {
		setImports("javax.cim.CIMObjectPath");
		setImports("javax.cim.CIMProperty");
		setImports("javax.wbem.WBEMException");
		if (mClassType.equals("Provider")) {
			setImports("javax.wbem.provider.MethodProvider");
			setImports("javax.wbem.provider.ProviderHandle");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMethods() {
		if (mClass != null) {
			generateCIMClassMethods();
			// Providers get the invokeMethod dispatcher; every other class type gets
			// typeConversion and its helpers instead. The class's own methods are appended last in
			// both cases.
			if (mClassType.equals("Provider") && mClass.getMethodCount() > 0) {
				addInvokeMethod();
			} else {
				addTypeConversionMethod();
			}
			addCIMClassMethods();
		}
	}

	@Override
	public void setDataMembers() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setConstants() {
		// Adds the class constants only when they are not all present already, so a repeated call
		// does not append the whole list a second time.
		if (mDataConstants != null
				&& mDataConstants.containsAll(mClassConstants) != true) {
			mDataConstants.addAll(mClassConstants);
		}		
	}

	/**
	 * @return the generated methods of the CIM class
	 */
	public ArrayList<JavaMethod> getCIMMethods() {
		return mInterfaceMethods;

	}

	/**
	 * @return the imports needed by the generated methods of the CIM class
	 */
	public ArrayList<String> getCIMImports() {
		return mInterfaceImports;
	}

	/**
	 * The method addInvokeMethod adds the invokeMethod method that
	 * implements the extrinsic operations of a CIM Class.
	 *
	 */
	private void addInvokeMethod() {
		// Creating the throws list for invokeMethod.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");

		// creating method arguments for invokeMethod
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		argList.add(new JavaArgument(true, "pOp", "CIMObjectPath"));
		argList.add(new JavaArgument(true, "pMethodName", "String"));
		argList.add(new JavaArgument(true, "pInArgs", "CIMArgument<?>[]"));
		argList.add(new JavaArgument(false, "pOutArgs", "CIMArgument<?>[]"));

		ArrayList<String> bText = new ArrayList<String>();
		bText.add("try{");
		bText.add("\n\t\t\tObject oRet = null;");
		ArrayList<JavaMethodVariable> bVariable = new ArrayList<JavaMethodVariable>();
		if (mClassType.equals("Provider")) {
			// Generated provider code checks access before it reads any argument.
			bText.add("\n\t\t\tcheckAccess(mProviderHandle);");
		}
		// The generated dispatch runs whenever input arguments are given, a zero-length array for a
		// method without any; with null pInArgs the generated method returns null.
		bText.add("\n\t\t\tif(pInArgs != null){");

		if (mClassMethods != null && mClassConstants != null) {
			String ifCondition = "";
			String innerIfCondition = "";
			CIMMethod<?>[] methods = mClass.getMethods();
			for (CIMMethod<?> m : methods) {
				// This is for generating code in the method handler
				if (!m.isPropagated()) {
					int outParamCtr = 0;
					JavaDataConstant dc = null;
					String comment = "A String constant that represents the "
							+ m.getName() + " method";
					// For a method "Reset" this yields CMN_RESET = "reset". Matching is
					// case-insensitive, so the case of the value does not affect dispatch.
					dc = new JavaDataConstant(comment,
							JavaCodeWriterConstants.TYPE.PRIVATE, true, true,
							"String", "CMN_" + m.getName().toUpperCase(), "\""
									+ properCase(m.getName()) + "\"");
					mClassConstants.add(dc);

					// The first method emits a plain "if" and each later one emits "} else if", so
					// the generated dispatch is a single chain that the "} else{" below closes.
					bText.add("\n\t\t\t\t" + ifCondition + "if ("
							+ dc.getName() + ".equalsIgnoreCase(pMethodName)) {");
					ifCondition = "} else ";
					// loop through For variable declaration from IN Arguments
					ArrayList<String> args = new ArrayList<String>();
					if (m.getParameters().length > 0) {
						CIMParameter<?>[] ja = m.getParameters();
						for (CIMParameter<?> je : ja) {
							args.add(properCase(je.getName()));
							bText.add("\n\t\t\t\t\t" + getDataType(je.getDataType()) + " "
									+ properCase(je.getName()) + " = null;");
						}

						bText.add("\n\t\t\t\t\tfor(CIMArgument<?> arg:pInArgs){");
						for (CIMParameter<?> je : ja) {
							// Arguments with the IN qualifier are read from
							// the input arguments. Arguments that also have
							// the OUT qualifier, and arguments without the IN
							// qualifier, are counted as output arguments.

							comment = "A String constant that represents the "
									+ je.getName() + "argument of the "
									+ m.getName() + " method.";
							// For method "Reset" and parameter "Timeout" this yields
							// CAN_RESET_TIMEOUT = "Timeout". The generated method bodies and
							// addOutputArgs build the same name, so the naming scheme must stay in
							// step across all three.
							JavaDataConstant constant = new JavaDataConstant(
									comment, JavaCodeWriterConstants.TYPE.PRIVATE,
									true, true, "String",
									"CAN_" + m.getName().toUpperCase() + "_"
											+ je.getName().toUpperCase(), "\""
											+ je.getName() + "\"");
							mClassConstants.add(constant);

							// IN parameters become name-matched branches inside the argument loop.
							// Parameters that are IN and OUT, or not IN at all, are counted for
							// the output array.
							if (je.hasQualifier("IN")) {
								if (je.hasQualifier("OUT")) {
									// we need a count of all out parameters
									// to return with the output args.
									outParamCtr++;
								}
								bText.add("\n\t\t\t\t\t\t" + innerIfCondition
										+ "if (" + constant.getName()
										+ ".equalsIgnoreCase(arg.getName())){");
								String assignStr = properCase(je.getName());
								bText.add("\n\t\t\t\t\t\t" + assignStr + " = ("
										+ getDataType(je.getDataType()) + ")arg.getValue();");
								innerIfCondition = " } else ";
							} else {
								/*
								 * we need a count of all out parameters to
								 * return with the output args.
								 */

								outParamCtr++;
							}

						}
						// The inner if is closed only when an IN parameter opened one.
						if (innerIfCondition.length() > 0) {
							bText.add("\n\t\t\t\t\t\t}");
						}
						bText.add("\n\t\t\t\t\t}");

					}
					// The inner chain restarts for each method, so the first parameter branch of
					// the next method opens with a plain "if".
					innerIfCondition = "";
					// Every parameter is passed in declaration order under its properCase name,
					// which matches the name used for the generated class method.
					bText.add("\n\t\t\t\t\toRet = "
							+ properCase(m.getName())
							+ "("
							+ JavaCodeWriterConstants.getCommaSeparatedLine(args)
							+ ");");
					// assign values to the OUT parameters if there are any
					if (outParamCtr > 0) {
						bText.addAll(addOutputArgs(m, outParamCtr));
					}
				}

			}
		}
		bText.add("\n\t\t\t\t} else{");
		bText.add("\n\t\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_METHOD_NOT_FOUND);");
		bText.add("\n\t\t\t\t}");
		bText.add("\n\t\t\t}");
		bText.add("\n\t\t\treturn oRet;");
		// A WBEMException keeps its own status, such as CIM_ERR_METHOD_NOT_FOUND.
		bText.add("\n\t\t} catch(WBEMException e){");
		bText.add("\n\t\t\tthrow e;");
		bText.add("\n\t\t} catch(Throwable t){");
		bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		bText.add("\n\t\t}");

		JavaMethodBody body = new JavaMethodBody(bVariable, bText);
		String comment = "This method is invoked in order to perform the Extrinsic Method "
				+ "Invocation operation as defined by the CIM operations over HTTP spec "
				+ "at  <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. The WBEM "
				+ "Server calls this method when the extrinsic method specified "
				+ "is to be invoked. \n \n@param pOp "
				+ "\n\t\t\tContains the path to the instance or class(if static) whose method "
				+ "\n\t\t\tmust be invoked "
				+ "\n@param pMethodName "
				+ "\n\t\t\tThe name of the extrinsic method even if only one extrinsic method "
				+ "\n\t\t\tis supported. "
				+ "\n@param pInArgs "
				+ "\n\t\t\tAn array of CIMArgument which are the input parameters for methodName. "
				+ "\n\t\t\tIf methodName has no input parameters then pInArgs will be a zero- "
				+ "\n\t\t\tlength array. "
				+ "\n@param pOutArgs "
				+ "\n\t\t\tAn array of CIMArgument which are the output values for methodName "
				+ "\n\t\t\treturned bythe Provider. If methodName has no output parameters then "
				+ "\n\t\t\tit is assumed that the client has allocated a zero-length array that "
				+ "\n\t\t\tthe Provider need not modify. "
				+ "\n \n@return The return value of the method. "
				+ "\n \n@throws WBEMException "
				+ "\n\t\t\tIf unsuccessful, one of the following status codes may be returned. "
				+ "\n\t\t\tThe ORDERED list is: "
				+ "\n\t\t\t<ul> "
				+ "\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED "
				+ "\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER(for this method) "
				+ "\n\t\t\t\t<li>CIM_ERR_NOT_FOUND(if instance does not exist) "
				+ "\n\t\t\t\t<li>CIM_ERR_METHOD_NOT_FOUND "
				+ "\n\t\t\t\t<li>CIM_ERR_METHOD_NOT_AVAILABLE(The Provider does not support "
				+ "\n\t\t\t\tthe method) "
				+ "\n\t\t\t\t<li>CIM_ERR_FAILED(some other unspecified error occurred) "
				+ "\n\t\t\t</ul>";
		JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC,
				false, "Object", "invokeMethod", argList, throwList,
				body.toString());
		mMethods.add(m);

	}

	// End of add InvokeMethod()

	/**
	 * Builds the code that fills the output arguments of a method.
	 * 
	 * @param pMethod
	 *            the method whose OUT parameters are returned
	 * @param pOutParamCtr
	 *            the number of output arguments
	 * @return the generated lines
	 */
	private ArrayList<String> addOutputArgs(CIMMethod<?> pMethod, int pOutParamCtr) {
		ArrayList<String> bText = new ArrayList<String>();
		if (pOutParamCtr > 0) {
			// The caller's array is filled. Indices are given only to parameters whose OUT
			// qualifier is true, filled in order; two such parameters produce slots 0 and 1.

			int pOutIndex = 0;
			CIMParameter<?>[] param = pMethod.getParameters();
			for (CIMParameter<?> arg : param) {
				if (arg.hasQualifierValue("OUT", true)) {
					CIMDataType dType = arg.getDataType();
					String typeDisc = CodeGeneratorConstants.DATATYPE[dType
							.getType()];
					String dataType = "";
					// A reference builds its CIMDataType from the reference class name, and the
					// array form passes 0 as the second argument. Other types take the CIMDataType
					// expression from the resource bundle, keyed by the Java type name, with "[]"
					// for arrays.
					if (dType.getType() == CIMDataType.REFERENCE){
						if (dType.isArray()) {
							typeDisc = typeDisc + "[]";
							dataType = ", new CIMDataType(\"" + arg.getDataType().getRefClassName() + "\", 0), ";
						} else {
							dataType = ", new CIMDataType(\"" + arg.getDataType().getRefClassName() + "\"), ";
						}						
					} else {
						if (dType.isArray()) {
							typeDisc = typeDisc + "[]";
						}					
						dataType = ", " + mResourceBundleHandle.loadString(typeDisc) + ", ";
					}
					bText.add("\n\t\t\t\t\tpOutArgs[" + pOutIndex++
							+ "] = new CIMArgument<" + typeDisc + ">(CAN_"
							+ pMethod.getName().toUpperCase() + "_"
							+ arg.getName().toUpperCase() + dataType + properCase(arg.getName())
							+ ");");
				}
			}
		}
		return bText;

	}

	/**
	 * Lowers the first character of the given string.
	 * 
	 * @param s
	 * @return the properCase string
	 */
	public static String properCase(String s) {
		// Lowers only the first character, so "GetValue" becomes "getValue". An empty string
		// throws StringIndexOutOfBoundsException.
		return s.substring(0, 1).toLowerCase() + s.substring(1);
	}

	/**
	 * Returns the description of the CIMMethod object, along with its
	 * deprecation values.
	 * 
	 * @param pMethod
	 *            the method to describe
	 * @return the description
	 */
	public String getMethodDescription(CIMMethod<?> pMethod) {
		StringBuffer description = new StringBuffer();
		if (pMethod.hasQualifier("Description")) {
			description.append(pMethod.getQualifierValue("Description"));
			// Add the deprecated message along with description of a
			// parameter.
			if (pMethod.hasQualifier("Deprecated")) {
				// Deprecated values are joined with commas and no spaces, so {"A","B"} appends
				// "A,B".
				description.append(" \n \n@deprecated\t");
				String[] deprecatedValues = (String[]) pMethod.getQualifier(
						"Deprecated").getValue();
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
	 * Returns the Java type name for the given CIM data type.
	 * 
	 * @param pDataType
	 * @return the Java type name, with "[]" for arrays
	 */
	public String getDataType(CIMDataType pDataType) {
		int index = pDataType.getType();
		// The type code indexes DATATYPE directly; a code outside the table throws
		// ArrayIndexOutOfBoundsException.
		String dataType = CodeGeneratorConstants.DATATYPE[index];
		if (pDataType.isArray()) {
			dataType = dataType + "[]";
		}
		return dataType.toString();
	}

	/**
	 * This method obtains Methods of current CIMClass object.
	 */
	private void generateCIMClassMethods() {
		if (mClass != null) {
			CIMMethod<?>[] method = mClass.getMethods();
			if (method != null) {
				mInterfaceMethods = new ArrayList<JavaMethod>();
				mInterfaceImports = new ArrayList<String>();
				// This is for generating code in the method handler
				boolean errorInvalidArgIsDone = false;
				for (CIMMethod<?> me : method) {
					if (!me.isPropagated()) {
						String comment = getMethodDescription(me);
						ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
						CIMParameter<?>[] param = me.getParameters();
						if (param != null) {
							for (CIMParameter<?> p : param) {
								boolean isFinal = false;

								int index = p.getDataType().getType();
								// Only parameters that are IN and not OUT are final in the
								// generated signature; OUT parameters stay assignable.
								if (p.hasQualifierValue("IN", true)
										&& !p.hasQualifierValue("OUT", true)) {
									isFinal = true;
								}
								// Signature names are "p" plus the raw CIM name ("Timeout" becomes
								// pTimeout), while body locals use properCase ("timeout").
								String name = "p" + p.getName();
								argList.add(new JavaArgument(isFinal, name,
										getDataType(p.getDataType())));
								addImport(index);
								if (getImport(index) != "") {
									mInterfaceImports.add(getImport(index));
								}
								
								comment = comment
										+ " \n \n@param p"
										+ p.getName() + " \t"
										+ p.getQualifierValue("Description");
							}
						}

						ArrayList<String> bText = new ArrayList<String>();

						// Generating Method Body
						if (me.getDataType().getType() != CIMDataType.NULL) {
							
							String methodName = me.getName();
							String dataType = CodeGeneratorConstants.DATATYPE[me.getDataType()
									.getType()];

							bText.add("try{");
							// The client body calls the remote method by its CIM name and casts
							// the result to the mapped Java return type.
							if (mClassType.equals("Client")) {
								setImports("javax.cim.CIMArgument");
								bText.add("\n\t\t\tCIMArgument<?> inParams[] = null;");
								bText.add("\n\t\t\tCIMArgument<?> outParams[] = null;");
								bText.add("\n\t\t\tObject obj = null;");
								bText.add("\n\t\t\tobj = mWBEMClient.invokeMethod(mCimInstance.getObjectPath(), \"" + methodName + "\", inParams, outParams);");
								bText.add("\n\t\t\treturn (" + dataType + ")obj;");
								bText.add("");
							} else {
								if (null != param) {
									for (CIMParameter<?> arg : param) {
										if (arg.hasQualifierValue("IN", true)) {
											bText.add("\n\t\t\t"
													+ getDataType(arg.getDataType())
													+ " " + properCase(arg.getName())
													+ " = null;");
										}
									}
								}

								if (null != param) {
									for (CIMParameter<?> arg : param) {
										// Of all the parameters in a method, we
										// are generating the code only
										// for the
										// IN parameters.
										if (arg.hasQualifierValue("IN", true)) {
											String argName = "CAN_"
													+ me.getName().toUpperCase() + "_"
													+ arg.getName().toUpperCase();
											// Parameters whose Required qualifier is true get an
											// active null check; the others get the same check
											// inside a comment block.
											if (arg.hasQualifierValue("Required",
													true)) {
												bText.add("\n\t\t\tif ( p"
														+ arg.getName()
														+ " == null ){");
												bText.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_INVALID_PARAMETER,ERROR_INVALID_ARG + "
														+ argName + ");");
												bText.add("\n\t\t\t}");
											} else {
												// the null check of arguments
												// that are not required is
												// generated as a commented-out
												// TODO block, so the developer
												// can enable it.

												bText.add("\n\t\t\t// TODO: THIS ARGUMENT IS NOT LISTED AS REQUIRED");
												bText.add("\n\t\t\t/*");
												bText.add("\n\t\t\tIF YOUR IMPLEMENTATION REQUIRES IT, UNCOMMENT THE FOLLOWING LINES");
												bText.add("\n\t\t\tif ( p"
														+ arg.getName()
														+ " == null ){");
												bText.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_INVALID_PARAMETER,ERROR_INVALID_ARG + "
														+ argName + ");");
												bText.add("\n\t\t\t}");
												bText.add("\n\t\t\t*/");

											}

											// Now add an exception message for
											// the method.
											if (errorInvalidArgIsDone == false) {
												errorInvalidArgIsDone = true;

												mClassConstants
														.add(new JavaDataConstant(
																"A string constant "
																		+ "that contains the ERROR_INVALID_ARG value.",
																JavaCodeWriterConstants.TYPE.PRIVATE,
																true, true, "String",
																"ERROR_INVALID_ARG",
																"\"The input parameter can not be null: \""));
											}

										}
									}

									// Now that the arguments are validated,
									// assign them the value passed to the method.
									for (CIMParameter<?> arg : param) {
										if (arg.hasQualifierValue("IN", true)) {
											// Assigning IN parameters the
											// values of the method arguments
											bText.add("\n\t\t\t"
													+ properCase(arg.getName()) + " = p"
													+ arg.getName() + ";");
										}
									}
									// Adding the comment that indicates the
									// implementation has to be done by the
									// developer.
									bText.add("\n\t\t\t//TODO IMPLEMENT THE CODE THAT PERFORMS THE METHOD HERE.");
									for (CIMParameter<?> arg : param) {
										if (arg.hasQualifierValue("OUT", true)) {

											bText.add("\n\t\t\t/*");
											bText.add("\n\t\t\t p" + arg.getName()
													+ "is an output parameter.");
											bText.add("\n\t\t\t Set the "
													+ arg.getName()
													+ "value before returning");
											bText.add("\n\t\t\t */");
										}
									}									

									bText.add("\n\t\t\t// REPLACE THE NULL VALUE RETURNED WITH AN APPROPRIATE VALUE OF THE DATATYPE");
									bText.add("\n\t\t\t// INDICATED.");
									bText.add("\n\t\t\treturn (" + dataType + ")null;");
								}
							}
							bText.add("\n\t\t} catch(WBEMException e){");
							bText.add("\n\t\t\tthrow e;");
							bText.add("\n\t\t} catch(Throwable t){");
							bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
							bText.add("\n\t\t}");

							int index = me.getDataType().getType();
							addImport(index);
							if (!getImport(index).isEmpty()) {
								mInterfaceImports.add(getImport(index));
							}
							comment = comment + " \n \n@return The return value of "
									+ me.getName() + " method.";
						}

						ArrayList<String> throwlist = new ArrayList<String>();
						throwlist.add("WBEMException");

						comment = comment
								+ " \n \n@throws WBEMException - is what all WBEM Operations return when there is an error.";
						mInterfaceImports.add("javax.wbem.WBEMException");

						JavaMethodBody body = new JavaMethodBody(null, bText);
						JavaMethod m = new JavaMethod(comment,
								JavaCodeWriterConstants.TYPE.PUBLIC, false,
								getDataType(me.getDataType()),
								properCase(me.getName()), argList, throwlist,
								body.toString());
						if (m != null) {
							// Each method goes both to mClassMethods, which addCIMClassMethods
							// later merges into mMethods, and to mInterfaceMethods.
							mClassMethods.add(m);
							mInterfaceMethods.add(m);
						}

					} // end of if
				} // end of for (each method)
			} // end of if(method != null)
		} // end of if(mClass != null)

	} // end of method generateCIMClassMethods()

	/**
	 * Adds the generated methods of the CIM class to the class methods.
	 */
	private void addCIMClassMethods() {
		if (mClassMethods != null) {
			mMethods.addAll(mClassMethods);
		}
	}

	/**
	 * Adds the typeConversion method and one helper method for each property
	 * type it uses.
	 */
	private void addTypeConversionMethod() {
		String comment = "This method will handle the data type conversion for WS-Management protocol";
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		argList.add(new JavaArgument(true, "pInstance", "CIMInstance"));

		ArrayList<String> bText = new ArrayList<String>();
		ArrayList<String> typeList = new ArrayList<String>();
		// Requires mClass to be set. Each property feeds the property list, and key properties
		// also feed the key list.
		CIMClassProperty<?>[] properties = mClass.getProperties();
		ArrayList<String> keyPropArray = new ArrayList<String>();
		keyPropArray.add("\n\t\tCIMProperty<?>[] keyProps = {");
		bText.add("\n\t\tCIMProperty<?>[] propList = {");

		for (CIMClassProperty<?> classProp : properties) {
			String propName = classProp.getName();
			CIMDataType dataType = classProp.getDataType();
			String dataTypeStr = getImport(dataType.getType());
			if (null!=dataTypeStr && !dataTypeStr.isEmpty()){
				setImports(dataTypeStr);
			}
			String dType = "";
			String value = "";
			if (dataType.getType() == CIMDataType.REFERENCE) {
				dType = "CIMObjectPath";
			} else {
				// Types other than REFERENCE look up their Java type name using the string form of
				// the CIMDataType as the key.
				dType = mResourceBundleHandle.loadString("" + dataType);
			}
			if (dataType.isArray()) {
				dType = dType + "[]";
			}
			// The helper name replaces "[]" with "Arr", so "String[]" calls getStringArrValue.
			// This must match the name built in addHelperMethod.
			value = "get" + dType.replaceAll("\\[\\]","Arr") + "Value(pInstance, \"" + propName + "\")";

			// String properties are left out of propList, yet still enter keyProps when
			// they are keys.
			if (dataType.getType() != CIMDataType.STRING) {
				// typeList keeps each type once, in order of first use, so each helper is
				// generated exactly once.
				if (!typeList.contains(dType)) {
					typeList.add(dType);
				}

				String propDataType = "";
				if (dataType.getType() == CIMDataType.REFERENCE) {
					// For a reference the resource string is a MessageFormat pattern, filled with
					// the reference class name.
					propDataType = MessageFormat.format(mResourceBundleHandle.loadString(dType),
							dataType.getRefClassName());
				} else {
					propDataType = mResourceBundleHandle.loadString(dType);
				}
				setImports("javax.cim.CIMDataType");
				bText.add("\n\t\t\tnew CIMProperty<" + dType + ">(\"" + propName + "\", "
						+ propDataType + ", " + value + "),");
			}
			if (classProp.isKey()) {
				if (!typeList.contains(dType)) {
					typeList.add(dType);
				}
				String propDataType = "";
				if (dataType.getType() == CIMDataType.REFERENCE) {
					propDataType = MessageFormat.format(mResourceBundleHandle.loadString(dType),
							dataType.getRefClassName());
				} else {
					propDataType = mResourceBundleHandle.loadString(dType);
				}
				setImports("javax.cim.CIMDataType");
				keyPropArray.add("\n\t\t\tnew CIMProperty<" + dType + ">(\"" + propName
						+ "\", " + propDataType + ", " + value + "),");
			}
		}
		bText.add("\n\t\t};");
		keyPropArray.add("\n\t\t};");
		// The instance is derived from the converted properties first. The key properties are then
		// declared, the object path is rebuilt from them, and the final instance takes that path.
		bText.add("\n\t\tCIMInstance tempInst = pInstance.deriveInstance(propList);");
		for (String keyProp : keyPropArray) {
			bText.add(keyProp);
		}

		bText.add("\n\t\tCIMObjectPath op = pInstance.getObjectPath();");
		bText.add("\n\t\tCIMObjectPath derivedOP = new CIMObjectPath(op.getScheme(), "
				+ "op.getHost(), op.getPort(), op.getNamespace(), op.getObjectName(), "
				+ "keyProps, op.getXmlSchemaName());");
		bText.add("\n\t\tsetCIMInstance(tempInst.deriveInstance(derivedOP));");

		JavaMethodBody body = new JavaMethodBody(null, bText);
		JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PRIVATE,
				false, "void", "typeConversion", argList, null, body.toString());

		mMethods.add(m);

		for (String dtypes : typeList) {
			JavaMethod helperMethod = addHelperMethod(dtypes);
			mMethods.add(helperMethod);
		}
	}

	/**
	 * Builds a helper method that reads a property value of the given type
	 * from an instance.
	 */
	private JavaMethod addHelperMethod(String pDataType) {
		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		argList.add(new JavaArgument(true, "pInstance", "CIMInstance"));
		argList.add(new JavaArgument(true, "pPropName", "String"));

		ArrayList<String> bText = new ArrayList<String>();
		String methodName = "get" + pDataType.replaceAll("\\[\\]","Arr") + "Value";
		String comment = "Helper method that retrieves " + pDataType + " property value";
		bText.add(pDataType + " propertyValue = null;");
		bText.add("\n\t\tCIMProperty<?> property = pInstance.getProperty(pPropName);");
		bText.add("\n\t\tif(null != property){");
		// String values are only cast. Other types are cast when the value already has that type;
		// otherwise they are parsed from a String.
		if (pDataType.equals("String") || pDataType.equals("String[]")) {
			bText.add("\n\t\t\ttry {");
			bText.add("\n\t\t\t\tpropertyValue = (" + pDataType + ") property.getValue();");
			bText.add("\n\t\t\t} catch (Throwable th) {");
			// A failed cast or parse is printed and the helper returns null.
			bText.add("\n\t\t\t\tth.printStackTrace();");
			bText.add("\n\t\t\t}");
		} else {
			bText.add("\n\t\t\tif (property.getValue() instanceof " + pDataType + ") {");
			bText.add("\n\t\t\t\tpropertyValue = (" + pDataType + ") property.getValue();");
			bText.add("\n\t\t\t} else {");
			bText.add("\n\t\t\t\ttry {");
			if (pDataType.contains("[]")) {
				// Elements are parsed as the scalar branch below parses them: a CIMDateTime
				// through CIMDateTimeAbsolute, a Character from the first character.
				String elemType = pDataType.substring(0, pDataType.length() - 2);
				String ctor = elemType.equals("CIMDateTime") ? "CIMDateTimeAbsolute" : elemType;
				String arg = elemType.equals("Character") ? ".charAt(0));" : ");";
				if (elemType.equals("CIMDateTime")) {
					setImports("javax.cim.CIMDateTimeAbsolute");
				}
				bText.add("\n\t\t\t\t\tif(property.getValue() instanceof String[]){");
				bText.add("\n\t\t\t\t\t\tString[] strValueArr = (String[]) property.getValue();");
				bText.add("\n\t\t\t\t\t\tif (strValueArr != null) {");
				// Stripping the last two characters gives the element type, so "T[]" yields "T".
				bText.add("\n\t\t\t\t\t\t\tpropertyValue = new " + pDataType.substring(0, pDataType.length() - 2) + "[strValueArr.length];");
				bText.add("\n\t\t\t\t\t\t\tfor (int ndx = 0; ndx < propertyValue.length; ndx++) {");
				bText.add("\n\t\t\t\t\t\t\t\tpropertyValue[ndx] = new " + ctor + "(strValueArr[ndx]" + arg);
				bText.add("\n\t\t\t\t\t\t\t}");
				bText.add("\n\t\t\t\t\t\t}");
				// A single String is wrapped as a one-element array.
				bText.add("\n\t\t\t\t\t} else {");
				bText.add("\n\t\t\t\t\t\tString strValue = (String) property.getValue();");
				bText.add("\n\t\t\t\t\t\tpropertyValue = new " + pDataType.substring(0, pDataType.length() - 2) + "[1];");
				bText.add("\n\t\t\t\t\t\tpropertyValue[0] = new " + ctor + "(strValue" + arg);
				bText.add("\n\t\t\t\t\t}");
			} else {
				bText.add("\n\t\t\t\t\tString strValue = (String) property.getValue();");
				String dtype = pDataType;
				// A String is parsed through CIMDateTimeAbsolute, a subclass of CIMDateTime, so
				// the result still fits the declared CIMDateTime type.
				if (pDataType.equals("CIMDateTime")) {
					setImports("javax.cim.CIMDateTimeAbsolute");
					dtype = "CIMDateTimeAbsolute";
				}
				// A Character is made from the String's first character.
				bText.add("\n\t\t\t\t\tpropertyValue = new " + dtype + (dtype.equals("Character") ? "(strValue.charAt(0));" : "(strValue);"));
			}
			bText.add("\n\t\t\t\t} catch (Throwable th) {");
			bText.add("\n\t\t\t\t\tth.printStackTrace();");
			bText.add("\n\t\t\t\t}");
			bText.add("\n\t\t\t}");
		}
		bText.add("\n\t\t}");
		bText.add("\n\t\treturn propertyValue;");

		JavaMethodBody body = new JavaMethodBody(null, bText);
		JavaMethod m = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PRIVATE,
				false, pDataType, methodName, argList, null, body.toString());

		return m;
	}

}
