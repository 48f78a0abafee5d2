/*
 * Generates the C source of a CMPI method provider for one CIM class, as CFunction objects built
 * from lists of C code lines. The constructor runs three builders once. One CMPIData-returning
 * stub per CIM method goes to the class function list, and the invokeMethod dispatcher followed by
 * methodCleanup go to the provider function list. invokeMethod calls the stubs by their
 * proper-cased names in the argument order the stubs declare, so the two builders must agree on
 * parameter order and types. The factory function that registers invokeMethod and methodCleanup is
 * built on request and is not stored in either list.
 */
package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;
import com.ws.cim.codegen.jsr48.MethodCodeGenerator;

import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

/**
 * A C Source code generator for the Method MI function. MethodMI method code is
 * building block to create a MethodMI provider.
 */
class MethodMIGenerator {
	/**
	 * CIM class whose name and methods drive every generated function.
	 */
	private final CIMClass mCIMClass;

	/**
	 * Provider entry points, filled by the constructor with invokeMethod and then methodCleanup.
	 */
	private final ArrayList<CFunction> mFunctionList;

	/**
	 * One stub per CIM method of the class, in the order getMethods returns them.
	 */
	private final ArrayList<CFunction> mCIMClassFunctionList;

	public MethodMIGenerator(CIMClass pCIMClass) {
		this.mCIMClass = pCIMClass;
		this.mFunctionList = new ArrayList<CFunction>();
		this.mCIMClassFunctionList = new ArrayList<CFunction>();
		// Both lists are filled here, so the getters return complete lists right after
		// construction.
		setFunctions();
	}

	/**
	 * The call order fixes the order of mFunctionList: invokeMethod is added before methodCleanup.
	 */
	private void setFunctions() {
		addCIMClassFunctions();
		addInvokeFunction();
		addCleanup();
	}

	/**
	 * Returns the field itself rather than a copy, so changes by the caller affect what later
	 * callers see.
	 */
	public ArrayList<CFunction> getFunctions() {
		return mFunctionList;
	}

	/**
	 * Retrieves the list of functions specified by the
	 * <code>CIMClass</code>.
	 * 
	 * @return the functions generated for the methods of the class
	 */
	public ArrayList<CFunction> getCIMClassFunctions() {
		return mCIMClassFunctionList;
	}

	/**
	 * The <code>CMPIMethodMI</code> method returns a reference to the
	 * <code>CMPIMethodMI</code> structure to the <code>CIMOM</code>
	 * 
	 * @return <code>CFunction</code>
	 */
	protected CFunction createMethodMI() {
		// The factory returns a pointer to a static CMPIMethodMI whose function table names
		// methodCleanup and invokeMethod, the C names given by addCleanup and addInvokeFunction;
		// renaming either of those requires changing this table too.
		ArrayList<CArgument> arguments = new ArrayList<CArgument>();
		ArrayList<String> bText = new ArrayList<String>();

		arguments.add(new CArgument(false, "*pBrk", "CMPIBroker"));
		arguments.add(new CArgument(false, "*pCtx", "CMPIContext"));
		arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));

		bText.add("/* The provider factory - Method provider must have this. */");
		bText.add("static CMPIMethodMIFT methodMIFT = {");
		bText.add("CMPIVersion100,");
		bText.add("CMPIVersion100,");
		// The class name is written into the function table as a quoted C string literal.
		bText.add("\""+this.mCIMClass.getName()+"\",");
		bText.add("methodCleanup,");
		bText.add("invokeMethod");
		bText.add("};");
		bText.add("");
		bText.add("static CMPIMethodMI methodMI = {NULL, &methodMIFT};");
		bText.add("CMPIStatus status = {CMPI_RC_OK, NULL};");
		bText.add("CMPIMethodMI* ret = NULL;");
		bText.add("");
		bText.add("/* perform any one time initialization code here */ ");
		bText.add("");
		bText.add("/* if initialization succeeds  set ret */ ");
		bText.add("ret = &methodMI; ");
		bText.add("");
		bText.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
		bText.add("if (pStatus != NULL) { ");
		bText.add("pStatus->rc = status.rc;");
		bText.add("pStatus->msg = status.msg;");
		bText.add("} ");
		bText.add("return ret;");

		// The function is returned to the caller and not added to mFunctionList.
		CFunctionBody body = new CFunctionBody(null, bText);

		String comment = "The "
				+ this.mCIMClass.getName()
				+ "_Create_MethodMI() functions shall perform any necessary initialization operations of this MI group.";
		CFunction method = new CFunction(comment, false, "CMPIMethodMI *",
				this.mCIMClass.getName() + "_Create_MethodMI", arguments, body
						.toString());
		return method;

	}

	/**
	 * The <code>CMPIMethodMI</code> method returns a reference to the
	 * <code>CMPIMethodMI</code> structure to the <code>CIMOM</code>
	 * 
	 * @return <code>CFunction</code>
	 */
	public CFunction addCreateMethodMI() {
		// Produces the same C text, name and signature as createMethodMI but is public; the
		// factory is again returned rather than stored.
		ArrayList<CArgument> arguments = new ArrayList<CArgument>();
		ArrayList<String> bText = new ArrayList<String>();

		arguments.add(new CArgument(false, "*pBrk", "CMPIBroker"));
		arguments.add(new CArgument(false, "*pCtx", "CMPIContext"));
		arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));

		bText.add("/* The provider factory - Method provider must have this. */");
		bText.add("static CMPIMethodMIFT methodMIFT = {");
		bText.add("CMPIVersion100,");
		bText.add("CMPIVersion100,");
		bText.add("\""+this.mCIMClass.getName()+"\",");
		bText.add("methodCleanup,");
		bText.add("invokeMethod");
		bText.add("};");
		bText.add("");
		bText.add("static CMPIMethodMI methodMI = {NULL, &methodMIFT};");
		bText.add("CMPIStatus status = {CMPI_RC_OK, NULL};");
		bText.add("CMPIMethodMI* ret = NULL;");
		bText.add("");
		bText.add("/* perform any one time initialization code here */ ");
		bText.add("");
		bText.add("/* if initialization succeeds  set ret */ ");
		bText.add("ret = &methodMI; ");
		bText.add("");
		bText.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
		bText.add("if (pStatus != NULL) { ");
		bText.add("pStatus->rc = status.rc;");
		bText.add("pStatus->msg = status.msg;");
		bText.add("} ");
		bText.add("return ret;");

		CFunctionBody body = new CFunctionBody(null, bText);

		String comment = "The "
				+ this.mCIMClass.getName()
				+ "_Create_MethodMI() functions shall perform any necessary initialization operations of this MI group.";
		CFunction method = new CFunction(comment, false, "CMPIMethodMI *",
				this.mCIMClass.getName() + "_Create_MethodMI", arguments, body
						.toString());
		return method;
	}

	/**
	 * Adds the <code>invokeMethod</code> function, which is called by the
	 * broker to invoke an extrinsic method of this class. It dispatches on the
	 * method name, reads the input parameters, calls the method function and
	 * returns the output parameters and the return value.
	 */
	private void addInvokeFunction() {
		ArrayList<CArgument> arguments = new ArrayList<CArgument>();
		ArrayList<String> bText = new ArrayList<String>();

		arguments.add(new CArgument(false, "*pMI", "CMPIMethodMI"));
		arguments.add(new CArgument(true, "*pCtx", "CMPIContext"));
		arguments.add(new CArgument(true, "*pRslt", "CMPIResult"));
		arguments.add(new CArgument(true, "*pPath", "CMPIObjectPath"));
		arguments.add(new CArgument(true, "*pMethod", "char"));
		arguments.add(new CArgument(true, "*pIn", "CMPIArgs"));
		arguments.add(new CArgument(false, "*pOut", "CMPIArgs"));

		bText.add("/* not supported */");
		// The generated status starts as not supported, so a method name that matches no branch
		// returns CMPI_RC_ERR_NOT_SUPPORTED.
		bText.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
		bText.add("");
		bText.add("CMPIData data;");
		bText.add("");

		/*
		 * Create the if else part of the code for the method
		 */
		CIMMethod<?>[] methods = this.mCIMClass.getMethods();
		// Empty for the first method and "} else " afterwards, so the branches form one if / else
		// if chain; methods A and B give if(...A...){ ... } else if(...B...){.
		String ifCondition = "";
		for (CIMMethod<?> method : methods) {
			// The method name is compared case-insensitively against the CMN_ constant named by
			// the upper-cased method name.
			bText.add(ifCondition + "if(strcasecmp(pMethod, CMN_"
					+ method.getName().toUpperCase() + ") == 0){");
			// A matched method is supported; fetching or adding arguments may set another status.
			bText.add("ret.rc = CMPI_RC_OK;");
			ArrayList<String> args = new ArrayList<String>();

			// create the variable declarations for the parameters
			for (CIMParameter<?> param : method.getParameters()) {
				// The C type is taken from CMPITYPE, indexed by the parameter's data type code;
				// date-time and object-path values, and arrays, become pointers initialised to
				// NULL.
				String dataType = CodeGeneratorConstants.CMPITYPE[param
						.getDataType().getType()];
				String name = MethodCodeGenerator.properCase(param.getName());
				String argName = name;
				String value = "";
				if (dataType.equals("CMPIDateTime")
						|| dataType.equals("CMPIObjectPath")) {
					dataType += "*";
					value = " = NULL";
				}
				if (param.getDataType().isArray()) {
					dataType += "*";
					value = " = NULL";
					// The element count an array output is converted with.
					bText.add("CMPICount NumberOf" + name + " = 0;");
				}
				args.add(argName);
				bText.add(dataType + " " + name + value + ";");
			}

			int inArgsCtr = 0;
			int outArgsCtr = 0;
			ArrayList<CIMParameter<?>> outParams = new ArrayList<CIMParameter<?>>();
			
			// tempData is declared once per branch, and only when there are parameters, because it
			// is used only to fetch inputs and to pass outputs.
			if (method.getParameters().length > 0){
				bText.add("CMPIData tempData;");
			}
			
			// get the parameter from the CMPI argument
			for (CIMParameter<?> param : method.getParameters()) {
				// get if input parameter
				if (param.hasQualifierValue("IN", true) == true) {
					
					// A parameter that is both IN and OUT is fetched here and also queued for
					// output.
					if (param.hasQualifierValue("OUT", true)){
						outArgsCtr++;
						outParams.add(param);
					}
					String name = MethodCodeGenerator.properCase(param.getName());
					String type = C_SourceFileGenerator.
								  getCMPIValue(param.getDataType());
					inArgsCtr++;
					
					bText.add("/* get the " + param.getName() + " parameter*/ ");
					bText.add("tempData = CMGetArg(pIn, CAN_"
							+ method.getName().toUpperCase()
							+ "_" + param.getName().toUpperCase()
							+ ", &ret);");
					
					bText.add("/* set the " + param.getName() + " param value*/ ");
					
					if (param.getDataType().isArray() == true) {	
						bText.add("CMPICount arraySize = CMGetArrayCount(tempData.value.array,&ret);");
						int typeIndex = param.getDataType().getType();
						// For string arrays the trailing asterisk of "CMPIString*" is dropped,
						// giving a call to getCMPIArrayAsCMPIStringArray; other types use the
						// CMPITYPE text as is.
						String arrayType = (CodeGeneratorConstants.CMPITYPE[typeIndex].equals("CMPIString*")) 
							? CodeGeneratorConstants.CMPITYPE[typeIndex].substring(0,CodeGeneratorConstants.CMPITYPE[typeIndex].length()-1)
							:CodeGeneratorConstants.CMPITYPE[typeIndex];
						bText.add(name+" = getCMPIArrayAs"+ arrayType+
								"Array(tempData.value.array,arraySize,&ret);");
					} else {
						bText.add(name + " = tempData.value."
								+ type +";");
					}
					
					bText.add("if( ret.rc == CMPI_RC_OK ) {");
				} else {
					// Parameters without an IN value of true are treated as output only.
					outArgsCtr++;
					outParams.add(param);
				}

			} // end of parameter retrieve

			// Stubs built by processCimFunctionParam take the broker and status first, then the
			// parameters in declaration order. A method without parameters has a stub with no
			// arguments, hence the empty call. For parameters x and y the call passes gBroker,
			// ret, and then the two proper-cased names.
			String parameter =  args.size() > 0 ? 
					("gBroker, ret, "+ 
					JavaCodeWriterConstants.getCommaSeparatedLine(args)) : "" ;
			
			bText.add("data = "+MethodCodeGenerator.properCase(method.getName())+
					"(" +parameter + ");");

			/*
			 * add the output parameters to the output arguments
			 */
			for (CIMParameter<?> outParam : outParams){
				
				String cmpiValue = C_SourceFileGenerator.getCMPIValue(outParam.getDataType());
				String cmpiType = C_SourceFileGenerator.getCMPIType(outParam.getDataType());
				String assignmentStr = MethodCodeGenerator.properCase(outParam.getName());
				// array values are converted to a CMPIArray
				if (outParam.getDataType().isArray()){
					// Array outputs use the CMPI type code with an A suffix and are converted
					// using the NumberOf count declared earlier in the branch.
					cmpiType  += "A";
					String getValue = assignmentStr;
					assignmentStr = "get"+ 
						C_SourceFileGenerator.getArrayType(outParam.getDataType())+
						"AsCMPIArray("+getValue+", NumberOf"+getValue
							+", &ret)";
				} 
					
				bText.add("tempData.value."+cmpiValue+" = "+ assignmentStr+";");
				
				bText.add("ret = CMAddArg(pOut,"+
							" CAN_"+method.getName().toUpperCase()+"_"+
							outParam.getName().toUpperCase()+
							", &tempData.value, CMPI_"+cmpiType+");");
				// Each output opens one more success block; outParams holds exactly outArgsCtr
				// entries, so the closing loop below balances them.
				bText.add("if(ret.rc == CMPI_RC_OK) {");
			}
			
			// Nested inside every success block, so the return value is sent only when all inputs
			// were fetched and all outputs were added.
			bText.add("pRslt->ft->returnData(pRslt,&data.value,data.type);");

			/* Finish off the if function */
			for (int i = 0; i < outArgsCtr; i++) {
				bText.add("}");
			}

			// The new prefix takes effect only when the next method's if line is emitted.
			ifCondition = "} else ";
			for (int i = 0; i < inArgsCtr; i++) {
				bText.add("}");
			}
		}

		/* Finish off the if function */
		bText.add("}");

		// returnDone is reached on every path, including unsupported method names; ret then
		// carries the last status set.
		bText.add("pRslt->ft->returnDone(pRslt);");
		bText.add("return ret;");

		CFunctionBody body = new CFunctionBody(null, bText);

		String comment = "Invoke a named, extrinsic method of an Instance defined by an ObjectPath.";
		CFunction method = new CFunction(comment, true, "CMPIStatus",
				"invokeMethod", arguments, body.toString());
		this.mFunctionList.add(method);
	}

	/**
	 * Add Class functions
	 */
	private void addCIMClassFunctions() {
		// Builds one C stub per CIM method; these are the functions invokeMethod calls.
		CIMMethod<?>[] cimMethods = this.mCIMClass.getMethods();

		for (CIMMethod<?> function : cimMethods) {
			CIMParameter<?>[] functionParam = ((function.getParameters()));
			ArrayList<CArgument> arguments = new ArrayList<CArgument>();
			ArrayList<String> bText = new ArrayList<String>();

			// The return value starts with the method's CMPI type code (with an A suffix for
			// arrays), state CMPI_badValue and a zeroed value, so an unfilled stub reports no
			// valid data.
			bText.add("CMPIData ret = { CMPI_"
					+ C_SourceFileGenerator.getCMPIType(function.getDataType())
					+ (function.getDataType().isArray() ? "A" : "")
					+ ", CMPI_badValue, {0} };");

			// check if parameters are available
			if (functionParam.length > 0) {
				// Replaces the empty argument list; without parameters the stub keeps no arguments
				// at all, which invokeMethod's empty call relies on.
				arguments = processCimFunctionParam(functionParam, bText);

			} else {
				bText.add("");
				bText.add("/* TODO IMPLEMENT THE CODE THAT PERFORMS THE FUNCTION HERE. */");
			}
			bText.add("");
			bText.add("/* REPLACE THE VALUE RETURNED WITH AN APPROPRIATE VALUE */");
			bText.add("return ret;");

			CFunctionBody body = new CFunctionBody(null, bText);
			// The method's Description qualifier becomes the C comment when present; otherwise the
			// literal word comment is used.
			String comment = "comment";
			if (function.hasQualifier("Description") == true) {
				comment = function.getQualifierValue("Description").toString();
			}

			CFunction method = new CFunction(comment, true, "CMPIData",
					MethodCodeGenerator.properCase(function.getName()),
					arguments, body.toString());
			this.mCIMClassFunctionList.add(method);
		} // end of for loop
	}

	/**
	 * Process the CIM Function By adding the arguments to the method and
	 * adding the generated code to the code lines
	 * 
	 * @param functionParam -
	 *            CIM Arguments
	 * @param pBText -
	 *            Code lines
	 * @return list of CMPI Arguments
	 */
	private ArrayList<CArgument> processCimFunctionParam(
			CIMParameter<?>[] functionParam, ArrayList<String> pBText) {

		ArrayList<CArgument> argRet = new ArrayList<CArgument>();
		ArrayList<CIMParameter<?>> inParam = new ArrayList<CIMParameter<?>>();
		ArrayList<CIMParameter<?>> outParam = new ArrayList<CIMParameter<?>>();

		// Broker and status come first in every stub that has parameters, matching the gBroker,
		// ret prefix that invokeMethod passes.
		argRet.add(new CArgument(true, "*pBrk", "CMPIBroker"));
		argRet.add(new CArgument(false, "pStatus", "CMPIStatus"));
		// parse arguments
		for (CIMParameter<?> param : functionParam) {
			// isInParam ends up true only for IN parameters that are not also OUT.
			boolean isInParam = false;
			if (param.hasQualifierValue("IN", true) == true) {
				inParam.add(param);

				if (param.hasQualifierValue("OUT", true) == false) {
					isInParam = true;
				}
			} else {
				// Parameters not marked IN true are output only; a parameter that is both IN and
				// OUT goes only to inParam.
				outParam.add(param);
			}

			String dType = CodeGeneratorConstants.CMPITYPE[param.getDataType()
					.getType()];
			// Each C argument name is the CIM parameter name prefixed with p.
			String pName = "p" + (param.getName());

			if (dType.equals("CMPIObjectPath") || dType.equals("CMPIDateTime")) {
				dType += "*";
			}
			// Input-only arrays become const pointers and their flag is cleared, so the CArgument
			// flag stays true only for input-only scalars; all other arrays become plain pointers.
			if (param.getDataType().isArray() == true) {
				if (isInParam == true) {
					dType += " const*";
					isInParam = false;
				} else {
					dType += "*";
				}
			}

			argRet.add(new CArgument(isInParam, pName, dType));

		}
		// For each input, a commented-out NULL check is emitted for the implementer to enable if
		// needed.
		ArrayList<String> testIfNullCode = new ArrayList<String>();
		for (CIMParameter<?> inp : inParam) {
			StringBuffer strParamName = new StringBuffer(inp.getName());
			strParamName.setCharAt(0, Character.toLowerCase(strParamName
					.charAt(0)));
			testIfNullCode.add("/*");
			testIfNullCode
					.add("// TODO  THIS ARGUMENT IS NOT LISTED AS REQUIRED");
			testIfNullCode
					.add("IF YOUR IMPLEMENTATION REQUIRES IT, UNCOMMENT THE FOLLOWING LINES");
			testIfNullCode.add("if (p" + inp.getName() + " == NULL ) {");
			testIfNullCode.add("");
			testIfNullCode.add("CMPIStatus tempStatus;");
			testIfNullCode.add("pStatus.rc = CMPI_RC_ERR_FAILED");
			testIfNullCode.add("pStatus.msg = pBrk->newCMPIString(pBrk, \"p"
					+ inp.getName() + " should not be NULL\", &tempStatus)");
			testIfNullCode.add("}");
			testIfNullCode.add("*/");
		}

		ArrayList<String> outPutParam = new ArrayList<String>();

		// Each output-only parameter gets a reminder comment block in the stub.
		for (CIMParameter<?> outp : outParam) {
			outPutParam.add("/*");
			outPutParam.add("* p" + outp.getName()
					+ " is an output parameter.");
			outPutParam.add("* Set the Job value before returning");
			outPutParam.add("*/");
		}

		pBText.addAll(testIfNullCode);
		pBText.add("");
		pBText.add("/* TODO IMPLEMENT THE CODE THAT PERFORMS THE FUNCTION HERE. */");
		pBText.add("");
		pBText.addAll(outPutParam);

		return argRet;
	}

	/**
	 * Adds the cleanup function of the Method provider.
	 */
	private void addCleanup() {
		// Builds methodCleanup, the name that the factory's function table refers to.
		ArrayList<CArgument> arguments = new ArrayList<CArgument>();
		arguments.add(new CArgument(false, "*pMI", "CMPIMethodMI"));
		arguments.add(new CArgument(true, "*pCtx", "CMPIContext"));
		arguments.add(new CArgument(false, "pBool", "CMPIBoolean"));

		ArrayList<String> bText = new ArrayList<String>();

		// The generated cleanup always reports CMPI_RC_OK and releases nothing.
		bText.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
		bText.add("return ret;");

		CFunctionBody body = new CFunctionBody(null, bText);

		String comment = "Perform cleanup prior to unloading the Method provider.";
		CFunction method = new CFunction(comment, true, "CMPIStatus",
				"methodCleanup", arguments, body.toString());
		this.mFunctionList.add(method);
	}

}
