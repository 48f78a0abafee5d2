package com.ws.cim.mof.compiler;

import javax.cim.CIMDataType;
import javax.wbem.WBEMException;

/**
 * Callback interface the parser drives as it reads declarations; each process method receives one
 * finished element.
 */
public interface MOFParserHandler
{
	boolean processPragma(CIMMutablePragma pragma) throws WBEMException;
	void processQualifierType(CIMMutableQualifierType qualType) throws WBEMException; 
	void processClass(CIMMutableClass ccClass) throws WBEMException; 
	void processInstance(CIMMutableInstance ccInst) throws WBEMException;
	/**
	 * Lets the parser learn a qualifier's declared type when parsing its value.
	 */
	CIMDataType getQualifierTypeDataType(String qtName) throws WBEMException; 
	void fixInstanceProperty(String namespace, CIMMutableProperty instProp) throws WBEMException;

	String getNamespace(String pDefaultNamespace);

}
