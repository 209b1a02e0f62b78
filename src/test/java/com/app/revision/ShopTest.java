/*
 * Drives the shop side of the app through Robolectric, from the launcher splash with the ECommerce
 * flag on to MainActivity, then the store home, drawer categories, product details, the
 * full-screen gallery and the cart. Product grids load in pages; shows() tells a finished grid
 * from one with a paging placeholder row, and stepTo runs the main looper one task at a time so a
 * test can act between two page requests. Tests reach screens through the helpers, make later
 * requests fail with failRequests, and simulate coming back to the shop with pause().resume() on
 * its controller. The flag is static, so leaveShop clears it after each test.
 */
package com.app.revision;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.Shopping.ExpandImage;
import com.app.revision.Shopping.MainActivity;
import com.app.revision.Shopping.ShowCartActivity;
import com.app.revision.Shopping.adapter.ProductListAdapter;
import com.app.revision.Shopping.fragments.DashboardFragment;
import com.app.revision.Shopping.fragments.ProductDetailsScreen;
import com.app.revision.Shopping.fragments.ProductListFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends BackendTest {

    @After
    public void leaveShop() {
        // shop() sets this static flag; clearing it after each test means later tests start with
        // the shop switched off.
        CommonClass.ECommerce = false;
    }

    /** The app from its launcher, with the shop switched on, to the shop's MainActivity. */
    private static ActivityController<MainActivity> shop() {
        // Set before the splash is built, so its skip button leads to the shop's MainActivity, as
        // the assertion below checks.
        CommonClass.ECommerce = true;
        SplashMainPage splash = Robolectric.buildActivity(SplashMainPage.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        // The started intent is reused to build MainActivity, so the activity gets what the splash
        // put in it.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static RecyclerView storeGrid(MainActivity shop) throws Exception {
        // The store home is the fragment in container_bb.
        Fragment home = shop.getSupportFragmentManager().findFragmentById(R.id.container_bb);
        assertTrue(home instanceof DashboardFragment);
        RecyclerView grid = home.getView().findViewById(R.id.product_list);
        // Waits for all ten products: three pages of four give 4 + 4 + 2.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        return grid;
    }

    /** Waits for the last page itself: the products counted and no paging placeholder row after them. */
    private static void waitForProducts(RecyclerView grid, int count) throws InterruptedException {
        waitFor(() -> shows(grid, count));
    }

    /**
     * Runs the main looper one task at a time until the state holds, so that a later task (the
     * next page's request, say) has not run yet when it returns.
     */
    private static void stepTo(BooleanSupplier state) throws InterruptedException {
        // Steps until the state holds: if the looper is idle it sleeps 10 ms so background answers
        // can post, otherwise it runs one task. After 1000 rounds the test fails.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !state.getAsBoolean(); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        if (!state.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Whether the grid shows exactly these many products and no paging placeholder row. */
    private static boolean shows(RecyclerView grid, int count) {
        // The last row must be a product row: 4 products plus a loading row give count 5 with a
        // placeholder last, so shows(grid, 5) is false. A count of 0 passes only for an empty
        // grid.
        return grid.getAdapter().getItemCount() == count
                && (count == 0 || grid.getAdapter().getItemViewType(count - 1) == ((ProductListAdapter) grid.getAdapter()).TYPE_JOB);
    }

    /** Each row scrolled into view in turn. */
    private static View row(RecyclerView list, int position) {
        // Idling 20 ms lets the list lay out the scrolled-to row; if it is not laid out, the
        // holder lookup returns null and the next call throws.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView grid) {
        // Each title is read through row(), so reading them scrolls to the end of the grid, which
        // can start the next page's load.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(text(row(grid, i), R.id.title));
        }
        return titles;
    }

    /** The details of the store home's first product, Herbal Tonic (1499.50, three gallery pictures). */
    private static ProductDetailsScreen herbalTonic(MainActivity shop) throws Exception {
        // The ripple layout hands its click listener to its only child, lyt_parent.
        row(storeGrid(shop), 0).findViewById(R.id.lyt_parent).performClick();
        // A non-empty product name shows the details answer has arrived.
        ProductDetailsScreen details = next(shop, ProductDetailsScreen.class);
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.product_name).length() > 0);
        return details;
    }

    /**
     * The store home made anew, as on Back from the shop's addresses: its requests sent, none
     * answered yet. Returns its product grid.
     */
    private static RecyclerView homeAgain(MainActivity shop) throws InterruptedException {
        // The addresses screen replaces the home and its requests are settled; popping the back
        // stack then brings back a new store home whose requests have just been sent.
        shop.findViewById(R.id.nav_shop_addresses).performClick();
        answered();
        shop.getSupportFragmentManager().popBackStackImmediate();
        return shop.getSupportFragmentManager().findFragmentById(R.id.container_bb).getView().findViewById(R.id.product_list);
    }

    /** The drawer's first category (Health Care) opened, its request sent and not answered yet. Returns its grid. */
    private static RecyclerView healthCare(MainActivity shop) throws InterruptedException {
        RecyclerView drawerCategories = shop.findViewById(R.id.drawer_category_list);
        waitFor(() -> drawerCategories.getAdapter() != null);
        row(drawerCategories, 0).performClick();
        // Runs the fragment transaction now, so the ProductListFragment is already in container_bb
        // when it is looked up.
        shop.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = shop.getSupportFragmentManager().findFragmentById(R.id.container_bb);
        assertTrue(shown instanceof ProductListFragment);
        return shown.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void storeHomeShowsCategoriesBannersAndEveryPageOfProducts() throws Exception {
        MainActivity shop = shop().get();
        RecyclerView products = storeGrid(shop);
        // The product grid's parent also holds the category list, the banner pager and its dots.
        View home = (View) products.getParent();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.category_list)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.category_list)).getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        // One dot for each of the three banners.
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.layout_dots)).getChildCount());
        // Three pages of four: the last page ends the loading, no placeholder row stays.
        assertEquals(Arrays.asList("Herbal Tonic", "Aloe Face Wash", "Vitamin C Tablets", "Floor Cleaner", "Protein Powder",
                "Herbal Shampoo", "Green Tea", "Dish Wash Gel", "Aloe Vera Juice", "Tooth Paste"), titles(products));
        // The list price uses digit grouping and drops the trailing zero: 1499.50 becomes 1,499.5.
        assertEquals(" \u20B91,499.5", text(row(products, 0), R.id.price));
        // Still 10 after titles() scrolled to the end: no further page and no placeholder row.
        assertEquals(10, products.getAdapter().getItemCount());
        RecyclerView drawerCategories = shop.findViewById(R.id.drawer_category_list);
        assertEquals(3, drawerCategories.getAdapter().getItemCount());
        // The cart badge stays hidden while the cart is empty.
        assertEquals(View.GONE, shop.findViewById(R.id.cart_badge).getVisibility());
    }

    @Test
    public void categoryFromTheDrawerPagesThroughItsOwnProductsToTheLastPageAgainAfterBack() throws Exception {
        ActivityController<MainActivity> controller = shop();
        MainActivity shop = controller.get();
        RecyclerView drawerCategories = shop.findViewById(R.id.drawer_category_list);
        waitFor(() -> drawerCategories.getAdapter() != null);
        DrawerLayout drawer = shop.findViewById(R.id.drawer_layout);
        // The drawer is opened before the click; the click closes it and swaps in the category's
        // list.
        drawer.openDrawer(GravityCompat.START);
        assertEquals("Health Care", text(row(drawerCategories, 0), R.id.category_name));
        row(drawerCategories, 0).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = shop.getSupportFragmentManager().findFragmentById(R.id.container_bb);
        assertTrue(shown instanceof ProductListFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView grid = shown.getView().findViewById(R.id.recyclerView);
        // Health Care's five products come as a page of four and then a page of one.
        waitForProducts(grid, 5);
        List<String> products = Arrays.asList("Herbal Tonic", "Vitamin C Tablets", "Protein Powder", "Green Tea", "Aloe Vera Juice");
        assertEquals(products, titles(grid));
        assertEquals(5, grid.getAdapter().getItemCount());

        // Green Tea's details, then Back: the category loads its first page afresh and pages on.
        row(grid, 3).findViewById(R.id.lyt_parent).performClick();
        next(shop, ProductDetailsScreen.class);
        controller.pause().resume();
        // After the reload the same five titles show once each, with no duplicates.
        waitForProducts(grid, 5);
        assertEquals(products, titles(grid));
    }

    @Test
    public void productDetailsShowTheGalleryFullScreenAndKeepTheQuantityFrom1To10() throws Exception {
        ProductDetailsScreen details = herbalTonic(shop().get());
        assertEquals(" \u20B91,499.5", text(details.findViewById(R.id.price), R.id.price));
        assertEquals("A daily tonic of ten herbs, 500 ml.", text(details.findViewById(R.id.description), R.id.description));
        ViewPager gallery = details.findViewById(R.id.pager);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) details.findViewById(R.id.layout_dots)).getChildCount());

        TextView qty = details.findViewById(R.id.tv_qty);
        // Minus at quantity 1 leaves it at 1.
        details.findViewById(R.id.fab_qty_sub).performClick();
        assertEquals("1", qty.getText().toString());
        // Twelve plus clicks from 1 stop at 10.
        for (int i = 0; i < 12; i++) {
            details.findViewById(R.id.fab_qty_add).performClick();
        }
        assertEquals("10", qty.getText().toString());

        // Tapping the first gallery picture opens ExpandImage with all three pictures.
        gallery.getChildAt(0).findViewById(R.id.image).performClick();
        ExpandImage full = next(details, ExpandImage.class);
        assertEquals(3, ((ViewPager) full.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void productAddedTwiceShowsQuantity2AndItsTotalInTheCartAndOneOnTheBadge() throws Exception {
        ActivityController<MainActivity> shop = shop();
        ProductDetailsScreen details = herbalTonic(shop.get());
        // Added, quantity raised to 2, added again: the count badge shows 1 because it counts
        // distinct products.
        details.findViewById(R.id.bt_add_to_cart).performClick();
        details.findViewById(R.id.fab_qty_add).performClick();
        details.findViewById(R.id.bt_add_to_cart).performClick();
        assertEquals("1", text(details.findViewById(R.id.count), R.id.count));

        details.findViewById(R.id.go_to_cart).performClick();
        ShowCartActivity cart = next(details, ShowCartActivity.class);
        RecyclerView rows = cart.findViewById(R.id.cart_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("Herbal Tonic", text(row, R.id.TXTProductCartName));
        assertEquals("2", text(row, R.id.TXTProductCartQty));
        // The row price is the line total, 2 × 1499.5 = 2999.0, written without digit grouping.
        assertEquals("2999.0", text(row, R.id.TXTProductCartPrice));
        assertEquals(" \u20B92999.0", text(cart.findViewById(R.id.total_price), R.id.total_price));

        // Pause and resume of the shop brings the badge up to date with one product.
        shop.pause().resume();
        assertEquals("1", text(shop.get().findViewById(R.id.cart_badge), R.id.cart_badge));
        assertEquals(View.VISIBLE, shop.get().findViewById(R.id.cart_badge).getVisibility());
    }

    @Test
    public void cartPlusAndMinusRecountAndMinusAtOneRemovesTheRow() throws Exception {
        ProductDetailsScreen details = herbalTonic(shop().get());
        details.findViewById(R.id.bt_add_to_cart).performClick();
        // The cart layout also opens the cart, here with quantity 1.
        details.findViewById(R.id.cart_layout).performClick();
        ShowCartActivity cart = next(details, ShowCartActivity.class);
        RecyclerView rows = cart.findViewById(R.id.cart_list);
        TextView total = cart.findViewById(R.id.total_price);

        // Plus makes 2 and the total 2999.0; minus makes 1 and the total 1499.5; minus at 1
        // removes the row and the total becomes zero.
        row(rows, 0).findViewById(R.id.IV_Plus).performClick();
        assertEquals("2", text(row(rows, 0), R.id.TXTProductCartQty));
        assertEquals(" \u20B92999.0", total.getText().toString());
        row(rows, 0).findViewById(R.id.IV_Minus).performClick();
        assertEquals("1", text(row(rows, 0), R.id.TXTProductCartQty));
        assertEquals(" \u20B91499.5", total.getText().toString());
        row(rows, 0).findViewById(R.id.IV_Minus).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(" \u20B90", total.getText().toString());
    }

    @Test
    public void storeHomeBackFromDetailsWhileItPagesShowsEachProductOnceAndALostPageLeavesNoLoadingRow() throws Exception {
        ActivityController<MainActivity> controller = shop();
        // The first home loads fully before homeAgain rebuilds it.
        storeGrid(controller.get());
        RecyclerView grid = homeAgain(controller.get());
        // While the second page is on its way, a product's details open over the home and close.
        stepTo(() -> grid.getAdapter().getItemCount() == 5 && !shows(grid, 5));
        controller.pause().resume();
        // After the pause and resume in between, the grid ends with all ten products, each shown
        // once.
        waitForProducts(grid, 10);
        assertEquals(Arrays.asList("Herbal Tonic", "Aloe Face Wash", "Vitamin C Tablets", "Floor Cleaner", "Protein Powder",
                "Herbal Shampoo", "Green Tea", "Dish Wash Gel", "Aloe Vera Juice", "Tooth Paste"), titles(grid));

        // The first page from the server, the later ones lost.
        RecyclerView again = homeAgain(controller.get());
        // Stops with the first four shown and no loading row, before the next page's request runs.
        stepTo(() -> shows(again, 4));
        failRequests();
        // The lost later page leaves the grid at four products with no loading row left behind.
        waitForProducts(again, 4);
    }

    @Test
    public void shopScreensShowTheErrorsOfAServerThatStopsAnsweringAndAddNothingToTheCart() throws Exception {
        MainActivity shop = shop().get();
        // The product is clicked and answered before failRequests, so the details screen's own
        // requests are the ones that fail.
        row(storeGrid(shop), 0).findViewById(R.id.lyt_parent).performClick();
        answered();
        failRequests();
        ProductDetailsScreen details = next(shop, ProductDetailsScreen.class);
        answered();
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        // Adding with no product loaded leaves the cart count hidden.
        details.findViewById(R.id.bt_add_to_cart).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.count).getVisibility());

        ShadowToast.reset();
        // A category whose products fail to load ends empty, with the error toast.
        RecyclerView category = healthCare(shop);
        answered();
        assertTrue(shows(category, 0));
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The store home opened from the drawer while requests fail also ends empty, with the same
        // toast.
        shop.findViewById(R.id.nav_shop_home).performClick();
        answered();
        RecyclerView home = shop.getSupportFragmentManager().findFragmentById(R.id.container_bb).getView().findViewById(R.id.product_list);
        assertTrue(shows(home, 0));
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryPageLostLeavesNoLoadingRowAndAFailedReloadLeavesAnEmptyGrid() throws Exception {
        ActivityController<MainActivity> controller = shop();
        storeGrid(controller.get());
        RecyclerView grid = healthCare(controller.get());
        // The first page from the server, the second one lost.
        stepTo(() -> shows(grid, 4));
        failRequests();
        waitForProducts(grid, 4);
        answered();
        // Back from a product's details the products load again, and fail: the grid empties.
        controller.pause().resume();
        answered();
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void answersArrivingAfterTheUserLeftACategoryOrTheShopCrashNothing() throws Exception {
        ActivityController<MainActivity> controller = shop();
        MainActivity shop = controller.get();
        storeGrid(shop);
        // The store home's requests are settled before later requests are made to fail.
        answered();
        failRequests();
        // Back from a category before its products answer.
        healthCare(shop);
        // Leaving the category right away returns to the store home before the category's answer
        // arrives.
        leaveAtOnce(shop);
        assertTrue(shop.getSupportFragmentManager().findFragmentById(R.id.container_bb) instanceof DashboardFragment);
        // Back out of the shop before the store home, made anew, has its answers.
        homeAgain(shop);
        // The shop is destroyed while the rebuilt home's requests are unanswered; answered() then
        // lets those answers arrive after it is gone.
        controller.pause().stop().destroy();
        answered();
    }
}
