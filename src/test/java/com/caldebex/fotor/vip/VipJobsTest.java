/*
 * Robolectric tests of buying VIP through the app's screens, with a backend that records orders in
 * a file. The static block points "backend.dir" at a folder named after this process's id before
 * the backend starts, so each test process reads its own orders.txt. setUp starts the app and
 * takes its main screen, and tearDown closes everything again. Each test signs in, reaches the VIP
 * centre, picks a pay mode in the pay-type dialog, and checks the orders file and the toasts.
 */
package com.caldebex.fotor.vip;

import static com.caldebex.fotor.AppTestSupport.bridge;
import static com.caldebex.fotor.AppTestSupport.idleUntil;
import static com.caldebex.fotor.AppTestSupport.mainScreen;
import static com.caldebex.fotor.AppTestSupport.nextStarted;
import static com.caldebex.fotor.AppTestSupport.open;
import static com.caldebex.fotor.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.api.pojo.CouponsBean;
import com.caldebex.fotor.settings.SettingAct;
import com.caldebex.fotor.settings.SettingCounponAct;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    /** What the server tells of its orders, in a folder of this test's own process. */
    private static final File ORDERS = new File("target/backend/" + ProcessHandle.current().pid(), "orders.txt");

    static {
        // Set inside the static block before Backend.start, so the property is already in place
        // when the backend is first started for this class.
        System.setProperty("backend.dir", ORDERS.getParent());
        backend.Backend.start();
    }

    private App app;
    private MyRNActivity main;

    @Before
    public void setUp() {
        app = AppTestSupport.start();
        main = mainScreen();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    /**
     * Asks the bridge to open the pro page with the given from code, then opens the started
     * VipCenterActivity. It waits until the product list has items, so the buy button acts on
     * loaded products.
     */
    private VipCenterFragment vipCentre(int from) {
        bridge(app).goPro(from);
        VipCenterActivity centre = open(nextStarted(main));
        VipCenterFragment fragment = (VipCenterFragment) centre.getSupportFragmentManager().findFragmentByTag("VipCenterFragment");
        RecyclerView products = centre.findViewById(R.id.vip_center_product_list);
        idleUntil(() -> products.getAdapter().getItemCount() > 0);
        return fragment;
    }

    @Test
    public void anOrderIsPlacedAndThePaymentLeavesItUnpaid() throws Exception {
        signIn("13800000051");
        VipCenterFragment centre = vipCentre(1);
        View root = centre.requireView();
        assertEquals(app.getString(R.string.lansheji_vip_center_state_none),
                ((TextView) root.findViewById(R.id.vip_center_vip_status)).getText().toString());

        root.findViewById(R.id.vip_center_button).performClick();
        // The pay-type dialog is a child fragment of the VIP centre fragment and is added
        // asynchronously, so the test polls for its tag.
        idleUntil(() -> centre.getChildFragmentManager().findFragmentByTag("SelectPayTypeDialog") != null);
        DialogFragment payType = (DialogFragment) centre.getChildFragmentManager().findFragmentByTag("SelectPayTypeDialog");
        payType.getDialog().findViewById(R.id.pay_mode_ali).performClick();

        // The order stands unpaid at the server; the payment SDK answers that nothing was paid.
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.toast_subscribe_buy_fail)));
        // (?s) lets .* run across lines, so only the file's last order line must match, with
        // trailing whitespace allowed; for example "order LS123 vip_year 198 unpaid\n" matches.
        assertTrue(read(ORDERS).matches("(?s).*order LS\\d+ vip_\\w+ [0-9.]+ unpaid\\s*"));
        assertFalse(SubscribeManager.getInstance().hasActiveSubscription());
    }

    @Test
    public void aCouponFromTheSettingsListLowersTheOrder() {
        signIn("13800000052");
        // Grants one coupon for vip_year to this user at the backend, and keeps its code to
        // compare with the coupon the list hands on.
        String code = backend.Backend.start().grantCoupon("13800000052", "discount", 80, "vip_year");
        bridge(app).goSetting();
        SettingAct settings = open(nextStarted(main));
        SettingCounponAct.Launcher.start(settings);
        SettingCounponAct coupons = open(nextStarted(settings));
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Robolectric lays out nothing here by itself; without this measure and fixed layout,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent use = nextStarted(coupons);
        // Clicking the coupon row starts an intent that carries the CouponsBean as "data", and its
        // code must be the one just granted.
        assertEquals(code, ((CouponsBean) use.getParcelableExtra("data")).getCouponCode());

        VipCenterActivity centre = open(use);
        VipCenterFragment fragment = (VipCenterFragment) centre.getSupportFragmentManager().findFragmentByTag("VipCenterFragment");
        TextView price = centre.findViewById(R.id.vip_center_price);
        idleUntil(() -> price.getText().toString().contains("158.4"));
        centre.findViewById(R.id.vip_center_button).performClick();
        idleUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("SelectPayTypeDialog") != null);
        ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("SelectPayTypeDialog"))
                .getDialog().findViewById(R.id.pay_mode_ali).performClick();
        // The order is written by the backend after the payment flow, so the file is polled until
        // its last line names vip_year at the lowered price.
        idleUntil(() -> read(ORDERS).trim().endsWith("vip_year 158.4 unpaid"));
    }

    /**
     * Returns "" while no order file exists, so the callers' matches and endsWith checks fail or
     * keep polling instead of throwing; read errors become IllegalStateException.
     */
    private static String read(File file) {
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
