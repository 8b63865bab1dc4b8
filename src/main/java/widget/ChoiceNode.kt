package widget

import C1.v0_2
import J1.g_2
import J1.t_2
import J1.v
import K1.a_2
import n0.Q_2
import n0.m_2
import r0.l_2

internal class ChoiceNode(
  private var mode: a_2,
  modifier: l_2,
  state: Q_2,
  enabled: Boolean,
  semantics: g_2,
  onClick: () -> Unit
) : m_2(modifier, state, enabled, null, semantics, onClick) {
  fun updateState(
    mode: a_2,
    modifier: l_2,
    state: Q_2,
    enabled: Boolean,
    semantics: g_2,
    onClick: () -> Unit
  ) {
    // Compared with mode's equals, so the call below runs only on a real change.
    if (this.mode != mode) {
      this.mode = mode
      // Semantics depend on the mode.
      v0_2.b(this)
    }

    // Runs on every update, whether or not mode changed.
    super.J2(modifier, state, enabled, null, semantics, onClick)
  }

  override fun v2(scope: v) {
    t_2.r0(scope, mode)
  }
}
