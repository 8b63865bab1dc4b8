package v2

import android.content.Context

/**
 * Screen class of a device, read from its configuration.
 */
class q_2(private val context: Context) {

    // A smallest width of 600dp or more counts as a tablet.
    fun a(): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    companion object {
        fun c(context: Context): q_2 = q_2(context)
    }
}
