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
  modifier: MutableInteractionSource,
  state: IndicationNodeFactory,
  enabled: Boolean,
  semantics: Role,
  onClick: () -> Unit
) : ClickableNode(modifier, state, enabled, null, semantics, onClick) {
  fun updateState(
    checked: Boolean,
    modifier: MutableInteractionSource,
    state: IndicationNodeFactory,
    enabled: Boolean,
    semantics: Role,
    onClick: () -> Unit
  ) {
    // Compared first so the call below runs only when checked actually changes.
    if (this.checked != checked) {
      this.checked = checked
      // Semantics depend on the checked state.
      invalidateSemantics()
    }

    // Runs on every update, whether or not checked changed.
    super.update(modifier, state, enabled, null, semantics, onClick)
  }

  override fun SemanticsPropertyReceiver.applyAdditionalSemantics() {
    selected = checked
  }
}
