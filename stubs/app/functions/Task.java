// Stand-in for kotlin.jvm.functions.Function0 under an invented name (invoke is run).
package app.functions;

public interface Task extends functions.Task {
}
