// Stand-in for kotlin.sequences.FilteringSequence (R8 package).
package X4;

public class FilteredSequence extends app.sequences.FilteredSequence {
    public FilteredSequence(kotlin.sequences.Sequence source, boolean sendWhen, kotlin.jvm.functions.Function1 predicate) {
        super(source, sendWhen, predicate);
    }
}
