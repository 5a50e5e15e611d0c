// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.billing;

public class PersistedQueue {
    public java.lang.Object items;
    public java.lang.Object key;
    public java.lang.Object preferences;
    public java.lang.Object separator;
}
