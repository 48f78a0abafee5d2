// Stand-in for the CIM v3 model (javax.cim3), written from its caller v3/V3MOFMapping: toString()
// gives CIM v3 MOF text.
package javax.cim3;

/**
 * A named element of the CIM v3 model.
 */
public abstract class CIMElement
{
	private final String mName;

	protected CIMElement(String pName)
	{
		mName = pName;
	}

	public String getName()
	{
		return mName;
	}
}
