/*
 * Implements CIMMapping as a test double that appends each element and instance it is given to the
 * public elements list, in arrival order. Setup, close, format and property calls do nothing, and
 * both custom-property lookups return null.
 */
package com.ws.cim.mof.compiler;

import com.ws.cim.CIMMapping;

import java.util.ArrayList;
import java.util.List;

import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * A mapping that keeps what it is handed, for tests.
 */
public class RecordingMapping implements CIMMapping
{
	public final List<Object> elements = new ArrayList<Object>();

	public void initialize(String outdir) {}
	public void close() {}
	public void produceMappedElement(CIMElement ce) { elements.add(ce); }
	public void produceMappedInstance(CIMInstance ci) { elements.add(ci); }
	public void setFormat(String format) {}
	public void setProperty(String name, String value) {}
	public String[] getCustomPropertyNames(String format) { return null; }
	public String getCustomPropertyDescription(String cpName) { return null; }
}
