/*
 * A clickable node for a two-state control that reports checked as the selected semantics property
 * rather than as a toggleable state. A click only runs the caller's onClick and never flips
 * checked, so the caller must send the new value back through updateState. Semantics are
 * invalidated only when checked actually changes, and every other setting goes to
 * ClickableNode.update.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package widget

import androidx.compose.foundation.ClickableNode
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

internal class ToggleNode(
  var checked: Boolean,
  interactionSource: MutableInteractionSource,
  indication: IndicationNodeFactory,
  enabled: Boolean,
  role: Role,
  onClick: () -> Unit
) : ClickableNode(interactionSource, indication, enabled, null, role, onClick) {
  fun updateState(
    checked: Boolean,
    interactionSource: MutableInteractionSource,
    indication: IndicationNodeFactory,
    enabled: Boolean,
    role: Role,
    onClick: () -> Unit
  ) {
    if (this.checked != checked) {
      this.checked = checked
      // Semantics depend on the checked state.
      invalidateSemantics()
    }

    super.update(interactionSource, indication, enabled, null, role, onClick)
  }

  override fun SemanticsPropertyReceiver.applyAdditionalSemantics() {
    selected = checked
  }
}
