/*
 * Row binder for notifications: title and message go in the first two texts. A tap on the row
 * opens NotificationView with the title, the message and the full image URL.
 */
package com.lorbera.pharm.pharm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorbera.pharm.pharm.NotificationView;
import com.lorbera.pharm.pharm.model.NotificationModel;
import com.lorbera.pharm.pharm.util.Constant;

import java.util.ArrayList;

/**
 * The messages of NotificationList; a tap opens the message with its image.
 */
public class NotificationListAdapter extends RowAdapter<NotificationModel> {

    public NotificationListAdapter(Context context, ArrayList<NotificationModel> list) {
        super(context, list);
    }

    @Override
    void bind(final NotificationModel item, TextView first, TextView second, TextView third, int position) {
        // The third text is not set here, so it keeps its inflated content.
        first.setText(item.title);
        // The listener is replaced on every bind, so a recycled row opens its current item.
        second.setText(item.message);
        ((View) first.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from the adapter's context; this works for an activity context.
                Intent intent = new Intent(context, NotificationView.class);
                intent.putExtra("title", item.title);
                intent.putExtra("message", item.message);
                // An empty path sends "", otherwise Constant.image_notification is joined to it;
                // for example, path "p.jpg" gives that base followed by "p.jpg".
                intent.putExtra("img", item.path.length() > 0 ? Constant.image_notification + item.path : "");
                context.startActivity(intent);
            }
        });
    }
}
