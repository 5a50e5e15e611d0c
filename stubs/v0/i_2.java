// Stand-in for media3 PlayerId (obfuscated as v0.i_2): c = UNSET, a = its name (a map key).
package v0;

public class i_2 {
    public static final i_2 c = new i_2("unset");
    public final String a;

    public i_2(String name) {
        this.a = name;
    }
}
