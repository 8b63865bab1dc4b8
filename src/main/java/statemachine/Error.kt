/*
 * Reasons a step can fail; ExperienceError names the experience and the message.
 */
package statemachine

import model.Experience

sealed class Error {
  data class ExperienceError(val experience: Experience, val message: String) : Error()
}
