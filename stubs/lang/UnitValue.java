// Stand-in for kotlin.Unit under an invented name: its own singleton, since kotlin.Unit is final.
package lang;

public final class UnitValue {
    public static final UnitValue instance = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
