// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package dispatch;

public class TaggedRunnable implements Runnable {
    public TaggedRunnable(Object a0, menu.PopupInfo a1, menu.MenuEntry a2, menu.MenuModel a3, int a4) {}
    public void run() {
    }
}
