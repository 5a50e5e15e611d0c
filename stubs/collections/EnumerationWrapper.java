// Stand-in for the stdlib asSequence() objects under an invented name; see G4.ArraySequence.
package collections;

public class EnumerationWrapper extends G4.ArraySequence {
    public EnumerationWrapper(int kind, Object items) {
        super(kind, items);
    }
}
