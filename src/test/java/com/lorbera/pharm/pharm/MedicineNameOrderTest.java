/*
 * End-to-end test of an order by medicine name. It enters two items through Enter_Item_Details,
 * removes one from the MedicineName list, and places the order from ReviewOrderName. It then
 * checks that MyOrder shows the order as in process and opens OrderInfoActivity on a tap. It uses
 * LoginTest's server and helpers.
 */
package com.lorbera.pharm.pharm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicineNameOrderTest {

    /**
     * Shares the server LoginTest starts, since pharm.base is read only once per run.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @Test
    public void addItemsDeleteOneAndPostTheOrder() throws Exception {
        // The user is created directly at the server, so the test does not depend on the login
        // screens.
        String user = LoginTest.registerUser("Ravi", "9123456780");
        MedicineName medicineName = Robolectric.setupActivity(MedicineName.class);
        // Each item is submitted through its own entry screen, as a user would add it.
        for (String item : new String[]{"Paracetamol 500mg", "Cetirizine 10mg"}) {
            Enter_Item_Details enter = Robolectric.setupActivity(Enter_Item_Details.class);
            ((EditText) enter.findViewById(R.id.edtItemName)).setText(item);
            ((EditText) enter.findViewById(R.id.edtQuantity)).setText("2");
            enter.findViewById(R.id.btnSubmit).performClick();
        }
        // Called again after the items were entered, so the list shows both.
        medicineName.onResume();
        ListView list = (ListView) medicineName.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Uses the third text of row 0, the view that carries the row's position.
        medicineName.Delete(list.getAdapter().getView(0, null, list).findViewById(R.id.txtThird));
        assertEquals(1, list.getAdapter().getCount());

        LoginTest.storeAddress(medicineName, user, "9123456780");
        ReviewOrderName review = Robolectric.setupActivity(ReviewOrderName.class);
        // Only the remaining item reaches the review list.
        assertEquals(1, ((ListView) review.findViewById(R.id.listview)).getAdapter().getCount());
        review.findViewById(R.id.txtPlaceOrder).performClick();
        assertEquals(ThankyouPage.class.getName(), LoginTest.waitForNext(review).getComponent().getClassName());

        MyOrder myOrder = Robolectric.setupActivity(MyOrder.class);
        ListView orders = (ListView) myOrder.findViewById(R.id.listview);
        // The order list is filled by a background request, so the test waits for the adapter
        // first.
        LoginTest.idleUntil(() -> orders.getAdapter() != null);
        assertEquals(1, orders.getAdapter().getCount());
        View row = orders.getAdapter().getView(0, null, orders);
        // A new order has status "0", which the row shows as "Order in process".
        assertEquals("Order in process", ((TextView) row.findViewById(R.id.txtThird)).getText().toString());
        row.performClick();
        // The click starts the activity synchronously, so no waiting is needed here.
        assertEquals(OrderInfoActivity.class.getName(), shadowOf(myOrder).getNextStartedActivity().getComponent().getClassName());
    }
}
