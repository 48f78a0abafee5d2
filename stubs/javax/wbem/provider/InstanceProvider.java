// Stand-in for the provider interfaces of a WBEM server (javax.wbem.provider), written from the
// provider code the Java mapping generates: only the members that code implements.
package javax.wbem.provider;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Serves the instances of a class.
 */
public interface InstanceProvider
{
	CIMInstance getInstance(CIMObjectPath pOp) throws WBEMException;

	CloseableIterator<CIMInstance> enumerateInstances(CIMObjectPath pClassPath) throws WBEMException;

	CIMObjectPath createInstance(CIMInstance pInstance) throws WBEMException;

	void deleteInstance(CIMObjectPath pOp) throws WBEMException;
}
