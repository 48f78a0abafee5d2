/*
 * Converts between a Java string and two length-prefixed octet-string forms: an UnsignedInteger8
 * array whose first four elements hold the total length big-endian, and an array of "0x" hex
 * strings whose first entry holds that total. Each getString reverses its encoder by skipping the
 * prefix without checking it.
 */
package com.ws.cim;

import java.util.ArrayList;
import java.util.Arrays;

import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger8;

public class CIMOctetString
{
  public static UnsignedInteger8[] getCIMUint8(String value)
  {
    UnsignedInteger8[] retVal = new UnsignedInteger8[value.length() + 4];
    UnsignedInteger32 size = new UnsignedInteger32(value.length() + 4);
    // The eight hex digits are split into four byte pairs below, giving the length big-endian: for
    // "abc" the total is 7, so the array is 0,0,0,7 then 97,98,99.
    String sizeStr = String.format("%08x", size.intValue());
    for (int x = 0; x < 4; x++) {
      retVal[x] = new UnsignedInteger8(Short.parseShort(sizeStr.substring(x * 2, x * 2 + 2), 16));
    }
    int i = 0;
    for (char ch : value.toCharArray()) {
      retVal[(i++ + 4)] = new UnsignedInteger8((short)ch);
    }
    return retVal;
  }
  
  public static String[] getCIMString(String value)
  {
    UnsignedInteger32 size = new UnsignedInteger32(4 + value.length());
    // The first entry carries the content length plus four, so "A" gives ["0x00000005",
    // "0x00000041"].
    String sizeStr = String.format("0x%08x", size.intValue());
    ArrayList<String> octets = new ArrayList<String>();
    octets.add(sizeStr);
    for (char ch : value.toCharArray()) {
      octets.add(String.format("0x%08x", (int)ch));
    }
    return octets.toArray(new String[octets.size()]);
  }
  
  public static String getString(UnsignedInteger8[] octetArray)
  {
    int i = 0;
    String result = "";
    for (UnsignedInteger8 octet : octetArray) {
      // The first four octets are the length prefix and are skipped; an array of four or fewer
      // elements yields an empty string.
      if (++i > 4) {
        result = result + (char)Short.parseShort(octet.toString());
      }
    }
    return result;
  }
  
  public static String getString(String[] octetArray)
  {
    String result = "";
    int i = 0;
    for (String part : octetArray) {
      if (++i > 1) {
        // After the count entry, each part is parsed as hex from index 3: "0x00000041" leaves
        // "0000041", which is 65, 'A'.
        result = result + (char)Integer.parseInt(part.substring(3, part.length()), 16);
      }
    }
    return result;
  }
  
  /**
   * Prints decoded and encoded forms of sample values in both forms.
   */
  public static void main(String[] args)
  {
    String value = "jserveradmin";
    System.out.println(getString(new String[] { "0x00000034", "0x0000006a", "0x00000073", "0x00000065", "0x00000072", "0x00000076", "0x00000065", "0x00000072", "0x00000061", "0x00000064", "0x0000006d", "0x00000069", "0x0000006e" }));
    System.out.println(Arrays.toString(getCIMString(value)));
    UnsignedInteger8[] octetString = {
      new UnsignedInteger8((short)0), 
      new UnsignedInteger8((short)0), 
      new UnsignedInteger8((short)0), 
      new UnsignedInteger8((short)16), 
      new UnsignedInteger8((short)106), 
      new UnsignedInteger8((short)115), 
      new UnsignedInteger8((short)101), 
      new UnsignedInteger8((short)114), 
      new UnsignedInteger8((short)118), 
      new UnsignedInteger8((short)101), 
      new UnsignedInteger8((short)114), 
      new UnsignedInteger8((short)97), 
      new UnsignedInteger8((short)100), 
      new UnsignedInteger8((short)109), 
      new UnsignedInteger8((short)105), 
      new UnsignedInteger8((short)110) };
    
    System.out.println(getString(octetString));
    System.out.println(Arrays.toString(getCIMUint8(value)));
  }
}
