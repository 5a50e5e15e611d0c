// Stand-in for kotlin.jvm.functions.Function2 under an invented name; see Q4.p_2.
package Q4;

public interface ValueAction extends p_2 {
}
