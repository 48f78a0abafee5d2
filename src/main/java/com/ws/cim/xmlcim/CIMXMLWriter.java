/*
 * Builds two DOM trees of CIM-XML declarations in memory and writes them out as files. recordAll
 * must run first, because writeElement and closeAll use the documents it creates. writeElement
 * then appends one declaration per call, in call order, and closeAll serialises both trees. The
 * index tree gets only a bare CLASS element (name and superclass) for each class. The full tree
 * gets each class with its qualifiers, properties, methods and parameters, plus qualifier
 * declarations and instances. The qualifier and value helpers always create nodes in the full
 * tree, so they are only applied to its elements.
 */
package com.ws.cim.xmlcim;

import java.io.File;
import java.lang.reflect.Array;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;
import javax.cim.CIMProperty;
import javax.cim.CIMQualifier;
import javax.cim.CIMQualifierType;
import javax.cim.CIMScope;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Records CIM elements as CIM-XML declarations (DSP0201): class_index.xml names every class, and
 * all_classes.xml holds every declaration with its qualifiers, properties and methods, and the
 * qualifier types and instances. Both are written to the output directory by closeAll().
 */
public class CIMXMLWriter
{
	/**
	 * Runs parallel to SCOPE_BITS: the name at index i is the attribute written when the bit at
	 * the same index is set, so the two arrays must keep the same order and length.
	 */
	private static final String[] SCOPES = { "CLASS", "ASSOCIATION", "INDICATION", "PROPERTY", "REFERENCE",
			"METHOD", "PARAMETER" };
	private static final int[] SCOPE_BITS = { CIMScope.CLASS, CIMScope.ASSOCIATION, CIMScope.INDICATION,
			CIMScope.PROPERTY, CIMScope.REFERENCE, CIMScope.METHOD, CIMScope.PARAMETER };

	private final String mOutdir;
	/**
	 * Both documents are null until recordAll runs; each holds one CIM/DECLARATION/DECLGROUP
	 * chain, which group() finds.
	 */
	private Document mIndex;
	private Document mAll;

	public CIMXMLWriter(String pOutdir)
	{
		mOutdir = pOutdir;
	}

	/**
	 * Starts recording: the two documents, empty, with their DECLGROUP.
	 */
	public void recordAll() throws Exception
	{
		mIndex = newDocument();
		mAll = newDocument();
	}

	private static Document newDocument() throws Exception
	{
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element cim = d.createElement("CIM");
		cim.setAttribute("CIMVERSION", "2.0");
		cim.setAttribute("DTDVERSION", "2.0");
		// appendChild returns the node it appended, so this chain nests DECLGROUP inside
		// DECLARATION inside CIM.
		d.appendChild(cim).appendChild(d.createElement("DECLARATION")).appendChild(d.createElement("DECLGROUP"));
		return d;
	}

	private static Element group(Document pDoc)
	{
		// newDocument makes only one DECLGROUP per document, so the first match is that one.
		return (Element) pDoc.getElementsByTagName("DECLGROUP").item(0);
	}

	/**
	 * Records a class, qualifier type or instance; other elements are ignored.
	 */
	public void writeElement(CIMElement pElement)
	{
		if (pElement instanceof CIMClass)
		{
			CIMClass c = (CIMClass) pElement;
			// A DOM node belongs to the document that created it and cannot be appended to
			// another, so the class element is built once per document; the index copy gets no
			// children.
			group(mIndex).appendChild(mIndex.createElement("VALUE.OBJECT")).appendChild(classElement(mIndex, c));
			Element cls = classElement(mAll, c);
			qualifiers(cls, c.getQualifiers());
			for (CIMClassProperty<?> p : c.getProperties())
			{
				Element prop = typed(mAll, p.getDataType(), "PROPERTY", p.getName());
				prop.setAttribute("PROPAGATED", String.valueOf(p.isPropagated()));
				qualifiers(prop, p.getQualifiers());
				value(prop, p.getValue());
				cls.appendChild(prop);
			}
			for (CIMMethod<?> m : c.getMethods())
			{
				Element method = mAll.createElement("METHOD");
				method.setAttribute("NAME", m.getName());
				method.setAttribute("TYPE", m.getDataType().toString());
				method.setAttribute("PROPAGATED", String.valueOf(m.isPropagated()));
				qualifiers(method, m.getQualifiers());
				for (CIMParameter<?> p : m.getParameters())
				{
					Element param = typed(mAll, p.getDataType(), "PARAMETER", p.getName());
					qualifiers(param, p.getQualifiers());
					method.appendChild(param);
				}
				cls.appendChild(method);
			}
			group(mAll).appendChild(mAll.createElement("VALUE.OBJECT")).appendChild(cls);
		}
		else if (pElement instanceof CIMQualifierType)
		{
			CIMQualifierType<?> q = (CIMQualifierType<?>) pElement;
			Element decl = mAll.createElement("QUALIFIER.DECLARATION");
			decl.setAttribute("NAME", q.getName());
			decl.setAttribute("TYPE", q.getDataType().toString());
			decl.setAttribute("ISARRAY", String.valueOf(q.getDataType().isArray()));
			Element scope = mAll.createElement("SCOPE");
			// Example: a scope with the CLASS and PROPERTY bits set yields SCOPE with CLASS="true"
			// and PROPERTY="true"; a clear bit adds no attribute rather than false.
			for (int i = 0; i < SCOPES.length; i++)
				if ((q.getScope() & SCOPE_BITS[i]) != 0)
					scope.setAttribute(SCOPES[i], "true");
			decl.appendChild(scope);
			value(decl, q.getValue());
			group(mAll).appendChild(decl);
		}
		else if (pElement instanceof CIMInstance)
		{
			CIMInstance ci = (CIMInstance) pElement;
			// Instance properties are written without qualifiers or PROPAGATED, unlike class
			// properties.
			Element inst = mAll.createElement("INSTANCE");
			inst.setAttribute("CLASSNAME", ci.getClassName());
			for (CIMProperty<?> p : ci.getProperties())
			{
				Element prop = typed(mAll, p.getDataType(), "PROPERTY", p.getName());
				value(prop, p.getValue());
				inst.appendChild(prop);
			}
			group(mAll).appendChild(mAll.createElement("VALUE.OBJECT")).appendChild(inst);
		}
	}

	private static Element classElement(Document pDoc, CIMClass pClass)
	{
		Element cls = pDoc.createElement("CLASS");
		cls.setAttribute("NAME", pClass.getName());
		// A root class has a null superclass name, so it gets no SUPERCLASS attribute.
		if (pClass.getSuperClassName() != null)
			cls.setAttribute("SUPERCLASS", pClass.getSuperClassName());
		return cls;
	}

	/**
	 * PROPERTY or PARAMETER, or their .ARRAY, .REFERENCE and (for parameters) .REFARRAY forms.
	 */
	private static Element typed(Document pDoc, CIMDataType pType, String pKind, String pName)
	{
		// Example: a reference array parameter becomes PARAMETER.REFARRAY, a reference array
		// property PROPERTY.REFERENCE, a uint8 array property PROPERTY.ARRAY and a plain string
		// parameter just PARAMETER.
		boolean ref = pType.getType() == CIMDataType.REFERENCE;
		String suffix = ref ? (pType.isArray() && pKind.equals("PARAMETER") ? ".REFARRAY" : ".REFERENCE")
				: pType.isArray() ? ".ARRAY" : "";
		Element e = pDoc.createElement(pKind + suffix);
		e.setAttribute("NAME", pName);
		if (ref)
			e.setAttribute("REFERENCECLASS", String.valueOf(pType.getRefClassName()));
		else
			e.setAttribute("TYPE", pType.toString());
		// ARRAYSIZE is written only for arrays whose size is above zero; a size of zero or less
		// leaves it out.
		if (pType.isArray() && pType.getSize() > 0)
			e.setAttribute("ARRAYSIZE", String.valueOf(pType.getSize()));
		return e;
	}

	private void qualifiers(Element pParent, CIMQualifier<?>[] pQualifiers)
	{
		for (CIMQualifier<?> q : pQualifiers)
		{
			Element qual = mAll.createElement("QUALIFIER");
			qual.setAttribute("NAME", q.getName());
			qual.setAttribute("TYPE", q.getDataType() == null ? "boolean" : q.getDataType().toString());
			value(qual, q.getValue());
			pParent.appendChild(qual);
		}
	}

	/**
	 * VALUE, or VALUE.ARRAY of VALUEs; nothing for null.
	 */
	private void value(Element pParent, Object pValue)
	{
		if (pValue == null)
			return;
		// The reflective Array calls accept primitive arrays as well as object arrays; for
		// example, int[] {1, 2} becomes a VALUE.ARRAY holding VALUE 1 and VALUE 2.
		if (pValue.getClass().isArray())
		{
			Element array = mAll.createElement("VALUE.ARRAY");
			for (int i = 0; i < Array.getLength(pValue); i++)
				array.appendChild(mAll.createElement("VALUE")).setTextContent(String.valueOf(Array.get(pValue, i)));
			pParent.appendChild(array);
		}
		else
			pParent.appendChild(mAll.createElement("VALUE")).setTextContent(pValue.toString());
	}

	/**
	 * Writes class_index.xml and all_classes.xml.
	 */
	public void closeAll() throws Exception
	{
		// Each file is created or replaced in the output directory; the index is written first, so
		// a failure on the second file leaves the first already written.
		write(mIndex, "class_index.xml");
		write(mAll, "all_classes.xml");
	}

	private void write(Document pDoc, String pName) throws Exception
	{
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(pDoc), new StreamResult(new File(mOutdir, pName)));
	}
}
