/*
 * Packs a kind code and four untyped arguments so one Runnable class can carry many different
 * deferred jobs; run switches on kind and casts the fields to the types that job needs. The jobs
 * include adding a pending entry to a hub under its lock, finishing a controller connection,
 * publishing a session queue once every item has finished, resolving a value and opening a gate,
 * dispatching requests, and Cast and Flutter channel calls. The fields are final, so each instance
 * runs one fixed job. State that several runs share, such as the finished counter or an outcome
 * and latch pair, lives in the objects passed in.
 */
package app.events;

import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.elmelix.app.MainActivity;

import app.billing.DispatchTask;
import app.bridge.ChannelHub;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import N2.ThreadChecks;
import kotlin.collections.MapsKt;
import app.compat.MediaDescription;
import app.compat.MetadataKeys;
import app.compat.QueueItem;
import app.compat.SessionBinding;
import app.dispatch.Dispatcher;
import kotlin.jvm.functions.Function1;
import app.futures.ImageFuture;
import app.futures.ResultFuture;
import app.loading.BitmapLoader;
import app.media.EntryMetadata;
import app.media.MediaEntry;
import app.playback2.LocalProvisioningSession;
import io.flutter.plugin.common.MethodChannel.Result;
import app.playback2.CastChannelHandler;
import io.flutter.plugin.common.MethodChannel;
import app.requests.Options;
import app.requests.Request;
import kotlin.Pair;
import app.player.DispatchRunnable;
import app.util.Acceptor;
import app.util.Gate;
import app.util.Logger;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The field names are generic. What target, key, extras and callback hold, and their types, is
 * fixed by kind, as the casts in run show. A kind paired with the wrong arguments fails with
 * ClassCastException when run executes.
 */
public final  class TaskRunnable implements Runnable{
 public final  int kind;
 public final  Object target;
 public final  Object key;
 public final  Object extras;
 public final  Object callback;

 /**
  * The caller must pass arguments whose types match the case in run for this kind, in target, key,
  * extras, callback order, with kind last.
  */
 public TaskRunnable(Object target,Object key,Object extras,Object callback,int kind){
    this.kind=kind;
     this.target=target;
     this.key=key;
     this.extras=extras;
     this.callback=callback;
 }

@Override
 public final void run(){
switch (kind){
case 0: {
ChannelHub hub = (ChannelHub) target;
AtomicBoolean cancelled = (AtomicBoolean) key;
// Check and add run under hub.lock as one step. When the cancelled flag is already set, the entry
// is dropped and the extras flag is set to true instead.
synchronized (hub.lock) {
  if (!cancelled.get()) {
    hub.add((PendingEntry) callback);
  } else {
    ((AtomicBoolean) extras).set(true);
  }
}
return;
}
case 2:
completeConnection((VideoSize) target, (PlayerHolder) key, (ConnectState) extras, (RecognizerHolder) callback);
return;
case 3:
publishQueue((TimeoutRunnable) target, (AtomicInteger) key, (ArrayList) extras, (ArrayList) callback);
return;
case 4: {
// The resolved value is stored before the gate opens, so a thread released by the gate finds it in
// the reference. If resolve throws, the reference stays unset and the gate is not opened.
ResultLoader loader = (ResultLoader) target;
((AtomicReference) key).set(loader.source.resolve((LayoutContext) extras));
((Gate) callback).open();
return;
}
case 5:
connect((LayoutHost) target, (LayoutContext) key, (ViewRef) extras, (Responder) callback);
return;
case 6:
runOperation((ViewRef) target, (ResultFuture) key, (Acceptor) extras, (ImageFuture) callback);
return;
case 7: {
ViewRef surface = (ViewRef) target;
// The command runs only while the surface is open; on a closed surface this case does nothing.
if (!surface.isClosed()) {
  ((ControllerCommand) key).run(surface.node, (LayoutContext) extras, (List) callback);
}
return;
}
// Dispatches the request with the extras options and the callback list. Case 9 does the same but
// first rejects a null request, and it passes the callback as any Collection.
case 8:
((Dispatcher) key).dispatch((Request) target, (Options) extras, (ArrayList) callback);
return;
case 9:
Objects.requireNonNull(target);
((Dispatcher) key).dispatch((Request) target, (Options) extras, (Collection) callback);
return;
case 10:
castRemoteCommand((MainActivity) target, (Result) key, (Function1) extras, (String) callback);
return;
// Forwards the key map to the Flutter method castConnectLoad. The reply goes to a
// CastChannelHandler built from the activity, the constant 1 and the string held in callback.
case 11:
((MethodChannel) target).invokeMethod("castConnectLoad", (HashMap) key, new CastChannelHandler((MainActivity) extras, 1, (String) callback));
return;
case 12:
sendToLocalProvider((MainActivity) target, (Map) key, (Map) extras, (Result) callback);
return;
// Every kind without a case above ends here, so it must carry the argument types that
// importProvider expects.
default:
importProvider((MainActivity) target, (HashMap) key, (AtomicReference) extras, (CountDownLatch) callback);
return;
}
}


    /**
     * Kind 0 constructor. The entry is stored in callback and the queued flag in extras, which is
     * where case 0 reads them.
     */
    public TaskRunnable( ChannelHub channel, AtomicBoolean cancelled, PendingEntry entry, AtomicBoolean queued) {
        this.kind=0;
        this.target=channel;
        this.key=cancelled;
        this.callback=entry;
        this.extras=queued;
    }

    public TaskRunnable(
        VideoSize videoSize,
        RecognizerHolder holder,
        String surfaceState,
        Bundle errorDetail,
        HashCombiner renderCallback) {
    this.kind=1;
        this.target=videoSize;
        this.key=surfaceState;
        this.extras=errorDetail;
        this.callback=renderCallback;
    }


  /**
   * Uses a zero-timeout get, so the renderer is taken only if the future has already finished. An
   * unfinished, cancelled, failed or interrupted future goes to the failure listener instead. On
   * success the ready listener fires only while the holder is still active, and the state is
   * combined into the renderer either way.
   */
  private static void completeConnection(VideoSize videoSize,PlayerHolder future,ConnectState playerState,RecognizerHolder holder){
    try {
      HashCombiner renderer = (HashCombiner) future.get(0L, TimeUnit.MILLISECONDS);
      if (videoSize.isActive(holder)) {
        playerState.listener.onReady(playerState.session, false);
      }
      renderer.combine(playerState);
    } catch (CancellationException
        | ExecutionException
        | InterruptedException
        | TimeoutException e) {
      videoSize.listener.onFailed(holder);
    }
  }

  /**
   * Called once per finished item. Only the call whose increment reaches entries.size() builds the
   * queue. With 3 items, the third call publishes. entries and artworkFutures pair up by index,
   * and an artworkFutures slot may be null when an item has no artwork.
   */
  private static void publishQueue(TimeoutRunnable timeoutView,AtomicInteger finishedCount,ArrayList entries,ArrayList artworkFutures){
    if (finishedCount.incrementAndGet() == entries.size()) {
      ArrayList<QueueItem> queueItems = new ArrayList<>();
      // The loop is bounded by the size of artworkFutures, and item i is read from both lists, so
      // entries must be at least that long.
      for (int i = 0; i < artworkFutures.size(); i++) {
        ImageFuture artworkFuture = (ImageFuture) artworkFutures.get(i);
        Bitmap bitmap = null;
        // A null slot or a failed load leaves bitmap null. Cancellation and execution failures are
        // only logged, so the item is still queued without artwork.
        if (artworkFuture != null) {
          try {
            bitmap = (Bitmap) BitmapLoader.await(artworkFuture);
          } catch (CancellationException | ExecutionException e) {
            Logger.error("MediaSessionLegacyStub", "Failed to get bitmap", e);
          }
        }
        MediaEntry entry = (MediaEntry) entries.get(i);
        // An empty media id is passed on as null rather than as an empty string.
        String mediaId = entry.mediaId.equals("") ? null : entry.mediaId;
        EntryMetadata metadata = entry.metadata;
        Bundle extras = metadata.extras;
        CharSequence title = metadata.title;
        CharSequence description = metadata.description;
        CharSequence subtitle = metadata.subtitle;
        AbstractCollection<String> actionIds = metadata.actionIds;
        Integer mediaType = metadata.mediaType;
        Integer folderType = metadata.folderType;
        if (extras != null) {
          // Copies the metadata bundle so the keys added below never change the entry's own
          // extras.
          extras = new Bundle(extras);
        }
        // A folder type of -1 counts as absent, the same as null. A Bundle is created only when
        // some key will actually be written.
        boolean hasFolderType = folderType != null && folderType.intValue() != -1;
        boolean hasMediaType = mediaType != null;
        if (hasFolderType || hasMediaType) {
          if (extras == null) {
            extras = new Bundle();
          }
          if (hasFolderType) {
            extras.putLong("android.media.extra.BT_FOLDER_TYPE", MediaConversions.toBtFolderType(folderType));
          }
          if (hasMediaType) {
            extras.putLong("androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT", mediaType.intValue());
          }
        }
        // actionIds is read without a null check, so it must be non-null. When it is non-empty,
        // its ids are copied into a new ArrayList under the custom browser action key.
        if (!actionIds.isEmpty()) {
          if (extras == null) {
            extras = new Bundle();
          }
          extras.putStringArrayList("androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ID_LIST",
              new ArrayList<>(actionIds));
        }
        CharSequence displayTitle = metadata.displayTitle;
        if (displayTitle == null) {
          // take the first three non-empty texts in the preferred key order
          CharSequence[] texts = new CharSequence[3];
          int filled = 0;
          int keyIndex = 0;
          // The loop stops after three hits or when the key order runs out. Keys missing from the
          // switch yield null and are skipped, like empty texts. For example, suppose the order
          // yields an empty title, then artist Ann, then album Blue, and nothing else is
          // non-empty. Then displayTitle becomes Ann, subtitle becomes Blue, and description
          // becomes null, replacing the metadata's own subtitle and description.
          while (filled < 3) {
            String[] order = MetadataKeys.DESCRIPTION_ORDER;
            if (keyIndex >= order.length) {
              break;
            }
            String metadataKey = order[keyIndex];
            keyIndex++;
            CharSequence text;
            switch (metadataKey) {
              case "android.media.metadata.ARTIST":
                text = metadata.artist;
                break;
              case "android.media.metadata.WRITER":
                text = metadata.writer;
                break;
              case "android.media.metadata.DISPLAY_SUBTITLE":
                text = subtitle;
                break;
              case "android.media.metadata.DISPLAY_DESCRIPTION":
                text = description;
                break;
              case "android.media.metadata.COMPOSER":
                text = metadata.composer;
                break;
              case "android.media.metadata.ALBUM":
                text = metadata.album;
                break;
              case "android.media.metadata.TITLE":
                text = title;
                break;
              case "android.media.metadata.ALBUM_ARTIST":
                text = metadata.albumArtist;
                break;
              default:
                text = null;
                break;
            }
            if (!TextUtils.isEmpty(text)) {
              texts[filled] = text;
              filled++;
            }
          }
          displayTitle = texts[0];
          subtitle = texts[1];
          description = texts[2];
        } else {
          // With an explicit display title, the plain title is still kept in extras under the
          // compat title key, because the description itself carries the display title.
          if (extras == null) {
            extras = new Bundle();
          }
          extras.putCharSequence("androidx.media3.mediadescriptioncompat.title", title);
        }
        MediaDescription itemDescription =
            new MediaDescription(
                mediaId,
                displayTitle,
                subtitle,
                description,
                bitmap == null
                    ? null
                    : bitmap,
                metadata.artworkUri,
                extras,
                entry.request.uri);

        // Each queue item's id is its index in the list.
        queueItems.add(
            new QueueItem(
                null, itemDescription, i == -1 ? -1L : i));
      }

      // The holder on the timeout view must be a QueueBridge. The finished list goes to its
      // session in a single setQueue call.
      QueueBridge.setQueue(((QueueBridge) timeoutView.holder).session, queueItems);
    }
  }

  /**
   * Finishes a controller's connection request and answers through responder with either the
   * delivered result or one failure. A failure goes out in each of these cases: the surface is
   * closed, the controller is unknown after registering, the surface closes before delivery,
   * delivery throws RemoteException, or anything else throws. In that last case the throwable is
   * rethrown after the failure is sent.
   */
  private static void connect(LayoutHost host,LayoutContext controllerInfo,ViewRef surface,Responder responder){
    ChannelHub service = host.channel;
    boolean result = false;

    try {
      // The request leaves the pending set first, on every path, even when the surface turns out
      // to be closed.
      host.pending.remove(controllerInfo);

      // closed
      if (!surface.isClosed()) {
        var classDesc = (ControllerStub) controllerInfo.desc;
        var controller = classDesc.callback;
        IBinder controllerBinder = controller.asBinder();
        var handshake = surface.buildHandshake(controllerInfo);
        // A repeated request is only logged; registration still goes ahead.
        if (service.hasPendingRequest(controllerInfo)) {
          Logger.warn(
              "MediaSessionStub",
              "Controller " + controllerInfo + " has sent connection request multiple times");
        }
        service.register(
            controllerBinder, controllerInfo, handshake.clientId, handshake.policy);
        var connectionObj = service.findControllerInfo(controllerInfo);
        // The lookup after register gates the rest: with no record for this controller, nothing is
        // sent and the responder is failed below.
        if (connectionObj == null) {
          Logger.warn(
              "MediaSessionStub", "Ignoring connection request from unknown controller info");
        } else {
          var currentState = surface.node;
          var desiredState = surface.owner;
          var availableFlags = handshake.policy;

          var desiredOwner = host.resolveOwner(desiredState);
          MediaSession.Token token =
              ((SessionBinding) surface.session.binding.delegate)
                  .compatToken
                  .token;

          // Handshake values win. When one is null, the surface's primary or fallback default is
          // used instead.
          var primary = handshake.primary;
          if (primary == null) primary = surface.defaultPrimary;

          var fallback = handshake.fallback;
          if (fallback == null) fallback = surface.defaultFallback;

          var defaults = surface.defaults;
          var clientId = handshake.clientId;

          var availablePolicy = currentState.snapshot();

          // caller extras
          var extrasHolder = surface.infoHolder;
          // The caller extras are copied into a fresh Bundle, so the result does not share the
          // holder's instance.
          var currentExtras = new Bundle(extrasHolder.info.extras);
          var serverExtras = surface.sessionExtras;

          // result
          var connectResult =
              new ConnectResult(
                  1009002300,
                  8,
                  host,
                  null,
                  primary,
                  fallback,
                  defaults,
                  clientId,
                  availableFlags,
                  availablePolicy,
                  currentExtras,
                  serverExtras,
                  desiredOwner,
                  token);

          // Closed state is checked again just before delivery. If the surface closed while the
          // result was being built, the responder gets a failure instead.
          if (!surface.isClosed()) {
            // deliver
            try {
              // A sequence number is drawn from the connection only when delivery is actually
              // attempted.
              var connectionSeq = connectionObj.nextSequence();
              Bundle resultData;
              // Binder-based responders receive the result wrapped in a ResultBinder under
              // KEY_BINDER. Any other responder gets the result flattened into a Bundle for the
              // caller's info.
              if (responder instanceof BinderResponse) {
                resultData = new Bundle();
                resultData.putBinder(ConnectResult.KEY_BINDER, new ResultBinder(connectResult));
              } else {
                resultData = connectResult.toBundle(controllerInfo.callerInfo);
              }
              responder.deliver(connectionSeq, resultData);
              result = true;
            } catch (RemoteException ex) {
              // the controller is gone; answered below
            }
            if (result
                && (!surface.strict
                    || !ViewRef.isAllowed(controllerInfo))) {
              surface.lock.getClass();
            }
          }
        }
      }
    } catch (Throwable ex) {
      // The failure is sent before rethrowing, and only when no result went out, so a responder
      // never gets both.
      if (!result) {
        Responders.fail(responder);
      }
      throw ex;
    }
    if (!result) {
      Responders.fail(responder);
    }
  }

  private static void runOperation(
      ViewRef surface,
      ResultFuture finished,
      Acceptor operation,
      ImageFuture node) {
    // The future is completed on every path. It is set to null when the surface is closed, so the
    // operation is skipped, or after the operation runs. Any throwable, errors included, becomes
    // the future's exception rather than escaping run.
    if (surface.isClosed()) {
      finished.set(null);
    } else {
      try {
        operation.accept(node);
        finished.set(null);
      } catch (Throwable t) {
        finished.setException(t);
      }
    }
  }

  private static void castRemoteCommand(MainActivity activity,Result callback,Function1 action,String command){
    RemoteMediaClient client = null;
    try {
      // Any failure from here on, including one from getting the shared Cast context, is caught
      // below and answered with FALSE.
      CastContext castContext = CastContext.getSharedInstance(activity);
      activity.attachCastListener(castContext);
      ThreadChecks.checkMainThread();
      CastSession session = castContext.sessionManager.getCurrentCastSession();
      if (session != null) {
        ThreadChecks.checkMainThread();
        client = session.remoteClient;
      }
      // The action runs only when a session exists, is connected and has a remote client. Only
      // then is the handoff logged, UI state published, and TRUE returned.
      if (session != null && session.isConnected() && client != null) {
        action.invoke(client);
        MainActivity.logCastHandoffDefault(activity, "phone_remote_mode_enabled", 0L, activity.activeCastItem, "local_phone",
            "cast_playing_on_tv", "command=".concat(command), 2);
        activity.publishStateOnUi();
        callback.success(Boolean.TRUE);
      } else {
        callback.success(Boolean.FALSE);
      }
    } catch (Throwable e) {
      // The reply always goes through success and never through error, so each failure, including
      // one thrown by action, answers FALSE.
      Log.w("TV_CAST_ANDROID", "remote " + command + " failed", e);
      callback.success(Boolean.FALSE);
    }
  }

  private static void sendToLocalProvider(MainActivity activity,Map request,Map options,Result callback){
    Map result;
    try {
      // A throwing provisioning call is turned into a map with status failed and a reason, so the
      // reply always carries a map.
      result = MainActivity.provisionProviderCredential(request, options);
    } catch (Throwable e) {
      Log.w("TV_CAST_ANDROID", "local provider send failed", e);
      result = MapsKt.linkedMapOf(new Pair("status", "failed"),
          new Pair("reason", "local_provisioning_failed"));
    }
    // The reply is posted through runOnUiThread rather than sent from the current thread.
    activity.runOnUiThread(new DispatchRunnable(callback, 18, result));
  }

  /**
   * args is cleared on every path, and after invoke even when invoke throws. Without a channel,
   * failure is reported straight away instead of invoking.
   */
  private static void importProvider(MainActivity activity,HashMap args,AtomicReference outcome,CountDownLatch latch){
    MethodChannel channel = activity.flutterBridge;
    if (channel == null) {
      args.clear();
      // Completes the outcome and latch directly with a failed status, since no channel call is
      // made and no handler will answer.
      LocalProvisioningSession.completeOnce(outcome, latch, "failed", "provider_import_unavailable", "flutter_unavailable");
    } else {
      try {
        // The outcome and latch are handed to the handler, so on this path completion rests with
        // the channel's reply and not with this method.
        channel.invokeMethod("importLocallyProvisionedProvider", args, new CastChannelHandler(outcome, 0, latch));
      } finally {
        args.clear();
      }
    }
  }


}
