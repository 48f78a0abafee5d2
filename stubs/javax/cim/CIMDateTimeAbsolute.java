// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A point in time, yyyymmddhhmmss.mmmmmmsutc.
 */
public class CIMDateTimeAbsolute extends CIMDateTime
{
	private static final long serialVersionUID = 1L;

	public CIMDateTimeAbsolute(String pValue)
	{
		super(pValue, '+', "absolute datetime");
	}
}
