package c4;

import i.j_2;

import java.util.Map;

import org.json.JSONObject;

import p4.n_2;

public final class MethodCallOperation extends U2.a_2 {
    public final j_2 methodCall;
    public final libraryversion.TaggedDispatcher result;

    public MethodCallOperation(j_2 call, n_2 resultHandler) {
        super(11);
        this.methodCall = call;
        this.result = new libraryversion.TaggedDispatcher(19, resultHandler);
    }

    @Override
    public final Object j(String key) {
        return this.methodCall.y(key);
    }

    @Override
    public final String m() {
        return (String) this.methodCall.q;
    }

    @Override
    public final c_2 o() {
        return this.result;
    }

    /**
     * Null arguments give false; arguments that are neither a Map nor a JSONObject throw
     * ClassCastException instead.
     */
    @Override
    public final boolean t() {
        Object arguments = this.methodCall.r;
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
