/*
 * Collects event batches in one shared list and posts them from a scope that runs one coroutine at
 * a time on the IO dispatcher. add and queued lock the list. sendQueue takes the list and clears
 * it under one lock, serialises the batch with the shared Moshi adapter and posts it. On any
 * exception the batch goes back to the front of the list.
 */
package app.analytics

import com.seldevel.data.remote.MoshiBuilder
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Events waiting to be posted to the analytics endpoint.
 */
class EventQueue {

    /**
     * AppSettings sets this. If a send runs before it is set, reading it throws inside the try in
     * sendQueue, and the batch is queued again.
     */
    lateinit var endpoint: String

    private val events = mutableListOf<Event>()

    // One send at a time, off the main thread.
    private val sendScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    private val adapter = MoshiBuilder.moshi.adapter<List<Event>>(
        Types.newParameterizedType(List::class.java, Event::class.java)
    )

    fun add(batch: List<Event>) {
        synchronized(events) { events += batch }
    }

    fun queued(): List<Event> = synchronized(events) { events.toList() }

    /**
     * Posts the queued events as one JSON array. When the post fails they are queued again, ahead
     * of any added meanwhile.
     */
    fun sendQueue(): Job = sendScope.launch {
        // Events added while the post is running stay in the list for the next send.
        val batch = synchronized(events) { events.toList().also { events.clear() } }
        if (batch.isEmpty()) return@launch
        try {
            post(adapter.toJson(batch))
        } catch (e: Exception) {
            synchronized(events) { events.addAll(0, batch) }
        }
    }

    private fun post(json: String) {
        val connection = URL(endpoint).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
            // A status outside 200..299 becomes an exception, so sendQueue keeps the batch.
            if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        val CURRENT = EventQueue()
    }
}
