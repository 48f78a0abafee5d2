package com.ws.wbem;

import java.util.LinkedList;
import java.util.NoSuchElementException;

import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * An iterator that a producer fills with add() and ends with done(). add() never blocks; hasNext()
 * waits for the next element until done() is called or the iterator is closed.
 */
public class CloseableAddableIterator<T> implements CloseableIterator<T>
{
	private final LinkedList<T> mElements;
	private boolean mDone = false;

	/**
	 * @param pInitial
	 *            elements expected at first (a sizing hint)
	 * @param pMaximum
	 *            elements expected at most (a sizing hint)
	 */
	public CloseableAddableIterator(int pInitial, int pMaximum)
	{
		mElements = new LinkedList<T>();
	}

	public synchronized void add(T pElement)
	{
		mElements.add(pElement);
		notifyAll();
	}

	public synchronized void done()
	{
		mDone = true;
		notifyAll();
	}

	public synchronized boolean hasNext()
	{
		// The loop rechecks after each wake-up, because another consumer may have taken the
		// element or the wake-up may be spurious.
		while (mElements.isEmpty() && !mDone)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag; the iterator then reports its end even though more
				// elements may still come.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		// After done(), elements already added are still returned before hasNext gives false.
		return !mElements.isEmpty();
	}

	public synchronized T next()
	{
		if (!hasNext())
			throw new NoSuchElementException();
		return mElements.removeFirst();
	}

	public synchronized void close()
	{
		// Unread elements are dropped, so hasNext returns false at once.
		mElements.clear();
		done();
	}

	public WBEMException getWBEMException()
	{
		return null;
	}
}
