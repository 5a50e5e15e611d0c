package app.billing;

/**
 * A queued error. EventQueue delivers it to the sink's error(code, message, details), not as an
 * event.
 */
public final class ErrorEvent {
    public String code = "VideoError";
    public String message;
    public Object details;
}
