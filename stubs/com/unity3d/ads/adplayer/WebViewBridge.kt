/*
 * Stand-in for the ad SDK's bridge between a web view and the SDK: it holds the calls that the
 * page may make.
 */
package com.unity3d.ads.adplayer

class WebViewBridge {
    var exposedFunctions: Map<String, () -> String> = emptyMap()
}
