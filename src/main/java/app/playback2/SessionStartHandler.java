/*
 * Runs once a VodPlaybackService is available and answers a Flutter method call through its
 * Result. Mode 0 reads a VOD Detail session map and parses its "candidates". It then passes a
 * VodOpenTask, carrying an OpenRequest of item id, request id, start position and candidates, to
 * the service's runOnMainThread. Mode 1 parses one replacement "candidate" plus an optional
 * trimmed "itemId" and calls VodPlaybackService.dispatchStart with position 0. Bad input is
 * answered at once with Result.error, using "bad_args" or "no_candidates". Otherwise the Result is
 * handed to a ServiceCommandHandler and is not answered in this method.
 */
package app.playback2;

import com.elmelix.app.MainActivity;
import com.elmelix.app.VodPlaybackService;

import app.playback.VodOpenTask;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class SessionStartHandler implements Q4.l_2 {
    public final MethodCall call;
    public final MainActivity activity;
    public final Result replyChannel;
    /**
     * 0 opens a VOD Detail session and 1 starts a replacement candidate; the constructors differ
     * only in the order of the Result and MainActivity parameters.
     */
    public final int mode;

    /**
     * Handles a VOD Detail playback session.
     */
    public SessionStartHandler(MethodCall call, Result replyChannel, MainActivity activity) {
        this.mode = 0;
        this.call = call;
        this.replyChannel = replyChannel;
        this.activity = activity;
    }

    /**
     * Handles a replacement source candidate.
     */
    public SessionStartHandler(MethodCall call, MainActivity activity, Result replyChannel) {
        this.mode = 1;
        this.call = call;
        this.activity = activity;
        this.replyChannel = replyChannel;
    }

    @Override
    public final Object a(Object service) {
        switch (mode) {
            case 0: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                // Arguments that are missing or not a Map are answered with "bad_args", and
                // nothing is opened.
                Map sessionArgs = arguments instanceof Map ? (Map) arguments : null;
                if (sessionArgs == null) {
                    this.replyChannel.error("bad_args", "VOD Detail session arguments were missing", null);
                } else {
                    Object candidates = sessionArgs.get("candidates");
                    // A candidates value that is not a List falls back to EmptyList.INSTANCE.
                    Iterable candidateIterable = candidates instanceof List ? (List) candidates : null;
                    List candidates3;
                    if (candidateIterable == null) {
                        candidates3 = EmptyList.INSTANCE;
                    } else {
                        ArrayList candidateList = new ArrayList<>();
                        for (Object item : candidateIterable) {
                            // Items for which parseCandidate returns null are dropped silently. So
                            // a missing list and a list whose items all fail to parse both end in
                            // "no_candidates".
                            Candidate parsed = MainActivity.parseCandidate(item);
                            if (parsed != null) {
                                candidateList.add(parsed);
                            }
                        }
                        candidates3 = candidateList;
                    }
                    if (candidates3.isEmpty()) {
                        this.replyChannel.error("no_candidates", "VOD Detail session has no candidates", null);
                    } else {
                        Object requestIdVal = sessionArgs.get("requestId");
                        Number requestIdNum = requestIdVal instanceof Number ? (Number) requestIdVal : null;
                        // Missing or non-numeric values get defaults: requestId and
                        // startPositionMs become 0, and itemId becomes "". A Double such as 1500.9
                        // is truncated to 1500 by longValue.
                        long requestId = requestIdNum != null ? requestIdNum.longValue() : 0L;
                        Object itemIdVal = sessionArgs.get("itemId");
                        String itemIdStr = itemIdVal instanceof String ? (String) itemIdVal : "";
                        Object startPosVal = sessionArgs.get("startPositionMs");
                        Number startPosNum = startPosVal instanceof Number ? (Number) startPosVal : null;
                        long startPos = startPosNum != null ? startPosNum.longValue() : 0L;
                        OpenRequest openRequest = new OpenRequest(
                            itemIdStr, requestId, startPos, candidates3
                        );
                        ServiceCommandHandler request = new ServiceCommandHandler(
                            this.replyChannel, 4
                        );
                        // The open work goes through the service's runOnMainThread rather than
                        // being called here directly.
                        vodPlaybackService.runOnMainThread(new VodOpenTask(
                            vodPlaybackService, request, openRequest, 5
                        ));
                    }
                }
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                return unit;
            }

            default: {
                String candidateArg;
                VodPlaybackService vodPlaybackService = (VodPlaybackService) service;
                R4.h_2.e(vodPlaybackService, "service");
                Object arguments = this.call.arguments;
                Object itemArg = null;
                // Missing or non-Map arguments leave itemArg null, and parseCandidate receives it
                // as is. Only a null result from parseCandidate leads to "bad_args".
                Map map = arguments instanceof Map ? (Map) arguments : null;
                if (map != null) {
                    itemArg = map.get("candidate");
                }
                Candidate parsedCandidate = MainActivity.parseCandidate(itemArg);
                if (parsedCandidate == null) {
                    this.replyChannel.error("bad_args", "Replacement source candidate is invalid", null);
                } else {
                    Object itemId;
                    if (map != null) {
                        itemId = map.get("itemId");
                    } else {
                        itemId = null;
                    }
                    String itemId2 = null;
                    boolean isString = itemId instanceof String;
                    if (isString) {
                        itemId2 = (String) itemId;
                    }
                    if (itemId2 != null) {
                        candidateArg = StringsKt.trim(itemId2).toString();
                    } else {
                        candidateArg = null;
                    }
                    String s = "";
                    if (candidateArg != null) {
                        s = candidateArg;
                    }
                    // An itemId of "  42 " is sent as "42". A missing, non-string or
                    // whitespace-only itemId is sent as null, because the trimmed empty string is
                    // replaced by null.
                    VodPlaybackService.dispatchStart(vodPlaybackService, parsedCandidate, 0L, s.length() == 0 ? null : s, new ServiceCommandHandler(this.replyChannel, 8), 2);
                }
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                return unit;
            }
        }
    }
}
