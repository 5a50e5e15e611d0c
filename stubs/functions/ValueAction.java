// Stand-in for kotlin.jvm.functions.Function2 under an invented name (invoke is fail).
package functions;

public interface ValueAction extends Q4.p_2 {
}
