// Stand-in name for a Flutter plugin class that the code names only as an unused constructor
// parameter (PluginResultCallback); nothing of it is used.
package v4;

public final class e_2 {
    private e_2() {
    }
}
