// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package imaging;

/**
 * Every default here does nothing or returns null, zero or false.
 */
public interface BitmapListener {
    default void attachRenderer(io.flutter.embedding.engine.renderer.FlutterRenderer a0) { }
    default void dispatch(Object a0) { }
    default void dispatchMenuChange(menu.MenuModel a0, boolean a1) { }
    default android.view.View getChildView(int a0) { return null; }
    default int getItemCount() { return 0; }
    default int getRemainingSpace() { return 0; }
    default void hideSurface() { }
    default int leftEdge(android.view.View a0) { return 0; }
    default void notifyReady() { }
    default void onMenuItemSelected(menu.MenuModel a0, android.view.MenuItem a1) { }
    default boolean onMenuOpened(menu.MenuModel a0) { return false; }
    default void onResult(Object a0) { }
    default void postMenuChange(menu.MenuModel a0, menu.MenuEntry a1) { }
    default void reportError(Object a0, String a1) { }
    default Object resolve(completion.Completer a0) { return null; }
    default int rightEdge(android.view.View a0) { return 0; }
    default void showBitmap(android.graphics.Bitmap a0) { }
}
