/*
 * Lists saved addresses as rows of name, joined address line and phone, and in checkout mode lets
 * the user pick one through a radio group on each row. The choice lives in ConstantsKey.addressId
 * and addressusername rather than in the adapter, so each bind re-checks the row whose id matches.
 * Because every row has its own RadioGroup, lastCheckedRB remembers the button currently checked.
 * Picking another row then clears the old group by hand, so only one address stays chosen across
 * the list.
 */
package com.app.revision.Shopping.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.R;
import com.app.revision.Shopping.models.AddressModel;
import com.app.revision.Shopping.utils.ConstantsKey;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyHolder> {

    private int lastSelectedPosition = RecyclerView.NO_POSITION;

    /**
     * The checked button in whichever row holds the current choice; it stays null until a row is
     * bound checked or is picked.
     */
    private RadioButton lastCheckedRB = null;
    private Activity activity;
    private ArrayList<AddressModel.DataBean>data;
    /**
     * Compared with "checkout" on each bind, so it must not be null.
     */
    private String Type;
    public AddressAdapter(Activity activity, ArrayList<AddressModel.DataBean>data,String Type) {
        this.activity = activity;
        this.data=data;
        this.Type=Type;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.address_items, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        if(holder instanceof MyHolder) {
            holder.mName.setText(String.valueOf(data.get(position).getName()));
            // Parts are joined with single spaces in the order line1, line2, city, state, country;
            // a null part prints as "null".
            holder.maddress.setText(data.get(position).getLine1()+" "+data.get(position).getLine2()+" "+data.get(position).getCity()+" "+data.get(position).getState()+" "+data.get(position).getCountry());
            holder.mPhone.setText(data.get(position).getPhone());
            // Only checkout mode makes the group visible; other types leave the layout's own
            // visibility.
            if(Type.equals("checkout"))
                holder.Radio_Groupaddress.setVisibility(View.VISIBLE);
            // A recycled row shows the stored choice of the address it now holds, with the
            // previous row's listener off so that this does not pick anything.
            holder.Radio_Groupaddress.setOnCheckedChangeListener(null);
            // Checks radio_btn when this row's id equals the stored addressId, and clears the
            // group with NO_ID otherwise.
            holder.Radio_Groupaddress.check(String.valueOf(data.get(position).getId()).equals(ConstantsKey.addressId) ? R.id.radio_btn : View.NO_ID);
            // Records this row as the holder of the current choice, so a later pick in another row
            // knows which group to clear.
            if(holder.radioBtn.isChecked())
                lastCheckedRB = holder.radioBtn;

            holder.Radio_Groupaddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A cleared group, the previous choice's below, picks nothing.
                    if(checkedId == View.NO_ID)
                        return;
                    RadioButton checked_rb = group.findViewById(checkedId);
                    // Clear the previous row's group first, so the new choice is the only one
                    // checked and that row checks again when it is tapped once more.
                    if(lastCheckedRB!=null){
                        ((RadioGroup) lastCheckedRB.getParent()).clearCheck();
                    }
                    lastCheckedRB = checked_rb;
                    // The listener uses the position bound at this time, storing that row's id and
                    // name as the chosen address.
                    ConstantsKey.addressId=data.get(position).getId();
                    ConstantsKey.addressusername=String.valueOf(data.get(position).getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView mName,maddress,mPhone;
        private RadioButton radioBtn;
        private RadioGroup Radio_Groupaddress;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.name);
            maddress = itemView.findViewById(R.id.address);
            mPhone =  itemView.findViewById(R.id.phone_number);
            radioBtn = itemView.findViewById(R.id.radio_btn);
            Radio_Groupaddress = itemView.findViewById(R.id.Radio_Groupaddress);
        }
    }
}
