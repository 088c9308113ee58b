/*
 * Stand-in for the ad SDK's ad player, which shows its page in a WebViewContainer.
 */
package com.unity3d.ads.adplayer

import kotlinx.coroutines.flow.MutableStateFlow

open class AdPlayer(val webViewContainer: WebViewContainer) {
    val scope get() = webViewContainer.scope

    val onLoadEvent get() = webViewContainer.onLoadEvent

    /** The last allowed personal data that the player was given. */
    val allowedPii = MutableStateFlow<ByteArray?>(null)

    fun onAllowedPiiChange(value: ByteArray) {
        allowedPii.value = value
    }

    fun destroy() = webViewContainer.destroy()
}
