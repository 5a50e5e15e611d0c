/*
 * Adapts a Flutter MethodCall to the same request shape as c4.a_2: arguments and the method name
 * come from the call, and o returns a TaggedDispatcher built from 19 and the Flutter Result.
 */
package c4;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;

import org.json.JSONObject;

import io.flutter.plugin.common.MethodChannel.Result;

public final class b_2 extends U2.a_2 {
    public final MethodCall F;
    public final libraryversion.TaggedDispatcher E;

    public b_2(MethodCall call, Result resultHandler) {
        super(11);
        this.F = call;
        this.E = new libraryversion.TaggedDispatcher(19, resultHandler);
    }

    @Override
    public final Object j(String key) {
        return this.F.argument(key);
    }

    @Override
    public final String m() {
        return (String) this.F.method;
    }

    @Override
    public final c_2 o() {
        return this.E;
    }

    @Override
    public final boolean t() {
        // Null arguments count as having no transactionId, a Map or JSONObject is asked for the
        // key, and any other argument type throws ClassCastException.
        Object arguments = this.F.arguments;
        if (arguments == null) {
            return false;
        }
        if (arguments instanceof Map) {
            return ((Map) arguments).containsKey("transactionId");
        }
        if (arguments instanceof JSONObject) {
            return ((JSONObject) arguments).has("transactionId");
        }
        throw new ClassCastException();
    }
}
