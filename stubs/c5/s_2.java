// Stand-in for kotlinx.coroutines.flow.SharedFlowSlot (R8 name): the collector slot c5.p_2 keeps (type only).
package c5;

public final class s_2 {
}
