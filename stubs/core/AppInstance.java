// Stand-in for FirebaseApp: its persistence key.
package core;

public final class AppInstance {
    private final String name;

    public AppInstance(String name) {
        this.name = name;
    }

    public String getPersistenceKey() {
        return name;
    }
}
