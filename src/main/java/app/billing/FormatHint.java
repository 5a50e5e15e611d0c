package app.billing;

/**
 * Pigeon PlatformVideoFormat. toVideoSource maps the constants by ordinal, so the order matters.
 */
public enum FormatHint {
    DASH,
    HLS,
    SS
}
