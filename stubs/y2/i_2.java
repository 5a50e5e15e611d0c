// Stands in for the Cast SDK's LaunchOptions; r is "Android receiver compatible" (Cast Connect).
package y2;

public final class i_2 {
    public boolean r;
}
