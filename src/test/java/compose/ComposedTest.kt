/*
 * Base for Robolectric tests of Compose code. Each test instance builds an activity with a
 * ComposeView as its content. compose replaces that view's content, node finds a node by test tag,
 * and click sends a touch down and up at the node's centre. settle runs after each change so that
 * recomposition and layout are done before anything is read.
 */
package compose

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
abstract class ComposedTest {

    protected object NoIndication : IndicationNodeFactory {
        /**
         * The node does nothing, so a click shows no indication.
         */
        override fun create(interactionSource: InteractionSource) = object : Modifier.Node() {}

        /**
         * Identity equality with a fixed hash keeps elements that hold this factory equal from one
         * composition to the next.
         */
        override fun equals(other: Any?) = other === this

        override fun hashCode() = 0
    }

    private val view = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().let {
        ComposeView(it).also(it::setContentView)
    }

    private fun settle() {
        // Sends pending snapshot changes so that recomposition is scheduled, then runs the
        // main-looper tasks due within 100 ms.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    protected fun compose(content: @Composable () -> Unit) {
        view.setContent(content)
        settle()
    }

    /**
     * single fails when no node or more than one node carries the tag. Nodes without a tag read as
     * null.
     */
    protected fun node(tag: String): SemanticsNode = (view.getChildAt(0) as RootForTest).semanticsOwner
        .getAllSemanticsNodes(mergingEnabled = true)
        .single { it.config.getOrElseNullable(SemanticsProperties.TestTag) { null } == tag }

    protected fun click(tag: String) {
        val centre = node(tag).boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one down time. settle after each one lets the down be handled
            // before the up arrives.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, action, centre.x, centre.y, 0))
            settle()
        }
    }
}
