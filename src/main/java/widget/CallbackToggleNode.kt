package widget

import C1.v0_2
import J1.g_2
import J1.t_2
import J1.v
import K1.b_2
import n0.Q_2
import n0.m_2
import r0.l_2

internal class CallbackToggleNode(
  var checked: Boolean,
  modifier: l_2,
  state: Q_2,
  enabled: Boolean,
  semantics: g_2,
  var onToggle: (Boolean) -> Unit
) : m_2(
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
    modifier: l_2,
    state: Q_2,
    enabled: Boolean,
    semantics: g_2,
    onToggle: (Boolean) -> Unit
  ) {
    // Compared first so the call below runs only when checked actually changes.
    if (this.checked != checked) {
      this.checked = checked
      // Semantics depend on the checked state.
      v0_2.b(this)
    }
    this.onToggle = onToggle

    // The same resetAction instance is passed on every update instead of a new lambda.
    super.J2(modifier, state, enabled, null, semantics, resetAction)
  }

  override fun v2(scope: v) {
    t_2.r0(scope, b_2.a(checked))
  }
}
