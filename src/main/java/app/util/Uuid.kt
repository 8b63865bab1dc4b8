/*
 * Lowercases the UUID's string form with Locale.ROOT, so the result does not depend on the device
 * locale.
 */
package app.util

import java.util.Locale
import java.util.UUID

fun UUID.toLowerCaseString() = this.toString().lowercase(Locale.ROOT)
