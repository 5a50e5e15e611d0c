package c4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the request map and the result holder operationResult; noResult makes the two collectors
 * below add nothing.
 */
public final class BatchOperation extends U2.a_2 {
    public final z_2 operationResult = new z_2(8, false);
    public final Map map;
    // When set, no result or error entries are collected.
    public final boolean noResult;

    public BatchOperation(Map map, boolean skipResult) {
        super(11);
        this.map = map;
        this.noResult = skipResult;
    }

    /**
     * Adds one entry holding an "error" map with code, message and data read from operationResult.
     */
    public final void handleError(ArrayList arrayList) {
        if (this.noResult) {
            return;
        }
        HashMap response = new HashMap();
        HashMap error = new HashMap();
        z_2 result = this.operationResult;
        error.put("code", (String) result.q);
        error.put("message", (String) result.s);
        error.put("data", result.t);
        response.put("error", error);
        arrayList.add(response);
    }

    /**
     * Adds one entry whose "result" is operationResult.r, even when that value is null.
     */
    public final void handleSuccess(ArrayList arrayList) {
        if (this.noResult) {
            return;
        }
        HashMap response = new HashMap();
        response.put("result", this.operationResult.r);
        arrayList.add(response);
    }

    @Override
    public final Object j(String key) {
        return this.map.get(key);
    }

    @Override
    public final String m() {
        return (String) this.map.get("method");
    }

    @Override
    public final boolean n() {
        return this.noResult;
    }

    @Override
    public final c_2 o() {
        return this.operationResult;
    }

    @Override
    public final boolean t() {
        return this.map.containsKey("transactionId");
    }
}
