// Stand-in for the provider interfaces of a WBEM server (javax.wbem.provider), written from the
// code the Java mapping generates: the handle a server passes to a provider's initialize(), of
// which that code calls no member.
package javax.wbem.provider;

/**
 * The server's handle, given to a provider when it is loaded.
 */
public interface ProviderHandle
{
}
