// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A time interval, ddddddddhhmmss.mmmmmm:000.
 */
public class CIMDateTimeInterval extends CIMDateTime
{
	private static final long serialVersionUID = 1L;

	public CIMDateTimeInterval(String pValue)
	{
		super(pValue, ':', "datetime interval");
	}
}
