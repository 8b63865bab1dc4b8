/*
 * Converts pixel values, rects, insets and sizes to dp by dividing by the display density and
 * rounding. ContextDensity reads the density from a context's display metrics and hands each
 * conversion to DensityHelper. DensityHelper builds the composite results edge by edge through
 * Density.toDpInt. The withDensity extensions run a block with a new ContextDensity as its
 * receiver.
 */
package app.util

import android.content.Context
import android.graphics.Rect
import android.util.Size
import android.view.View
import androidx.core.graphics.Insets
import kotlin.math.roundToInt

interface Density {

    fun toDpInt(valuePx: Int): Int

    fun toDpRect(rect: Rect): Rect

    fun toDpRectF(rect: Insets): Insets

    fun toDpSize(size: Size): Size

    val density: Float

    class ContextDensity(val context: Context) : Density {

        override fun toDpInt(valuePx: Int): Int {
            return DensityHelper.toDpInt(this, valuePx)
        }

        override fun toDpRect(rect: Rect): Rect {
            return DensityHelper.toDpRect(this, rect)
        }

        override fun toDpRectF(rect: Insets): Insets {
            return DensityHelper.toDpRectF(this, rect)
        }

        override fun toDpSize(size: Size): Size {
            return DensityHelper.toDpSize(this, size)
        }

        /**
         * This is read from the resources on every access rather than cached, so it follows the
         * context's current configuration.
         */
        override val density: Float
            get() = context.resources.displayMetrics.density

    }

    object DensityHelper {

        fun toDpInt(dx: Density, valuePx: Int): Int {
            // Divides, then rounds to the nearest integer, with halves going up: 45 px at density
            // 3.0 gives 15, and 10 px at 1.5 gives 6.67, which becomes 7.
            return (valuePx / dx.density).roundToInt()
        }

        /**
         * Each edge is rounded on its own, so widths can drift by one: with left 1 and right 4 at
         * density 2, the edges become 1 and 2, giving a width of 1 instead of the rounded 2.
         */
        fun toDpRect(dx: Density, rect: Rect): Rect {
            return Rect(
                dx.toDpInt(rect.left),
                dx.toDpInt(rect.top),
                dx.toDpInt(rect.right),
                dx.toDpInt(rect.bottom)
            )
        }

        fun toDpSize(dx: Density, size: Size): Size {
            return Size(
                dx.toDpInt(size.width),
                dx.toDpInt(size.height)
            )
        }

        fun toDpRectF(dx: Density, rect: Insets): Insets {
            return Insets.of(
                dx.toDpInt(rect.left),
                dx.toDpInt(rect.top),
                dx.toDpInt(rect.right),
                dx.toDpInt(rect.bottom)
            )
        }

    }

}

/**
 * A fresh ContextDensity is made on each call, and the block's result is returned unchanged.
 */
inline fun <T> Context.withDensity(densityBlock: Density.() -> T): T =
    Density.ContextDensity(this).run(densityBlock)

inline fun <T> View.withDensity(densityBlock: Density.() -> T): T =
    Density.ContextDensity(context).run(densityBlock)
