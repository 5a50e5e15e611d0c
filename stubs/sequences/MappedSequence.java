// Stand-in for kotlin.sequences.TransformingSequence (Sequence.map) under an invented name.
package sequences;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public class MappedSequence implements X4.Sequence {
    public final kotlin.sequences.Sequence source;
    public final Function1 mapper;

    public MappedSequence(kotlin.sequences.Sequence source, Function1 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Iterator iterator() {
        Iterator items = source.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return items.hasNext();
            }

            @Override
            public Object next() {
                return mapper.invoke(items.next());
            }
        };
    }
}
