/*
 * Debug-level logging under one fixed tag; @JvmStatic lets Java call it as Log.logGeneralMsg.
 */
package com.milavia.quimera.tools

object Log {
    private const val TAG = "Quimera"

    @JvmStatic
    fun logGeneralMsg(msg: String) {
        android.util.Log.d(TAG, msg)
    }
}
