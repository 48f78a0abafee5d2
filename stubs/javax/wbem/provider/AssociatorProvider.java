// Stand-in for the provider interfaces of a WBEM server (javax.wbem.provider), written from the
// provider code the Java mapping generates: only the members that code implements.
package javax.wbem.provider;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Serves the instances of an association that refer to an object.
 */
public interface AssociatorProvider extends InstanceProvider
{
	CloseableIterator<CIMInstance> references(CIMObjectPath pAssociationClass, CIMObjectPath pOp, String pRole)
			throws WBEMException;
}
