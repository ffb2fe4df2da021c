/*
 * Resolves the action color resource using the context from Eko.get().
 */
package com.syvavia.util

import androidx.core.content.ContextCompat
import com.syvavia.App.Eko
import com.syvavia.eko.R

object Colors {
    fun action(): Int = ContextCompat.getColor(Eko.get(), R.color.action)
}
