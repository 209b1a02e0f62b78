/*
 * Exercises the team screens of the home activity: the tree that shows a member with two levels
 * below, the team list of each leg, and the Add Client wizard with its client, address, bank and
 * KYC steps. Tests open screens through open() and home(), wait on asynchronous loads with
 * waitFor, and read views back through text(), comparing the usernames and counts stored for
 * member 1. Real spinner selection is switched on before each test and off after it, and every
 * select runs the main looper so listeners see the change before the next step. Picker, camera and
 * crop results are passed back by hand through ShadowActivity, in the order the app started them.
 */
package com.app.revision;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.Businessrevision.Fragments.AddClientFragment;
import com.app.revision.Businessrevision.Fragments.CropImageActivity;
import com.app.revision.Businessrevision.Fragments.DashBoardFragment;
import com.app.revision.Businessrevision.Fragments.ImagePickerActivity;
import com.app.revision.Businessrevision.HomeScreenNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TeamTest extends BackendTest {

    /**
     * Robolectric's Spinner calls its listener on every setSelection, even of the item already
     * selected, so the wizard's forced side would call itself without end; with this property it
     * selects as a device does, calling the listener only when the selection changes.
     */
    @Before
    public void realSpinners() {
        // The property must be set before a test opens the wizard, and shadowSpinners clears it
        // afterwards so the JVM-wide setting does not outlive the test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Picks a spinner item; the listener hears of it at the next layout, as on a device. */
    private static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        // Without idling, a following Next could validate against the old spinner position.
        ShadowLooper.idleMainLooper();
    }

    /** Opens a team list from the drawer and returns its rows as "name/username". */
    private static List<String> rows(HomeScreenNew home, int item) throws Exception {
        RecyclerView list = open(home, item).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Exact measure specs give the list a fixed 1000 by 5000 pixel size, and the layout then
        // creates a child view for each row that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes "name/username", so one list assertion checks both fields and their
            // order.
            rows.add(text(list.getChildAt(i), R.id.txt_name) + "/" + text(list.getChildAt(i), R.id.txt_username));
        }
        return rows;
    }

    /** Fills the wizard's client step for the given username, then its address step, each with Next. */
    private static void clientAndAddressSteps(View v, String username) throws InterruptedException {
        type(v, R.id.ed_user_name, username);
        type(v, R.id.ed_password, "secret123");
        type(v, R.id.ed_confirm_password, "secret123");
        type(v, R.id.ed_first_name, "Nisha");
        type(v, R.id.ed_last_name, "Kapoor");
        select(v, R.id.spinner_gender, 2);
        type(v, R.id.ed_father_name, "Raj Kapoor");
        type(v, R.id.ed_number, "9000000007");
        type(v, R.id.ed_email, "nisha@example.com");
        v.findViewById(R.id.ed_date_of_birth).performClick();
        // The date field opens a DatePickerDialog; updateDate takes a zero-based month, so 5 is
        // June, and the looper then runs the update posted by the positive button.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1993, 5, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        type(v, R.id.ed_pan_card, "ABCPK7890G");
        type(v, R.id.ed_aadhar_card, "123412341234");
        type(v, R.id.ed_nominee, "Raj Kapoor");
        // Next on the client step waits on a request, so the title is polled until the address
        // step shows.
        v.findViewById(R.id.lyt_next).performClick();
        waitFor(() -> text(v, R.id.addClient_title).equals("Add Address"));

        type(v, R.id.ed_address, "5 Ring Road");
        type(v, R.id.ed_landmark, "Metro Station");
        type(v, R.id.ed_country, "India");
        type(v, R.id.ed_state, "Maharashtra");
        type(v, R.id.ed_city, "Mumbai");
        type(v, R.id.ed_postal_code, "400002");
        v.findViewById(R.id.lyt_next).performClick();
        waitFor(() -> text(v, R.id.addClient_title).equals("Add Bank"));
    }

    /** Picks the wizard's PAN card image from the gallery, through ImagePickerActivity. */
    private static void panCardFromTheGallery(HomeScreenNew home, View v, File photo) {
        v.findViewById(R.id.upload_pan_card).performClick();
        // Item 1 of the source chooser is the gallery; the KYC test uses item 0 for the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Peeking leaves the intent queued so next() can still launch the picker from it; the same
        // intent is later the key for forwarding the picker's result to home.
        Intent picking = shadowOf(home).peekNextStartedActivity();
        ImagePickerActivity picker = next(home, ImagePickerActivity.class);
        // The picker itself starts the gallery; answering that with the photo URI lets the picker
        // set its own result, which home then receives as the answer to the original intent.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(home).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The Aadhaar number that the backend stand-in stored for the member with the given username. */
    private static Object storedAadhaar(String username) throws Exception {
        // Reads the adhar_card column of the matching row of the members table, so a test can
        // check what the client step saved.
        return db().one("SELECT adhar_card FROM members WHERE username = ?", username).get("adhar_card");
    }

    /** Opens the dashboard's Add Client and verifies the given sponsor on the left. */
    private static View wizard(HomeScreenNew home, String sponsor) throws InterruptedException {
        View v = open(home, R.id.LL_AddClient).getView();
        type(v, R.id.ed_sponser_user_name, sponsor);
        v.findViewById(R.id.text_verify).performClick();
        // Verification answers asynchronously and turns the link's label to Verified, which Next
        // requires as later tests show.
        waitFor(() -> text(v, R.id.text_verify).equals("Verified"));
        // Position 1 is the first real choice after the prompt; a tap on a right slot preselects
        // Right instead.
        select(v, R.id.spinner_position, 1);
        return v;
    }

    /** The tree from the dashboard's tile, loaded with member 1, revision, at its root. */
    private static View tree(HomeScreenNew home) throws InterruptedException {
        View tree = open(home, R.id.divtreeview).getView();
        // The root label is the sign that the tree's data has arrived; views read before it would
        // still be blank.
        waitFor(() -> text(tree, R.id.txt_tree_level1_root).equals("revision"));
        return tree;
    }

    @Test
    public void treeShowsTwoLevelsBelowAndReRootsOnATap() throws Exception {
        View tree = tree(home("1"));
        assertEquals("asha vikram", text(tree, R.id.TXT_tree_level2_left) + " " + text(tree, R.id.TXT_tree_level2_right));
        assertEquals("meena arjun kavya", text(tree, R.id.TXT_tree_level3_left_left) + " "
                + text(tree, R.id.TXT_tree_level3_left_right) + " " + text(tree, R.id.TXT_tree_level3_right_left));
        // The counts read left members, left active, right members, right active: 3 and 2, then 2
        // and 1; the member counts 3 and 2 match the row counts of the left and right team lists.
        assertEquals("3 2 2 1", text(tree, R.id.member_left) + " " + text(tree, R.id.active_left) + " "
                + text(tree, R.id.member_right) + " " + text(tree, R.id.active_right));

        // Tapping a child reloads the tree with that member at the root, and the header shows its
        // full name and its sponsor.
        tree.findViewById(R.id.tree_level2_left).performClick();
        waitFor(() -> text(tree, R.id.txt_tree_level1_root).equals("asha"));
        assertEquals("Asha Rao revision", text(tree, R.id.username) + " " + text(tree, R.id.sponser_name));
        assertEquals("meena arjun", text(tree, R.id.TXT_tree_level2_left) + " " + text(tree, R.id.TXT_tree_level2_right));
    }

    @Test
    public void reRootedTreeNamesOnlyItsMembersAndTheDashboardsAddClientHasNoSponsor() throws Exception {
        HomeScreenNew home = home("1");
        View tree = tree(home);
        // vikram has kavya on his left alone, and nobody is below her.
        tree.findViewById(R.id.tree_level2_right).performClick();
        waitFor(() -> text(tree, R.id.txt_tree_level1_root).equals("vikram"));
        // All twelve slots under the root are read into one string, so a name left over from the
        // previous root would show; only the first is expected filled.
        int[] slots = {R.id.TXT_tree_level2_left, R.id.TXT_tree_level2_center, R.id.TXT_tree_level2_right,
                R.id.TXT_tree_level3_left_left, R.id.TXT_tree_level3_left_center, R.id.TXT_tree_level3_left_right,
                R.id.TXT_tree_level3_center_left, R.id.TXT_tree_level3_center_center, R.id.TXT_tree_level3_center_right,
                R.id.TXT_tree_level3_right_left, R.id.TXT_tree_level3_right_center, R.id.TXT_tree_level3_right_right};
        StringBuilder names = new StringBuilder();
        for (int slot : slots) {
            names.append(text(tree, slot)).append('|');
        }
        assertEquals("kavya||||||||||||", names.toString());

        // This empty slot lies under the new root's left child, so the wizard opens with that
        // child as sponsor.
        tree.findViewById(R.id.tree_level3_left_left).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddClientFragment);
        assertEquals("kavya", text(home.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.ed_sponser_user_name));
        // Opened from the dashboard, the wizard's sponsor field is empty, so a prefilled sponsor
        // does not carry over to a later opening.
        assertEquals("", text(open(home, R.id.LL_AddClient).getView(), R.id.ed_sponser_user_name));
    }

    @Test
    public void centreGrandchildSlotsOpenTheWizard() throws Exception {
        HomeScreenNew home = home("1");
        // Nobody stands in revision's centre, so the slots below it are empty.
        tree(home).findViewById(R.id.tree_level3_center_left).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddClientFragment);
    }

    @Test
    public void treeAndTeamListsSurviveAnHttpError() throws Exception {
        HomeScreenNew home = home("1");
        // answered() comes before failRequests(), so the home screen's own loads finish normally
        // and only the screens opened below meet the error.
        answered();
        failRequests();
        for (int screen : new int[]{R.id.LL_LeftTeam, R.id.LL_DirectTeam, R.id.nav_my_team, R.id.divtreeview}) {
            open(home, screen);
            // After each failed load the progress dialog must be dismissed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Nothing was loaded, so each slot is empty and a tap offers to add a client there.
        home.findViewById(R.id.tree_level2_left).performClick();
        // The tree is the last screen opened, so its slot is reachable from the activity's view.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddClientFragment);
    }

    @Test
    public void emptyTeamListsLeftBeforeTheirAnswersStayQuiet() throws Exception {
        // meena has no team: each list would say so.
        HomeScreenNew home = home("4");
        answered();
        // These lists are left before their answers arrive; the check is that the dashboard still
        // fills the container afterwards.
        leaveAtOnce(home, R.id.LL_LeftTeam, R.id.LL_DirectTeam, R.id.nav_my_team);
        assertEquals(DashBoardFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void eachTeamListShowsTheMembersOfItsLeg() throws Exception {
        HomeScreenNew home = home("1");
        assertEquals(List.of("Asha Rao/asha", "Meena Iyer/meena", "Arjun Das/arjun"), rows(home, R.id.LL_LeftTeam));
        // After the left list loads, the container's header shows the signed-in member's name and
        // username.
        assertEquals("Ravi Verma revision", text(home.findViewById(R.id.container), R.id.tv_name) + " "
                + text(home.findViewById(R.id.container), R.id.txt_username));
        assertEquals(List.of("Vikram Singh/vikram", "Kavya Nair/kavya"), rows(home, R.id.LL_RightTeam));
        assertEquals(List.of("Asha Rao/asha", "Vikram Singh/vikram", "Kavya Nair/kavya"), rows(home, R.id.LL_DirectTeam));
        // My team holds both legs, 3 left plus 2 right, so five rows; the direct team lists three,
        // a set that matches neither leg.
        assertEquals(List.of("Asha Rao/asha", "Vikram Singh/vikram", "Meena Iyer/meena", "Arjun Das/arjun", "Kavya Nair/kavya"),
                rows(home, R.id.nav_my_team));
    }

    @Test
    public void clientAddedInAnEmptySlotStandsThereAfterAllFourSteps() throws Exception {
        HomeScreenNew home = home("1");
        View tree = tree(home);
        // vikram's right slot is empty: the wizard opens for it, with vikram as sponsor.
        tree.findViewById(R.id.tree_level3_right_right).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AddClientFragment);
        View v = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("vikram", text(v, R.id.ed_sponser_user_name));
        // The sponsor is prefilled but not yet verified, so Verify is still clicked; the position
        // spinner already shows Right for a right slot.
        v.findViewById(R.id.text_verify).performClick();
        waitFor(() -> text(v, R.id.text_verify).equals("Verified"));
        assertEquals("Right", ((Spinner) v.findViewById(R.id.spinner_position)).getSelectedItem());

        clientAndAddressSteps(v, "RV123456");
        // The member is already saved under the new username before any bank step.
        assertEquals("123412341234", storedAadhaar("RV123456"));

        // The IFSC code must have 11 characters and be known to the lookup before the bank is saved.
        v.findViewById(R.id.ed_ifsc_code).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The IFSC field gets a touch before typing, as a user's tap would give it.
        type(v, R.id.ed_account_no, "5566778899");
        type(v, R.id.ed_account_holder, "Nisha Kapoor");
        type(v, R.id.ed_ifsc_code, "HDFC000045");
        v.findViewById(R.id.verify).performClick();
        // The first code has ten characters and is refused at once by a toast, before any request;
        // the next has eleven but the lookup does not know it, so the label reads Not Verified and
        // Next stays on the bank step.
        assertEquals("IFSC code is Incorrect", ShadowToast.getTextOfLatestToast());
        type(v, R.id.ed_ifsc_code, "HDFC0009999");
        v.findViewById(R.id.verify).performClick();
        waitFor(() -> text(v, R.id.verify).equals("Not Verified"));
        v.findViewById(R.id.lyt_next).performClick();
        assertEquals("Add Bank", text(v, R.id.addClient_title));
        // A known eleven-character code turns the label to Verified and fills bank and branch,
        // after which Next moves to KYC.
        type(v, R.id.ed_ifsc_code, "HDFC0000456");
        v.findViewById(R.id.verify).performClick();
        waitFor(() -> text(v, R.id.verify).equals("Verified"));
        assertEquals("HDFC Bank, Andheri East", text(v, R.id.text_bank) + ", " + text(v, R.id.text_branch));
        v.findViewById(R.id.lyt_next).performClick();
        waitFor(() -> text(v, R.id.addClient_title).equals("Add KYC"));

        // The government ID by camera, then cropped; the PAN card from the gallery.
        v.findViewById(R.id.upload_govt_id).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The camera intent is taken from the queue; the last file listed in the external Pictures
        // directory is where the camera would write, so the test writes a 60 by 40 JPEG there and
        // answers RESULT_OK with no data.
        Intent camera = shadowOf(home).getNextStartedActivity();
        File[] photos = home.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        File photo = photos[photos.length - 1];
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result makes home start the crop activity, which is launched from the peeked
        // intent and whose result is forwarded back to home.
        Intent cropping = shadowOf(home).peekNextStartedActivity();
        CropImageActivity crop = next(home, CropImageActivity.class);
        crop.findViewById(R.id.btn_crop).performClick();
        shadowOf(home).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        panCardFromTheGallery(home, v, photo);
        // Each upload label turns to the btn_text colour once its image is set, so matching
        // colours on both show that both images were taken.
        int taken = home.getResources().getColor(R.color.btn_text);
        assertEquals(taken + " " + taken, ((TextView) v.findViewById(R.id.upload_govt_id)).getCurrentTextColor() + " "
                + ((TextView) v.findViewById(R.id.upload_pan_card)).getCurrentTextColor());

        v.findViewById(R.id.lyt_next).performClick();
        // Next on KYC finishes this home activity with a toast, and a new HomeScreenNew follows.
        waitFor(home::isFinishing);
        assertEquals("KYC updated successfully", ShadowToast.getTextOfLatestToast());
        HomeScreenNew again = next(home, HomeScreenNew.class);
        View after = tree(again);
        // The new member stands in the tapped slot, and the right team list gains a third row.
        assertEquals("RV123456", text(after, R.id.TXT_tree_level3_right_right));
        assertEquals(List.of("Vikram Singh/vikram", "Kavya Nair/kavya", "Nisha Kapoor/RV123456"), rows(again, R.id.LL_RightTeam));
    }

    @Test
    public void aSponsorEditedAfterItsCheckMustBeVerifiedAgain() throws Exception {
        View v = wizard(home("1"), "asha");
        type(v, R.id.ed_sponser_user_name, "meena");
        // Editing a verified sponsor resets the link to Verify, and Next is refused until it is
        // checked again.
        assertEquals("Verify", text(v, R.id.text_verify));
        v.findViewById(R.id.lyt_next).performClick();
        assertEquals("You need to verify Sponser name First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachWizardStepSurvivesAnHttpErrorAndStays() throws Exception {
        HomeScreenNew home = home("1");
        View v = wizard(home, "asha");
        clientAndAddressSteps(v, "RV222222");
        v.findViewById(R.id.ed_ifsc_code).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        type(v, R.id.ed_account_no, "5566778899");
        type(v, R.id.ed_account_holder, "Nisha Kapoor");
        type(v, R.id.ed_ifsc_code, "HDFC0000456");
        v.findViewById(R.id.verify).performClick();
        waitFor(() -> text(v, R.id.verify).equals("Verified"));
        v.findViewById(R.id.lyt_next).performClick();
        waitFor(() -> text(v, R.id.addClient_title).equals("Add KYC"));

        failRequests();
        // Finish on KYC, then Next on the bank, address and client steps, each reached with Previous.
        for (String step : new String[] {"Add KYC", "Add Bank", "Add Address", "Add Client"}) {
            waitFor(() -> text(v, R.id.addClient_title).equals(step));
            // Resetting toasts before each click makes the wait see this step's "Not Found" toast,
            // not an earlier one.
            ShadowToast.reset();
            v.findViewById(R.id.lyt_next).performClick();
            waitFor(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
            // The title is unchanged after the error; Previous then goes back one step for the
            // next round.
            assertEquals(step, text(v, R.id.addClient_title));
            v.findViewById(R.id.lyt_previous).performClick();
        }
        ShadowToast.reset();
        v.findViewById(R.id.text_verify).performClick();
        waitFor(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
        // A failed re-verification keeps the earlier Verified label, and the home activity stays
        // open throughout.
        assertEquals("Verified", text(v, R.id.text_verify));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aLargeKycImageFromTheGalleryIsDecodedSampledDown() throws Exception {
        HomeScreenNew home = home("1");
        View v = open(home, R.id.LL_AddClient).getView();
        // A 2100 by 1100 JPEG is large enough for the app to sample it down when decoding.
        File photo = File.createTempFile("large", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2100, 1100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        panCardFromTheGallery(home, v, photo);
        ViewPager pager = v.findViewById(R.id.pager);
        ImageView page = ((View) pager.getAdapter().instantiateItem(pager, 1)).findViewById(R.id.viewpager_image);
        // Sampling by 2 halves each side, so a width of 2100 becomes 1050, which the image on
        // pager page 1 must report.
        assertEquals(1050, page.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void wizardRefusesAnUnknownSponsorMismatchedPasswordsAndAPhotoWithoutPermission() throws Exception {
        HomeScreenNew home = home("1");
        View v = open(home, R.id.LL_AddClient).getView();
        type(v, R.id.ed_sponser_user_name, "nobody");
        v.findViewById(R.id.text_verify).performClick();
        waitFor(() -> "This Sponsor username not found.".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown sponsor leaves the link at Verify and clears the field, giving "Verify/" with
        // nothing after the slash.
        assertEquals("Verify/", text(v, R.id.text_verify) + "/" + text(v, R.id.ed_sponser_user_name));
        v.findViewById(R.id.lyt_next).performClick();
        // With the field empty, Next is refused with a request for the sponsor name.
        assertEquals("Enter Sponser Name", ShadowToast.getTextOfLatestToast());

        type(v, R.id.ed_sponser_user_name, "asha");
        v.findViewById(R.id.text_verify).performClick();
        waitFor(() -> text(v, R.id.text_verify).equals("Verified"));
        select(v, R.id.spinner_position, 1);
        type(v, R.id.ed_password, "secret123");
        type(v, R.id.ed_confirm_password, "secret124");
        v.findViewById(R.id.lyt_next).performClick();
        assertEquals("Password not Matching", ShadowToast.getTextOfLatestToast());
        // Mismatched passwords keep the wizard on its first step.
        assertEquals("Add Client", text(v, R.id.addClient_title));

        // The photo asks for the camera and storage first, and is offered once they are granted.
        ShadowAlertDialog.reset();
        // Clearing the dialog record first means a null latest dialog proves this click opened no
        // chooser before the permissions were granted.
        v.findViewById(R.id.floatingActionButton).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // The grant is delivered by calling home's onRequestPermissionsResult directly with both
        // results granted, after which the photo chooser shows.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Add Photo!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
