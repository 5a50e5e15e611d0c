// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package common;

public class EditingState {
    public int selectionEnd;
    public int selectionStart;
    public common.Text text;
}
