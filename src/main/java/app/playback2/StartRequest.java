package app.playback2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the parameters for one voice search session. preferOnDevice gates the single fallback to
 * the default engine in VoiceSearchListener.tryFallback.
 */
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
        // requestId must not be null, because hashCode dereferences it directly. equals tolerates
        // null in every field.
        return Boolean.hashCode(this.preferOnDevice) + HashCombiner.f(this.prompt, HashCombiner.f(this.locale, this.requestId.hashCode() * 31, 31), 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartRequest)) {
            return false;
        }
        StartRequest startRequest = (StartRequest) obj;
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
        String str = this.requestId;
        String str2 = this.locale;
        String str3 = this.prompt;
        boolean z = this.preferOnDevice;
        StringBuilder sbStartDescription = HashCombiner.o("StartRequest(requestId=", str, ", locale=", str2, ", prompt=");
        sbStartDescription.append(str3);
        sbStartDescription.append(", preferOnDevice=");
        sbStartDescription.append(z);
        sbStartDescription.append(")");
        return sbStartDescription.toString();
    }
}
