/*
 * Exercises the support screens reached from the home drawer: the ticket list, the form that
 * creates a ticket with an optional attachment, and one ticket's reply thread. Helpers read views
 * back as plain strings, one row or reply per line, so each test compares a whole screen in one
 * assertEquals. Picker and permission answers go through Robolectric's ShadowActivity and must
 * follow the click that started them. List rows exist only after rows() has laid the RecyclerView
 * out.
 */
package com.app.revision;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Fragments.AddTicketScreen;
import com.app.revision.Businessrevision.Fragments.UserReplyActivity;
import com.app.revision.Businessrevision.HomeScreenNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends BackendTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Fragment openList(HomeScreenNew home) throws InterruptedException {
        Fragment support = open(home, R.id.nav_support);
        // The fragment fills its list asynchronously; waiting for an adapter keeps callers from
        // reading an empty RecyclerView.
        waitFor(() -> list(support).getAdapter() != null);
        return support;
    }

    private static RecyclerView list(Fragment support) {
        return support.getView().findViewById(R.id.rc_support);
    }

    /** The list's rows as subject|department|priority|status, one a line. */
    private static String rows(Fragment support) {
        RecyclerView list = list(support);
        // A RecyclerView creates no child views until it is measured and laid out; rows below the
        // 2000 pixel height would not appear in the string.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(text(row, R.id.tv_ticket_subject)).append('|').append(text(row, R.id.tv_support)).append('|')
                    .append(text(row, R.id.tv_priority)).append('|').append(text(row, R.id.tv_status)).append('\n');
        }
        return out.toString();
    }

    /** The thread's rows as name: message [attachment], one a line. */
    private static String thread(UserReplyActivity page) {
        LinearLayout replies = page.findViewById(R.id.ll_replies);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < replies.getChildCount(); i++) {
            View row = replies.getChildAt(i);
            out.append(text(row, R.id.tv_reply_name)).append(": ").append(text(row, R.id.tv_reply_message));
            // Only a reply carrying a file shows its attachment view, so the bracketed name is
            // added just for those, as in "text [bank.jpg]".
            if (row.findViewById(R.id.tv_reply_attachment).getVisibility() == View.VISIBLE) {
                out.append(" [").append(text(row, R.id.tv_reply_attachment)).append(']');
            }
            out.append('\n');
        }
        return out.toString();
    }

    /** Answers what the page started for a result last: a picker, or the storage permission request. */
    private static void answer(Activity page, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(page);
        // The intent is answered with the given code and data, which the page receives through its
        // result callback; with nothing started for a result the call throws a
        // NullPointerException.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** Opens the attachment dialog, grants the permission it asks for and picks a choice. */
    private static void attach(AddTicketScreen page, int choice) {
        page.findViewById(R.id.tv_attachment_name).performClick();
        // The permission request arrives as a started activity for result, so the grant is
        // answered as one, with 0, PackageManager.PERMISSION_GRANTED, for the single requested
        // permission.
        answer(page, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        // choice is the id of the chooser option clicked, such as attach_file or gallery.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    private static void submit(AddTicketScreen page, String subject, int department, int priority, String description) {
        ((EditText) page.findViewById(R.id.ed_subject)).setText(subject);
        ((Spinner) page.findViewById(R.id.spinner_dept)).setSelection(department);
        ((Spinner) page.findViewById(R.id.spinner_priority)).setSelection(priority);
        ((EditText) page.findViewById(R.id.ed_description)).setText(description);
        // Spinner selections reach their listeners through posted work, so the main looper runs
        // before the click; otherwise validation could still see the old department and priority.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.btn_create_new).performClick();
    }

    private static File file(Activity page, String name) throws Exception {
        File file = new File(page.getCacheDir(), name);
        // Pickers only hand back a URI, so a small real file is written to the cache directory for
        // the app to read and name.
        Files.write(file.toPath(), "content".getBytes());
        return file;
    }

    @Test
    public void drawerListsTheMembersTickets() throws Exception {
        Fragment support = openList(home("2"));
        // This account has exactly one ticket; each row reads subject, department, priority and
        // status.
        assertEquals("Payout not received|Support|Medium|Answered\n", rows(support));
    }

    @Test
    public void newTicketShowsInTheListOnReturn() throws Exception {
        HomeScreenNew home = home("2");
        Fragment support = openList(home);
        support.getView().findViewById(R.id.btn_add_ticket).performClick();
        AddTicketScreen page = next(home, AddTicketScreen.class);
        attach(page, R.id.attach_file);
        answer(page, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(page, "statement.pdf"))));
        // A cancelled gallery keeps the PDF as the attachment.
        attach(page, R.id.gallery);
        answer(page, Activity.RESULT_CANCELED, null);
        // Department index 1 and priority index 3 show in the list as Support and High; index 0 on
        // each spinner is the prompt the form refuses.
        submit(page, "Wrong rank", 1, 3, "My rank shows Silver.");
        waitFor(page::isFinishing);
        assertEquals("Ticket created successfully", ShadowToast.getTextOfLatestToast());

        // Back on the list: it pauses under AddTicketScreen and resumes when that closes.
        FragmentManager manager = home.getSupportFragmentManager();
        // Capping the fragment at STARTED and then RESUMED runs its onPause and onResume, the
        // calls it gets when an activity above it closes; the test relies on that resume to reload
        // the list.
        manager.beginTransaction().setMaxLifecycle(support, Lifecycle.State.STARTED).commitNow();
        manager.beginTransaction().setMaxLifecycle(support, Lifecycle.State.RESUMED).commitNow();
        // The new ticket is listed first, with status Open, ahead of the older answered one.
        waitFor(() -> list(support).getAdapter().getItemCount() == 2);
        assertEquals("Wrong rank|Support|High|Open\nPayout not received|Support|Medium|Answered\n", rows(support));

        list(support).getChildAt(0).performClick();
        UserReplyActivity thread = next(home, UserReplyActivity.class);
        waitFor(() -> !thread(thread).isEmpty());
        assertEquals("asha: My rank shows Silver. [statement.pdf]\n", thread(thread));
    }

    @Test
    public void repliesShowInTheThread() throws Exception {
        HomeScreenNew home = home("2");
        Fragment support = openList(home);
        // rows() is called only for its layout pass, so the first row exists to be clicked.
        rows(support);
        list(support).getChildAt(0).performClick();
        UserReplyActivity thread = next(home, UserReplyActivity.class);
        // Subject and department come from the tapped row at once; the replies load later, hence
        // the wait.
        assertEquals("Payout not received", text(thread.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals("Support", text(thread.getWindow().getDecorView(), R.id.tv_department));
        waitFor(() -> !thread(thread).isEmpty());
        String before = "asha: My April payout has not reached my bank account.\n"
                + "Support: The payout was released on 12 April; please check again.\n";
        assertEquals(before, thread(thread));

        ((EditText) thread.findViewById(R.id.ed_message)).setText("Still nothing.");
        thread.findViewById(R.id.btn_send).performClick();
        // Each send appends one reply under the signed-in username; the wait holds until the new
        // message is the last line.
        waitFor(() -> thread(thread).endsWith("Still nothing.\n"));

        thread.findViewById(R.id.tv_attach).performClick();
        // Here the attachment click starts a picker directly, so one answer with the file is
        // enough.
        answer(thread, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(thread, "bank.jpg"))));
        ((EditText) thread.findViewById(R.id.ed_message)).setText("My bank statement.");
        thread.findViewById(R.id.btn_send).performClick();
        waitFor(() -> thread(thread).endsWith("[bank.jpg]\n"));
        assertEquals(before + "asha: Still nothing.\nasha: My bank statement. [bank.jpg]\n", thread(thread));
    }

    @Test
    public void ticketRefusedWithAnHttpErrorKeepsTheForm() throws Exception {
        HomeScreenNew home = home("2");
        openList(home).getView().findViewById(R.id.btn_add_ticket).performClick();
        AddTicketScreen page = next(home, AddTicketScreen.class);
        // From here requests return an HTTP error; answered() follows the submit so the assertions
        // see the state after the failed reply.
        failRequests();
        submit(page, "Wrong rank", 1, 3, "My rank shows Silver.");
        answered();
        // The progress dialog must be dismissed after the error, while the page stays open with
        // the description still typed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        assertEquals("My rank shows Silver.", text(page.getWindow().getDecorView(), R.id.ed_description));
    }

    @Test
    public void interruptedPermissionRequestStillOffersTheAttachment() throws Exception {
        HomeScreenNew home = home("2");
        openList(home).getView().findViewById(R.id.btn_add_ticket).performClick();
        AddTicketScreen page = next(home, AddTicketScreen.class);
        page.findViewById(R.id.tv_attachment_name).performClick();
        // An interrupted request answers without any result.
        answer(page, Activity.RESULT_CANCELED, null);
        // Even after a cancelled, data-less answer to the permission request, the chooser is
        // offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.attach_file).performClick();
        answer(page, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(page, "statement.pdf"))));
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_attachment_name).contains("statement.pdf"));
    }

    @Test
    public void ticketNeedsSubjectDepartmentPriorityAndDescription() throws Exception {
        HomeScreenNew home = home("2");
        openList(home).getView().findViewById(R.id.btn_add_ticket).performClick();
        AddTicketScreen page = next(home, AddTicketScreen.class);
        // A subject of one space is refused like an empty one, and the same holds for the
        // description below.
        submit(page, " ", 1, 1, "Text");
        assertEquals("Please enter the subject", ShadowToast.getTextOfLatestToast());
        // Checks run in the order subject, department, priority, description; each case fills all
        // but one field so only that rule can fire.
        submit(page, "Subject", 0, 1, "Text");
        assertEquals("Select Department", ShadowToast.getTextOfLatestToast());
        submit(page, "Subject", 1, 0, "Text");
        assertEquals("Select Priority", ShadowToast.getTextOfLatestToast());
        submit(page, "Subject", 1, 1, " ");
        assertEquals("Please enter the description", ShadowToast.getTextOfLatestToast());
        // Running the looper lets any posted work finish, so a page that finished late would still
        // be caught.
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
    }
}
