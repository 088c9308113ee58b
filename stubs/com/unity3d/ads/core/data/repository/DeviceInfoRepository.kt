/*
 * Stand-in for the ad SDK's device information: the allowed personal data, as its holder sets it
 * in the flow that it hands in.
 */
package com.unity3d.ads.core.data.repository

import kotlinx.coroutines.flow.Flow

class DeviceInfoRepository(private val allowedPii: Flow<String>) {
    fun getAllowedPii() = allowedPii
}
