/*
 * Runs one recovery of an ad player whose page lost its render process, on the ad SDK's stand-ins,
 * and prints the Result and each diagnostic event sent. The ad page's URL is the first argument;
 * without one, the ad has no load data.
 */
package example

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.WebViewContainer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdViewerLoadData
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.NativeConfiguration
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidRecoverAdPlayer
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewContainerUseCase
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/** The recovery joined to the stand-ins as the app joins it to the ad SDK. */
fun newRecoverAdPlayer(
    configuration: NativeConfiguration,
    deviceInfo: DeviceInfoRepository,
    sendDiagnosticEvent: SendDiagnosticEvent,
    createAdPlayerScope: () -> CoroutineScope = { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
) = AndroidRecoverAdPlayer(
    GetWebViewContainerUseCase(),
    GetWebViewBridgeUseCase(),
    GetAdPlayer(),
    HandleInvocationsFromAdViewer(),
    deviceInfo,
    SessionRepository(configuration),
    sendDiagnosticEvent,
    createAdPlayerScope
)

/** An ad whose player's web view lost its render process and was destroyed. */
fun deadAdObject(url: String?): AdObject {
    val container = WebViewContainer(CoroutineScope(Job()))
    container.renderProcessGone = true
    container.destroy()
    val loadData = url?.let { AdViewerLoadData("ad-data", "refresh-token", "impression-configuration", it) }
    return AdObject("opportunity-1", "interstitial", container.scope, AdPlayer(container), loadData)
}

fun main(args: Array<String>) = runBlocking {
    val sendDiagnosticEvent = SendDiagnosticEvent()
    val recoverAdPlayer = newRecoverAdPlayer(
        NativeConfiguration(recoveryEnabled = true, recoveryTimeoutMillis = 3000),
        DeviceInfoRepository(MutableStateFlow("allowed-pii")),
        sendDiagnosticEvent
    )
    println(recoverAdPlayer(deadAdObject(args.firstOrNull())))
    sendDiagnosticEvent.events.forEach(::println)
}
