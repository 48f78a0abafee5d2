/*
 * Compiles small MOF files with MOFCompiler into a RecordingMapping and checks the recorded
 * elements by index. Tests write files into a temporary folder; the repository lives in the same
 * folder, with each test starting from fresh rule folders. The cases cover value literals,
 * qualifier declarations, includes and aliases, inheritance, and namespaces per repository.
 * Failures must surface as WBEMException messages prefixed with file and line.
 */
package com.ws.cim.mof.compiler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ws.wbem.jserver.ProviderClient;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;

import javax.cim.CIMClass;
import javax.cim.CIMDataType;
import javax.cim.CIMDateTimeAbsolute;
import javax.cim.CIMFlavor;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifierType;
import javax.cim.CIMScope;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;
import javax.wbem.WBEMException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MOFParserTest
{
	private static final String QUALIFIERS = "Qualifier Key : boolean = false, Scope(property, reference), Flavor(DisableOverride);\n"
			+ "Qualifier Description : string = null, Scope(any), Flavor(Translatable, ToSubclass);\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit creates the test instance per method, so elements from earlier tests never reach this
	 * list.
	 */
	private RecordingMapping mapping = new RecordingMapping();

	private File write(String name, String text) throws Exception
	{
		// Parent folders are created, so names with subfolders such as sub/q.mof work.
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	private void compile(File f) throws Exception
	{
		// The repository sits in the temp root, so compiles within one test share the classes they
		// declare.
		String dir = tmp.getRoot().getPath();
		new MOFCompiler(new MOFCompilerCIMClient(new ProviderClient(dir), dir), mapping).compile(f);
	}

	private String failure(String text) throws Exception
	{
		try
		{
			compile(write("f.mof", text));
			fail();
			return null;
		}
		catch (WBEMException e)
		{
			return e.getMessage();
		}
	}

	@Test
	public void readsEveryValueLiteral() throws Exception
	{
		// In the MOF, S joins two string literals with escapes, C is an escaped quote, and the
		// integers use binary, octal, decimal, hex and 64-bit forms.
		compile(write("v.mof", QUALIFIERS + "class V_Values {\n"
				+ " string S = \"a\\\"b\\n\" \"c\\x0041\";\n"
				+ " char16 C = '\\'';\n"
				+ " uint8 Bin = 101b;\n sint32 Oct = 017;\n sint32 Neg = -12;\n uint64 Big = 18446744073709551615;\n"
				+ " uint8 Hex = 0xFf;\n sint8 Zero = 0;\n real64 R = -1.5e2;\n boolean T = true;\n boolean F = FALSE;\n"
				+ " string N = null;\n datetime D = \"20240101120000.000000+060\";\n"
				+ " uint8 A[] = {1, 2};\n V_Values REF P = \"root/x:V_Values.S=\\\"k\\\"\";\n};\n"));
		CIMClass c = (CIMClass) mapping.elements.get(2);
		// "\x0041" is a hex escape for A, and adjacent literals join, giving a"b, a newline, then
		// cA.
		assertEquals("a\"b\ncA", c.getProperty("S").getValue());
		assertEquals('\'', c.getProperty("C").getValue());
		// The suffix b marks binary, so 101b is 5; the leading 0 of 017 marks octal, giving 15;
		// 0xFf is 255.
		assertEquals(new UnsignedInteger8((short) 5), c.getProperty("Bin").getValue());
		assertEquals(15, c.getProperty("Oct").getValue());
		assertEquals(-12, c.getProperty("Neg").getValue());
		assertEquals(new UnsignedInteger64(new BigInteger("18446744073709551615")), c.getProperty("Big").getValue());
		assertEquals(new UnsignedInteger8((short) 255), c.getProperty("Hex").getValue());
		// Each integer type maps to its own Java type: sint8 to byte, sint32 to int.
		assertEquals((byte) 0, c.getProperty("Zero").getValue());
		assertEquals(-150.0, c.getProperty("R").getValue());
		assertEquals(Boolean.TRUE, c.getProperty("T").getValue());
		assertEquals(Boolean.FALSE, c.getProperty("F").getValue());
		assertNull(c.getProperty("N").getValue());
		assertEquals(new CIMDateTimeAbsolute("20240101120000.000000+060"), c.getProperty("D").getValue());
		assertArrayEquals(new UnsignedInteger8[] { new UnsignedInteger8((short) 1), new UnsignedInteger8((short) 2) },
				(Object[]) c.getProperty("A").getValue());
		// A reference default is parsed as an object path, keeping the namespace and key.
		assertEquals(new CIMObjectPath("root/x:V_Values.S=\"k\""), c.getProperty("P").getValue());
		assertEquals("V_Values", ((CIMObjectPath) c.getProperty("P").getValue()).getObjectName());
	}

	@Test
	public void outOfRangeValueIsAnErrorAtItsLine() throws Exception
	{
		assertEquals(tmp.getRoot() + "/f.mof:4: Value 256 does not fit type uint8",
				failure(QUALIFIERS + "class V_Range {\n uint8 X = 256;\n};\n"));
	}

	@Test
	public void qualifierDeclarationsKeepTypeDefaultScopeAndFlavor() throws Exception
	{
		compile(write("q.mof", QUALIFIERS + "Qualifier ValueMap : string[] = {\"0\"}, Scope(property, method);\n"));
		CIMQualifierType<?> key = (CIMQualifierType<?>) mapping.elements.get(0);
		assertEquals(Boolean.FALSE, key.getValue());
		assertEquals(CIMScope.PROPERTY | CIMScope.REFERENCE, key.getScope());
		assertEquals(CIMFlavor.DISABLEOVERRIDE, key.getFlavor());
		// Description's flavor compares equal to TRANSLATE alone.
		assertEquals(CIMFlavor.TRANSLATE, ((CIMQualifierType<?>) mapping.elements.get(1)).getFlavor());
		// ValueMap is the third declaration, following the two from QUALIFIERS.
		CIMQualifierType<?> vm = (CIMQualifierType<?>) mapping.elements.get(2);
		assertEquals(CIMDataType.STRING_ARRAY_T, vm.getDataType());
		assertArrayEquals(new String[] { "0" }, (Object[]) vm.getValue());
	}

	@Test
	public void includeIsRelativeToTheIncludingFileAndAliasesGiveReferences() throws Exception
	{
		write("sub/q.mof", QUALIFIERS);
		write("sub/classes.mof", "class A_Thing { [Key] string Id; };\n"
				+ "class A_Link { [Key] A_Thing REF Left; [Key] A_Thing REF Right; };\n");
		// Includes resolve relative to main.mof's folder, and the recorded order is 2 qualifiers,
		// 2 classes, 2 instances and then the link at index 6.
		compile(write("main.mof", "#pragma include (\"sub/q.mof\")\n#pragma include (\"sub/classes.mof\")\n"
				+ "instance of A_Thing as $one { Id = \"1\"; };\n"
				+ "instance of A_Thing as $two { Id = \"2\"; };\n"
				+ "instance of A_Link { Left = $one; Right = $two; };\n"));
		CIMInstance link = (CIMInstance) mapping.elements.get(6);
		assertEquals("A_Link", link.getClassName());
		// The alias $one resolves to a path built from the aliased instance's class and key.
		CIMObjectPath left = (CIMObjectPath) link.getPropertyValue("Left");
		assertEquals("A_Thing", left.getObjectName());
		assertEquals("1", left.getKey("Id").getValue());
		// Both references are keys, so the link's path has two keys.
		assertEquals(2, link.getKeys().length);
	}

	@Test
	public void classesComeBackWithInheritedMembersAndMethods() throws Exception
	{
		compile(write("c.mof", QUALIFIERS + "class B_Base { [Key] string Id; uint32 Go([Key] string a, B_Base REF r[]); };\n"
				+ "[Description(\"sub\")] class B_Sub : B_Base { string Extra[3]; };\n"));
		// Index 3 is B_Sub: two qualifiers, then B_Base, then B_Sub.
		CIMClass sub = (CIMClass) mapping.elements.get(3);
		assertEquals("B_Base", sub.getSuperClassName());
		// The inherited Id is marked propagated and stays a key, which makes B_Sub keyed.
		assertTrue(sub.getProperty("Id").isPropagated());
		assertTrue(sub.getProperty("Id").isKey());
		assertTrue(sub.isKeyed());
		assertEquals(3, sub.getProperty("Extra").getDataType().getSize());
		// Qualifier lookup ignores case, since Description is found as "description".
		assertEquals("sub", sub.getQualifierValue("description"));
		assertEquals("B_Base", sub.getMethod("Go").getParameters()[1].getDataType().getRefClassName());
		// The parameter B_Base REF r[] keeps both its reference class and its array flag.
		assertTrue(sub.getMethod("Go").getParameters()[1].getDataType().isArray());
	}

	@Test
	public void instancesTakeTheClassOfTheirNamespaceAndRepository() throws Exception
	{
		// Each namespace defines X_A with its own type of V, and each instance must match the
		// class of its namespace.
		compile(write("a.mof", "#pragma namespace(\"root/a\")\nclass X_A { uint8 V; };\ninstance of X_A { V = 1; };\n"
				+ "#pragma namespace(\"root/b\")\nclass X_A { string V; };\ninstance of X_A { V = \"x\"; };\n"));
		MOFCompilerCIMClient closed = new MOFCompilerCIMClient(null, tmp.getRoot().getPath());
		closed.close();
		String dir = tmp.newFolder().getPath();
		// This compile uses a fresh repository folder, where X_A in root/a has a string V, so "y"
		// is accepted.
		new MOFCompiler(new MOFCompilerCIMClient(null, dir), mapping).compile(write("b.mof", "#pragma namespace(\"root/a\")\n"
				+ "class X_A { string V; };\ninstance of X_A { V = \"y\"; };\n"));
		assertEquals("y", ((CIMInstance) mapping.elements.get(mapping.elements.size() - 1)).getPropertyValue("V"));
	}

	@Test
	public void aCopiedPropertyKeepsItsArrayValueAndFindsNoQualifierBeforeAnyIsSet()
	{
		// Wrapping a class property keeps its array value in the view getCIMProperty returns.
		CIMMutableClassProperty p = new CIMMutableClassProperty(new javax.cim.CIMClassProperty<UnsignedInteger8[]>("F",
				CIMDataType.UINT8_ARRAY_T, new UnsignedInteger8[] { new UnsignedInteger8((short) 1) }, new javax.cim.CIMQualifier<?>[0], false, false));
		assertArrayEquals(new UnsignedInteger8[] { new UnsignedInteger8((short) 1) }, (Object[]) p.getCIMProperty().getValue());
		// An empty property has no qualifiers, so lookup returns null rather than throwing.
		assertNull(new CIMMutableClassProperty().getQualifier("Key"));
	}

	@Test
	public void handlerErrorsNameFileAndLine() throws Exception
	{
		String f = tmp.getRoot() + "/f.mof";
		assertEquals(f + ":3: qualifier Colour is not declared", failure(QUALIFIERS + "[Colour] class E_A { };\n"));
		assertEquals(f + ":4: superclass E_Missing of E_B not found", failure(QUALIFIERS + "\nclass E_B : E_Missing { };\n"));
		assertEquals(f + ":1: class E_Nope not found", failure("instance of E_Nope { X = 1; };\n"));
		assertEquals(f + ":2: expected \";\", found \"}\"", failure("class E_C {\n string X };\n"));
		assertEquals(f + ":1: unknown alias $nobody", failure("class E_D { E_D REF R = $nobody; };"));
	}
}
