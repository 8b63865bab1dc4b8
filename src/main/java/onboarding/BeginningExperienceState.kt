/*
 * Waits at the start of an experience: a StartExperience action moves it to the first step, index
 * 0, with isFirst set and a presentation effect for that step. Every other action returns null, so
 * nothing changes.
 */
package onboarding

import effects.PresentationEffect
import model.Experience
import statemachine.Action
import statemachine.State
import statemachine.Transition

internal data class BeginningExperienceState(
  override val experience: Experience
) : State {
  override val stepIndex: Int? get() = null

  override fun onAction(action: Action): Transition? {
    if (action is Action.StartExperience) return nextState()
    return null
  }

  private fun nextState(): Transition {
    val startingStep = BeginningStepState(experience, 0, isFirst = true)
    val effect = PresentationEffect(experience, 0, 0, true)
    return transitionTo(this, startingStep, effect)
  }
}
