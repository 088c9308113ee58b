/*
 * Stand-in for the ad SDK's native configuration: z().y() says whether ad player recovery is
 * enabled, and n().k() is the recovery timeout in milliseconds.
 */
package com.unity3d.ads.core.data.repository

class NativeConfiguration(private val recoveryEnabled: Boolean, private val recoveryTimeoutMillis: Long) {
    fun z() = Features()

    fun n() = Timeouts()

    inner class Features {
        fun y() = recoveryEnabled
    }

    inner class Timeouts {
        fun k() = recoveryTimeoutMillis
    }
}
