/*
 * State while a step is shown, with stepIndex giving its flat step index. It answers StartStep and
 * RequestEndExperience, both by moving to EndingStepState. Any other action gets null, which
 * StateMachine reports as a failure.
 */
package onboarding

import effects.AwaitDismissEffect
import effects.ContinuationEffect
import model.Experience
import statemachine.Action
import statemachine.State
import statemachine.Transition

internal data class RenderingStepState(
  override val experience: Experience,
  val flatStepIndex: Int,
  val metadata: Map<String, Any?>,
  val isFirst: Boolean
) : State {
  override val stepIndex: Int? get() = flatStepIndex

  override fun onAction(action: Action): Transition? {
    if (action is Action.StartStep) {
      // The same StartStep is handled again on the ending state through ContinuationEffect, with
      // markComplete false and no stored effect.
      return transitionTo(this, EndingStepState(experience, flatStepIndex, false, null), ContinuationEffect(action))
    }
    if (action is Action.RequestEndExperience) {
      // The shown step is dismissed before the end request goes on.
      val effect = AwaitDismissEffect(action)
      return transitionTo(this, EndingStepState(experience, flatStepIndex, action.markComplete, effect), effect)
    }
    return null
  }
}
