/*
 * Returns qualifier types by name, fetching from the client on a miss and caching the result;
 * lookups ignore case and ignore the namespace in the path.
 */
package com.ws.cim.mof.compiler;

import java.util.HashMap;

import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifierType;
import javax.wbem.WBEMException;
import javax.wbem.client.WBEMClient;

public class QualifierTypeCache
{
	/**
	 * Static, so cached types are shared by every instance and every client.
	 */
	private static HashMap<String, CIMQualifierType<?>> qtCache = new HashMap<String, CIMQualifierType<?>>();
	private WBEMClient mClient;

	public QualifierTypeCache(WBEMClient pClient) 
	{
		mClient = pClient;
	}

	public CIMQualifierType<?> get(CIMObjectPath op) throws WBEMException
	{
		CIMQualifierType<?> qt;
		String qtName = op.getObjectName();
		qt = qtCache.get(qtName.toLowerCase());
		if( qt == null )
			qt = add(op);
		
		return qt;
	}
	
	public void putType(CIMQualifierType<?> cqt)
	{
		qtCache.put(cqt.getObjectPath().getObjectName().toLowerCase(), cqt);
	}

	private CIMQualifierType<?> add(CIMObjectPath op) throws WBEMException
	{
		// Without a client a miss returns null and caches nothing.
		if( mClient == null )
			return null;
		
		CIMQualifierType<?> q = mClient.getQualifierType(op);
		// A null result is not cached, so the next lookup asks the client again.
		if( q != null )
			putType(q);
		
		return q;
	}
}
