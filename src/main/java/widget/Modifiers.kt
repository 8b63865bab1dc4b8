/*
 * Three Modifier extensions, each appending a data-class node element. Compose calls create once
 * to build the node. When a later element is unequal to the previous one, Compose calls update
 * with the new arguments. Data-class equality compares every argument, so a changed flag, another
 * interaction source or a new callback instance refreshes the existing node rather than building
 * another.
 */
package widget

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState

/**
 * Clickable, and selected while checked.
 */
fun Modifier.toggle(
  checked: Boolean,
  interactionSource: MutableInteractionSource,
  indication: IndicationNodeFactory,
  enabled: Boolean,
  role: Role,
  onClick: () -> Unit
): Modifier = this then ToggleElement(checked, interactionSource, indication, enabled, role, onClick)

/**
 * A click hands onToggle the negated value.
 */
fun Modifier.callbackToggle(
  checked: Boolean,
  interactionSource: MutableInteractionSource,
  indication: IndicationNodeFactory,
  enabled: Boolean,
  role: Role,
  onToggle: (Boolean) -> Unit
): Modifier = this then CallbackToggleElement(checked, interactionSource, indication, enabled, role, onToggle)

/**
 * Clickable, with a tri-state toggleable state.
 */
fun Modifier.choice(
  mode: ToggleableState,
  interactionSource: MutableInteractionSource,
  indication: IndicationNodeFactory,
  enabled: Boolean,
  role: Role,
  onClick: () -> Unit
): Modifier = this then ChoiceElement(mode, interactionSource, indication, enabled, role, onClick)

/**
 * Passes toggle's arguments to ToggleNode unchanged. The tests read checked back as the Selected
 * property.
 */
private data class ToggleElement(
  val checked: Boolean,
  val interactionSource: MutableInteractionSource,
  val indication: IndicationNodeFactory,
  val enabled: Boolean,
  val role: Role,
  val onClick: () -> Unit
) : ModifierNodeElement<ToggleNode>() {
  override fun create() = ToggleNode(checked, interactionSource, indication, enabled, role, onClick)

  // update gives the existing node the new arguments instead of recreating it.
  override fun update(node: ToggleNode) =
    node.updateState(checked, interactionSource, indication, enabled, role, onClick)
}

/**
 * Passes checked and onToggle through unaltered, so the value a click reports comes from the node.
 */
private data class CallbackToggleElement(
  val checked: Boolean,
  val interactionSource: MutableInteractionSource,
  val indication: IndicationNodeFactory,
  val enabled: Boolean,
  val role: Role,
  val onToggle: (Boolean) -> Unit
) : ModifierNodeElement<CallbackToggleNode>() {
  override fun create() = CallbackToggleNode(checked, interactionSource, indication, enabled, role, onToggle)

  override fun update(node: CallbackToggleNode) =
    node.updateState(checked, interactionSource, indication, enabled, role, onToggle)
}

/**
 * mode reaches ChoiceNode as it is, so Indeterminate is reported unchanged.
 */
private data class ChoiceElement(
  val mode: ToggleableState,
  val interactionSource: MutableInteractionSource,
  val indication: IndicationNodeFactory,
  val enabled: Boolean,
  val role: Role,
  val onClick: () -> Unit
) : ModifierNodeElement<ChoiceNode>() {
  override fun create() = ChoiceNode(mode, interactionSource, indication, enabled, role, onClick)

  override fun update(node: ChoiceNode) =
    node.updateState(mode, interactionSource, indication, enabled, role, onClick)
}
