/*
 * Holds a state to resume and an effect to rerun, and reports that state's experience and step
 * index as its own. Retry goes back to the held state with the retry effect. StartExperience
 * resets to StartState and forwards the same action, so the new experience still starts.
 * RequestEndExperience resets to StartState with no effect.
 */
package onboarding

import effects.ContinuationEffect
import model.Experience
import statemachine.Action
import statemachine.SideEffect
import statemachine.State
import statemachine.Transition

/**
 * Holds the state to go back to and the effect to run when retrying.
 */
internal data class FailingState(
  private val targetState: State,
  private val retryEffect: SideEffect
) : State {
  override val experience: Experience? get() = targetState.experience

  override val stepIndex: Int? get() = targetState.stepIndex

  override fun onAction(action: Action): Transition? {
    if (action is Action.Retry) return transitionTo(this, targetState, retryEffect)
    if (action is Action.StartExperience) return transitionTo(this, StartState, ContinuationEffect(action))
    if (action is Action.RequestEndExperience) return transitionTo(this, StartState)
    return null
  }
}
