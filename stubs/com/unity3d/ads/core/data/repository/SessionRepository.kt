/*
 * Stand-in for the ad SDK's session repository: it hands out the configuration that it is given.
 */
package com.unity3d.ads.core.data.repository

class SessionRepository(private val nativeConfiguration: NativeConfiguration) {
    fun getNativeConfiguration() = nativeConfiguration
}
