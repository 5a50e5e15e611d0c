/*
 * Immutable value holding one playable stream option: a URL, a label, optional headers and an
 * optional container hint. Equality, hashing and toString all cover the same four fields, so two
 * candidates with the same values behave as interchangeable list entries or map keys.
 */
package app.playback2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class Candidate {
    public final String url;
    public final String label;
    public final Object headers;
    public final String containerHint;

    /**
     * url and label are rejected when null by Kotlin's parameter check, while headers and
     * containerHint may be null. The Map argument is stored by reference in an Object-typed field.
     */
    public Candidate(String url, String label, Map headers, String containerHint) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(label, "label");
        this.url = url;
        this.label = label;
        this.headers = headers;
        this.containerHint = containerHint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Candidate) {
                Candidate candidate = (Candidate) other;
                return Intrinsics.areEqual(url, candidate.url) && Intrinsics.areEqual(label, candidate.label) && Intrinsics.areEqual(headers, candidate.headers) && Intrinsics.areEqual(containerHint, candidate.containerHint);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the standard 31-multiplier combination over the same four fields equals compares,
        // so equal candidates hash equally. A null headers or containerHint counts as 0.
        return (((((url.hashCode() * 31) + label.hashCode()) * 31) + (headers == null ? 0 : headers.hashCode())) * 31)
                + (containerHint == null ? 0 : containerHint.hashCode());
    }

    @Override
    public final String toString() {
        return "Candidate(url=" + url + ", label=" + label + ", headers=" + headers + ", containerHint=" + containerHint + ")";
    }
}
