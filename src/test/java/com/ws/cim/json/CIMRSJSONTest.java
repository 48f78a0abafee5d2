/*
 * Round-trips CIM elements through CIMRSElementsWriter and CIMRSElementsParser and checks
 * CIMRSURI's URLs. The example MOF is compiled into a RecordingMapping, and its qualifier types,
 * classes and instances are written to a byte buffer and parsed back. Fields are compared with the
 * originals, and collections keep their order. Method requests, responses and errors take the same
 * path. Hand-written JSON checks the parser's fallbacks: untyped values become strings, properties
 * become class-typed, and datetime arrays become intervals. Every parse receives TARGET, which has
 * a namespace but no class or keys.
 */
package com.ws.cim.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ws.cim.mof.compiler.MOFCompiler;
import com.ws.cim.mof.compiler.MOFCompilerCIMClient;
import com.ws.cim.mof.compiler.RecordingMapping;
import com.ws.wbem.CloseableAddableIterator;
import com.ws.wbem.apps.mofmorph.Morph;
import com.ws.wbem.jserver.ProviderClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.cim.CIMArgument;
import javax.cim.CIMClass;
import javax.cim.CIMDataType;
import javax.cim.CIMDateTimeInterval;
import javax.cim.CIMFlavor;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.CIMQualifierType;
import javax.cim.CIMScope;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;
import javax.wbem.WBEMOperation;
import javax.wbem.client.EnumerateResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CIMRSJSONTest
{
	/**
	 * Scheme, host, port and namespace only; the parser resolves each document's "self" and
	 * "namespace" against it.
	 */
	private static final CIMObjectPath TARGET = new CIMObjectPath("http", "localhost", "5988", "root/acme", null, null);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own writer and
	 * parser.
	 */
	private final CIMRSElementsWriter writer = new CIMRSElementsWriter(true);
	private final CIMRSElementsParser parser = new CIMRSElementsParser();

	/**
	 * Turns whatever the writer put in b into a stream for the parser.
	 */
	private static InputStream in(ByteArrayOutputStream b)
	{
		return new ByteArrayInputStream(b.toByteArray());
	}

	/** What the example declares, in declaration order. */
	private RecordingMapping example() throws Exception
	{
		// The repository lives in the working folder, and elements are recorded in declaration
		// order.
		RecordingMapping m = new RecordingMapping();
		new MOFCompiler(new MOFCompilerCIMClient(new ProviderClient("."), "."), m).compile(new File("examples/acme.mof"));
		return m;
	}

	private CIMInstance instance(RecordingMapping m, String className)
	{
		for (Object o : m.elements)
			if (o instanceof CIMInstance && ((CIMInstance) o).getClassName().equals(className))
				return (CIMInstance) o;
		return null;
	}

	@Test
	public void mappingFilesParseBackAsDeclared() throws Exception
	{
		File o = tmp.newFolder();
		// The json format writes one file per class, plus qualifiertypes.json and instances.json.
		Morph.run("-m", "JSON", "-f", "json", "-o", o.getPath(), "examples/acme.mof");
		CIMClass c = parser.parseClass(new FileInputStream(new File(o, "ACME_Device.json")), TARGET);
		assertEquals("ACME_ManagedElement", c.getSuperClassName());
		assertEquals(new UnsignedInteger16(2), c.getProperty("State").getValue());
		assertEquals(Boolean.TRUE, c.getProperty("Managed").getValue());
		assertEquals('A', c.getProperty("Grade").getValue());
		assertEquals(Boolean.TRUE, c.getProperty("DeviceID").getQualifierValue("Key"));
		// The Values qualifier on State holds five entries, so the whole array survives parsing.
		assertEquals(5, ((Object[]) c.getProperty("State").getQualifierValue("Values")).length);
		// Restart's fourth parameter is a reference whose class name must come back as
		// ACME_Device.
		assertEquals("ACME_Device", c.getMethod("Restart").getParameters()[3].getDataType().getRefClassName());

		CIMQualifierType<?> abs = parser.parseQualifierType(new FileInputStream(new File(o, "qualifiertypes.json")), TARGET);
		assertEquals("Abstract", abs.getName());
		assertEquals(Boolean.FALSE, abs.getValue());
		// The scope is a bit mask, so the three flags are combined with | for comparison.
		assertEquals(CIMScope.CLASS | CIMScope.ASSOCIATION | CIMScope.INDICATION, abs.getScope());
		assertEquals(CIMFlavor.RESTRICTED, abs.getFlavor());

		// instances.json yields the R1 rack, with Slots typed back to uint32.
		CIMInstance rack = parser.parseInstance(new FileInputStream(new File(o, "instances.json")), TARGET);
		assertEquals("R1", rack.getPropertyValue("Name"));
		assertEquals(new UnsignedInteger32(24), rack.getPropertyValue("Slots"));
	}

	@Test
	public void untypedInstancesLeaveTypesOut() throws Exception
	{
		File o = tmp.newFolder();
		// -Pnt drops type entries from instances only; class files keep them.
		Morph.run("-m", "JSON", "-f", "json", "-Pnt", "-o", o.getPath(), "examples/acme.mof");
		String instances = Morph.read(o, "instances.json");
		assertFalse(instances.contains("\"type\""));
		// Without a type the number is written bare, as 24.
		assertTrue(instances.contains("\"Slots\": 24"));
		assertTrue(Morph.read(o, "ACME_Rack.json").contains("\"type\": \"uint32\""));
	}

	@Test
	public void flavorsAndArraysSurviveTheRoundTrip() throws Exception
	{
		RecordingMapping m = example();
		// Every declared qualifier type must keep flavor, scope and data type; the name labels a
		// failure.
		for (Object e : m.elements)
			if (e instanceof CIMQualifierType)
			{
				CIMQualifierType<?> qt = (CIMQualifierType<?>) e;
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				writer.writeCIMQualifierType(b, qt);
				CIMQualifierType<?> back = parser.parseQualifierType(in(b), TARGET);
				assertEquals(qt.getName(), qt.getFlavor(), back.getFlavor());
				assertEquals(qt.getName(), qt.getScope(), back.getScope());
				assertEquals(qt.getName(), qt.getDataType(), back.getDataType());
			}
		CIMInstance dev = instance(m, "ACME_Device");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writer.writeCIMInstance(b, dev, true);
		CIMInstance back = parser.parseInstance(in(b), TARGET);
		assertArrayEquals(new String[] { "first", "second" }, (Object[]) back.getPropertyValue("Notes"));
		// Embedded quotes survive the string escaping.
		assertEquals("Router \"east\"", back.getPropertyValue("Caption"));
		// The first key of the original path must come back as the DeviceID key parsed from
		// "self".
		assertEquals(dev.getObjectPath().getKeys()[0].getValue(), back.getObjectPath().getKey("DeviceID").getValue());
		CIMInstance link = instance(m, "ACME_DeviceInRack");
		b = new ByteArrayOutputStream();
		writer.writeCIMInstance(b, link, true);
		// A reference property parses back to a path equal to the original.
		assertEquals(link.getPropertyValue("Rack"), parser.parseInstance(in(b), TARGET).getPropertyValue("Rack"));
	}

	@Test
	public void collectionsRoundTrip() throws Exception
	{
		RecordingMapping m = example();
		// Elements are added and then done() is called before each iterator is handed to the
		// writer.
		CloseableAddableIterator<CIMInstance> instances = new CloseableAddableIterator<CIMInstance>(5, 10);
		CloseableAddableIterator<CIMClass> classes = new CloseableAddableIterator<CIMClass>(5, 10);
		for (Object e : m.elements)
			if (e instanceof CIMInstance)
				instances.add((CIMInstance) e);
			else if (e instanceof CIMClass)
				classes.add((CIMClass) e);
		instances.done();
		classes.done();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// The response has context "ctx" and is not at its end, so the writer adds a next link.
		writer.writeCIMInstanceCollection(b, TARGET, "root%2Facme/classes/ACME_Rack/instances", new EnumerateResponse<CIMInstance>("ctx", instances, false), true);
		// The next link joins the namespace, unescaped, with "page" and the context:
		// root/acme/page/ctx.
		assertTrue(b.toString().contains("\"next\": \"root/acme/page/ctx\""));
		CloseableIterator<CIMInstance> ib = parser.parseInstanceCollection(in(b), TARGET).getResponses();
		ArrayList<String> names = new ArrayList<String>();
		while (ib.hasNext())
			names.add(ib.next().getClassName());
		// The three instances come back in declaration order.
		assertEquals("[ACME_Rack, ACME_Device, ACME_DeviceInRack]", names.toString());

		b = new ByteArrayOutputStream();
		writer.writeCIMClassCollection(b, TARGET, "root%2Facme/classes", classes);
		CloseableIterator<CIMClass> cb = parser.parseClassCollection(in(b), TARGET);
		names.clear();
		while (cb.hasNext())
			names.add(cb.next().getName());
		// The class collection also keeps declaration order: superclass first, then the rest as
		// declared.
		assertEquals("[ACME_ManagedElement, ACME_Device, ACME_Rack, ACME_DeviceInRack, ACME_DeviceAlert]", names.toString());
	}

	@Test
	public void methodRequestResponseAndError() throws Exception
	{
		CIMObjectPath dev = new CIMObjectPath("http", "localhost", "5988", "root/acme", "ACME_Device",
				new CIMProperty<?>[] { new CIMProperty<String>("DeviceID", CIMDataType.STRING_T, "D1", true) });
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// The arguments cover a scalar uint32 and a string array, so both value shapes round-trip.
		writer.writeMethodRequest(b, dev, "Restart", new CIMArgument<?>[] {
				new CIMArgument<UnsignedInteger32>("Delay", CIMDataType.UINT32_T, new UnsignedInteger32(5)),
				new CIMArgument<String[]>("Log", CIMDataType.STRING_ARRAY_T, new String[] { "a", "b" }) });
		ArrayList<CIMArgument<?>> args = new ArrayList<CIMArgument<?>>();
		// The parser fills args in request order and returns the method name.
		assertEquals("Restart", parser.parseMethodRequest(in(b), dev, args));
		assertEquals(new UnsignedInteger32(5), args.get(0).getValue());
		assertArrayEquals(new String[] { "a", "b" }, (Object[]) args.get(1).getValue());

		b = new ByteArrayOutputStream();
		writer.writeMethodResponse(b, "self", "Restart", new CIMArgument<?>[] {
				new CIMArgument<String>("Log", CIMDataType.STRING_T, "done") }, new UnsignedInteger32(0));
		// out is sized for one output parameter; the parser fills it and returns the return value.
		CIMArgument<?>[] out = new CIMArgument<?>[1];
		assertEquals(new UnsignedInteger32(0), parser.parseMethodResponse(in(b), out, dev));
		assertEquals("done", out[0].getValue());

		b = new ByteArrayOutputStream();
		// The error carries its CIM code and message, written for a GET on dev.
		writer.writeCIMError(b, dev, new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, "gone"), "GET");
		WBEMException e = parser.parseError(in(b), dev);
		assertEquals(WBEMException.CIM_ERR_NOT_FOUND, e.getID());
		assertEquals("gone", e.getMessage());
	}

	@Test
	public void urisOfClassInstanceAndMethod() throws Exception
	{
		CIMObjectPath cls = new CIMObjectPath("http", "h", null, "root/acme", "ACME_Device", null);
		// A path without a port gets 5993, and the slash in the namespace is escaped as %2F.
		assertEquals("http://h:5993/root%2Facme/classes/ACME_Device", new CIMRSURI(WBEMOperation.GETCLASS, cls).getURL().toString());
		CIMObjectPath inst = new CIMObjectPath("root/acme:ACME_Device.DeviceID=\"a b\",Slot=7");
		// Keys are joined by commas with quotes dropped, and the space in "a b" becomes "+".
		assertEquals("root%2Facme/classes/ACME_Device/instances/DeviceID=a+b,Slot=7", new CIMRSURI(WBEMOperation.GETINSTANCE, inst).getURIString());
		// Invoking a method targets the same instance URI as getting the instance.
		assertEquals("root%2Facme/classes/ACME_Device/instances/DeviceID=a+b,Slot=7", new CIMRSURI(WBEMOperation.INVOKEMETHOD, inst).getURIString());
	}

	@Test
	public void missingTypeFallsBackToString() throws Exception
	{
		// No property here carries a type, and N's value is a JSON number.
		String doc = "{\"kind\": \"instance\", \"self\": \"root%2Facme/classes/X/instances/Id=1\", \"namespace\": \"root/acme\","
				+ " \"classname\": \"X\", \"properties\": {\"Id\": {\"value\": \"1\"}, \"N\": {\"value\": 5}}}";
		CIMInstance i = parser.parseInstance(new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8)), TARGET);
		// Missing types fall back to string, so the number 5 comes back as "5".
		assertEquals(CIMDataType.STRING_T, i.getProperty("N").getDataType());
		assertEquals("5", i.getPropertyValue("N"));
		// The key Id is taken from the "self" URI.
		assertEquals("1", i.getObjectPath().getKey("Id").getValue());
		assertNull(i.getPropertyValue("Missing"));
	}

	private static InputStream in(String doc)
	{
		return new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void classTypesAndIntervalArraysParse() throws Exception
	{
		CIMClass c = parser.parseClass(in("{\"kind\": \"class\", \"self\": \"root%2Facme/classes/X\", \"namespace\": \"root/acme\","
				+ " \"name\": \"X\", \"qualifiers\": {\"Note\": {\"value\": \"n\"}}, \"properties\": {"
				+ "\"S\": {\"default\": \"a\"}, \"C\": {\"type\": \"class\"}, \"CA\": {\"array\": true, \"type\": \"class\"},"
				+ " \"I\": {\"array\": true, \"type\": \"datetime\", \"default\": [\"00000001020304.000000:000\"]}}}"), TARGET);
		assertEquals("n", c.getQualifierValue("Note"));
		// An untyped default falls back to string, while "class" maps to CLASS_T, or to
		// CLASS_ARRAY_T with array true.
		assertEquals(CIMDataType.STRING_T, c.getProperty("S").getDataType());
		assertEquals(CIMDataType.CLASS_T, c.getProperty("C").getDataType());
		assertEquals(CIMDataType.CLASS_ARRAY_T, c.getProperty("CA").getDataType());
		// A datetime in interval form parses as CIMDateTimeInterval, not an absolute date.
		assertTrue(((Object[]) c.getProperty("I").getValue())[0] instanceof CIMDateTimeInterval);
	}

	@Test
	public void methodResponsesOfJavaNumbersPathsAndFewerParameters() throws Exception
	{
		CIMObjectPath dev = new CIMObjectPath("root/acme:ACME_Device.DeviceID=\"D1\"");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// A Long return value with no output arguments must come back as a Long, including its
		// sign.
		writer.writeMethodResponse(b, "self", "Count", new CIMArgument<?>[0], Long.valueOf(-3));
		// out has two slots but only one argument is written below, so the second must stay null.
		CIMArgument<?>[] out = new CIMArgument<?>[2];
		assertEquals(Long.valueOf(-3), parser.parseMethodResponse(in(b), out, dev));
		b = new ByteArrayOutputStream();
		writer.writeMethodResponse(b, "self", "Find", new CIMArgument<?>[] {
				new CIMArgument<String>("Log", CIMDataType.STRING_T, "done") }, dev);
		// A path as return value parses back to a path with the same string form.
		assertEquals(dev.toString(), parser.parseMethodResponse(in(b), out, dev).toString());
		assertEquals("done", out[0].getValue());
		assertNull(out[1]);
	}

	@Test
	public void errorsWithoutTargetAndNullArraysAndEmbeddedClassesAreWritten() throws Exception
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// A null target is accepted, and the message still parses back.
		writer.writeCIMError(b, null, new WBEMException(WBEMException.CIM_ERR_FAILED, "down"), "GET");
		assertEquals("down", parser.parseError(in(b), TARGET).getMessage());

		CIMObjectPath path = new CIMObjectPath("root/acme:X.Id=\"1\"");
		CIMClass embedded = new CIMClass(new CIMObjectPath("root/acme:X_E"), null, new javax.cim.CIMQualifier<?>[0],
				new javax.cim.CIMClassProperty<?>[0], new javax.cim.CIMMethod<?>[0], false, false);
		CIMInstance i = new CIMInstance(path, new CIMProperty<?>[] { new CIMProperty<String>("Id", CIMDataType.STRING_T, "1", true),
				new CIMProperty<String[]>("Tags", CIMDataType.STRING_ARRAY_T, null),
				new CIMProperty<CIMClass>("Shape", CIMDataType.CLASS_T, embedded) });
		b = new ByteArrayOutputStream();
		writer.writeCIMInstance(b, i, false);
		// With false, the null array is written as the string "null".
		assertTrue(b.toString().contains("\"Tags\": \"null\""));
		b = new ByteArrayOutputStream();
		writer.writeCIMInstance(b, i, true);
		// With true, the embedded class is nested with type class and kind class; whitespace is
		// stripped before the match.
		assertTrue(b.toString().replaceAll("\\s+", "").contains("\"Shape\":{\"type\":\"class\",\"value\":{\"kind\":\"class\""));
	}

	@Test
	public void queryParametersAreEncodedAndMayAskForNoProperties() throws Exception
	{
		CIMObjectPath cls = new CIMObjectPath("http", "h", null, "root/acme", "ACME_Device", null);
		CIMRSURI uri = new CIMRSURI(WBEMOperation.OPENENUMERATEINSTANCES, cls);
		// An empty property list is still sent, as an empty $properties value.
		uri.setQueryParameters(new String[0], "DMTF:FQL", "Name = 'a&b'", null, false, null, null, null, null, null, false, null);
		// Reserved characters are percent-encoded: ':' as %3A, '=' as %3D, quote as %27, '&' as
		// %26, and spaces as '+'.
		assertTrue(uri.getURIString(), uri.getURIString().endsWith("?$properties=&$filterlanguage=DMTF%3AFQL&$filter=Name+%3D+%27a%26b%27"));
	}
}
