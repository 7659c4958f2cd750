/*
 * Shows one image full screen with zoom. The URL comes from the "url" extra that HandAdapter sets,
 * Picasso loads it into the ImageView and a PhotoViewAttacher adds pinch zoom and panning. It also
 * initializes Mobile Ads and requests a banner for each of the two AdViews in the layout.
 */
package com.ixberel.mehndidesing;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.Picasso;

public class ShowLargeImage extends AppCompatActivity {

  private AdView mAdViewtop;
  private AdView mAdViewbottom;

    ImageView imageView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    PhotoViewAttacher photoViewAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_large_image);

        imageView=findViewById(R.id.largeImage);

        Picasso.get().load(getIntent().getStringExtra("url")).into(imageView);

        // The attacher wraps the ImageView, so zoom works on whatever image Picasso places in it
        // once the download finishes.
        photoViewAttacher=new PhotoViewAttacher(imageView);




        // ads work here
 AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The completion callback is empty, so the banner requests below are sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

       //top adds
        mAdViewtop =  findViewById(R.id.adViewtop);
        mAdViewtop.loadAd(new AdRequest.Builder().build());

        //bottom adds
        mAdViewbottom =  findViewById(R.id.adViewbottom);
        mAdViewbottom.loadAd(new AdRequest.Builder().build());

    }
}
