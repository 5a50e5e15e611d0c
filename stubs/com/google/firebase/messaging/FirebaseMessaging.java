// Stand-in for Firebase's FirebaseMessaging: r = its installations client, o() = a new token task.
// No Firebase project is configured here, so every token task fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FirebaseMessaging {
    public final Object r = new R3.c_2();

    public Task o() {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
        return source.getTask();
    }
}
