/*
 * Row binder for the order history. It shows the id, the date and a status word mapped from the
 * code "0", "1" or anything else. A tap starts the class held in next with the order's fields as
 * extras; ReorderAdapter reuses all of this and only changes next.
 */
package com.lorbera.pharm.pharm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorbera.pharm.pharm.OrderInfoActivity;
import com.lorbera.pharm.pharm.model.OrderModel;

import java.util.ArrayList;

/**
 * The order history of MyOrder; a tap on an order opens its details.
 */
public class OrderAdapter extends RowAdapter<OrderModel> {

    /**
     * Read when a row is tapped, not at bind time, so a subclass may replace it in its
     * constructor.
     */
    Class<?> next = OrderInfoActivity.class;

    public OrderAdapter(Context context, ArrayList<OrderModel> list) {
        super(context, list);
    }

    @Override
    void bind(final OrderModel item, TextView first, TextView second, TextView third, int position) {
        // Each field goes to setText, so a null id, date or status is not allowed here.
        first.setText(item.id);
        second.setText(item.date);
        // The words OrderInfoActivity shows for the same status code.
        third.setText(item.status.equals("0") ? "Order in process" : item.status.equals("1") ? "Delivered" : "Cancelled");
        ((View) first.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, next);
                // The extras are the only way the next screen learns about the order; the keys
                // must match what it reads.
                intent.putExtra("order_no", item.id);
                intent.putExtra("status", item.status);
                intent.putExtra("type", item.type);
                intent.putExtra("date", item.date);
                context.startActivity(intent);
            }
        });
    }
}
