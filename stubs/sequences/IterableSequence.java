// Stand-in for kotlin.sequences.Sequence under an invented name.
package sequences;

public interface IterableSequence extends kotlin.sequences.Sequence {
}
