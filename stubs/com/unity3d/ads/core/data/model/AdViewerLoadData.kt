/*
 * Stand-in for the ad SDK's data that an ad's page is loaded with.
 */
package com.unity3d.ads.core.data.model

class AdViewerLoadData(
    val adData: String,
    val adDataRefreshToken: String,
    val impressionConfiguration: String,
    val webViewUrl: String
)
