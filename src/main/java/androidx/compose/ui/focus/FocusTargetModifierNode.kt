/*
 * FocusTargetModifierNode holds one state value, F, which starts at Inactive, and reacts to it
 * from two overridden callbacks, w and Q. w runs f0, which for Active or Captured collects
 * properties through b0 and calls focusOwner.c(true) when their h() is false. w then calls
 * g_2.b(this) if the state read through d0 has changed. Q works from the current state: Active and
 * Captured call focusOwner.c(true), while ActiveParent and Inactive pass nodes to focusOwner.f
 * through g0, and ActiveParent is also reset to Inactive. b0 and g0 share one walk that starts at
 * node.L(), goes through this layout node's chain and then each parent's chain, and filters nodes
 * with x0_2 bit masks.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.focus.y_2.Active
import androidx.compose.ui.focus.y_2.ActiveParent
import androidx.compose.ui.focus.y_2.Captured
import androidx.compose.ui.focus.y_2.Inactive
import androidx.compose.ui.node.a1_2
import androidx.compose.ui.node.b1_2
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.node.i_2
import androidx.compose.ui.node.p0_2
import androidx.compose.ui.node.x0_2

class FocusTargetModifierNode :
    androidx.compose.ui.g_2.c_2(),
    a1_2,
    androidx.compose.ui.modifier.h_2 {

    /**
     * Only h0 and the ActiveParent branch of Q assign this field; d0 and e0 both just read it.
     */
    private var F: y_2 = Inactive

    fun d0(): x_2 = F

    fun e0(): y_2 = F

    /**
     * Assigns F directly with no callback, so unlike w this never reaches g_2.b.
     */
    fun h0(state: y_2) {
        F = state
    }

    fun f0() {
        when (F) {
            Active, Captured -> {
                // lateinit because it is assigned inside the lambda; reading it below throws
                // UninitializedPropertyAccessException unless b1_2.a runs the block before
                // returning.
                lateinit var focusProperties: n_2
                b1_2.a(this) {
                    focusProperties = b0()
                }
                if (!focusProperties.h()) {
                    i_2.i(this).focusOwner.c(true)
                }
            }
            ActiveParent -> Unit
            Inactive -> Unit
        }
    }

    override fun w() {
        val previousFocusState = d0()
        f0()
        // f0 never assigns F itself, so any difference here comes from the calls f0 makes.
        if (previousFocusState != d0()) {
            g_2.b(this)
        }
    }

    fun b0(): n_2 {
        val properties = o_2()
        // The 1024 bit is part of the mask so the walk visits the node where it has to stop.
        val mask = x0_2.a(2048) or x0_2.a(1024)
        // Throws IllegalStateException before any walking when node.N() is false.
        check(node.N())
        // Visits the nodes above this one, layout node by layout node.
        var modifierNode: androidx.compose.ui.g_2.c_2? = node.L()
        var layoutNode: d0_2? = i_2.h(this)
        while (layoutNode != null) {
            // A layout node whose aggregate bits share nothing with the mask has its whole chain
            // skipped; the reset below still moves on to the parent's chain.
            if ((layoutNode.k0().l().F() and mask) != 0) {
                while (modifierNode != null) {
                    if ((modifierNode.J() and mask) != 0) {
                        // If we encounter another focus target, we can stop traversing.
                        if ((x0_2.a(1024) and modifierNode.J()) != 0) {
                            return properties
                        }
                        // Any other matching node applies its focus properties.
                        check(modifierNode is q_2)
                        // Every matching node writes into the same o_2 created at the top, in the
                        // order visited.
                        modifierNode.C(properties)
                    }
                    modifierNode = modifierNode.L()
                }
            }
            layoutNode = layoutNode.n0()
            modifierNode = layoutNode?.k0()?.o()
        }
        return properties
    }

    fun g0() {
        val mask = x0_2.a(4096) or x0_2.a(1024)
        check(node.N())
        // Visits the nodes above this one, layout node by layout node.
        var modifierNode: androidx.compose.ui.g_2.c_2? = node.L()
        var layoutNode: d0_2? = i_2.h(this)
        while (layoutNode != null) {
            if ((layoutNode.k0().l().F() and mask) != 0) {
                while (modifierNode != null) {
                    // Focus targets are passed over.
                    if ((modifierNode.J() and mask) != 0 && (x0_2.a(1024) and modifierNode.J()) == 0) {
                        check(modifierNode is f_2)
                        i_2.i(this).focusOwner.f(modifierNode)
                    }
                    modifierNode = modifierNode.L()
                }
            }
            layoutNode = layoutNode.n0()
            modifierNode = layoutNode?.k0()?.o()
        }
    }

    override fun Q() {
        when (F) {
            Active, Captured -> {
                i_2.i(this).focusOwner.c(true)
            }
            // Nodes are passed on first, and only then does the state drop to Inactive.
            ActiveParent -> {
                g0()
                F = Inactive
            }
            Inactive -> g0()
        }
    }

    fun c0(): androidx.compose.ui.layout.c_2? {
        return c(androidx.compose.ui.layout.d_2.a())
    }

    /**
     * hashCode is a fixed string hash and equals is identity, so as a singleton every use of this
     * element compares equal.
     */
    object FocusTargetModifierElement :
        p0_2<FocusTargetModifierNode>() {
        override fun c(): FocusTargetModifierNode = FocusTargetModifierNode()

        /**
         * Returns the existing node unchanged, so its F survives the update.
         */
        override fun h(node: FocusTargetModifierNode): FocusTargetModifierNode = node

        override fun hashCode(): Int = "focusTarget".hashCode()

        override fun equals(other: Any?): Boolean = other === this
    }
}
