/*
 * The runtime's name for kotlinx.coroutines' CoroutineScope functions isActive and cancel.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

object a50 {
    fun E(scope: CoroutineScope): Boolean = scope.isActive

    fun j(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)
}
