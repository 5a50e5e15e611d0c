// Stand-in for kotlin.sequences.FilteringSequence (Sequence.filter / filterNot) under an invented package.
package app.sequences;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public class FilteredSequence implements X4.Sequence {
    public final kotlin.sequences.Sequence source;
    /** true keeps the items the predicate accepts, false the ones it rejects. */
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilteredSequence(kotlin.sequences.Sequence source, boolean sendWhen, Function1 predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return new SequenceIterator(this);
    }
}
