// Stand-in for kotlin.Unit under an invented package: its own singleton, since kotlin.Unit is final.
package app.core;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
