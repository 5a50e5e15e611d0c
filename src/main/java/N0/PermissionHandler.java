/*
 * Registers itself as the handler of the permissions method channel when built, and becomes the
 * static active instance so activity code can reach the pending reply. Each requestPermission call
 * is checked for a non-blank string argument, then parked in pendingResult before Android is
 * asked.
 */
package N0;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers Dart's runtime permission requests on com.elmelix.app/permissions. requestPermission
 * {permission} asks Android with request code 7304; MainActivity.onRequestPermissionsResult
 * answers the pending result with whether it was granted. Only one request is pending at a time.
 */
public final class PermissionHandler implements MethodChannel.MethodCallHandler {
    /**
     * Set by the latest constructor call; a second instance replaces the first.
     */
    public static PermissionHandler active;

    public final MainActivity activity;
    public final MethodChannel channel;
    public boolean listening;
    public MethodChannel.Result pendingResult;

    public PermissionHandler(MainActivity activity, BinaryMessenger messenger) {
        this.activity = activity;
        this.channel = new MethodChannel(messenger, "com.elmelix.app/permissions");
        channel.setMethodCallHandler(this);
        listening = true;
        active = this;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"requestPermission".equals(call.method)) {
            result.notImplemented();
            return;
        }
        Object permission = call.argument("permission");
        // A missing, non-string or whitespace-only permission is rejected with bad_args before any
        // pending state changes.
        if (!(permission instanceof String) || ((String) permission).isBlank()) {
            result.error("bad_args", "permission is required", null);
            return;
        }
        // Refusing while a reply is parked keeps the first caller's result from being overwritten
        // and left unanswered.
        if (pendingResult != null) {
            result.error("permission_request_in_flight", "A permission request is already in progress.", null);
            return;
        }
        pendingResult = result;
        activity.requestPermissions(new String[] {(String) permission}, 7304);
    }
}
