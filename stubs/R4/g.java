// Stand-in for the owner class (the file facade) named in a Kotlin function reference (R8 name).
package R4;

public final class g {
    private g() {
    }
}
