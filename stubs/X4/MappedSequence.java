// Stand-in for kotlin.sequences.TransformingSequence (R8 package); transform is the mapper.
package X4;

public class MappedSequence extends sequences.MappedSequence {
    public final Q4.ResultCallback transform;

    public MappedSequence(Sequence source, Q4.ResultCallback transform) {
        super(source, transform);
        this.transform = transform;
    }
}
