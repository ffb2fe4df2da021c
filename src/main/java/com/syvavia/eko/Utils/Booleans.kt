/*
 * Maps a flag to VISIBLE or GONE, so false also removes the view from layout.
 */
package com.syvavia.eko.Utils

import android.view.View

object Booleans {
    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
