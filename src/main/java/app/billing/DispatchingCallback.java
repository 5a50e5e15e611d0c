package app.billing;

import C1.B1_2;
import C1.G0_2;
import C1.G1_2;
import C1.J1_2;
import C1.M1_2;
import C1.N1_2;
import C1.O1_2;
import C1.P1_2;
import C1.R0_2;
import C1.f0_2;
import C1.j0_2;
import C1.s0_2;
import C1.v1_2;
import C1.x0_2;
import C1.x1_2;
import C1.z1_2;

import app.media.StoreBillingHandler;
import app.playback.SessionToken;
import app.playback2.BillingPurchaseCallback;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.elmelix.app.MainActivity;
import com.google.android.gms.internal.play_billing.o0_2;

import app.playback2.u0_2;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import n0.h0_2;

// Shared callback whose behaviour is selected by kind; target holds the object each kind works on.
public final class DispatchingCallback implements
        j0_2,
        x1_2,
        v1_2,
        t3.j_2,
        D4.c_2,
        N0.o_2,
        o3.e_2,
        o3.a_2,
        o3.c_2,
        S0.h_2,
        p4.m_2,
        com.android.billingclient.api.ProductDetailsResponseListener {
    public final int kind;
    public final Object target;

    /**
     * The int argument is ignored. This always builds kind 4, which k() treats as a PendingIntent
     * update.
     */
    public DispatchingCallback(int i, PendingIntent pendingIntent) {
        this.kind = 4;
        this.target = pendingIntent;
    }

    @Override
    public void B(o3.h_2 task) {
        // Any kind other than 21 or 22 treats target as a ScheduledFuture. cancel(false) lets an
        // already running task finish.
        switch (this.kind) {
            case 21:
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
    public boolean a(View view) {
        // Target must be a Class[]. An empty array matches no view.
        for (Class cls : (Class[]) this.target) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object apply_2(Object obj) {
        c2.m_2 loader = (c2.m_2) this.target;
        Bitmap bitmap = (Bitmap) obj;
        // The bitmap is scaled only when a side exceeds loader.q. The smaller factor keeps the
        // aspect ratio: 2000x1000 with q=500 gives scale 0.25, so 500x250. The int casts truncate.
        if (bitmap.getWidth() > loader.q || bitmap.getHeight() > loader.q) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float maxSize = loader.q;
            float scale = Math.min(maxSize / width, maxSize / height);
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
        }
        // On API 31 and later, asShared returns a shared-memory copy that can be passed between
        // processes. Older versions get the bitmap as is.
        return Build.VERSION.SDK_INT >= 31 ? bitmap.asShared() : bitmap;
    }

    @Override
    public void b(G1_2 node, x0_2 context) {
        ((q0.h_2) this.target).accept(node);
    }

    @Override
    public void c(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 17 and 18, and 25 and the default, run the same code.
        switch (kind) {
            case 15:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((O.c_2) target, obj);
                return;
            case 16:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((O.d_2) target, obj);
                return;
            case 17:
                ((SessionToken) target).a(obj);
                return;
            case 18:
                ((SessionToken) target).a(obj);
                return;
            case 19:
                ((T.a_2) target).a(obj);
                return;
            case 25: {
                d2.p_2 forwarder = (d2.p_2) target;
                Y4.e_2 companion = MainActivity.textPattern;
                forwarder.a(obj);
                return;
            }
            default: {
                d2.p_2 forwarder = (d2.p_2) target;
                Y4.e_2 companion = MainActivity.textPattern;
                forwarder.a(obj);
                return;
            }
        }
    }

    @Override
    public u3.x0_2 e(int rendererIndex, h0_2 group, int[] support) {
        N0.k_2 parameters = (N0.k_2) this.target;
        u3.J_2 builder = u3.M_2.p();
        // support is read in step with the group, so it needs at least group.a entries.
        for (int i = 0; i < group.a; i++) {
            builder.c(new N0.h_2(rendererIndex, group, i, parameters, support[i]));
        }
        return builder.f();
    }

    @Override
    public long g(long timeUs) {
        S0.u_2 metadata = (S0.u_2) this.target;
        // The time is scaled by metadata.e per second and clamped to [0, j - 1]. With e=44100 and
        // timeUs=500000 this gives 22050.
        return q0.G_2.k((timeUs * ((long) metadata.e)) / 1000000, 0L, ((long) metadata.j) - 1);
    }

    @Override
    public Object h(o3.h_2 task) {
        W_2 messaging = (W_2) this.target;
        // Only a failure whose message contains "FID_ALREADY_USED:" is retried. It deletes the
        // cached file first, then returns the new task unchecked. Successes and other failures
        // pass through unchanged.
        if (!task.f()) {
            Throwable error = task.c();
            if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((R3.c_2) messaging.r).c.q().delete();
                task = messaging.o();
            }
        }
        return task;
    }

    @Override
    public Object i(G0_2 node, x0_2 context, int index) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 6:
                return node.l(context, (u3.M_2) target);
            default: {
                v1_2 listener = (v1_2) target;
                z3.w_2 unit = z3.w_2.q;
                // Nodes whose j() is true are skipped. Every path returns z3.w_2.q.
                if (!node.j()) {
                    listener.b(node.t, context);
                    z1_2.A2(node, context, index, new N1_2(0));
                }
                return z3.w_2.q;
            }
        }
    }

    @Override
    public void k(f0_2 controller) {
        switch (this.kind) {
            case 2: {
                C1.n_2 result = (C1.n_2) this.target;
                O1_2 current = controller.e;
                C1.y_2 instance = controller.a;
                // A second connection result is refused and l0() is called, because D is set only
                // once below.
                if (controller.D != null) {
                    q0.a_2.d("MCImplBase",
                            "Cannot be notified about the connection result many times. Probably a bug or malicious app.");
                    instance.l0();
                } else {
                    C1.u_2 session = result.c;
                    u3.M_2 commandButtons = result.n;
                    Bundle sessionExtras = result.i;
                    controller.D = session;
                    controller.q = result.d;
                    controller.v = result.e;
                    // The assignment order matters. w and x must be set before c() derives y. t is
                    // built from s, and u is built from t.
                    n0.T_2 commands = controller.y = f0_2.c(controller.w = result.f, controller.x = result.g);
                    u3.M_2 layout = controller.r = result.k;
                    controller.u = f0_2.t(controller.t = f0_2.u(controller.s = result.l, layout, controller.v, commands, sessionExtras), controller.r, sessionExtras, controller.v, controller.y);
                    R0_2 buttonsById = new R0_2(4);
                    for (int i = 0; i < commandButtons.size(); i++) {
                        C1.e_2 button = (C1.e_2) commandButtons.get(i);
                        J1_2 sessionCommand = button.a;
                        // Only buttons whose session command has a == 0 are indexed, keyed by b.
                        if (sessionCommand != null && sessionCommand.a == 0) {
                            buttonsById.w(sessionCommand.b, button);
                        }
                    }
                    buttonsById.f(true);
                    controller.p = result.j;
                    MediaSession.Token token = result.m;
                    // Falls back to the current token. No MediaController is created when neither
                    // exists.
                    if (token == null) {
                        token = current.a.h;
                    }
                    if (token != null) {
                        controller.E = new MediaController(controller.d, token);
                    }
                    try {
                        result.c.asBinder().linkToDeath(controller.g, 0);
                    } catch (RemoteException e) {
                        instance.l0();
                        return;
                    }
                    P1_2 info = current.a;
                    controller.n = new O1_2(info.a, result.a, result.b, info.d, result.c, result.h, token);
                    controller.I = sessionExtras;
                    // This must run on the instance's looper thread and only once, because g flips
                    // to true just below.
                    o0_2.w(Looper.myLooper() == instance.e.getLooper());
                    o0_2.w(!instance.g);
                    instance.g = true;
                    C1.A_2 host = instance.h;
                    // y is set before the pending x is delivered.
                    host.y = true;
                    C1.y_2 pending = host.x;
                    if (pending != null) {
                        host.l(pending);
                    }
                }
                return;
            }
            case 3: {
                M1_2 capabilities = (M1_2) this.target;
                if (controller.m() && controller.k.isEmpty()) {
                    M1_2 currentCapabilities = controller.p.c;
                    // The update applies only when the incoming c is larger and B1_2.e accepts
                    // both sets, so c never decreases here.
                    if (currentCapabilities.c < capabilities.c && B1_2.e(capabilities, currentCapabilities)) {
                        controller.p = controller.p.h(capabilities);
                    }
                }
                return;
            }
            case 4: {
                PendingIntent pendingIntent = (PendingIntent) this.target;
                // Objects.equals tolerates null, so a repeated or equal intent causes no
                // reassignment.
                if (controller.m() && !Objects.equals(controller.q, pendingIntent)) {
                    controller.q = pendingIntent;
                    C1.y_2 instance = controller.a;
                    o0_2.w(Looper.myLooper() == instance.e.getLooper());
                    instance.d.getClass();
                }
                return;
            }
            default: {
                Bundle bundle = (Bundle) this.target;
                if (controller.m()) {
                    // The previous values must be captured before t and u are recomputed.
                    // Otherwise the change check below always compares equal.
                    u3.x0_2 previousCommands = controller.t;
                    u3.x0_2 previousButtons = controller.u;
                    controller.I = bundle;
                    controller.u = f0_2.t(controller.t = f0_2.u(controller.s, controller.r, controller.v, controller.y, bundle), controller.r, controller.I, controller.v, controller.y);
                    boolean commandsEqual = controller.t.equals(previousCommands);
                    controller.u.equals(previousButtons);
                    C1.y_2 instance = controller.a;
                    o0_2.w(Looper.myLooper() == instance.e.getLooper());
                    s0_2 listener = instance.d;
                    listener.getClass();
                    // The listener is told only when t changes.
                    if (!commandsEqual) {
                        listener.e();
                    }
                }
                return;
            }
        }
    }

    @Override // p4.m_2
    public void u(i.j_2 call, d2.w_2 result) {
        StoreBillingHandler storeBillingHandler = (StoreBillingHandler) this.target;
        R4.h_2.e(call, "call");
        String method = (String) call.q;
        if (method != null) {
            // The hashCode switch is confirmed by equals() to rule out collisions. A null or
            // unknown method falls through to result.a().
            switch (method.hashCode()) {
                case -1372948936:
                    if (method.equals("restoreLatestEntitlement")) {
                        storeBillingHandler.runWhenConnected(new BillingPurchaseCallback(result, storeBillingHandler, call, 1));
                        return;
                    }
                    break;
                case -393551129:
                    if (method.equals("openManageSubscriptions")) {
                        String productId = null;
                        Uri.Builder builder = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon();
                        // context must be an Activity here, or the cast throws.
                        Activity activity = (Activity) storeBillingHandler.context;
                        Uri.Builder builderAppendQueryParameter = builder.appendQueryParameter("package", activity.getPackageName());
                        Object arguments = call.r;
                        // Arguments that are not a Map, and a blank productId, add no "sku"
                        // parameter. Only the trimmed, non-empty value is sent.
                        Map map = arguments instanceof Map ? (Map) arguments : null;
                        if (map != null) {
                            Object value = map.get("productId");
                            if (value != null) {
                                String string = value.toString();
                                if (string != null) {
                                    String trimmed = Y4.g.n0(string).toString();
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
                        // Any Throwable from startActivity becomes an error result rather than
                        // propagating.
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", uriBuild));
                            result.b(null);
                            return;
                        } catch (Throwable th) {
                            Log.w("EXAMPLEAPP_PLAY_BILLING", "Unable to open Google Play subscription management", th);
                            result.c("google_play_manage_subscriptions_failed", "Unable to open Google Play subscription management.", null);
                            return;
                        }
                    }
                    break;
                case 280015978:
                    if (method.equals("loadProducts")) {
                        storeBillingHandler.queryProductDetails(StoreBillingHandler.getProductIds(call), new Y4.p_2(result, storeBillingHandler));
                        return;
                    }
                    break;
                case 444517567:
                    if (method.equals("isAvailable")) {
                        storeBillingHandler.runWhenConnected(new SessionToken(result, 5, storeBillingHandler));
                        return;
                    }
                    break;
                case 1743324417:
                    if (method.equals("purchase")) {
                        // Only one purchase may be pending. A second request fails immediately
                        // while pendingResult is set.
                        if (storeBillingHandler.pendingResult != null) {
                            result.c("google_play_purchase_in_flight", "A Google Play purchase is already in progress.", null);
                            return;
                        } else {
                            storeBillingHandler.queryProductDetails(StoreBillingHandler.getProductIds(call), new u0_2(result, storeBillingHandler, call));
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        result.a();
    }

    // Kind 28: hands the product query's answer to the completion BillingCallback was given.
    @Override
    public void onProductDetailsResponse(c2.d_2 billingResult, java.util.List productDetails) {
        ((kotlin.jvm.functions.Function2) this.target).invoke(billingResult, productDetails);
    }

    /**
     * kind must match the cast each method applies to target, or that method throws
     * ClassCastException.
     */
    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The second argument is ignored. This always builds kind 12.
     */
    public DispatchingCallback(G1.X_2 owner, G1.W_2 unused) {
        this.kind = 12;
        this.target = owner;
    }
}
