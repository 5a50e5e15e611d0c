// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/ActionAdapter.java
package app.util;

public interface Applier {
    default void accept(Object a0) { }
    default void dispatch(Object a0) { }
}
