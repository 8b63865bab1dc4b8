/*
 * Drives the onboarding StateMachine through whole experiences and checks both the Outcome of each
 * handleAction call and every state the machine passes through. The machine's listener appends
 * each entered state to seen, so tests clear seen between actions to inspect one transition at a
 * time. The two-step experience counts calls to its completion callback in completions. Each test
 * relies on the order in which it sends actions.
 */
package onboarding

import app.util.Outcome
import effects.PresentationEffect
import model.Experience
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import statemachine.Action
import statemachine.Error
import statemachine.State
import statemachine.StateMachine

class StateMachineTest {

    private val seen = mutableListOf<State>()
    private val machine = StateMachine { seen += it }
    private var completions = 0
    private val twoSteps = Experience(listOf(Experience.Step("a"), Experience.Step("b"))) { completions++ }

    /**
     * Rendering states of these flat experiences carry flatStepIndex equal to the step index and a
     * loopCount of 0, e.g. step 1 gives flatStepIndex 1, loopCount 0.
     */
    private fun rendering(experience: Experience, index: Int, isFirst: Boolean) =
        RenderingStepState(experience, index, mapOf("flatStepIndex" to index, "loopCount" to 0), isFirst)

    @Test
    fun runsAnExperienceFromStartToEnd() {
        assertEquals(Outcome.Success(rendering(twoSteps, 0, true)), machine.handleAction(Action.StartExperience(twoSteps)))
        assertEquals(
            listOf(BeginningExperienceState(twoSteps), BeginningStepState(twoSteps, 0, true), rendering(twoSteps, 0, true)),
            seen
        )

        seen.clear()
        assertEquals(Outcome.Success(rendering(twoSteps, 1, false)), machine.handleAction(Action.StartStep(1, 0)))
        // Only the first two entries are compared: moving to step 1 must first end step 0, then
        // begin step 1.
        assertEquals(listOf(EndingStepState(twoSteps, 0, false, null), BeginningStepState(twoSteps, 1, false)), seen.take(2))

        seen.clear()
        assertEquals(Outcome.Success(StartState), machine.handleAction(Action.RequestEndExperience(true)))
        assertEquals(listOf(EndingStepState::class, EndingExperienceState::class, StartState::class), seen.map { it::class })
        assertEquals(1, completions)

        machine.handleAction(Action.StartExperience(twoSteps))
        // With false the machine still returns to StartState but does not run the completion
        // callback, so completions stays at 1.
        machine.handleAction(Action.RequestEndExperience(false))
        assertEquals(StartState, machine.state)
        assertEquals(1, completions)
    }

    @Test
    fun experienceErrorsKeepTheStartState() {
        val broken = Experience(listOf(Experience.Step("a")), error = "not published")
        assertEquals(Outcome.Failure(Error.ExperienceError(broken, "not published")), machine.handleAction(Action.StartExperience(broken)))
        val empty = Experience(emptyList())
        assertEquals(Outcome.Failure(Error.ExperienceError(empty, "Experience has 0 steps")), machine.handleAction(Action.StartExperience(empty)))
        assertEquals(StartState, machine.state)
        // Rejected starts never reach the listener, so no state is recorded.
        assertTrue(seen.isEmpty())

        // A state with no transition for the action fails and stays.
        machine.handleAction(Action.StartExperience(twoSteps))
        assertTrue(machine.handleAction(Action.EndExperience) is Outcome.Failure)
        assertEquals(rendering(twoSteps, 0, true), machine.state)
    }

    @Test
    fun aFailedPresentationCanBeRetriedRestartedOrEnded() {
        machine.handleAction(Action.StartExperience(twoSteps))
        // Step 5 lies past the two steps, so presenting it fails and the machine stays in a
        // FailingState holding the beginning state and the presentation effect.
        val failing = FailingState(BeginningStepState(twoSteps, 5, false), PresentationEffect(twoSteps, 5, 0, false))

        assertTrue(machine.handleAction(Action.StartStep(5, 0)) is Outcome.Failure)
        assertEquals(failing, machine.state)
        // Retrying the same out-of-range step fails again and leaves the identical failing state.
        assertTrue(machine.handleAction(Action.Retry) is Outcome.Failure)
        assertEquals(failing, machine.state)

        val other = Experience(listOf(Experience.Step("x")))
        // A failing state still accepts a new experience and renders its first step.
        assertEquals(Outcome.Success(rendering(other, 0, true)), machine.handleAction(Action.StartExperience(other)))

        machine.handleAction(Action.StartStep(5, 0))
        assertEquals(Outcome.Success(StartState), machine.handleAction(Action.RequestEndExperience(true)))
        // other is built without the counting callback and twoSteps was never ended, so
        // completions stays 0.
        assertEquals(0, completions)
    }
}
