/*
 * Drives MOFMorph.run itself, rather than Morph.run, and checks WSCIM schema output, the messages
 * for bad input, and the text printed for usage and property listing. The helper out redirects
 * System.out into memory for one run and always restores it. The helper failure returns the
 * message of the exception a run throws, and fails the test if none is thrown.
 */
package com.ws.wbem.apps.mofmorph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MOFMorphTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String out(String... args) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try
		{
			MOFMorph.run(args);
		}
		finally
		{
			// Restoring in finally keeps a throwing run from leaving System.out redirected for
			// later tests.
			System.setOut(old);
		}
		return b.toString();
	}

	private String failure(String... args) throws Exception
	{
		try
		{
			MOFMorph.run(args);
			// fail() throws AssertionError, an Error rather than an Exception, so it passes the
			// catch below. The return is only there for the compiler.
			fail();
			return null;
		}
		catch (Exception e)
		{
			return e.getMessage();
		}
	}

	@Test
	public void exampleThroughWSCIMGivesASchemaPerClass() throws Exception
	{
		File o = tmp.newFolder("o");
		out("-m", "WSCIM", "-f", "XSD", "-o", o.getPath(), "examples/acme.mof");
		String[] files = o.list();
		Arrays.sort(files);
		assertEquals(Arrays.asList("ACME_Device.xsd", "ACME_DeviceAlert.xsd", "ACME_DeviceInRack.xsd",
				"ACME_ManagedElement.xsd", "ACME_Rack.xsd"), Arrays.asList(files));
		String rack = Files.readString(new File(o, "ACME_Rack.xsd").toPath());
		assertTrue(rack.contains("name=\"Slots\""));
		// Caption also appears in ACME_Rack's schema, next to Rack's own Slots.
		assertTrue(rack.contains("name=\"Caption\""));
		// parse throws unless the file is well-formed XML.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(o, "ACME_Device.xsd"));
	}

	@Test
	public void mofErrorsNameFileAndLine() throws Exception
	{
		File bad = tmp.newFile("bad.mof");
		Files.writeString(bad.toPath(), "class X_A {\n string S\n};\n");
		assertEquals(bad + ":3: expected \";\", found \"}\"", failure("-m", "WSCIM", "-f", "XSD", "-o", tmp.getRoot().getPath(), bad.getPath()));
		Files.writeString(bad.toPath(), "\n[Colour] class X_B {};\n");
		assertEquals(bad + ":2: qualifier Colour is not declared", failure("-m", "WSCIM", "-f", "XSD", "-o", tmp.getRoot().getPath(), bad.getPath()));
		// A missing input is named as given, and is reported even when no -o is passed.
		assertEquals("no such file: none.mof", failure("-m", "WSCIM", "-f", "XSD", "none.mof"));
	}

	@Test
	public void unknownMappingOrFormatIsRefused() throws Exception
	{
		assertEquals("The mapping is not supported.", failure("-m", "Foo", "-f", "XSD", "x.mof"));
		// The format is checked against the chosen mapping, with the same text setFormat throws.
		assertEquals("The format \"XML\" is not valid.", failure("-m", "WSCIM", "-f", "XML", "x.mof"));
	}

	@Test
	public void usageAndPropertyListing() throws Exception
	{
		// With no arguments, the usage text is printed, listing each mapping with its formats. A
		// mapping and format with no input file list that combination's -P properties instead.
		String usage = out();
		assertTrue(usage.startsWith("usage: mofmorph -m <mapping> -f <format>"));
		assertTrue(usage.contains("WSCIM - XSD, WSDL"));
		String props = out("-m", "WSCIM", "-f", "XSD");
		assertTrue(props.contains("-Piq  If this option is set the qualifiers will be included"));
	}
}
