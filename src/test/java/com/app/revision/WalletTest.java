/*
 * Robolectric tests that drive the member app's wallet, payout, gift-card, withdrawal and report
 * screens against the backend reached through BackendTest, then check what the screens show. Each
 * test gets a home screen for a member id with home(...) and opens a screen by its navigation id.
 * It types and clicks through the small helpers here, then asserts view text, the latest toast and
 * RecyclerView rows. A toast raised by a check before any request is asserted at once, while one
 * that follows a server reply is awaited with toast(...). Some tests set the static
 * ConstantClass.WalletName before showing PayoutWalletFragment.
 */
package com.app.revision;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Adapter.PayoutWalletReportAdapter;
import com.app.revision.Businessrevision.Adapter.WalletShopingAdapter;
import com.app.revision.Businessrevision.Adapter.WalletTopUpAdapter;
import com.app.revision.Businessrevision.Fragments.PayoutListScreen;
import com.app.revision.Businessrevision.Fragments.PayoutWalletFragment;
import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.Models.WalletDataShoppingModel;
import com.app.revision.Businessrevision.Models.WalletReportData;
import com.app.revision.Businessrevision.Models.WalletdataTopUpModel;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WalletTest extends BackendTest {

    /**
     * Casts to TextView, so it reads typed EditText values and button labels alike; an id that is
     * not a TextView fails with ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Idling the main looper runs the tasks the click posted, such as showing a dialog, before the
     * next step looks for its views; replies to requests may still be pending, which is why
     * callers wait on them separately.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls until the latest toast equals the expected text, because messages that follow a server
     * reply arrive after the click has returned.
     */
    private static void toast(String expected) throws InterruptedException {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a screen whose R.id.balance a request fills, and waits for it. */
    private static View wallet(HomeScreenNew home, int navId) throws InterruptedException {
        View view = open(home, navId).getView();
        waitFor(() -> text(view, R.id.balance).length() > 0);
        return view;
    }

    /** The text of a view in a RecyclerView row, bound as the list would bind it. */
    private static String row(View root, int position, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.rc_main);
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    /**
     * Waits for the adapter first, since the tests treat a list without an adapter as one whose
     * data has not arrived (a failed request leaves it null).
     */
    private static int rows(View root) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.rc_main);
        waitFor(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    /**
     * Returns the content root of the most recent dialog, so the dialog's fields can be found by
     * id; it assumes the click on the card showed a new dialog.
     */
    private static View dialog(View wallet, int cardId) {
        click(wallet, cardId);
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    /** Shows a wallet as FragmentPayout's buttons do, by its name ("" for the payout wallet), once loaded. */
    private static View payoutWallet(HomeScreenNew home, String name) throws InterruptedException {
        ConstantClass.WalletName = name;
        home.setFragment(new PayoutWalletFragment());
        answered();
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** A debit row, then a credit row, as a wallet's ledger answers them. */
    private static <T> List<T> ledger(Class<T> row) {
        String json = "[{\"credit\":\"0.0000\",\"debit\":\"500.0000\"},{\"credit\":\"500.0000\",\"debit\":\"0.0000\"}]";
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, row).getType());
    }

    /** Types a value in a field and has it verified with its button. */
    private static void verify(View root, int field, int button, String value) throws InterruptedException {
        type(root, field, value);
        click(root, button);
        // The screen relabels the button "Verified" only after the lookup answers, so this wait
        // also orders later steps after verification.
        waitFor(() -> text(root, button).equals("Verified"));
    }

    /** Submits the transfer dialog with an amount. */
    private static void transfer(View dialog, String amount) {
        type(dialog, R.id.ed_amount, amount);
        click(dialog, R.id.btn_submit);
    }

    /**
     * Picks position 1 of the bank spinner and idles the looper so the selection is delivered
     * before the amount is typed and submitted; the caller checks the outcome.
     */
    private static void withdraw(View wallet, String amount) {
        View dialog = dialog(wallet, R.id.card_withdraw);
        ((Spinner) dialog.findViewById(R.id.spinner_bank)).setSelection(1);
        ShadowLooper.idleMainLooper();
        type(dialog, R.id.ed_amount, amount);
        click(dialog, R.id.btn_submit);
    }

    /**
     * Balance 4000.0 is credit 5000.00 less debit 1000.00; withdrawing 1500 leaves 2500.0, and the
     * newest ledger entry, the 1500 debit, becomes row 0 with its running balance 2500.0000.
     */
    @Test
    public void payoutWalletShowsLedgerAndWithdrawalDebitsIt() throws Exception {
        HomeScreenNew home = home("1");
        View wallet = wallet(home, R.id.LL_Payoutwallet);
        assertEquals("Wallet", text(wallet, R.id.title));
        assertEquals("4000.0", text(wallet, R.id.balance));
        assertEquals("5000.00", text(wallet, R.id.credit));
        assertEquals("1000.00", text(wallet, R.id.debit));
        assertEquals(2, rows(wallet));
        assertEquals("Debit", row(wallet, 0, R.id.TXT_CreditDebit));
        assertEquals("1000.0000", row(wallet, 0, R.id.TXT_CreditDebitAmt));

        withdraw(wallet, "1500");
        toast("Withdraw request sent successfully");
        // Reopens the screen so the balance and rows are fetched again rather than read from the
        // view shown before the withdrawal.
        wallet = wallet(home, R.id.LL_Payoutwallet);
        assertEquals("2500.0", text(wallet, R.id.balance));
        assertEquals("1500.0000", row(wallet, 0, R.id.TXT_CreditDebitAmt));
        assertEquals("2500.0000", row(wallet, 0, R.id.balance));
    }

    @Test
    public void transferMovesMoneyToTheVerifiedMember() throws Exception {
        View wallet = wallet(home("1"), R.id.LL_Payoutwallet);
        View dialog = dialog(wallet, R.id.card_transfer);
        type(dialog, R.id.ed_user_name, "asha");
        click(dialog, R.id.verify);
        waitFor(() -> text(dialog, R.id.verify).equals("Verified"));
        type(dialog, R.id.ed_amount, "500");
        click(dialog, R.id.btn_submit);
        toast("Amount transferred to asha");

        assertEquals("3500.0", text(wallet(home("1"), R.id.LL_Payoutwallet), R.id.balance));
        View receiver = wallet(home("2"), R.id.LL_Payoutwallet);
        assertEquals("3000.0", text(receiver, R.id.balance));
        assertEquals("Credit", row(receiver, 0, R.id.TXT_CreditDebit));
        assertEquals("500.0000", row(receiver, 0, R.id.TXT_CreditDebitAmt));
    }

    @Test
    public void amountsUnder100AndUnverifiedMembersAreRefused() throws Exception {
        View wallet = wallet(home("1"), R.id.LL_Payoutwallet);
        // 99 is refused by the minimum check before any request, so the toast is asserted at once;
        // 9000 exceeds the 4000.0 balance and is refused by the server, so its toast is awaited.
        withdraw(wallet, "99");
        assertEquals("Minimum Amount should be 100", ShadowToast.getTextOfLatestToast());
        withdraw(wallet, "9000");
        toast("Insufficient balance in payout wallet");

        // With 50 and a name that is not verified, the minimum check fires first; with 500 the
        // missing verification is reported instead.
        View dialog = dialog(wallet, R.id.card_transfer);
        type(dialog, R.id.ed_amount, "50");
        type(dialog, R.id.ed_user_name, "asha");
        click(dialog, R.id.btn_submit);
        assertEquals("Minimum Amount should be 100", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.ed_amount, "500");
        click(dialog, R.id.btn_submit);
        assertEquals("You need to verify User Name", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.ed_user_name, "nobody");
        click(dialog, R.id.verify);
        // An unknown name clears the field, and the balance is still 4000.0 because nothing was
        // debited.
        toast("This Sponsor username not found.");
        assertEquals("", text(dialog, R.id.ed_user_name));
        assertEquals("4000.0", text(wallet(home("1"), R.id.LL_Payoutwallet), R.id.balance));
    }

    @Test
    public void payoutsOpenTheWalletReportsAndThePayoutRows() throws Exception {
        HomeScreenNew home = home("1");
        String[][] reports = {{"Package Wallet", "10000.0"}, {"Repurchase Wallet", "3000.0"}, {"IPV Wallet", "800.0"}};
        int[] buttons = {R.id.package_wallet, R.id.repurchase_wallet, R.id.ipv_wallet};
        // Each button replaces the container's fragment with that wallet's report, so the report
        // is looked up in the container after the click, not in the payouts view.
        for (int i = 0; i < buttons.length; i++) {
            click(open(home, R.id.FABPayout).getView(), buttons[i]);
            View report = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
            waitFor(() -> text(report, R.id.balance).length() > 0);
            assertEquals(reports[i][0], text(report, R.id.title));
            assertEquals(reports[i][1], text(report, R.id.balance));
            assertEquals("Credit", row(report, 0, R.id.TXT_CreditDebit));
        }

        ListView payouts = open(home, R.id.FABPayout).getView().findViewById(R.id.lv_payouts);
        waitFor(() -> payouts.getAdapter() != null);
        // The payouts list item is the date and amount joined by three spaces.
        assertEquals("2024-04-01   5000.00", payouts.getAdapter().getItem(0));
        // Clicking the row opens PayoutListScreen, whose rows are the income lines of that payout,
        // 4000.00 of binary income first.
        payouts.performItemClick(payouts.getAdapter().getView(0, null, payouts), 0, 0);
        View screen = next(home, PayoutListScreen.class).findViewById(android.R.id.content);
        assertEquals(2, rows(screen));
        assertEquals("Binary income", row(screen, 0, R.id.amount));
        assertEquals("4000.00", row(screen, 0, R.id.paid_amount));
        assertEquals("Direct income", row(screen, 1, R.id.amount));
    }

    @Test
    public void payoutWalletStaysThePayoutWalletAfterAReport() throws Exception {
        HomeScreenNew home = home("1");
        // Opening the IPV report first must not leave the payout wallet titled after that report.
        click(open(home, R.id.FABPayout).getView(), R.id.ipv_wallet);
        assertEquals("Wallet", text(wallet(home, R.id.LL_Payoutwallet), R.id.title));
        // As the dashboard's payout card leaves it before opening FragmentPayout.
        ConstantClass.WalletName = "Package";
        open(home, R.id.FABPayout);
        assertEquals("Wallet", text(wallet(home, R.id.LL_Payoutwallet), R.id.title));
    }

    @Test
    public void topUpAndShoppingWalletsShowTheirLedgers() throws Exception {
        HomeScreenNew home = home("1");
        // These screens are opened directly; rows() does the waiting, since their adapter is set
        // only once the ledger arrives.
        View topUp = open(home, R.id.LL_Topupwallet).getView();
        assertEquals(1, rows(topUp));
        assertEquals("2000.0000", row(topUp, 0, R.id.TXT_CreditDebitAmt));
        View shopping = open(home, R.id.LL_Shoppingwallet).getView();
        assertEquals(1, rows(shopping));
        assertEquals("1500.0000", row(shopping, 0, R.id.balance));
    }

    /**
     * Member 1 verifies card GC2500 (Gold, 2500.00) and member "asha", then adds it; the second
     * add of the same card is refused by the server.
     */
    @Test
    public void giftCardAddsItsValueOnceToTheMembersWallet() throws Exception {
        View screen = wallet(home("1"), R.id.nav_add_money);
        assertEquals("4000.0", text(screen, R.id.balance));
        type(screen, R.id.card_number, "GC2500");
        click(screen, R.id.verify_card);
        waitFor(() -> text(screen, R.id.verify_card).equals("Verified"));
        assertEquals("Gold", text(screen, R.id.card_type));
        assertEquals("2500.00", text(screen, R.id.card_value));
        type(screen, R.id.user_name, "asha");
        click(screen, R.id.verify);
        waitFor(() -> text(screen, R.id.verify).equals("Verified"));
        click(screen, R.id.add_money);
        toast("Money added successfully");
        click(screen, R.id.add_money);
        toast("This gift card is already used");

        // Member "2" sees the card's 2500 added, for a balance of 5000.0.
        assertEquals("5000.0", text(wallet(home("2"), R.id.nav_add_money), R.id.balance));
    }

    @Test
    public void unknownOrSpentCardsAndUnverifiedMembersAreRefused() throws Exception {
        View screen = wallet(home("1"), R.id.nav_add_money);
        // With no card verified the screen refuses at once, without a request.
        click(screen, R.id.add_money);
        assertEquals("You need to verify card Number", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.card_number, "GC9999");
        click(screen, R.id.verify_card);
        toast("Invalid gift card number");
        type(screen, R.id.card_number, "GC0500");
        click(screen, R.id.verify_card);
        // A card already spent is rejected and its value field stays empty.
        toast("This gift card is already used");
        assertEquals("", text(screen, R.id.card_value));
        type(screen, R.id.card_number, "GC1000");
        click(screen, R.id.verify_card);
        waitFor(() -> text(screen, R.id.verify_card).equals("Verified"));
        click(screen, R.id.add_money);
        assertEquals("You need to verify User Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawRequestsListTheWithdrawals() throws Exception {
        HomeScreenNew home = home("1");
        // A 500 withdrawal shows 425.00 net payable, 75 less than requested; it is row 0 and
        // pending, with an older paid request after it.
        withdraw(wallet(home, R.id.LL_Payoutwallet), "500");
        toast("Withdraw request sent successfully");
        View list = open(home, R.id.nav_withdraw_request).getView();
        assertEquals(2, rows(list));
        assertEquals("Net Payable:   425.00", row(list, 0, R.id.net_payable));
        assertEquals("Pending", row(list, 0, R.id.status));
        assertEquals("Account No:   123456789012", row(list, 0, R.id.account_no));
        assertEquals("Paid", row(list, 1, R.id.status));
    }

    @Test
    public void reportsShowTheTdsAndAdminChargesOfWithdrawals() throws Exception {
        HomeScreenNew home = home("1");
        Fragment reports = open(home, R.id.nav_report);
        click(reports.getView(), R.id.tds_charge);
        View tds = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("TDS Charge", text(tds, R.id.title));
        assertEquals("Amount:   50.00", row(tds, 0, R.id.amount));
        // Popping the back stack returns to the reports fragment, so the admin-charge button is
        // clicked on whatever the container holds again.
        home.getSupportFragmentManager().popBackStackImmediate();
        click(home.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.admin_charge);
        View admin = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("Admin Charge", text(admin, R.id.title));
        assertEquals("Amount:   100.00", row(admin, 0, R.id.amount));
        assertEquals("Username:   revision", row(admin, 0, R.id.username));
    }

    @Test
    public void editingAVerifiedNameOrCardAsksToVerifyItAgain() throws Exception {
        HomeScreenNew home = home("1");
        View dialog = dialog(wallet(home, R.id.LL_Payoutwallet), R.id.card_transfer);
        verify(dialog, R.id.ed_user_name, R.id.verify, "asha");
        // Changing the name after it was verified makes the transfer ask for verification again.
        type(dialog, R.id.ed_user_name, "kavya");
        transfer(dialog, "500");
        assertEquals("You need to verify User Name", ShadowToast.getTextOfLatestToast());

        View screen = wallet(home, R.id.nav_add_money);
        verify(screen, R.id.card_number, R.id.verify_card, "GC2500");
        verify(screen, R.id.user_name, R.id.verify, "asha");
        type(screen, R.id.user_name, "kavya");
        type(screen, R.id.card_number, "GC1000");
        // Edited fields bring both buttons back to the label "verify", in lower case.
        assertEquals("verify", text(screen, R.id.verify));
        assertEquals("verify", text(screen, R.id.verify_card));
    }

    @Test
    public void amountsWithSpacesOrDecimalsAreTakenAndOtherTextRefused() throws Exception {
        HomeScreenNew home = home("1");
        View wallet = wallet(home, R.id.LL_Payoutwallet);
        // "1.5.0" is not a number and is refused before any request; " 150.50 " has its spaces
        // trimmed and goes through.
        withdraw(wallet, "1.5.0");
        assertEquals("Enter Amount and Select withdraw To ", ShadowToast.getTextOfLatestToast());
        withdraw(wallet, " 150.50 ");
        toast("Withdraw request sent successfully");

        View dialog = dialog(wallet, R.id.card_transfer);
        verify(dialog, R.id.ed_user_name, R.id.verify, "asha");
        // A lone "." is refused as an amount; "250.5 " is accepted, so the balance is 4000 -
        // 150.50 - 250.5 = 3599.0.
        transfer(dialog, ".");
        assertEquals("Enter valid Amount", ShadowToast.getTextOfLatestToast());
        transfer(dialog, "250.5 ");
        toast("Amount transferred to asha");
        assertEquals("3599.0", text(wallet(home, R.id.LL_Payoutwallet), R.id.balance));
    }

    @Test
    public void walletScreensSurviveErrorStatusesWithoutBody() throws Exception {
        HomeScreenNew home = home("1");
        View screen = wallet(home, R.id.nav_add_money);
        verify(screen, R.id.card_number, R.id.verify_card, "GC2500");
        verify(screen, R.id.user_name, R.id.verify, "asha");
        // From here on the backend answers with error statuses and no body, and each screen must
        // neither crash nor show stale data.
        failRequests();
        click(screen, R.id.add_money);
        toast("Not Found");
        click(screen, R.id.verify_card);
        // A failed card lookup puts the button back to "Verify", capitalised, unlike the "verify"
        // of an edited field.
        waitFor(() -> text(screen, R.id.verify_card).equals("Verify"));

        // Screens opened now are read directly, since wallet() would wait forever for a balance
        // that never arrives.
        assertEquals("", text(open(home, R.id.nav_add_money).getView(), R.id.balance));
        assertNull(((RecyclerView) open(home, R.id.nav_withdraw_request).getView().findViewById(R.id.rc_main)).getAdapter());
        View report = payoutWallet(home, "Package");
        assertEquals("Package Wallet", text(report, R.id.title));
        assertEquals("", text(report, R.id.balance));
        View wallet = payoutWallet(home, "");
        assertEquals("", text(wallet, R.id.balance));
        // Clearing earlier toasts makes sure the awaited "Not Found" comes from this withdrawal.
        ShadowToast.reset();
        withdraw(wallet, "500");
        toast("Not Found");
    }

    @Test
    public void answersAfterLeavingAWalletScreenAreDropped() throws Exception {
        // asha has no withdraw requests, so her list would toast that it is empty.
        HomeScreenNew home = home("2");
        View screen = wallet(home, R.id.nav_add_money);
        type(screen, R.id.card_number, "GC2500");
        // performClick without idling the looper, so the screen is left before the verification
        // reply can be handled.
        screen.findViewById(R.id.verify_card).performClick();
        leaveAtOnce(home);
        View dialog = dialog(wallet(home, R.id.LL_Payoutwallet), R.id.card_transfer);
        type(dialog, R.id.ed_user_name, "revision");
        dialog.findViewById(R.id.verify).performClick();
        leaveAtOnce(home);
        leaveAtOnce(home, R.id.nav_withdraw_request);
        // No toast at all shows that every reply arriving after its screen was left was ignored.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsItsOwnArrowAndBackground() throws Exception {
        HomeScreenNew home = home("1");
        RecyclerView list = wallet(home, R.id.LL_Payoutwallet).findViewById(R.id.rc_main);
        // The live payout wallet's adapter is checked alongside the three built from ledger(...),
        // all with a debit at row 0 and a credit at row 1.
        RecyclerView.Adapter[] adapters = {list.getAdapter(),
                new PayoutWalletReportAdapter(home, ledger(WalletReportData.WalletBean.class)),
                new WalletShopingAdapter(home, ledger(WalletDataShoppingModel.DataBean.class)),
                new WalletTopUpAdapter(home, ledger(WalletdataTopUpModel.DataBean.class))};
        // Each list's row 0 is a debit and row 1 a credit; one holder shows them in turn, as when scrolling.
        for (RecyclerView.Adapter adapter : adapters) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            // Binding the credit first and then the debit shows whether the debit resets the arrow
            // rotation the credit set.
            adapter.bindViewHolder(holder, 1);
            adapter.bindViewHolder(holder, 0);
            assertEquals(0f, holder.itemView.findViewById(R.id.UpDownArrow).getRotation(), 0f);
            // Rebinding the credit after the debit shows whether the credit leaves no background
            // behind.
            adapter.bindViewHolder(holder, 1);
            assertNull(holder.itemView.getBackground());
        }
    }
}
