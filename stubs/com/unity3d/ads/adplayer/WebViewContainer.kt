/*
 * Stand-in for the ad SDK's web view container. It reads the page with java.net.URL in the
 * background of the scope that it is made with, and reports one load event.
 */
package com.unity3d.ads.adplayer

import com.unity3d.ads.adplayer.model.LoadEvent
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WebViewContainer(val scope: CoroutineScope) {
    /** Set by whoever plays the web view when its render process is gone. */
    var renderProcessGone = false

    val onLoadEvent = MutableSharedFlow<LoadEvent>(replay = 1)

    /** Throws at once for a string that is no URL. */
    fun loadUrl(url: String) {
        val page = URL(url)
        scope.launch(Dispatchers.IO) {
            val event = try {
                page.readBytes()
                LoadEvent.Completed
            } catch (e: Exception) {
                LoadEvent.Error(e.message)
            }
            onLoadEvent.emit(event)
        }
    }

    fun destroy() = scope.cancel()
}
