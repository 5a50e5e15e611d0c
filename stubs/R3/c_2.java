// Stand-in for Firebase Installations: c is its persisted state, q() the file that holds it.
package R3;

import java.io.File;

public final class c_2 {
    public final Store c = new Store();

    public static final class Store {
        public File q() {
            return new File(System.getProperty("java.io.tmpdir"), "PersistedInstallation.json");
        }
    }
}
