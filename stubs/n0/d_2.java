// Stand-in for media3 AudioAttributes (obfuscated as n0.d_2), built from its seven fields.
package n0;

public class d_2 {
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;
    public final boolean isContentSpatialized;
    public final boolean isAudioAttributesDefault;

    public d_2(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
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
