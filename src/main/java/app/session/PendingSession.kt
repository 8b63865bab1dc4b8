/*
 * Holds one process-wide, mutable pending session id, which is null when none is waiting.
 */
package app.session

/**
 * A session id handed in from outside, adopted by the next session that starts.
 */
class PendingSession {

    var pendingSessionId: String? = null

    companion object {
        val CURRENT = PendingSession()
    }
}
