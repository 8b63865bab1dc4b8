/*
 * Holds a step that has been chosen but not yet rendered. A RenderStep action moves it to
 * RenderingStepState for the same step index, carrying the action's metadata and the isFirst flag
 * through unchanged. Other actions return null.
 */
package onboarding

import model.Experience
import statemachine.Action
import statemachine.State
import statemachine.Transition

internal data class BeginningStepState(
  override val experience: Experience,
  val flatStepIndex: Int,
  val isFirst: Boolean
) : State {
  override val stepIndex: Int? get() = flatStepIndex

  override fun onAction(action: Action): Transition? {
    if (action is Action.RenderStep) return nextState(action)
    return null
  }

  private fun nextState(action: Action.RenderStep): Transition {
    val renderingStep = RenderingStepState(experience, flatStepIndex, action.metadata, isFirst)
    return transitionTo(this, renderingStep)
  }
}
