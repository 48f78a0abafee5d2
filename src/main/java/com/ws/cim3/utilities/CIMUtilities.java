package com.ws.cim3.utilities;

import com.ws.utilities.wbem.ValueHelper;

import java.math.BigInteger;

import javax.cim3.CIMDataType;

/**
 * Conversions between CIM v3 types and the text of MOF qualifiers.
 */
public class CIMUtilities
{
	/**
	 * The text (a ValueMap entry, say) as a value of the type: integers in decimal or with a 0x
	 * prefix in hex, as the CIM Java type of that size; other intrinsic types through their text;
	 * named types as the text itself.
	 */
	public static Object convertStringToProperType(CIMDataType pType, String pText)
	{
		int type = pType.getType();
		// Types numbered after DATETIME get the text back as given, not trimmed.
		if (type > CIMDataType.DATETIME_T.getType())
			return pText;
		Object value = pText.trim();
		// The sign is taken off before the 0x prefix is looked for, so "-0x10" gives -16 and
		// "+0X1F" gives 31.
		if (type <= CIMDataType.SINT64_T.getType())
		{
			String text = pText.trim().toLowerCase();
			boolean negative = text.startsWith("-");
			text = negative || text.startsWith("+") ? text.substring(1) : text;
			BigInteger number = text.startsWith("0x") ? new BigInteger(text.substring(2), 16) : new BigInteger(text);
			value = negative ? number.negate() : number;
		}
		return ValueHelper.convert(type, value);
	}
}
