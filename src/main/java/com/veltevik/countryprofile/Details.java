/*
 * Shows one country's profile: the image and a collapsing title from the country, and a property
 * list from DetailsAdapter. onCreate picks the country out of CountryData's current list by the
 * position in the intent. It must do so before the adapter binds and before beautifyToolbar reads
 * it. An interstitial ad is requested in onCreate and again each time one closes. It is shown 3000
 * ms after onStart only if showAd is still set, the network is connected and the ad has loaded.
 */
package com.veltevik.countryprofile;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Details extends AppCompatActivity
{
    private ImageView mImageView;
    private TextView mTitle;
    private LinearLayout mTitleHolder;

    private Toolbar toolbar;
    private InterstitialAd mInterstitialAd;


    private Country country;
    /**
     * Set only in onCreate and cleared in onStop, so returning to the screen after it was stopped
     * shows no ad.
     */
    private boolean showAd;

    private RecyclerView mRecyclerView;
    private DetailsAdapter mDetailsAdapter;
    private LinearLayoutManager mLayoutManager;

    CollapsingToolbarLayout collapsingToolbar;


    /**
     * Intent extra key for the index into CountryData's current list.
     */
    public static String COUNTRY_POSITION = "country_id";

    /**
     * The fonts come from the app's assets folder. The expanded title colour arrives later from an
     * async Palette of the country image, and stays white if there is no dark muted swatch.
     */
    private void beautifyToolbar()
    {
        toolbar = findViewById(R.id.toolbar_detail);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Typeface roboto_bold = Typeface.createFromAsset(getAssets(),
                "font/Roboto-Bold.ttf");
        Typeface roboto_light = Typeface.createFromAsset(getAssets(),
                "font/Roboto-Light.ttf");


        collapsingToolbar = findViewById(R.id.collapsing_container);

        collapsingToolbar.setTitle(country.getName());
        collapsingToolbar.setExpandedTitleTypeface(roboto_bold);
        collapsingToolbar.setCollapsedTitleTypeface(roboto_light);
        // These margins are in pixels.
        collapsingToolbar.setExpandedTitleMarginStart(5);
        collapsingToolbar.setExpandedTitleMarginBottom(5);

        Palette.generateAsync(BitmapFactory.decodeResource(getResources(),country.getImageResourceId(this)), new Palette.PaletteAsyncListener() {
            public void onGenerated(Palette palette) {

                int defaultColor = getResources().getColor(R.color.white);

                int darkMutedColor = palette.getDarkMutedColor(defaultColor);

                collapsingToolbar.setExpandedTitleColor(darkMutedColor);
            }



        });

    }

    private void displayAd()
    {
        // show() is called only when both hold: there is an active connection and the ad has fully
        // loaded.
        if(isNetworkConnected()==true && mInterstitialAd.isLoaded() )
        {
            System.out.println("Inside display ad.......network connected and ad is loaded.");
            mInterstitialAd.show();
        }
    }


    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // No active network gives null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }


    private void requestInterstitial()
    {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * DetailsAdapter calls this on every bind to reach the country.
     */
    public Country getCountry() {
        return country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // Position 0 is used when the extra is missing. The index refers to the list the adapter
        // last published, so it matches the tapped row.
        country=CountryData.getCurrentCountries().get( getIntent().getIntExtra(COUNTRY_POSITION, 0) );

        mImageView=findViewById(R.id.placeImage);
        mTitle=findViewById(R.id.placeName);
        mTitleHolder=findViewById(R.id.placeNameHolder);


        mImageView.setImageResource(country.getImageResourceId(this));

        mRecyclerView=findViewById(R.id.details_list);
        mLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mDetailsAdapter=new DetailsAdapter(this);
        mRecyclerView.setAdapter(mDetailsAdapter);


        beautifyToolbar();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");


        requestInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loading the next ad as soon as one closes keeps one ready for a later display.
                requestInterstitial();
            }

        });

        showAd=true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);

        switch(item.getItemId())
        {
            case android.R.id.home:
                // Up behaves like back.
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // If the activity stops within the 3000 ms, onStop clears showAd and the posted check does
        // nothing.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(showAd==true)
                {
                    displayAd();
                }
            }
        }, 3000);

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        showAd=false;

    }
}
