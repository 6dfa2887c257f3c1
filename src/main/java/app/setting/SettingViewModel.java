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

/**
 * Holds notification settings: reads them from preferences, pushes them to the server and reports
 * the outcome through LiveData.
 */
public final class SettingViewModel extends ViewModel {

    public final SettingsStore schedulerProvider;
    public final LocationRepo repository;
    /**
     * Each request's observer is added here after subscribing.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final MutableLiveData errorMessage = new MutableLiveData();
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

        notifyEnabled = appPreferencesHelper.preferences.getBoolean(appPreferencesHelper.keyBackgroundPermissionShown, false);
        areaList = new ArrayList<TownShip>();


    }

    /**
     * Missing keys fall back to defaults: notify off, silence 00:00 to 00:00, total notify on, GPS
     * off, subscribe on.
     */
    public final SettingConfigData loadSettings() {
        SecurePrefs http_client = preferencesHelper;
        String ups = http_client.keyNotifyEnabled;
        boolean isNotifyEnable = http_client.preferences.getBoolean(ups, false);
        SharedPreferences _preferences = http_client.preferences;
        String silenceTimeStarttext = _preferences.getString(http_client.keyNotifySilenceStart, "00:00");
        String silenceTimeEndtext = _preferences.getString(http_client.keyNotifySilenceEnd, "00:00");

        String key = http_client.keySettingTotalNotifyEnabled;

        boolean isTotalNotifyEnable = _preferences.getBoolean(key, true);


        // Argument order must match the constructor: notify, start, end, total notify, GPS,
        // subscribe.
        return new SettingConfigData(isNotifyEnable, silenceTimeStarttext, silenceTimeEndtext, isTotalNotifyEnable, _preferences.getBoolean(http_client.keyGpsEnabled, false), _preferences.getBoolean(http_client.keySubscribeEnabled, true));

    }

    /**
     * Each setter writes with apply(), which updates the in-memory value at once and persists in
     * the background.
     */
    public final void setNotifySilenceTimeEnd(String str) {

        preferencesHelper.preferences.edit().putString(preferencesHelper.keyNotifySilenceEnd, str).apply();

    }

    public final void setNotifySilenceTimeStart(String str) {

        preferencesHelper.preferences.edit().putString(preferencesHelper.keyNotifySilenceStart, str).apply();
    }

    public final void setTotalNotifyEnable(boolean z) {

        preferencesHelper.preferences.edit().putBoolean(preferencesHelper.keySettingTotalNotifyEnabled, z).apply();
    }

    /**
     * Sends the settings to the server; on success SubscribeSettingsCallback stores them locally.
     */
    public final void pushNotificationInfo(SettingConfigData settingConfigData, String tag) {
        try {
            NotificationHelper.logWarning(this.tag, "setNotificationInfo tag ".concat(tag));

            // Captured before it may be overridden, so the user's own choice is what gets stored
            // on success.
            boolean catchUserSubscribeEnable = settingConfigData.getSubscribeEnable();

            // With total notify off the request always carries subscribe off; this changes the
            // passed object itself.
            if (!settingConfigData.getTotalNotifyEnable()) {
                settingConfigData.setSubscribeEnable(false);
            }

            NotificationHelper.logWarning(this.tag, "settingConfigData.totalNotifyEnable " + settingConfigData.getTotalNotifyEnable());

            NotificationHelper.logWarning(this.tag, "settingConfigData.subscribeEnable " + settingConfigData.getSubscribeEnable());

            NotificationHelper.logWarning(this.tag, "catchUserSubscribeEnable " + catchUserSubscribeEnable);

            LocationRepo this_ = repository;

            String token = this_.preferenceHelper.getFcmToken();
            boolean subscribeEnable = settingConfigData.getSubscribeEnable();
            String notifyStartTime = settingConfigData.getNotifySilenceTimeStart();
            String notifyEndTime = settingConfigData.getNotifySilenceTimeEnd();

            // Example body:
            // {"DeviceToken":"abc","NotificationEnabled":false,"StartTime":"22:00","EndTime":"07:00"}.
            JSONObject obj = new JSONObject();
            obj.put("DeviceToken", token);
            obj.put("NotificationEnabled", subscribeEnable);
            obj.put("StartTime", notifyStartTime);
            obj.put("EndTime", notifyEndTime);

            String tag2 = "LocationRepo";
            String msg1 = "jsonObject " + obj;
            NotificationHelper.logWarning(tag2, msg1);

            RequestBody body = RequestBody.create(obj.toString(), this_.jsonMediaType);

            Single subscriberWrapper = new PostCall(this_.apiClient, body, "https://api.example/push/PushNotificationInformation").toSingle().singleOrError();
            ResponseMapper mapper = ResponseMapper.INSTANCE;

            // Results are delivered on the main thread because the callbacks update LiveData with
            // setValue, which must be called there.
            Single sub = new SingleMap(subscriberWrapper, new RxCallbackAdapter(mapper, 22)).observeOn(AndroidSchedulers.mainThread());

            SubscribeSettingsCallback onSuccess = new SubscribeSettingsCallback(this, settingConfigData, catchUserSubscribeEnable);
            RxCallbackAdapter successAdapter = new RxCallbackAdapter(onSuccess, 28);

            SubscribeErrorCallback onError = new SubscribeErrorCallback(this, 0);
            RxCallbackAdapter errorAdapter = new RxCallbackAdapter(onError, 29);

            ConsumerSingleObserver subscription = new ConsumerSingleObserver(successAdapter, errorAdapter);
            sub.subscribe(subscription);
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
        JSONObject obj = repo.getNotifyInfos(areaCsv);
        NotificationHelper.logWarning(this.tag, "subscribeArea " + obj);
        RequestBody body = RequestBody.create(obj.toString(), repo.jsonMediaType);
        Single call = new PostCall(repo.apiClient, body, "https://api.example/push/SubscribeArea").toSingle().singleOrError();
        Single sub = new SingleMap(call, new RxCallbackAdapter(ResponseMapper.INSTANCE, 22)).observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver subscription = new ConsumerSingleObserver(new RxCallbackAdapter(new SubscribeAreaCallback(this, areaCsv, list), 28), new RxCallbackAdapter(new SubscribeErrorCallback(this, kind), 29));
        sub.subscribe(subscription);
        compositeDisposable.add(subscription);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
