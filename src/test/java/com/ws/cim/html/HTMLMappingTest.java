/*
 * Checks the HTML mapping and the CIM-XML writer. The HTML case renders the example MOF and checks
 * the page: every class has an anchor and a link, every in-page link resolves, and members,
 * references and descriptions are shown. HTMLMapping must refuse unknown properties and any format
 * but ws. CIMXMLWriter must write well-formed files when empty, and when fed the example's
 * compiled elements it must write classes, instances, array properties, reference parameters and
 * qualifier scopes.
 */
package com.ws.cim.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ws.cim.mof.compiler.RecordingMapping;
import com.ws.cim.xmlcim.CIMXMLWriter;
import com.ws.wbem.apps.mofmorph.Morph;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.cim.CIMElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HTMLMappingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pageHoldsEveryClassWithMembersAndWorkingLinks() throws Exception
	{
		File o = tmp.newFolder();
		// -PTitle sets the heading, rendered as "Acme CIM schema".
		Morph.run("-m", "HTML", "-f", "ws", "-PTitle=Acme", "-o", o.getPath(), "examples/acme.mof");
		String html = Morph.read(o, "mof.html");
		assertTrue(html.contains("<h1>Acme CIM schema</h1>"));
		for (String c : new String[] { "ACME_Device", "ACME_Rack", "ACME_DeviceInRack", "ACME_DeviceAlert", "ACME_ManagedElement" })
		{
			assertTrue(c, html.contains("<div class=\"class\" id=\"" + c + "\">"));
			assertTrue(c, html.contains("<a href=\"#" + c + "\">" + c + "</a>"));
		}
		// Every href="#name" must have a matching id on the page, so no link dangles.
		Matcher links = Pattern.compile("href=\"#(\\w+)\"").matcher(html);
		while (links.find())
			assertTrue(links.group(1), html.contains("id=\"" + links.group(1) + "\""));
		assertTrue(html.contains("Superclass: <a href=\"#ACME_ManagedElement\">ACME_ManagedElement</a>"));
		// Property rows show name, type with array size, and default value.
		assertTrue(html.contains("<td>Flags</td><td>uint8[4]</td><td>{1, 8, 3, 0}</td>"));
		assertTrue(html.contains("<a href=\"#ACME_Rack\">ACME_Rack</a> REF"));
		assertTrue(html.contains("<b>Restart</b>"));
		assertTrue(html.contains("<p class=\"description\">A device mounted in a rack.</p>"));
		// index.html links into anchors of mof.html.
		assertTrue(Morph.read(o, "index.html").contains("<a href=\"mof.html#ACME_Rack\">ACME_Rack</a>"));
	}

	@Test
	public void unknownPropertyIsRefused() throws Exception
	{
		HTMLMapping m = new HTMLMapping();
		// initialize takes the output folder and comes before setting properties or format.
		m.initialize(tmp.getRoot().getPath());
		try
		{
			m.setProperty("Colour", "red");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			// refused
		}
		try
		{
			m.setFormat("html");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			// The message names ws as the only format the mapping produces.
			assertEquals("Invalid format: the HTML mapping produces ws.", e.getMessage());
		}
	}

	@Test
	public void cimXmlHoldsTheDeclarationsAndIsWellFormedWhenEmpty() throws Exception
	{
		File empty = tmp.newFolder();
		CIMXMLWriter w = new CIMXMLWriter(empty.getPath());
		// recordAll is called before any writeElement and closeAll after, the order both writers
		// follow here.
		w.recordAll();
		w.closeAll();
		assertEquals("CIM", Morph.xml(empty, "class_index.xml").getDocumentElement().getNodeName());
		// With nothing written, all_classes.xml still parses and holds no CLASS element.
		assertEquals(0, Morph.xml(empty, "all_classes.xml").getElementsByTagName("CLASS").getLength());

		RecordingMapping m = new RecordingMapping();
		new com.ws.cim.mof.compiler.MOFCompiler(new com.ws.cim.mof.compiler.MOFCompilerCIMClient(
				new com.ws.wbem.jserver.ProviderClient("."), "."), m).compile(new File("examples/acme.mof"));
		File o = tmp.newFolder();
		w = new CIMXMLWriter(o.getPath());
		w.recordAll();
		for (Object e : m.elements)
			w.writeElement((CIMElement) e);
		w.closeAll();
		// The example declares five classes, and each appears once in the index.
		assertEquals(5, Morph.xml(o, "class_index.xml").getElementsByTagName("CLASS").getLength());
		Document all = Morph.xml(o, "all_classes.xml");
		assertEquals(3, all.getElementsByTagName("INSTANCE").getLength());
		// The third PROPERTY.ARRAY is Flags, so this index depends on declaration order in the
		// example MOF.
		Element flags = (Element) all.getElementsByTagName("PROPERTY.ARRAY").item(2);
		assertEquals("Flags", flags.getAttribute("NAME"));
		assertEquals("4", flags.getAttribute("ARRAYSIZE"));
		assertEquals(4, flags.getElementsByTagName("VALUE").getLength());
		Element ref = (Element) all.getElementsByTagName("PARAMETER.REFERENCE").item(0);
		assertEquals("Replacement", ref.getAttribute("NAME"));
		assertEquals("ACME_Device", ref.getAttribute("REFERENCECLASS"));
		// The fifth QUALIFIER.DECLARATION is Key; again the index follows declaration order.
		Element key = (Element) all.getElementsByTagName("QUALIFIER.DECLARATION").item(4);
		assertEquals("Key", key.getAttribute("NAME"));
		assertEquals("true", ((Element) key.getElementsByTagName("SCOPE").item(0)).getAttribute("REFERENCE"));
	}
}
