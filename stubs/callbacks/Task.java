// Stand-in for kotlin.jvm.functions.Function0 under an invented name (invoke is run).
package callbacks;

public interface Task extends functions.Task {
}
