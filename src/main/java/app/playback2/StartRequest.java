/*
 * Holds the parameters of one voice recognition start: request id, locale, prompt and whether the
 * on-device recognizer is preferred. It is compared, hashed and printed by value over all four
 * fields. The fallback in VoiceSearchListener copies one with preferOnDevice set to false.
 */
package app.playback2;

import kotlin.jvm.internal.Intrinsics;

public final class StartRequest {

    public final String requestId;

    public final String locale;

    public final String prompt;

    public final boolean preferOnDevice;

    public StartRequest(String requestId, String locale, String prompt, boolean preferOnDevice) {
        this.requestId = requestId;
        this.locale = locale;
        this.prompt = prompt;
        this.preferOnDevice = preferOnDevice;
    }

    public int hashCode() {
        // The hash starts from requestId's hash times 31, folds in locale and prompt through
        // HashCombiner.addHash, and then adds the flag's hash. requestId is dereferenced directly
        // here, so it must be non-null for hashing.
        return Boolean.hashCode(this.preferOnDevice) + HashCombiner.addHash(this.prompt, HashCombiner.addHash(this.locale, this.requestId.hashCode() * 31, 31), 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartRequest)) {
            return false;
        }
        StartRequest startRequest = (StartRequest) obj;
        // Fields are compared in declaration order with null-safe equality, returning false at the
        // first mismatch.
        if (!Intrinsics.areEqual(this.requestId, startRequest.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locale, startRequest.locale)) {
            return false;
        }
        if (Intrinsics.areEqual(this.prompt, startRequest.prompt)) {
            return this.preferOnDevice == startRequest.preferOnDevice;
        }
        return false;
    }

    public String toString() {
        String requestId = this.requestId;
        String locale = this.locale;
        String prompt = this.prompt;
        boolean preferOnDevice = this.preferOnDevice;
        StringBuilder sbStartDescription = HashCombiner.startToString("StartRequest(requestId=", requestId, ", locale=", locale, ", prompt=");
        sbStartDescription.append(prompt);
        sbStartDescription.append(", preferOnDevice=");
        sbStartDescription.append(preferOnDevice);
        sbStartDescription.append(")");
        return sbStartDescription.toString();
    }
}
