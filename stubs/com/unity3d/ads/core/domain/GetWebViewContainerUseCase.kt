/*
 * Stand-in for the ad SDK's use case that makes a web view container for an ad.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.WebViewContainer
import com.unity3d.ads.core.data.model.AdObject
import kotlinx.coroutines.CoroutineScope

class GetWebViewContainerUseCase {
    operator fun invoke(scope: CoroutineScope, adObject: AdObject) = WebViewContainer(scope)
}
