/*
 * Stand-in for the ad SDK's ad player recovery contract, which AndroidRecoverAdPlayer implements.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject

interface RecoverAdPlayer {
    suspend operator fun invoke(adObject: AdObject): Result

    sealed class Result {
        data object Recovered : Result()
        data object NotNeeded : Result()
        data object NotRecoverable : Result()
        data class Failed(val reason: String) : Result()
    }
}
