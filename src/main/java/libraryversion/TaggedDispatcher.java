package libraryversion;

import activityresult.ActivityResult;
import activityresult.ResultCallback;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;


import apioptions.RequestMetadata;
import apioptions.RequestParams;

import app.bridge.BoundsAccumulator;
import app.bridge.LruMap;
import app.bridge.TaggedCallback;
import app.bridge.TypedDelegate;

import app.playback2.DebugFormat;

import autofill.AutofillSpec;

import callbacks.ResultListener;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import channels.EventChannelBinding;

import codecs.StandardCodec;

import com.elmelix.app.MainActivity;

import common.EditingState;
import common.HeaderBuilder;
import common.InputConfiguration;

import completion.Completer;
import completion.CompleterResolver;

import credentials.CredentialCallback;
import credentials.CredentialClient;
import credentials.CredentialService;
import credentials.CredentialServiceProxy;

import deferred.DeferredOperation;

import events.EventQueue;
import dispatch.TaggedRunnable;

import entries.EntryModel;

import fragments.DialogHost;
import fragments.FragmentNode;
import fragments.FragmentRegistry;
import fragments.LaunchRecord;

import imaging.BitmapListener;
import imaging.BitmapTarget;

import io.flutter.embedding.engine.renderer.j_2;

import ipc.BaseProxy;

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
import messaging.MessageBus;

import org.json.JSONArray;
import org.json.JSONObject;

import parcels.ParcelHelper;

import recycler.BoundsCallback;
import recycler.ItemAnimator;
import recycler.ItemHolder;
import recycler.ItemLayoutParams;
import recycler.LayoutController;

import remote.RemoteOperation;

import requests.ParcelRequest;

import services.ServiceClient;
import services.ServiceProxy;

import shared.IntPair;

import streaming.HeaderNames;

import tasks.TaskSource;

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
    public static volatile TaggedDispatcher firstInstance;
    // Selects which of the merged behaviours this instance performs.
    public int kind;

    public final Object target;

    /**
     * Kinds 25, 14, 7 and 1 each get their own empty container. Every other kind gets a HashSet,
     * which LibraryVersionSet relies on.
     */
    public TaggedDispatcher(int i)
    {
        super();
        kind = i;
        switch (i) {
        case 25:
            // Scope stack read by currentScope, expectScope and checkStackEmpty. 16 is only the
            // initial capacity.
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
     * The caller must pass an object of the type that this kind's methods cast target to.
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
        int i = 5;
        kind = i;
        // Null is rejected before it is stored, so a kind-5 target is never null.
        Objects.requireNonNull(notification);
        target = notification;
    }

    /**
     * Builds headers on a kind-7 HeaderBuilder. The user agent must be non-null because addHeader
     * trims it. The session header is added only when s1 is non-null, and i = 3 adds CSeq "3".
     */
    public TaggedDispatcher(String s, String s1, int i)
    {
        this(7);
        addHeader("User-Agent", s);
        addHeader("CSeq", String.valueOf(i));
        if (s1 != null)
        {
            addHeader("Session", s1);
        }
    }

    /**
     * Kind 17 holds one EntryModel per JSON object. A null array gives an empty list, and elements
     * that are not objects are skipped, so [{..}, 5, {..}] yields two entries.
     */
    public TaggedDispatcher(JSONArray jsonarray)
    {
        super();
        int i = 17;
        kind = i;
        ArrayList arraylist = new ArrayList();
        if (jsonarray != null)
        {
            for (i = 0; i < jsonarray.length(); i++)
            {
                JSONObject jsonobject = jsonarray.optJSONObject(i);
                if (jsonobject == null)
                {
                    continue;
                }
                arraylist.add(new EntryModel(jsonobject));
            }
        }
        target = arraylist;
    }

    public static TaggedDispatcher createEventChannel(MessageBus messenger, String instanceName)
    {
        EventQueue eventQueue = new EventQueue(1);
        TaggedCallback callback = new TaggedCallback(2, eventQueue);
        // An empty instance name uses the bare channel name. Otherwise a dot and the name are
        // appended, so "abc" gives "...videoEvents.abc".
        String channelName = instanceName.length() > 0
                ? "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.".concat(instanceName)
                : "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";
        TypedDelegate delegate = new TypedDelegate(1, callback);
        new EventChannelBinding(messenger, channelName, StandardCodec.INSTANCE, 8).setHandler(delegate);
        // The returned kind-3 instance targets the same queue the channel handler was built on.
        return new TaggedDispatcher(3, eventQueue);
    }

    // Only a string scope (-1 or -2) other than the expected one is rejected.
    public void expectScope(long l) throws IOException {
        long l1 = currentScope();
        if (l1 == l) {
            return;
        }
        if (l1 != -1L) {
            if (l1 != -2L) {
                return;
            }
            l1 = -2L;
        }
        // Reached only when the top scope is -1 or -2 and differs from the expected one.
        throw new IOException(DebugFormat.describe(l, "expected non-string scope or scope ", " but found ").append(l1).toString());
    }

    /**
     * Peeks without popping. An empty stack reports scope 0, and every element must be a Long.
     */
    public long currentScope() {
        ArrayDeque arraydeque = (ArrayDeque) target;
        if (arraydeque.isEmpty())
        {
            return 0L;
        } else
        {
            return ((Long)arraydeque.peek()).longValue();
        }
    }

    /**
     * Splits each line at its first colon and drops one optional whitespace after it. Limit 2
     * keeps later colons in the value, so "Range: a:b" gives "Range" and "a:b". Lines without a
     * colon are ignored.
     */
    public void parseHeaderList(List list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            String as[] = ((String)list.get(i)).split(":\\s?", 2);
            if (as.length == 2)
            {
                addHeader(as[0], as[1]);
            }
        }

    }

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

    @Override
    public void attachRenderer(j_2 renderer)
    {
        ((PlayerHolder)target).renderer = renderer;
    }

/**
 * Throws while any scope is still open, reporting the stack size and the top scope.
 */
public void checkStackEmpty() throws IOException {
    ArrayDeque<?> ad = (ArrayDeque<?>)target;
    if (!ad.isEmpty()) {
        throw new IOException((new StringBuilder(47 + String.valueOf(ad.size()).length())).append("data item not completed, stackSize: ").append(ad.size()).append(" scope: ").append(currentScope()).toString());
    }
}

    @Override
    public void dispatchMenuChange(MenuModel menu, boolean flag)
    {
        // A submenu change first closes its parent's root menu, then is forwarded to the callback
        // if one is set.
        if (menu instanceof SubMenuModel)
        {
            ((SubMenuModel)menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionMenuHelper)target).callback;
        if (callback != null)
        {
            callback.dispatchMenuChange(menu, flag);
        }
    }

    @Override
    public void dispatch(Object obj)
    {
        ((EventHandler)target).success(obj);
    }

    /**
     * Same steps as onSessionStarted; only the log text and the event name differ.
     */
    @Override
    public void onSessionResumed(Session session, boolean flag)
    {
        CastSession castSession = (CastSession)session;
        MainActivity mainactivity = (MainActivity)target;
        StringBuilder stringbuilder = new StringBuilder("session resumed suspended=").append(flag).append(" pending=");
        boolean flag1;
        if (mainactivity.pendingCastItem != null)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        Log.d("TV_CAST_ANDROID", stringbuilder.append(flag1).toString());
        mainactivity.attachDirectControlChannel(castSession);
        mainactivity.attachRemoteClient(castSession);
        mainactivity.publishStateOnUi();
        mainactivity.resumeCastSession(castSession, "sessionResumed", false);
    }

    @Override
    public void postMenuChange(MenuModel menu, MenuEntry entry)
    {
        CascadingPopup popup = (CascadingPopup)target;
        Handler handler = popup.handler;
        // A null token clears every pending callback, including those posted for other menus.
        handler.removeCallbacksAndMessages(null);
        ArrayList arraylist = popup.popups;
        int j = arraylist.size();
        int i = 0;
        while (true)
        {
            if (i >= j)
            {
                i = -1;
                break;
            }
            if (menu == ((PopupInfo)arraylist.get(i)).menu)
            {
                break;
            }
            i++;
        }
        // A menu not among popups posts nothing, though pending callbacks were already cleared.
        if (i == -1)
        {
            return;
        }
        PopupInfo next;
        // The popup after this menu's, or null when this menu's popup is the last.
        if (i + 1 < arraylist.size())
        {
            next = (PopupInfo)arraylist.get(i + 1);
        } else
        {
            next = null;
        }
        Runnable runnable = new TaggedRunnable(this, next, entry, menu, 2);
        long time = SystemClock.uptimeMillis() + 200L;
        // Posted 200 ms ahead with menu as the token, so onMenuItemSelected can cancel it by that
        // menu.
        handler.postAtTime(runnable, menu, time);
    }

    @Override
    public void reportError(Object obj, String s)
    {
        ((EventHandler)target).error("sqlite_error", s, obj);
    }

    @Override
    public void onSessionStarted(Session session, String s)
    {
        CastSession castSession = (CastSession)session;
        MainActivity mainactivity = (MainActivity)target;
        StringBuilder stringbuilder = new StringBuilder("session started id=");
        stringbuilder.append(s);
        stringbuilder.append(" pending=");
        boolean flag;
        if (mainactivity.pendingCastItem != null)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        stringbuilder.append(flag);
        Log.d("TV_CAST_ANDROID", stringbuilder.toString());
        mainactivity.attachDirectControlChannel(castSession);
        mainactivity.attachRemoteClient(castSession);
        mainactivity.publishStateOnUi();
        mainactivity.resumeCastSession(castSession, "sessionStarted", false);
    }

    @Override
    public void onSessionSuspended(Session session, int i)
    {
        Log.w("TV_CAST_ANDROID", (new StringBuilder("session suspended reason=")).append(i).toString());
        ((MainActivity)target).publishStateOnUi();
    }

    @Override
    public void onResult(Object obj)
    {
        switch (kind) {
            default: {
                ActivityResult result = (ActivityResult)obj;
                FragmentRegistry registry = (FragmentRegistry)target;
                // Results are matched to launches first-in first-out. A missing record or an
                // unknown fragment is only logged.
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
                        fragment.deliverResult(requestCode, result.resultCode, result.data);
                    }
                }
                break;
            }
        }
        return;
    }

    @Override
    public int getRemainingSpace()
    {
        LayoutController controller = (LayoutController)target;
        // Width minus right padding, the right edge of the content area.
        return controller.width - controller.paddingRight();
    }

    /**
     * Clears the renderer set by attachRenderer.
     */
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
        return view.getLeft() - layoutParams.decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public void onSessionResumeFailed(Session session, int i)
    {
        Log.w("TV_CAST_ANDROID", (new StringBuilder("session resumeFailed error=")).append(i).toString());
        ((MainActivity)target).publishStateOnUi();
    }

    @Override
    public void onSessionResuming(Session session, String s)
    {
        Log.d("TV_CAST_ANDROID", "session resuming id=".concat(s));
    }

    @Override
    public void onSessionEnded(Session session, int i)
    {
        Log.d("TV_CAST_ANDROID", (new StringBuilder("session ended error=")).append(i).toString());
        MainActivity mainactivity = (MainActivity)target;
        // Unlike onSessionStartFailed, this also unregisters, detaches and clears activeCastItem.
        // Both bump receiverJoinGeneration.
        mainactivity.receiverJoinGeneration = 1L + mainactivity.receiverJoinGeneration;
        mainactivity.detachRemoteClient();
        mainactivity.detachDirectControlChannel();
        mainactivity.pendingCastItem = null;
        mainactivity.activeCastItem = null;
        mainactivity.probeExistingReceiver = false;
        mainactivity.publishStateOnUi();
    }

    @Override
    public void onSessionStarting(Session session)
    {
        Log.d("TV_CAST_ANDROID", "session starting");
        ((MainActivity)target).publishStateOnUi();
    }

    @Override
    public void notifyReady()
    {
    }

    @Override
    public boolean onMenuOpened(MenuModel menu)
    {
        ActionMenuHelper helper = (ActionMenuHelper)target;
        // The helper's own menu returns false without reaching the callback. Any other menu must
        // be a SubMenuModel with a non-null item.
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

    @Override
    public Object resolve(Completer completer)
    {
        return ((DeferredOperation)target).attachCompleter(completer);
    }

    @Override
    public void onMenuItemSelected(MenuModel menu, MenuItem menuitem)
    {
        ((CascadingPopup)target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onSessionStartFailed(Session session, int i)
    {
        Log.w("TV_CAST_ANDROID", (new StringBuilder("session startFailed error=")).append(i).toString());
        MainActivity mainactivity = (MainActivity)target;
        mainactivity.receiverJoinGeneration = 1L + mainactivity.receiverJoinGeneration;
        mainactivity.pendingCastItem = null;
        mainactivity.probeExistingReceiver = false;
        mainactivity.publishStateOnUi();
    }

    @Override
    public View getChildView(int i)
    {
        return ((LayoutController)target).childAt(i);
    }

    /**
     * The name is trimmed before it is canonicalised, and the value is trimmed; both must be
     * non-null. target must be the kind-7 HeaderBuilder.
     */
    public void addHeader(String s, String s1)
    {
        ((HeaderBuilder)target).put(HeaderNames.canonical(s.trim()), s1.trim());
    }

    @Override
    public int getItemCount()
    {
        return ((LayoutController)target).paddingLeft();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
