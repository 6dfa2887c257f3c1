/*
 * Holds the settings screen's state. It reads and writes notification settings in SecurePrefs'
 * SharedPreferences and posts notification and area subscriptions to the push API. Each request is
 * a PostCall turned into a Single, mapped through ResponseMapper and observed on the Android main
 * thread. It is then subscribed with a ConsumerSingleObserver whose callbacks
 * (SubscribeSettingsCallback or SubscribeAreaCallback on success, SubscribeErrorCallback on
 * failure) write prefs and post to errorMessage, successMessage or areasLiveData. Each
 * subscription is added to compositeDisposable.
 */
package app.setting;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import api.PostCall;
import app.core.RxCallbackAdapter;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.RequestBody;
import app.location.LocationRepo;
import app.log.NotificationHelper;
import mapping.ResponseMapper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleMap;
import app.prefs.SecurePrefs;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import settings.SettingsStore;
import tw.gov.zenlalix.ncdr.data.model.SettingConfigData;
import tw.gov.zenlalix.ncdr.data.model.TownShip;

public final class SettingViewModel extends ViewModel {

    public final SettingsStore schedulerProvider;
    public final LocationRepo repository;
    /**
     * Both pushNotificationInfo and subscribeArea add their ConsumerSingleObserver here, so
     * disposing this container disposes any request still in flight.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set by SubscribeSettingsCallback and SubscribeAreaCallback when the server answers ok:false,
     * and by SubscribeErrorCallback when the request itself fails.
     */
    public final MutableLiveData errorMessage = new MutableLiveData();
    /**
     * Only SubscribeSettingsCallback writes this, always Boolean.TRUE, after it has saved the
     * accepted settings.
     */
    public final MutableLiveData successMessage = new MutableLiveData();
    public final MutableLiveData areasLiveData = new MutableLiveData();

    public ArrayList<TownShip> areaList;

    public boolean notifyEnabled = false;
    public final SecurePrefs preferencesHelper;

    public final String tag = "SettingViewModel";

    public SettingViewModel(SettingsStore schedulerProvider, LocationRepo weatherNotifyRepository, SecurePrefs appPreferencesHelper) {

        super();

        this.schedulerProvider = schedulerProvider;
        this.repository = weatherNotifyRepository;
        this.preferencesHelper = appPreferencesHelper;

        // Created but never kept.
        new MutableLiveData();

        // Seeded from the boolean stored under keyBackgroundPermissionShown, false when that key
        // has never been written.
        notifyEnabled = appPreferencesHelper.preferences.getBoolean(appPreferencesHelper.keyBackgroundPermissionShown, false);
        areaList = new ArrayList<TownShip>();


    }

    /**
     * Builds a fresh snapshot from preferences on every call, so it reflects the latest writes by
     * the setters and callbacks. On a fresh install the result is (false, "00:00", "00:00", true,
     * false, true), because total-notify and subscribe default to true and the rest to false or
     * "00:00".
     */
    public final SettingConfigData loadSettings() {
        SecurePrefs prefs = preferencesHelper;
        String notifyKey = prefs.keyNotifyEnabled;
        boolean isNotifyEnable = prefs.preferences.getBoolean(notifyKey, false);
        SharedPreferences preferences = prefs.preferences;
        String silenceTimeStart = preferences.getString(prefs.keyNotifySilenceStart, "00:00");
        String silenceTimeEnd = preferences.getString(prefs.keyNotifySilenceEnd, "00:00");

        String totalNotifyKey = prefs.keySettingTotalNotifyEnabled;

        boolean isTotalNotifyEnable = preferences.getBoolean(totalNotifyKey, true);


        return new SettingConfigData(isNotifyEnable, silenceTimeStart, silenceTimeEnd, isTotalNotifyEnable, preferences.getBoolean(prefs.keyGpsEnabled, false), preferences.getBoolean(prefs.keySubscribeEnabled, true));

    }

    public final void setNotifySilenceTimeEnd(String time) {

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following loadSettings already sees the new time.
        preferencesHelper.preferences.edit().putString(preferencesHelper.keyNotifySilenceEnd, time).apply();

    }

    public final void setNotifySilenceTimeStart(String time) {

        preferencesHelper.preferences.edit().putString(preferencesHelper.keyNotifySilenceStart, time).apply();
    }

    public final void setTotalNotifyEnable(boolean enabled) {

        preferencesHelper.preferences.edit().putBoolean(preferencesHelper.keySettingTotalNotifyEnabled, enabled).apply();
    }

    /**
     * The tag argument is only logged. The settings are persisted only later, by
     * SubscribeSettingsCallback, once the server accepts them.
     */
    public final void pushNotificationInfo(SettingConfigData settingConfigData, String tag) {
        try {
            NotificationHelper.logWarning(this.tag, "setNotificationInfo tag ".concat(tag));

            // Captures the user's own subscribe choice before it may be overridden. On success
            // SubscribeSettingsCallback stores this value, not the one sent to the server.
            boolean catchUserSubscribeEnable = settingConfigData.getSubscribeEnable();

            // Mutates the caller's object. For example, totalNotifyEnable false with
            // subscribeEnable true sends NotificationEnabled false, yet keySubscribeEnabled stays
            // true after success.
            if (!settingConfigData.getTotalNotifyEnable()) {
                settingConfigData.setSubscribeEnable(false);
            }

            NotificationHelper.logWarning(this.tag, "settingConfigData.totalNotifyEnable " + settingConfigData.getTotalNotifyEnable());

            NotificationHelper.logWarning(this.tag, "settingConfigData.subscribeEnable " + settingConfigData.getSubscribeEnable());

            NotificationHelper.logWarning(this.tag, "catchUserSubscribeEnable " + catchUserSubscribeEnable);

            LocationRepo repo = repository;

            String token = repo.preferenceHelper.getFcmToken();
            boolean subscribeEnable = settingConfigData.getSubscribeEnable();
            String notifyStartTime = settingConfigData.getNotifySilenceTimeStart();
            String notifyEndTime = settingConfigData.getNotifySilenceTimeEnd();

            JSONObject json = new JSONObject();
            json.put("DeviceToken", token);
            json.put("NotificationEnabled", subscribeEnable);
            json.put("StartTime", notifyStartTime);
            json.put("EndTime", notifyEndTime);

            String repoTag = "LocationRepo";
            String message = "jsonObject " + json;
            NotificationHelper.logWarning(repoTag, message);

            RequestBody body = RequestBody.create(json.toString(), repo.jsonMediaType);

            Single call = new PostCall(repo.apiClient, body, "https://api.example/push/PushNotificationInformation").toSingle().singleOrError();
            ResponseMapper mapper = ResponseMapper.INSTANCE;

            // Observed on the main thread because the callbacks use LiveData.setValue, which must
            // run there.
            Single mainThreadCall = new SingleMap(call, new RxCallbackAdapter(mapper, 22)).observeOn(AndroidSchedulers.mainThread());

            SubscribeSettingsCallback onSuccess = new SubscribeSettingsCallback(this, settingConfigData, catchUserSubscribeEnable);
            RxCallbackAdapter successAdapter = new RxCallbackAdapter(onSuccess, 28);

            // Kind 0 makes a failed request post error.getMessage() to errorMessage without a
            // Toast.
            SubscribeErrorCallback onError = new SubscribeErrorCallback(this, 0);
            RxCallbackAdapter errorAdapter = new RxCallbackAdapter(onError, 29);

            ConsumerSingleObserver subscription = new ConsumerSingleObserver(successAdapter, errorAdapter);
            mainThreadCall.subscribe(subscription);
            compositeDisposable.add(subscription);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sends the subscribed areas (ids joined by commas) with the device token; on ok:true
     * SubscribeAreaCallback stores areaCsv and publishes list, otherwise the message is shown.
     * kind picks the SubscribeErrorCallback for a failed request.
     */
    public final void subscribeArea(String areaCsv, List<TownShip> list, int kind) {
        LocationRepo repo = repository;
        JSONObject json = repo.getNotifyInfos(areaCsv);
        NotificationHelper.logWarning(this.tag, "subscribeArea " + json);
        RequestBody body = RequestBody.create(json.toString(), repo.jsonMediaType);
        Single call = new PostCall(repo.apiClient, body, "https://api.example/push/SubscribeArea").toSingle().singleOrError();
        Single mainThreadCall = new SingleMap(call, new RxCallbackAdapter(ResponseMapper.INSTANCE, 22)).observeOn(AndroidSchedulers.mainThread());
        // kind decides the failure handling: 0 posts the message, 1 posts the whole Throwable
        // text, any other value also shows a Toast.
        ConsumerSingleObserver subscription = new ConsumerSingleObserver(new RxCallbackAdapter(new SubscribeAreaCallback(this, areaCsv, list), 28), new RxCallbackAdapter(new SubscribeErrorCallback(this, kind), 29));
        mainThreadCall.subscribe(subscription);
        compositeDisposable.add(subscription);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast performs no check and the original Throwable is
        // thrown as-is, checked or not.
        throw (T) thrown;
    }
}
