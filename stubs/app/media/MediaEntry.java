// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.media;

public class MediaEntry {
    public String mediaId;
    public app.media.EntryMetadata metadata;
    public app.media.Request request;
}
