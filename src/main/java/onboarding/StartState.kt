/*
 * Acts as the idle state that a new experience starts from and that EndingExperienceState returns
 * to. Only StartExperience is handled, and it is checked before anything moves forward.
 */
package onboarding

import effects.ContinuationEffect
import model.Experience
import statemachine.Action
import statemachine.Error
import statemachine.State
import statemachine.Transition

internal object StartState : State {
  override val experience: Experience? get() = null

  override val stepIndex: Int? get() = null

  override fun onAction(action: Action): Transition? {
    if (action is Action.StartExperience) return handleStart(action)
    return null
  }

  private fun handleStart(action: Action.StartExperience): Transition {
    // Experience carries an error message.
    if (!action.experience.error.isNullOrEmpty()) {
      // This check runs before the empty-steps check, so an experience that has both an error
      // message and no steps reports its own message.
      return transitionFrom(
        this,
        Error.ExperienceError(
          action.experience,
          action.experience.error
        )
      )
    }

    // Experience has no steps.
    if (action.experience.steps.isEmpty()) {
      // An experience whose steps are empty produces an error transition instead of starting.
      return transitionFrom(
        this,
        Error.ExperienceError(action.experience, "Experience has 0 steps")
      )
    }

    val nextState = BeginningExperienceState(action.experience)
    // Forwarding the same StartExperience action lets BeginningExperienceState, which reacts only
    // to that action, move on to step 0.
    val effect = ContinuationEffect(action)
    return transitionTo(this, nextState, effect)
  }
}
