// Stand-in for the JSR48 API (javax.cim), written from this project's callers.
package javax.cim;

/**
 * An element that carries qualifiers, found by name ignoring case.
 */
public interface CIMQualifiedElementInterface
{
	CIMQualifier<?> getQualifier(int pIndex);

	CIMQualifier<?> getQualifier(String pName);

	int getQualifierCount();

	CIMQualifier<?>[] getQualifiers();

	Object getQualifierValue(String pName);

	boolean hasQualifier(String pName);

	boolean hasQualifierValue(String pName, Object pValue);
}
