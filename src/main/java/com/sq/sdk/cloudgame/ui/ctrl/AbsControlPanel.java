package com.sq.sdk.cloudgame.ui.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sq.sdk.cloudgame.FloatUIConfig;
import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.SpConst;
import com.sq.sdk.cloudgame.StartConfig;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.zallevan.client.api.CloudAppClient;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The player's float control: a float button that opens and closes the menu (the app's layout
 * when its FloatUIConfig gives one, else the SDK's). A menu click goes to the activity, which
 * first hands it back to handleClick here; the quality item opens its popup through the app's
 * FloatUIEventListener, other items are shown to that listener too.
 */
public abstract class AbsControlPanel extends FrameLayout {
    public static final String TAG = "AbsControlPanel";
    /** Menu items that need a playing stream. */
    private static final int[] STREAMING_ITEMS = {R.id.sq_cloudplay_ctrl_panel_btn_reboot,
            R.id.sq_cloudplay_ctrl_panel_btn_desktop, R.id.sq_cloudplay_ctrl_panel_btn_upload,
            R.id.sq_cloudplay_ctrl_panel_btn_picture_in_picture, R.id.sq_cloudplay_ctrl_panel_btn_sys_root,
            R.id.sq_cloudplay_ctrl_panel_btn_switch_cloud_phone_classify};

    public interface OnShownListener {
        void onShown(boolean show);
    }

    public ShadowActivity activity;
    public StartConfig startConfig;
    public Bitmap blurBackground;
    public final AtomicBoolean floatShown = new AtomicBoolean(false);
    private OnShownListener shownListener;
    private final ImageView floatButton;
    private final LinearLayout menuHolder;
    private final TextView rttView;
    private View menu;

    public AbsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuHolder = new LinearLayout(context);
        menuHolder.setOrientation(LinearLayout.VERTICAL);
        menuHolder.setBackgroundColor(0xE6222222);
        menuHolder.setVisibility(View.GONE);
        rttView = new TextView(context);
        rttView.setTextColor(Color.GREEN);
        menuHolder.addView(rttView);
        addView(menuHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        floatButton = new ImageView(context);
        floatButton.setImageResource(R.drawable.unisdk_float_button);
        floatButton.setOnClickListener(v -> showMenu(!floatShown.get()));
        addView(floatButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /** Builds the menu for the config; its clicks go to the activity. */
    public <T extends ShadowActivity & View.OnClickListener> void init(StartConfig config, T activity) {
        this.activity = activity;
        this.startConfig = config;
        FloatUIConfig ui = config == null ? null : config.getFloatUIConfig();
        if (ui != null && ui.floatIconResId != 0) {
            floatButton.setImageResource(ui.floatIconResId);
        }
        if (menu != null) {
            menuHolder.removeView(menu);
        }
        int layout = ui != null && ui.floatMenuLayoutResId != 0 ? ui.floatMenuLayoutResId : R.layout.unisdk_ctrl_panel_menu;
        menu = LayoutInflater.from(getContext()).inflate(layout, menuHolder, false);
        menuHolder.addView(menu);
        wireClicks(menu, activity);
    }

    private static void wireClicks(View view, View.OnClickListener listener) {
        if (view.getId() != View.NO_ID && view.isClickable()) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wireClicks(((ViewGroup) view).getChildAt(i), listener);
            }
        }
    }

    private void showMenu(boolean show) {
        floatShown.set(show);
        menuHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        floatButton.setVisibility(show ? View.GONE : View.VISIBLE);
        if (shownListener != null) {
            shownListener.onShown(show);
        }
    }

    public void setShownListener(OnShownListener listener) {
        shownListener = listener;
    }

    public View getFloatButton() {
        return floatButton;
    }

    /** A menu click, before the activity acts on it: the app's float listener sees it. */
    public void handleClick(View view) {
        FloatUIConfig ui = startConfig == null ? null : startConfig.getFloatUIConfig();
        if (ui == null || ui.floatUIEventListener == null || view.getId() == View.NO_ID) {
            return;
        }
        if (view.getId() == R.id.sq_cloudplay_ctrl_panel_btn_quality) {
            PopupWindow popup = new PopupWindow(getContext());
            popup.setOutsideTouchable(true);
            ui.floatUIEventListener.showPopupWindow(popup, view);
        } else {
            ui.floatUIEventListener.clickedView(view);
        }
    }

    /** The live room's panel: the menu for the config, with the streaming items enabled once started. */
    public void bindConfig(StartConfig config, boolean started) {
        startConfig = config;
        refreshMenu(config, started);
        setEnableInStreamingMenuButton(started);
    }

    /** Shows the phone's settings on the menu (mute, root, navigation bar). */
    public void refreshMenu(StartConfig config, boolean enableStart) {
        if (config == null || menu == null) {
            return;
        }
        String id = config.getUserPhoneId();
        select(R.id.sq_cloudplay_ctrl_panel_btn_mute, SpConst.getCloudPhoneMuteState(getContext(), id));
        select(R.id.sq_cloudplay_ctrl_panel_btn_sys_root, SpConst.getPhoneRootStatus(getContext(), id) == 1);
        select(R.id.sq_cloudplay_ctrl_panel_btn_sys_nav_bar, SpConst.getUserNavigatorBarState(getContext(), id) == 0);
    }

    private void select(int id, boolean selected) {
        View item = menu.findViewById(id);
        if (item != null) {
            item.setSelected(selected);
        }
    }

    public void setEnableInStreamingMenuButton(boolean enable) {
        if (menu == null) {
            return;
        }
        for (int id : STREAMING_ITEMS) {
            View item = menu.findViewById(id);
            if (item != null) {
                item.setEnabled(enable);
            }
        }
    }

    /** A blurred picture of the stream behind the open menu (none: the plain background). */
    public void setBlurBackground(ShadowActivity shadowActivity, Bitmap bitmap) {
        blurBackground = bitmap;
        if (bitmap == null) {
            menuHolder.setBackgroundColor(0xE6222222);
        } else {
            menuHolder.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /** The stream's profile: its round-trip time is shown on the menu. */
    public void setRttInfo(String profile) {
        try {
            int rtt = new JSONObject(profile).optInt("rtt", -1);
            rttView.setText(rtt < 0 ? "" : rtt + "ms");
        } catch (Exception e) {
            rttView.setText("");
        }
    }

    /** Applies the phone's chosen quality to the stream. */
    public void applyDefaultProfile() {
        if (startConfig != null) {
            int level = SpConst.getCloudPhoneProfileSelState(getContext(), startConfig.getUserPhoneId());
            if (level >= 0) {
                CloudAppClient.setQuality(level);
            }
        }
    }

    /** Same screen is offered only to the room's master. */
    public void setMasterUserAllowTphdShareBtn(boolean allow) {
        if (menu != null) {
            View item = menu.findViewById(R.id.sq_cloudplay_ctrl_panel_btn_samescreen);
            if (item != null) {
                item.setVisibility(allow ? View.VISIBLE : View.GONE);
            }
        }
    }
}
