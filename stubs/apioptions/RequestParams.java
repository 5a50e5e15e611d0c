// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package apioptions;

public class RequestParams {
    public RequestParams(int a0, int a1, int a2, boolean a3) {}
}
