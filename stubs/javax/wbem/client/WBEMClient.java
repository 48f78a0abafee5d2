// Stand-in for the JSR48 API (javax.wbem.client), written from this project's callers.
package javax.wbem.client;

import java.util.Locale;

import javax.cim.CIMArgument;
import javax.cim.CIMClass;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifierType;
import javax.cim.UnsignedInteger32;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * A client of a WBEM server's operations, in the form MOFCompilerCIMClient implements it.
 */
public interface WBEMClient
{
	/**
	 * Unlike the JSR48 interface, this stub declares no operation that returns only paths, such as
	 * enumerateClassNames, enumerateInstanceNames, associatorNames or referenceNames.
	 */
	CloseableIterator<CIMClass> associatorClasses(CIMObjectPath objectName, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers) throws WBEMException;

	CloseableIterator<CIMInstance> associatorInstances(CIMObjectPath objectName, String assocClass, String resultClass, String role, String resultRole, String[] propertyList) throws WBEMException;

	EnumerateResponse<CIMInstance> associators(CIMObjectPath instancePath, String AssocClass, String ResultClass, String Role, String ResultRole, String[] PropertyList, String FilterQueryLanguage, String FilterQuery, UnsignedInteger32 OperationTimeout, boolean ContinueOnError, UnsignedInteger32 MaxObjectCount) throws WBEMException;

	void close();

	void closeEnumeration(CIMObjectPath path, String context) throws WBEMException;

	void createClass(CIMClass cc) throws WBEMException;

	CIMObjectPath createInstance(CIMInstance ci) throws WBEMException;

	void deleteClass(CIMObjectPath path) throws WBEMException;

	void deleteInstance(CIMObjectPath path) throws WBEMException;

	void deleteQualifierType(CIMObjectPath path) throws WBEMException;

	CloseableIterator<CIMClass> enumerateClasses(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers) throws WBEMException;

	/**
	 * The JSR48 form also takes deep, localOnly and includeClassOrigin flags ahead of the property
	 * list, which this stub leaves out.
	 */
	CloseableIterator<CIMInstance> enumerateInstances(CIMObjectPath path, String[] propertyList) throws WBEMException;

	EnumerateResponse<CIMInstance> enumerateInstances(CIMObjectPath classPath, String[] propertyList, String filterQueryLanguage, String filterQuery, UnsignedInteger32 timeout, boolean continueOnError, UnsignedInteger32 maxObjects) throws WBEMException;

	CloseableIterator<CIMQualifierType<?>> enumerateQualifierTypes(CIMObjectPath path) throws WBEMException;

	CloseableIterator<CIMInstance> execQuery(CIMObjectPath name, String query, String queryLanguage) throws WBEMException;

	EnumerateResponse<CIMInstance> execQueryInstances(CIMObjectPath path, String filterQuery, String filterQueryLanguage, boolean returnQueryResultClass, UnsignedInteger32 timeout, boolean ContinueOnError, UnsignedInteger32 MaxObjectCount, CIMClass queryResultClass) throws WBEMException;

	/**
	 * The JSR48 getClass also takes an includeClassOrigin flag and a property list, which this
	 * stub lacks.
	 */
	CIMClass getClass(CIMObjectPath name, boolean localOnly, boolean includeQualifiers) throws WBEMException;

	/**
	 * The JSR48 getInstance also takes localOnly and includeClassOrigin flags, which this stub
	 * lacks.
	 */
	CIMInstance getInstance(CIMObjectPath name, String[] propertyList) throws WBEMException;

	EnumerateResponse<CIMInstance> getInstances(CIMObjectPath path, String context, UnsignedInteger32 maxObjects) throws WBEMException;

	EnumerateResponse<CIMInstance> getInstancesWithPath(CIMObjectPath path, String context, UnsignedInteger32 maxObjects) throws WBEMException;

	String getProperty(String name);

	CIMQualifierType<?> getQualifierType(CIMObjectPath name) throws WBEMException;

	void initialize(CIMObjectPath name, Subject subject, Locale[] locales) throws WBEMException;

	Object invokeMethod(CIMObjectPath name, String methodName, CIMArgument<?>[] inArgs, CIMArgument<?>[] outArgs) throws WBEMException;

	void modifyClass(CIMClass cc) throws WBEMException;

	void modifyInstance(CIMInstance ci, String[] propertyList) throws WBEMException;

	CloseableIterator<CIMClass> referenceClasses(CIMObjectPath objectName, String resultClass, String role, boolean includeQualifiers) throws WBEMException;

	CloseableIterator<CIMInstance> referenceInstances(CIMObjectPath objectName, String resultClass, String role, String[] propertyList) throws WBEMException;

	EnumerateResponse<CIMInstance> references(CIMObjectPath instancePath, String ResultClass, String role, String[] propertyList, String filterQueryLanguage, String filterQuery, UnsignedInteger32 timeout, boolean continueOnError, UnsignedInteger32 maxObjects) throws WBEMException;

	void setLocales(Locale[] pLocales);

	void setProperty(String name, String value);

	void createQualifierType(CIMQualifierType<?> qt) throws WBEMException;

	void modifyQualifierType(CIMQualifierType<?> qt) throws WBEMException;
}
