/*
 * Stand-in for the ad SDK's events of a web view's page load.
 */
package com.unity3d.ads.adplayer.model

sealed class LoadEvent {
    data object Completed : LoadEvent()
    data class Error(val message: String?) : LoadEvent()
}
