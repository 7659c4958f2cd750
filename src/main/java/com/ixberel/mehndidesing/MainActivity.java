/*
 * Shows three swipeable pages, Hands, Foots and Elbow, each a fragment made by the adapter and
 * titled from titles. The page count comes from the length of titles. getItem maps positions 0 and
 * 1 by hand and returns Elbow for any other position, so adding a title also needs a matching
 * branch.
 */
package com.ixberel.mehndidesing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixberel.mehndidesing.Fragments.Elbow;
import com.ixberel.mehndidesing.Fragments.Foots;
import com.ixberel.mehndidesing.Fragments.Hands;

/**
 * Launcher: the three design categories as pages, reached by tab or swipe.
 */
public class MainActivity extends AppCompatActivity {

    ViewPager viewPager;

    String[] titles={"Hands","Foots","Elbow"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager=findViewById(R.id.pager);
        // With this behaviour only the page on screen is resumed. The neighbour pages the pager
        // keeps are created but held at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position==0) return new Hands();
                if (position==1) return new Foots();
                return new Elbow();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
