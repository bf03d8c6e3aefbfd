/*
 * Both touch entry points check one flag: when it is off, the pager neither intercepts touches nor
 * consumes them, so they go on to its pages' views.
 */
package com.code.qr.reader.screen.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be turned off, so pages change only through code.
 */
public class MyViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && skips the superclass call while disabled, so the pager never starts tracking a
        // drag.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
