/*
 * Stand-in for the ad SDK's native configuration: whether ad player recovery is enabled, and the
 * recovery timeout in milliseconds.
 */
package com.unity3d.ads.core.data.repository

class NativeConfiguration(recoveryEnabled: Boolean, recoveryTimeoutMillis: Long) {
    val features = Features(recoveryEnabled)

    val timeouts = Timeouts(recoveryTimeoutMillis)

    class Features(val recoveryEnabled: Boolean)

    class Timeouts(val recoveryTimeoutMillis: Long)
}
