/*
 * Requests an express integrity token for a request hash and sends the answer back over a Flutter
 * MethodChannel reply. Kind 0 receives a token provider, builds the request parameters and posts
 * the request to the service connection's handler. It then attaches listeners to the resulting
 * Task instead of waiting for it. On success, a kind-1 handler built over the same reply and hash
 * turns the token response into a three-entry map. On failure, a PluginResultCallback answers the
 * same reply.
 */
package app.playback2;

import io.flutter.plugin.common.MethodChannel.Result;
import kotlin.collections.MapsKt;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

/**
 * Both kinds keep the same reply and hash; only the constructor's argument order decides the kind.
 */
public final class IntegrityTokenHandler implements Q4.l_2 {
    public final int kind;
    public final Result reply;
    public final String requestHash;

    /**
     * Kind-0 constructor: hash first, then reply.
     */
    public IntegrityTokenHandler(String requestHash, Result reply) {
        this.kind = 0;
        this.requestHash = requestHash;
        this.reply = reply;
    }

    @Override // Q4.l_2
    public final Object a(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String requestHash = this.requestHash;
        Result castChannelHandler = this.reply;
        switch (this.kind) {
            case 0: {
                q3.l_2 tokenProvider = (q3.l_2) obj;
                int classInit = s3.i_2.r;
                s3.k_2 verdictOptOut = s3.k_2.v;
                // If this static value is null, the method throws instead of sending a request,
                // and no listener is attached to the reply.
                if (verdictOptOut != null) {
                    q3.o_2 requestParams = new q3.o_2(requestHash, verdictOptOut);
                    long providerValue = tokenProvider.a;
                    long logValue = tokenProvider.b;
                    Object[] logArgs = {Long.valueOf(logValue)};
                    q3.i_2 integrityService = tokenProvider.c.a;
                    // The log argument is the provider's second long, not the first one that goes
                    // into the request.
                    integrityService.a.b("requestExpressIntegrityToken(%s)", logArgs);
                    // The same completion source is handed to the request task and the posted
                    // runnable. Completing it resolves the Task whose listeners are attached
                    // below.
                    TaskCompletionSource completionSource = new TaskCompletionSource();
                    q3.f_2 requestTask = new q3.f_2(integrityService, completionSource, requestParams, providerValue, logValue, completionSource);
                    s3.b_2 serviceConnection = integrityService.e;
                    serviceConnection.getClass();
                    // The request runs on whatever the connection's a() returns, not on the
                    // calling thread.
                    serviceConnection.a().post(new s3.x_2(serviceConnection, completionSource, completionSource, requestTask));
                    IntegrityTokenHandler tokenHandler = new IntegrityTokenHandler(castChannelHandler, requestHash);
                    app.billing.DispatchingCallback successListener = new app.billing.DispatchingCallback(26, tokenHandler);
                    Task task = completionSource.getTask();
                    task.getClass();
                    // Success is delivered on the main-thread executor, because Flutter
                    // MethodChannel replies are expected on the platform thread.
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                    // Failures go to a PluginResultCallback over the same reply, so the caller
                    // gets an answer either way.
                    task.addOnFailureListener(new PluginResultCallback(castChannelHandler, 1));
                } else {
                    throw new NullPointerException("Null verdictOptOut");
                }
                // Returns straight away; the reply is answered later by one of the two listeners.
                return unit;
            }
            default: {
                // Kind 1: the argument is the token response produced by the request started in
                // kind 0.
                q3.k_2 tokenResponse = (q3.k_2) obj;
                kotlin.Pair[] entries = new kotlin.Pair[3];
                entries[0] = new kotlin.Pair("provider", "google_play_recall");
                entries[1] = new kotlin.Pair("requestHash", requestHash);
                entries[2] = new kotlin.Pair("integrityToken", tokenResponse.a);
                castChannelHandler.success(MapsKt.hashMapOf(entries));
                return unit;
            }
        }
    }

    /**
     * Kind-1 constructor: reply first, then hash.
     */
    public IntegrityTokenHandler(Result reply, String requestHash) {
        this.kind = 1;
        this.reply = reply;
        this.requestHash = requestHash;
    }
}
