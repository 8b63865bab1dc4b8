/*
 * Exercises the three widget modifiers side by side. It checks the semantics each one reports for
 * the values passed in and that each click reaches its callback once. A second composition with
 * the opposite values must then change what is reported.
 */
package compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import widget.callbackToggle
import widget.choice
import widget.toggle

class SelectionNodesTest : ComposedTest() {

    @Test
    fun selectionNodesClickAndReportTheirState() {
        val source = MutableInteractionSource()
        var toggleClicks = 0
        val toggled = mutableListOf<Boolean>()
        var choiceClicks = 0
        // Recomposes the same column from its three arguments: toggle takes selected,
        // callbackToggle takes checked and choice takes mode, and all three share one interaction
        // source.
        val nodes = { selected: Boolean, checked: Boolean, mode: ToggleableState ->
            compose {
                Column {
                    Box(Modifier.size(40.dp).testTag("toggle").toggle(selected, source, NoIndication, true, Role.Tab) { toggleClicks++ })
                    Box(Modifier.size(40.dp).testTag("callback").callbackToggle(checked, source, NoIndication, true, Role.Switch) { toggled += it })
                    Box(Modifier.size(40.dp).testTag("choice").choice(mode, source, NoIndication, true, Role.Checkbox) { choiceClicks++ })
                }
            }
        }
        nodes(false, false, ToggleableState.Indeterminate)
        // In the first pass, toggle reports not selected, callbackToggle reports Off, and choice
        // reports its mode unchanged.
        assertEquals(false, node("toggle").config[SemanticsProperties.Selected])
        assertEquals(ToggleableState.Off, node("callback").config[SemanticsProperties.ToggleableState])
        assertEquals(ToggleableState.Indeterminate, node("choice").config[SemanticsProperties.ToggleableState])

        click("toggle")
        click("callback")
        click("choice")
        assertEquals(1, toggleClicks)
        // checked was false, so the click handed onToggle true.
        assertEquals(listOf(true), toggled)
        assertEquals(1, choiceClicks)

        // In the second pass all three report selected or On.
        nodes(true, true, ToggleableState.On)
        assertEquals(true, node("toggle").config[SemanticsProperties.Selected])
        assertEquals(ToggleableState.On, node("callback").config[SemanticsProperties.ToggleableState])
        assertEquals(ToggleableState.On, node("choice").config[SemanticsProperties.ToggleableState])
        click("callback")
        // checked is now true, so the same click appends false.
        assertEquals(listOf(true, false), toggled)
    }
}
