/*
 * Lists the cloud phones of the device dialog, one row per parsed JSON map, and marks the row
 * whose userPhoneId equals the current one as selected. Tapping any other row closes the dialog
 * and ends the running stream through CloudDeviceManager.fini. It then copies gameInfo with
 * currentUserPhoneId replaced by the picked phone's id, and starts MainActivity again with
 * isSwitch set.
 */
package UI;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.shadow.sample.plugin.MainActivity;
import com.zalleren.qnboxaz3.R;

import java.util.ArrayList;

import cloudgame.CloudDeviceManager;

/**
 * The user's cloud phones in the device dialog; the current one is marked. Tapping another ends
 * this stream and opens the plugin again on that phone (extra isSwitch).
 */
public class CloudDeviceListAdapter extends RecyclerView.Adapter<CloudDeviceListAdapter.Holder> {
    /**
     * Each map is read for a string userPhoneId and a string deviceName; the list is only read,
     * never changed.
     */
    private final ArrayList<LinkedTreeMap> devices;
    private final String currentUserPhoneId;
    private final String gameInfo;
    private final CommonDialog dialog;

    public CloudDeviceListAdapter(ArrayList<LinkedTreeMap> devices, String currentUserPhoneId, String gameInfo, CommonDialog dialog) {
        this.devices = devices;
        this.currentUserPhoneId = currentUserPhoneId;
        this.gameInfo = gameInfo;
        this.dialog = dialog;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.device_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_device_name, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LinkedTreeMap device = devices.get(position);
        String userPhoneId = (String) device.get("userPhoneId");
        // A null currentUserPhoneId simply marks no row, but a row without userPhoneId would throw
        // here.
        boolean current = userPhoneId.equals(currentUserPhoneId);
        holder.name.setText((String) device.get("deviceName"));
        holder.name.setSelected(current);
        holder.itemView.setOnClickListener(v -> {
            if (current) {
                return;
            }
            // The dialog goes and the old stream ends before the new start, so only one session
            // runs when MainActivity opens on the other phone.
            dialog.cancel();
            CloudDeviceManager.fini();
            Gson gson = new Gson();
            // gameInfo is parsed again on each tap, so the stored string stays as given; every
            // other key is carried over and only currentUserPhoneId changes.
            LinkedTreeMap info = gson.fromJson(gameInfo, LinkedTreeMap.class);
            info.put("currentUserPhoneId", userPhoneId);
            // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required
            // for startActivity to work from it.
            Intent intent = new Intent(v.getContext().getApplicationContext(), MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("gameInfo", gson.toJson(info))
                    .putExtra("isSwitch", true);
            v.getContext().getApplicationContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
