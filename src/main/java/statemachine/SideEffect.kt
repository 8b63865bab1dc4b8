package statemachine

/**
 * Work the state machine runs after it has moved to a transition's state.
 */
interface SideEffect
