/*
 * Handles clicks for the subscription page's buttons, with actionId choosing the action: 0 opens a
 * picker over the activity's cities, 1 opens a picker over the selected city's areas, and any
 * other value adds the selected city and area as a subscription. All state is read from and
 * written back to SubscribeActivity: city, area, settingViewModel.areaList,
 * subscribeAdapter.townships and isSubscriptionChanged. Picker results come back through
 * SubscribeCallbackHolder, tagged with the same action index.
 */
package app.setting

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import picker.TownShipRequest
import tw.gov.zenlalix.ncdr.R
import tw.gov.zenlalix.ncdr.data.model.TownShip
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity

/**
 * 1. SubscribeClickListener. (新增城市/區域/訂閱按鈕的監聽事件)
 * 2. activity               . (訂閱區域頁)
 */
class SubscribeClickListener(val activity: SubscribeActivity, val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionId) {
            0 -> {
                // Passes the city list and the current city; the picked value is delivered to
                // SubscribeCallbackHolder tagged 0.
                TownShipRequest(activity, activity.cities, activity.city).execute(SubscribeCallbackHolder(activity, 0))
            }
            1 -> {
                var toastText: String
                // An area picker needs a chosen city, so with no city only a toast is shown.
                if (activity.city != "") {
                    TownShipRequest( activity, getAreasOfTown(), activity.area).execute(SubscribeCallbackHolder(activity, 1))
                } else {
                    // 請選擇縣市。
                    toastText = activity.resources.getString(R.string.subscribe_page_add_subscribe_error_text_city_empty)
                    Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                /** 檢查網路狀態。 */
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetwork is null when there is no network; capabilities then stay null and
                // isConnected is false.
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
                // A network counts as connected only if it has one of these four transports.
                val isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        )
                var toastText: String
                if (isConnected) {
                    if (activity.city != "" && activity.area != "") {
                        /** 檢查訂閱數量。 */
                        if (activity.subscribeAdapter.townships.size == 4) {
                            // 已達訂閱上限。
                            toastText = activity.resources.getString(R.string.subscribe_page_add_subscribe_error_text_subscribe_full)
                        } else {
                            /** 查 zoneId。 */
                            var zoneId = ""
                            // Scans every area; if several entries match the city and area, the
                            // last match's id wins.
                            activity.settingViewModel.areaList.forEach {
                                if (it.city == activity.city && it.area  == activity.area) zoneId = it.id
                            }
                            /** 確認是否訂閱重複。 */
                            var isRepeat = false
                            // A subscription is a repeat when any current township already has the
                            // id found above.
                            activity.subscribeAdapter.townships.forEach {
                                if (it.id == zoneId) isRepeat = true
                            }
                            if (isRepeat) {
                                // 訂閱地區重複。
                                toastText = activity.resources.getString(R.string.subscribe_page_add_subscribe_error_text_subscribe_repeat)
                            } else {
                                /** 通知刷新訂閱列表。 */
                                activity.isSubscriptionChanged = true
                                /** 處理刷新訂閱列表的資料。 */
                                val newList = mutableListOf<TownShip>()
                                // Copies the current townships into a new list, so the adapter is
                                // given a new list object rather than an edited one.
                                newList.addAll(activity.subscribeAdapter.townships)
                                activity.settingViewModel.areaList.forEach {
                                    // Adds every areaList entry carrying zoneId; with one match,
                                    // three subscriptions become four.
                                    if (it.id == zoneId) newList.add(it)
                                }
                                /** 通知刷新訂閱列表。 */
                                activity.subscribeAdapter.townships = newList
                                activity.subscribeAdapter.notifyDataSetChanged()

                                // Success returns here so the shared failure toast below is
                                // skipped.
                                return
                            }
                        }
                    } else {
                        // 請選擇縣市/地區。
                        toastText = activity.resources.getString(R.string.subscribe_page_add_subscribe_error_text_city_and_area_empty)
                    }
                } else {
                    // 請檢查網路狀態。
                    toastText = activity.resources.getString(R.string.setting_page_toast_message_network_error)
                }
                // Each failure branch above sets toastText before reaching this shared toast.
                Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 新增區域，取得目前 activity 裡選擇縣市裡的所有地區（不重複）。
    private fun getAreasOfTown(): MutableList<String> {
        // Collects area names of the selected city, then removes repeats in place; for example [A,
        // B, A] becomes [A, B], keeping first-seen order.
        val areas = mutableListOf<String>()
        activity.settingViewModel.areaList.forEach {
            if (it.city == activity.city) areas.add(it.area)
        }
        val distinctAreas = areas.distinct()
        areas.clear()
        areas.addAll(distinctAreas)
        return areas
    }
}
