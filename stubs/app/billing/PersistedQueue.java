// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.billing;

public class PersistedQueue {
    public Object items;
    public Object key;
    public Object preferences;
    public Object separator;
}
