// Stands in for the Cast TV SDK's command callable: its task completes with the request.
package cast.media.session;

import java.util.concurrent.Callable;

import model.RequestData;

public final class RequestCallable implements Callable<Object> {
    public final int kind;
    public final RequestData request;

    public RequestCallable(int kind, RequestData request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public Object call() {
        return request;
    }
}
