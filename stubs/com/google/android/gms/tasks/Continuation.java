// Stand-in for Play services' tasks Continuation.
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task);
}
