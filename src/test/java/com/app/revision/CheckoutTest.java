package com.app.revision;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.OrderHistory;
import com.app.revision.Shopping.CheckOutActivity;
import com.app.revision.Shopping.MainActivity;
import com.app.revision.Shopping.ShowCartActivity;
import com.app.revision.Shopping.fragments.AddNewAddressScreen;
import com.app.revision.Shopping.fragments.FragmentProfileNew;
import com.app.revision.Shopping.fragments.MyAddress;
import com.app.revision.Shopping.fragments.ProductDetailsScreen;
import com.app.revision.Shopping.fragments.UpdateUserProfile;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.utils.ConstantsKey;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends BackendTest {

    static {
        // The paid test's own sandbox loads H2 afresh: its driver must register from there.
        try {
            Class.forName("org.h2.Driver");
        } catch (ClassNotFoundException e) {
            // A missing driver fails class initialisation here, so every case in the class errors
            // before any database work starts.
            throw new IllegalStateException(e);
        }
    }

    /** Billing that takes the payment, which the stand-in never does: the paid case. */
    @Implements(Checkout.class)
    public static class PaidCheckout {
        /**
         * Holds the amount the app handed to billing, which is the order total times 100: a total
         * of 4068.50 gives 406850. It is static, so it keeps the value from the last payment
         * opened, even across cases.
         */
        static double amount;

        /**
         * Replaces the billing screen: it records the amount, then reports success straight to the
         * activity. The activity must implement PaymentResultListener, or the cast throws; "pay_1"
         * goes to it as the payment id.
         */
        @Implementation
        protected void open(Activity activity, JSONObject options) throws JSONException {
            amount = options.getDouble("amount");
            ((PaymentResultListener) activity).onPaymentSuccess("pay_1");
        }
    }

    /** The next test starts the app afresh: no shop, no address picked. */
    @After
    public void leaveShop() {
        // Both fields are static and shop() or a picked address sets them, so they are reset here
        // for the next case.
        CommonClass.ECommerce = false;
        ConstantsKey.addressId = null;
    }

    /** The member signed in, the app from its launcher with the shop switched on. */
    private static ActivityController<MainActivity> shop(String companyId) {
        // Saving a login lets the splash screen's skip go past sign-in. The controller is returned
        // rather than the activity, so a caller can drive the lifecycle, as
        // savedAddressShowsInBothLists does with pause and resume.
        SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").saveLogin(companyId);
        // With the flag on, the skip is expected to start MainActivity; home() starts the same way
        // without the flag and expects HomeScreenNew.
        CommonClass.ECommerce = true;
        SplashMainPage splash = Robolectric.buildActivity(SplashMainPage.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        // Unlike next(), this builds whatever activity the splash started, without checking its
        // class.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root or names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toast(String expected) throws InterruptedException {
        // Polls through waitFor, because toasts that follow a request appear only once its answer
        // runs on the main looper; it fails with waitFor's timeout if the latest toast never
        // matches.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows near the screen, so the list scrolls first and the clock
        // moves 20 ms for the layout to run. An unbound position gives a null holder, and the
        // dereference then throws.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a screen in the shop's drawer and returns it. */
    private static Fragment drawer(MainActivity shop, int id) {
        // Views are clicked by id, and the picked screen is read from container_bb, the shop's
        // fragment container, once the idled looper has run the transaction.
        shop.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shop.getSupportFragmentManager().findFragmentById(R.id.container_bb);
    }

    /** Puts the store home's product at the given place in the cart, qty times. */
    private static void addToCart(MainActivity shop, int position, int qty) throws Exception {
        RecyclerView grid = shop.getSupportFragmentManager().findFragmentById(R.id.container_bb).getView().findViewById(R.id.product_list);
        // Waits for the ten products of the seeded store home to load, so the position passed in
        // must be below 10.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        row(grid, position).findViewById(R.id.lyt_parent).performClick();
        ProductDetailsScreen details = next(shop, ProductDetailsScreen.class);
        // The name shows only once the details request has answered; tapping add before then would
        // act on an unloaded screen.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.product_name).length() > 0);
        // The quantity starts at one, so qty - 1 taps give qty: qty 2 taps once, and qty 1 or less
        // taps never.
        for (int i = 1; i < qty; i++) {
            details.findViewById(R.id.fab_qty_add).performClick();
        }
        details.findViewById(R.id.bt_add_to_cart).performClick();
    }

    /** The cart from the toolbar, then its check-out button, with the addresses loaded. */
    private static CheckOutActivity checkOut(MainActivity shop) {
        // Each step takes the activity the previous one started through next(), which asserts its
        // class.
        shop.findViewById(R.id.cart_layout).performClick();
        ShowCartActivity cart = next(shop, ShowCartActivity.class);
        cart.findViewById(R.id.bt_check_out).performClick();
        return next(cart, CheckOutActivity.class);
    }

    private static RecyclerView addresses(View root) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.address_list);
        // The adapter is set only when the address request answers, so its presence marks the
        // load. A member with no addresses never gets an adapter at check-out, which makes this
        // time out there.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Herbal Tonic in the cart, qty times, delivered to member 1's address, paid online. */
    private static CheckOutActivity payOnline(MainActivity shop, int qty) throws Exception {
        // Position 0 is the product priced 1499.50 in the seed data. The address is picked before
        // pay and place, because a place with no address is refused.
        addToCart(shop, 0, qty);
        CheckOutActivity checkout = checkOut(shop);
        row(addresses(checkout.getWindow().getDecorView()), 0).findViewById(R.id.radio_btn).performClick();
        checkout.findViewById(R.id.pay_online).performClick();
        checkout.findViewById(R.id.place_order).performClick();
        return checkout;
    }

    /** Gives a product of the stand-in's catalogue a new price. */
    private static void price(String productId, String price) throws Exception {
        db().update("UPDATE shop_products SET price = ? WHERE id = ?", price, productId);
    }

    /** Scrolls the address list row by row: each shows its button checked if, and only if, it is the picked one. */
    private static void onlyPickedIsChecked(RecyclerView list, int picked) {
        // Checks every position rather than only the visible rows, so a recycled row that kept
        // another row's check is caught.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            assertEquals(position == picked, ((RadioButton) row(list, position).findViewById(R.id.radio_btn)).isChecked());
        }
    }

    private static List<OrderHistory.DataBean.OrderhistoryBean> orders(String companyId) throws Exception {
        // Runs synchronously off the main looper with execute(). body() is null on an HTTP error,
        // so an error fails with a NullPointerException. The cases read the order just placed at
        // index 0, ahead of the seeded one.
        return RetrofitClient.getClient().create(ApiInterface.class).getOrderHistory(companyId, "XYZXYZXYZXYZXYZXYZ")
                .execute().body().getData().getOrderhistory();
    }

    @Test
    public void orderForTwoProductsLandsInOrderHistoryAndEmptiesTheCart() throws Exception {
        MainActivity shop = shop("1").get();
        addToCart(shop, 0, 2);
        addToCart(shop, 1, 1);
        CheckOutActivity checkout = checkOut(shop);
        // Two distinct products make two rows, even though the first has a quantity of 2.
        assertEquals(2, ((RecyclerView) checkout.findViewById(R.id.RVCheckOutList)).getAdapter().getItemCount());
        // A tap with no address picked is refused; the next one still sends the cart's total once.
        checkout.findViewById(R.id.place_order).performClick();
        // The refused tap shows this toast and places nothing, which the later count of two orders
        // confirms.
        toast("Please choose a delivery address");
        View address = row(addresses(checkout.getWindow().getDecorView()), 0);
        assertEquals("12 MG Road Camp Pune Maharashtra india", text(address, R.id.address));
        address.findViewById(R.id.radio_btn).performClick();
        checkout.findViewById(R.id.place_order).performClick();
        waitFor(checkout::isFinishing);
        next(checkout, MainActivity.class);
        // The cart badge hides once the order has emptied the cart.
        assertEquals(View.GONE, shop.findViewById(R.id.cart_badge).getVisibility());

        // The flag is switched off so that home() reaches HomeScreenNew and its order history.
        CommonClass.ECommerce = false;
        RecyclerView history = open(home("1"), R.id.LL_OrderHistory).getView().findViewById(R.id.recycler_view);
        waitFor(() -> history.getAdapter() != null);
        // The seeded order plus the one just placed.
        assertEquals(2, history.getAdapter().getItemCount());
        View order = row(history, 0);
        // 2 x 1499.50 + 250.00, due on delivery.
        assertEquals("3,249", text(order, R.id.TXT_OrderTotal));
        assertEquals("3,249", text(order, R.id.TXT_OrderBalance));
        assertEquals("due", text(order, R.id.TXT_OrderPaymentStatus));
    }

    @Test
    public void unpaidOnlinePaymentPlacesNothing() throws Exception {
        // No shadow is configured, so billing never reports success and the app shows its payment
        // error instead.
        CheckOutActivity checkout = payOnline(shop("1").get(), 1);
        assertEquals("Payment error please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(checkout.isFinishing());
        // Still only the seeded order: nothing was placed.
        assertEquals(1, orders("1").size());
    }

    @Test
    @Config(shadows = PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void paidOnlinePaymentPlacesAPaidOrder() throws Exception {
        CheckOutActivity checkout = payOnline(shop("1").get(), 1);
        waitFor(checkout::isFinishing);
        OrderHistory.DataBean.OrderhistoryBean order = orders("1").get(0);
        // One unit at 1499.50, and the whole of it is paid.
        assertEquals("1499.50", order.getGrand_total());
        assertEquals("1499.50", order.getPaid());
        assertEquals("paid", order.getPayment_status());
    }

    @Test
    @Config(shadows = PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void cartTotalAndOnlinePaymentCountEveryRowNotOnlyThoseOnScreen() throws Exception {
        MainActivity shop = shop("1").get();
        // Seven products make the cart longer than the screen, so the total has to count rows that
        // were never bound.
        for (int i = 0; i < 7; i++) {
            addToCart(shop, i, 1);
        }
        shop.findViewById(R.id.cart_layout).performClick();
        ShowCartActivity cart = next(shop, ShowCartActivity.class);
        // The store home's first seven products: 1499.50 + 250 + 399 + 180 + 1200 + 320 + 220.
        assertEquals(" \u20B94068.5", text(cart.getWindow().getDecorView(), R.id.total_price));
        cart.findViewById(R.id.bt_check_out).performClick();
        CheckOutActivity checkout = next(cart, CheckOutActivity.class);
        row(addresses(checkout.getWindow().getDecorView()), 0).findViewById(R.id.radio_btn).performClick();
        checkout.findViewById(R.id.pay_online).performClick();
        checkout.findViewById(R.id.place_order).performClick();
        // 4068.50 x 100 = 406850, which is the total in paise. A total built only from the bound
        // rows would differ here.
        assertEquals(406850, PaidCheckout.amount, 0);
        waitFor(checkout::isFinishing);
        assertEquals("4068.50", orders("1").get(0).getPaid());
    }

    @Test
    @Config(shadows = PaidCheckout.class, instrumentedPackages = "com.razorpay")
    public void onlinePaymentOfATotalWithPaiseAsksForWholePaiseAndPlacesTheOrder() throws Exception {
        // At 99.99 a unit, 3 units come to 299.97 and 29997 paise. With a delta of 0, any rounding
        // that leaves a fraction of a paisa fails the check.
        price("1", "99.99");
        CheckOutActivity checkout = payOnline(shop("1").get(), 3);
        assertEquals(29997, PaidCheckout.amount, 0);
        waitFor(checkout::isFinishing);
        assertEquals("299.97", orders("1").get(0).getPaid());
    }

    @Test
    public void aPickedAddressKeepsItsCheckOnItsOwnRowAsTheListScrolls() throws Exception {
        // Five addresses are added through the API before the shop starts, giving six rows with
        // the seeded one, which is enough for rows to scroll off and be recycled.
        ApiInterface api = RetrofitClient.getClient().create(ApiInterface.class);
        for (int i = 1; i <= 5; i++) {
            api.addAddress("1", "411038", i + " Hill View", "Kothrud", "Pune", "Maharashtra", "", "Office " + i, "9000000011", "",
                    "work", "india", "XYZXYZXYZXYZXYZXYZ").execute();
        }
        RecyclerView list = addresses(checkOut(shop("1").get()).getWindow().getDecorView());
        // Picked, the address changed, then changed back: each time only its row shows checked.
        for (int picked : new int[] {0, 5, 0}) {
            row(list, picked).findViewById(R.id.radio_btn).performClick();
            onlyPickedIsChecked(list, picked);
        }
        // Picking sets the static ConstantsKey.addressusername. The loop ends on row 0, so it
        // holds that row's name, the member's seeded one.
        assertEquals("Ravi Verma", ConstantsKey.addressusername);
    }

    @Test
    public void savedAddressShowsInBothLists() throws Exception {
        // The controller is kept so the return from the form can be played as a pause and resume.
        ActivityController<MainActivity> controller = shop("1");
        MainActivity shop = controller.get();
        View mine = drawer(shop, R.id.nav_shop_addresses).getView();
        // Member 1 starts with its one seeded address.
        assertEquals(1, addresses(mine).getAdapter().getItemCount());
        mine.findViewById(R.id.add_address).performClick();
        AddNewAddressScreen form = next(shop, AddNewAddressScreen.class);
        int[] ids = {R.id.edit_pin_code, R.id.edit_house_number, R.id.edit_area_colony, R.id.edit_city, R.id.edit_state,
                R.id.edit_name, R.id.edit_mobile_number};
        String[] values = {"411038", "5 Hill View", "Kothrud", "Pune", "Maharashtra", "Office", "9000000011"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.radioWork).performClick();
        form.findViewById(R.id.bt_save).performClick();
        toast("Address added successfully");

        // The address list is expected to reload when MainActivity resumes.
        controller.pause().resume();
        RecyclerView list = addresses(mine);
        // Waits on the count rather than the adapter, because the adapter from the first load is
        // already set.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Office", text(row(list, 1), R.id.name));
        View atCheckout = row(addresses(checkOut(shop).getWindow().getDecorView()), 1);
        // The check-out row joins house, area, city and state with spaces and ends with "india".
        assertEquals("5 Hill View Kothrud Pune Maharashtra india", text(atCheckout, R.id.address));
        assertEquals("9000000011", text(atCheckout, R.id.phone_number));
    }

    @Test
    public void profileScreenShowsTheMemberAndItsButtonOpensTheEditor() throws Exception {
        MainActivity shop = shop("1").get();
        View profile = drawer(shop, R.id.nav_shop_profile).getView();
        assertTrue(shop.getSupportFragmentManager().findFragmentById(R.id.container_bb) instanceof FragmentProfileNew);
        // The profile fills in from a request, so the name is awaited before the other fields are
        // read.
        waitFor(() -> text(profile, R.id.tv_profile_name).equals("Ravi Verma"));
        // Shows the company id the member signed in with.
        assertEquals("1", text(profile, R.id.tv_company_name));
        assertEquals("ravi@example.com", text(profile, R.id.tv_email));
        assertEquals("revision", text(profile, R.id.tv_user_name));
        assertEquals("9000000001", text(profile, R.id.tv_phone_number));
        assertEquals("Male", text(profile, R.id.tv_gender));
        assertEquals("12 MG Road", text(profile, R.id.tv_address));
        assertEquals("411001", text(profile, R.id.tv_zip_code));
        profile.findViewById(R.id.fab_add).performClick();
        // next() asserts that the editor is the activity the button started.
        next(shop, UpdateUserProfile.class);
    }

    @Test
    public void addAddressFormAsksForEachEmptyRequiredFieldInTurn() throws Exception {
        MainActivity shop = shop("1").get();
        CheckOutActivity checkout = checkOut(shop);
        checkout.findViewById(R.id.add_address).performClick();
        AddNewAddressScreen form = next(checkout, AddNewAddressScreen.class);
        int[] ids = {R.id.edit_pin_code, R.id.edit_house_number, R.id.edit_area_colony, R.id.edit_city, R.id.edit_state,
                R.id.edit_name, R.id.edit_mobile_number};
        String[] asks = {"Enter Pin Code", "Enter House No. & Building Name", "Enter Area & Colony Name", "Enter City Name",
                "Enter State Name", "Enter Name", "Enter Phone Number"};
        // Each save is refused with a toast for the first empty field in the order listed. Filling
        // that field with "1" moves the complaint on to the next one; the last field is filled but
        // never saved.
        for (int i = 0; i < ids.length; i++) {
            form.findViewById(R.id.bt_save).performClick();
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(ids[i])).setText("1");
        }
    }

    @Test
    public void anEmptyAddressListWarnsInBothLists() throws Exception {
        // Company 2 has no stored addresses.
        MainActivity shop = shop("2").get();
        View mine = drawer(shop, R.id.nav_shop_addresses).getView();
        toast("Address List is Empty");
        // The drawer's list is hidden rather than shown empty.
        assertEquals(View.GONE, mine.findViewById(R.id.address_list).getVisibility());
        CheckOutActivity checkout = checkOut(shop);
        toast("Data is Empty");
        // Check-out sets no adapter at all for an empty list, so addresses() cannot be used here.
        assertNull(((RecyclerView) checkout.findViewById(R.id.address_list)).getAdapter());
    }
}
