// Stand-in for the JSR48 API (javax.wbem), written from this project's callers.
package javax.wbem;

import java.util.Iterator;

/**
 * An iterator over results that is closed when the caller is done with it.
 */
public interface CloseableIterator<E> extends Iterator<E>
{
	void close();

	WBEMException getWBEMException();
}
