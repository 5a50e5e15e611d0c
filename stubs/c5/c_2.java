// Stand-in for kotlinx.coroutines.flow.internal.ChannelFlow (R8 name): collectTo (a) fills a producer scope.
package c5;

public interface c_2 extends d_2 {
    Object a(b5.r_2 scope, I4.d_2 continuation);
}
