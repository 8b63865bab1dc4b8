/*
 * Holds a result as an untyped success value or failure reason.
 */
package app.util

sealed class Outcome {
    data class Success(val value: Any?) : Outcome()
    data class Failure(val reason: Any?) : Outcome()
}
