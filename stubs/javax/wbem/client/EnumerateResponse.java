// Stand-in for the JSR48 API (javax.wbem), written from this project's callers.
package javax.wbem.client;

import javax.wbem.CloseableIterator;

/**
 * One page of an enumeration: the context for the next page, the results and whether it is the
 * last page.
 */
public class EnumerateResponse<T>
{
	private final String mContext;
	private final CloseableIterator<T> mResponses;
	private final boolean mEnd;

	public EnumerateResponse(String pContext, CloseableIterator<T> pResponses, boolean pEnd)
	{
		mContext = pContext;
		mResponses = pResponses;
		mEnd = pEnd;
	}

	public String getContext()
	{
		return mContext;
	}

	public CloseableIterator<T> getResponses()
	{
		return mResponses;
	}

	public boolean isEnd()
	{
		return mEnd;
	}
}
