/*
 * Process-wide state held in an object. referrerUrl starts null, so readers must handle null until
 * the answer arrives. startReferrerClient returns at once, and the connection result arrives later
 * through the listener.
 */
package com.milavia.quimera.tools

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient

object Tools {
    /** The install referrer as a query string, "-" when it could not be read; null until then. */
    @JvmStatic
    var referrerUrl: String? = null

    /** Connects to the Play Store's install referrer service; ReferrerStateListener reads the answer. */
    @JvmStatic
    fun startReferrerClient(context: Context) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(ReferrerStateListener(client))
    }
}
