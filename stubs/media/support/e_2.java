// Stands in for the GMS dynamite module loader's thread: a named thread in the given group.
package media.support;

public class e_2 extends Thread {
    public e_2(ThreadGroup group, String name) {
        super(group, name);
    }
}
