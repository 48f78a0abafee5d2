// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * Qualifier scope bits.
 */
public class CIMScope
{
	public static final int CLASS = 1;
	public static final int ASSOCIATION = 2;
	public static final int INDICATION = 4;
	public static final int PROPERTY = 8;
	public static final int REFERENCE = 0x10;
	public static final int METHOD = 0x20;
	public static final int PARAMETER = 0x40;
	public static final int ANY = 0x7F;

	private CIMScope()
	{
	}
}
