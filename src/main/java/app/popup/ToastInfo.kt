/*
 * Pairs a title with a description as one immutable value.
 */
package app.popup

data class ToastInfo(
    val title: String,
    val description: String,
)
