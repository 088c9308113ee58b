/*
 * The runtime's name for kotlinx.coroutines' NonCancellable context.
 */
package unnamed

import kotlinx.coroutines.NonCancellable

object dg0 {
    val a = NonCancellable
}
