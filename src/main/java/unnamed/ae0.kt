/*
 * The runtime's name for marking the monotonic time now (kotlin.time.TimeSource.Monotonic).
 */
package unnamed

import kotlin.time.TimeSource

object ae0 {
    fun a(): zw0 = TimeSource.Monotonic.markNow()
}
