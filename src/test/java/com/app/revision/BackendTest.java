package com.app.revision;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.backend.BackendServer;
import com.app.revision.backend.Db;
import com.google.android.material.navigation.NavigationView;

import io.javalin.Javalin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this JVM on
 * loopback and loaded afresh from its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    private static BackendServer backend;
    private static Javalin noRoutes;

    static {
        // Retrofit then takes the platform for Android and answers on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("revision.ifsc.url", backend.url() + "/ifsc/");
        }
        backend.reset();
        apiAt(backend.url());
        // Each test is a fresh start of the app: FileProvider's static roots belong to the last one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Lets the requests that a test left running answer within it: their answers would otherwise
     * reach the next test's screens, or its freshly loaded data.
     */
    @After
    public void settleRequests() throws InterruptedException {
        answered();
    }

    /** The stand-in's database, where a case reads what a job stored or sets up its data. */
    protected static Db db() throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (Db) db.get(backend);
    }

    /** Points the app's API client at a server's /api/. */
    protected static void apiAt(String url) throws Exception {
        System.setProperty("revision.api.url", url + "/api/");
        Field client = RetrofitClient.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
    }

    /** From here on, every API request answers an HTTP error (404), as a backend without its routes would. */
    protected static void failRequests() throws Exception {
        if (noRoutes == null) {
            noRoutes = Javalin.create().start("127.0.0.1", 0);
        }
        apiAt("http://127.0.0.1:" + noRoutes.port());
    }

    /**
     * Leaves, with Back, the screen that the activity was just asked to show, before any of its
     * requests has answered; then lets them answer, as they do after a user has left.
     */
    protected static void leaveAtOnce(FragmentActivity activity) throws InterruptedException {
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        answered();
    }

    /** Runs the main looper until every request sent has answered and its answer has run. */
    protected static void answered() throws InterruptedException {
        for (Retrofit client : new Retrofit[] {RetrofitClient.getClient(), RetrofitClient.getApiClient()}) {
            Dispatcher requests = ((OkHttpClient) client.callFactory()).dispatcher();
            waitFor(() -> requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        }
    }

    /** Runs the main looper until the condition holds: the answers of requests arrive there. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Signs the member in as a stored login, then starts the app from its launcher to HomeScreenNew. */
    protected static HomeScreenNew home(String companyId) {
        SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").saveLogin(companyId);
        SplashMainPage splash = Robolectric.buildActivity(SplashMainPage.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        return next(splash, HomeScreenNew.class);
    }

    /**
     * Opens a screen as the user would: a drawer entry, or else a tile of the dashboard that
     * HomeScreenNew opens on, after Back to it. Returns the screen put in R.id.container, once
     * the requests it sent have answered.
     */
    protected static Fragment open(HomeScreenNew home, int id) throws InterruptedException {
        show(home, id);
        answered();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens each screen as open() does, and leaves it at once, before its requests answer. */
    protected static void leaveAtOnce(HomeScreenNew home, int... ids) throws InterruptedException {
        for (int id : ids) {
            show(home, id);
            leaveAtOnce(home);
        }
    }

    private static void show(HomeScreenNew home, int id) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        MenuItem item = navigation.getMenu().findItem(id);
        if (item != null) {
            home.onNavigationItemSelected(item);
        } else {
            home.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            home.findViewById(id).performClick();
        }
    }

    /** Starts, as the system would, the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
