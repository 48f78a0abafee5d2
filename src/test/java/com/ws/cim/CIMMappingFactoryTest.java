/*
 * Checks that CIMMappingFactory maps each id to its mapping class, refuses an unknown id with a
 * fixed message and lists seven supported mappings, and that CIMOctetString converts text both
 * ways.
 */
package com.ws.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CIMMappingFactoryTest
{
	@Test
	public void everyIdGivesItsMapping() throws Exception
	{
		// Each pair holds an id and its class name relative to com.ws.cim.
		String[][] ids = { { "Java", "codegen.JavaMapping" }, { "C", "codegen.CMapping" }, { "HTML", "html.HTMLMapping" },
				{ "JSON", "json.JSONMapping" }, { "CIMV3", "v3.CIMV3Mapping" }, { "wscim", "ws.WSCIMMapping" },
				{ "XMI", "xmi.XMIMapping" } };
		for (String[] id : ids)
			assertEquals("com.ws.cim." + id[1], CIMMappingFactory.getMapping(id[0]).getClass().getName());
	}

	@Test
	public void unknownIdIsRefusedWithTheBundleMessage() throws Exception
	{
		try
		{
			CIMMappingFactory.getMapping("Foo");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("The mapping is not supported.", e.getMessage());
		}
	}

	@Test
	public void supportedMappingsListAllSevenWithFormats()
	{
		List<String> l = Arrays.asList(CIMMappingFactory.getSupportedMappings());
		assertEquals(7, l.size());
		assertTrue(l.contains("Java - client, provider"));
		assertTrue(l.contains("WSCIM - XSD, WSDL"));
		assertTrue(l.contains("C - CMPI"));
	}

	@Test
	public void octetStringRoundTrips()
	{
		assertEquals("ab", CIMOctetString.getString(CIMOctetString.getCIMUint8("ab")));
		// The first entry, 0x00000006, is six: the two characters of ab plus four.
		assertEquals("0x00000006", CIMOctetString.getCIMString("ab")[0]);
		assertEquals("ab", CIMOctetString.getString(CIMOctetString.getCIMString("ab")));
	}
}
