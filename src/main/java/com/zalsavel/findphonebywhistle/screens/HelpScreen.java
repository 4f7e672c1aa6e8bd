/*
 * Pager of help pages. onCreate reads the "HelpTpe" extra naming a feature, and onResume builds
 * pages from it through getHelpList, then attaches them to the pager and the dots indicator.
 * getHelpList joins the image, title and description at the same index into one HelpItem. "All"
 * yields all 14 pages, and any other value yields two consecutive pages.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.os.Bundle;
import android.view.View;

import app.ads.InterstitialAdManager;
import helpers.HelpItem;
import app.prefs.HelpPagerAdapter;

import com.zalsavel.findphonebywhistle.R;
import com.zalsavel.findphonebywhistle.utils.MyViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import androidx.viewpager.widget.ViewPager;

public class HelpScreen extends AppCompatActivity {

    public HelpScreen activity;
    public DotsIndicator dotsIndicator;
    public MyViewPager viewPager;
    /**
     * This default is replaced in onCreate by the value of the "HelpTpe" extra.
     */
    public String helpType = "All";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);
        activity = this;
        dotsIndicator = findViewById(R.id.dots_indicator);
        viewPager = findViewById(R.id.myViewPager);
        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        helpType= getIntent().getExtras().getString("HelpTpe");
        InterstitialAdManager.getInstance().countVisit();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, so the pages are recreated each time the screen
        // returns to the foreground.
        viewPager.addOnPageChangeListener(pageListener);
        HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(activity, getHelpList());
        viewPager.setAdapter(helpPagerAdapter);
        dotsIndicator.setViewPager(viewPager);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.closeBtn) {
            super.onBackPressed();
        }
    }

    private ArrayList<HelpItem> getHelpList(){
        ArrayList<HelpItem> helpItems = new ArrayList<>();
        // The order matters: feature k uses indices 2k and 2k+1 here and in the help_titel and
        // help_desc arrays. Those arrays need at least 14 entries for the "All" loop.
        int img[] = new int[]{R.mipmap.whistle_help_one,R.mipmap.whistle_help_two,
                R.mipmap.pocket_help_one,R.mipmap.pocket_help_two,
                R.mipmap.motion_help_one,R.mipmap.motion_help_two,
                R.mipmap.fullbatery_help_one,R.mipmap.fullbatery_help_two,
                R.mipmap.charger_help_one,R.mipmap.charger_help_two,
                R.mipmap.earphone_help_one,R.mipmap.earphone_help_two,
                R.mipmap.wifi_help_one,R.mipmap.wifi_help_two};

        final String[] helpTitles = getResources().getStringArray(R.array.help_titel);
        final String[] helpDescription = getResources().getStringArray(R.array.help_desc);
        // These defaults are used when no case matches. An unknown value such as "XYZ" shows the
        // whistle pages 0 and 1, and "All" matches no case but takes the loop below.
        int firstOne = 0;
        int secondOne = 1;

        switch (helpType) {
            case "WHISTLE":
                firstOne = 0;
                secondOne = 1;
                break;
            case "POCKET":
                firstOne = 2;
                secondOne = 3;
                break;
            case "MOTION":
                firstOne = 4;
                secondOne = 5;
                break;
            case "FULL_BATTERY":
                firstOne = 6;
                secondOne = 7;
                break;
            case "CHARGER":
                firstOne = 8;
                secondOne = 9;
                break;
            case "EARPHONE":
                firstOne = 10;
                secondOne = 11;
                break;
            case "WIFI":
                firstOne = 12;
                secondOne = 13;
                break;
        }

        // The switch above is case-sensitive, but this test ignores case, so "all" also selects
        // every page. A value of "CHARGER" instead gives indices 8 and 9.
        if(helpType.equalsIgnoreCase("All")) {
            for (int j = 0; j < 14; j++) {
                HelpItem helpItem = new HelpItem(img[j], helpTitles[j], helpDescription[j]);
                helpItems.add(helpItem);
            }
        }else{
            HelpItem helpItem = new HelpItem(img[firstOne], helpTitles[firstOne], helpDescription[firstOne]);
            helpItems.add(helpItem);

            HelpItem helpItem1 = new HelpItem(img[secondOne], helpTitles[secondOne], helpDescription[secondOne]);
            helpItems.add(helpItem1);
        }
        return helpItems;
    }

    /**
     * All three callbacks are empty, so page changes trigger no action here.
     */
    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {

        }

        @Override
        public final void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public final void onPageScrollStateChanged(int state) {

        }
    };
}
