// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package menu;

public interface MenuCallback {
    default void dispatchMenuChange(menu.MenuModel a0, boolean a1) { }
    default boolean onMenuOpened(menu.MenuModel a0) { return false; }
}
