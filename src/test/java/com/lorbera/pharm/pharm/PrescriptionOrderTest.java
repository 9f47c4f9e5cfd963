package com.lorbera.pharm.pharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionOrderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @Test
    public void eachPrescriptionOrderUploadsOnlyItsOwnImageAndIsCancelledAndReordered() throws Exception {
        LoginTest.storeAddress(RuntimeEnvironment.getApplication(), LoginTest.registerUser("Mira", "9000000001"), "9000000001");
        for (int order = 1; order <= 2; order++) {
            PrescriptionActivity prescription = Robolectric.setupActivity(PrescriptionActivity.class);
            assertEquals("Please add a prescription", LoginTest.toastAfter(() -> prescription.findViewById(R.id.btnNext).performClick()));
            prescription.findViewById(R.id.btnAdd).performClick();
            Uri picked = Uri.parse("content://media/external/images/" + order);
            shadowOf(prescription.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            shadowOf(prescription).receiveResult(shadowOf(prescription).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals(1, ((Gallery) prescription.findViewById(R.id.photogallery)).getAdapter().getCount());
            prescription.findViewById(R.id.btnNext).performClick();
            assertEquals(AddressActivity.class.getName(), shadowOf(prescription).getNextStartedActivity().getComponent().getClassName());

            ReviewOrder review = Robolectric.setupActivity(ReviewOrder.class);
            review.findViewById(R.id.txtPlaceOrder).performClick();
            Intent thanks = LoginTest.waitForNext(review);
            assertEquals(ThankyouPage.class.getName(), thanks.getComponent().getClassName());
            Robolectric.buildActivity(ThankyouPage.class, thanks).setup();
        }
        AddressActivity address = Robolectric.setupActivity(AddressActivity.class);
        address.findViewById(R.id.btnEdit).performClick();
        assertTrue(address.isFinishing());

        MyOrder myOrder = Robolectric.setupActivity(MyOrder.class);
        ListView orders = (ListView) myOrder.findViewById(R.id.listview);
        LoginTest.idleUntil(() -> orders.getAdapter() != null);
        orders.getAdapter().getView(0, null, orders).performClick();
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(myOrder).getNextStartedActivity()).setup().get();
        LinearLayout images = (LinearLayout) info.findViewById(R.id.photogallery);
        LoginTest.idleUntil(() -> images.getChildCount() > 0);
        assertEquals(1, images.getChildCount());
        assertEquals(View.GONE, info.findViewById(R.id.txtpre).getVisibility());
        info.findViewById(R.id.lnrCancel).performClick();
        confirm();
        LoginTest.idleUntil(() -> "Your order has been Cancelled".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("Your order has been Cancelled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        info.findViewById(R.id.lnrCancel).performClick();
        assertEquals("Order can't be cancelled", LoginTest.toastAfter(PrescriptionOrderTest::confirm));

        Reorder reorder = Robolectric.setupActivity(Reorder.class);
        ListView old = (ListView) reorder.findViewById(R.id.listview);
        LoginTest.idleUntil(() -> old.getAdapter() != null);
        old.getAdapter().getView(0, null, old).performClick();
        ReOrderInfo again = Robolectric.buildActivity(ReOrderInfo.class, shadowOf(reorder).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.lnrCancel).performClick();
        confirm();
        Intent thanks = LoginTest.waitForNext(again);
        assertEquals(ThankyouPage.class.getName(), thanks.getComponent().getClassName());
        assertTrue(Integer.parseInt(thanks.getStringExtra("order")) > 1000);
    }

    @Test
    public void orderDateShowsTheDayAfterWithItsOwnSuffixAndMonthAndNoServerIsSaid() throws Exception {
        LoginTest.server.stop();
        try {
            for (Class<? extends Activity> screen : Arrays.asList(OrderInfoActivity.class, ReOrderInfo.class)) {
                Intent intent = new Intent().putExtra("order_no", "1").putExtra("status", "0").putExtra("type", "0")
                        .putExtra("date", "2015-02-28 10:00:00");
                Activity[] info = new Activity[1];
                assertEquals("Please check your database or internet.No responce from server.",
                        LoginTest.toastAfter(() -> info[0] = Robolectric.buildActivity(screen, intent).setup().get()));
                assertEquals("1st March 2015", ((TextView) info[0].findViewById(R.id.txtDate)).getText().toString());
            }
        } finally {
            LoginTest.server.start(URI.create(System.getProperty("pharm.base")).getPort());
        }
    }

    @Test
    public void orderListStillLoadingGoesWithItsScreen() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityController<Reorder> turned = Robolectric.buildActivity(Reorder.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        turned.destroy();
        assertFalse(loading.isShowing());
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
