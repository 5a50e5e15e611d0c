// Stand-in for kotlinx.coroutines.internal.Symbol: a named marker value.
package sentinel

class Symbol(@JvmField val symbol: String, @JvmField val flags: Int) {
    override fun toString(): String = "<$symbol>"
}
