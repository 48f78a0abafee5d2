/*
 * Builds the model of a generated base class for indication providers. The constructor registers
 * one import and then three public void methods, each appended to the inherited mMethods list:
 * activateFilter, authorizeFilter and deActivateFilter. Each method is assembled the same way,
 * from a throws list, six arguments and generated body text, and wrapped in a JavaMethod together
 * with its Javadoc text. Every generated body runs the access check and then throws a
 * WBEMException, so a call to any of the three methods never returns normally.
 */
package com.ws.cim.codegen.jsr48.provider;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

/**
 * Generates an IndicationProvider-specific base class.
 * 
 */
class IndicationProviderGenerator extends AbstractCodeGenerator {

	/**
	 * Imports and methods are filled during construction. setDataMembers and setConstants are not
	 * called here, and they add nothing.
	 */
	public IndicationProviderGenerator() {
		setImports();
		setMethods();
	}

	@Override
	public void setImports() {

		// CIMInstance is the type of the first three parameters of every generated method.
		setImports("javax.cim.CIMInstance");

	}

	@Override
	public void setMethods() {

		// The call order fixes the order of entries in mMethods: activateFilter, then
		// authorizeFilter, then deActivateFilter.
		addActivateFilterMethod();
		addAuthorizeFilterMethod();
		addDeActivateFilterMethod();

	}

	/**
	 * Left empty, so this generator gives the generated class no fields.
	 */
	@Override
	public void setDataMembers() {

	}

	/**
	 * Left empty, so this generator gives the generated class no constants.
	 */
	@Override
	public void setConstants() {

	}

	private void addActivateFilterMethod() {
		// WBEMException is the only type in the throws clause, because the generated body lets
		// nothing else escape.
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");

		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		// There are six parameters in a fixed order. The other two methods use the same types in
		// the same order, so the three signatures line up.
		argList.add(new JavaArgument(false, "pFilter", "CIMInstance"));
		argList.add(new JavaArgument(false, "pDestination", "CIMInstance"));
		argList.add(new JavaArgument(false, "pSubscription", "CIMInstance"));
		argList.add(new JavaArgument(false, "pSubFilters", "String[]"));
		argList.add(new JavaArgument(false, "pClassPath", "CIMObjectPath[]"));
		argList.add(new JavaArgument(false, "pEventType", "String[]"));

		ArrayList<String> bText = new ArrayList<String>();
		// Each fragment starts with a newline and tabs, so the joined text forms indented source
		// lines. The try and catch lines get two tabs and the statements inside them get three.
		bText.add("\n\t\ttry{");

		// check to see if it has authorization
		bText.add("\n\t\t\tcheckAccess(mProviderHandle);");

		// If checkAccess throws, this line is skipped and that exception goes to the catch clauses
		// below. Otherwise the call always ends with CIM_ERR_NOT_SUPPORTED.
		bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");

		// A WBEMException, such as the NOT_SUPPORTED just thrown, keeps its status; any other
		// Throwable becomes CIM_ERR_FAILED.
		bText.add("\n\t\t} catch(WBEMException e){");
		bText.add("\n\t\t\tthrow e;");
		// WBEMException must be caught before Throwable, because Java rejects a catch of a subtype
		// placed after a catch of its supertype.
		bText.add("\n\t\t} catch(Throwable t){");
		bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		bText.add("\n\t\t}");

		// The body is turned into a String when it is passed to JavaMethod, so later changes to
		// bText do not reach the method.
		JavaMethodBody body = new JavaMethodBody(null, bText);
		// The first argument becomes the method's Javadoc. Its @throws list names four codes, but
		// the body raises only NOT_SUPPORTED or FAILED itself and passes any other code through
		// from checkAccess.
		JavaMethod m = new JavaMethod("Invoked to ask the Provider to check for events. " +
			"\n \n@param pFilter " +
			"\n\t\t\tThe CIM_IndicationFilter instance being subscribed to. " +
			"\n@param pDestination " +
			"\n\t\t\tThe CIM_ListenerDestination instance that is the destination of the " +
			"\n\t\t\tindication. \n@param pSubscription " +
			"\n\t\t\tThe subscription instance associating the filter and listener. " +
			"\n@param pSubFilters \n\t\t\tSee description for IndicationProvider above. " +
			"\n@param pClassPath \n\t\t\tSee description for IndicationProvider above. " +
			"\n@param pEventType \n\t\t\tSee description for IndicationProvider above. " +
			"\n@throws WBEMException " +
			"\n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
			"\n\t\t\tThe ORDERED list is: " +
			"\n\t\t\t<ul> " +
			"\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED " +
			"\n\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) " +
			"\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (for this method) " +
			"\n\t\t\t\t<li>CIM_ERR_FAILED (Provider could not activate the filter) " +
			"\n\t\t\t</ul>", JavaCodeWriterConstants.TYPE.PUBLIC, false,
			"void", "activateFilter", argList, throwList, body.toString());

		// Adding to mMethods is the only output of this method, so calling it twice would add a
		// second activateFilter.
		mMethods.add(m);
	}

	/**
	 * Builds authorizeFilter with the same throws list and body as activateFilter. Its second
	 * parameter is named pListener instead of pDestination.
	 */
	private void addAuthorizeFilterMethod() {
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");

		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		argList.add(new JavaArgument(false, "pFilter", "CIMInstance"));
		argList.add(new JavaArgument(false, "pListener", "CIMInstance"));
		argList.add(new JavaArgument(false, "pSubscription", "CIMInstance"));
		argList.add(new JavaArgument(false, "pSubFilters", "String[]"));
		argList.add(new JavaArgument(false, "pClassPath", "CIMObjectPath[]"));
		argList.add(new JavaArgument(false, "pEventType", "String[]"));

		ArrayList<String> bText = new ArrayList<String>();
		// Same generated body as activateFilter: access check, then NOT_SUPPORTED, passed on by
		// the catch.
		bText.add("\n\t\ttry{");

		// check to see if it has authorization
		bText.add("\n\t\t\tcheckAccess(mProviderHandle);");

		bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");

		bText.add("\n\t\t} catch(WBEMException e){");
		bText.add("\n\t\t\tthrow e;");
		bText.add("\n\t\t} catch(Throwable t){");
		bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		bText.add("\n\t\t}");

		JavaMethodBody body = new JavaMethodBody(null, bText);
		JavaMethod m = new JavaMethod("Invoked to test if the given subscription is allowed. " +
			"\n \n@param pFilter " +
			"\n\t\t\tThe CIM_IndicationFilter instance being subscribed to. " +
			"\n@param pListener " +
			"\n\t\t\tThe CIM_LisstenerDestination instance that is the destination of the " +
			"\n\t\t\tindication. \n@param pSubscription " +
			"\n\t\t\tThe subscription instance associating the filter and destination. " +
			"\n@param pSubFilters \n\t\t\tSee description for IndicationProvider above. " +
			"\n@param pClassPath \n\t\t\tSee description for IndicationProvider above. " +
			"\n@param pEventType \n\t\t\tSee description for IndicationProvider above. " +
			"\n@throws WBEMException " +
			"\n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
			"\n\t\t\tThe ORDERED list is: " +
			"\n\t\t\t<ul> " +
			"\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED " +
			"\n\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) " +
			"\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (for this method) " +
			"\n\t\t\t\t<li>CIM_ERR_FAILED (some other unspecified error occurred) " +
			"\n\t\t\t</ul>", JavaCodeWriterConstants.TYPE.PUBLIC,
			false, "void", "authorizeFilter", argList, throwList, body.toString());

		mMethods.add(m);

	}

	/**
	 * Builds deActivateFilter. Its arguments match those of activateFilter, and only the Javadoc
	 * text and method name differ.
	 */
	private void addDeActivateFilterMethod() {
		ArrayList<String> throwList = new ArrayList<String>();
		throwList.add("WBEMException");

		ArrayList<JavaArgument> argList = new ArrayList<JavaArgument>();
		argList.add(new JavaArgument(false, "pFilter", "CIMInstance"));
		argList.add(new JavaArgument(false, "pDestination", "CIMInstance"));
		argList.add(new JavaArgument(false, "pSubscription", "CIMInstance"));
		argList.add(new JavaArgument(false, "pSubFilters", "String[]"));
		argList.add(new JavaArgument(false, "pClassPath", "CIMObjectPath[]"));
		argList.add(new JavaArgument(false, "pEventType", "String[]"));

		ArrayList<String> bText = new ArrayList<String>();
		// Same generated body as activateFilter: access check, then NOT_SUPPORTED, passed on by
		// the catch.
		bText.add("\n\t\ttry{");

		// check to see if it has authorization
		bText.add("\n\t\t\tcheckAccess(mProviderHandle);");

		bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");

		bText.add("\n\t\t} catch(WBEMException e){");
		bText.add("\n\t\t\tthrow e;");
		bText.add("\n\t\t} catch(Throwable t){");
		bText.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		bText.add("\n\t\t}");

		JavaMethodBody body = new JavaMethodBody(null, bText);
		// The name string is emitted as given, so the generated method is deActivateFilter with a
		// capital A.
		JavaMethod m = new JavaMethod("Invoked to deactivate an event filter. " +
			"\n \n@param pFilter " +
			"\n\t\t\tThe CIM_IndicationFilter instance being subscribed to. " +
			"\n@param pDestination " +
			"\n\t\t\tThe CIM_ListenerDestination instance that is the destination of the " +
			"\n\t\t\tindications. \n@param pSubscription " +
			"\n\t\t\tThe subscription instance associating the filter and destination. " +
			"\n@param pSubFilters \n\t\t\tSee description for IndicationProvider above. " +
			"\n@param pClassPath \n\t\t\tSee description for IndicationProvider above. " +
			"\n@param pEventType \n\t\t\tSee description for IndicationProvider above. " +
			"\n@throws WBEMException " +
			"\n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
			"\n\t\t\tThe ORDERED list is: " +
			"\n\t\t\t<ul> " +
			"\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED " +
			"\n\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) " +
			"\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (for this method) " +
			"\n\t\t\t\t<li>CIM_ERR_FAILED (Provider could not deactivate the filter) " +
			"\n\t\t\t</ul>",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "deActivateFilter", argList, throwList, body.toString());

		mMethods.add(m);

	}
}
