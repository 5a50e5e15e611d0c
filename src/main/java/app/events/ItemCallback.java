/*
 * Single-method callback that hands a VideoRenderer to its implementer through onResult.
 */
package app.events;

public interface ItemCallback {
 void onResult(VideoRenderer renderer);
}
