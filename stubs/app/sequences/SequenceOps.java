// Stand-in for the iterator lambda of kotlin.sequences flatMap (Sequence -> its iterator) under an invented package.
package app.sequences;

public final class SequenceOps implements Q4.l_2 {
    public static final SequenceOps INSTANCE = new SequenceOps();

    private SequenceOps() {
    }

    @Override
    public Object a(Object sequence) {
        return ((kotlin.sequences.Sequence) sequence).iterator();
    }
}
