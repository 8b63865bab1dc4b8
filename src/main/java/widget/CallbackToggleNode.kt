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
  modifier: MutableInteractionSource,
  state: IndicationNodeFactory,
  enabled: Boolean,
  semantics: Role,
  var onToggle: (Boolean) -> Unit
) : ClickableNode(
  modifier,
  state,
  enabled,
  null,
  semantics,
  { onToggle(!checked) }
) {
  private val resetAction = {
    onToggle(!checked)
  }

  fun updateState(
    checked: Boolean,
    modifier: MutableInteractionSource,
    state: IndicationNodeFactory,
    enabled: Boolean,
    semantics: Role,
    onToggle: (Boolean) -> Unit
  ) {
    // Compared first so the call below runs only when checked actually changes.
    if (this.checked != checked) {
      this.checked = checked
      // Semantics depend on the checked state.
      invalidateSemantics()
    }
    this.onToggle = onToggle

    // The same resetAction instance is passed on every update instead of a new lambda.
    super.update(modifier, state, enabled, null, semantics, resetAction)
  }

  override fun SemanticsPropertyReceiver.applyAdditionalSemantics() {
    toggleableState = ToggleableState(checked)
  }
}
