/*
 * Converts parser values to the Java class that each CIM type code uses, and finds that class by
 * indexing CLASSES with the code. convert returns a value that is already of that class unchanged.
 * Otherwise it parses the value or its text for the type, sending integers through integer() so
 * that range checks are exact. arrayConvert applies convert to each list element and stores the
 * results in an array of that class. Any value that cannot be converted ends in
 * IllegalArgumentException.
 */
package com.ws.utilities.wbem;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMDataType;
import javax.cim.CIMDateTime;
import javax.cim.CIMDateTimeAbsolute;
import javax.cim.CIMDateTimeInterval;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;

/**
 * Turns values as a parser reads them (numbers, strings, booleans, characters) into the Java
 * values of a CIM type.
 */
public class ValueHelper
{
	/**
	 * Indexed by CIM type code, so the order must follow the CIMDataType constants from UINT8
	 * upward.
	 */
	private static final Class<?>[] CLASSES = { UnsignedInteger8.class, Byte.class, UnsignedInteger16.class,
			Short.class, UnsignedInteger32.class, Integer.class, UnsignedInteger64.class, Long.class,
			String.class, Boolean.class, Float.class, Double.class, CIMDateTime.class, Character.class,
			CIMObjectPath.class, CIMInstance.class, Object.class, CIMClass.class };

	/**
	 * A typed array of the CIM type holding each value converted; null stays null.
	 */
	public static Object[] arrayConvert(int pCimType, ArrayList<Object> pValues)
	{
		// Example: for UINT32 and a list of two values this is an UnsignedInteger32[2], so each
		// converted element must be of that class to be stored.
		Object[] ret = (Object[]) Array.newInstance(CLASSES[pCimType], pValues.size());
		for (int i = 0; i < ret.length; i++)
			ret[i] = convert(pCimType, pValues.get(i));
		return ret;
	}

	/**
	 * The value as the Java type of the CIM type; a value that does not fit (out of range, not a
	 * number) throws IllegalArgumentException.
	 */
	public static Object convert(int pCimType, Object pValue)
	{
		if (pValue == null || CLASSES[pCimType].isInstance(pValue))
			return pValue;
		String text = pValue.toString();
		try
		{
			// Example: SINT8 with Integer 300 fails in byteValueExact with ArithmeticException,
			// and SINT32 with Double 2.5 fails in integer(); both are caught and become the
			// IllegalArgumentException below.
			switch (pCimType)
			{
				case CIMDataType.UINT8:
					return new UnsignedInteger8(integer(pValue).shortValueExact());
				case CIMDataType.SINT8:
					return Byte.valueOf(integer(pValue).byteValueExact());
				case CIMDataType.UINT16:
					return new UnsignedInteger16(integer(pValue).intValueExact());
				case CIMDataType.SINT16:
					return Short.valueOf(integer(pValue).shortValueExact());
				case CIMDataType.UINT32:
					return new UnsignedInteger32(integer(pValue).longValueExact());
				case CIMDataType.SINT32:
					return Integer.valueOf(integer(pValue).intValueExact());
				case CIMDataType.UINT64:
					return new UnsignedInteger64(integer(pValue));
				case CIMDataType.SINT64:
					return Long.valueOf(integer(pValue).longValueExact());
				case CIMDataType.STRING:
					return text;
				case CIMDataType.BOOLEAN:
					// Only true or false in any letter case is accepted; text such as yes breaks
					// out to the refusal.
					if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
						return Boolean.valueOf(text);
					break;
				case CIMDataType.REAL32:
					return Float.valueOf(new BigDecimal(text).floatValue());
				case CIMDataType.REAL64:
					return Double.valueOf(new BigDecimal(text).doubleValue());
				case CIMDataType.DATETIME:
					// Example: text whose character at index 21 is a colon becomes an interval;
					// any other text becomes an absolute datetime.
					return text.length() > 21 && text.charAt(21) == ':' ? new CIMDateTimeInterval(text)
							: new CIMDateTimeAbsolute(text);
				case CIMDataType.CHAR16:
					// A number is taken as a character code, so 65 gives 'A'; text must be exactly
					// one character long.
					if (pValue instanceof Number)
						return Character.valueOf((char) integer(pValue).intValueExact());
					if (text.length() == 1)
						return Character.valueOf(text.charAt(0));
					break;
				case CIMDataType.REFERENCE:
					return new CIMObjectPath(text);
				default:
					break;
			}
		}
		catch (ArithmeticException | NumberFormatException e)
		{
			// falls through to the refusal below
		}
		throw new IllegalArgumentException("Value " + text + " does not fit type " + new CIMDataType(pCimType));
	}

	private static BigInteger integer(Object pValue)
	{
		// Other numbers go through their decimal text, so 3.0 gives 3 while 3.5 throws
		// ArithmeticException; anything else is parsed as integer text, where abc throws
		// NumberFormatException.
		if (pValue instanceof BigInteger)
			return (BigInteger) pValue;
		if (pValue instanceof Number)
			return new BigDecimal(pValue.toString()).toBigIntegerExact();
		return new BigInteger(pValue.toString());
	}
}
