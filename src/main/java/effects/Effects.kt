/*
 * Side effects a transition hands to StateMachine: handle an action again, present a step by flat
 * index and loop count, run the experience's completion, or handle an action again once the step
 * is dismissed.
 */
package effects

import model.Experience
import statemachine.Action
import statemachine.SideEffect

data class ContinuationEffect(val action: Action) : SideEffect

/**
 * newPresentation is true when the step needs a presentation of its own.
 */
data class PresentationEffect(
  val experience: Experience,
  val flatStepIndex: Int,
  val loopCount: Int,
  val newPresentation: Boolean
) : SideEffect

data class CompletionEffect(val completion: () -> Unit) : SideEffect

/**
 * Continues with the action once the shown step is dismissed.
 */
data class AwaitDismissEffect(val action: Action) : SideEffect
