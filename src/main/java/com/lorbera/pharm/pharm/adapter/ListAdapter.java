package com.lorbera.pharm.pharm.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorbera.pharm.pharm.model.ListItem;

import java.util.ArrayList;

/**
 * The product table of HomeCare, Rehab and Adult_Product: name, MRP and our price.
 */
public class ListAdapter extends RowAdapter<ListItem> {

    public ListAdapter(Context context, ArrayList<ListItem> list) {
        super(context, list);
    }

    @Override
    void bind(ListItem item, TextView first, TextView second, TextView third, int position) {
        first.setText(item.name);
        second.setText(item.mrp);
        third.setText(item.price);
    }
}
