// Stand-in for kotlin.sequences.Sequence (R8 package).
package X4;

public interface Sequence extends sequences.IterableSequence {
}
