package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.EmbeddableAdPlayer
import com.unity3d.ads.adplayer.WebViewContainer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.CoroutineOpportunity
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.NativeConfiguration
import com.unity3d.ads.core.domain.RecoverAdPlayer.Result
import example.deadAdObject
import example.newRecoverAdPlayer
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AndroidRecoverAdPlayerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val events = SendDiagnosticEvent()

    /** Every scope that the recovery made for a new player. */
    private val scopes = mutableListOf<CoroutineScope>()

    /**
     * Each call builds a new recoverer. The scope factory adds every scope it makes to scopes
     * before handing it out.
     */
    private fun recoverer(recoveryEnabled: Boolean = true, timeoutMillis: Long = 5000) = newRecoverAdPlayer(
        NativeConfiguration(recoveryEnabled, timeoutMillis),
        DeviceInfoRepository(flowOf("allowed-pii")),
        events
    ) { CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scopes += it } }

    /**
     * TemporaryFolder.newFile throws if the file already exists, so this is called at most once
     * per test.
     */
    private fun page() = folder.newFile("ad.html").apply { writeText("<html>ad</html>") }.toURI().toString()

    /**
     * The test never writes a reply on this socket, so a page read from it stays pending until it
     * is cancelled or times out.
     */
    private fun unansweringServer() = ServerSocket(0, 1, InetAddress.getLoopbackAddress())

    @Test
    fun rebuildsThePlayerOfAPageWhoseRenderProcessIsGone(): Unit = runBlocking {
        val adObject = deadAdObject(page())
        val oldPlayer = adObject.adPlayer
        val oldScope = adObject.adScope

        // The new player must run on the one scope the factory made. The ad's new scope must carry
        // the opportunity id.
        assertEquals(Result.Recovered, recoverer()(adObject))
        val player = adObject.adPlayer!!
        assertNotSame(oldPlayer, player)
        assertSame(scopes.single(), player.scope)
        assertNotSame(oldScope, adObject.adScope)
        assertEquals("opportunity-1", adObject.adScope.coroutineContext[CoroutineOpportunity]?.opportunityId)
        assertTrue(adObject.recovered)
        assertEquals(listOf("native_ad_player_recovery_success_time"), events.events.map { it.name })
        // filterNotNull skips the player's initial null, and withTimeout bounds the wait for the
        // device info to arrive.
        assertEquals("allowed-pii", String(withTimeout(5000) { player.allowedPii.filterNotNull().first() }))
    }

    @Test
    fun answersWithoutAnAttemptWhenRecoveryIsNotNeededOrNotPossible(): Unit = runBlocking {
        val url = page()
        assertEquals(Result.NotRecoverable, recoverer()(deadAdObject(url).apply { adPlayer = null }))
        // The container's scope is never cancelled, so it counts as not needing recovery even
        // though its render process is flagged gone.
        val live = WebViewContainer(CoroutineScope(Job())).apply { renderProcessGone = true }
        assertEquals(Result.NotNeeded, recoverer()(deadAdObject(url).apply { adPlayer = AdPlayer(live) }))
        assertEquals(Result.NotRecoverable, recoverer(recoveryEnabled = false)(deadAdObject(url)))
        // A destroyed container without the render-process flag is not recoverable.
        val alive = deadAdObject(url).apply { adPlayer!!.webViewContainer.renderProcessGone = false }
        assertEquals(Result.NotRecoverable, recoverer()(alive))
        val embedded = deadAdObject(url).apply { adPlayer = EmbeddableAdPlayer(adPlayer!!.webViewContainer) }
        assertEquals(Result.NotRecoverable, recoverer()(embedded))
        // None of the five calls may send an event or make a scope.
        assertEquals(emptyList<SendDiagnosticEvent.Event>(), events.events)
        assertEquals(emptyList<CoroutineScope>(), scopes)
    }

    /** Fails a recovery of a dead page at [url], and checks that the attempt was undone. */
    private suspend fun assertFails(reason: String, url: String?, timeoutMillis: Long = 5000): AdObject {
        val adObject = deadAdObject(url)
        val oldPlayer = adObject.adPlayer
        val oldScope = adObject.adScope

        // The reason passed in must appear both in the Result and in the failure event's reason
        // tag.
        assertEquals(Result.Failed(reason), recoverer(timeoutMillis = timeoutMillis)(adObject))
        assertSame(oldPlayer, adObject.adPlayer)
        assertSame(oldScope, adObject.adScope)
        // This check covers every scope made in the test so far, including those from earlier
        // failures.
        assertTrue("the half-built player is destroyed", scopes.none { it.isActive })
        val event = events.events.last()
        assertEquals("native_ad_player_recovery_failure_time", event.name)
        assertEquals(reason, event.tags!!["reason"])
        return adObject
    }

    @Test
    fun failuresPutTheOldPlayerBackAndReportTheirReason(): Unit = runBlocking {
        // Missing load data fails before any scope is made and leaves recovered false.
        assertFalse(assertFails("no_load_data", null).recovered)
        assertEquals(emptyList<CoroutineScope>(), scopes)

        // Reading a missing file emits LoadEvent.Error carrying the exception message, which names
        // the file.
        assertFails("ad_viewer_error", File(folder.root, "missing.html").toURI().toString())
        assertTrue(events.events.last().tags!!["reason_debug"]!!.contains("missing.html"))

        // The URL constructor in loadUrl throws at once for this string.
        assertFails("exception", "not a url")

        unansweringServer().use { assertFails("timeout", "http://127.0.0.1:${it.localPort}/", timeoutMillis = 200) }
        // Three of the four failures reached player construction, one scope each.
        assertEquals(3, scopes.size)
    }

    @Test
    fun cancellingTheCallerUndoesTheAttemptAndRethrows(): Unit = runBlocking {
        unansweringServer().use { server ->
            val adObject = deadAdObject("http://127.0.0.1:${server.localPort}/")
            val oldPlayer = adObject.adPlayer
            var thrown: Throwable? = null
            // The Default dispatcher keeps the call running while the test's own coroutine waits
            // on accept.
            val call = launch(Dispatchers.Default) {
                try {
                    recoverer()(adObject)
                } catch (e: CancellationException) {
                    thrown = e
                }
            }
            // Waiting for the connection ensures the page load has started before the cancel. The
            // accepted socket stays open until the call has joined.
            withContext(Dispatchers.IO) { server.accept() }.use { call.cancelAndJoin() }

            assertTrue(thrown is CancellationException)
            assertSame(oldPlayer, adObject.adPlayer)
            // The new player's scope must be cancelled too, not just the old player restored.
            assertFalse(scopes.single().isActive)
        }
    }
}
