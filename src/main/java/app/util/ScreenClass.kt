package app.util

import android.content.Context

/**
 * Screen class of a device, read from its configuration.
 */
class ScreenClass(private val context: Context) {

    // A smallest width of 600dp or more counts as a tablet.
    fun isTablet(): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
