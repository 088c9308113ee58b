/*
 * Stand-in for the ad SDK's use case that makes an ad player on a web view container.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.WebViewBridge
import com.unity3d.ads.adplayer.WebViewContainer
import com.unity3d.ads.core.data.model.AdObject

class GetAdPlayer {
    operator fun invoke(bridge: WebViewBridge, container: WebViewContainer, adObject: AdObject, adType: String) =
        AdPlayer(container)
}
