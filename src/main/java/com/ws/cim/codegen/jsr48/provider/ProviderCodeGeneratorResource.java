/*
 * Holds the text of documentation comments as public string constants and nothing else: there are
 * no methods, no instance fields and no mutable state. Each value is built by concatenating
 * literals into one constant expression. Java therefore inlines the value into any class that
 * reads it, so an edited text reaches those classes only after they are recompiled. Most texts
 * follow one layout. A summary comes first, then a paragraph break written as " \n \n". Then come
 * @param, @return and @throws entries whose bodies start on new lines indented by "\n\t\t\t". In
 * most texts the status codes sit in an HTML list indented by four tabs.
 */
package com.ws.cim.codegen.jsr48.provider;

/**
 * ProviderCodeGeneratorResource class is contains resource information.
 * 
 */
public class ProviderCodeGeneratorResource {

    // --- Variables ----------------------------------

    public static final String COMMENT_PROVIDERHANDLE = "A data member that contains the "
            + "provider handle value.";

    public static final String COMMENT_CLOSE = "Called by the Provider Object Manager Adapter"
            + " when the provider is  unloaded.";

    public static final String COMMENT_INITIALIZE = "Called by the Provider Object Manager Adapter"
            + " when the provider is  loaded."
            + "This method will be called only once; i.e. cleanup() must be called before "
            + "initialize() is called again. \n \n@param pHandle \n\t\t\tA handle that can be used "
            + "to perform operations. \n \n@throws WBEMException \n\t\t\tIf unsuccessful, "
            + "one of the following status codes may be returned. \n\t\t\tThe ORDERED list "
            + "is: \n\t\t\t\tCIM_ERR_FAILED (some other unspecified error occurred)";
    
    public static final String COMMENT_CHECKACCESS = 
            "This method is generated as a place holder for Providers that implement access control "
            + "checking.Calls to this method are generated in the required location in the methods throughout the Provider."
            + "The signature of this method must be modified to take the parameters required to verify credentials "
            + "and/or privileges, and code must be added to perform the appropriate access control checks. \n \n"
            + "@throws WBEMException \n\t\t\tCIM_ERR_ACCESS_DENIED is thrown if access is not allowed.";
    
    public static final String COMMENT_ASSOCIATORNAMES = "This method is used to enumerate the "
            + "names of CIM Instances that are associated "
            + "to a particular source CIM Instance.This method is invoked in order to perform the AssociatorNames operation "
            + "as defined by the CIM operations over HTTP spec  at <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. \n \n"
            + "@param pAssocName \n\t\t\tDefines the association that the objectName Object should be \n\t\t\tassociated "
            + "to. The provider uses this information to identify \n\t\t\twhich association must be traversed in "
            + "case it supports more \n\t\t\tthan one association. \n"
            + "@param pObjectName \n\t\t\tDefines the source CIM Object whose associated Objects are to \n\t\t\t"
            + "be returned. This is an Instance name (modelpath). \n"
            + "@param pResultClass \n\t\t\tThe pResultClass input parameter, if not NULL, MUST be a valid \n\t\t\t"
            + "CIM Class name. It acts as a filter on the returned set of Objects \n\t\t\t"
            + "by mandating that each returned Object MUST be an object path to \n\t\t\t"
            + "each Instance of this Class or one of its subclasses. \n"
            + "@param pRole \n\t\t\tThe pRole input parameter, if not NULL, MUST be a valid Property \n\t\t\t"
            + "name. It acts as a filter on the returned set of Objects by mandating \n\t\t\t"
            + "that each returned Object MUST be associated to the source Object \n\t\t\t"
            + "via an Association in which the source Object plays the specified \n\t\t\t"
            + "role (i.e. the name of the Property in the Association Class that \n\t\t\t"
            + "refers to the source Object MUST match the value of this parameter). \n\t\t\t"
            + "Thus, if the Role input parameter is set to Antecedent, then only \n\t\t\t"
            + "Associations where the source Object is the Antecedent reference are \n\t\t\t"
            + "examined. NOTE: The source Object is the objectName input parameter. \n"
            + "@param pResultRole \n\t\t\tThe pResultRole input parameter, if not NULL, MUST be a valid Property \n\t\t\t"
            + "name. It acts as a filter on the returned set of Objects by mandating \n\t\t\t"
            + "that each returned Object MUST be associated to the source Object via \n\t\t\t"
            + "an Association in which the returned Object plays the specified role \n\t\t\t"
            + "(i.e. the name of the Property in the Association Class that refers to \n\t\t\t"
            + " the returned Object MUST match the value of this parameter). Thus, if \n\t\t\t"
            + "the resultRole input parameter is set to Dependent, then only \n\t\t\t"
            + "Associations where the returned Object is the Dependent reference are \n\t\t\t"
            + "examined. NOTE: The source Object is the objectName input parameter. \n \n"
            + "@return If successful, the method returns a CloseableIterator of \n\t\t\t"
            + "CIMObjectPath meeting the requested criteria. If no Instances are \n\t\t\t"
            + "found, then the Provider NULL must be returned. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, \n\t\t\t\t" 
            + "unrecognized or otherwise incorrect parameters) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"
            + "</ul>";
    
    public static final String COMMENT_ASSOCIATORS = 
            "This method is used to enumerate CIM Instances that are associated to a particular source CIM Instance. "
            + "The entire instances associated to the specified instance are returned."
            + "This method is invoked in order to perform the Associators operation as defined by the "
            + "CIM operations over HTTP spec at <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. \n \n"
            + "@param pAssocName \n\t\t\tDefines the association that the objectName Object should be \n\t\t\t"
            + "associated to. The provider uses this information to identify \n\t\t\t"
            + "which association must be traversed in case it supports more \n\t\t\t"
            + "than one association. \n"
            + "@param pObjectName \n\t\t\tDefines the source CIM Object whose associated Objects are to \n\t\t\t"
            + "be returned. This is an Instance name (modelpath). \n"
            + "@param pResultClass \n\t\t\tThe pResultClass input parameter, if not NULL, MUST be a valid \n\t\t\t"
            + "CIM Class name. It acts as a filter on the returned set of Objects \n\t\t\t"
            + "by mandating that each returned Object MUST be an object path to \n\t\t\t"
            + "each Instance of this Class or one of its subclasses. \n"
            + "@param pRole \n\t\t\tThe pRole input parameter, if not NULL, MUST be a valid Property \n\t\t\t"
            + "name. It acts as a filter on the returned set of Objects by mandating \n\t\t\t"
            + "that each returned Object MUST be associated to the source Object \n\t\t\t"
            + "via an Association in which the source Object plays the specified \n\t\t\t"
            + "role (i.e. the name of the Property in the Association Class that \n\t\t\t"
            + "refers to the source Object MUST match the value of this parameter). \n\t\t\t"
            + "Thus, if the Role input parameter is set to Antecedent, then only \n\t\t\t"
            + "Associations where the source Object is the Antecedent reference are \n\t\t\t"
            + "examined. NOTE: The source Object is the objectName input parameter. \n"
            + "@param pResultRole \n\t\t\tThe pResultRole input parameter, if not NULL, MUST be a valid Property \n\t\t\t" 
            + "name. It acts as a filter on the returned set of Objects by mandating \n\t\t\t" 
            + "that each returned Object MUST be associated to the source Object via \n\t\t\t" 
            + "an Association in which the returned Object plays the specified role \n\t\t\t"
            + "(i.e. the name of the Property in the Association Class that refers to \n\t\t\t" 
            + " the returned Object MUST match the value of this parameter). Thus, if \n\t\t\t" 
            + "the resultRole input parameter is set to Dependent, then only \n\t\t\t"
            + "Associations where the returned Object is the Dependent reference are \n\t\t\t"
            + "examined. NOTE: The source Object is the objectName input parameter. \n"
            + "@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name of the class that first defined \n\t\t\t"
            + "the property or method. If true, the class Origin attribute will be \n\t\t\t" 
            + "present for each property and method on all Objects returned.If false, \n\t\t\t" 
            + "the class origin will not be present. \n"
            + "@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not NULL, the members of the \n\t\t\t"
            + "array define one or more Property names. Each returned Instance MUST \n\t\t\t"
            + "NOT include elements for any Properties missing from this list. Note \n\t\t\t"
            + "that if LocalOnly is specified as true this acts as an additional \n\t\t\t" 
            + "filter on the set of Properties returned (e.g. if Property A is \n\t\t\t"
            + "included in the PropertyList but LocalOnly is set to true and A is not \n\t\t\t"
            + "local to a returned Instance, then it will not be included in that \n\t\t\t"
            + "Instance). If the PropertyList input parameter is an empty array this \n\t\t\t"
            + "signifies that no Properties are included in each returned Instance. \n\t\t\t"
            + "If the PropertyList input parameter is NULL this specifies that all \n\t\t\t"
            + "Properties(subject to the conditions expressed by the other \n\t\t\t" 
            + "parameters) are included in each returned Instance. The PropertyList \n\t\t\t"
            + "may contain duplicate or invalid Property names. The Provider must \n\t\t\t"
            + "ignore them but otherwise process the request normally; i.e. the \n\t\t\t"
            + "returned Instance(s) will not contain duplicate or invalid Property \n\t\t\t"
            + "Names. Clients SHOULD NOT explicitly specify properties in the \n\t\t\t"
            + "PropertyList parameter unless they have specified a non-NULL value \n\t\t\t" 
            + "for the ResultClass parameter. \n \n"
            + "@return If successful, the method returns a CloseableIterator of \n\t\t\t"
            + "CIMInstances meeting the requested criteria. If no Instances are \n\t\t\t"
            + "found, then the Provider NULL must be returned. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, \n\t\t\t\t" 
            + "unrecognized or otherwise incorrect parameters) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_REFERENCENAMES = 
            "This method is used to enumerate the association objects that refer to a particular target CIM Instance. "
            + "The object paths to association instances are returned."
            + "This method is invoked in order to perform the ReferenceNames operation as defined "
            + "by the CIM operations over HTTP spec at <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. \n \n"
            + "@param pAssocName \n\t\t\tDefines the association that the objectName Object should be \n\t\t\t"
            + "associated to. The provider uses this information to identify \n\t\t\t"
            + "which association must be traversed in case it supports more \n\t\t\t"
            + "than one association. \n"
            + "@param pObjectName \n\t\t\tDefines the source CIM Object whose associated Objects are to \n\t\t\t"
            + "be returned. This is an Instance name (modelpath). \n"
            + "@param pRole \n\t\t\tThe pRole input parameter, if not NULL, MUST be a valid Property \n\t\t\t"
            + "name. It acts as a filter on the returned set of Association \n\t\t\t"
            + "Instances by mandating that each returned Association Instance \n\t\t\t"
            + "MUST refer to the target Instance in which the target Instance \n\t\t\t"
            + "plays the specified role (i.e. the name of the Property in the \n\t\t\t"
            + "Association Instance that refers to the target Instance MUST \n\t\t\t"
            + "match the value of this parameter). Thus, if Role input parameter \n\t\t\t"
            + "is set to Antecedent, only Association Instances where target \n\t\t\t"
            + "Instance is the Antecedent reference are returned. NOTE: The \n\t\t\t"
            + "target Instance is the objectName input parameter. \n \n"
            + "@return If successful, the method returns a CloseableIterator of \n\t\t\t"
            + "CIMObjectPaths meeting the requested criteria. If no Instances \n\t\t\t"
            + "are found, then the Provider NULL must be returned. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, \n\t\t\t\t" 
            + "unrecognized or otherwise incorrect parameters) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_REFERENCES = 
            "This method is used to enumerate the association objects that refer to a particular target CIM Instance."
            + "Entire association instances are returned. "
            + "This method is invoked in order to perform the References operation as defined "
            + "by the CIM operations over HTTP spec at <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. \n \n"
            + "@param pAssocName \n\t\t\tDefines the association that the objectName Object should be \n\t\t\t"
            + "associated to. The provider uses this information to identify \n\t\t\t"
            + "which association must be traversed in case it supports more \n\t\t\t"
            + "than one association. \n"
            + "@param pObjectName \n\t\t\tDefines the source CIM Object whose associated Objects are to \n\t\t\t"
            + "be returned. This is an Instance name (modelpath). \n"
            + "@param pRole \n\t\t\tThe pRole input parameter, if not NULL, MUST be a valid Property \n\t\t\t"
            + "name. It acts as a filter on the returned set of Association \n\t\t\t"
            + "Instances by mandating that each returned Association Instance \n\t\t\t"
            + "MUST refer to the target Instance in which the target Instance \n\t\t\t"
            + "plays the specified role (i.e. the name of the Property in the \n\t\t\t"
            + "Association Instance that refers to the target Instance MUST \n\t\t\t"
            + "match the value of this parameter). Thus, if Role input parameter \n\t\t\t"
            + "is set to Antecedent, only Association Instances where target \n\t\t\t"
            + "Instance is the Antecedent reference are returned. NOTE: The \n\t\t\t"
            + "target Instance is the objectName input parameter. \n"
            + "@param pPropertyList \n\t\t\tIf the pPropertyList input parameter is not NULL, the members of \n\t\t\t"
            + "the array define one or more Property names. Each returned \n\t\t\t"
            + "Instance MUST NOT include elements for any Properties missing \n\t\t\t"
            + "from this list. Note that if LocalOnly is specified as true this \n\t\t\t"
            + "acts as an additional filter on the set of Properties returned \n\t\t\t"
            + "(e.g. if Property A is included in the PropertyList but LocalOnly \n\t\t\t"
            + "is set to true and A is not local to a returned Instance, then it \n\t\t\t"
            + "will not be included in that Instance). If the PropertyList \n\t\t\t"
            + "input parameter is an empty array this signifies that no \n\t\t\t" 
            + "Properties are included in each returned Instance. If the \n\t\t\t"
            + "PropertyList input parameter is NULL this specifies that all \n\t\t\t"
            + "Properties (subject to the conditions expressed by the other \n\t\t\t"
            + "parameters) are included in each returned Instance. The \n\t\t\t"
            + "PropertyList may contain duplicate or invalid Property names. The \n\t\t\t"
            + "Provider must ignore them but otherwise process the request \n\t\t\t"
            + "normally; i.e. the returned Instance(s) will not contain \n\t\t\t"
            + "duplicate or invalid Property Names.Clients SHOULD NOT explicitly \n\t\t\t"
            + "specify properties in the PropertyList parameter unless they have \n\t\t\t"
            + "specified a non-NULL value for the ResultClass parameter. \n"
            + "@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name of the class that first \n\t\t\t"
            + "defined the property or method. If true, the class Origin \n\t\t\t"
            + "attribute will be present for each property and method on all \n\t\t\t"
            + "Objects returned. If false, the class origin will not be present. \n \n"
            + "@return If successful, the method returns a CloseableIterator of \n\t\t\t"
            + "CIMInstances meeting the requested criteria. If no Instances \n\t\t\t"
            + "exist, then the Provider NULL must be returned. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, \n\t\t\t\t" 
            + "unrecognized or otherwise incorrect parameters) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_CREATEINSTANCE = 
            "Create the specified instance. \n \n"
            + "@param pCi \n\t\t\tThe instance to be created. Its keys and properties may be initialized \n\t\t\t"
            + "by either the client or provider. \n \n"
            + "@return the CIMObjectPath of the created instance. The provider should \n\t\t\t"
            + "return non-NULL ONLY IF it initializes or changes one or more keys. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"
            + "<li>CIM_ERR_ALREADY_EXISTS \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_DELETEINSTANCE = 
            "Delete the instance specified. \n \n"
            + "@param pOp \n\t\t\tThe object path of the instance to be deleted. It must include all \n\t\t\t"
            + "of the keys. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_ENUMERATEINSTANCENAMES = 
            "Enumerate the names of the instances for a specified class. "
            + "The names of all subclass instances are returned. \n \n"
            + "@param pOp \n\t\t\tThe object path of the instance to be deleted. It must include all \n\t\t\t"
            + "of the keys. \n \n"
            + "@return An WBEMIterator that references CIMObjectPaths. Each element is \n\t\t\t"
            + "an object path to an enumerated instance. If none found, then the \n\t\t\t"
            + "Provider returns NULL. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_ENUMERATEINSTANCES = 
            "Enumerate the instances of a class. The instances of all subclasses are also returned. \n \n"
            + "@param pOp \n\t\t\tThe object path of the class to be enumerated. Only the name space and \n\t\t\t"
            + "class name components are used. Any other information (e.g. keys) is \n\t\t\t" 
            + "ignored. \n"
            + "@param pLocalOnly \n\t\t\tIf true, only properties overridden or defined in the returned \n\t\t\t"
            + "Instance are included in the response. If false, all properties \n\t\t\t"
            + "of the returned Instance are returned. \n"
            + "@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name of the class that first defined \n\t\t\t"
            + "the property.If true, the class origin attribute will be present for \n\t\t\t"
            + "each property on all returnedCIMInstances. If false, the class origin \n\t\t\t" 
            + "will not be present. \n"
            + "@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not NULL, the members of the \n\t\t\t"
            + "array define one or more Property names. Each returned Instance MUST \n\t\t\t"
            + "NOT include elements for any Properties missing from this list. Note \n\t\t\t"
            + "that if localOnly is specified as true this acts as an additional \n\t\t\t"
            + "filter on the set of Properties returned (e.g. if Property A is \n\t\t\t"
            + "included in the PropertyList but localOnly is set to true and A is \n\t\t\t"
            + "not local to a returned Instance, then it will not be included in \n\t\t\t"
            + "that Instance). If the PropertyListinput parameter is an empty array \n\t\t\t"
            + "this signifies that no Properties are included in each returned \n\t\t\t"
            + "Instance. If the PropertyList input parameter is NULL this specifies \n\t\t\t"
            + "that all Properties (subject to the conditions expressed by the other \n\t\t\t"
            + "parameters) are included in each returned Instance. The PropertyList \n\t\t\t"
            + "may contain duplicate or invalid Property names. The Provider must\t\n\t\t\t"
            + "ignore them but otherwise process the request normally; i.e. the \n\t\t\t"
            + "returnedInstance(s) will not contain duplicate or invalid Property \n\t\t\t"
            + "Names. \n \n"
            + "@return An array of CIMInstances. Each element is the actual filtered \n\t\t\t"
            + "instance. The Provider must ensure that no duplicate instances are \n\t\t\t"
            + "returned. If none found, then the Provider returns NULL. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_EXECQUERY = 
            "This method enumerates all instances of the class specified by the CIMObjectpath "
            + "argument that satisfy the conditions defined by the query expression (query) "
            + "in query language type (ql). The entire instances are returned, not just the object paths "
            + "to them. NOTE: This method operates as if localOnly is false and propertyList is NULL; "
            + "all local and inherited properties with the class origin attributes of each instance "
            + "are returned. \n \n"
            + "Typically, a provider parses the query string, enumerates the instances in the class (op), "
            + "and then filters those instances to match the query string (query) expressed using the "
            + "specified query language (ql).The provider then returns an array containing the instances "
            + "that match the query string. \n \n"
            + "Providers with access to an entity that handles indexing can pass the query string to "
            + "that entity for parsing. For those providers who do not have any indexing/query "
            + "filtering capabilities, the provider may ask the CIM object manager to handle the "
            + "filtering. A return array of all CIMInstance which have a possibility of matching the "
            + "filter may be returned (this can be the same result as an enumerate instances call), "
            + "but with the first element of the array set to NULL. This NULL value indicates to the "
            + "CIM object manager that it needs to handle the filtering. The filter is applied by the "
            + "object manager and the filtered result is returned to the client. \n \n"
            + "@param pOp \n\t\t\tThe object path of the class to enumerate and apply the query to. \n\t\t\t"
            + "Only the name space and class name components are used. Any other \n\t\t\t"
            + "information (e.g. keys) is ignored. \n"
            + "@param pQuery \n\t\t\tThe CIM query expression (e.g. SELECT *). \n"
            + "@param pQl \n\t\t\tThe CIM query language type (e.g. WQL). \n \n"
            + "@return An array of CIMInstances that met the specified criteria. Each \n\t\t\t"
            + "element is an actual instance. The Provider must ensure that no \n\t\t\t"
            + "duplicate instances are returned. If none found, then the Provider \n\t\t\t"
            + "returns NULL. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_QUERY \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_GETINSTANCE = 
            "Get the instance specified by the object path pOp. \n \n"
            + "@param pOp \n\t\t\tThe object path of the instance to be retrieved. This must include \n\t\t\t"
            + "all of the keys for the instance. \n"
            + "@param pLocalOnly \n\t\t\tIf true, only properties overridden or defined in the returned \n\t\t\t"
            + "Instance are included in the response. If false, all elements \n\t\t\t"
            + "of the returned Instance are returned. \n"
            + "@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name of the class that first \n\t\t\t"
            + "defined the property. If true, the class origin attribute will \n\t\t\t"
            + "be present for each property returned for the CIMInstance. If \n\t\t\t"
            + "false, the class origin will not be present. \n"
            + "@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not NULL, the members of \n\t\t\t"
            + "the array define one or more Property names. Each returned \n\t\t\t"
            + "Instance MUST NOT include elements for any Properties missing \n\t\t\t"
            + "from this list. Note that if localOnly is specified as true this \n\t\t\t"
            + "acts as an additional filter on the set of Properties returned \n\t\t\t"
            + "(e.g. if Property A is included in the PropertyList but localOnly \n\t\t\t"
            + "is set to true and A is not local to a returned Instance, then it \n\t\t\t"
            + "will not be included in that Instance). If the PropertyList input \n\t\t\t"
            + "parameter is an empty array this signifies that no Properties are \n\t\t\t"
            + "included in each returned Instance. If the PropertyList input \n\t\t\t"
            + "parameter is NULL this specifies that all Properties (subject to \n\t\t\t"
            + "the conditions expressed by the other parameters) are included in \n\t\t\t" 
            + "each returned Instance. The PropertyList may contain duplicate or \n\t\t\t"
            + "invalid Property names. The Provider must ignore them but otherwise \n\t\t\t"
            + "process the request normally; i.e. the returned Instance(s) will not \n\t\t\t"
            + "contain duplicate or invalid Property Names. This argument can be \n\t\t\t"
            + "used to perform the GetProperty operation as defined by the CIM \n\t\t\t"
            + "operations over HTTP spec at http://www.dmtf.org/. \n \n"
            + "@return The retrieved filtered instance. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_MODIFYINSTANCE = 
            "Modify the instance specified. \n \n"
            + "@param pCi \n\t\t\tThe instance to be set. Its properties may be initialized by either \n\t\t\t"
            + "the client or Provider. \n"
            + "@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not NULL, the members of the \n\t\t\t"
            + "array define one or more Property names. The Provider will modify or \n\t\t\t"
            + "initialize only the values for the Property names in PropertyList. \n\t\t\t" 
            + "The Provider will not affect any other Property. Order is not \n\t\t\t"
            + "important. The value of the specified Property is found in \n\t\t\t"
            + "CIMInstance ci. If the specified Property value is not found in ci, \n\t\t\t"
            + "then it will be ignored by the Provider. If PropertyList contains \n\t\t\t"
            + "invalid Property names, the entire operation fails (i.e. no Property \n\t\t\t"
            + "values of ci are modified). PropertyList may contain duplicate \n\t\t\t"
            + "Property names. The Provider must ignore them but otherwise process \n\t\t\t"
            + "the request normally. If PropertyList is an empty array, then no \n\t\t\t"
            + "Property values in ci are updated. If PropertyList is NULL, then ci \n\t\t\t"
            + "contains all Property values to be updated by the client or Provider. \n\t\t\t"
            + "This argument can be used to perform the SetProperty operation as \n\t\t\t"
            + "defined by the CIM operations over HTTP spec at http://www.dmtf.org/. \n \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n\t\t\t\t"
            + "<li>CIM_ERR_NO_SUCH_PROPERTY (in this instance) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_ACTIVATEFILTER = 
            "Invoked to ask the Provider to check for events. \n \n"
            + "@param pFilter \n\t\t\tThe CIM_IndicationFilter instance being subscribed to. \n"
            + "@param pDestination \n\t\t\tThe CIM_ListenerDestination instance that is the destination of the \n\t\t\t" 
            + "indication. \n"
            + "@param pSubscription \n\t\t\tThe subscription instance associating the filter and listener. \n"
            + "@param pSubFilters \n\t\t\tSee description for IndicationProvider above. \n"
            + "@param pClassPath \n\t\t\tSee description for IndicationProvider above. \n"
            + "@param pEventType \n\t\t\tSee description for IndicationProvider above. \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (Provider could not activate the filter) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_AUTHORIZEFILTER = "Invoked to test if the given subscription is allowed. \n \n"
            + "@param pFilter \n\t\t\tThe CIM_IndicationFilter instance being subscribed to. \n"
            + "@param pListener \n\t\t\tThe CIM_LisstenerDestination instance that is the destination of the \n\t\t\t" 
            + "indication. \n"
            + "@param pSubscription \n\t\t\tThe subscription instance associating the filter and destination. \n"
            + "@param pSubFilters \n\t\t\tSee description for IndicationProvider above. \n"
            + "@param pClassPath \n\t\t\tSee description for IndicationProvider above. \n"
            + "@param pEventType \n\t\t\tSee description for IndicationProvider above. \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t" 
            + "</ul>";

    public static final String COMMENT_DEACTIVATEFILTER = "Invoked to deactivate an event filter. \n \n"
            + "@param pFilter \n\t\t\tThe CIM_IndicationFilter instance being subscribed to. \n"
            + "@param pDestination \n\t\t\tThe CIM_ListenerDestination instance that is the destination of the \n\t\t\t" 
            + "indications. \n"
            + "@param pSubscription \n\t\t\tThe subscription instance associating the filter and destination. \n"
            + "@param pSubFilters \n\t\t\tSee description for IndicationProvider above. \n"
            + "@param pClassPath \n\t\t\tSee description for IndicationProvider above. \n"
            + "@param pEventType \n\t\t\tSee description for IndicationProvider above. \n"
            + "@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\t"
            + "The ORDERED list is: \n\t\t\t"
            + "<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"
            + "<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"
            + "<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"
            + "<li>CIM_ERR_FAILED (Provider could not deactivate the filter) \n\t\t\t" + "</ul>";
}
