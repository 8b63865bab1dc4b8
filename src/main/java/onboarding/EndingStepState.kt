/*
 * Holds a step that has finished and waits for what comes next. RequestEndExperience moves to
 * EndingExperienceState at the same step index, taking markComplete from the action rather than
 * from this state. StartStep goes back to BeginningStepState for the step the action names, with
 * isFirst false and a fresh presentation effect. Other actions return null.
 */
package onboarding

import effects.AwaitDismissEffect
import effects.ContinuationEffect
import effects.PresentationEffect
import model.Experience
import statemachine.Action
import statemachine.State
import statemachine.Transition

internal data class EndingStepState(
  override val experience: Experience,
  val flatStepIndex: Int,
  val markComplete: Boolean,
  val awaitDismissEffect: AwaitDismissEffect?
) : State {
  override val stepIndex: Int? get() = flatStepIndex

  override fun onAction(action: Action): Transition? {
    if (action is Action.RequestEndExperience) return completeStep(action)
    if (action is Action.StartStep) return restartStep(action)
    return null
  }

  /**
   * Goes back to the beginning of the step named by the action.
   */
  private fun restartStep(action: Action.StartStep): Transition {
    val startingStep = BeginningStepState(experience, action.flatStepIndex, isFirst = false)
    // The last argument is true exactly when a dismiss effect is held, and that is the only use
    // this state makes of it.
    val effect = PresentationEffect(experience, action.flatStepIndex, action.loopCount, awaitDismissEffect != null)
    return transitionTo(this, startingStep, effect)
  }

  /**
   * Ends the experience, marking it complete if the action asks for it.
   */
  private fun completeStep(action: Action.RequestEndExperience): Transition {
    val nextState = EndingExperienceState(experience, flatStepIndex, action.markComplete)
    // EndingExperienceState reacts only to EndExperience, so this effect carries that action to
    // it.
    val effect = ContinuationEffect(Action.EndExperience)
    return transitionTo(this, nextState, effect)
  }
}
