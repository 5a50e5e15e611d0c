// Stand-in for kotlin.jvm.functions.Function1 under an invented name (invoke is apply).
package callbacks;

public interface ResultCallback extends Q4.l_2 {
    @Override
    Object apply(Object value);

    @Override
    default Object a(Object value) {
        return apply(value);
    }
}
