// Stand-in for the media3 Allocator (obfuscated as i2.i_2) a SampleQueue is built with.
package i2;

public class i_2 {
}
