// Stand-in for kotlin.jvm.functions.Function0 under an invented name (invoke is create).
package functions;

public interface ValueFactory extends Q4.a_2 {
    Object create();

    @Override
    default Object b() {
        return create();
    }
}
