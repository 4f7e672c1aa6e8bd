/*
 * A plain ViewPager subclass that adds only the constructor used when the view is inflated from a
 * layout, with no change in behaviour.
 */
package com.zalsavel.findphonebywhistle.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The help screen's pager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
