package com.elmelix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import hostkeystore.AndroidKeyStoreProvider;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as the Android host does (MainActivity under Robolectric, with the host's
 * keystore provider installed) and plays Dart's side of its channels through the engine's
 * messenger.
 */
public final class AppHarness {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final DartExecutor dart;

    private AppHarness(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.dart = activity.getFlutterEngine().getDartExecutor();
    }

    public static AppHarness start() {
        AndroidKeyStoreProvider.install();
        return new AppHarness(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Starts MainActivity behind the signing check, which finishes it in onCreate: the activity is
     * put back as a passed check leaves it, what follows the check runs, and the start goes on.
     */
    public static AppHarness startBehindTheCheck() {
        AndroidKeyStoreProvider.install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(controller.get()).resetIsFinishing();
        controller.get().startVerified();
        return new AppHarness(controller.start().postCreate(null).resume().visible().windowFocusChanged(true));
    }

    /** Sends a method call as Dart would, lets the main looper run, and returns the reply. */
    public DartExecutor.Reply call(String channel, String method, Object arguments) {
        DartExecutor.Reply reply = dart.invokeFromDart(channel, method, arguments);
        idle();
        return reply;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
