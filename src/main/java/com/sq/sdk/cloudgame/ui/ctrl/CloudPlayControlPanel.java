package com.sq.sdk.cloudgame.ui.ctrl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sq.sdk.cloudgame.LaunchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud phone's control panel: its menu also lists the user's phones to change to.
 */
public class CloudPlayControlPanel extends AbsControlPanel {
    public CloudPlayControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<String> getDevicePhoneList() {
        return startConfig == null ? new ArrayList<>() : startConfig.getDeviceNameList();
    }

    /** A list of the phones; picking another one changes to it. */
    public void showDevicePhoneList(View anchor, List<String> phones) {
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, phones));
        PopupWindow popup = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            if (startConfig != null && position != startConfig.getDevicePosition()) {
                LaunchHelper.actionChangeDevice(activity, startConfig, position, (View.OnClickListener) activity);
            }
        });
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /** For cloud apps: the same list, of the apps. */
    public void showCloudAppList() {
        showDevicePhoneList(this, getDevicePhoneList());
    }
}
