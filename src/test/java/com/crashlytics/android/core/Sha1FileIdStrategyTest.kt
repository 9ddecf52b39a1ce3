/*
 * Checks that Sha1FileIdStrategy names a file by the lower-case hex SHA-1 of its bytes, and that a
 * missing file's FileNotFoundException reaches the caller.
 */
package com.crashlytics.android.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileNotFoundException

class Sha1FileIdStrategyTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun idIsTheSha1OfTheFileAndAMissingFileThrows() {
        val file = folder.newFile().apply { writeText("abc") }
        // The three bytes "abc" give this 40-digit digest.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1FileIdStrategy().createId(file))
        assertThrows(FileNotFoundException::class.java) { Sha1FileIdStrategy().createId(File(folder.root, "missing")) }
    }
}
