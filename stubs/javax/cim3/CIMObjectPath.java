// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * The path of a class, structure or enumeration; only its object name shows in MOF.
 */
public class CIMObjectPath
{
	private final String mObjectName;

	public CIMObjectPath(String pScheme, String pHost, String pPort, String pNamespace, String pObjectName,
			CIMProperty<?>[] pKeys)
	{
		mObjectName = pObjectName;
	}

	public CIMObjectPath(String pObjectName)
	{
		mObjectName = pObjectName;
	}

	public String getObjectName()
	{
		return mObjectName;
	}
}
