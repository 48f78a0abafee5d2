// Stand-in for the JSR48 API (javax.wbem), written from this project's callers.
package javax.wbem;

import javax.cim.CIMInstance;

/**
 * A WBEM failure with its CIM status code and any CIM_Error instances.
 */
public class WBEMException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * This stub names only the status codes 1 to 17, while the JSR48 class also names the later
	 * DMTF codes, such as those of pull enumerations.
	 */
	public static final int CIM_ERR_FAILED = 1;
	public static final int CIM_ERR_ACCESS_DENIED = 2;
	public static final int CIM_ERR_INVALID_NAMESPACE = 3;
	public static final int CIM_ERR_INVALID_PARAMETER = 4;
	public static final int CIM_ERR_INVALID_CLASS = 5;
	public static final int CIM_ERR_NOT_FOUND = 6;
	public static final int CIM_ERR_NOT_SUPPORTED = 7;
	public static final int CIM_ERR_CLASS_HAS_CHILDREN = 8;
	public static final int CIM_ERR_CLASS_HAS_INSTANCES = 9;
	public static final int CIM_ERR_INVALID_SUPERCLASS = 10;
	public static final int CIM_ERR_ALREADY_EXISTS = 11;
	public static final int CIM_ERR_NO_SUCH_PROPERTY = 12;
	public static final int CIM_ERR_TYPE_MISMATCH = 13;
	public static final int CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED = 14;
	public static final int CIM_ERR_INVALID_QUERY = 15;
	public static final int CIM_ERR_METHOD_NOT_AVAILABLE = 16;
	public static final int CIM_ERR_METHOD_NOT_FOUND = 17;

	private final int mID;
	private final CIMInstance[] mErrors;

	public WBEMException(int pID)
	{
		this(pID, null);
	}

	public WBEMException(int pID, String pMessage)
	{
		this(pID, pMessage, null);
	}

	public WBEMException(int pID, String pMessage, CIMInstance[] pErrors)
	{
		this(pID, pMessage, pErrors, null);
	}

	public WBEMException(int pID, String pMessage, CIMInstance[] pErrors, Throwable pCause)
	{
		super(pMessage, pCause);
		mID = pID;
		mErrors = pErrors == null ? new CIMInstance[0] : pErrors;
	}

	public int getID()
	{
		return mID;
	}

	public CIMInstance[] getCIMErrors()
	{
		return mErrors.clone();
	}
}
