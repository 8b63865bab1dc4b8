package app.session

/**
 * Settings of the analytics part: how long a session lasts without activity, in seconds, and the
 * URL that events are posted to.
 */
data class AppConfig(
    val analyticsUrl: String,
    val sessionTimeout: Int = 1800,
)
