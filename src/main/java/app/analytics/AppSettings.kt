/*
 * Builds its own Koin container, starts a SessionTracker on a scope of it, and buffers tracked
 * events in a local list until flush moves them into the shared EventQueue.CURRENT. The
 * constructor points that shared queue at config.analyticsUrl, so the latest instance sets the
 * endpoint for all of them. track keeps the current session if the tracker can refresh it,
 * otherwise starts a new one, and stamps the event with that id and the current time.
 */
package app.analytics

import android.content.Context
import app.session.AppConfig
import app.session.SessionStore
import app.session.SessionTracker
import app.util.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import java.util.Date

/**
 * The analytics entry: records events in sessions and hands them to EventQueue.CURRENT. It starts
 * a SessionTracker, which follows the app's process lifecycle. A given user id is stored; without
 * one stored, no session starts.
 */
class AppSettings(context: Context, config: AppConfig, userId: String? = null) {

    /**
     * koinApplication is not registered globally, so these singletons, including the MainScope and
     * the SessionStore, belong to this instance alone.
     */
    private val koin = koinApplication {
        modules(module {
            single { this@AppSettings }
            single { SessionStore(context) }
            single { config }
            single<CoroutineScope> { MainScope() }
            single { DeviceInfo(context) }
        })
    }.koin

    internal val sessionTracker = SessionTracker(koin.createScope("session", named("session")))

    private val recorded = mutableListOf<Event>()

    init {
        userId?.let { koin.get<SessionStore>().setId(it) }
        EventQueue.CURRENT.endpoint = config.analyticsUrl
    }

    fun track(name: String, properties: Map<String, Any>?, interactive: Boolean, isInternal: Boolean) {
        val sessionId =
            if (sessionTracker.refreshSession()) sessionTracker.sessionId() else sessionTracker.startNewSession()
        // track and flush both lock recorded, so an event added while flush runs goes into this
        // batch or the next one.
        synchronized(recorded) { recorded += Event(name, properties, Date(), sessionId, isInternal) }
        // An interactive event is sent at once.
        if (interactive) {
            // flush comes first, so the new event is already queued when the send coroutine takes
            // its snapshot.
            flush()
            EventQueue.CURRENT.sendQueue()
        }
    }

    fun flush() {
        synchronized(recorded) {
            EventQueue.CURRENT.add(recorded.toList())
            recorded.clear()
        }
    }
}
