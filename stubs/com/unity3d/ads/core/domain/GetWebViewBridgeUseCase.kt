/*
 * Stand-in for the ad SDK's use case that makes the bridge between a web view and the SDK.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.WebViewBridge
import com.unity3d.ads.adplayer.WebViewContainer
import kotlinx.coroutines.CoroutineScope

class GetWebViewBridgeUseCase {
    operator fun invoke(container: WebViewContainer, scope: CoroutineScope) = WebViewBridge()
}
