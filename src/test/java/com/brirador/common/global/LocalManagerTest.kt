/*
 * Checks LocalManager's login storage in MMKV. The password is written encrypted under mv_password
 * and read back decrypted. clearCacheDataLogin resets the username and password to empty, the
 * precinct and owner ids to 0, and the company phone to empty. Writing plain text straight into
 * MMKV then shows that a value the key did not encrypt reads back as an empty password.
 */
package com.brirador.common.global

import com.brirador.base.storage.MmkvHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalManagerTest {

    @Test
    fun credentialsAreStoredEncryptedAndClearedWithTheLogin() {
        val local = LocalManager.getInstance()
        local.storeUsername("13800000000")
        local.storePassword("secret1")
        local.storePrecinctId(12)
        local.storeOwnerId(34)
        local.storeCompanyCall("0571-1")

        val stored = MmkvHelper.getInstance().mmkv.decodeString("mv_password")
        // The raw stored string must not contain the plain password.
        assertFalse(stored.contains("secret1"))
        assertEquals("13800000000", local.username)
        assertEquals("secret1", local.password)

        LocalManager.clearCacheDataLogin()
        assertEquals("", local.username)
        assertEquals("", local.password)
        assertEquals(0, local.precinctId)
        assertEquals(0, local.ownerId)
        assertEquals("", local.companyCall)

        // a value that was not encrypted with the key reads as empty
        MmkvHelper.getInstance().mmkv.encode("mv_password", "secret1")
        assertEquals("", local.password)
    }
}
