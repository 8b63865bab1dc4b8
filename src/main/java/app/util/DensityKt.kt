package app.util

import android.content.Context
import android.view.View

/**
 * Makes a new ContextDensity per call; nothing is cached between calls.
 */
inline fun <T> Context.withDensity(densityBlock: Density.() -> T): T =
    Density.ContextDensity(this).run(densityBlock)

inline fun <T> View.withDensity(densityBlock: Density.() -> T): T =
    Density.ContextDensity(context).run(densityBlock)
