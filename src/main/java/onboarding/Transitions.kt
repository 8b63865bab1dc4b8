/*
 * Helpers that build Transition values: transitionTo moves to a new state with an optional effect,
 * and transitionFrom keeps the given state and carries an error.
 */
package onboarding

import statemachine.Error
import statemachine.SideEffect
import statemachine.State
import statemachine.Transition

@Suppress("UNUSED_PARAMETER")
internal fun transitionTo(from: State, to: State, sideEffect: SideEffect? = null) =
  Transition(to, sideEffect)

// The state stays as it was; the machine reports the error.
internal fun transitionFrom(from: State, error: Error) = Transition(from, error = error)
