// Stand-in for kotlin.jvm.functions.Function0 under an invented name (invoke is run).
package functions;

public interface Task extends Q4.a_2 {
    Object run();

    @Override
    default Object b() {
        return run();
    }
}
