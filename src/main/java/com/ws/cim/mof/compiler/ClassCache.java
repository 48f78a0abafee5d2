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
	 * The map is static, so every instance shares it whatever client it was built with; it is
	 * unsynchronized and never evicts.
	 */
	private static HashMap<String, CIMClass> mCache = new HashMap<String, CIMClass>();
	private final WBEMClient mClient;
	
	public ClassCache(WBEMClient pClient) 
	{
		mClient = pClient;
	}
	
	public CIMClass get( CIMObjectPath op ) throws WBEMException
	{
		CIMClass cClass;
		// The key is the bare class name, so the same name in different namespaces shares one
		// entry.
		String ccName = op.getObjectName();
		cClass = mCache.get(ccName);
		if( cClass == null )
			cClass = add(op);

		return cClass;
	}

	private CIMClass add(CIMObjectPath op) throws WBEMException
	{
		CIMClass c = mClient.getClass(op, false, true);
		mCache.put(op.getObjectName(), c);
		return c;
	}
}
