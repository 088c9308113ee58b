/*
 * Rebuilds the ad player of an ad whose render process is gone by loading the stored ad viewer URL
 * into a fresh container, and returns Recovered, NotNeeded, NotRecoverable or Failed. invoke
 * checks eligibility, then, under a timeout, swaps a new scope and player into the AdObject,
 * installs the bridge handlers and waits for the first load event. Every failure destroys whatever
 * was half built through cleanUpAndFail and destroy, and failed sends a failure-time diagnostic.
 * The finally block puts the original player and scope back unless recovery succeeded, and one
 * mutex serializes all calls.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.EmbeddableAdPlayer
import com.unity3d.ads.adplayer.WebViewContainer
import com.unity3d.ads.adplayer.model.LoadEvent
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.CoroutineOpportunity
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.RecoverAdPlayer.Result
import com.unity3d.ads.core.extensions.elapsedMillis

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.TimeMark
import kotlin.time.TimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AndroidRecoverAdPlayer(
    private val getWebViewContainerUseCase: GetWebViewContainerUseCase,
    private val getWebViewBridge: GetWebViewBridgeUseCase,
    private val getAdPlayer: GetAdPlayer,
    private val getHandleInvocationsFromAdViewer: HandleInvocationsFromAdViewer,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val sessionRepository: SessionRepository,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val createAdPlayerScope: () -> CoroutineScope
) : RecoverAdPlayer {

    /**
     * Held for the whole of invoke, so concurrent recoveries queue instead of interleaving their
     * writes to an AdObject.
     */
    private val mutex = Mutex()

    override suspend fun invoke(adObject: AdObject): Result = mutex.withLock {
        val adPlayer = adObject.adPlayer ?: return Result.NotRecoverable

        if (adPlayer.scope.isActive) {
            return Result.NotNeeded
        }

        val isRecoveryEnabled = sessionRepository.getNativeConfiguration().features.recoveryEnabled
        val isRenderProcessGone = isRenderProcessGone(adPlayer)
        // Recovery needs the configuration flag and a gone render process, and embeddable players
        // are never rebuilt; any failed condition returns NotRecoverable without a diagnostic.
        if (!isRecoveryEnabled || !isRenderProcessGone || adPlayer is EmbeddableAdPlayer) {
            return Result.NotRecoverable
        }

        // Every Failed or Recovered result from here on reports the time elapsed since this point.
        val startTime = TimeSource.Monotonic.markNow()
        // This failure returns before the try block, so nothing on the AdObject has changed yet
        // and no restore is needed.
        val adViewerLoadData = adObject.adViewerLoadData ?: return failed(
            adObject = adObject,
            startTime = startTime,
            reason = "no_load_data",
            reasonDebug = null
        )

        // Set before the attempt and never reset, so it stays true even if recovery fails.
        adObject.recovered = true
        val currentAdScope = adObject.adScope
        val newAdPlayerScope = createAdPlayerScope()
        // These are declared outside the timeout block so the catch handlers can destroy whatever
        // was created before the failure.
        var container: WebViewContainer? = null
        var newAdPlayer: AdPlayer? = null
        // Set only just before Recovered is returned, which keeps the finally block from undoing a
        // successful swap.
        var isRecovered = false

        try {
            // The timeout covers container creation, bridge setup, URL loading and the wait for
            // the first load event. TimeoutCancellationException is a CancellationException, so
            // its catch must come before the general cancellation catch.
            val loadEvent = withTimeout(sessionRepository.getNativeConfiguration().timeouts.recoveryTimeoutMillis) {
                // The scope and player are swapped in before loading, so everything built below
                // sees the new ones.
                adObject.adScope = newAdPlayerScope + CoroutineOpportunity(adObject.opportunityId)

                val webViewContainer = getWebViewContainerUseCase(newAdPlayerScope, adObject)
                container = webViewContainer
                val bridge = getWebViewBridge(webViewContainer, newAdPlayerScope)
                val player = getAdPlayer(bridge, webViewContainer, adObject, adObject.adType)
                newAdPlayer = player
                adObject.adPlayer = player

                // The handlers are installed before loadUrl, so they are in place for calls the
                // page makes while loading.
                bridge.exposedFunctions = getHandleInvocationsFromAdViewer(
                    adViewerLoadData.adData,
                    adViewerLoadData.adDataRefreshToken,
                    adViewerLoadData.impressionConfiguration,
                    adObject
                )

                webViewContainer.loadUrl(adViewerLoadData.webViewUrl)
                // Whatever the first load event is, error or not, it becomes the result of the
                // timeout block.
                player.onLoadEvent.first()
            }

            return when (loadEvent) {
                is LoadEvent.Error -> cleanUpAndFail(
                    adObject = adObject,
                    startTime = startTime,
                    adPlayer = newAdPlayer,
                    container = container,
                    scope = newAdPlayerScope,
                    reason = "ad_viewer_error",
                    reasonDebug = loadEvent.message
                )
                else -> {
                    // This was assigned inside the timeout block before the load event was
                    // awaited, so it is non-null here.
                    val player = requireNotNull(newAdPlayer)
                    // Each allowed-PII value is forwarded to the new player as bytes for as long
                    // as the player's scope runs.
                    deviceInfoRepository.getAllowedPii()
                        .onEach { player.onAllowedPiiChange(it.toByteArray()) }
                        .launchIn(player.scope)

                    sendDiagnosticEvent(
                        "native_ad_player_recovery_success_time",
                        startTime.elapsedMillis(),
                        adObject = adObject
                    )
                    isRecovered = true
                    return Result.Recovered
                }
            }
        } catch (e: TimeoutCancellationException) {
            return cleanUpAndFail(
                adObject = adObject,
                startTime = startTime,
                adPlayer = newAdPlayer,
                container = container,
                scope = newAdPlayerScope,
                reason = "timeout",
                reasonDebug = null
            )
        } catch (e: CancellationException) {
            // Release the half-built player, then let the cancellation propagate
            withContext(NonCancellable) {
                destroy(newAdPlayer, container, newAdPlayerScope)
            }
            throw e
        } catch (e: Throwable) {
            // Any other error is reported as "exception", with its message as the debug text.
            return cleanUpAndFail(
                adObject = adObject,
                startTime = startTime,
                adPlayer = newAdPlayer,
                container = container,
                scope = newAdPlayerScope,
                reason = "exception",
                reasonDebug = e.message
            )
        } finally {
            // This runs after every return or throw from the try block, so any incomplete swap is
            // undone.
            if (!isRecovered) {
                restore(adObject, adPlayer, currentAdScope)
            }
        }
    }

    private suspend fun cleanUpAndFail(
        adObject: AdObject,
        startTime: TimeMark,
        adPlayer: AdPlayer?,
        container: WebViewContainer?,
        scope: CoroutineScope,
        reason: String,
        reasonDebug: String?
    ): Result {
        withContext(NonCancellable) {
            destroy(adPlayer, container, scope)
        }
        return failed(adObject, startTime, reason, reasonDebug)
    }

    /**
     * Only the most complete piece is torn down. For example, a timeout after the container exists
     * but before getAdPlayer returns destroys just the container. With neither piece built, the
     * scope is cancelled.
     */
    private suspend fun destroy(adPlayer: AdPlayer?, container: WebViewContainer?, scope: CoroutineScope) {
        if (adPlayer != null) {
            adPlayer.destroy()
        } else if (container != null) {
            container.destroy()
        } else {
            scope.cancel()
        }
    }

    /**
     * The reason, and the debug text when present, go into the payload sent with the elapsed time,
     * and the returned Failed carries the same reason.
     */
    private fun failed(adObject: AdObject, startTime: TimeMark, reason: String, reasonDebug: String?): Result {
        val diagnosticEvent = buildMap {
            put("reason", reason)
            if (reasonDebug != null) {
                put("reason_debug", reasonDebug)
            }
        }

        sendDiagnosticEvent(
            "native_ad_player_recovery_failure_time",
            startTime.elapsedMillis(),
            diagnosticEvent,
            adObject = adObject
        )

        return Result.Failed(reason)
    }

    /**
     * Whether the web view behind the player lost its render process, which is the only state a
     * rebuild can mend.
     */
    private fun isRenderProcessGone(adPlayer: AdPlayer): Boolean =
        adPlayer.webViewContainer.renderProcessGone

    /**
     * Puts back the player and scope saved before the swap.
     */
    private fun restore(adObject: AdObject, adPlayer: AdPlayer, adScope: CoroutineScope) {
        with(adObject) {
            this.adPlayer = adPlayer
            this.adScope = adScope
        }
    }
}
