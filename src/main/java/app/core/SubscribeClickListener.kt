/*
 * Handles row clicks for two adapters, picked by the type code given at construction. Type 0
 * passes the clicked log entry to the history adapter's listener. Any other type removes the
 * clicked township from the host activity's subscribed list, but only when the active network
 * reports a Wi-Fi, cellular, Ethernet or Bluetooth transport. Otherwise it shows a network-error
 * toast.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.model.LogcatEntry
import app.setting.TownShipAdapter

import tw.gov.zenlalix.ncdr.R
import tw.gov.zenlalix.ncdr.data.model.TownShip

class SubscribeClickListener(
    val owner: RecyclerView.Adapter<*>,
    val item: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
        // 0: log history item click, otherwise: remove a subscribed township
        when (type) {
            0 -> {
                // These casts assume owner and item match the type code; a mismatch throws
                // ClassCastException.
                val adapter = owner as LogcatHistoryAdapter
                val entry = item as LogcatEntry
                // When no listener is set, the click does nothing.
                adapter.itemClickListener?.invoke(entry)
            }
            else -> {
                val adapter = owner as TownShipAdapter
                val townShip = item as TownShip
                // Without a host activity, the click is dropped before any network check.
                val activity = adapter.host?.activity ?: return
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities =
                    if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
                // Only the transport type is checked, not whether the network is validated. A null
                // active network or null capabilities counts as offline.
                val hasInternet = activeNetwork != null && capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    )
                if (hasInternet) {
                    activity.isSubscriptionChanged = true
                    val townships = ArrayList<TownShip>()
                    val subscribed = activity.subscribeAdapter
                    // Builds a fresh list instead of editing the old one. Every entry equal to the
                    // clicked township is left out, so [A, B, A] with A clicked becomes [B].
                    for (entry in subscribed.townships) {
                        if (entry != townShip) {
                            townships.add(entry)
                        }
                    }
                    activity.subscribeAdapter.let { subscribeAdapter ->
                        subscribeAdapter.townships = townships
                        // A full refresh is used because the whole list object was replaced.
                        subscribeAdapter.notifyDataSetChanged()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.setting_page_toast_message_network_error),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
}
