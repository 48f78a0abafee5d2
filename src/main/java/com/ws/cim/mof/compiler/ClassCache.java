package com.ws.cim.mof.compiler;

import java.util.HashMap;

import javax.cim.CIMClass;
import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;
import javax.wbem.client.WBEMClient;

/**
 * Caches classes by object name, fetched with qualifiers and not local-only.
 */
public class ClassCache
{
	/**
	 * Each instance has its own map, for its own client; it is unsynchronized and never evicts.
	 */
	private final HashMap<String, CIMClass> mCache = new HashMap<String, CIMClass>();
	private final WBEMClient mClient;
	
	public ClassCache(WBEMClient pClient) 
	{
		mClient = pClient;
	}
	
	public CIMClass get( CIMObjectPath op ) throws WBEMException
	{
		CIMClass cClass;
		// The key is the namespace and the class name, so each namespace has its own entry.
		String ccName = op.getNamespace() + ":" + op.getObjectName();
		cClass = mCache.get(ccName);
		if( cClass == null )
			cClass = add(op);

		return cClass;
	}

	private CIMClass add(CIMObjectPath op) throws WBEMException
	{
		CIMClass c = mClient.getClass(op, false, true);
		mCache.put(op.getNamespace() + ":" + op.getObjectName(), c);
		return c;
	}
}
