package com.syvavia.data.preferences

import com.syvavia.App.Eko
import com.syvavia.crypto.PinLock

object EkoSharedPreferencesSingleWrapper {
    /** The PIN key that PinLock.keyStore holds, "" when none is stored. */
    fun pinLockKey(): String = PinLock.keyStore(Eko.get()).get() ?: ""
}
