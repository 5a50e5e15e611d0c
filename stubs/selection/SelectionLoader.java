// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package selection;

public class SelectionLoader extends loading.LoaderHandle {
    public SelectionLoader(selection.FormatSet a0, selection.SelectionListener a1) {}
    public SelectionLoader(Object a0, Object a1) {}
}
