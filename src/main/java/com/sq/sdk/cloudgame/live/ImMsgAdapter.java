/*
 * Binds live-room messages to rows: each row shows the message text with its icon drawn on the
 * start side, and takes the background held in itemBgRes. The field is public and read at bind
 * time, so changing it affects only rows bound afterwards.
 */
package com.sq.sdk.cloudgame.live;

import android.content.Context;
import android.widget.TextView;

import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.base.BaseRecyclerViewAdapter;
import com.sq.sdk.cloudgame.base.BaseViewHolder;
import com.sq.sdk.cloudgame.live.bean.LiveImMsgBean;

import java.util.List;

/**
 * The live room's messages, each with its icon, on the row background of the layout mode.
 */
public class ImMsgAdapter extends BaseRecyclerViewAdapter<LiveImMsgBean> {
    /**
     * Transparent by default, so rows show no background until a caller sets another resource.
     */
    public int itemBgRes = android.R.color.transparent;

    public ImMsgAdapter(Context context, List<LiveImMsgBean> list) {
        super(context, list);
    }

    @Override
    public void onBindData(BaseViewHolder holder, LiveImMsgBean item, int position, int layoutId) {
        TextView text = holder.getView(R.id.sq_live_im_message_text);
        text.setText(item.getMessage());
        // A resource id of 0 draws no icon, so a message without an icon is shown as text alone.
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getMsgImageResId(), 0, 0, 0);
        holder.itemView.setBackgroundResource(itemBgRes);
    }

    @Override
    public int getItemType(int pos) {
        return R.layout.unisdk_item_live_im_message;
    }

    @Override
    public int getItemCount() {
        return getListData().size();
    }
}
