/*
 * Each onboarding state exposes its experience and step index, and answers actions.
 */
package statemachine

import model.Experience

interface State {
  val experience: Experience?

  val stepIndex: Int?

  /**
   * Returns null when this state does not handle the action.
   */
  fun onAction(action: Action): Transition?
}
