/*
 * Keeps an in-memory session id that expires after a configured number of seconds without
 * activity, and reacts when the whole process moves to or from the foreground. Its collaborators
 * come from the Koin scope, and it registers itself as a process lifecycle observer from a
 * coroutine. Callers use refreshSession to check and extend a session, startNewSession to make
 * one, and clearSession to drop it.
 */
package app.session

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AppSettings
import app.analytics.EventQueue
import app.analytics.EventType
import app.util.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject
import org.koin.core.scope.Scope
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class SessionTracker(
    override val scope: Scope,
) : KoinScopeComponent, DefaultLifecycleObserver {

    private val settings by inject<AppSettings>()
    private val sessionStore by inject<SessionStore>()
    private val config by inject<AppConfig>()
    private val coScope by inject<CoroutineScope>()
    private val features by inject<DeviceInfo>()

    /**
     * Read once at construction, so later config changes do not affect this tracker.
     */
    private val timeoutSeconds = config.sessionTimeout
    private var sessionId: UUID? = null
    private var lastActiveTime: Date? = null
    private var lastIsTablet: Boolean? = null

    init {
        coScope.launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@SessionTracker)
        }
    }

    fun sessionId(): UUID? = sessionId

    /**
     * An expired session is reported as not alive but is left in place; only a live one gets its
     * activity time renewed.
     */
    fun refreshSession(): Boolean {
        val alive = sessionId() != null && !isTimedOut()
        if (alive) markActive()
        return alive
    }

    private fun isTimedOut(): Boolean {
        // With no recorded activity, the session never counts as timed out.
        val last = lastActiveTime ?: return false
        // Truncates to whole seconds: 90,900 ms of inactivity gives 90, which is timed out if the
        // timeout is 90.
        val inactiveSeconds = TimeUnit.MILLISECONDS.toSeconds(Date().time - last.time)
        return inactiveSeconds >= timeoutSeconds
    }

    fun clearSession() {
        sessionId = null
        lastActiveTime = null
    }

    fun startNewSession(): UUID? {
        // With an empty stored id, nothing changes and null is returned.
        if (sessionStore.getId().isEmpty()) return null

        // Adopt a pending session id when it differs from the stored one
        PendingSession.CURRENT.run {
            if (pendingSessionId != null &&
                pendingSessionId != sessionStore.currentId()
            ) {
                sessionStore.setSessionId(pendingSessionId)
                // A pending id equal to the stored one is not cleared and stays pending.
                PendingSession.CURRENT.pendingSessionId = null
            }
        }

        // Replaces any existing session, even one that is still alive.
        sessionId = UUID.randomUUID()
        markActive()
        return sessionId
    }

    fun markActive() {
        lastActiveTime = Date()
    }

    override fun onStart(owner: LifecycleOwner) {
        val last = lastIsTablet
        // lastIsTablet stays null until the first onStop, so the first onStart never reports a
        // device change.
        if (last != null) {
            val current = features.isTablet()
            if (last != current) {
                settings.track(EventType.DeviceUpdated.eventName(), null, true, true)
            }
            lastIsTablet = current
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Records the tablet state after flushing so the next onStart has a value to compare
        // against.
        settings.flush()
        EventQueue.CURRENT.sendQueue()
        lastIsTablet = features.isTablet()
    }

}
