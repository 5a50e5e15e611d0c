// Stand-in for Play Billing's purchases-updated broadcast receiver; the stand-in store sends no broadcasts.
package c2;

public final class t_2 {
    public final Object owner;
    public final boolean local;

    public t_2(Object owner, boolean local) {
        this.owner = owner;
        this.local = local;
    }
}
