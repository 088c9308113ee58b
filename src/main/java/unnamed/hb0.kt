/*
 * The runtime's name for a Map<String, String> builder: P starts one, put fills it, b builds it.
 */
package unnamed

class hb0 private constructor() {
    private val entries = LinkedHashMap<String, String>()

    fun put(key: String, value: String) {
        entries[key] = value
    }

    fun b(): Map<String, String> = entries.toMap()

    companion object {
        fun P() = hb0()
    }
}
