/*
 * Wraps a call whose method name and arguments come from a map, and turns its outcome into
 * response maps. a0 reads the error fields of the z_2 held in F, which o also returns, and b0
 * reads its result field. Each appends one new map to the list it is given, and both append
 * nothing when G is set.
 */
package c4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class a_2 extends U2.a_2 {
    public final z_2 F = new z_2(8, false);
    public final Map E;
    // When set, no result or error entries are collected.
    public final boolean G;

    public a_2(Map map, boolean skipResult) {
        super(11);
        this.E = map;
        this.G = skipResult;
    }

    public final void a0(ArrayList arrayList) {
        if (this.G) {
            return;
        }
        HashMap response = new HashMap();
        HashMap error = new HashMap();
        z_2 result = this.F;
        // q and s are cast to String, so a non-String value there throws ClassCastException before
        // anything is appended; t is passed through uncast.
        error.put("code", (String) result.q);
        error.put("message", (String) result.s);
        error.put("data", result.t);
        response.put("error", error);
        arrayList.add(response);
    }

    public final void b0(ArrayList arrayList) {
        if (this.G) {
            return;
        }
        HashMap response = new HashMap();
        response.put("result", this.F.r);
        arrayList.add(response);
    }

    @Override
    public final Object j(String key) {
        return this.E.get(key);
    }

    @Override
    public final String m() {
        return (String) this.E.get("method");
    }

    @Override
    public final boolean n() {
        return this.G;
    }

    @Override
    public final c_2 o() {
        return this.F;
    }

    @Override
    public final boolean t() {
        return this.E.containsKey("transactionId");
    }
}
