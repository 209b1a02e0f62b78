/*
 * Drives the member screens of the business app through Robolectric: client activation and
 * repurchase paid from wallets, order history, profile and bank edits, KYC upload, and sign-up
 * followed by sign-in. Each test gets a HomeScreenNew session from the inherited home(...), opens
 * a screen with open(...), types and clicks, then waits on text, visibility or the latest toast.
 * The private helpers hold the steps several tests repeat: ripple clicks through a ripple layout,
 * pick calls the spinner listener by hand, pickImage answers a gallery intent with a real PNG
 * file, and noServer points the API at a port nothing listens on.
 */
package com.app.revision;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.SignInMainPage;
import com.app.revision.Shopping.fragments.UpdateUserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends BackendTest {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if root
     * holds no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Compares with the most recent toast only, so an older toast with the same text matches at
     * once; callers that expect the same message twice reset ShadowToast before the click.
     */
    private static void toast(String expected) throws InterruptedException {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks a MaterialRippleLayout, which hands its click listener to its child. */
    private static void ripple(View root, int id) {
        ((ViewGroup) root.findViewById(id)).getChildAt(0).performClick();
    }

    /** Opens an activation screen and picks the package at the given place once the list came. */
    private static View activation(HomeScreenNew home, int item, int packageAt) throws InterruptedException {
        // The waits below need both the spinner filled and a rupee amount in the heading; under
        // failed requests the heading stays the bare label, so the amount marks the wallet answer
        // as arrived.
        View v = open(home, item).getView();
        Spinner packages = v.findViewById(R.id.et_Package);
        // Without this wait, picking at packageAt could run against an empty spinner or before the
        // wallet amount is set.
        waitFor(() -> packages.getCount() > 0 && text(v, R.id.TXT_Packageheading).contains("₹"));
        pick(packages, packageAt);
        return v;
    }

    /** Selects a package, and tells the screen's listener as a device does. */
    private static void pick(Spinner packages, int packageAt) {
        packages.setSelection(packageAt);
        // The listener gets a null view and packageAt as both position and id.
        packages.getOnItemSelectedListener().onItemSelected(packages, null, packageAt, packageAt);
    }

    /** From here on, every API request fails to connect, as with no server reachable. */
    private static void noServer() throws Exception {
        // Port 0 lets the system choose a free port; the socket closes when the try block ends, so
        // connections to it are refused instead of answered with an HTTP error.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // apiAt runs only after the socket is closed, so the port is free by the time any request
        // goes to it.
        apiAt("http://127.0.0.1:" + port);
    }

    /** Types the username, waits for its looked-up label, then clicks check. */
    private static void checkUser(View v, String username, String label) throws InterruptedException {
        type(v, R.id.ET_UserName, username);
        // The label is the screen's lookup result for the typed username, either a full name or a
        // not-found message; the check button is clicked only after it appears.
        waitFor(() -> text(v, R.id.TXT_USERNAME_Check).equals(label));
        ripple(v, R.id.BT_CheckActivated);
    }

    /** Opens the profile editor from the profile screen and waits for its prefill. */
    private static UpdateUserProfile editProfile(HomeScreenNew home) throws InterruptedException {
        View profile = open(home, R.id.divprofile).getView();
        // editProfile is only called with home("2") sessions, whose profile name this wait
        // expects; with any other session the condition never holds.
        waitFor(() -> text(profile, R.id.tv_profileName).equals("asha"));
        // The fab is clicked only after the profile has loaded, and the editor is then taken as
        // the next started activity.
        profile.findViewById(R.id.fab_add).performClick();
        UpdateUserProfile edit = next(home, UpdateUserProfile.class);
        // The first-name field filled shows the editor's prefill has arrived, so later typing
        // happens after the prefill rather than before it.
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.first_name).equals("Asha"));
        return edit;
    }

    /** Answers the gallery pick the screen started last with a PNG of the given width. */
    private static void pickImage(Activity activity, int width) throws Exception {
        File file = File.createTempFile("pick", ".png");
        // The image is width by 4 pixels; callers pass different widths (5, 6, 9) so a later
        // screen can be checked by the drawable's intrinsic width.
        ImageIO.write(new BufferedImage(width, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        // The width in the URI gives each pick its own URI and its own cursor registration.
        Uri uri = Uri.parse("content://gallery.test/images/" + width);
        // The fake cursor is registered for this URI only; it reports a first row, returns column
        // 0 for any column name and the temp file's path for any column, so a path lookup through
        // the content resolver resolves to the PNG.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return file.getPath(); }
            public void close() { }
        });
        // The assertion makes sure the intent taken here is the gallery pick the screen started.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds RESULT_OK with the URI back to the activity as the answer to that pick.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void activationPaysFromThePackageWalletAndActivatesTheClient() throws Exception {
        // Session "1" and package 0, which the check below shows as Silver at 1500, out of a
        // package wallet of 10000.
        View v = activation(home("1"), R.id.divActivatedClient, 0);
        assertEquals("Package Wallet Amount ( ₹10000 )", text(v, R.id.TXT_Packageheading));
        checkUser(v, "meena", "Meena Iyer");
        waitFor(() -> v.findViewById(R.id.LL_AfterCheck).getVisibility() == View.VISIBLE);
        assertEquals("Meena Iyer", text(v, R.id.TXT_ActiveName));
        assertEquals("Silver", text(v, R.id.TXT_ActivePackageName));
        assertEquals("1500", text(v, R.id.TXT_ActivePackageAmount));
        // Activating pays for the checked package from the package wallet.
        ripple(v, R.id.BT_Activated);
        toast("Client activated successfully");
        // The wallet heading is refreshed after the payment: 10000 - 1500 = 8500.
        waitFor(() -> text(v, R.id.TXT_Packageheading).equals("Package Wallet Amount ( ₹8500 )"));
        // Checking the same client again is refused with the already-active toast.
        checkUser(v, "meena", "Meena Iyer");
        toast("This client is already active");
    }

    @Test
    public void repurchasePaysFromTheRepurchaseWalletAndShowsInTheOrders() throws Exception {
        // Repurchase screen with the package at index 1, Care Pack at 1600, from a repurchase
        // wallet of 3000.
        View v = activation(home("1"), R.id.nav_repurchase, 1);
        assertEquals("Repurchase Wallet Amount ( ₹3000 )", text(v, R.id.TXT_Packageheading));
        checkUser(v, "asha", "Asha Rao");
        waitFor(() -> v.findViewById(R.id.LL_AfterCheck).getVisibility() == View.VISIBLE);
        assertEquals("Care Pack", text(v, R.id.TXT_ActivePackageName));
        ripple(v, R.id.BT_Activated);
        toast("Repurchase done successfully");
        // 3000 - 1600 = 1400 once the repurchase is paid.
        waitFor(() -> text(v, R.id.TXT_Packageheading).equals("Repurchase Wallet Amount ( ₹1400 )"));
        // Session "2" is the account the repurchase was made for; it lists 3 orders here against
        // the 2 in orderHistoryListsTheMembersSales.
        RecyclerView orders = open(home("2"), R.id.LL_OrderHistory).getView().findViewById(R.id.recycler_view);
        waitFor(() -> orders.getAdapter() != null);
        assertEquals(3, orders.getAdapter().getItemCount());
    }

    @Test
    public void activationRefusesAnUncheckedUserAndAPackageDearerThanTheWallet() throws Exception {
        // Session "2" with package 2, dearer than this session's package wallet of 4000.
        View v = activation(home("2"), R.id.divActivatedClient, 2);
        // Clicking check with an empty username toasts at once, so the toast is read right after
        // the click without waiting.
        ripple(v, R.id.BT_CheckActivated);
        assertEquals("Please Fill The User Name", ShadowToast.getTextOfLatestToast());
        // An unknown username shows the not-found label, and the check click then gives its own
        // toast.
        checkUser(v, "nobody", "This Sponsor username not found.");
        assertEquals("This UserName not Found", ShadowToast.getTextOfLatestToast());
        checkUser(v, "meena", "Meena Iyer");
        // A known user passes the lookup, but the package costs more than 4000, so the check ends
        // with the balance toast.
        toast("Insufficient balance in the package wallet");
        // The confirmation block stays hidden and the wallet heading keeps its amount, since
        // nothing was paid.
        assertEquals(View.GONE, v.findViewById(R.id.LL_AfterCheck).getVisibility());
        assertEquals("Package Wallet Amount ( ₹4000 )", text(v, R.id.TXT_Packageheading));
    }

    @Test
    public void anotherPackagePickedAfterTheCheckIsCheckedAgain() throws Exception {
        HomeScreenNew home = home("1");
        // items and cases are parallel: case i is username, expected label, package name at index
        // 1 and its price, for items[i].
        int[] items = {R.id.divActivatedClient, R.id.nav_repurchase};
        String[][] cases = {{"meena", "Meena Iyer", "Gold", "3000"}, {"asha", "Asha Rao", "Care Pack", "1600"}};
        for (int i = 0; i < items.length; i++) {
            String[] c = cases[i];
            // Both screens are opened on the one session home("1"), starting from package 0.
            View v = activation(home, items[i], 0);
            checkUser(v, c[0], c[1]);
            waitFor(() -> v.findViewById(R.id.LL_AfterCheck).getVisibility() == View.VISIBLE);
            // Picking another package after a successful check hides the checked block at once;
            // the check has to be clicked again.
            pick(v.findViewById(R.id.et_Package), 1);
            assertEquals(View.GONE, v.findViewById(R.id.LL_AfterCheck).getVisibility());
            ripple(v, R.id.BT_CheckActivated);
            // The new check shows the package now picked: Gold at 3000 on the activation screen,
            // Care Pack at 1600 on the repurchase screen.
            waitFor(() -> text(v, R.id.TXT_ActivePackageName).equals(c[2]));
            assertEquals(c[3], text(v, R.id.TXT_ActivePackageAmount));
        }
    }

    @Test
    public void activationScreensAndTheProfileEditorSurviveHttpErrors() throws Exception {
        HomeScreenNew home = home("1");
        // The home screen's requests are settled before failRequests, so only requests sent after
        // it meet the errors.
        answered();
        failRequests();
        int[] items = {R.id.divActivatedClient, R.id.nav_repurchase};
        String[] headings = {"Package Wallet Amount", "Repurchase Wallet Amount"};
        for (int i = 0; i < items.length; i++) {
            View v = open(home, items[i]).getView();
            // With the wallet request failed the heading keeps its bare label, and the progress
            // dialog is closed again.
            assertEquals(headings[i], text(v, R.id.TXT_Packageheading));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            type(v, R.id.ET_UserName, "meena");
            // Each button gets its own Not Found toast; the reset before each click keeps toast()
            // from matching the previous one.
            for (int button : new int[] {R.id.BT_CheckActivated, R.id.BT_Activated}) {
                ShadowToast.reset();
                ripple(v, button);
                toast("Not Found");
            }
        }
        // The editor is built on its own; its prefill request fails with the same toast.
        UpdateUserProfile edit = Robolectric.buildActivity(UpdateUserProfile.class).setup().get();
        toast("Not Found");
        // A well-formed email lets the update pass the local checks and send its request, which
        // then fails.
        type(edit.getWindow().getDecorView(), R.id.ed_email, "ravi@example.com");
        edit.findViewById(R.id.bt_update).performClick();
        answered();
        // After the failed update is answered, the progress dialog is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answersAfterLeavingTheActivationAndProfileScreensAreDropped() throws Exception {
        HomeScreenNew home = home("1");
        answered();
        // Both activation screens are left right after opening, before their answers arrive.
        leaveAtOnce(home, R.id.divActivatedClient, R.id.nav_repurchase);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // From here connections are refused, so the profile screen's answers arrive as connection
        // failures rather than HTTP errors.
        noServer();
        leaveAtOnce(home, R.id.divprofile);
    }

    @Test
    public void orderHistoryListsTheMembersSales() throws Exception {
        // Session "2" without the repurchase above: two sales, with SALE-0005 in the first row.
        RecyclerView orders = open(home("2"), R.id.LL_OrderHistory).getView().findViewById(R.id.recycler_view);
        waitFor(() -> orders.getAdapter() != null);
        assertEquals(2, orders.getAdapter().getItemCount());
        // A holder is created and bound by hand, so row 0 can be read without the list laying it
        // out.
        RecyclerView.ViewHolder holder = orders.getAdapter().createViewHolder(orders, 0);
        orders.getAdapter().bindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("SALE-0005", text(row, R.id.History_reference_no));
        assertEquals("800", text(row, R.id.TXT_OrderTotal));
        assertEquals("0", text(row, R.id.TXT_OrderBalance));
    }

    @Test
    public void anEditedProfileReadsBackChanged() throws Exception {
        HomeScreenNew home = home("2");
        UpdateUserProfile edit = editProfile(home);
        // The prefill also fills the country field.
        assertEquals("India", ((EditText) edit.findViewById(R.id.country)).getText().toString());
        shadowOf(edit.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        edit.findViewById(R.id.textImage).performClick();
        // Item 1 of the image chooser; pickImage then asserts that the intent it started is
        // ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickImage(edit, 6);
        ((EditText) edit.findViewById(R.id.city)).setText("Nashik");
        ((EditText) edit.findViewById(R.id.password)).setText("a+b");
        ((EditText) edit.findViewById(R.id.confirm_pass)).setText("a+b");
        // The city and the matching passwords are typed before the update is clicked.
        edit.findViewById(R.id.bt_update).performClick();
        toast("Profile updated successfully");
        // Reopening the profile reads the saved values back: the new city, and the first name
        // unchanged.
        View again = open(home, R.id.divprofile).getView();
        waitFor(() -> text(again, R.id.city).equals("Nashik"));
        assertEquals("Asha", text(again, R.id.first_name));
    }

    @Test
    public void profileUpdateRefusesAnInvalidEmailAndMismatchedPasswords() throws Exception {
        View root = editProfile(home("2")).getWindow().getDecorView();
        // The address lacks a dot in its domain; the update is refused before the success toast,
        // read right after the click.
        type(root, R.id.ed_email, "asha@example");
        root.findViewById(R.id.bt_update).performClick();
        assertEquals("Enter valid Email Address", ShadowToast.getTextOfLatestToast());
        type(root, R.id.ed_email, "asha@example.com");
        type(root, R.id.password, "abc");
        // Passwords of the same length that differ in one character are still refused as not the
        // same.
        type(root, R.id.confirm_pass, "a.c");
        root.findViewById(R.id.bt_update).performClick();
        assertEquals("New Password and Confirm Password is not same", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kycUploadShowsTheStoredImage() throws Exception {
        HomeScreenNew home = home("1");
        // The KYC screen is a fragment, so the picture pick is started from the host activity and
        // answered there.
        View v = open(home, R.id.LL_updatekyc).getView();
        ViewPager pager = v.findViewById(R.id.pager);
        // The upload is clicked only after the pager's adapter is set.
        waitFor(() -> pager.getAdapter() != null);
        v.findViewById(R.id.upload_govt_id).performClick();
        pickImage(home, 9);
        v.findViewById(R.id.update_kyc).performClick();
        toast("KYC updated successfully");
        ViewPager reopened = open(home, R.id.LL_updatekyc).getView().findViewById(R.id.pager);
        waitFor(() -> reopened.getAdapter() != null);
        // instantiateItem builds each page's view; the first holds the 9-pixel upload, and the
        // second keeps a picture of another width, so only the first slot changed.
        ImageView first = ((View) reopened.getAdapter().instantiateItem(reopened, 0)).findViewById(R.id.viewpager_image);
        ImageView second = ((View) reopened.getAdapter().instantiateItem(reopened, 1)).findViewById(R.id.viewpager_image);
        assertEquals(9, first.getDrawable().getIntrinsicWidth());
        assertNotEquals(9, second.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void bankDetailsSaveOnlyAfterTheIfscCheck() throws Exception {
        HomeScreenNew home = home("1");
        View v = open(home, R.id.divbank_details).getView();
        waitFor(() -> text(v, R.id.ed_account_holder).equals("Ravi Verma"));
        assertEquals("State Bank of India", text(v, R.id.text_bank));
        // A new IFSC code typed without a verify is refused on save.
        type(v, R.id.ed_ifsc_code, "HDFC0000456");
        v.findViewById(R.id.btn_save).performClick();
        assertEquals("You need to verify IFSC code First", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.verify).performClick();
        // Verifying looks the code up and replaces the bank name shown before.
        waitFor(() -> text(v, R.id.text_bank).equals("HDFC Bank"));
        v.findViewById(R.id.btn_save).performClick();
        toast("Bank details updated successfully");
        View again = open(home, R.id.divbank_details).getView();
        // The reopened screen shows the saved code and the branch that came with the verify.
        waitFor(() -> text(again, R.id.ed_ifsc_code).equals("HDFC0000456"));
        assertEquals("Andheri East", text(again, R.id.text_branch));
    }

    /** Signs up a member under asha from the sign-in screen, with a gallery photo or none, then signs in as it. */
    private static HomeScreenNew signUpAndSignIn(String username, boolean photo) throws Exception {
        // Splash skip leads to sign-in and its sign-up link to sign-up; next(...) takes each
        // screen the previous one started.
        SplashMainPage splash = Robolectric.buildActivity(SplashMainPage.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        SignInMainPage signIn = next(splash, SignInMainPage.class);
        signIn.findViewById(R.id.tv_sign_up).performClick();
        SignUpActivityNew signUp = next(signIn, SignUpActivityNew.class);
        View root = signUp.getWindow().getDecorView();
        // With photo, item 0 of the chooser is picked and answered with a 5-pixel image.
        if (photo) {
            shadowOf(signUp.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
            root.findViewById(R.id.btn_photo).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            pickImage(signUp, 5);
        }
        // The first try uses an unknown sponsor, so the refusal toast is checked before the real
        // sign-up.
        type(root, R.id.ed_sponser_user_name, "nobody");
        ((Spinner) root.findViewById(R.id.spinner_position)).setSelection(2);
        type(root, R.id.ed_user_name, username);
        // The password is the username plus "123"; sign-in below types it the same way.
        type(root, R.id.ed_password, username + "123");
        type(root, R.id.ed_confirm_password, username + "123");
        type(root, R.id.ed_first_name, username);
        type(root, R.id.ed_last_name, "Sen");
        root.findViewById(R.id.btn_sign_up).performClick();
        toast("This Sponsor username not found.");
        type(root, R.id.ed_sponser_user_name, "asha");
        root.findViewById(R.id.btn_sign_up).performClick();
        toast("Registered successfully");
        // Sign-up finishes after registering, which brings sign-in back to the front.
        waitFor(signUp::isFinishing);
        type(signIn.getWindow().getDecorView(), R.id.ed_username, username);
        type(signIn.getWindow().getDecorView(), R.id.ed_password, username + "123");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // Sign-in finishes on success; the dashboard it started is returned.
        waitFor(signIn::isFinishing);
        return next(signIn, HomeScreenNew.class);
    }

    @Test
    public void aRegisteredMemberSignsIn() throws Exception {
        // The profile name equal to the new username shows the session belongs to the new account.
        HomeScreenNew home = signUpAndSignIn("rohan", true);
        Fragment profile = open(home, R.id.divprofile);
        waitFor(() -> text(profile.getView(), R.id.tv_profileName).equals("rohan"));
    }

    /** Sign-up asks no city, and the photo may be left out: the dashboard's header then shows them empty. */
    @Test
    public void aMemberRegisteredWithoutPhotoReachesTheDashboardWithNoNullInItsHeader() throws Exception {
        // Signed up without a photo, and sign-up asks no city, so those header fields have nothing
        // to show.
        View home = signUpAndSignIn("divya", false).getWindow().getDecorView();
        // Both username fields are waited on so the header is filled before it is read.
        waitFor(() -> text(home, R.id.txt_username).equals("divya") && text(home, R.id.tv_nav_name).equals("divya"));
        // The full name is first and last name joined by one space.
        assertEquals("divya Sen", text(home, R.id.tv_name));
        int[] header = {R.id.tv_name, R.id.txt_username, R.id.tv_email, R.id.txt_city, R.id.sale_active, R.id.sponser_username,
                R.id.direct_sponser, R.id.joining, R.id.active_date, R.id.tv_nav_name, R.id.tv_nav_email};
        // Every header field listed is checked, and none may show the word null.
        for (int id : header) {
            assertFalse(text(home, id).contains("null"));
        }
    }
}
