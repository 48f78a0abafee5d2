/*
 * Every instance forwards each WBEMClient call to one static client, so all wrappers act on the
 * same connection or repository. The constructor decides which client that is under the mSync
 * lock: a supplied client replaces the shared one for every existing wrapper, while a null one
 * keeps whatever is already shared. Each delegate reads the static field at call time, so calls
 * follow the latest replacement, and after close every wrapper finds it null until a new wrapper
 * is built. Writes to classes, instances and qualifier types are synchronized on the wrapper
 * itself.
 */
package com.ws.cim.mof.compiler;

import com.ws.wbem.jserver.ProviderClient;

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
import javax.wbem.client.EnumerateResponse;
import javax.wbem.client.WBEMClient;

/**
 * WBEMClient wrapper that delegates every call to a shared client. If no client is given,
 * a ProviderClient on the repository directory is created once and reused.
 */
public class MOFCompilerCIMClient implements WBEMClient
{
    /**
     * Lock guarding creation, replacement and closing of the shared client; the delegate methods
     * do not take it.
     */
    private static Object mSync = new Object();
    /**
     * Static, so there is one client for the whole class, not one per wrapper.
     */
    private static WBEMClient mClient = null;

    public MOFCompilerCIMClient(WBEMClient api, String pRepositoryDirectory) throws WBEMException
    {
    	synchronized(mSync)
    	{
    		if( api == null )
    		{
    			if( mClient == null )
    			{
					try
					{
						// Reached only when no client was given and none is shared yet, so a later
						// wrapper's repository directory is ignored while a client is already
						// shared.
						mClient = new ProviderClient(pRepositoryDirectory);
					}
					catch (Exception e)
					{
						// Any failure creating the ProviderClient, checked or unchecked, is
						// rethrown as a WBEMException with CIM_ERR_FAILED, keeping the original as
						// its cause.
						throw new WBEMException(WBEMException.CIM_ERR_FAILED, e.getMessage(), null, e);
					}
    			}
    		}
    		else
    		{
    			// Replacing the shared client redirects all existing wrappers to it, and the
    			// previous client is not closed here.
    			mClient = api;
    		}
    	}
    }

	public CloseableIterator<CIMClass> associatorClasses(
			CIMObjectPath objectName, String assocClass, String resultClass,
			String role, String resultRole, boolean includeQualifiers)
			throws WBEMException
	{
		// Like the other read delegates, this is unsynchronized and passes its arguments through
		// unchanged; it needs the shared client to be open, as after close the field is null.
		return mClient.associatorClasses(objectName, assocClass, resultClass, role, resultRole, includeQualifiers);
	}

	public CloseableIterator<CIMInstance> associatorInstances(
			CIMObjectPath objectName, String assocClass, String resultClass,
			String role, String resultRole, String[] propertyList)
			throws WBEMException
	{
		return mClient.associatorInstances(objectName, assocClass, resultClass, role, resultRole, propertyList);
	}

	public EnumerateResponse<CIMInstance> associators(
			CIMObjectPath instancePath, String AssocClass, String ResultClass,
			String Role, String ResultRole, String[] PropertyList,
			String FilterQueryLanguage, String FilterQuery,
			UnsignedInteger32 OperationTimeout, boolean ContinueOnError,
			UnsignedInteger32 MaxObjectCount) throws WBEMException
	{
		return mClient.associators(instancePath, AssocClass, ResultClass, Role, ResultRole, PropertyList, FilterQueryLanguage, FilterQuery, OperationTimeout, ContinueOnError, MaxObjectCount);
	}

	/**
	 * Holds this wrapper's monitor and then mSync, in that order.
	 */
	public synchronized void close()
	{
		// Closes the shared client, which affects every other wrapper using it; the next wrapper
		// built without a client creates a new one.
		synchronized(mSync)
		{
			mClient.close();
			mClient = null;
		}
	}

	public void closeEnumeration(CIMObjectPath path, String context)
			throws WBEMException
	{
		mClient.closeEnumeration(path, context);
	}

	/**
	 * The synchronized write methods lock only this wrapper, so they serialize writes made through
	 * one wrapper but not writes through different wrappers or through the unsynchronized delete
	 * methods.
	 */
	public synchronized void createClass(CIMClass cc) throws WBEMException
	{
		mClient.createClass(cc);
	}

	public synchronized CIMObjectPath createInstance(CIMInstance ci) throws WBEMException
	{
		return mClient.createInstance(ci);
	}

	/**
	 * Deletions, unlike creates and modifies, are not synchronized.
	 */
	public void deleteClass(CIMObjectPath path) throws WBEMException
	{
		mClient.deleteClass(path);
	}

	public void deleteInstance(CIMObjectPath path) throws WBEMException
	{
		mClient.deleteInstance(path);
	}

	public void deleteQualifierType(CIMObjectPath path) throws WBEMException
	{
		mClient.deleteQualifierType(path);
	}

	public CloseableIterator<CIMClass> enumerateClasses(CIMObjectPath path,
			boolean deep, boolean localOnly, boolean includeQualifiers)
			throws WBEMException
	{
		return mClient.enumerateClasses(path, deep, localOnly, includeQualifiers);
	}

	public CloseableIterator<CIMInstance> enumerateInstances(
			CIMObjectPath path, String[] propertyList) throws WBEMException
	{
		return mClient.enumerateInstances(path, propertyList);
	}

	/**
	 * The paged form forwards filter, timeout, continue-on-error and maximum count untouched; how
	 * they are applied is up to the shared client.
	 */
	public EnumerateResponse<CIMInstance> enumerateInstances(
			CIMObjectPath classPath, String[] propertyList,
			String filterQueryLanguage, String filterQuery,
			UnsignedInteger32 timeout, boolean continueOnError,
			UnsignedInteger32 maxObjects) throws WBEMException
	{
		return mClient.enumerateInstances(classPath, propertyList, filterQueryLanguage, filterQuery, timeout, continueOnError, maxObjects);
	}

	public CloseableIterator<CIMQualifierType<?>> enumerateQualifierTypes(CIMObjectPath path) throws WBEMException
	{
		return mClient.enumerateQualifierTypes(path);
	}

	public CloseableIterator<CIMInstance> execQuery(CIMObjectPath name,
			String query, String queryLanguage) throws WBEMException
	{
		return mClient.execQuery(name, query, queryLanguage);
	}

	public EnumerateResponse<CIMInstance> execQueryInstances(
			CIMObjectPath path, String filterQuery,
			String filterQueryLanguage, boolean returnQueryResultClass,
			UnsignedInteger32 timeout, boolean ContinueOnError,
			UnsignedInteger32 MaxObjectCount, CIMClass queryResultClass)
			throws WBEMException
	{
		return mClient.execQueryInstances(path, filterQuery, filterQueryLanguage, returnQueryResultClass, timeout, ContinueOnError, MaxObjectCount, queryResultClass);
	}

	public CIMClass getClass(CIMObjectPath name, boolean localOnly,
			boolean includeQualifiers) throws WBEMException
	{
		return mClient.getClass(name, localOnly, includeQualifiers);
	}

	public CIMInstance getInstance(CIMObjectPath name, String[] propertyList)
			throws WBEMException
	{
		return mClient.getInstance(name, propertyList);
	}

	/**
	 * Each page request goes to whatever client is shared at that moment, so replacing it between
	 * calls sends the context to a different client.
	 */
	public EnumerateResponse<CIMInstance> getInstances(CIMObjectPath path,
			String context, UnsignedInteger32 maxObjects) throws WBEMException
	{
		return mClient.getInstances(path, context, maxObjects);
	}

	public EnumerateResponse<CIMInstance> getInstancesWithPath(
			CIMObjectPath path, String context, UnsignedInteger32 maxObjects)
			throws WBEMException
	{
		return mClient.getInstancesWithPath(path, context, maxObjects);
	}

	/**
	 * Properties are read and set on the shared client, so a value set through one wrapper is seen
	 * through all of them.
	 */
	public String getProperty(String name)
	{
		return mClient.getProperty(name);
	}

	public CIMQualifierType<?> getQualifierType(CIMObjectPath name) throws WBEMException
	{
		return mClient.getQualifierType(name);
	}

	/**
	 * Initializing through one wrapper initializes the shared client for every wrapper.
	 */
	public void initialize(CIMObjectPath name, Subject subject, Locale[] locales)
			throws WBEMException
	{
		mClient.initialize(name, subject, locales);
	}

	public Object invokeMethod(CIMObjectPath name, String methodName,
			CIMArgument<?>[] inArgs, CIMArgument<?>[] outArgs)
			throws WBEMException
	{
		return mClient.invokeMethod(name, methodName, inArgs, outArgs);
	}

	public synchronized void modifyClass(CIMClass cc) throws WBEMException
	{
		mClient.modifyClass(cc);
	}

	public synchronized void modifyInstance(CIMInstance ci, String[] propertyList)
			throws WBEMException
	{
		mClient.modifyInstance(ci, propertyList);
	}

	public CloseableIterator<CIMClass> referenceClasses(CIMObjectPath objectName,
			String resultClass, String role, boolean includeQualifiers)
			throws WBEMException
	{
		return mClient.referenceClasses(objectName, resultClass, role, includeQualifiers);
	}

	public CloseableIterator<CIMInstance> referenceInstances(
			CIMObjectPath objectName, String resultClass, String role,
			String[] propertyList) throws WBEMException
	{
		return mClient.referenceInstances(objectName, resultClass, role, propertyList);
	}

	public EnumerateResponse<CIMInstance> references(CIMObjectPath instancePath,
			String ResultClass, String role, String[] propertyList,
			String filterQueryLanguage, String filterQuery,
			UnsignedInteger32 timeout, boolean continueOnError,
			UnsignedInteger32 maxObjects) throws WBEMException
	{
		return mClient.references(instancePath, ResultClass, role, propertyList, filterQueryLanguage, filterQuery, timeout, continueOnError, maxObjects);
	}

	/**
	 * Locales are likewise state of the shared delegate, not of this wrapper.
	 */
	public void setLocales(Locale[] pLocales)
	{
		mClient.setLocales(pLocales);
	}

	public void setProperty(String name, String value)
	{
		mClient.setProperty(name, value);
	}

	/**
	 * Qualifier type creation and modification lock this wrapper like the class and instance
	 * writes.
	 */
	public synchronized void createQualifierType(CIMQualifierType<?> qt) throws WBEMException
	{
		mClient.createQualifierType(qt);
	}

    public synchronized void modifyQualifierType(CIMQualifierType<?> qt) throws WBEMException
	{
		mClient.modifyQualifierType(qt);
	}

}
