/*
 * Runs one PopupPositioner through a single scenario. It covers its start before any container
 * size, placement once a size is set, moves clamped to the container with the placement at each
 * corner, a same-size update, and the dragging state against an anchor composed in the test view.
 */
package compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.popup.PopupPositioner
import debug.DebugMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Placement at density 2, in a 1080 x 1000 px container with a 112 px element.
 */
class PopupPositionerTest : ComposedTest() {

    @Test
    fun positionerPlacesDragsAndSnapsTheElement() {
        // getEnabledState reads the third argument back as true. No offset exists until a
        // container size arrives.
        val positioner = PopupPositioner(DebugMode.Debugger, Density(2f), true)
        assertTrue(positioner.getEnabledState().currentState)
        assertNull(positioner.getOffsetOrNull())

        // 56dp at density 2 is a 112 px element: right edge, four fifths of 1000 px less 112.
        positioner.updateContainerSize(IntSize(1080, 1000))
        assertEquals(IntOffset(968, 688), positioner.getOffsetOrNull())
        assertEquals(448.dp, positioner.computeArrowOffset())
        assertEquals(Offset(484f, 48f), positioner.computeCenterPosition())
        // These two calls bracket the boundary: 483 snaps to the left edge 0, and 484 snaps to the
        // right edge 968.
        assertEquals(0f, positioner.clampX(483f))
        assertEquals(968f, positioner.clampX(484f))

        positioner.moveBy(Offset(-2000f, 5000f))
        // The move overshoots both edges and is clamped to x 0 and y 1000 less 112, so moveBy adds
        // to the offset and then clamps.
        assertEquals(IntOffset(0, 888), positioner.getOffsetOrNull())
        // The four corners in turn show that the y offset is -112 at the bottom and 112 at the
        // top, that the first flag is true on the left, and that the second flag is true at the
        // bottom.
        assertEquals(PopupPositioner.EventsProperties(IntOffset(0, -112), true, true), positioner.computePlacement())
        positioner.moveBy(Offset(0f, -1000f))
        assertEquals(PopupPositioner.EventsProperties(IntOffset(0, 112), true, false), positioner.computePlacement())
        positioner.moveBy(Offset(2000f, 0f))
        assertEquals(PopupPositioner.EventsProperties(IntOffset(0, 112), false, false), positioner.computePlacement())
        positioner.moveBy(Offset(0f, 1000f))
        assertEquals(PopupPositioner.EventsProperties(IntOffset(0, -112), false, true), positioner.computePlacement())

        // The same size restores the shared offset, its x snapped to an edge.
        positioner.moveBy(Offset(-600f, -400f))
        // The element sat at 968 - 600 = 368 and 888 - 400 = 488. 368 is below the 484 boundary,
        // so x snaps to 0.
        positioner.updateContainerSize(IntSize(1080, 1000))
        assertEquals(IntOffset(0, 488), positioner.getOffsetOrNull())

        // A 200 px anchor shrinks by 56 px on each side to 56..144.
        compose {
            // toDp uses the composition's density, not the positioner's, so the box is 200 px on
            // any test screen.
            val size = with(LocalDensity.current) { 200.toDp() }
            Box { Box(Modifier.size(size).onGloballyPositioned { positioner.updateAnchor(it) }) }
        }
        // From 488 this goes to y 0, where the state reads true. 200 px lower it reads false.
        positioner.moveBy(Offset(0f, -488f))
        assertTrue(positioner.getDraggingState().value)
        positioner.moveBy(Offset(0f, 200f))
        assertFalse(positioner.getDraggingState().value)
    }
}
