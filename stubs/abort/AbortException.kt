// Stand-in for kotlinx.coroutines.flow.internal.AbortFlowException: ends a collection early; owner
// is the collector that threw it.
package abort

import java.util.concurrent.CancellationException

class AbortException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
