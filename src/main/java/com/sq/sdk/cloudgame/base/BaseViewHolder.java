/*
 * A RecyclerView row holder whose getView looks up a child of the row by id and returns it as the
 * caller's view type.
 */
package com.sq.sdk.cloudgame.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the SDK's lists.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
