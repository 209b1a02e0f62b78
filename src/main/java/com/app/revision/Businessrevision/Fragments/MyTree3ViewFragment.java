/*
 * Shows a three-level member tree for a company. The tree has one root, up to three children, and
 * up to three grandchildren under each child, with a header giving the root's name, sponsor,
 * activity picture and per-branch member and active-member counts. onCreateView inflates the
 * layout and lets initView bind the views and click listeners. When a connection is available, it
 * then fetches the tree through getTreeViewData, using the company ID from shared preferences. The
 * Retrofit callback writes usernames and status pictures into thirteen slots and keeps each slot's
 * member ID in a parallel String field. onClick reads those fields: it either reloads the tree
 * with a member as root, or opens AddClientFragment through setFragment after storing the parent's
 * name and side in ConstantClass statics.
 */
package com.app.revision.Businessrevision.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.TreeData;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so one onClick serves every tree image that initView
 * registers, telling them apart by view ID. Each slot has up to three parallel members: an
 * ImageView for its status picture, a TextView for its username, and a String holding its member
 * ID. All are named by level and by position within the parent's group.
 */
public class MyTree3ViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from shared preferences in onCreateView and used only for the first request. Re-rooting
     * from onClick passes a member ID straight to getTreeViewData and leaves this field unchanged.
     */
    private String companyId;
    private TreeData data;
    /**
     * Header views for the current root: its name, its sponsor, and the member and active-member
     * counts for the left, center and right branches. The counts come from the response's
     * member_sale block, or read zero when that block is null.
     */
    private TextView username, sponser_name, member_left, active_left, member_right, active_right, member_center, active_center;
    /**
     * Shows the root's username. onClick copies this text, not the root's ID, into
     * ConstantClass.Root when an empty second-level slot is clicked.
     */
    private TextView TXT_tree_level1_root;

    /**
     * Root status picture. It always gets the same choice of drawable as appImage, since both are
     * picked by the same sales_active test.
     */
    private ImageView tree_level1_root;

    /**
     * Usernames of the root's up to three children. Besides display, a child's text becomes
     * ConstantClass.Root when an empty grandchild slot in that child's group is clicked.
     */
    private TextView TXT_tree_level2_left, TXT_tree_level2_center, TXT_tree_level2_right;

    /**
     * Children's status pictures and click targets. Each one shows active_user_img,
     * non_active_user_img, right_active_user_img or no_user_img, depending on the response.
     */
    private ImageView tree_level2_left, tree_level2_center, tree_level2_right;


    /**
     * Grandchildren under the left child, filled from the response's level2 left list in list
     * order: index 0 goes to _left, 1 to _center and 2 to _right.
     */
    private TextView TXT_tree_level3_left_left, TXT_tree_level3_left_center, TXT_tree_level3_left_right;

    private ImageView tree_level3_left_left, tree_level3_left_center, tree_level3_left_right;

    /**
     * Grandchildren under the center child, filled from level2 center in the same index order.
     */
    private TextView TXT_tree_level3_center_left, TXT_tree_level3_center_center, TXT_tree_level3_center_right;

    private ImageView tree_level3_center_left, tree_level3_center_center, tree_level3_center_right;

    /**
     * Grandchildren under the right child, filled from level2 right in the same index order.
     */
    private TextView TXT_tree_level3_right_left, TXT_tree_level3_right_center, TXT_tree_level3_right_right;

    private ImageView tree_level3_right_left, tree_level3_right_center, tree_level3_right_right;

    /**
     * Header picture of the root's activity state, set from sales_active in the callback.
     */
    private ImageView appImage;

    private ExpandableLayout profile_layout;

    Fragment fragment = null;
    BaseActivity baseActivity;
    FragmentManager fragmentManager;

    SharedPreferences pref;

    /**
     * One ID per tree slot, parallel to the TXT_ text views. An empty string marks an empty slot,
     * and onClick relies on that to choose between adding a user and re-rooting. The fields start
     * empty, like the layout's slots, until a response with status 1 assigns them.
     */
    String TXT_tree_level1_root_ID = "", TXT_tree_level2_left_ID = "", TXT_tree_level2_center_ID = "", TXT_tree_level2_right_ID = "", TXT_tree_level3_left_center_ID = "", TXT_tree_level3_left_left_ID = "", TXT_tree_level3_left_right_ID = "", TXT_tree_level3_center_center_ID = "", TXT_tree_level3_right_left_ID = "", TXT_tree_level3_center_left_ID = "", TXT_tree_level3_center_right_ID = "", TXT_tree_level3_right_center_ID = "", TXT_tree_level3_right_right_ID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first load runs only when ConnectionDetection reports a connection. Otherwise a
        // centered toast appears, and every slot stays as the layout defines it with all IDs
        // empty. A click on any child or grandchild image then goes down the add-user path.
        View v = inflater.inflate(R.layout.fragment_3tree_view, container, false);
        // This company ID is the root of the first tree request only; later loads do not read the
        // preferences again.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();

        // initView has to run before getTreeViewData, because the response callback writes
        // directly into the view fields that initView assigns.
        initView(v);

        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getTreeViewData(companyId);
        } else {
            ConstantClass.CenterToast(getActivity(), getString(R.string.internet_error));
        }

        return v;
    }

    /**
     * Looks up every header view and the thirteen picture and name slots in the inflated layout,
     * then registers this fragment as click listener on the thirteen pictures. The name TextViews
     * get no listener, so only the pictures react to taps.
     */
    private void initView(View v) {
        username = v.findViewById(R.id.username);
        sponser_name = v.findViewById(R.id.sponser_name);

        member_left = v.findViewById(R.id.member_left);
        active_left = v.findViewById(R.id.active_left);
        member_right = v.findViewById(R.id.member_right);
        active_right = v.findViewById(R.id.active_right);
        member_center = v.findViewById(R.id.member_center);
        active_center = v.findViewById(R.id.active_center);

        appImage = v.findViewById(R.id.appImage);

        tree_level1_root = v.findViewById(R.id.tree_level1_root);

        tree_level2_left = v.findViewById(R.id.tree_level2_left);
        tree_level2_center = v.findViewById(R.id.tree_level2_center);
        tree_level2_right = v.findViewById(R.id.tree_level2_right);

        tree_level3_left_left = v.findViewById(R.id.tree_level3_left_left);
        tree_level3_left_center = v.findViewById(R.id.tree_level3_left_center);
        tree_level3_left_right = v.findViewById(R.id.tree_level3_left_right);

        tree_level3_center_left = v.findViewById(R.id.tree_level3_center_left);
        tree_level3_center_center = v.findViewById(R.id.tree_level3_center_center);
        tree_level3_center_right = v.findViewById(R.id.tree_level3_center_right);

        tree_level3_right_left = v.findViewById(R.id.tree_level3_right_left);
        tree_level3_right_center = v.findViewById(R.id.tree_level3_right_center);
        tree_level3_right_right = v.findViewById(R.id.tree_level3_right_right);


        TXT_tree_level1_root = v.findViewById(R.id.txt_tree_level1_root);

        TXT_tree_level2_left = v.findViewById(R.id.TXT_tree_level2_left);
        TXT_tree_level2_center = v.findViewById(R.id.TXT_tree_level2_center);
        TXT_tree_level2_right = v.findViewById(R.id.TXT_tree_level2_right);

        TXT_tree_level3_left_left = v.findViewById(R.id.TXT_tree_level3_left_left);
        TXT_tree_level3_left_center = v.findViewById(R.id.TXT_tree_level3_left_center);
        TXT_tree_level3_left_right = v.findViewById(R.id.TXT_tree_level3_left_right);

        TXT_tree_level3_center_left = v.findViewById(R.id.TXT_tree_level3_center_left);
        TXT_tree_level3_center_center = v.findViewById(R.id.TXT_tree_level3_center_center);
        TXT_tree_level3_center_right = v.findViewById(R.id.TXT_tree_level3_center_right);

        TXT_tree_level3_right_left = v.findViewById(R.id.TXT_tree_level3_right_left);
        TXT_tree_level3_right_center = v.findViewById(R.id.TXT_tree_level3_right_center);
        TXT_tree_level3_right_right = v.findViewById(R.id.TXT_tree_level3_right_right);

        tree_level1_root.setOnClickListener(this);

        // Each child and grandchild picture is routed to onClick, which distinguishes them by view
        // ID.
        tree_level2_left.setOnClickListener(this);
        tree_level2_center.setOnClickListener(this);
        tree_level2_right.setOnClickListener(this);

        tree_level3_left_left.setOnClickListener(this);
        tree_level3_left_center.setOnClickListener(this);
        tree_level3_left_right.setOnClickListener(this);

        tree_level3_center_left.setOnClickListener(this);
        tree_level3_center_center.setOnClickListener(this);
        tree_level3_center_right.setOnClickListener(this);

        tree_level3_right_left.setOnClickListener(this);
        tree_level3_right_center.setOnClickListener(this);
        tree_level3_right_right.setOnClickListener(this);
    }

    /**
     * Loads the tree rooted at the given ID and redraws the whole screen from the answer. It
     * serves both the first load, with the company ID, and every re-root from onClick, with a
     * member ID taken from a slot. The parameter shadows the companyId field, so the field is
     * never read here. The method returns as soon as the call is enqueued; every view update
     * happens later in the callback, which Retrofit runs on the Android main thread.
     */
    private void getTreeViewData(String companyId) {
        Log.e("treeview", "Treeview" + companyId);
        // getActivity() is null while the fragment is detached, so the indicator is skipped then
        // instead of failing. The cast requires the host activity to be a BaseActivity.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // The first argument is the ID of the root to load, and the second is a fixed string sent
        // unchanged with every request. Nothing cancels an earlier request, so if two loads
        // overlap, each response redraws the screen in turn and whichever arrives last decides
        // what is shown.
        apiService.getTreeViewData(companyId, "XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<TreeData>() {

            @Override
            public void onResponse(Call<TreeData> call, Response<TreeData> response) {
                Log.e("ResponseData", "ResponseData");
                // Retrofit calls onResponse for every HTTP reply, error codes included, so hiding
                // the indicator has to come before any look at the body.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
                data = new TreeData();

                // Only status 1 updates the view. Any other status, or an HTTP error without a
                // body, leaves every slot and ID as it was, apart from hiding the progress
                // indicator above.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // The header is written before the tree. Name, sponsor and activity state all
                    // come from the client block of the response data, and the sponsor name is the
                    // only one of them wrapped in its own catch.
                    username.setText(response.body().getData().getClient().getName());
                    // If getSponser_name() returns null, calling toString on it throws a
                    // NullPointerException. The catch then shows an empty sponsor instead of
                    // ending the callback before the tree is drawn.
                    try {
                        sponser_name.setText(response.body().getData().getClient().getSponser_name().toString());
                    } catch (Exception e) {
                        sponser_name.setText("");
                    }

                    // sales_active is compared with the string "1". Any other value, "0" included,
                    // selects the inactive picture, and the same test decides the root slot's
                    // picture further down.
                    if (response.body().getData().getClient().getSales_active().equals("1")) {
                        appImage.setImageResource(R.drawable.active_user_img);
                    } else {
                        appImage.setImageResource(R.drawable.non_active_user_img);
                    }

                    // A null member_sale block shows all six counters as "0". Otherwise each
                    // counter shows String.valueOf of the matching left, center or right number,
                    // so a left member count of 12 reads "12". An exception inside the block is
                    // caught and ignored. Counters written before it keep their new text, the rest
                    // keep whatever they showed before, and drawing of the tree continues.
                    try {
                        if (response.body().getData().getMember_sale() == null) {
                            member_left.setText("0");
                            active_left.setText("0");
                            member_center.setText("0");
                            active_center.setText("0");
                            member_right.setText("0");
                            active_right.setText("0");
                        } else {
                            member_left.setText(String.valueOf(response.body().getData().getMember_sale().getMember().getLeft()));
                            active_left.setText(String.valueOf(response.body().getData().getMember_sale().getActive_member().getLeft()));
                            member_center.setText(String.valueOf(response.body().getData().getMember_sale().getMember().getCenter()));
                            active_center.setText(String.valueOf(response.body().getData().getMember_sale().getActive_member().getCenter()));
                            member_right.setText(String.valueOf(response.body().getData().getMember_sale().getMember().getRight()));
                            active_right.setText(String.valueOf(response.body().getData().getMember_sale().getActive_member().getRight()));
                        }
                    } catch (Exception e) {

                    }

                    if (response.body().getData().getClient().getSales_active().equals("1")) {
                        tree_level1_root.setImageResource(R.drawable.active_user_img);
                    } else {
                        tree_level1_root.setImageResource(R.drawable.non_active_user_img);
                    }

                    // The client's getId() result is turned into a String with toString, while the
                    // member entries below are assigned from their getId() directly.
                    TXT_tree_level1_root_ID = response.body().getData().getClient().getId().toString();
                    TXT_tree_level1_root.setText(response.body().getData().getClient().getUsername());

                    // Every slot's name is cleared first, so a slot the branches below leave
                    // empty shows no name from an earlier root.
                    for (TextView slot : new TextView[]{TXT_tree_level2_left, TXT_tree_level2_center, TXT_tree_level2_right,
                            TXT_tree_level3_left_left, TXT_tree_level3_left_center, TXT_tree_level3_left_right,
                            TXT_tree_level3_center_left, TXT_tree_level3_center_center, TXT_tree_level3_center_right,
                            TXT_tree_level3_right_left, TXT_tree_level3_right_center, TXT_tree_level3_right_right}) {
                        slot.setText("");
                    }

                    // Fills the three child slots from level1 by count, each slot taking the entry
                    // at its index. With two children, entries 0 and 1 go to left and center,
                    // while right gets no_user_img and an empty ID, so clicking it opens the
                    // add-user form. A list of zero entries or of more than three takes the final
                    // branch and shows all three slots as empty, so entries past index 2 are never
                    // displayed.
                    if (response.body().getData().getClient_tree().getLevel1().size() == 1) {

                        if (response.body().getData().getClient_tree().getLevel1().get(0).getSales_active().equals("1")) {
                            tree_level2_left.setImageResource(R.drawable.active_user_img);
                        } else {
                            tree_level2_left.setImageResource(R.drawable.non_active_user_img);
                        }

                        // The ID and name are written together, so a slot that shows a member also
                        // carries that member's ID for a re-root.
                        TXT_tree_level2_left_ID = response.body().getData().getClient_tree().getLevel1().get(0).getId();
                        TXT_tree_level2_left.setText(response.body().getData().getClient_tree().getLevel1().get(0).getUsername());

                        // The unused slots' IDs are cleared along with their pictures. An ID left
                        // over from a previous, larger tree would otherwise turn a click on an
                        // empty-looking slot into a re-root instead of an add.
                        TXT_tree_level2_center_ID = TXT_tree_level2_right_ID = "";

                        tree_level2_center.setImageResource(R.drawable.no_user_img);
                        tree_level2_right.setImageResource(R.drawable.no_user_img);

                    } else if (response.body().getData().getClient_tree().getLevel1().size() == 2) {

                        // Two children: entry 0 fills the left slot exactly as in the one-child
                        // case, entry 1 fills the center slot, and only the right slot is emptied.
                        if (response.body().getData().getClient_tree().getLevel1().get(0).getSales_active().equals("1")) {
                            tree_level2_left.setImageResource(R.drawable.active_user_img);
                        } else {
                            tree_level2_left.setImageResource(R.drawable.non_active_user_img);
                        }

                        // Entry 0 always lands in the left slot, whatever the list size from one
                        // to three.
                        TXT_tree_level2_left_ID = response.body().getData().getClient_tree().getLevel1().get(0).getId();
                        TXT_tree_level2_left.setText(response.body().getData().getClient_tree().getLevel1().get(0).getUsername());

                        if (response.body().getData().getClient_tree().getLevel1().get(1).getSales_active().equals("1")) {
                            tree_level2_center.setImageResource(R.drawable.active_user_img);
                        } else {
                            tree_level2_center.setImageResource(R.drawable.non_active_user_img);
                        }

                        // Entry 1 goes to the center slot in both the two-child and the
                        // three-child branch.
                        TXT_tree_level2_center_ID = response.body().getData().getClient_tree().getLevel1().get(1).getId();
                        TXT_tree_level2_center.setText(response.body().getData().getClient_tree().getLevel1().get(1).getUsername());

                        TXT_tree_level2_right_ID = "";

                        tree_level2_right.setImageResource(R.drawable.no_user_img);

                    } else if (response.body().getData().getClient_tree().getLevel1().size() == 3) {

                        // Three children: every child slot is filled, so clicking any child
                        // picture re-roots instead of adding.
                        if (response.body().getData().getClient_tree().getLevel1().get(0).getSales_active().equals("1")) {
                            tree_level2_left.setImageResource(R.drawable.active_user_img);
                        } else {
                            tree_level2_left.setImageResource(R.drawable.non_active_user_img);
                        }

                        TXT_tree_level2_left_ID = response.body().getData().getClient_tree().getLevel1().get(0).getId();
                        TXT_tree_level2_left.setText(response.body().getData().getClient_tree().getLevel1().get(0).getUsername());

                        if (response.body().getData().getClient_tree().getLevel1().get(1).getSales_active().equals("1")) {
                            tree_level2_center.setImageResource(R.drawable.active_user_img);
                        } else {
                            tree_level2_center.setImageResource(R.drawable.non_active_user_img);
                        }

                        TXT_tree_level2_center_ID = response.body().getData().getClient_tree().getLevel1().get(1).getId();
                        TXT_tree_level2_center.setText(response.body().getData().getClient_tree().getLevel1().get(1).getUsername());

                        if (response.body().getData().getClient_tree().getLevel1().get(2).getSales_active().equals("1")) {
                            // The third slot of each group uses its own active drawable,
                            // right_active_user_img, while the first two use active_user_img. The
                            // inactive picture is the same for every slot.
                            tree_level2_right.setImageResource(R.drawable.right_active_user_img);
                        } else {
                            tree_level2_right.setImageResource(R.drawable.non_active_user_img);
                        }

                        // With all three children present, no child ID is cleared here; each holds
                        // a member ID until the next successful response.
                        TXT_tree_level2_right_ID = response.body().getData().getClient_tree().getLevel1().get(2).getId();
                        TXT_tree_level2_right.setText(response.body().getData().getClient_tree().getLevel1().get(2).getUsername());

                    } else {
                        // The images and IDs of the empty slots are reset here; their names were
                        // cleared above.
                        tree_level2_left.setImageResource(R.drawable.no_user_img);
                        // Setting each picture explicitly matters after a re-root; without it the
                        // slot would keep the picture drawn for the previous root.
                        tree_level2_center.setImageResource(R.drawable.no_user_img);
                        tree_level2_right.setImageResource(R.drawable.no_user_img);

                        // After this chained assignment, a click on any child slot opens the
                        // add-user form with the root's name as parent.
                        TXT_tree_level2_center_ID = TXT_tree_level2_left_ID = TXT_tree_level2_right_ID = "";
                    }

//**************************Left Root Level 3 Set Data*************************************************

                    if (response.body().getData().getClient_tree().getLevel2().getLeft() != null) {
                        // This line is reached only when the left list is non-null, so calling
                        // size() on it cannot fail here.
                        Log.d("TAG", "onResponse: " + response.body().getData().getClient_tree().getLevel2().getLeft().size());
                        // The left grandchild group follows the same one-to-three pattern as the
                        // children, fed from level2 left. For example, a list of one fills _left
                        // and empties _center and _right, including their IDs.
                        if (response.body().getData().getClient_tree().getLevel2().getLeft().size() == 1) {

                            if (response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getSales_active().equals("1")) {
                                tree_level3_left_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_left_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            // Level 3 IDs follow the same rule as level 2: a filled slot gets its
                            // member's ID, and every unfilled slot in the group gets an empty
                            // string.
                            TXT_tree_level3_left_left_ID = response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getId();
                            TXT_tree_level3_left_left.setText(response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getUsername());

                            // Clearing the two unused IDs matters when the view moves from a root
                            // with more grandchildren on this side to one with fewer.
                            TXT_tree_level3_left_center_ID = TXT_tree_level3_left_right_ID = "";

                            tree_level3_left_center.setImageResource(R.drawable.no_user_img);
                            tree_level3_left_right.setImageResource(R.drawable.no_user_img);

                        } else if (response.body().getData().getClient_tree().getLevel2().getLeft().size() == 2) {

                            if (response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getSales_active().equals("1")) {
                                tree_level3_left_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_left_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_left_left_ID = response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getId();
                            TXT_tree_level3_left_left.setText(response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getLeft().get(1).getSales_active().equals("1")) {
                                tree_level3_left_center.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_left_center.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_left_center_ID = response.body().getData().getClient_tree().getLevel2().getLeft().get(1).getId();
                            TXT_tree_level3_left_center.setText(response.body().getData().getClient_tree().getLevel2().getLeft().get(1).getUsername());

                            TXT_tree_level3_left_right_ID = "";

                            tree_level3_left_right.setImageResource(R.drawable.no_user_img);

                        } else if (response.body().getData().getClient_tree().getLevel2().getLeft().size() == 3) {

                            // Three grandchildren under the left child fill the group completely,
                            // with entry 2 going to the _right slot and its own active picture.
                            if (response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getSales_active().equals("1")) {
                                tree_level3_left_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_left_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_left_left_ID = response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getId();
                            TXT_tree_level3_left_left.setText(response.body().getData().getClient_tree().getLevel2().getLeft().get(0).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getLeft().get(1).getSales_active().equals("1")) {
                                tree_level3_left_center.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_left_center.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_left_center_ID = response.body().getData().getClient_tree().getLevel2().getLeft().get(1).getId();
                            TXT_tree_level3_left_center.setText(response.body().getData().getClient_tree().getLevel2().getLeft().get(1).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getLeft().get(2).getSales_active().equals("1")) {
                                tree_level3_left_right.setImageResource(R.drawable.right_active_user_img);
                            } else {
                                tree_level3_left_right.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_left_right_ID = response.body().getData().getClient_tree().getLevel2().getLeft().get(2).getId();
                            TXT_tree_level3_left_right.setText(response.body().getData().getClient_tree().getLevel2().getLeft().get(2).getUsername());

                        } else {
                            // An empty list, or one longer than three, lands here and is shown the
                            // same way as a missing list.
                            tree_level3_left_left.setImageResource(R.drawable.no_user_img);
                            tree_level3_left_center.setImageResource(R.drawable.no_user_img);
                            tree_level3_left_right.setImageResource(R.drawable.no_user_img);

                            TXT_tree_level3_left_right_ID = TXT_tree_level3_left_center_ID = TXT_tree_level3_left_left_ID = "";
                        }

                    } else {
                        // A null left list empties the whole group exactly as an empty list does,
                        // IDs included, so its slots then offer the add-user path.
                        tree_level3_left_left.setImageResource(R.drawable.no_user_img);
                        tree_level3_left_center.setImageResource(R.drawable.no_user_img);
                        tree_level3_left_right.setImageResource(R.drawable.no_user_img);

                        TXT_tree_level3_left_right_ID = TXT_tree_level3_left_center_ID = TXT_tree_level3_left_left_ID = "";
                    }

//**************************Center Root Level 3 Set Data*************************************************

                    if (response.body().getData().getClient_tree().getLevel2().getCenter() != null) {

                        // The center group mirrors the left one, reading level2 center and writing
                        // the _center_ slots. An add from one of these slots names the center
                        // child as parent.
                        if (response.body().getData().getClient_tree().getLevel2().getCenter().size() == 1) {

                            if (response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getSales_active().equals("1")) {
                                tree_level3_center_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_center_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_center_left_ID = response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getId();
                            TXT_tree_level3_center_left.setText(response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getUsername());

                            // Here the pictures are reset before the IDs, the reverse of the left
                            // group. Both orders give the same end state, because nothing reads
                            // these fields until the callback has finished.
                            tree_level3_center_center.setImageResource(R.drawable.no_user_img);
                            tree_level3_center_right.setImageResource(R.drawable.no_user_img);

                            TXT_tree_level3_center_right_ID = TXT_tree_level3_center_center_ID = "";

                        } else if (response.body().getData().getClient_tree().getLevel2().getCenter().size() == 2) {

                            if (response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getSales_active().equals("1")) {
                                tree_level3_center_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_center_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_center_left_ID = response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getId();
                            TXT_tree_level3_center_left.setText(response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getCenter().get(1).getSales_active().equals("1")) {
                                tree_level3_center_center.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_center_center.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_center_center_ID = response.body().getData().getClient_tree().getLevel2().getCenter().get(1).getId();
                            TXT_tree_level3_center_center.setText(response.body().getData().getClient_tree().getLevel2().getCenter().get(1).getUsername());

                            TXT_tree_level3_center_right_ID = "";

                            tree_level3_center_right.setImageResource(R.drawable.no_user_img);

                        } else if (response.body().getData().getClient_tree().getLevel2().getCenter().size() == 3) {

                            if (response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getSales_active().equals("1")) {
                                tree_level3_center_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_center_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_center_left_ID = response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getId();
                            TXT_tree_level3_center_left.setText(response.body().getData().getClient_tree().getLevel2().getCenter().get(0).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getCenter().get(1).getSales_active().equals("1")) {
                                tree_level3_center_center.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_center_center.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_center_center_ID = response.body().getData().getClient_tree().getLevel2().getCenter().get(1).getId();
                            TXT_tree_level3_center_center.setText(response.body().getData().getClient_tree().getLevel2().getCenter().get(1).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getCenter().get(2).getSales_active().equals("1")) {
                                tree_level3_center_right.setImageResource(R.drawable.right_active_user_img);
                            } else {
                                tree_level3_center_right.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_center_right_ID = response.body().getData().getClient_tree().getLevel2().getCenter().get(2).getId();
                            TXT_tree_level3_center_right.setText(response.body().getData().getClient_tree().getLevel2().getCenter().get(2).getUsername());

                        } else {
                            // Any center list size other than one to three shows the group as
                            // empty.
                            tree_level3_center_left.setImageResource(R.drawable.no_user_img);
                            tree_level3_center_center.setImageResource(R.drawable.no_user_img);
                            tree_level3_center_right.setImageResource(R.drawable.no_user_img);

                            TXT_tree_level3_center_right_ID = TXT_tree_level3_center_center_ID = TXT_tree_level3_center_left_ID = "";
                        }

                    } else {
                        // A null center list is handled like an empty one: three empty pictures
                        // and three empty IDs.
                        tree_level3_center_left.setImageResource(R.drawable.no_user_img);
                        tree_level3_center_center.setImageResource(R.drawable.no_user_img);
                        tree_level3_center_right.setImageResource(R.drawable.no_user_img);

                        TXT_tree_level3_center_right_ID = TXT_tree_level3_center_center_ID = TXT_tree_level3_center_left_ID = "";
                    }

//**************************Right Root Level 3 Set Data*************************************************

                    if (response.body().getData().getClient_tree().getLevel2().getRight() != null) {

                        // The right group repeats the pattern for level2 right and the _right_
                        // slots. An add from one of these slots names the right child as parent.
                        if (response.body().getData().getClient_tree().getLevel2().getRight().size() == 1) {

                            if (response.body().getData().getClient_tree().getLevel2().getRight().get(0).getSales_active().equals("1")) {
                                tree_level3_right_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_right_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_right_left_ID = response.body().getData().getClient_tree().getLevel2().getRight().get(0).getId();
                            TXT_tree_level3_right_left.setText(response.body().getData().getClient_tree().getLevel2().getRight().get(0).getUsername());

                            tree_level3_right_center.setImageResource(R.drawable.no_user_img);
                            tree_level3_right_right.setImageResource(R.drawable.no_user_img);

                            TXT_tree_level3_right_right_ID = TXT_tree_level3_right_center_ID = "";

                        } else if (response.body().getData().getClient_tree().getLevel2().getRight().size() == 2) {

                            if (response.body().getData().getClient_tree().getLevel2().getRight().get(0).getSales_active().equals("1")) {
                                tree_level3_right_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_right_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_right_left_ID = response.body().getData().getClient_tree().getLevel2().getRight().get(0).getId();
                            TXT_tree_level3_right_left.setText(response.body().getData().getClient_tree().getLevel2().getRight().get(0).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getRight().get(1).getSales_active().equals("1")) {
                                tree_level3_right_center.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_right_center.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_right_center_ID = response.body().getData().getClient_tree().getLevel2().getRight().get(1).getId();
                            TXT_tree_level3_right_center.setText(response.body().getData().getClient_tree().getLevel2().getRight().get(1).getUsername());

                            TXT_tree_level3_right_right_ID = "";

                            tree_level3_right_right.setImageResource(R.drawable.no_user_img);

                        } else if (response.body().getData().getClient_tree().getLevel2().getRight().size() == 3) {

                            if (response.body().getData().getClient_tree().getLevel2().getRight().get(0).getSales_active().equals("1")) {
                                tree_level3_right_left.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_right_left.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_right_left_ID = response.body().getData().getClient_tree().getLevel2().getRight().get(0).getId();
                            TXT_tree_level3_right_left.setText(response.body().getData().getClient_tree().getLevel2().getRight().get(0).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getRight().get(1).getSales_active().equals("1")) {
                                tree_level3_right_center.setImageResource(R.drawable.active_user_img);
                            } else {
                                tree_level3_right_center.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_right_center_ID = response.body().getData().getClient_tree().getLevel2().getRight().get(1).getId();
                            TXT_tree_level3_right_center.setText(response.body().getData().getClient_tree().getLevel2().getRight().get(1).getUsername());

                            if (response.body().getData().getClient_tree().getLevel2().getRight().get(2).getSales_active().equals("1")) {
                                tree_level3_right_right.setImageResource(R.drawable.right_active_user_img);
                            } else {
                                tree_level3_right_right.setImageResource(R.drawable.non_active_user_img);
                            }

                            TXT_tree_level3_right_right_ID = response.body().getData().getClient_tree().getLevel2().getRight().get(2).getId();
                            TXT_tree_level3_right_right.setText(response.body().getData().getClient_tree().getLevel2().getRight().get(2).getUsername());

                        } else {
                            // A right list of zero entries, or of more than three, empties the
                            // group.
                            tree_level3_right_left.setImageResource(R.drawable.no_user_img);
                            tree_level3_right_center.setImageResource(R.drawable.no_user_img);
                            tree_level3_right_right.setImageResource(R.drawable.no_user_img);

                            TXT_tree_level3_right_right_ID = TXT_tree_level3_right_center_ID = TXT_tree_level3_right_left_ID = "";
                        }

                    } else {
                        // This is the last step of the redraw. Once a status-1 response reaches
                        // this point, all thirteen slot IDs have been assigned in this callback,
                        // either to a member ID or to an empty string.
                        tree_level3_right_left.setImageResource(R.drawable.no_user_img);
                        tree_level3_right_center.setImageResource(R.drawable.no_user_img);
                        tree_level3_right_right.setImageResource(R.drawable.no_user_img);

                        TXT_tree_level3_right_right_ID = TXT_tree_level3_right_center_ID = TXT_tree_level3_right_left_ID = "";
                    }
                }
            }

            // Retrofit calls this when no usable reply was obtained, such as a network error or a
            // body that could not be converted. It only logs and hides the indicator, so the
            // screen keeps the previous tree and IDs.
            @Override
            public void onFailure(Call<TreeData> call, Throwable t) {
                Log.e("Failure", "Failure" + t.toString() + " " + call.toString());
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
            }
        });
    }

    /**
     * Used by onClick only to open AddClientFragment; a null argument does nothing.
     */
    public void setFragment(Fragment fragment) {
        Log.e("SetFragment", "SetFragmenyt");
        if (fragment != null) {
            // The activity's fragment manager is used, so R.id.container is looked up in the
            // activity's view hierarchy and the replacement takes the place of whatever fragment
            // is shown there.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            // The transaction goes on the back stack without a name, so Back pops it and brings
            // this tree view back.
            fragmentTransaction.addToBackStack(null);
            // commit() schedules the transaction to run later on the main thread instead of
            // running it at once.
            fragmentTransaction.commit();
        }
    }

    /**
     * For an empty slot, opens the add-user form and records the slot's parent name and side; for
     * a filled one, reloads the tree with that member as root. The ID fields change only in
     * onResponse, so a click made while a load is in flight acts on the tree already on screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tree_level2_center:
                // The ID is compared with equals on the field itself. It starts empty, and every
                // branch of onResponse assigns all IDs of its group.
                if (TXT_tree_level2_center_ID.equals("")) {
                    // The toast text and the AddClientFragment navigation are the same for every
                    // empty slot; only the two ConstantClass values differ from case to case.
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    // These statics are assigned right after setFragment, but commit only
                    // schedules the transaction, so they hold their new values before
                    // AddClientFragment starts.
                    ConstantClass.RootPosition = "Left";
                    // Root receives the parent's displayed username, read from its TextView, not
                    // the parent's ID. For a second-level slot the parent is the current root.
                    ConstantClass.Root = TXT_tree_level1_root.getText().toString();
                } else {
                    // Re-rooting puts nothing on the back stack: the same fragment simply redraws
                    // when the new response arrives, so Back does not return to the previous root.
                    getTreeViewData(TXT_tree_level2_center_ID);
                }
                break;

            case R.id.tree_level2_left:
                if (TXT_tree_level2_left_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Left";
                    ConstantClass.Root = TXT_tree_level1_root.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level2_left_ID);
                }
                break;

            case R.id.tree_level2_right:
                if (TXT_tree_level2_right_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    // RootPosition is "Right" only for the third slot of a group; the other two
                    // slots get "Left".
                    ConstantClass.RootPosition = "Right";
                    ConstantClass.Root = TXT_tree_level1_root.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level2_right_ID);
                }
                break;

            case R.id.tree_level3_left_center:
                if (TXT_tree_level3_left_center_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Left";
                    // Grandchild slots take their parent from the second level: for the left
                    // group, the left child's displayed username.
                    ConstantClass.Root = TXT_tree_level2_left.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_left_center_ID);
                }
                break;

            case R.id.tree_level3_left_left:
                if (TXT_tree_level3_left_left_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Left";
                    ConstantClass.Root = TXT_tree_level2_left.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_left_left_ID);
                }
                break;

            case R.id.tree_level3_left_right:
                if (TXT_tree_level3_left_right_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Right";
                    ConstantClass.Root = TXT_tree_level2_left.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_left_right_ID);
                }
                break;

            case R.id.tree_level3_center_left:
                // The parent name comes from TXT_tree_level2_center. After a successful load with
                // no center child, that text was cleared in onResponse, so Root is set to an empty
                // string.
                if (TXT_tree_level3_center_left_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Left";
                    ConstantClass.Root = TXT_tree_level2_center.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_center_left_ID);
                }
                break;

            case R.id.tree_level3_center_center:
                if (TXT_tree_level3_center_center_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Left";
                    ConstantClass.Root = TXT_tree_level2_center.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_center_center_ID);
                }
                break;

            case R.id.tree_level3_center_right:
                if (TXT_tree_level3_center_right_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Right";
                    ConstantClass.Root = TXT_tree_level2_center.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_center_right_ID);
                }
                break;

            case R.id.tree_level3_right_center:
                if (TXT_tree_level3_right_center_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Left";
                    // Right-group grandchildren take their parent name from the right child's
                    // TextView.
                    ConstantClass.Root = TXT_tree_level2_right.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_right_center_ID);
                }
                break;

            case R.id.tree_level3_right_left:
                if (TXT_tree_level3_right_left_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Left";
                    ConstantClass.Root = TXT_tree_level2_right.getText().toString();
                } else {
                    getTreeViewData(TXT_tree_level3_right_left_ID);
                }
                break;

            case R.id.tree_level3_right_right:
                if (TXT_tree_level3_right_right_ID.equals("")) {
                    ConstantClass.CenterToast(getActivity(), "Add New user");
                    setFragment(new AddClientFragment());
                    ConstantClass.RootPosition = "Right";
                    ConstantClass.Root = TXT_tree_level2_right.getText().toString();
                } else {
                    // Like every filled slot, this reloads with the member's ID, and the new
                    // response then replaces all thirteen slots.
                    getTreeViewData(TXT_tree_level3_right_right_ID);
                }
                break;

        }
    }
}
