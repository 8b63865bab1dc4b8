/*
 * Tracks the position of a draggable square element inside a container and derives where a related
 * popup should be drawn. The element's coordinates are held as Compose float state. moveTo writes
 * them, rebuilds the element's bounds and stores an edge-snapped copy in a companion-level offset
 * that every instance shares. updateContainerSize seeds a default position when the size changes
 * and otherwise reapplies that shared offset. moveBy keeps drags inside the container and sets the
 * dragging state from overlap with the anchor bounds. computePlacement chooses side and direction
 * from which half of the container holds the element's center.
 */
package app.popup

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import debug.DebugMode
import kotlin.math.roundToInt

class PopupPositioner(
    private val debugMode: DebugMode,
    private val density: Density,
    private val enabled: Boolean,
    defaultElementSize: Dp = 56.dp
) {
    private val _enabledState = MutableTransitionState(enabled)
    private val _visibleState = MutableTransitionState(false)
    private val _pinnedState = MutableTransitionState(false)
    private val _anchorLayout = mutableStateOf<Any?>(null)
    private val _flagState = mutableStateOf(false)
    private val _hoverState = MutableTransitionState<Any?>(null)
    private val _elementSize = defaultElementSize
    /**
     * -1 marks a position that has not been set yet: getOffsetOrNull returns null while either
     * coordinate is negative.
     */
    private val _xOffset = mutableFloatStateOf(-1f)
    private val _yOffset = mutableFloatStateOf(-1f)
    private val _draggingState = mutableStateOf(false)
    /**
     * While this is zero, moveBy's upper bound is negative, and coerceIn rejects a range whose
     * maximum is below its minimum, so updateContainerSize must run first.
     */
    private var containerSize = IntSize(0, 0)
    private var anchorBounds = Rect(Offset(0f, 0f), Size(0f, 0f))
    private var popupBounds = Rect(Offset(0f, 0f), Size(0f, 0f))

    companion object {
        private val defaultMargin = 24.dp

        // Last clamped position, shared by all instances.
        private var currentOffset = Offset(0f, 0f)
    }

    fun updateAnchor(layoutCoordinates: LayoutCoordinates) {
        // Shrinks the anchor by 28dp on every side; at density 1 a 100x100 px anchor becomes a
        // 44x44 px rect with the same center.
        anchorBounds = Rect(
            layoutCoordinates.positionInRoot(),
            Size(layoutCoordinates.size.width.toFloat(), layoutCoordinates.size.height.toFloat())
        ).deflate(with(density) { 28.dp.toPx() })
    }

    fun moveTo(x: Float, y: Float) {
        _xOffset.floatValue = x
        _yOffset.floatValue = y
        setPopupPosition(x, y)
        // Only x is snapped to an edge and y is kept, so a later updateContainerSize with an
        // unchanged size places the element on the nearest side wall.
        currentOffset = Offset(clampX(x), y)
    }

    fun moveBy(delta: Offset) {
        // Each axis is clamped so the whole element stays inside; with a 400 px wide container and
        // a 56 px element, x 380 plus delta 30 becomes 344.
        moveTo(
            x = (_xOffset.floatValue + delta.x).coerceIn(
                0f,
                containerSize.width - with(density) { _elementSize.toPx() }
            ),
            y = (_yOffset.floatValue + delta.y).coerceIn(
                0f,
                containerSize.height - with(density) { _elementSize.toPx() }
            ),
        )
        // Runs after moveTo so the overlap test uses the freshly updated popupBounds.
        _draggingState.value = anchorBounds.overlaps(popupBounds)
    }

    fun updateContainerSize(size: IntSize) {
        if (size != containerSize) {
            containerSize = size
            // The default spot is the right edge, with the element's bottom at four-fifths of the
            // height: 1000x2000 px at density 1 gives x 944, y 1544.
            moveTo(
                x = size.width - with(density) { _elementSize.toPx() },
                y = size.height.toFloat() / 5 * 4 - with(density) { _elementSize.toPx() },
            )
            return
        }

        // The shared offset may have been written by another instance.
        moveTo(
            x = currentOffset.x,
            y = currentOffset.y,
        )
    }

    // Snaps to the left or right edge, whichever half of the container the element is in.
    fun clampX(position: Float): Float {
        // The element's center is compared with half the width, using integer division; for width
        // 1000 and a 56 px element, 400 maps to 0 and 500 maps to 944.
        return if (position + with(density) { _elementSize.toPx() } / 2 < containerSize.width / 2) 0f
        else containerSize.width - with(density) { _elementSize.toPx() }
    }

    fun getVisibleState(): MutableTransitionState<Boolean> {
        return _visibleState
    }

    fun getDebugMode(): DebugMode {
        return debugMode
    }

    fun getDraggingState(): MutableState<Boolean> {
        return _draggingState
    }

    fun getPinnedState(): MutableTransitionState<Boolean> {
        return _pinnedState
    }

    fun getFlagState(): MutableState<Boolean> {
        return _flagState
    }

    fun getEnabledState(): MutableTransitionState<Boolean> {
        return _enabledState
    }

    fun getCurrentOffset(): Offset {
        return currentOffset
    }

    fun getElementSize(): Dp {
        return _elementSize
    }

    fun getHoverState(): MutableTransitionState<Any?> {
        return _hoverState
    }

    fun getXOffset(): MutableFloatState {
        return _xOffset
    }

    fun getYOffset(): MutableFloatState {
        return _yOffset
    }

    fun getAnchorLayout(): MutableState<Any?> {
        return _anchorLayout
    }

    fun setPopupPosition(x: Float, y: Float) {
        popupBounds = Rect(
            Offset(x, y),
            Size(with(density) { _elementSize.toPx() }, with(density) { _elementSize.toPx() })
        )
    }

    /**
     * Centers the popup on the anchor's center, so it depends on updateAnchor and setPopupPosition
     * having already run.
     */
    fun computeX(): Float {
        return anchorBounds.center.x - popupBounds.size.width / 2
    }

    fun computeY(): Float {
        return anchorBounds.center.y - popupBounds.size.height / 2
    }

    fun computePlacement(): EventsProperties {
        val anchorToStart = _xOffset.floatValue + with(density) { _elementSize.toPx() } / 2f < containerSize.width / 2
        val drawTop = _yOffset.floatValue + with(density) { _elementSize.toPx() } / 2f > containerSize.height / 2

        val offset = when {
            // The offset depends only on drawTop, and anchorToStart is just passed back in the
            // result; with y 1544 and height 2000 this gives -456.
            anchorToStart && drawTop -> IntOffset(0, _yOffset.floatValue.toInt() - containerSize.height)
            anchorToStart && !drawTop -> IntOffset(
                0,
                _yOffset.floatValue.toInt() + with(density) { _elementSize.toPx() }.toInt()
            )
            !anchorToStart && drawTop -> IntOffset(0, _yOffset.floatValue.toInt() - containerSize.height)
            else -> IntOffset(
                0,
                _yOffset.floatValue.toInt() + with(density) { _elementSize.toPx() }.toInt()
            )
        }

        return EventsProperties(offset, anchorToStart, drawTop)
    }

    data class EventsProperties(
        val positionOffset: IntOffset,
        val anchorToStart: Boolean,
        val drawTop: Boolean
    )

    fun computeArrowOffset(): Dp {
        /**
         * At density 2, an 800 px tall container gives 400dp - 28dp - 24dp = 348dp.
         */
        return with(density) { containerSize.height.toDp() } - _elementSize / 2 - defaultMargin
    }

    fun computeCenterPosition(): Offset {
        // Horizontally centered, with the element's top 24dp below the container's top.
        return Offset(
            (containerSize.width - with(density) { _elementSize.toPx() }) / 2,
            with(density) { defaultMargin.toPx() }
        )
    }

    fun getOffsetOrNull(): IntOffset? {
        // Rounds each coordinate to the nearest pixel once both have been set.
        return if (_xOffset.floatValue < 0f || _yOffset.floatValue < 0f) null else IntOffset(
            _xOffset.floatValue.roundToInt(),
            _yOffset.floatValue.roundToInt()
        )
    }
}
