// Stand-in for kotlinx.coroutines.flow.FlowKt (R8 name): invokeSafely (a), emitAllImpl (b) and first (c),
// suspending through the c5 continuation frames g, f_2 and o_2.
package c5;

import java.util.NoSuchElementException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.flow.internal.AbortFlowException;
import kotlinx.coroutines.flow.internal.FlowExceptions_commonKt;
import kotlin.jvm.functions.Function3;

public final class r_2 {
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
    private static final Object NONE = new Object();

    private r_2() {
    }

    /** invokeSafely: runs action, keeping cause attached to any new failure. */
    public static Object a(e_2 collector, Function3 action, Throwable cause, I4.d_2 continuation) {
        g frame;
        if (continuation instanceof g && (((g) continuation).u & Integer.MIN_VALUE) != 0) {
            frame = (g) continuation;
            frame.u -= Integer.MIN_VALUE;
        } else {
            frame = new g(continuation);
        }
        try {
            switch (frame.u) {
                case 0:
                    ResultKt.throwOnFailure(frame.t);
                    frame.s = cause;
                    frame.u = 1;
                    if (action.invoke(collector, cause, frame) == SUSPENDED) {
                        return SUSPENDED;
                    }
                    return Unit.INSTANCE;
                case 1:
                    cause = frame.s;
                    ResultKt.throwOnFailure(frame.t);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (Throwable e) {
            if (cause != null && cause != e) {
                e.addSuppressed(cause);
            }
            throw sneakyThrow(e);
        }
    }

    /** emitAllImpl: emits every element of channel, cancelling it at the end when consume is set. */
    public static Object b(e_2 collector, b5.s_2 channel, boolean consume, I4.d_2 continuation) {
        f_2 frame;
        if (continuation instanceof f_2 && (((f_2) continuation).x & Integer.MIN_VALUE) != 0) {
            frame = (f_2) continuation;
            frame.x -= Integer.MIN_VALUE;
        } else {
            frame = new f_2(continuation);
        }
        try {
            Object result = frame.w;
            switch (frame.x) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    JobKt.ensureActive(frame.getContext());
                    frame.s = collector;
                    frame.t = channel;
                    frame.v = consume;
                    frame.u = new b5.b_2(channel.iterator());
                    result = null;
                    break;
                case 1:
                case 2:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            while (true) {
                if (frame.x != 1) {
                    frame.x = 1;
                    result = frame.u.hasNext(frame);
                    if (result == SUSPENDED) {
                        return SUSPENDED;
                    }
                }
                if (!((Boolean) result)) {
                    break;
                }
                frame.x = 2;
                result = frame.s.g(frame.u.next(), frame);
                if (result == SUSPENDED) {
                    return SUSPENDED;
                }
            }
            if (frame.v) {
                ChannelsKt.cancelConsumed(frame.t, null);
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            if (frame.v && frame.t != null) {
                ChannelsKt.cancelConsumed(frame.t, e);
            }
            throw sneakyThrow(e);
        }
    }

    /** first: the first value flow emits; NoSuchElementException when it emits none. */
    public static Object c(d_2 flow, I4.d_2 continuation) {
        o_2 frame;
        if (continuation instanceof o_2 && (((o_2) continuation).v & Integer.MIN_VALUE) != 0) {
            frame = (o_2) continuation;
            frame.v -= Integer.MIN_VALUE;
        } else {
            frame = new o_2(continuation);
        }
        try {
            switch (frame.v) {
                case 0:
                    ResultKt.throwOnFailure(frame.u);
                    frame.s = new Ref.ObjectRef();
                    frame.s.element = NONE;
                    frame.t = new T1.a_2(frame.s);
                    frame.v = 1;
                    if (flow.D(frame.t, frame) == SUSPENDED) {
                        return SUSPENDED;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(frame.u);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (AbortFlowException e) {
            FlowExceptions_commonKt.checkOwnership(e, frame.t);
        }
        Object value = frame.s.element;
        if (value == NONE) {
            throw new NoSuchElementException("Expected at least one element");
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
