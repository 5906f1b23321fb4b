/*
 * Checks how DataKeeper caches one loaded value, with a loader that counts its calls. Non-forced
 * reads reuse the cached value, while forced reads and refresh load again. Concurrent refreshes
 * share one load, and clear empties the state. A failed reload keeps the last value and also
 * exposes the error.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataKeeperTest {

    @Test
    fun keepsOneValue() = runBlocking {
        var calls = 0
        val keeper = DataKeeper<Int, Unit>(this, Dispatchers.Default, { _, _ -> delay(50); ++calls }, "test")
        assertEquals(1, keeper.getOrThrow(false))
        assertEquals(1, keeper.getAsResult(false).getOrThrow())
        // true forces a reload, so the count goes from 1 to 2.
        assertEquals(2, keeper.getOrThrow(true))
        (1..3).map { launch { keeper.refresh() } }.joinAll()
        assertEquals(3, calls)
        keeper.clear()
        assertFalse(keeper.state.value.isLoaded())
    }

    @Test
    fun failingUpdateKeepsLastValue() = runBlocking {
        val error = IllegalStateException("offline")
        var fail = false
        // The loader throws only after fail is set, so the first read caches "v1".
        val keeper = DataKeeper<String, Unit>(this, Dispatchers.Default, { _, _ -> if (fail) throw error else "v1" }, "test")
        keeper.getOrThrow(false)
        fail = true
        val state = keeper.getAsResult(true)
        assertEquals("v1", state.valueOrNull())
        assertSame(error, runCatching { state.getOrThrow() }.exceptionOrNull())
        // A forced getOrThrow rethrows the reload failure instead of returning the cached "v1".
        assertTrue(runCatching { keeper.getOrThrow(true) }.isFailure)
    }
}
