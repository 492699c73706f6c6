package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that holds a list of items. A list handed to the constructor or to setData
 * is kept as it is, not copied, so the caller and the adapter share it. Every change redraws the
 * whole list with notifyDataSetChanged.
 */
public abstract class AbstractRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Context mContext;
    private List<T> mData;
    protected OnItemClickListener mOnItemClickListener;

    public AbstractRecyclerAdapter(Context context) {
        this(context, (List<T>) null);
    }

    public AbstractRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public AbstractRecyclerAdapter(Context context, Collection<? extends T> elements) {
        this(context, elements == null ? null : new ArrayList<T>(elements));
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public boolean isPositionHeader(int position) {
        return false;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null) return;
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public T remove(int position) {
        T item = mData.remove(position);
        notifyDataSetChanged();
        return item;
    }

    public void set(int position, T item) {
        mData.set(position, item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public boolean contains(T item) {
        return mData.contains(item);
    }

    /**
     * The adapter's own list, not a copy.
     */
    public List<T> asList() {
        return mData;
    }

    public List<T> getmData() {
        return mData;
    }

    /**
     * Keeps the given list itself (it may be this adapter's own list); null means empty.
     */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position, long id);
    }
}
