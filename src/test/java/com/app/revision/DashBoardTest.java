package com.app.revision;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.revision.Businessrevision.Fragments.ActivatedClientSubmit;
import com.app.revision.Businessrevision.Fragments.AddClientFragment;
import com.app.revision.Businessrevision.Fragments.AdminCharge;
import com.app.revision.Businessrevision.Fragments.DashBoardFragment;
import com.app.revision.Businessrevision.Fragments.DirectTeamNewFrag;
import com.app.revision.Businessrevision.Fragments.FragmentBankDetail;
import com.app.revision.Businessrevision.Fragments.FragmentLeftTeam;
import com.app.revision.Businessrevision.Fragments.FragmentOrderHistory;
import com.app.revision.Businessrevision.Fragments.FragmentPayout;
import com.app.revision.Businessrevision.Fragments.FragmentRightTeam;
import com.app.revision.Businessrevision.Fragments.FragmentUpdateKYC;
import com.app.revision.Businessrevision.Fragments.MyTree3ViewFragment;
import com.app.revision.Businessrevision.Fragments.PayoutWalletFragment;
import com.app.revision.Businessrevision.Fragments.ShoppingWalletFragment;
import com.app.revision.Businessrevision.Fragments.TDSCharge;
import com.app.revision.Businessrevision.Fragments.TopupWalletFragment;
import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.SignInMainPage;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DashBoardTest extends BackendTest {

    private static String text(HomeScreenNew home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void figuresFollowTheStoredMembersSalesAndWallets() throws Exception {
        HomeScreenNew home = home("1");
        // Each awaited view is filled by an answer, so all three must have run before any figure
        // is compared.
        waitFor(() -> !text(home, R.id.tv_team_left).isEmpty() && !text(home, R.id.IPV_balance).isEmpty()
                && text(home, R.id.latest_update).contains("Monday"));
        // Left leg: asha (active), meena (inactive), arjun (active); right leg: vikram (active),
        // kavya (inactive). Directs: asha, vikram and kavya.
        String[][] expected = {
                {"3", "2", "3", "0"}, {"1", "1", "1", "0"}, {"2", "1", "2", "0"}, {"1", "2", "3", "0"},
                {"3,800", "3,000", "5,300", "0"}, {"260", "250", "250", "0"}};
        // Rows match those of expected: total, inactive, active and direct counts, then sales and
        // BV. Columns are left, right, direct and center. Left, for example, has 3 members: 1
        // inactive, 2 active and 1 direct.
        int[][] views = {
                {R.id.tv_team_left, R.id.tv_all_team_right, R.id.tv_all_team_direct, R.id.tv_team_center},
                {R.id.tv_non_direct_left, R.id.tv_non_active_right, R.id.tv_non_active_direct, R.id.tv_non_direct_center},
                {R.id.tv_active_left, R.id.tv_active_right, R.id.tv_active_direct, R.id.tv_active_center},
                {R.id.tv_direct_left, R.id.tv_direct_right, R.id.tv__direct_direct, R.id.tv_direct_center},
                {R.id.tv_sale_left, R.id.tv_sale_right, R.id.tv_sale_direct, R.id.tv_sale_center},
                {R.id.tv_bv_left, R.id.tv_bv_right, R.id.tv_bv_self, R.id.tv_bv_center}};
        for (int row = 0; row < views.length; row++) {
            for (int column = 0; column < 4; column++) {
                // The message names the cell, so a failure shows which row and column differ.
                assertEquals(row + "," + column, expected[row][column], text(home, views[row][column]));
            }
        }
        assertEquals("10,000", text(home, R.id.package_balance));
        assertEquals("3,000", text(home, R.id.repurchase_balance));
        assertEquals("800", text(home, R.id.IPV_balance));
        // Compared as the view holds it, leading spaces included.
        assertEquals("   The Care Pack is now open for repurchase.   Payouts are closed every Monday.", text(home, R.id.latest_update));
    }

    @Test
    public void headerShowsTheSignedInMember() throws Exception {
        HomeScreenNew home = home("2");
        // The header fills in from a request, so the name is awaited first.
        waitFor(() -> text(home, R.id.tv_name).equals("Asha Rao"));
        assertEquals("asha", text(home, R.id.txt_username));
        assertEquals("revision", text(home, R.id.sponser_username));
        assertEquals("Active", text(home, R.id.sale_active));
        assertEquals("asha", text(home, R.id.tv_nav_name));
        assertEquals("asha@example.com", text(home, R.id.tv_nav_email));
    }

    @Test
    public void everyTileOpensItsScreenAndBackReturns() throws Exception {
        HomeScreenNew home = home("1");
        // Where a FAB and a tile lead to the same screen, both are tried.
        Object[][] tiles = {
                {R.id.LL_AddClient, AddClientFragment.class}, {R.id.FABAddClient, AddClientFragment.class},
                {R.id.FABActivatedClient, ActivatedClientSubmit.class}, {R.id.divActivatedClient, ActivatedClientSubmit.class},
                {R.id.FABPayoutWallet, PayoutWalletFragment.class}, {R.id.LL_Payoutwallet, PayoutWalletFragment.class},
                {R.id.FABPayout, FragmentPayout.class}, {R.id.LL_payout, FragmentPayout.class},
                {R.id.FABMyProfile, SingleUserProfileNew.class}, {R.id.divprofile, SingleUserProfileNew.class},
                {R.id.FABTreeView, MyTree3ViewFragment.class}, {R.id.divtreeview, MyTree3ViewFragment.class},
                {R.id.LL_DirectTeam, DirectTeamNewFrag.class}, {R.id.LL_LeftTeam, FragmentLeftTeam.class},
                {R.id.LL_RightTeam, FragmentRightTeam.class}, {R.id.LL_Topupwallet, TopupWalletFragment.class},
                {R.id.LL_Shoppingwallet, ShoppingWalletFragment.class}, {R.id.LL_TDScharge, TDSCharge.class},
                {R.id.LL_AdminCharge, AdminCharge.class}, {R.id.LL_updatekyc, FragmentUpdateKYC.class},
                {R.id.LL_OrderHistory, FragmentOrderHistory.class}, {R.id.divbank_details, FragmentBankDetail.class}};
        for (Object[] tile : tiles) {
            Fragment screen = open(home, (int) tile[0]);
            assertEquals(tile[1], screen.getClass());
            // Back goes through the dispatcher, and the pending transactions then run, so the
            // container holds the dashboard again before the next tile.
            home.getOnBackPressedDispatcher().onBackPressed();
            home.getSupportFragmentManager().executePendingTransactions();
            assertEquals(DashBoardFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
        // ConstantClass.WalletName is static and can be left set by the screens opened above; it
        // is cleared so it does not carry into later cases.
        ConstantClass.WalletName = "";
    }

    @Test
    public void dashboardSurvivesAnHttpError() throws Exception {
        // Set before home(), so every request the dashboard sends gets a 404.
        failRequests();
        HomeScreenNew home = home("1");
        answered();
        // The HTTP reason phrase shows as a toast, and the loading dialog is no longer showing.
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DashBoardFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void dashboardLeftBeforeItsAnswersStaysQuiet() throws Exception {
        SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").saveLogin("1");
        // The member goes Back at once, first with the answers to come, then with errors: the home
        // screen is destroyed before any answer runs (only visible() would run them earlier).
        Robolectric.buildActivity(HomeScreenNew.class).create().start().resume().pause().stop().destroy();
        // The answers run after destroy; the case passes as long as none of them throws on the
        // destroyed screen.
        answered();
        failRequests();
        Robolectric.buildActivity(HomeScreenNew.class).create().start().resume().pause().stop().destroy();
        answered();
    }

    @Test
    public void signedOutStartGoesToSignIn() {
        // No login is saved, so HomeScreenNew is expected to start sign-in.
        HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class).setup().get();
        next(home, SignInMainPage.class);
    }
}
