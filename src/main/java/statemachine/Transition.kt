package statemachine

/**
 * The state to move to and the effect to run next, or the error that keeps the current state.
 */
data class Transition(
  val state: State,
  val sideEffect: SideEffect? = null,
  val error: Error? = null
)
