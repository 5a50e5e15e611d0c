// Stand-in for Firebase components' Qualified: a component type, optionally with a qualifier.
package components;

public final class Qualified {
    public final Class qualifier;
    public final Class type;

    public Qualified(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static Qualified of(Class type) {
        return new Qualified(null, type);
    }
}
