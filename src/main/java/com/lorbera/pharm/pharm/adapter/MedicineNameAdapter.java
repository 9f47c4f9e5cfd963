/*
 * Row binder for an order entered by medicine name: each row shows the item's name and quantity.
 * Its third text acts as a Remove button, which passes the tapped view to MedicineName.DeleteRow.
 */
package com.lorbera.pharm.pharm.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorbera.pharm.pharm.Drogsa_Entity;
import com.lorbera.pharm.pharm.MedicineName;

import java.util.ArrayList;

/**
 * The items of a medicine-name order; "Remove" asks MedicineName to delete the row at its position.
 */
public class MedicineNameAdapter extends RowAdapter<Drogsa_Entity> {

    /**
     * Taking MedicineName here is what makes the cast in the click listener hold.
     */
    public MedicineNameAdapter(MedicineName context, ArrayList<Drogsa_Entity> list) {
        super(context, list);
    }

    @Override
    void bind(Drogsa_Entity item, TextView first, TextView second, TextView third, int position) {
        first.setText(item.getItem_name());
        second.setText(item.getQuantity());
        third.setText("Remove");
        // The tag carries the row position to DeleteRow through the view. It is set again on every
        // bind, because recycled rows change position.
        third.setTag(position);
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MedicineName) context).DeleteRow(v);
            }
        });
    }
}
