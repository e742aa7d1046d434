/*
 * Exercises the wallet against the backend. Helpers put a photo of the signed-in user on sale,
 * record sales of it and bind a cash-out account. The tests then open the income, withdrawal,
 * record list, record detail and bind screens through jump links and button clicks, and wait for
 * asynchronous loads with MarketTestSupport.waitUntil until a view shows or a screen finishes.
 * Each test signs in its own account, and signOut runs after each test. One test draws a money
 * text view on its own thread, apart from the app flow.
 */
package com.caldebex.fotor.account.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.account.wallet.record.AccountRecordActivity;
import com.caldebex.fotor.account.wallet.record.AccountRecordDetailActivity;
import com.caldebex.fotor.jump.MyIncomeDetailJumper;
import com.caldebex.fotor.jump.MyIncomeJumper;
import com.caldebex.fotor.jump.WithdrawDetailJumper;
import com.caldebex.fotor.picturemarket.MarketTestSupport;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotorsdk.account.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet: income from photos sold on the market, its records and a record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    static {
        backend.Backend.start();
    }

    @After
    public void signOut() {
        AppTestSupport.closeAll();
        // The session is dropped after the screens close, so the next test's sign-in starts with
        // no user left signed in.
        Session.removeSessionAndCleanCache(App.instance);
    }

    /** A photo of the signed-in user, offered for sale and passed by the market's editor. */
    private static int photoOnSale(String title) {
        // The three steps run in order: upload, add to the market by id, then have the backend
        // pass it. The id is returned for recording sales and building detail links.
        int id = MarketTestSupport.uploadPhoto(title);
        MarketTestSupport.call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + id);
        backend.Backend.start().reviewMarketPhoto(id, true);
        return id;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Binds an Alipay account, pay@example.com, for the signed-in user. */
    private static void bindAlipay(App app) {
        com.caldebex.fotor.account.wallet.entity.BankAccountInfo card = new com.caldebex.fotor.account.wallet.entity.BankAccountInfo();
        card.setType(2);
        card.setAccount("pay@example.com");
        // A one-element array lets the anonymous callback set a flag that the waiting code reads;
        // onFailure leaves it false.
        boolean[] bound = {false};
        com.caldebex.fotor.api.ApiRequest.modifyOrAddAccountBankInfo(app, true, Session.tryToGetAccessToken(), card,
                new com.caldebex.fotorsdk.api.ApiCenter.Callback2<com.caldebex.fotor.account.wallet.entity.BankAccountInfoResp>() {
                    public void onSuccessed(com.caldebex.fotor.account.wallet.entity.BankAccountInfoResp data) {
                        bound[0] = true;
                    }

                    public void onFailure(String errorCode) {
                    }
                });
        MarketTestSupport.waitUntil(() -> bound[0]);
    }

    @Test
    public void incomeFromSoldPhotosListsItsRecordsAndOpensARecordsDetail() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000401");
        int lake = photoOnSale("lake");
        // Two sales of the same photo. The income shown below, $42.50, equals 12.5 plus 30, the
        // last argument of each sale.
        backend.Backend.start().sellMarketPhoto(lake, 2, "Y1", 10, 12.5);
        backend.Backend.start().sellMarketPhoto(lake, 0, "3000x2000", 0, 30);
        bindAlipay(app);

        // Opened as a link would open it: MyIncomeJumper turns the link into the intent.
        AccountIncomeActivity income = AppTestSupport.open(new MyIncomeJumper("fotordesign://myincome", null).generateIntent(app));
        // The container is shown once the wallet has loaded, so the money texts are read only
        // after that.
        MarketTestSupport.waitUntil(() -> income.findViewById(R.id.income_container).getVisibility() == View.VISIBLE);
        assertEquals("$42.50", text(income, R.id.last_money_text));
        assertEquals("$42.50", text(income, R.id.all_money_text));

        // Withdrawing takes the balance just loaded.
        income.findViewById(R.id.withdraw_btn).performClick();
        Intent withdraw = AppTestSupport.nextStarted(income);
        assertEquals(AccountWithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance travels to the form in the wallet_info extra as exactly 42.5.
        assertEquals(42.5, ((com.caldebex.fotor.account.wallet.entity.WalletInfo) withdraw.getParcelableExtra("wallet_info")).getMoney(), 0);
        AccountWithDrawActivity form = AppTestSupport.open(withdraw);
        ((TextView) form.findViewById(R.id.withdraw_amount)).setText("50");
        // 50 is above the 42.50 balance and is refused, with the amount shown as 50.00 in the
        // error. 20 is within the balance, so the form submits and finishes.
        form.findViewById(R.id.with_draw_apply_btn).performClick();
        assertEquals(form.getString(R.string.account_income_withdraw_current_value, "50.00"), text(form, R.id.withdraw_amount_error));
        ((TextView) form.findViewById(R.id.withdraw_amount)).setText("20");
        form.findViewById(R.id.with_draw_apply_btn).performClick();
        MarketTestSupport.waitUntil(form::isFinishing);

        income.findViewById(R.id.revenue_record_btn).performClick();
        Intent recordsIntent = AppTestSupport.nextStarted(income);
        // The button asks the record list for income records through the record-type extra; the
        // default of -1 makes a missing extra fail the check.
        assertEquals(AccountRecordActivity.RECORD_TYPE_INCOME,
                recordsIntent.getIntExtra(AccountRecordActivity.EXTRA_KEY_RECORD_TYPE, -1));
        AccountRecordActivity records = AppTestSupport.open(recordsIntent);
        RecyclerView list = records.findViewById(R.id.record_recycler);
        // Waiting for a second row means both sales have loaded before their order is checked.
        MarketTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Newest first: the lifetime licence.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+30.00", ((TextView) first.findViewById(R.id.record_money_view)).getText().toString());

        first.performClick();
        // The detail repeats the record's amount, the photo id with a P prefix and the
        // specification passed to the sale.
        AccountRecordDetailActivity detail = AppTestSupport.open(AppTestSupport.nextStarted(records));
        MarketTestSupport.waitUntil(() -> detail.findViewById(R.id.my_income_money) != null);
        assertEquals("$30.00", text(detail, R.id.my_income_money));
        assertEquals("P" + lake, text(detail, R.id.my_income_photo_id));
        assertEquals("3000x2000", text(detail, R.id.my_income_specification));
    }

    /** A money view whose paddings leave its text no room still draws, rather than hanging its thread. */
    @Test
    public void aMoneyViewWithNoRoomForItsTextDraws() throws Exception {
        // Paddings of 60 on each side of a 100-pixel view leave 100 − 120 = −20 pixels for the
        // text.
        com.caldebex.fotorsdk.widget.FotorLineZoomTextView money =
                new com.caldebex.fotorsdk.widget.FotorLineZoomTextView(FeedTestSupport.start(), null);
        money.setText("$42.50");
        money.setPadding(60, 0, 60, 0);
        money.layout(0, 0, 100, 40);
        // The draw runs on a daemon thread joined for at most ten seconds, so a draw that never
        // returns fails the assertion instead of stalling the run.
        Thread draw = new Thread(() -> money.draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(100, 40, android.graphics.Bitmap.Config.ARGB_8888))));
        draw.setDaemon(true);
        draw.start();
        draw.join(10000);
        assertTrue("the draw ends", !draw.isAlive());
    }

    /** A new cash-out account: PayPal for a contributor whose contact information is outside China. */
    @Test
    public void aContributorOutsideChinaBindsPayPalAndOneInChinaDoesNot() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000403");
        // The SMS code is read back from the backend so the contact form, with a US country and
        // calling code 1, can be submitted.
        MarketTestSupport.call("GET", "api.adservice.example/api/user/contact-info/send-sms?mobile=1:5550100403", null);
        MarketTestSupport.call("POST", "api.adservice.example/api/user/contact-info", "userCountry=US&firstName=Ann&mobile="
                + "5550100403&callingCode=1&smsCode=" + backend.Backend.start().smsCode("5550100403"));
        // With a contact outside China, the bind form holds a fragment tagged paypal_tag. The
        // second user, made a contributor without such a contact, gets none.
        assertNotNull(bindForm(app).getSupportFragmentManager().findFragmentByTag("paypal_tag"));

        FeedTestSupport.signIn("13900000404");
        MarketTestSupport.becomeContributor(app, "13900000404");
        assertNull(bindForm(app).getSupportFragmentManager().findFragmentByTag("paypal_tag"));
    }

    /** The wallet's bind button, once the wallet has loaded: the form it opens. */
    private static AccountBindActivity bindForm(App app) {
        AccountIncomeActivity income = AppTestSupport.open(new MyIncomeJumper("fotordesign://myincome", null).generateIntent(app));
        MarketTestSupport.waitUntil(() -> income.findViewById(R.id.income_container).getVisibility() == View.VISIBLE);
        income.findViewById(R.id.bind_account_btn).performClick();
        AccountBindActivity form = AppTestSupport.open(AppTestSupport.nextStarted(income));
        // Idles the main looper so that fragments the form adds after creation exist before the
        // caller looks them up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return form;
    }

    @Test
    public void theBoundAccountShownFromTheIncomePageIsEditedOnTheServer() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000403");
        bindAlipay(app);
        AccountIncomeActivity income = AppTestSupport.open(new MyIncomeJumper("fotordesign://myincome", null).generateIntent(app));
        MarketTestSupport.waitUntil(() -> income.findViewById(R.id.income_container).getVisibility() == View.VISIBLE);

        // With an account already bound, the same bind button opens EditBankInfoActivity showing
        // that account.
        income.findViewById(R.id.bind_account_btn).performClick();
        EditBankInfoActivity shown = AppTestSupport.open(AppTestSupport.nextStarted(income));
        assertEquals("pay@example.com", text(shown, R.id.bank_account_view));
        // The edit button, last on the page, calls the screen's onEditAccountBtnClick.
        android.view.ViewGroup page = (android.view.ViewGroup) shown.findViewById(R.id.bank_account_view).getParent();
        page.getChildAt(page.getChildCount() - 1).performClick();
        Intent edit = AppTestSupport.nextStarted(shown);
        AccountBindActivity form = AppTestSupport.open(edit);
        ((com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView) form.findViewById(R.id.alipay_account_view))
                .getEditText().setText("new@example.com");
        form.findViewById(R.id.alipay_info_save_btn).performClick();
        MarketTestSupport.waitUntil(form::isFinishing);
        // The form returns the edited account as its result. The test hands that result to the
        // showing screen itself, which is then expected to finish.
        Intent saved = org.robolectric.Shadows.shadowOf(form).getResultIntent();
        assertEquals("new@example.com", ((com.caldebex.fotor.account.wallet.entity.BankAccountInfo)
                saved.getParcelableExtra("result_account_info")).getAccount());
        org.robolectric.Shadows.shadowOf(shown).receiveResult(edit, android.app.Activity.RESULT_OK, saved);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aRecordsLinkLoadsItFromTheServerAndAnUnknownRecordShowsTheError() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000402");
        int river = photoOnSale("river");
        // sellMarketPhoto returns the income id used in the links below.
        int incomeId = backend.Backend.start().sellMarketPhoto(river, 2, "M1", 5, 3);

        // A plan's income: its points stand in the specification.
        AccountRecordDetailActivity detail = AppTestSupport.open(new MyIncomeDetailJumper(
                "fotordesign://myincome/detail?id=" + incomeId + "&incomeType=2", null).generateIntent(app));
        MarketTestSupport.waitUntil(() -> detail.findViewById(R.id.my_income_money) != null);
        assertEquals("$3.00", text(detail, R.id.my_income_money));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.specification_container).getVisibility());

        // The same id as another licence type is no record of the user's.
        AccountRecordDetailActivity wrongType = AppTestSupport.open(new MyIncomeDetailJumper(
                "fotordesign://myincome/detail?id=" + incomeId + "&incomeType=0", null).generateIntent(app));
        AccountRecordDetailActivity withdrawal = AppTestSupport.open(new WithdrawDetailJumper(
                "fotordesign://withdraw/detail?id=" + incomeId, null).generateIntent(app));
        // Both screens load at the same time. Waiting for both error layouts covers the wrong
        // licence type and an income id looked up as a withdrawal.
        MarketTestSupport.waitUntil(() -> wrongType.findViewById(R.id.exception_layout).getVisibility() == View.VISIBLE
                && withdrawal.findViewById(R.id.exception_layout).getVisibility() == View.VISIBLE);
        // On an error the amount view is absent, so no detail was drawn.
        assertNull(wrongType.findViewById(R.id.my_income_money));

        // A link without its numbers opens nothing.
        assertNull(new MyIncomeDetailJumper("fotordesign://myincome/detail?id=7", null).generateIntent(app));
        // Here the id is not a number; in the link above, the incomeType is missing.
        assertNull(new WithdrawDetailJumper("fotordesign://withdraw/detail?id=x", null).generateIntent(app));
    }
}
