// Stand-in for media3 DefaultAllocator (obfuscated as O0.e_2); allocates nothing.
package O0;

public class e_2 {
}
