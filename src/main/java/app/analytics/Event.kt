package app.analytics

import java.util.Date
import java.util.UUID

/**
 * A tracked event, as it is posted.
 */
data class Event(
    val name: String,
    val properties: Map<String, Any>?,
    val timestamp: Date,
    val sessionId: UUID?,
    val isInternal: Boolean,
)
