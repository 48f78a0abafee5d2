/*
 * Builds a WSDL document for one CIM class and writes it to the output directory. The constructor
 * does all the work. For a CIMClass it creates a namespace-aware DOM document, mapCIMClass fills
 * it, and writeFile serializes it as <class name>.wsdl; any other element produces nothing.
 * mapCIMClass emits, in order, a generated-by comment, the definitions root with its namespace
 * prefixes, an addressing import, the types section from WSCIMXSDMapping, two messages per method
 * and a portType. Only when the gb property is set does it add a SOAP binding and service. The
 * Properties passed in supply the target namespace and the per-prefix schema namespaces.
 */
package com.ws.cim.ws;

import com.ws.wbem.apps.common.WSProductInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;
import javax.cim.CIMMethod;
import javax.cim.CIMQualifier;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSCIMWSDLMapping {

	private static final String TARGET_NAMESPACE = "targetNamespace";
    private static final String NAMESPACE_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
	private static final String STYLE = "style";
	private static final String TYPE = "type";
	private static final String PRS = "PRS";
	private static final String CIM = "CIM";
	private static final String TYPES = "types";
	private static final String IMPORT = "import";
	private static final String NAMESPACE = "namespace";
	private static final String OPERATION = "operation";
	private static final String PORTTYPE = "portType";
	private static final String THIS_WSDL = "thisWSDL";
	private static final String INPUT = "input";
	private static final String INPUT_MESSAGE = "_InputMessage";
	private static final String _INPUT = "_INPUT";
	private static final String OUTPUT_MESSAGE = "_OutputMessage";
	private static final String OUTPUT = "output";
	private static final String _OUTPUT = "_OUTPUT";
	private static final String MESSAGE = "message";
	private static final String PART = "part";
	private static final String CIM_CLASS = "cimClass";
	private static final String ELEMENT = "element";
	private static final String BODY = "body";
	private static final String NAME = "name";
	private static final String XMLNS = "xmlns";
	/**
	 * Configuration read by mapCIMClass: targetNamespace, namespaces keyed by class-name prefix,
	 * and the gb switch. It is dereferenced directly, so it must not be null.
	 */
	private final Properties mProps;
	private final String mOutdir;
	
	public WSCIMWSDLMapping(CIMElement pElement, String pOutdir, final Properties pProps) throws Exception {
		
		try {
			
			// Both fields are assigned before mapCIMClass and writeFile run, because those methods
			// read mProps and mOutdir.
			mProps = pProps;
			mOutdir = pOutdir;
			
	 		// Only classes are mapped; for any other element the constructor returns without
	 		// writing a file.
	 		if (pElement instanceof CIMClass) {
	 			// Create the descriptor.
	 			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
	 			docFactory.setNamespaceAware(true);
	            DocumentBuilder db = docFactory.newDocumentBuilder();
	            Document xsd = db.newDocument();
	          
	            // Create the init Element
	            mapCIMClass((CIMClass)pElement, xsd);      
	             	            
	            // Write the file
	            writeFile(xsd, pElement.getName());
	 		
	 		} 			
	 		
 		} catch(Exception e) {
 			throw e;
 		}
	}
	
	/**
	 * The comment and the root are appended straight to xml, so it must be an empty document,
	 * since a DOM document holds only one root element.
	 */
	public void mapCIMClass(CIMClass clazz, Document xml) {
		
		final String COLON= ":";
		final String className = clazz.getName();
		final String SCHEMA = "CIM";
		String schemaName = "CIM";
		String xsdNamespace = WSCIMNamespaceConstants.getNamespace("class");
		 
		try {
			// The schema name is the part of the class name before the first underscore; for
			// example, ABC_Disk gives ABC. Without an underscore indexOf returns -1 and substring
			// throws, so the catch keeps the defaults CIM and the class namespace.
			schemaName = className.substring(0, className.indexOf('_'));
			
			// Prefixes other than CIM or PRS may have their own namespace in the properties
			if( !schemaName.equalsIgnoreCase(SCHEMA) && !schemaName.equalsIgnoreCase(PRS) ) {
				// Use the namespace configured for this class name prefix
				if(mProps.containsKey(schemaName)) {
					// A prefix that is not a key in the properties keeps the class namespace.
					xsdNamespace = mProps.getProperty(schemaName);
				}
			}	
		}
		catch (Exception e) {
			// IGNORE
		}
		
		/**
		 * Generate Info Comment
		 */
		final WSProductInfo pInfo = new WSProductInfo("com.ws.wbem.apps.mofmorph");
		Comment cmt = xml.createComment(pInfo.getGeneratedByText());
		xml.appendChild(cmt);
		
		/**
		 * Create definitions
		 */
		final Element root = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"), "wsdl:definitions");
		root.setAttribute(XMLNS+":wsdl", WSCIMNamespaceConstants.getNamespace("wsdl"));
		// The target namespace is the configured targetNamespace, or the built-in schema URI, with
		// the class name appended. The thisWSDL prefix below gets the same value, so every
		// thisWSDL: reference resolves to this document.
		String target = mProps.getProperty(TARGET_NAMESPACE,"http://schemas.dmtf.org/wbem/wscim/1/cim-schema/2/");
		root.setAttribute(TARGET_NAMESPACE,target + className );
		// The cimClass prefix is bound to the schema namespace plus the class name; the message
		// parts below name their elements through this prefix.
		root.setAttribute(XMLNS+COLON+CIM_CLASS,xsdNamespace + clazz.getName());
		root.setAttribute(XMLNS+COLON+THIS_WSDL,target + className );
		root.setAttribute(XMLNS+COLON+"soap",NAMESPACE_SOAP);

		xml.appendChild(root);
		
		/**
		 * Create imports
		 */
		final Element wsdlImport = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:import");
		wsdlImport.setAttribute(NAMESPACE,"http://www.w3.org/2005/08/addressing");
		wsdlImport.setAttribute("location","http://www.w3.org/2005/08/addressing/ws-addr.xsd");
		
		root.appendChild(wsdlImport);
		
		/**
		 * Create Types
		 */
		try {
			
			final WSCIMXSDMapping xsdM = new WSCIMXSDMapping();
			Element wsdlTypes = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:types");
			// A failure while building the schema fails the class; no WSDL is written.
			xsdM.createXSD(clazz, xml, wsdlTypes);
			root.appendChild(wsdlTypes);

			
		} catch (Exception e) {
			throw e;
		}
		
		/**
		 * Create Messages
		 */
		for (CIMMethod<?> method : clazz.getMethods()) {
			
			// Each method yields an input and an output message. For example, method Start gives
			// Start_InputMessage, whose part body refers to cimClass:Start_INPUT, and
			// Start_OutputMessage, which refers to cimClass:Start_OUTPUT.
			final Element wsdlMessageInput = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:message");
			wsdlMessageInput.setAttribute(NAME, method.getName() + INPUT_MESSAGE);
			final Element wsdlInputPart = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:part");
			wsdlInputPart.setAttribute(NAME,BODY);
			wsdlInputPart.setAttribute(ELEMENT,CIM_CLASS + COLON + method.getName() + _INPUT);
			wsdlMessageInput.appendChild(wsdlInputPart);
			root.appendChild(wsdlMessageInput);
			
			final Element wsdlMessageOutput = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:message");
			wsdlMessageOutput.setAttribute(NAME, method.getName() + OUTPUT_MESSAGE);
			final Element wsdlOutputPart = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:part");
			wsdlOutputPart.setAttribute(NAME,BODY);
			wsdlOutputPart.setAttribute(ELEMENT,CIM_CLASS + COLON + method.getName() + _OUTPUT);
			wsdlMessageOutput.appendChild(wsdlOutputPart);
			root.appendChild(wsdlMessageOutput);
			
		}
		
		/**
		 * Create PortType
		 */
		final Element wsdlPortType = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:portType");
		// The portType is named after the class, which is what the binding's type attribute points
		// to through thisWSDL:className.
		wsdlPortType.setAttribute(NAME,className);
		root.appendChild(wsdlPortType);
		
		for (CIMMethod<?> method : clazz.getMethods()) {
			
			final Element wsdlOperation = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:" + OPERATION);
			wsdlOperation.setAttribute(NAME,method.getName());
			
			final Element wsdlOperationInput = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:" + INPUT);
			wsdlOperationInput.setAttribute(NAME, method.getName() + INPUT_MESSAGE);
			// Operations reference the messages built above through the thisWSDL prefix. Both
			// loops derive the names from the same constants, so the references match.
			wsdlOperationInput.setAttribute(MESSAGE, THIS_WSDL + COLON + method.getName() + INPUT_MESSAGE);
			wsdlOperation.appendChild(wsdlOperationInput);
			
			final Element wsdlOperationOutput = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:" + OUTPUT);
			wsdlOperationOutput.setAttribute(NAME, method.getName() + OUTPUT_MESSAGE);
			wsdlOperationOutput.setAttribute(MESSAGE, THIS_WSDL + COLON + method.getName() + OUTPUT_MESSAGE);
			wsdlOperation.appendChild(wsdlOperationOutput);
			
			wsdlPortType.appendChild(wsdlOperation);
		}
		
		/**
		 * Create Bindings if specified in properties
		 */
		if ( null != mProps.getProperty("gb") ) { 
			// The gb property only needs to be present; any value, even an empty one, turns on the
			// binding and the service.
			final Element wsdlBindings = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:binding");
			wsdlBindings.setAttribute(NAME,className + "Binding");
			wsdlBindings.setAttribute(TYPE,THIS_WSDL + COLON + className);
			root.appendChild(wsdlBindings);
						
			final Element soapBinding = xml.createElementNS(NAMESPACE_SOAP,"soap" + COLON + "binding");
			// Every bound operation uses document style with literal bodies over the SOAP HTTP
			// transport.
			soapBinding.setAttribute(STYLE,"document");
			soapBinding.setAttribute("transport","http://schemas.xmlsoap.org/soap/http");
			wsdlBindings.appendChild(soapBinding);
			
			for (CIMMethod<?> method : clazz.getMethods()) {
				
				final Element wsdlOperation = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:" + OPERATION);
				wsdlOperation.setAttribute(NAME,method.getName());
				final Element soapOperation = xml.createElementNS(NAMESPACE_SOAP,"soap" + COLON + "" + OPERATION);
				// The SOAP action joins the schema namespace, the class name and the method name,
				// with a slash before the method. With the default namespace, method Start of
				// CIM_Disk ends in CIM_Disk/Start.
				soapOperation.setAttribute("soapAction",xsdNamespace + clazz.getName() + "/" + method.getName());
				wsdlOperation.appendChild(soapOperation);
				
				final Element wsdlOperationInput = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:input");
				final Element soapBody = xml.createElementNS(NAMESPACE_SOAP,"soap" + COLON + BODY);
				soapBody.setAttribute("use","literal");
				wsdlOperationInput.appendChild(soapBody);
				wsdlOperation.appendChild(wsdlOperationInput);
				
				final Element wsdlOperationOutput = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:output");
				// A DOM node has only one parent, so the output gets a deep copy; appending
				// soapBody itself would move it out of the input.
				wsdlOperationOutput.appendChild(soapBody.cloneNode(true));
				wsdlOperation.appendChild(wsdlOperationOutput);
				
				wsdlBindings.appendChild(wsdlOperation);
				
			}
			
			final Element wsdlService = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:service");
			wsdlService.setAttribute(NAME,className);
			final Element wsdlServicePort = xml.createElementNS(WSCIMNamespaceConstants.getNamespace("wsdl"),"wsdl:port");
			// The port name and its binding reference both use the class name plus Binding,
			// matching the name given to the binding above.
			wsdlServicePort.setAttribute(NAME, className + "Binding");
			wsdlServicePort.setAttribute("binding",THIS_WSDL + COLON + className + "Binding");
			final Element soapAddress = xml.createElementNS(NAMESPACE_SOAP,"soap" + COLON + "address");
			// The address is fixed to localhost followed by the class name; it is not read from
			// the properties.
			soapAddress.setAttribute("location","http://localhost/" + className);
			wsdlServicePort.appendChild(soapAddress);
			wsdlService.appendChild(wsdlServicePort);
			root.appendChild(wsdlService);
			
		}
		
	}
	
	public void mapCIMInstance(CIMInstance pInstance) throws Exception {
	}
	
	public void mapQualifier(CIMQualifier<?> pQualifier, Element pElement, Document pDocument) {

		// Array-typed qualifiers become one element per entry, each holding that entry's toString.
		// A null data type is treated as scalar.
		if (pQualifier.getDataType() != null && pQualifier.getDataType().isArray()) {
			for (Object o : (Object[]) pQualifier.getValue()) {
				final Element qElement = mapQualifierElement(pQualifier.getName(), o.toString(), pDocument);
				pElement.appendChild(qElement);
			}
		} else {
			// Scalar values are passed through unchanged; mapQualifierElement turns a null value
			// into true.
			final Element qElement = mapQualifierElement(pQualifier.getName(), pQualifier.getValue(), pDocument);
			pElement.appendChild(qElement);
		}
		
	}
	
	private Element mapQualifierElement(final String pName, final Object pValue, final Document pDocument) {

		Element element = pDocument.createElementNS(WSCIMNamespaceConstants.getNamespace("cimQ"), "cimQ:" + pName);
		element.setAttribute("cim:qualifier", "true");
		
		if (pValue != null) {
			element.setTextContent(pValue.toString());
		} else {
			// A null value is written as the text true.
			element.setTextContent("true");
		}
		
		return element;
	}
	
	
	private void writeFile(Document pDoc, String pFilename) throws Exception {
		final String WSDL = ".wsdl";
		Transformer tr = TransformerFactory.newInstance().newTransformer();

		tr.setOutputProperty(OutputKeys.INDENT, "yes");
		tr.setOutputProperty(OutputKeys.METHOD, "xml");

		// Output is pretty-printed with an indent of four spaces, set through the Apache extension
		// output key.
		tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

		// The target is <outdir>/<class name>.wsdl. FileOutputStream replaces an existing file but
		// fails if the directory is missing, because nothing here creates it. The resource block
		// closes the stream even when transform fails.
		final String outName = mOutdir + File.separator + pFilename + WSDL;

		try (FileOutputStream out = new FileOutputStream(outName)) {
			tr.transform(new DOMSource(pDoc), new StreamResult(out));
		}

	}
 
}
