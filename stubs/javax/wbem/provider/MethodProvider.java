// Stand-in for the provider interfaces of a WBEM server (javax.wbem.provider), written from the
// provider code the Java mapping generates: only the members that code implements.
package javax.wbem.provider;

import javax.cim.CIMArgument;
import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;

/**
 * Serves the extrinsic methods of a class.
 */
public interface MethodProvider
{
	Object invokeMethod(CIMObjectPath pOp, String pMethodName, CIMArgument<?>[] pInArgs, CIMArgument<?>[] pOutArgs)
			throws WBEMException;
}
