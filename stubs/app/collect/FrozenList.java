// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.collect;

public class FrozenList {
    public static app.collect.ListCursor EMPTY_CURSOR;
    public boolean contains(int a0) {
        throw new UnsupportedOperationException();
    }
    public static app.collect.FrozenList copyOf(Object a0) {
        throw new UnsupportedOperationException();
    }
    public Object get(int a0) {
        throw new UnsupportedOperationException();
    }
    public int indexOf(String a0) {
        throw new UnsupportedOperationException();
    }
    public boolean isEmpty() {
        throw new UnsupportedOperationException();
    }
    public int size() {
        throw new UnsupportedOperationException();
    }
    public java.util.List subList(int a0, Object a1) {
        throw new UnsupportedOperationException();
    }
}
