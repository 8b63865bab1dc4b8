/*
 * Runs a short demonstration under Robolectric. A StateMachine takes a two-step experience through
 * start, step and end requests, printing every state and each call's outcome. Then AppSettings
 * tracks one interactive event, and the test waits for the shared queue to send and reports what
 * stayed queued. The file-level suppression lets it reach lifecycle declarations that are
 * otherwise not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package example

import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AppSettings
import app.analytics.EventQueue
import app.session.AppConfig
import kotlinx.coroutines.runBlocking
import model.Experience
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import statemachine.Action
import statemachine.StateMachine

/**
 * The library's short example, run apart from the tests: mvn -q test -Dtest=Example
 * Its events go to the analytics stand-in: python3 stubs/analytics_server.py
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part: an app's merged manifest starts the process lifecycle.
        LifecycleDispatcher.init(app)
        ProcessLifecycleOwner.init(app)

        val experience = Experience(listOf(Experience.Step("welcome"), Experience.Step("tour"))) {
            println("experience completed")
        }
        // The listener also prints states passed through inside a single handleAction call.
        val machine = StateMachine { println("state: ${it::class.simpleName}, step ${it.stepIndex}") }
        for (action in listOf(Action.StartExperience(experience), Action.StartStep(1, 0), Action.RequestEndExperience(true))) {
            println("${action::class.simpleName} -> ${machine.handleAction(action)::class.simpleName}")
        }

        // This is built after the lifecycle init because its SessionTracker follows the process
        // lifecycle. The user id lets a session start.
        val settings = AppSettings(app, AppConfig("http://127.0.0.1:8765/events"), userId = "example-user")
        settings.track("example_opened", mapOf("screen" to "home"), true, false)
        // Joining one more send waits for it to finish. A batch whose post failed is back in the
        // queue, so queued() counts what was not sent.
        runBlocking { EventQueue.CURRENT.sendQueue().join() }
        val unsent = EventQueue.CURRENT.queued().size
        println(if (unsent == 0) "event sent" else "$unsent event(s) kept: the analytics server did not take them")
    }
}
