/*
 * Abstract FragmentActivity that wraps each subclass layout inside a shared base layout,
 * optionally padded by the status bar height, and then hands the inflated content to initView.
 * onCreate reads the intent extras, registers with the default EventBus when isBindEventBusHere
 * returns true, and calls setContentView with getLayout. onDestroy unregisters under the same
 * check, so that method must return the same value for the whole lifetime.
 */
package com.sq.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sq.sdk.cloudgame.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseUIActivity extends FragmentActivity {
    public String TAG = BaseUIActivity.class.getSimpleName();
    public Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        mBundle = getIntent().getExtras();
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        setContentView(getLayout());
    }

    public abstract int getLayout();

    public abstract void initView(ViewGroup viewGroup);

    public void initStatusBar() {
        toggleTransStatusBar();
    }

    public boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean toggleTransStatusBar() {
        return true;
    }

    public void refresh() {

    }

    @Override
    public void setContentView(int layoutResID) {
        // A fresh wrapper is inflated on every call; toggleTransStatusBar defaults to true, so by
        // default the top padding equals the status bar height.
        ViewGroup baseView = (ViewGroup) View.inflate(this, R.layout.activity_base_ui, null);
        if (toggleTransStatusBar()) {
            baseView.setPadding(0, getStatusBarHeight(getApplicationContext()), 0, 0);
        }
        ViewGroup contentView = (ViewGroup) View.inflate(this, layoutResID, null);
        baseView.addView(contentView);
        super.setContentView(baseView.getRootView());
        initStatusBar();
        // initView runs last, after the view is set, and receives the subclass layout rather than
        // the wrapper.
        initView(contentView);
    }

    public static int dp2px(Context context, float f) {
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 15dp gives
        // 22.5 + 0.5 = 23.
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5F);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // API 19 and up read the platform status_bar_height dimension; older versions fall back to
        // 44dp.
        if (Build.VERSION.SDK_INT >= 19) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            result = dp2px(context, 44);
        }
        return result;
    }

}
