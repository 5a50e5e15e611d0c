// Stand-in for kotlin.sequences.TransformingSequence (R8 package); transform is the mapper.
package X4;

import kotlin.jvm.functions.Function1;

public class MappedSequence extends sequences.MappedSequence {
    public final Function1 transform;

    public MappedSequence(Sequence source, Function1 transform) {
        super(source, transform);
        this.transform = transform;
    }
}
