/*
 * Holds the current onboarding state and feeds actions to it. Each transition first sets the new
 * state and tells the listener, then runs its side effect. Effects that carry an action, and
 * presentations, call handleAction again, so one call can pass through several states and returns
 * the outcome of the last step in that chain.
 */
package statemachine

import app.util.Outcome
import effects.AwaitDismissEffect
import effects.CompletionEffect
import effects.ContinuationEffect
import effects.PresentationEffect
import onboarding.FailingState
import onboarding.StartState

/**
 * Runs an experience through the onboarding states. The listener is told each new state; it is
 * where a step is shown and dismissed, as the library has no view of its own.
 */
class StateMachine(private val listener: (State) -> Unit = {}) {

  var state: State = StartState
    private set

  /**
   * Success holds the new state, Failure the Error, or the action when the state has no
   * transition for it.
   */
  fun handleAction(action: Action): Outcome {
    // A state that answers null leaves the state and the listener untouched.
    val transition = state.onAction(action) ?: return Outcome.Failure(action)
    // An error returns before moveTo, so the current state stays.
    transition.error?.let { return Outcome.Failure(it) }
    moveTo(transition.state)
    return transition.sideEffect?.let { runEffect(it) } ?: Outcome.Success(state)
  }

  private fun moveTo(next: State) {
    state = next
    listener(next)
  }

  private fun runEffect(effect: SideEffect): Outcome = when (effect) {
    is ContinuationEffect -> handleAction(effect.action)
    // The listener was told of the ending state and has dismissed the step by now.
    is AwaitDismissEffect -> handleAction(effect.action)
    is CompletionEffect -> {
      effect.completion()
      Outcome.Success(state)
    }
    is PresentationEffect -> present(effect)
    else -> Outcome.Success(state)
  }

  private fun present(effect: PresentationEffect): Outcome {
    if (effect.flatStepIndex !in effect.experience.steps.indices) {
      // Example: a two-step experience has indices 0..1, so index 2 moves to FailingState, which
      // the listener sees, before the failure is returned.
      moveTo(FailingState(state, effect))
      return Outcome.Failure(
        Error.ExperienceError(effect.experience, "Experience has no step ${effect.flatStepIndex}")
      )
    }
    val metadata = mapOf("flatStepIndex" to effect.flatStepIndex, "loopCount" to effect.loopCount)
    return handleAction(Action.RenderStep(metadata))
  }
}
