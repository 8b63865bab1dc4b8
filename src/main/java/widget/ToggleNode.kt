package widget

import C1.v0_2
import J1.g_2
import J1.t_2
import J1.v
import n0.Q_2
import n0.m_2
import r0.l_2

internal class ToggleNode(
  var checked: Boolean,
  modifier: l_2,
  state: Q_2,
  enabled: Boolean,
  semantics: g_2,
  onClick: () -> Unit
) : m_2(modifier, state, enabled, null, semantics, onClick) {
  fun updateState(
    checked: Boolean,
    modifier: l_2,
    state: Q_2,
    enabled: Boolean,
    semantics: g_2,
    onClick: () -> Unit
  ) {
    // Compared first so the call below runs only when checked actually changes.
    if (this.checked != checked) {
      this.checked = checked
      // Semantics depend on the checked state.
      v0_2.b(this)
    }

    // Runs on every update, whether or not checked changed.
    super.J2(modifier, state, enabled, null, semantics, onClick)
  }

  override fun v2(scope: v) {
    t_2.f0(scope, checked)
  }
}
