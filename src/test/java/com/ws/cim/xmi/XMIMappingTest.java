/*
 * Runs mofmorph with the XMI mapping into a fresh temporary folder and inspects the
 * all_classes.xmi it writes, both as a DOM and as raw text. The first test checks that every
 * xmi:idref, general and type attribute is empty, names a uml: type, or equals the xmi:id of some
 * element in the same document. Further tests check how read-only flags follow Write, how a
 * one-segment UMLPackagePath is placed, and the refusal of other formats.
 */
package com.ws.cim.xmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ws.wbem.apps.mofmorph.Morph;

import java.io.File;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMIMappingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void umlClassesWithTheirMembersAndDefinedTypes() throws Exception
	{
		File o = tmp.newFolder();
		Morph.run("-m", "XMI", "-f", "xml", "-o", o.getPath(), "examples/acme.mof");
		Document d = Morph.xml(o, "all_classes.xmi");
		HashSet<String> ids = new HashSet<String>();
		// getElementsByTagName("*") returns every element. All ids are collected in a first pass
		// so that references to elements appearing later still resolve.
		NodeList all = d.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++)
			ids.add(((Element) all.item(i)).getAttribute("xmi:id"));
		HashSet<String> classes = new HashSet<String>();
		for (int i = 0; i < all.getLength(); i++)
		{
			Element e = (Element) all.item(i);
			// DOM getAttribute gives an empty string for an absent attribute, which the isEmpty
			// check accepts.
			for (String ref : new String[] { e.getAttribute("xmi:idref"), e.getAttribute("general"), e.getAttribute("type") })
				assertTrue(ref, ref.isEmpty() || ref.startsWith("uml:") || ids.contains(ref));
			// Any uml: type containing Class counts, such as uml:Class and uml:AssociationClass.
			// The type is part of the key, so the same name under two kinds counts twice.
			if (e.getAttribute("xmi:type").startsWith("uml:") && e.getAttribute("xmi:type").contains("Class"))
				classes.add(e.getAttribute("xmi:type") + " " + e.getAttribute("name"));
		}
		// Five, matching the five classes of the example, one for each CIMV3 output file.
		assertEquals(5, classes.size());
		assertTrue(classes.contains("uml:AssociationClass ACME_DeviceInRack"));
		String xmi = Morph.read(o, "all_classes.xmi");
		assertTrue(xmi.contains("<uml:Model xmi:type=\"uml:Model\" name=\"ACME\">"));
		// general holds the superclass name, so class ids are plain class names. Member ids take
		// the form Class.Member, as the memberEnd reference below shows.
		assertTrue(xmi.contains("<generalization xmi:type=\"uml:Generalization\" general=\"ACME_ManagedElement\"/>"));
		// An Out parameter gets direction out.
		assertTrue(xmi.contains("<ownedParameter xmi:type=\"uml:Parameter\" name=\"Replacement\" direction=\"out\""));
		assertTrue(xmi.contains("<memberEnd xmi:idref=\"ACME_DeviceInRack.Rack\"/>"));
	}

	@Test
	public void onlyWritablePropertiesAreNotReadOnly() throws Exception
	{
		File o = tmp.newFolder();
		Morph.run("-m", "XMI", "-f", "xml", "-o", o.getPath(), "examples/acme.mof");
		String xmi = Morph.read(o, "all_classes.xmi");
		// Power carries Write, so isOrdered follows isDerived with no isReadOnly in between. State
		// has no Write and is marked read-only.
		assertTrue(xmi.contains("name=\"Power\" visibility=\"public\" isDerived=\"false\" isOrdered"));
		assertTrue(xmi.contains("name=\"State\" visibility=\"public\" isDerived=\"false\" isReadOnly=\"true\""));
	}

	@Test
	public void aPackagePathOfTheModelAloneKeepsTheClass() throws Exception
	{
		File o = tmp.newFolder();
		Morph.run("-m", "XMI", "-f", "xml", "-o", o.getPath(),
				Morph.mof(o, "[UMLPackagePath(\"Gadgets\")] class X_A { string S; };\n").getPath());
		String xmi = Morph.read(o, "all_classes.xmi");
		assertTrue(xmi.contains("name=\"Gadgets\""));
		assertTrue(xmi.contains("name=\"X_A\""));
	}

	@Test
	public void otherFormatsAreRefused() throws Exception
	{
		try
		{
			// The XMI mapping takes "xml", as the other tests pass with -f, so "xmi" must be
			// refused.
			new XMIMapping().setFormat("xmi");
			fail();
		}
		catch (IllegalArgumentException e)
		{
			// The message is compared with the mapping's own constant rather than a literal.
			assertEquals(XMIMapping.ERROR_INVALID_FORMAT, e.getMessage());
		}
	}
}
