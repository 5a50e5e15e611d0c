/*
 * Holds a library name and its version as a value object. Equality and hashing use both fields,
 * and toString renders both inside a LibraryVersion{...} text. Only version is null-checked at
 * construction.
 */
package libraryversion;

import textutil.StringBuilders;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(final String libraryName, final String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            final LibraryVersion libraryVersion = (LibraryVersion)o;
            return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xF4243 is 1000003, so this is the chain h = 1000003; h ^= name hash; h *= 1000003; h ^=
        // version hash, with int overflow wrapping silently. A null libraryName throws
        // NullPointerException here and in equals.
        return (this.libraryName.hashCode() ^ 0xF4243) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return StringBuilders.finish(sb, this.version, "}");
    }
}
