// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * Qualifier flavor bits.
 */
public class CIMFlavor
{
	public static final int DISABLEOVERRIDE = 1;
	public static final int RESTRICTED = 2;
	public static final int TRANSLATE = 4;

	private CIMFlavor()
	{
	}
}
