// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.media;

public class EntryMetadata {
    public java.util.AbstractCollection<String> actionIds;
    public CharSequence album;
    public CharSequence albumArtist;
    public CharSequence artist;
    public Object artworkUri;
    public CharSequence composer;
    public CharSequence description;
    public CharSequence displayTitle;
    public android.os.Bundle extras;
    public Integer folderType;
    public Integer mediaType;
    public CharSequence subtitle;
    public CharSequence title;
    public CharSequence writer;
}
