// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.components;

public class ProviderSet {
    public app.components.Pending pending;
    public app.components.Values values;
}
