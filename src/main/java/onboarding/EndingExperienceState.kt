/*
 * Finishes an experience. An EndExperience action returns the machine to StartState, and it adds a
 * completion effect built from the experience's completion data only when markComplete is true;
 * otherwise the transition carries no effect. Other actions return null.
 */
package onboarding

import effects.CompletionEffect
import model.Experience
import statemachine.Action
import statemachine.State
import statemachine.Transition

internal data class EndingExperienceState(
  override val experience: Experience,
  val flatStepIndex: Int,
  val markComplete: Boolean
) : State {
  override val stepIndex: Int? get() = flatStepIndex

  override fun onAction(action: Action): Transition? {
    if (action is Action.EndExperience) return nextState()
    return null
  }

  private fun nextState(): Transition {
    val effect =
      if (markComplete) CompletionEffect(experience.completion) else null
    return transitionTo(this, StartState, effect)
  }
}
