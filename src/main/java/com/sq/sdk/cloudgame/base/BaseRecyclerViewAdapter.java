/*
 * Generic RecyclerView adapter over a mutable list, where the subclass's getItemType returns a
 * layout resource id. That id serves as the view type, is the layout inflated for new holders, and
 * is passed to onBindData. Each mutator changes mDatas and then sends the matching notify call;
 * some inserts also fall back to a full refresh when the list was empty before.
 */
package com.sq.sdk.cloudgame.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected OnItemClickListener mOnItemClickListener;
    protected List<T> mDatas;


    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.mContext = context;
        // A null list becomes an empty one; a non-null list is used as given, not copied.
        this.mDatas = list == null ? new ArrayList<T>() : list;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position);

        void onCloudReboot(String padCode, String key);

        void onCloudPhoneRecharge(String padCode, String padCodeList, String key);

        void onCloudScreenShot(String padCode, String padCodeList, int key);

    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(T t, int position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated as a layout resource id, coming from getItemType.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Positions past the end of the list are left unbound.
        if (position < mDatas.size()) {
            onBindData(holder, mDatas.get(position), position, getItemViewType(position));
        }
    }

    public abstract void onBindData(BaseViewHolder holder, T item, int position, int layoutId);


    /**
     * 在集合末尾添加相应的内容
     *
     * @param item
     */
    public void addData(T item) {
        mDatas.add(item);
        // The new item sits at the last index; with 3 items before the add, that index is 3.
        notifyItemInserted(mDatas.size() - 1);
    }

    public void addData(int position, T t) {
        mDatas.add(position, t);
        notifyItemInserted(position);
        compatibilityDataSizeChanged(1);
    }


    public void addDataToEnd(T t) {
        int position = mDatas.size();
        mDatas.add(t);
        notifyItemInserted(position);
        compatibilityDataSizeChanged(1);

    }

    public void addDatasToEnd(List<T> list) {
        int position = mDatas.size();
        mDatas.addAll(list);
        // Appending 5 items to 2 reports an insert of 5 items starting at position 2.
        notifyItemRangeInserted(position, list.size());
        compatibilityDataSizeChanged(list.size());
    }

    /**
     * 数据条数与 size 相同（即原数据源为空）时，改为整体刷新
     *
     * @param size
     */
    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = mDatas == null ? 0 : mDatas.size();
        // With an empty list, adding one item gives dataSize 1, which equals size 1, so the whole
        // list is refreshed.
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so that the position handed to onBindData stays
        // current; removing index 2 from 6 items marks positions 2 to 4.
        notifyItemRangeChanged(position, mDatas.size() - position);
    }

    public void setData(List<T> list) {
        if (mDatas != null) {
            // Contents are replaced in place, so a list passed to the constructor is emptied and
            // refilled too.
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<T> getListData() {
        return mDatas;
    }


    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public abstract int getItemType(int pos);


}
