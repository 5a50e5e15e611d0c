/*
 * Implements many unrelated callback interfaces in one class, each instance wrapping a single
 * target that each method casts to the type it needs. The Flutter method-channel handler routes
 * billing calls to StoreBillingHandler. The task and success listeners forward results to
 * Firebase, credential and answer callbacks. Other methods filter views, shrink bitmaps and build
 * track lists. Only onComplete and onSuccess branch on kind; the rest assume target's type, so the
 * kind and target chosen at construction decide which methods may be called.
 */
package app.billing;


import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import app.media.StoreBillingHandler;
import app.messaging.BillingCallback;
import app.playback.AnswerCallback;
import app.playback2.BillingPurchaseCallback;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;


import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.util.ViewUtils.ViewVisitor;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.text.StringsKt;
import androidx.media3.common.TrackGroup;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.android.billingclient.api.BillingResult;
import com.google.firebase.messaging.FirebaseMessaging;

// Shared callback whose behaviour is selected by kind; target holds the object each kind works on.
public final class DispatchingCallback implements
        t3.j_2,
        ViewVisitor,
        N0.o_2,
        OnSuccessListener,
        Continuation,
        OnCompleteListener,
        MethodChannel.MethodCallHandler,
        com.android.billingclient.api.ProductDetailsResponseListener {
    /**
     * Read only by onComplete and onSuccess; every other method ignores it and casts target
     * directly.
     */
    public final int kind;
    public final Object target;

    /**
     * Always builds a kind-4 instance holding the given PendingIntent, whatever int is passed.
     */
    public DispatchingCallback(int i, PendingIntent pendingIntent) {
        this.kind = 4;
        this.target = pendingIntent;
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 21:
                // The intent itself is passed, not the task, so the task's outcome does not affect
                // this call.
                W3.I_2.b((Intent) this.target);
                return;
            case 22:
                ((W3.K_2) this.target).b.d(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public boolean run(View view) {
        // Returns true at the first class the view is an instance of, so an empty array yields
        // false.
        for (Class cls : (Class[]) this.target) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object apply_2(Object value) {
        c2.m_2 loader = (c2.m_2) this.target;
        Bitmap bitmap = (Bitmap) value;
        // Scales only when either side exceeds loader.q, keeping the aspect ratio: for 2000x1000
        // with q 500, scale is min(0.25, 0.5) = 0.25, giving 500x250; smaller bitmaps pass through
        // untouched.
        if (bitmap.getWidth() > loader.q || bitmap.getHeight() > loader.q) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float maxSize = loader.q;
            float scale = Math.min(maxSize / width, maxSize / height);
            // The int casts truncate, so a side can come out one pixel short of the exact product.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
        }
        // Bitmap.asShared exists only from API 31, so older releases return the bitmap as it is.
        return Build.VERSION.SDK_INT >= 31 ? bitmap.asShared() : bitmap;
    }

    @Override
    public void onSuccess(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 15 and 16 hand target and value to CredentialProviderPlayServicesImpl helpers, 17
        // and 18 invoke an AnswerCallback, and 25 and every other kind pass the value to Q4.l_2.a.
        switch (kind) {
            case 15:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((O.c_2) target, value);
                return;
            case 16:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((O.d_2) target, value);
                return;
            case 17:
                ((AnswerCallback) target).invoke(value);
                return;
            case 18:
                ((AnswerCallback) target).invoke(value);
                return;
            case 25: {
                Q4.l_2 forwarder = (Q4.l_2) target;
                forwarder.a(value);
                return;
            }
            default: {
                Q4.l_2 forwarder = (Q4.l_2) target;
                forwarder.a(value);
                return;
            }
        }
    }

    @Override
    public u3.x0_2 e(int rendererIndex, TrackGroup group, int[] support) {
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.target;
        u3.J_2 builder = u3.M_2.p();
        // Adds one N0.h_2 per track in the group, pairing track i with support[i], so support must
        // hold at least group.length entries.
        for (int i = 0; i < group.length; i++) {
            builder.c(new N0.h_2(rendererIndex, group, i, parameters, support[i]));
        }
        return builder.f();
    }

    @Override
    public Object then(Task task) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        // A successful task, or a failure without the FID_ALREADY_USED marker, is returned
        // unchanged; only that marker triggers the cache delete and replacement task, which the
        // log calls a retry.
        if (!task.isSuccessful()) {
            Throwable error = task.getException();
            if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((R3.c_2) messaging.r).c.q().delete();
                // The caller receives the task from messaging.o() in place of the failed one.
                task = messaging.o();
            }
        }
        return task;
    }

    @Override // MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall call, Result result) {
        StoreBillingHandler storeBillingHandler = (StoreBillingHandler) this.target;
        R4.h_2.e(call, "call");
        String method = (String) call.method;
        if (method != null) {
            // The hashCode switch is confirmed by equals() to rule out collisions. A null or
            // unknown method falls through to result.notImplemented().
            switch (method.hashCode()) {
                case -1372948936:
                    if (method.equals("restoreLatestEntitlement")) {
                        // Defers the work until the billing connection is ready; BillingCallback
                        // then answers the channel result.
                        storeBillingHandler.runWhenConnected(new BillingCallback(result, storeBillingHandler, call, 1));
                        return;
                    }
                    break;
                case -393551129:
                    if (method.equals("openManageSubscriptions")) {
                        String productId = null;
                        // Builds the Play subscriptions page for this app's package, adding sku
                        // only for a usable product id.
                        Uri.Builder builder = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon();
                        // Assumes the handler's context is an Activity; any other context fails
                        // this cast.
                        Activity activity = (Activity) storeBillingHandler.context;
                        Uri.Builder builderAppendQueryParameter = builder.appendQueryParameter("package", activity.getPackageName());
                        Object arguments = call.arguments;
                        // Arguments that are not a Map are ignored, which opens the page without a
                        // sku.
                        Map map = arguments instanceof Map ? (Map) arguments : null;
                        if (map != null) {
                            Object value = map.get("productId");
                            if (value != null) {
                                String string = value.toString();
                                if (string != null) {
                                    // Whitespace is trimmed so " premium " becomes sku=premium,
                                    // while an all-blank id leaves productId null and adds no sku.
                                    String trimmed = StringsKt.trim(string).toString();
                                    if (trimmed.length() > 0) {
                                        productId = trimmed;
                                    }
                                }
                            }
                            if (productId != null) {
                                builderAppendQueryParameter.appendQueryParameter("sku", productId);
                            }
                        }
                        Uri uriBuild = builderAppendQueryParameter.build();
                        // Any failure to launch the view intent, such as no app handling it, is
                        // reported as a channel error, not thrown.
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", uriBuild));
                            result.success(null);
                            return;
                        } catch (Throwable th) {
                            Log.w("EXAMPLEAPP_PLAY_BILLING", "Unable to open Google Play subscription management", th);
                            result.error("google_play_manage_subscriptions_failed", "Unable to open Google Play subscription management.", null);
                            return;
                        }
                    }
                    break;
                case 280015978:
                    if (method.equals("loadProducts")) {
                        // Product ids come from the call and ProductQueryCallback answers the
                        // channel once details arrive.
                        storeBillingHandler.queryProductDetails(StoreBillingHandler.getProductIds(call), new Y4.ProductQueryCallback(result, storeBillingHandler));
                        return;
                    }
                    break;
                case 444517567:
                    if (method.equals("isAvailable")) {
                        storeBillingHandler.runWhenConnected(new AnswerCallback(result, 5, storeBillingHandler));
                        return;
                    }
                    break;
                case 1743324417:
                    if (method.equals("purchase")) {
                        // A non-null pendingResult means an earlier purchase has not been
                        // answered, so a second purchase is refused immediately.
                        if (storeBillingHandler.pendingResult != null) {
                            result.error("google_play_purchase_in_flight", "A Google Play purchase is already in progress.", null);
                            return;
                        } else {
                            // Looks up product details first; BillingPurchaseCallback uses them to
                            // start the purchase.
                            storeBillingHandler.queryProductDetails(StoreBillingHandler.getProductIds(call), new BillingPurchaseCallback(result, storeBillingHandler, call));
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached for a null method, an unknown name, or a hash match whose equals check failed.
        result.notImplemented();
    }

    // Kind 28: hands the product query's answer to the completion BillingCallback was given.
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, java.util.List productDetails) {
        ((kotlin.jvm.functions.Function2) this.target).invoke(billingResult, productDetails);
    }

    /**
     * The target's type must match what the selected kind's method casts to, or the cast fails
     * when that callback runs.
     */
    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
