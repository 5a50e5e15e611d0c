/*
 * Routes callbacks from many subsystems through one class: Cast session events, menu and
 * cascading-popup events, view edge and padding bounds, video surface renderer changes, Flutter
 * event and error reporting, fragment activity results, request headers and a scope stack. The
 * target field holds the state each role reads or changes. The int constructor picks a new target
 * by kind, another constructor adopts a given object, and others wrap a Notification or parse a
 * JSON array into EntryModel objects.
 */
package libraryversion;

import activityresult.ActivityResult;
import activityresult.ResultCallback;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import app.bridge.LruMap;
import app.bridge.TaggedCallback;
import app.bridge.TypedDelegate;

import app.playback2.DebugFormat;

import callbacks.ResultListener;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import io.flutter.plugin.common.EventChannel;

import codecs.StandardCodec;

import com.elmelix.app.MainActivity;

import common.HeaderBuilder;

import completion.Completer;
import completion.CompleterResolver;

import deferred.DeferredOperation;

import events.EventQueue;
import dispatch.TaggedRunnable;

import entries.EntryModel;

import fragments.FragmentNode;
import fragments.FragmentRegistry;
import fragments.LaunchRecord;

import imaging.BitmapListener;
import imaging.BitmapTarget;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.PopupInfo;
import menu.SubMenuModel;

import menuwidget.ActionMenuHelper;
import menuwidget.HoverListener;
import menuwidget.PopupListener;

import messaging.EventHandler;
import io.flutter.plugin.common.BinaryMessenger;

import org.json.JSONArray;
import org.json.JSONObject;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.LayoutController;

import remote.RemoteOperation;

import streaming.HeaderNames;

import videoplayer.PlayerHolder;
import videoplayer.SurfaceListener;

import com.google.android.gms.cast.framework.CastSession;

/**
 * One class serving many unrelated roles. Each method casts target to the type it needs, so an
 * instance must only get calls that match the kind and target it was built with; other calls throw
 * ClassCastException. kind is read only in onResult.
 */
public final class TaggedDispatcher implements BitmapListener, BoundsCallback, ResultListener, CompleterResolver,
        ResultCallback, RemoteOperation, SessionManagerListener, SurfaceListener, PopupListener, HoverListener, c4.c_2,
        MenuCallback
{
    /**
     * Volatile, so a write on one thread becomes visible to readers on other threads without
     * locking.
     */
    public static volatile TaggedDispatcher firstInstance;
    // Selects which of the merged behaviours this instance performs.
    public int kind;

    /**
     * Final, so the role fixed at construction never changes. kind is not final and can be
     * reassigned.
     */
    public final Object target;

    /**
     * Kind 25 makes the ArrayDeque scope stack read by currentScope, expectScope and
     * checkStackEmpty. Kind 7 makes the HeaderBuilder that addHeader fills. Kinds 14 and 1 get an
     * AtomicInteger and an LruMap. Any other kind gets the HashSet that LibraryVersionSet reads.
     */
    public TaggedDispatcher(int i)
    {
        super();
        kind = i;
        switch (i) {
        case 25:
            target = new ArrayDeque(16);
            break;
        case 14:
            target = new AtomicInteger(0);
            break;
        case 7:
            target = new HeaderBuilder(8);
            break;
        case 1:
            target = new LruMap(5, 1.0f, false);
            break;
        default:
            target = new HashSet();
        }
    }

    /**
     * Adopts obj as target with no null check. createEventChannel uses this with kind 3 and an
     * EventQueue.
     */
    public TaggedDispatcher(int i, Object obj)
    {
        super();
        kind = i;
        target = obj;
    }

    public TaggedDispatcher(Notification notification)
    {
        super();
        kind = 5;
        // A null notification throws NullPointerException here, before target is assigned.
        Objects.requireNonNull(notification);
        target = notification;
    }

    /**
     * Builds headers on a kind-7 HeaderBuilder. The user agent must be non-null because addHeader
     * trims it. The session header is added only when sessionId is non-null, and cseq = 3 adds CSeq "3".
     */
    public TaggedDispatcher(String userAgent, String sessionId, int cseq)
    {
        this(7);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if (sessionId != null)
        {
            addHeader("Session", sessionId);
        }
    }

    public TaggedDispatcher(JSONArray array)
    {
        super();
        kind = 17;
        ArrayList entries = new ArrayList();
        if (array != null)
        {
            // A null array leaves an empty list. Items that are not JSON objects come back null
            // from optJSONObject and are skipped, so [{...}, 5, {...}] yields two EntryModels.
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject item = array.optJSONObject(i);
                if (item == null)
                {
                    continue;
                }
                entries.add(new EntryModel(item));
            }
        }
        target = entries;
    }

    /**
     * The EventQueue is shared: the channel's stream handler wraps it through TaggedCallback and
     * TypedDelegate, and the returned kind-3 dispatcher targets the same queue.
     */
    public static TaggedDispatcher createEventChannel(BinaryMessenger messenger, String instanceName)
    {
        EventQueue eventQueue = new EventQueue(1);
        TaggedCallback callback = new TaggedCallback(2, eventQueue);
        // An empty instanceName gives the bare channel name. "abc" appends ".abc". A null
        // instanceName throws NullPointerException at length().
        String channelName = instanceName.length() > 0
                ? "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.".concat(instanceName)
                : "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";
        TypedDelegate delegate = new TypedDelegate(1, callback);
        new EventChannel(messenger, channelName, StandardCodec.INSTANCE).setStreamHandler(delegate);
        return new TaggedDispatcher(3, eventQueue);
    }

    // Only a string scope (-1 or -2) other than the expected one is rejected.
    public void expectScope(long expected) throws IOException {
        // With expected 4, a found value of 4 or 9 returns, while -1 or -2 throws. An empty stack
        // reports 0, which passes for any expected value.
        long found = currentScope();
        if (found == expected) {
            return;
        }
        if (found != -1L) {
            if (found != -2L) {
                return;
            }
            found = -2L;
        }
        throw new IOException(DebugFormat.describe(expected, "expected non-string scope or scope ", " but found ").append(found).toString());
    }

    /**
     * Works only on the kind-25 ArrayDeque. peek reads the head, the element a push adds last. An
     * empty stack gives 0, and a non-Long head throws ClassCastException.
     */
    public long currentScope() {
        ArrayDeque stack = (ArrayDeque) target;
        if (stack.isEmpty())
        {
            return 0L;
        } else
        {
            return ((Long)stack.peek()).longValue();
        }
    }

    public void parseHeaderList(List lines)
    {
        for (int i = 0; i < lines.size(); i++)
        {
            // Splits at the first colon plus at most one whitespace character. The limit of 2
            // keeps later colons, so "Host: a:80" gives "Host" and "a:80". Lines with no colon are
            // dropped.
            String as[] = ((String)lines.get(i)).split(":\\s?", 2);
            if (as.length == 2)
            {
                addHeader(as[0], as[1]);
            }
        }

    }

    /**
     * Adds the decoration inset and margin outside the view: right 100, inset 4 and margin 8 give
     * 112.
     */
    @Override
    public int rightEdge(View view)
    {
        ItemLayoutParams layoutParams = (ItemLayoutParams)view.getLayoutParams();
        return view.getRight() + layoutParams.decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public void showBitmap(Bitmap bitmap)
    {
        ((BitmapTarget)target).deliver(bitmap, 3);
    }

    /**
     * Stores the renderer on the player holder. hideSurface clears the same field back to null.
     */
    @Override
    public void attachRenderer(FlutterRenderer renderer)
    {
        ((PlayerHolder)target).renderer = renderer;
    }

/**
 * Throws while any scope is still open. A stack holding only 5L gives "data item not completed,
 * stackSize: 1 scope: 5". The 47-plus-digits figure only sizes the builder.
 */
public void checkStackEmpty() throws IOException {
    ArrayDeque<?> stack = (ArrayDeque<?>)target;
    if (!stack.isEmpty()) {
        throw new IOException((new StringBuilder(47 + String.valueOf(stack.size()).length())).append("data item not completed, stackSize: ").append(stack.size()).append(" scope: ").append(currentScope()).toString());
    }
}

    @Override
    public void dispatchMenuChange(MenuModel menu, boolean allMenusAreClosing)
    {
        // A change in a submenu first closes the whole menu tree through its parent's root,
        // without reaching the outer callback from there. The change is then forwarded only when a
        // callback is set.
        if (menu instanceof SubMenuModel)
        {
            ((SubMenuModel)menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionMenuHelper)target).callback;
        if (callback != null)
        {
            callback.dispatchMenuChange(menu, allMenusAreClosing);
        }
    }

    @Override
    public void dispatch(Object value)
    {
        ((EventHandler)target).success(value);
    }

    /**
     * Follows the same sequence as onSessionStarted. Only the log text and the reason string
     * passed to resumeCastSession differ.
     */
    @Override
    public void onSessionResumed(Session session, boolean wasSuspended)
    {
        CastSession castSession = (CastSession)session;
        MainActivity activity = (MainActivity)target;
        StringBuilder message = new StringBuilder("session resumed suspended=").append(wasSuspended).append(" pending=");
        boolean hasPending;
        if (activity.pendingCastItem != null)
        {
            hasPending = true;
        } else
        {
            hasPending = false;
        }
        // The log shows only whether pendingCastItem is non-null, never the item itself.
        Log.d("TV_CAST_ANDROID", message.append(hasPending).toString());
        activity.attachDirectControlChannel(castSession);
        activity.attachRemoteClient(castSession);
        activity.publishStateOnUi();
        activity.resumeCastSession(castSession, "sessionResumed", false);
    }

    @Override
    public void postMenuChange(MenuModel menu, MenuEntry entry)
    {
        CascadingPopup popup = (CascadingPopup)target;
        Handler handler = popup.handler;
        // A null token removes every pending callback and message on the handler, so only the
        // runnable posted below stays queued.
        handler.removeCallbacksAndMessages(null);
        ArrayList popups = popup.popups;
        int count = popups.size();
        int index = 0;
        // A linear search for the popup owning menu. A miss sets index to -1, and nothing is
        // posted.
        while (true)
        {
            if (index >= count)
            {
                index = -1;
                break;
            }
            if (menu == ((PopupInfo)popups.get(index)).menu)
            {
                break;
            }
            index++;
        }
        if (index == -1)
        {
            return;
        }
        PopupInfo next;
        // For popups [A, B], menu A gives next B, and menu B, the last one, gives null.
        if (index + 1 < popups.size())
        {
            next = (PopupInfo)popups.get(index + 1);
        } else
        {
            next = null;
        }
        Runnable runnable = new TaggedRunnable(this, next, entry, menu, 2);
        long time = SystemClock.uptimeMillis() + 200L;
        // Posted 200 ms ahead with menu as its token, so onMenuItemSelected for that menu can
        // cancel it before it runs.
        handler.postAtTime(runnable, menu, time);
    }

    /**
     * Reorders the arguments for error(code, message, details) and always uses the code
     * "sqlite_error".
     */
    @Override
    public void reportError(Object details, String message)
    {
        ((EventHandler)target).error("sqlite_error", message, details);
    }

    @Override
    public void onSessionStarted(Session session, String sessionId)
    {
        CastSession castSession = (CastSession)session;
        MainActivity activity = (MainActivity)target;
        StringBuilder message = new StringBuilder("session started id=");
        message.append(sessionId);
        message.append(" pending=");
        boolean hasPending;
        if (activity.pendingCastItem != null)
        {
            hasPending = true;
        } else
        {
            hasPending = false;
        }
        message.append(hasPending);
        Log.d("TV_CAST_ANDROID", message.toString());
        activity.attachDirectControlChannel(castSession);
        activity.attachRemoteClient(castSession);
        activity.publishStateOnUi();
        activity.resumeCastSession(castSession, "sessionStarted", false);
    }

    @Override
    public void onSessionSuspended(Session session, int reason)
    {
        // Suspension only logs and republishes state. The remote client and control channel stay
        // attached.
        Log.w("TV_CAST_ANDROID", (new StringBuilder("session suspended reason=")).append(reason).toString());
        ((MainActivity)target).publishStateOnUi();
    }

    @Override
    public void onResult(Object value)
    {
        // kind is read here, but every value takes the default branch.
        switch (kind) {
            default: {
                ActivityResult result = (ActivityResult)value;
                FragmentRegistry registry = (FragmentRegistry)target;
                // pollFirst removes the oldest pending launch, so results are matched to launches
                // in first-in, first-out order. An empty queue gives null and only a warning.
                LaunchRecord record = (LaunchRecord)registry.pendingLaunches.pollFirst();
                if (record == null)
                {
                    Log.w("FragmentManager", "No IntentSenders were started for " + this);
                } else
                {
                    String who = record.who;
                    int requestCode = record.requestCode;
                    FragmentNode fragment = registry.store.findByWho(who);
                    if (fragment == null)
                    {
                        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
                    } else
                    {
                        // Delivers the request code saved at launch together with the code and
                        // data from this result.
                        fragment.deliverResult(requestCode, result.resultCode, result.data);
                    }
                }
                break;
            }
        }
        return;
    }

    /**
     * Gives the right-hand limit inside padding: width 1080 with paddingRight 16 gives 1064.
     */
    @Override
    public int getRemainingSpace()
    {
        LayoutController controller = (LayoutController)target;
        return controller.width - controller.paddingRight();
    }

    @Override
    public void hideSurface()
    {
        ((PlayerHolder)target).renderer = null;
    }

    @Override
    public void onSessionEnding(Session session)
    {
        Log.d("TV_CAST_ANDROID", "session ending");
        ((MainActivity)target).publishStateOnUi();
    }

    @Override
    public int leftEdge(View view)
    {
        ItemLayoutParams layoutParams = (ItemLayoutParams)view.getLayoutParams();
        // Subtracts the inset and margin, mirroring rightEdge: left 20, inset 4 and margin 8 give
        // 8.
        return view.getLeft() - layoutParams.decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public void onSessionResumeFailed(Session session, int error)
    {
        Log.w("TV_CAST_ANDROID", (new StringBuilder("session resumeFailed error=")).append(error).toString());
        ((MainActivity)target).publishStateOnUi();
    }

    /**
     * A null sessionId makes concat throw NullPointerException.
     */
    @Override
    public void onSessionResuming(Session session, String sessionId)
    {
        Log.d("TV_CAST_ANDROID", "session resuming id=".concat(sessionId));
    }

    @Override
    public void onSessionEnded(Session session, int error)
    {
        Log.d("TV_CAST_ANDROID", (new StringBuilder("session ended error=")).append(error).toString());
        MainActivity activity = (MainActivity)target;
        // Unlike onSessionStartFailed, this also unregisters, detaches and clears activeCastItem.
        // Both bump receiverJoinGeneration.
        activity.receiverJoinGeneration = 1L + activity.receiverJoinGeneration;
        activity.detachRemoteClient();
        activity.detachDirectControlChannel();
        activity.pendingCastItem = null;
        activity.activeCastItem = null;
        activity.probeExistingReceiver = false;
        activity.publishStateOnUi();
    }

    @Override
    public void onSessionStarting(Session session)
    {
        // Starting only logs and republishes state. The attachments happen once onSessionStarted
        // runs.
        Log.d("TV_CAST_ANDROID", "session starting");
        ((MainActivity)target).publishStateOnUi();
    }

    @Override
    public void notifyReady()
    {
    }

    /**
     * The root menu returns false without consulting the callback. Any other menu must be a
     * SubMenuModel with a non-null item, or a ClassCastException or NullPointerException is
     * thrown.
     */
    @Override
    public boolean onMenuOpened(MenuModel menu)
    {
        ActionMenuHelper helper = (ActionMenuHelper)target;
        if (menu == helper.menu)
        {
            return false;
        }
        Objects.requireNonNull(((SubMenuModel)menu).item);
        MenuCallback callback = helper.callback;
        if (callback != null)
        {
            return callback.onMenuOpened(menu);
        } else
        {
            return false;
        }
    }

    /**
     * Returns whatever attachCompleter returns for the given completer.
     */
    @Override
    public Object resolve(Completer completer)
    {
        return ((DeferredOperation)target).attachCompleter(completer);
    }

    /**
     * Cancels only work posted with this menu as its token, which is the delayed runnable from
     * postMenuChange.
     */
    @Override
    public void onMenuItemSelected(MenuModel menu, MenuItem menuitem)
    {
        ((CascadingPopup)target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onSessionStartFailed(Session session, int error)
    {
        Log.w("TV_CAST_ANDROID", (new StringBuilder("session startFailed error=")).append(error).toString());
        MainActivity activity = (MainActivity)target;
        // Clears only the pending item and the probe flag. activeCastItem and both attachments
        // stay as they were.
        activity.receiverJoinGeneration = 1L + activity.receiverJoinGeneration;
        activity.pendingCastItem = null;
        activity.probeExistingReceiver = false;
        activity.publishStateOnUi();
    }

    @Override
    public View getChildView(int index)
    {
        return ((LayoutController)target).childAt(index);
    }

    /**
     * A null name or value throws NullPointerException at trim. Both are trimmed before the name
     * is canonicalized and stored.
     */
    public void addHeader(String name, String value)
    {
        ((HeaderBuilder)target).put(HeaderNames.canonical(name.trim()), value.trim());
    }

    /**
     * Returns the controller's left padding. Paired with getRemainingSpace, it gives both
     * horizontal limits, for example 16 and 1064 for width 1080 with 16 padding on each side.
     */
    @Override
    public int getItemCount()
    {
        return ((LayoutController)target).paddingLeft();
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown
     * as is without being declared. The RuntimeException return type lets callers write throw
     * rethrowUnchecked(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
