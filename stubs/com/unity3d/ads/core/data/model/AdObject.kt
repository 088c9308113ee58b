/*
 * Stand-in for the ad SDK's record of one ad: its scope, its player and what its page loads from.
 */
package com.unity3d.ads.core.data.model

import com.unity3d.ads.adplayer.AdPlayer
import kotlinx.coroutines.CoroutineScope

class AdObject(
    val opportunityId: String,
    val adType: String,
    var adScope: CoroutineScope,
    var adPlayer: AdPlayer?,
    val adViewerLoadData: AdViewerLoadData?
) {
    var recovered = false
}
