/*
 * Runs one deferred retry on MainActivity. Kind 3 calls withVodService with the stored result and
 * callback; any other kind calls launchVodPlayer with the stored arguments. Either way the attempt
 * number is passed on, incremented.
 */
package C1;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;
import kotlin.jvm.functions.Function1;

/** Retries a native VOD launch, or a call that waits for the VOD service, one attempt later. */
public final class DeferredLaunch implements Runnable {
    public final MainActivity activity;
    public final Map arguments;
    public final Result result;
    public final int attempt;
    public final Function1 callback;
    public final int kind;

    /**
     * Launch form: kind is 0 and callback is null, so run takes the launchVodPlayer branch.
     */
    public DeferredLaunch(MainActivity activity, Map arguments, Result result, int attempt) {
        this.activity = activity;
        this.arguments = arguments;
        this.result = result;
        this.attempt = attempt;
        this.callback = null;
        this.kind = 0;
    }

    public DeferredLaunch(MainActivity activity, Result result, int attempt, Function1 callback, int kind) {
        this.activity = activity;
        this.arguments = null;
        this.result = result;
        this.attempt = attempt;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            // Example: a task built with attempt 2 makes the retried call with attempt 3.
            activity.withVodService(result, attempt + 1, callback);
        } else {
            activity.launchVodPlayer(arguments, result, attempt + 1);
        }
    }
}
