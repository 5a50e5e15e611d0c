package app.billing;

/**
 * Pigeon PlatformVideoEvent: the base of every event queued for a player's event channel.
 */
public abstract class PlayerEvent {
}
