/*
 * Shows traffic signs in three grids (stop, alert and informational), each filled from its own
 * Retrofit request by category name, and shows ads around them. onCreate binds the views and calls
 * netCheck, which either starts the three asynchronous fetches or shows a retry snackbar that
 * calls netCheck again. Each fetch callback refills its own list, sets a new GridLevelAdapter on
 * its grid and reveals the container. An interstitial ad is requested on create and shown as soon
 * as it loads. A rewarded video is requested from a menu item and shown from
 * onRewardedVideoAdLoaded, and the activity's pause, resume and destroy calls are passed on to it.
 */
package com.selsania.drivinglicence.TrafficSign;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.adapter.GridLevelAdapter;
import com.selsania.drivinglicence.helper.HelperClass;
import com.selsania.drivinglicence.helper.RetrofitAPI;
import com.selsania.drivinglicence.model.TrafficSignModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrafficSign extends AppCompatActivity  implements RewardedVideoAdListener {
    /**
     * Each list belongs to one grid and is refilled on every successful response for its category
     * before being handed to a new adapter.
     */
    ArrayList<TrafficSignModel> stopSignList = new ArrayList<>();
    ArrayList<TrafficSignModel> alertSignList = new ArrayList<>();
    ArrayList<TrafficSignModel> informationalSignList = new ArrayList<>();

    GridView gridStop , gridAlert,gridInformational;

    /**
     * Anchor for the offline snackbar; it is also made visible once any category has loaded.
     */
    RelativeLayout rel_container;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_sign);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.instant);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        gridStop = findViewById(R.id.grid_stop);
        gridAlert = findViewById(R.id.grid_alert);
        gridInformational = findViewById(R.id.grid_informational);
        rel_container = findViewById(R.id.rel_container);
        // Drops any focus the container took while the layout was inflated, then leaves it
        // focusable, including in touch mode.
        rel_container.clearFocus();
        rel_container.setFocusable(false);
        rel_container.setFocusableInTouchMode(false);
        rel_container.setFocusable(true);
        rel_container.setFocusableInTouchMode(true);

        // The fetches are asynchronous, so the ad setup below runs before any grid is filled.
        netCheck();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow closes the activity instead of going through
                // onOptionsItemSelected.
                finish();
            }
        });

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        MobileAds.initialize(this, getString(R.string.admob_video_reward));

        // This activity is the rewarded ad's listener, so a finished load reaches
        // onRewardedVideoAdLoaded, which shows the video.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        callAD();
    }
    /**
     * Builds a new interstitial on each call; the listener shows it the moment it loads, so it
     * appears as soon as the screen opens and the network delivers it.
     */
    private void callAD() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(this.getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_ads does anything, but true is returned for every item, so any other item is
        // consumed without effect.
        if(item.getItemId()==R.id.action_ads){
            loadRewardedVideoAd();
        }

        return true;
    }

    /**
     * Only starts the load; the video is shown by onRewardedVideoAdLoaded, so each tap loads and
     * plays a fresh video.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_video_reward), new AdRequest.Builder().build());
    }


    public void netCheck(){
        if (new HelperClass(this).haveNetworkConnections()) {
            // The three requests are independent, and their responses can arrive and fill their
            // grids in any order.
            fetchStopSigns("Stop-Sign",gridStop);
            fetchAlertSigns("Alert-Sign",gridAlert);
            fetchInformationalSigns("Informational-Sign",gridInformational);
        }
        else{
            // LENGTH_INDEFINITE keeps the bar up until RETRY is tapped; retrying while still
            // offline shows a new bar.
            Snackbar snackbar = Snackbar.make(rel_container, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            netCheck();
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // snackbar_text is the message view inside the Material snackbar layout, looked up
            // here so its colour can be changed.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void fetchStopSigns(String category, final GridView gridview) {

        // Each fetch creates a new Call, so calling netCheck again sends fresh requests.
        Call<List<TrafficSignModel>> call = RetrofitAPI.getService().getTrafficSign(category);

        call.enqueue(new Callback<List<TrafficSignModel>>() {
            @Override
            public void onResponse(Call<List<TrafficSignModel>> call, Response<List<TrafficSignModel>> response) {
                // A non-success HTTP response has no body and leaves the grid as it is.
                if (response.body() == null) return;
                // Clearing before adding replaces the old rows instead of appending to them, so a
                // retry does not duplicate signs.
                stopSignList.clear();
                stopSignList.addAll(response.body());

                GridLevelAdapter gridLevelAdapter = new GridLevelAdapter(getApplicationContext(),stopSignList);
                gridview.setAdapter(gridLevelAdapter);
                // Only the stop grid has its focus dropped after loading; the other two grids keep
                // their default focus behaviour.
                gridview.setFocusable(false);
                gridview.clearFocus();
                // The container is shown after the first successful category and stays visible.
                rel_container.setVisibility(View.VISIBLE);

            }

            // A failed request leaves the grid as it was and shows no message; the only retry
            // offered is the offline snackbar from netCheck.
            @Override
            public void onFailure(Call<List<TrafficSignModel>> call, Throwable t) {
            }
        });

    }

    /**
     * Same flow as fetchStopSigns for the alert grid, without the focus handling.
     */
    private void fetchAlertSigns(String category, final GridView gridview) {

        Call<List<TrafficSignModel>> call = RetrofitAPI.getService().getTrafficSign(category);

        call.enqueue(new Callback<List<TrafficSignModel>>() {
            @Override
            public void onResponse(Call<List<TrafficSignModel>> call, Response<List<TrafficSignModel>> response) {
                if (response.body() == null) return;
                alertSignList.clear();
                alertSignList.addAll(response.body());

                GridLevelAdapter gridLevelAdapter = new GridLevelAdapter(getApplicationContext(),alertSignList);
                gridview.setAdapter(gridLevelAdapter);
                rel_container.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<List<TrafficSignModel>> call, Throwable t) {
            }
        });

    }


    /**
     * Same flow as fetchStopSigns for the informational grid, without the focus handling.
     */
    private void fetchInformationalSigns(String category, final GridView gridview) {

        Call<List<TrafficSignModel>> call = RetrofitAPI.getService().getTrafficSign(category);

        call.enqueue(new Callback<List<TrafficSignModel>>() {
            @Override
            public void onResponse(Call<List<TrafficSignModel>> call, Response<List<TrafficSignModel>> response) {
                if (response.body() == null) return;
                informationalSignList.clear();
                informationalSignList.addAll(response.body());

                GridLevelAdapter gridLevelAdapter = new GridLevelAdapter(getApplicationContext(),informationalSignList);
                gridview.setAdapter(gridLevelAdapter);
                rel_container.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<List<TrafficSignModel>> call, Throwable t) {
            }
        });
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video as soon as it is ready, right after the menu tap that requested it.
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load does nothing, so the ads menu item then gives no visible response.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }


    @Override
    public void onResume() {
        // The rewarded ad follows the activity lifecycle, so it is resumed, paused and destroyed
        // together with the activity.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

}
