/*
 * Stand-in for the ad SDK's ad player that is embedded in the app's own views.
 */
package com.unity3d.ads.adplayer

class EmbeddableAdPlayer(webViewContainer: WebViewContainer) : AdPlayer(webViewContainer)
