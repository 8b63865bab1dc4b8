/*
 * A clickable node whose accessibility state is a ToggleableState set by the caller, so it can
 * report on, off or indeterminate. A click only runs the caller's onClick and never changes the
 * mode, so the new mode must come back through updateState. That call invalidates semantics only
 * when the mode differs. It then forwards the other settings and the latest onClick to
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
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

internal class ChoiceNode(
  private var mode: ToggleableState,
  interactionSource: MutableInteractionSource,
  indication: IndicationNodeFactory,
  enabled: Boolean,
  role: Role,
  onClick: () -> Unit
) : ClickableNode(interactionSource, indication, enabled, null, role, onClick) {
  fun updateState(
    mode: ToggleableState,
    interactionSource: MutableInteractionSource,
    indication: IndicationNodeFactory,
    enabled: Boolean,
    role: Role,
    onClick: () -> Unit
  ) {
    if (this.mode != mode) {
      this.mode = mode
      // Semantics depend on the mode.
      invalidateSemantics()
    }

    super.update(interactionSource, indication, enabled, null, role, onClick)
  }

  override fun SemanticsPropertyReceiver.applyAdditionalSemantics() {
    toggleableState = mode
  }
}
