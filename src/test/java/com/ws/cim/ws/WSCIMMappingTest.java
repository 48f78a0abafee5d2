/*
 * Runs mofmorph with the WSCIM mapping to produce XSD or WSDL, from examples/acme.mof or from MOF
 * written by Morph.mof, into a fresh temporary folder. Output is checked either as a
 * namespace-aware DOM from Morph.xml or by substring search on the raw text. The last test calls
 * WSCIMMapping.setFormat directly to check how a bad format is refused.
 */
package com.ws.cim.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ws.wbem.apps.mofmorph.Morph;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class WSCIMMappingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void xsdWithQualifiersAndAnExtensionNamespace() throws Exception
	{
		File o = tmp.newFolder();
		// The mofmorph property listing describes -Piq as including the qualifiers. -PACME maps
		// the ACME schema prefix to the given URI.
		Morph.run("-m", "WSCIM", "-f", "XSD", "-Piq", "-PACME=http://schemas.acme.example/", "-o", o.getPath(), "examples/acme.mof");
		Document d = Morph.xml(o, "ACME_Rack.xsd");
		// The target namespace is the mapped URI with the class name appended.
		assertEquals("http://schemas.acme.example/ACME_Rack", d.getDocumentElement().getAttribute("targetNamespace"));
		assertTrue(Morph.read(o, "ACME_Device.xsd").contains("xs:annotation"));
	}

	@Test
	public void typesAndFacetsFollowTheQualifiers() throws Exception
	{
		File o = tmp.newFolder();
		Morph.run("-m", "WSCIM", "-f", "XSD", "-o", o.getPath(), "examples/acme.mof");
		String xsd = Morph.read(o, "ACME_Device.xsd");
		// The MaxLen of 64 on DeviceID becomes a maxLength facet.
		assertTrue(xsd.contains("<xs:maxLength value=\"64\"/>"));
		assertTrue(xsd.contains("<xs:minInclusive value=\"32768\"/>"));
		// The real32 Power maps to cim:cimFloat and may be nil.
		assertTrue(xsd.contains("name=\"Power\" nillable=\"true\" type=\"cim:cimFloat\""));
		// The array property is referenced with minOccurs 0 and an upper bound of 4.
		assertTrue(xsd.contains("<xs:element maxOccurs=\"4\" minOccurs=\"0\" ref=\"class:Flags\"/>"));
		// The REF parameter Replacement maps to cim:cimReference.
		assertTrue(xsd.contains("name=\"Replacement\" nillable=\"true\" type=\"cim:cimReference\""));
		// No occurrence attributes are given, so by XSD defaults DeviceID must appear exactly
		// once.
		assertTrue(xsd.contains("<xs:element ref=\"class:DeviceID\"/>"));
		// Datetime has two names: cim:cimDateTime for element types and xs:dateTime as the
		// underlying XML Schema type.
		assertEquals("cim:cimDateTime", WSCIMDataType.getType(javax.cim.CIMDataType.DATETIME));
		assertEquals("xs:dateTime", WSCIMDataType.getXSType(javax.cim.CIMDataType.DATETIME));
	}

	@Test
	public void theRestOfAValueMapIsEveryGapBelowAndAbove() throws Exception
	{
		File o = tmp.newFolder();
		// ".." stands for every value the listed entries leave out. For Level, with 5 listed, the
		// rest is a union of up to 4 and the values above 5. For Mode, with 0 and 2..4 listed, the
		// single gap 1 is given as an enumeration and everything from 5 up as minInclusive.
		Morph.run("-m", "WSCIM", "-f", "XSD", "-o", o.getPath(), Morph.mof(o, "class X_A {\n"
				+ " [ValueMap {\"5\", \"..\"}] uint8 Level;\n [ValueMap {\"0\", \"2..4\", \"..\"}] uint8 Mode;\n};\n").getPath());
		// Whitespace runs are collapsed so that the checks do not depend on indentation or line
		// breaks.
		String xsd = Morph.read(o, "X_A.xsd").replaceAll("\\s+", " ");
		assertTrue(xsd.contains("<xs:enumeration value=\"5\"/> </xs:restriction> </xs:simpleType> <xs:simpleType> <xs:union> <xs:simpleType> "
				+ "<xs:restriction base=\"xs:unsignedByte\"> <xs:maxInclusive value=\"4\"/>"));
		assertTrue(xsd.contains("<xs:enumeration value=\"1\"/> </xs:restriction> </xs:simpleType> <xs:simpleType> "
				+ "<xs:restriction base=\"xs:unsignedByte\"> <xs:minInclusive value=\"5\"/>"));
	}

	@Test
	public void wsdlWithBindingsAndTargetNamespace() throws Exception
	{
		File o = tmp.newFolder();
		// -Pgb asks for bindings. The targetNamespace property becomes the prefix of each WSDL's
		// namespace, with the class name appended.
		Morph.run("-m", "WSCIM", "-f", "WSDL", "-Pgb", "-PtargetNamespace=http://acme.example/wsdl/", "-o", o.getPath(), "examples/acme.mof");
		Document d = Morph.xml(o, "ACME_Device.wsdl");
		assertEquals("http://acme.example/wsdl/ACME_Device", d.getDocumentElement().getAttribute("targetNamespace"));
		String ns = "http://schemas.xmlsoap.org/wsdl/";
		// Each of message, portType, binding and service must occur at least once in the WSDL
		// namespace. The part name is the assertion message, so a failure says which one is
		// missing.
		for (String part : new String[] { "message", "portType", "binding", "service" })
			assertTrue(part, d.getElementsByTagNameNS(ns, part).getLength() > 0);
	}

	@Test
	public void unknownFormatIsRefused() throws Exception
	{
		try
		{
			// XSD and WSDL are the formats the usage lists for WSCIM. XML is neither, so setFormat
			// must throw before fail() is reached.
			new WSCIMMapping().setFormat("XML");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("The format \"XML\" is not valid.", e.getMessage());
		}
	}
}
