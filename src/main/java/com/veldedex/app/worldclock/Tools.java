/*
 * Menu screen that lists date and time tools, one activity per row, and shows a banner ad.
 * onCreate opens the database helper, hides the layout's search table and fills the list from a
 * string array. onResume loads the ad only when the package's fourth segment equals "worldclock"
 * and the Google Play services check passes. If the services are missing and cannot be recovered,
 * or the recovery dialog is cancelled, the activity finishes.
 */
package com.veldedex.app.worldclock;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class Tools extends ListActivity {

    /**
     * Computed during instance construction, before onCreate runs.
     */
    private String myPath = getClass().getPackage().getName();
    private String[] package_name = myPath.split("\\.");
    /**
     * Fourth package segment: "worldclock" for com.veldedex.app.worldclock. A package with
     * fewer than four segments throws here.
     */
    private String thisPackage = package_name[3];
    private ListView lv;

    private DBadapter mDbHelper;
    private TableLayout searchTable;
    
    private AdView adView;
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);

        mDbHelper = new DBadapter(this);
        mDbHelper.open();

        searchTable = (TableLayout) findViewById(R.id.TableLayout01);
        adView = (AdView) findViewById(R.id.adView);

        // Only the list is used here, so the layout's search table is removed from layout.
        searchTable.setVisibility(View.GONE);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(Html.fromHtml("<font color='#626262'><small>" + getString(R.string.tools) + "</small></font>"));

        lv = getListView();
        registerForContextMenu(lv);

        // A divider height of zero removes the gaps between rows.
        lv.setDividerHeight(0);
        Resources res = getResources();
        String[] values = res.getStringArray(R.array.tools_array);

        // Each row inflates tools_item and puts its string into TextView012.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.tools_item, R.id.TextView012, values);

        lv.setAdapter(adapter);      
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ad is requested again on every resume, and only under this package segment.
        if (thisPackage.equals("worldclock")) {
            if (checkPlayServices()) {
                //load ad
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } 
        }      
    }

    /**
     * Returns true only on SUCCESS. A user-recoverable status shows the Play services fix dialog,
     * whose outcome arrives in onActivityResult under request code 1001. Any other status shows a
     * toast and ends the screen. Both failure paths return false, so no ad loads.
     */
    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if(GooglePlayServicesUtil.isUserRecoverableError(status)) {
                showErrorDialog(status);
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    void showErrorDialog(int code) {
        GooglePlayServicesUtil.getErrorDialog(code, this, REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RECOVER_PLAY_SERVICES:
                // A cancelled recovery ends the screen. Any other result just returns, and the ad
                // is tried again when onResume runs.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
        } 
        // Request codes other than 1001 get the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDbHelper.close();
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Intent d, days, duration, s, t, tz, wn, w;

        // Positions follow the order of tools_array, so reordering that resource changes which
        // activity each row opens. Positions past 7 do nothing.
        switch (position) {
            case 0:
                d = new Intent(getApplicationContext(), DateCalculator.class);
                startActivity(d);
                break;

            case 1:
                days = new Intent(getApplicationContext(), DaysUntil.class);
                startActivity(days);
                break; 

            case 2:
                duration = new Intent(getApplicationContext(), Duration.class);
                startActivity(duration);
                break;               

            case 3:
                s = new Intent(getApplicationContext(), Seconds.class);
                startActivity(s);
                break;

            case 4:
                t = new Intent(getApplicationContext(), TimeConverter.class);
                startActivity(t);
                break;

            case 5:
                tz = new Intent(getApplicationContext(), TimeZoneConverter.class);
                startActivity(tz);
                break;

            case 6:
                wn = new Intent(getApplicationContext(), WeekNumber.class);
                startActivity(wn);
                break;

            case 7:
                w = new Intent(getApplicationContext(), WeekDayCalc.class);
                startActivity(w);
                break;

            default:
                break;
        }
    }

}
