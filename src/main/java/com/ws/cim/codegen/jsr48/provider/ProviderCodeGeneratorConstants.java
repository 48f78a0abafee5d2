/*
 * Package-private string constants naming provider interface kinds, grouped as template variables.
 * Only classes in this package can reach them.
 */
package com.ws.cim.codegen.jsr48.provider;

class ProviderCodeGeneratorConstants {

	// TEMPLATE vars
	final static public String ASSOCIATOR_PROVIDER = "AssociatorProvider";

	final static public String METHOD_PROVIDER = "MethodProvider";

	final static public String AUTHORIZABLE = "Authorizable";

	final static public String INSTANCE_PROVIDER = "InstanceProvider";

	final static public String INDICATION_PROVIDER = "IndicationProvider";
}
