// Stand-in for Play Integrity's token request task. Play Integrity refuses: it fails the request.
package q3;

public final class f_2 implements Runnable {
    public final o3.i_2 completion;
    public final o_2 request;

    public f_2(i_2 service, o3.i_2 completion, o_2 request, long cloudProjectNumber, long warmUpId, o3.i_2 failures) {
        this.completion = completion;
        this.request = request;
    }

    @Override
    public void run() {
        completion.a(new IllegalStateException("Play Integrity refused the token request"));
    }
}
