/*
 * A clickable modifier node for a two-state toggle that reports the wanted value through a
 * callback. A click calls onToggle with the opposite of the current checked value, and the node
 * never flips checked itself. updateState stores the new checked value and callback and
 * invalidates semantics only when checked changes. It then forwards the other settings to
 * ClickableNode.update. Its extra semantics expose checked as a toggleable state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package widget

import androidx.compose.foundation.ClickableNode
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

internal class CallbackToggleNode(
  var checked: Boolean,
  interactionSource: MutableInteractionSource,
  indication: IndicationNodeFactory,
  enabled: Boolean,
  role: Role,
  var onToggle: (Boolean) -> Unit
) : ClickableNode(
  interactionSource,
  indication,
  enabled,
  null,
  role,
  { onToggle(!checked) }
) {
  // The lambda reads checked and onToggle when it is called, not when it is created, so it picks
  // up the values that updateState writes later.
  private val toggleAction = {
    onToggle(!checked)
  }

  fun updateState(
    checked: Boolean,
    interactionSource: MutableInteractionSource,
    indication: IndicationNodeFactory,
    enabled: Boolean,
    role: Role,
    onToggle: (Boolean) -> Unit
  ) {
    if (this.checked != checked) {
      this.checked = checked
      // Semantics depend on the checked state.
      invalidateSemantics()
    }
    this.onToggle = onToggle

    // The same toggleAction instance is passed on every update instead of a new lambda.
    super.update(interactionSource, indication, enabled, null, role, toggleAction)
  }

  override fun SemanticsPropertyReceiver.applyAdditionalSemantics() {
    // ToggleableState(true) gives On and ToggleableState(false) gives Off.
    toggleableState = ToggleableState(checked)
  }
}
