// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/PlayerConfig.java
package app.adapter;

public class ContextCodecSelector extends app.codec.CodecSelector {
    public ContextCodecSelector(android.content.Context a0, int a1) {}
}
