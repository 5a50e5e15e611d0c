// Stand-in for media3 AudioAttributes, built from its seven fields.
package androidx.media3.common;

public class AudioAttributes {
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;
    public final boolean isContentSpatialized;
    public final boolean isAudioAttributesDefault;

    /**
     * Public here, unlike media3, where this constructor is private and AudioAttributes.Builder
     * makes instances.
     */
    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
            boolean isContentSpatialized, boolean isAudioAttributesDefault) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
        this.isContentSpatialized = isContentSpatialized;
        this.isAudioAttributesDefault = isAudioAttributesDefault;
    }
}
