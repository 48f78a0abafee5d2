package com.ws.utilities;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the strings of one resource bundle, named like a class (e.g. "com.ws.cim.xmi.XMIGenerator").
 */
public class Resources
{
	private final ResourceBundle mBundle;

	/**
	 * Loads the bundle; a missing bundle throws MissingResourceException.
	 */
	public Resources(String pBundle)
	{
		// Locale.ROOT reads the base bundle, so the strings do not change with the default locale.
		mBundle = ResourceBundle.getBundle(pBundle, Locale.ROOT);
	}

	/**
	 * The string for the key, or the key itself when the bundle does not hold it.
	 */
	public String loadString(String pKey)
	{
		try
		{
			return mBundle.getString(pKey);
		}
		catch (MissingResourceException e)
		{
			// A missing key gives the key back, so callers never get null for a non-null key.
			return pKey;
		}
	}
}
