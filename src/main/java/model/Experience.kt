/*
 * steps is indexed by flat step index, and StateMachine refuses any index outside it.
 */
package model

/**
 * An onboarding experience: its steps in order, and what runs when it is completed. A non-empty
 * error keeps it from starting.
 */
data class Experience(
  val steps: List<Step>,
  val error: String? = null,
  val completion: () -> Unit = {}
) {
  data class Step(val id: String)
}
