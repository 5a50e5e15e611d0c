// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package apioptions;

public class RequestMetadata {
    public Object active;
    public RequestMetadata(apioptions.RequestParams a0, boolean a1) {}
}
