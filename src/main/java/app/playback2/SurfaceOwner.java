/*
 * Who holds the shared video output: nobody, the embedded detail view, or fullscreen.
 */
package app.playback2;

public enum SurfaceOwner {
    NONE,
    DETAIL,
    FULLSCREEN
}
