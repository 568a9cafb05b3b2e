/*
 * Reads the Play Store install referrer once the client passed in has finished setup, builds a
 * query string from its fields and stores it in Tools.referrerUrl. The listener holds the same
 * client it listens to, so it can read the referrer and end the connection itself.
 */
package com.milavia.quimera.tools

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

internal class ReferrerStateListener(private val referrerClient: InstallReferrerClient) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Any response code other than OK leaves Tools.referrerUrl unchanged. The connection is
        // ended either way.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val response = referrerClient.installReferrer
                // The raw referrer string comes straight after '?', and five timestamp and version
                // fields follow as '&name=value' pairs.
                var url = "?${response.installReferrer}"
                url += "&referrerClickTimestampSeconds=${response.referrerClickTimestampSeconds}"
                url += "&referrerClickTimestampServerSeconds=${response.referrerClickTimestampServerSeconds}"
                url += "&installBeginTimestampSeconds=${response.installBeginTimestampSeconds}"
                url += "&installBeginTimestampServerSeconds=${response.installBeginTimestampServerSeconds}"
                url += "&installVersion=${response.installVersion}"
                Tools.referrerUrl = url
                Log.logGeneralMsg("GCLID OK -> ${Tools.referrerUrl}")
            } catch (e: RemoteException) {
                e.printStackTrace()
                // A failed read sets referrerUrl to "-" instead of leaving its earlier value.
                Tools.referrerUrl = "-"
            } finally {
                // Runs whether the read worked or threw, so the connection is always closed.
                referrerClient.endConnection()
            }
        } else {
            referrerClient.endConnection()
        }
    }

    // The Play Store's service dropped the connection: referrerUrl stays as it is.
    override fun onInstallReferrerServiceDisconnected() = Log.logGeneralMsg("Install referrer service disconnected")
}
