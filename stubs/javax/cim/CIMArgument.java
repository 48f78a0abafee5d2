// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * A method argument: name, type and value.
 */
public class CIMArgument<E> extends CIMValuedElement<E>
{
	private static final long serialVersionUID = 1L;

	public CIMArgument(String pName, CIMDataType pType, E pValue)
	{
		super(pName, pType, pValue);
	}
}
