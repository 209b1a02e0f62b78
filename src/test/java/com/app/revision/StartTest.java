/*
 * Drives the sign-in flow through Robolectric activities: a splash is built and skipped, the
 * sign-in page is filled and submitted, and each test checks where navigation lands, which toast
 * appears and what the login preferences hold. Steps that go through the network wait on a
 * condition with waitFor, while purely local checks assert at once.
 */
package com.app.revision;

import android.widget.EditText;

import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.SignInMainPage;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class StartTest extends BackendTest {

    private SignInMainPage openSignIn() {
        // setup() takes the splash through create, start and resume, so its views exist and the
        // skip click is handled as on a device.
        SplashMainPage splash = Robolectric.buildActivity(SplashMainPage.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        return next(splash, SignInMainPage.class);
    }

    private static void signIn(SignInMainPage page, String username, String password) {
        ((EditText) page.findViewById(R.id.ed_username)).setText(username);
        ((EditText) page.findViewById(R.id.ed_password)).setText(password);
        page.findViewById(R.id.btn_sign_in).performClick();
    }

    private static SharedPreferenceHelper login() {
        return SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
    }

    @Test
    public void skipThenSignInReachesHome() throws Exception {
        SignInMainPage page = openSignIn();
        signIn(page, "asha", "asha123");
        waitFor(page::isFinishing);
        next(page, HomeScreenNew.class);
        // A successful sign-in stores the login flag "1" and company id "2" for this account; the
        // wrong-password test checks that the id stays null.
        assertEquals("1", login().getLogin());
        assertEquals("2", login().getCompanyId());
    }

    @Test
    public void wrongPasswordStaysWithMessage() throws Exception {
        SignInMainPage page = openSignIn();
        signIn(page, "asha", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(login().getCompanyId());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        SignInMainPage page = openSignIn();
        signIn(page, "", "asha123");
        // No wait is needed: blank-field toasts appear during the click itself, before any request
        // is sent.
        assertEquals("Please enter the username", ShadowToast.getTextOfLatestToast());
        signIn(page, "asha", "");
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void splashPagesStopTurningOnceTheSplashIsDestroyed() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SplashMainPage> splash = Robolectric.buildActivity(SplashMainPage.class).setup();
        // Comparing against the threads taken before setup means only a timer started by this
        // splash is found; java.util.Timer names its threads "Timer-" plus a number.
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
        splash.get().findViewById(R.id.tv_skip).performClick();
        splash.pause().stop().destroy();
        // The test depends on that timer thread ending after the splash is paused, stopped and
        // destroyed.
        waitFor(() -> !timer.isAlive());
    }

    @Test
    public void storedLoginGoesStraightHome() {
        HomeScreenNew home = home("2");
        assertFalse(home.isFinishing());
    }

    @Test
    public void signOutClearsTheLogin() throws Exception {
        HomeScreenNew home = home("2");
        open(home, R.id.nav_sign_out);
        next(home, SignInMainPage.class);
        // Signing out from the drawer opens a fresh sign-in page and leaves the stored login flag
        // null.
        assertNull(login().getLogin());
    }
}
