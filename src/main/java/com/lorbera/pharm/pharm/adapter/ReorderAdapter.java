package com.lorbera.pharm.pharm.adapter;

import android.content.Context;

import com.lorbera.pharm.pharm.ReOrderInfo;
import com.lorbera.pharm.pharm.model.OrderModel;

import java.util.ArrayList;

/**
 * The order history of Reorder; a tap on an order opens it for ordering again.
 */
public class ReorderAdapter extends OrderAdapter {

    public ReorderAdapter(Context context, ArrayList<OrderModel> list) {
        super(context, list);
        next = ReOrderInfo.class;
    }
}
