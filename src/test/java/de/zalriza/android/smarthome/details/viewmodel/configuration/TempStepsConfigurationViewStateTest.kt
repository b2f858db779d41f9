/*
 * Checks the range-lock helpers of TempStepsConfigurationViewState on one fixed set of steps.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TempStepsConfigurationViewStateTest {

    private val state = TempStepsConfigurationViewState(
        tempSteps = listOf(7.5f, 16f, 21f, 21f, 26f),
        isRangeLockEnabled = true,
        rangeLockMinTemp = 17f,
        rangeLockMaxTemp = 24f,
    )

    @Test
    fun aStepOutsideTheLockedRangeIsClampedToItsBound() {
        // Step 1 (16) is below the 17 bound and step 4 (26) is above 24; step 2 (21) lies inside,
        // and with the lock off nothing clamps.
        assertEquals(17f, state.getClampedTemp(1))
        assertEquals(24f, state.getClampedTemp(4))
        assertNull(state.getClampedTemp(2))
        assertNull(state.copy(isRangeLockEnabled = false).getClampedTemp(1))
    }

    @Test
    fun aRangeStartsOnlyAboveTheMinimumAndWhereTheStepChanges() {
        // Index 3 repeats index 2's 21, so it starts no range.
        assertFalse(state.isRangeStart(0))
        assertTrue(state.isRangeStart(2))
        assertFalse(state.isRangeStart(3))
    }
}
