// Stand-in for Play Integrity's StandardIntegrityTokenProvider (a = cloud project, b = warm-up id,
// c.a = the integrity service). The refusing manager (integrity.TokenProvider) never hands one out.
package q3;

public final class l_2 {
    public final long a;
    public final long b;
    public final Session c;

    public l_2(long cloudProjectNumber, long warmUpId, i_2 service) {
        this.a = cloudProjectNumber;
        this.b = warmUpId;
        this.c = new Session(service);
    }

    public static final class Session {
        public final i_2 a;

        Session(i_2 service) {
            this.a = service;
        }
    }
}
