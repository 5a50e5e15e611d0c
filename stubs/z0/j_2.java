// Stand-in for media3 DrmSessionEventListener.EventDispatcher (obfuscated as z0.j_2).
package z0;

public class j_2 {
}
