/*
 * Lists the live room's members, each row showing the first character of the member's uid, or "?"
 * when the uid is null or empty. Every row uses the same avatar layout, and the row count is the
 * size of the adapter's list.
 */
package com.sq.sdk.cloudgame.live;

import android.content.Context;
import android.widget.TextView;

import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.base.BaseRecyclerViewAdapter;
import com.sq.sdk.cloudgame.base.BaseViewHolder;
import com.sq.sdk.cloudgame.live.bean.MemberBean;

/**
 * The live room's audience: a round mark with each member's initial.
 */
public class AvatarAdapter extends BaseRecyclerViewAdapter<MemberBean> {
    public AvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(BaseViewHolder holder, MemberBean item, int position, int layoutId) {
        // Null is turned into "" first, so both null and empty fall to "?" and substring only runs
        // on a uid of at least one character.
        String uid = item.getUid() == null ? "" : item.getUid();
        ((TextView) holder.getView(R.id.sq_live_avatar)).setText(uid.isEmpty() ? "?" : uid.substring(0, 1));
    }

    @Override
    public int getItemType(int pos) {
        return R.layout.unisdk_item_live_avatar;
    }

    @Override
    public int getItemCount() {
        return getListData().size();
    }
}
