// Stand-in for kotlin.sequences.FlatteningSequence (Sequence.flatMap) under an invented package: the mapper gives a Sequence per item.
package app.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;

public final class MappedSequence implements X4.Sequence {
    public final kotlin.sequences.Sequence source;
    public final Function1 transformer;

    public MappedSequence(kotlin.sequences.Sequence source, Function1 transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public Iterator iterator() {
        Iterator outer = source.iterator();
        return new Iterator() {
            private Iterator inner;

            @Override
            public boolean hasNext() {
                while (inner == null || !inner.hasNext()) {
                    if (!outer.hasNext()) {
                        return false;
                    }
                    inner = (Iterator) SequenceOps.INSTANCE.invoke(transformer.invoke(outer.next()));
                }
                return true;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return inner.next();
            }
        };
    }
}
