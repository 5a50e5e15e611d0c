/*
 * A zero-argument function object that captures the arguments for
 * MainActivity.launchNativeVodPlayer and forwards them unchanged when invoked, so the launch can
 * run later than it is built.
 */
package app.playback2;

import android.content.Intent;

import com.elmelix.app.MainActivity;
import io.flutter.plugin.common.MethodChannel.Result;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LaunchActivityAction extends FunctionReferenceImpl implements Q4.a_2 {
    public final long requestId;
    public final MainActivity activity;
    public final long operationId;
    public final boolean replaceExisting;
    public final Intent intent;
    public final Result result;

    public LaunchActivityAction(long requestId, MainActivity activity, long operationId, boolean replaceExisting, Intent intent, Result result) {
        // These superclass arguments describe the referenced function for Kotlin's
        // function-reference machinery; they do not affect what b does.
        super(0, MainActivity.class, "launchActivity", "launchNativeVodPlayer$launchActivity(JLcom/elmelix/app/MainActivity;JZLandroid/content/Intent;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0);
        this.requestId = requestId;
        this.activity = activity;
        this.operationId = operationId;
        this.replaceExisting = replaceExisting;
        this.intent = intent;
        this.result = result;
    }

    @Override
    public final Object b() {
        Intent intent = this.intent;
        Result result = this.result;
        // Fields are passed in constructor order; the call's own result is ignored and Unit is
        // returned.
        MainActivity.launchNativeVodPlayer(requestId, activity, operationId, replaceExisting, intent, result);
        return kotlin.Unit.INSTANCE;
    }
}
