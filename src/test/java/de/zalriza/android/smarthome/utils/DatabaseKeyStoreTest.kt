/*
 * Checks that DatabaseKeyStore keeps the database key in the app preferences under "database-key"
 * in a form that starts with "NAKS", not as the raw key, and that a second DatabaseKeyStore on the
 * same context gives back the same key bytes.
 */
package de.zalriza.android.smarthome.utils

import android.app.Application
import app.preferences.PreferenceHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.keystore.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseKeyStoreTest {

    @Before
    fun installKeyStore() {
        AndroidKeyStoreProvider.install()
    }

    @Test
    fun databaseKeyIsStoredEncryptedAndTheNextStartReadsTheSameKey() {
        val context = RuntimeEnvironment.getApplication()

        val first = DatabaseKeyStore(context).getKeyBytes()
        val stored = PreferenceHelper(context).preferences.getString("database-key", null)

        assertTrue(stored!!.startsWith("NAKS"))
        // A fresh instance must read the stored value back rather than make a new key, or the two
        // byte arrays differ.
        assertArrayEquals(first, DatabaseKeyStore(context).getKeyBytes())
    }
}
