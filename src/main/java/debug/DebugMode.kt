/*
 * Two modes. The tests build positioners in Debugger mode.
 */
package debug

/**
 * The debug modes a popup positioner can run in.
 */
enum class DebugMode {
    Debugger,
    ScreenCapture,
}
