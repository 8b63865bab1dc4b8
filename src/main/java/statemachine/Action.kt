/*
 * Inputs to StateMachine.handleAction, which the current state answers or refuses. StartStep names
 * a step by its index in Experience.steps.
 */
package statemachine

import model.Experience

sealed class Action {
  data class StartExperience(val experience: Experience) : Action()

  data class StartStep(val flatStepIndex: Int, val loopCount: Int) : Action()

  /**
   * The metadata names the flat step index and loop count that were presented.
   */
  data class RenderStep(val metadata: Map<String, Any?>) : Action()

  data class RequestEndExperience(val markComplete: Boolean) : Action()

  object EndExperience : Action()

  object Retry : Action()
}
