// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package deferred;

public class DeferredOperation {
    public static Object attachCompleter(completion.Completer a0) {
        throw new UnsupportedOperationException();
    }
}
