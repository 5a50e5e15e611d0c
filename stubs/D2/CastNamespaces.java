// Stands in for the Cast SDK's namespace check: custom namespaces are "urn:x-cast:" names of at
// most 128 characters.
package D2;

public final class CastNamespaces {
    private CastNamespaces() {
    }

    public static void validate(String namespace) {
        if (namespace == null || !namespace.startsWith("urn:x-cast:") || namespace.length() == "urn:x-cast:".length()) {
            throw new IllegalArgumentException("Namespace must begin with the prefix \"urn:x-cast:\"");
        }
        if (namespace.length() > 128) {
            throw new IllegalArgumentException("Invalid namespace length");
        }
    }
}
