// Stand-in for the WBEM server's repository client (com.ws.wbem.jserver.ProviderClient): a plain
// in-memory repository, per namespace, of qualifier types, classes and instances.
package com.ws.wbem.jserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.cim.CIMArgument;
import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMInstance;
import javax.cim.CIMMethod;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifierType;
import javax.cim.UnsignedInteger32;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;
import javax.wbem.client.EnumerateResponse;
import javax.wbem.client.WBEMClient;

/**
 * Keeps qualifier types, classes and instances in memory for as long as it lives; the repository
 * directory is only remembered. Operations other than those the MOF compiler uses throw
 * CIM_ERR_NOT_SUPPORTED.
 */
public class ProviderClient implements WBEMClient
{
	private final Map<String, CIMQualifierType<?>> mQualifierTypes = new HashMap<String, CIMQualifierType<?>>();
	private final Map<String, CIMClass> mClasses = new LinkedHashMap<String, CIMClass>();
	private final Map<String, CIMInstance> mInstances = new LinkedHashMap<String, CIMInstance>();
	private final Map<String, String> mProperties = new HashMap<String, String>();

	/**
	 * @param pRepositoryDirectory
	 *            where the server keeps its repository; this stand-in keeps nothing there
	 */
	public ProviderClient(String pRepositoryDirectory)
	{
	}

	/** The key of a name in a namespace; CIM names ignore case. */
	private static String key(CIMObjectPath pPath, String pName)
	{
		return (pPath.getNamespace() + ":" + pName).toLowerCase(Locale.ROOT);
	}

	private static WBEMException notSupported()
	{
		return new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED, "not supported by the repository stand-in");
	}

	public synchronized void createQualifierType(CIMQualifierType<?> qt) throws WBEMException
	{
		String key = key(qt.getObjectPath(), qt.getName());
		if (mQualifierTypes.containsKey(key))
			throw new WBEMException(WBEMException.CIM_ERR_ALREADY_EXISTS, "qualifier " + qt.getName() + " already exists");
		mQualifierTypes.put(key, qt);
	}

	public synchronized void modifyQualifierType(CIMQualifierType<?> qt) throws WBEMException
	{
		mQualifierTypes.put(key(qt.getObjectPath(), qt.getName()), qt);
	}

	public synchronized CIMQualifierType<?> getQualifierType(CIMObjectPath name) throws WBEMException
	{
		CIMQualifierType<?> qt = mQualifierTypes.get(key(name, name.getObjectName()));
		if (qt == null)
			throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, "qualifier " + name.getObjectName() + " not found");
		return qt;
	}

	/**
	 * Refuses a class that exists already and one whose superclass does not.
	 */
	public synchronized void createClass(CIMClass cc) throws WBEMException
	{
		CIMObjectPath path = cc.getObjectPath();
		if (mClasses.containsKey(key(path, cc.getName())))
			throw new WBEMException(WBEMException.CIM_ERR_ALREADY_EXISTS, "class " + cc.getName() + " already exists");
		if (cc.getSuperClassName() != null && !mClasses.containsKey(key(path, cc.getSuperClassName())))
			throw new WBEMException(WBEMException.CIM_ERR_INVALID_SUPERCLASS,
					"superclass " + cc.getSuperClassName() + " of " + cc.getName() + " not found");
		mClasses.put(key(path, cc.getName()), cc);
	}

	/**
	 * The class as created; unless localOnly, with the properties and methods of its superclasses
	 * that it does not override, marked propagated.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public synchronized CIMClass getClass(CIMObjectPath name, boolean localOnly, boolean includeQualifiers)
			throws WBEMException
	{
		CIMClass cc = mClasses.get(key(name, name.getObjectName()));
		if (cc == null)
			throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, "class " + name.getObjectName() + " not found");
		if (!localOnly && cc.getSuperClassName() != null)
		{
			CIMClass sup = getClass(new CIMObjectPath(cc.getSuperClassName(), name.getNamespace()), false, true);
			ArrayList<CIMClassProperty<?>> props = new ArrayList<CIMClassProperty<?>>();
			for (CIMClassProperty<?> p : sup.getProperties())
				if (cc.getProperty(p.getName()) == null)
					props.add(new CIMClassProperty(p.getName(), p.getDataType(), p.getValue(), p.getQualifiers(),
							p.isKey(), true));
			props.addAll(Arrays.asList(cc.getProperties()));
			ArrayList<CIMMethod<?>> methods = new ArrayList<CIMMethod<?>>();
			for (CIMMethod<?> m : sup.getMethods())
				if (cc.getMethod(m.getName()) == null)
					methods.add(new CIMMethod(m.getName(), m.getDataType(), m.getQualifiers(), m.getParameters(), true));
			methods.addAll(Arrays.asList(cc.getMethods()));
			boolean keyed = false;
			for (CIMClassProperty<?> p : props)
				keyed |= p.isKey();
			cc = new CIMClass(cc.getObjectPath(), cc.getSuperClassName(), cc.getQualifiers(),
					props.toArray(new CIMClassProperty<?>[props.size()]), methods.toArray(new CIMMethod<?>[methods.size()]),
					cc.isAssociation() || sup.isAssociation(), keyed);
		}
		return includeQualifiers ? cc : cc.filterProperties(false, false);
	}

	/**
	 * Keeps the instance of an existing class and returns its path, keys included.
	 */
	public synchronized CIMObjectPath createInstance(CIMInstance ci) throws WBEMException
	{
		CIMObjectPath path = ci.getObjectPath();
		getClass(path, true, false);
		String key = path.toString().toLowerCase(Locale.ROOT);
		if (mInstances.containsKey(key))
			throw new WBEMException(WBEMException.CIM_ERR_ALREADY_EXISTS, "instance " + path + " already exists");
		mInstances.put(key, ci);
		return path;
	}

	/**
	 * close does nothing in this stub, whereas closing a javax.wbem WBEMClient ends the client and
	 * frees its resources.
	 */
	public void close()
	{
	}

	public String getProperty(String name)
	{
		return mProperties.get(name);
	}

	public void setProperty(String name, String value)
	{
		mProperties.put(name, value);
	}

	/**
	 * The locales are ignored in this stub, unlike a javax.wbem WBEMClient, where setLocales sets
	 * the preferred locales for later requests.
	 */
	public void setLocales(Locale[] pLocales)
	{
	}

	public CloseableIterator<CIMClass> associatorClasses(CIMObjectPath objectName, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers) throws WBEMException
	{
		throw notSupported();
	}

	public CloseableIterator<CIMInstance> associatorInstances(CIMObjectPath objectName, String assocClass, String resultClass, String role, String resultRole, String[] propertyList) throws WBEMException
	{
		throw notSupported();
	}

	public EnumerateResponse<CIMInstance> associators(CIMObjectPath instancePath, String AssocClass, String ResultClass, String Role, String ResultRole, String[] PropertyList, String FilterQueryLanguage, String FilterQuery, UnsignedInteger32 OperationTimeout, boolean ContinueOnError, UnsignedInteger32 MaxObjectCount) throws WBEMException
	{
		throw notSupported();
	}

	public void closeEnumeration(CIMObjectPath path, String context) throws WBEMException
	{
		throw notSupported();
	}

	public void deleteClass(CIMObjectPath path) throws WBEMException
	{
		throw notSupported();
	}

	public void deleteInstance(CIMObjectPath path) throws WBEMException
	{
		throw notSupported();
	}

	public void deleteQualifierType(CIMObjectPath path) throws WBEMException
	{
		throw notSupported();
	}

	public CloseableIterator<CIMClass> enumerateClasses(CIMObjectPath path, boolean deep, boolean localOnly, boolean includeQualifiers) throws WBEMException
	{
		throw notSupported();
	}

	public CloseableIterator<CIMInstance> enumerateInstances(CIMObjectPath path, String[] propertyList) throws WBEMException
	{
		throw notSupported();
	}

	public EnumerateResponse<CIMInstance> enumerateInstances(CIMObjectPath classPath, String[] propertyList, String filterQueryLanguage, String filterQuery, UnsignedInteger32 timeout, boolean continueOnError, UnsignedInteger32 maxObjects) throws WBEMException
	{
		throw notSupported();
	}

	public CloseableIterator<CIMQualifierType<?>> enumerateQualifierTypes(CIMObjectPath path) throws WBEMException
	{
		throw notSupported();
	}

	public CloseableIterator<CIMInstance> execQuery(CIMObjectPath name, String query, String queryLanguage) throws WBEMException
	{
		throw notSupported();
	}

	public EnumerateResponse<CIMInstance> execQueryInstances(CIMObjectPath path, String filterQuery, String filterQueryLanguage, boolean returnQueryResultClass, UnsignedInteger32 timeout, boolean ContinueOnError, UnsignedInteger32 MaxObjectCount, CIMClass queryResultClass) throws WBEMException
	{
		throw notSupported();
	}

	public CIMInstance getInstance(CIMObjectPath name, String[] propertyList) throws WBEMException
	{
		throw notSupported();
	}

	public EnumerateResponse<CIMInstance> getInstances(CIMObjectPath path, String context, UnsignedInteger32 maxObjects) throws WBEMException
	{
		throw notSupported();
	}

	public EnumerateResponse<CIMInstance> getInstancesWithPath(CIMObjectPath path, String context, UnsignedInteger32 maxObjects) throws WBEMException
	{
		throw notSupported();
	}

	/**
	 * initialize always throws CIM_ERR_NOT_SUPPORTED in this stub. A javax.wbem WBEMClient uses it
	 * to set up the client before other calls, but this stub is usable straight after
	 * construction.
	 */
	public void initialize(CIMObjectPath name, Subject subject, Locale[] locales) throws WBEMException
	{
		throw notSupported();
	}

	public Object invokeMethod(CIMObjectPath name, String methodName, CIMArgument<?>[] inArgs, CIMArgument<?>[] outArgs) throws WBEMException
	{
		throw notSupported();
	}

	public void modifyClass(CIMClass cc) throws WBEMException
	{
		throw notSupported();
	}

	public void modifyInstance(CIMInstance ci, String[] propertyList) throws WBEMException
	{
		throw notSupported();
	}

	public CloseableIterator<CIMClass> referenceClasses(CIMObjectPath objectName, String resultClass, String role, boolean includeQualifiers) throws WBEMException
	{
		throw notSupported();
	}

	public CloseableIterator<CIMInstance> referenceInstances(CIMObjectPath objectName, String resultClass, String role, String[] propertyList) throws WBEMException
	{
		throw notSupported();
	}

	public EnumerateResponse<CIMInstance> references(CIMObjectPath instancePath, String ResultClass, String role, String[] propertyList, String filterQueryLanguage, String filterQuery, UnsignedInteger32 timeout, boolean continueOnError, UnsignedInteger32 maxObjects) throws WBEMException
	{
		throw notSupported();
	}
}
