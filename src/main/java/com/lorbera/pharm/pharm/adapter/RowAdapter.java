/*
 * Base adapter for lists shown in three-text rows. getView inflates row_item, or reuses a recycled
 * row, and hands the item with its three TextViews and its position to the subclass's bind. Count,
 * items and ids come straight from the shared list.
 */
package com.lorbera.pharm.pharm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.pharm.pharm.R;

import java.util.ArrayList;

/**
 * Shows each item of a list in a row of three texts; the subclasses say which texts and what a
 * tap on the row does.
 */
abstract class RowAdapter<T> extends BaseAdapter {

    final Context context;
    /**
     * The caller's own list, not a copy: a change to it shows here after the adapter is notified.
     */
    final ArrayList<T> list;

    RowAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Called for every row shown, fresh or recycled, so it must set every text and listener it
     * uses. Otherwise a recycled row keeps another item's values.
     */
    abstract void bind(T item, TextView first, TextView second, TextView third, int position);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one, so only as many rows are inflated as fit on
        // screen.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
        bind(list.get(position), (TextView) row.findViewById(R.id.txtFirst),
                (TextView) row.findViewById(R.id.txtSecond), (TextView) row.findViewById(R.id.txtThird), position);
        return row;
    }
}
