/*
 * Exercises session tracking and event delivery against a loopback HTTP server that records each
 * successful request body in posted. AppSettings pointed at that server tracks events; a session
 * needs a user id, obeys the configured timeout and can adopt an id from the process-wide
 * PendingSession. Queued events reach the server through the shared EventQueue.CURRENT when the
 * app goes to the background or when sendQueue is called. The file-level suppression lets the file
 * call members that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package session

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AppSettings
import app.analytics.EventQueue
import app.analytics.EventType
import app.session.AppConfig
import app.session.PendingSession
import app.session.SessionStore
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val posted = LinkedBlockingQueue<String>()

    // A loopback analytics endpoint; a path ending in /fail answers 500.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val failing = exchange.requestURI.path.endsWith("/fail")
            if (!failing) posted += exchange.requestBody.readBytes().decodeToString()
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(if (failing) 500 else 200, -1)
            exchange.close()
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/events"

    @After
    fun stopServer() = server.stop(0)

    /**
     * Advances the main looper by a second so that delayed lifecycle dispatch has time to run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun sessionsFollowTheProcessLifecycle() {
        // Initialising these by hand makes the process lifecycle follow the activity built below.
        LifecycleDispatcher.init(app)
        ProcessLifecycleOwner.init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val settings = AppSettings(app, AppConfig(url), userId = "user-1")
        // The tracker observes the process from here on; its first start reports no device change.
        idle()

        settings.track("opened", mapOf("screen" to "home"), false, false)
        val session = settings.sessionTracker.sessionId()
        assertNotNull(session)

        // Moving the app to the background is what sends the queued event with its session id and
        // properties.
        activity.pause().stop()
        idle()
        val sent = posted.poll(5, TimeUnit.SECONDS)!!
        assertTrue(sent, sent.contains("\"name\":\"opened\"") && sent.contains("\"sessionId\":\"$session\""))
        assertTrue(sent, sent.contains("\"screen\":\"home\""))

        // The device turned into a tablet while stopped.
        RuntimeEnvironment.setQualifiers("sw600dp")
        activity.start().resume()
        idle()
        assertTrue(posted.poll(5, TimeUnit.SECONDS)!!.contains(EventType.DeviceUpdated.eventName()))

        activity.pause().stop()
        idle()
        activity.start().resume()
        idle()
        runBlocking { EventQueue.CURRENT.sendQueue().join() }
        // A second background and foreground cycle with no device change posts nothing, even after
        // the queue is flushed.
        assertNull(posted.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun sessionsTimeOutAndNeedAUser() {
        val noUser = AppSettings(app, AppConfig(url))
        // Without a user id, tracking starts no session.
        noUser.track("ignored", null, false, false)
        assertNull(noUser.sessionTracker.sessionId())

        val settings = AppSettings(app, AppConfig(url), userId = "user-1")
        settings.track("first", null, false, false)
        val first = settings.sessionTracker.sessionId()
        settings.track("second", null, false, false)
        assertEquals(first, settings.sessionTracker.sessionId())

        // A timeout of 0 makes each tracked event start a fresh session.
        val expiring = AppSettings(app, AppConfig(url, sessionTimeout = 0))
        expiring.track("first", null, false, false)
        val expired = expiring.sessionTracker.sessionId()
        expiring.track("second", null, false, false)
        assertNotEquals(expired, expiring.sessionTracker.sessionId())
    }

    @Test
    fun aPendingSessionIdIsAdoptedOnce() {
        val settings = AppSettings(app, AppConfig(url), userId = "user-1")
        val store = SessionStore(app)
        PendingSession.CURRENT.pendingSessionId = "pending-1"
        settings.track("opened", null, false, false)
        // The first event adopts the pending id as the stored session and clears it.
        assertEquals("pending-1", store.currentId())
        assertNull(PendingSession.CURRENT.pendingSessionId)

        settings.sessionTracker.clearSession()
        PendingSession.CURRENT.pendingSessionId = "pending-1"
        settings.track("again", null, false, false)
        // After the session is cleared, a later event leaves the pending id in place.
        assertEquals("pending-1", PendingSession.CURRENT.pendingSessionId)
        // Reset because PendingSession.CURRENT is process-wide and would otherwise carry into
        // other tests.
        PendingSession.CURRENT.pendingSessionId = null
    }

    @Test
    fun aFailedPostKeepsTheEvents() {
        val settings = AppSettings(app, AppConfig("$url/fail"), userId = "user-1")
        settings.track("kept", null, true, false)
        runBlocking { EventQueue.CURRENT.sendQueue().join() }
        // The /fail path answers 500, and the failed post leaves the event at the end of the
        // queue.
        assertEquals("kept", EventQueue.CURRENT.queued().last().name)

        // Pointing the shared queue back at the working endpoint and flushing delivers the kept
        // event and empties the queue.
        EventQueue.CURRENT.endpoint = url
        runBlocking { EventQueue.CURRENT.sendQueue().join() }
        assertTrue(posted.poll(5, TimeUnit.SECONDS)!!.contains("kept"))
        assertTrue(EventQueue.CURRENT.queued().isEmpty())
    }
}
