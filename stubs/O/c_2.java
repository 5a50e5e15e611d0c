// Stand-in for a callback lambda type of androidx.credentials' Play services provider.
package O;

public interface c_2 extends kotlin.jvm.functions.Function1 {
}
