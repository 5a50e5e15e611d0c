// Stand-in for the options object (obfuscated as j4.e_2) that a media-source lookup is built with;
// the lookup only keeps it.
package j4;

public final class e_2 {
}
