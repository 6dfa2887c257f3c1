package tw.gov.zenlalix.ncdr.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.AppModule;
import app.prefs.SecurePrefs;
import app.setting.SettingViewModel;
import app.setting.SubscribeActivityHolder;
import app.setting.SubscribeClickListener;
import app.setting.TownShipAdapter;
import base.BaseActivity;
import databinding.SubscribeActivityBinding;
import storage.ProxyCallback;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.data.model.TownShip;
import ui.ViewUtils;

/**
 * The subscribe screen: pick a city and an area, add it, remove rows. The list is sent to the
 * backend when the user leaves the screen after a change.
 */
public final class SubscribeActivity extends BaseActivity {
    public static int state;

    public final String tag = "SubscribeActivity";
    public SubscribeActivityBinding subscribeActivityBinding;
    public SettingViewModel settingViewModel;
    public TownShipAdapter subscribeAdapter;
    /**
     * Every city of the township list, once each, in file order.
     */
    public final List<String> cities = new ArrayList<>();
    public String city = "";
    public String area = "";
    public boolean isSubscriptionChanged;

    public final SubscribeActivityBinding getBinding() {
        SubscribeActivityBinding binding = this.subscribeActivityBinding;
        if (binding == null) {
            throw new IllegalStateException("subscribe_activity_binding");
        }
        return binding;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subscribeActivityBinding = SubscribeActivityBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.getBinding().root);
        ViewUtils.setupToolbar(this, this.getBinding().toolbarLayout, R.string.title_activity_subscribe);
        ViewUtils.setupFooter(this, this.getBinding().viewFooter);
        // the same store slot as SettingsActivity's view model
        ViewModelStore viewModelStore = this.getViewModelStore();
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(SettingViewModel.class.getCanonicalName());
        ViewModel viewModel = viewModelStore.get(key);
        if (!(viewModel instanceof SettingViewModel)) {
            viewModel = new SettingViewModel(AppModule.getSettingsStore(), AppModule.repository, AppModule.settingsStore);
            viewModelStore.put(key, viewModel);
        }
        this.settingViewModel = (SettingViewModel) viewModel;
        this.settingViewModel.areasLiveData.observe(this, new ProxyCallback(26));
        this.loadTownShips();

        this.subscribeAdapter = new TownShipAdapter(this);
        this.subscribeAdapter.host = new SubscribeActivityHolder(this);
        this.subscribeAdapter.townships = this.loadSubscribed();
        this.getBinding().rvSubscribe.setLayoutManager(new LinearLayoutManager(this));
        this.getBinding().rvSubscribe.setAdapter(this.subscribeAdapter);
        this.getBinding().cityView.setOnClickListener(new SubscribeClickListener(this, 0));
        this.getBinding().areaView.setOnClickListener(new SubscribeClickListener(this, 1));
        this.getBinding().btnAdd.setOnClickListener(new SubscribeClickListener(this, 2));
    }

    /**
     * Reads the township list shipped in res/raw/township.csv (lines "id,city,area") into the view
     * model's areaList, and the cities into cities.
     */
    public final void loadTownShips() {
        ArrayList<TownShip> areaList = this.settingViewModel.areaList;
        if (!areaList.isEmpty()) {
            for (TownShip township : areaList) {
                if (!this.cities.contains(township.getCity())) {
                    this.cities.add(township.getCity());
                }
            }
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getResources().openRawResource(R.raw.township), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (fields.length == 3) {
                    areaList.add(new TownShip(fields[0].trim(), fields[1].trim(), fields[2].trim()));
                    if (!this.cities.contains(fields[1].trim())) {
                        this.cities.add(fields[1].trim());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The townships whose ids the last accepted subscription stored, in stored order.
     */
    public final List<TownShip> loadSubscribed() {
        SecurePrefs prefs = this.settingViewModel.preferencesHelper;
        String stored = prefs.preferences.getString(prefs.keySubscribeList, "");
        List<TownShip> subscribed = new ArrayList<>();
        for (String id : stored.split(",")) {
            for (TownShip township : this.settingViewModel.areaList) {
                if (township.getId().equals(id)) {
                    subscribed.add(township);
                }
            }
        }
        return subscribed;
    }

    @Override
    public final void onBackPressed() {
        // A changed list is sent as the ids joined by commas; the answer is handled after this
        // screen has closed (SubscribeAreaCallback stores it, or a toast shows the error).
        if (this.isSubscriptionChanged) {
            List<TownShip> townships = new ArrayList<>(this.subscribeAdapter.townships);
            StringBuilder ids = new StringBuilder();
            for (TownShip township : townships) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(township.getId());
            }
            this.settingViewModel.subscribeArea(ids.toString(), townships, 2);
            this.isSubscriptionChanged = false;
        }
        // On the first open the flow goes on to the settings screen, which goes on to the menu.
        if ("USER_FIRST_OPEN".equals(this.getIntent().getAction())) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setAction("USER_FIRST_OPEN");
            this.startActivity(intent);
        }
        this.finish();
    }
}
