/*
 * Each event type carries a fixed name, which eventName returns.
 */
package app.analytics

enum class EventType(private val title: String) {
    DeviceUpdated("device_updated");

    fun eventName(): String = title
}
