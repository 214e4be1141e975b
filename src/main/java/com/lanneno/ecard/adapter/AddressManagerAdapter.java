/*
 * Shows a list of AddressBean entries as RecyclerView rows with name, phone, area plus address, a
 * default checkbox and edit and delete actions. User actions are passed to an OnAreaEditClick
 * listener with the bean and the position captured at bind time. At most one checkbox stays
 * checked, tracked through mTempPosition. Each checkbox's view id is set to its row position so
 * that the previous one can be found through the activity's findViewById.
 */
package com.lanneno.ecard.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerAdapter extends RecyclerView.Adapter<AddressManagerAdapter.MyViewHolder> {
    private List<AddressBean> mAddressList;
    private OnAreaEditClick mOnAreaEditClick;
    private Activity mContext;
    /**
     * Position of the row whose default checkbox is currently checked, or -1 for none; written
     * during binding and by the checkbox listener.
     */
    private int mTempPosition = -1;

    public AddressManagerAdapter(Activity context, List<AddressBean> addressList) {
        mContext = context;
        mAddressList = addressList;
    }

    /**
     * Rebinds every row rather than one item, so the positions captured in click listeners are
     * refreshed after the shift.
     */
    public void removeData(int position) {
        mAddressList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns null only when there is no list; an out-of-range position throws from List.get.
     */
    public AddressBean getData(int position) {
        return (mAddressList != null) ? mAddressList.get(position) : null;
    }

    /**
     * Empties the existing list object in place, which may be the one passed to the constructor,
     * then copies the new entries; null or empty input leaves the adapter empty.
     */
    public void setData(List<AddressBean> addressList) {
        if (mAddressList != null) mAddressList.clear();
        else mAddressList = new ArrayList<AddressBean>();
        if (addressList != null && !addressList.isEmpty()) {
            this.mAddressList.addAll(addressList);
        }
        notifyDataSetChanged();
    }

    public void addData(AddressBean shipAddressBean) {
        mAddressList.add(shipAddressBean);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so this call does not apply the root layout params from the
        // item layout.
        View view = View.inflate(mContext, R.layout.item_manager_address, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AddressBean shipAddressBean = mAddressList.get(position);
        // Detaches the listener that a recycled holder may still carry, so the setChecked calls
        // below cannot uncheck other rows or report a new default.
        holder.cb_is_default.setOnCheckedChangeListener(null);
        holder.cb_is_default.setChecked(shipAddressBean.isIsDefault());
        holder.tv_user_name.setText(shipAddressBean.getAcceptName() == null ? "" : shipAddressBean.getAcceptName());
        holder.tv_user_phone.setText(shipAddressBean.getPhone() == null ? "" : shipAddressBean.getPhone());
        String area = shipAddressBean.getArea() == null ? "" : shipAddressBean.getArea();
        String adress = shipAddressBean.getAdress() == null ? "" : shipAddressBean.getAdress();
        // Joined with no separator: area "A" and address "B" show as "AB", and a null part becomes
        // empty.
        holder.tv_detail_area.setText(area + adress);
        //修改复选框的大小
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.cb_area_selector);
        // setCompoundDrawables uses these explicit bounds, so the check icon is drawn at 60x60
        // pixels whatever its intrinsic size.
        drawable.setBounds(0, 0, 60, 60);
        holder.cb_is_default.setCompoundDrawables(drawable, null, null, null);
        // The id doubles as the row position, and the listener passes it to Activity.findViewById,
        // which returns the first view in the whole window with that id.
        holder.cb_is_default.setId(position);
        if (shipAddressBean.isIsDefault()) {
            holder.cb_is_default.setChecked(true);
            mTempPosition = position;
        } else {
            holder.cb_is_default.setChecked(false);
        }
        holder.cb_is_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: row 2 is the default and the user checks row 4. findViewById(2)
                // unchecks row 2, whose own listener sets mTempPosition to -1. Then mTempPosition
                // becomes 4 and the listener gets setDefaultArea(bean, 4). If row 2 has no view in
                // the window, nothing is unchecked.
                if (isChecked) {
                    if (mTempPosition != -1) {          //获取之前的选中的默认收货地址取消掉
                        CheckBox tempCheckBox = (CheckBox) mContext.findViewById(mTempPosition);
                        if (tempCheckBox != null) {
                            tempCheckBox.setChecked(false);
                        }
                    }
                    mTempPosition = buttonView.getId();
                    if (mOnAreaEditClick != null) {
                        mOnAreaEditClick.setDefaultArea(shipAddressBean, mTempPosition);
                    }
                } else {
                    // Unchecking only clears the record; the listener is not told.
                    mTempPosition = -1;
                }
            }
        });
        holder.tv_edit_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAreaEditClick != null) mOnAreaEditClick.edit(shipAddressBean, position);
            }
        });
        holder.tv_delete_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tapped row; this adapter's list is not changed here.
                mOnAreaEditClick.setDelArea(shipAddressBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddressList == null ? 0 : mAddressList.size();
    }

    public void setOnAreaEditClickListener(OnAreaEditClick onAreaEditClick) {
        this.mOnAreaEditClick = onAreaEditClick;
    }

    /**
     * Each callback receives the bound bean and its position as of the last bind.
     */
    public interface OnAreaEditClick {
        void edit(AddressBean shipAddressBean, int position);

        void setDefaultArea(AddressBean shipAddressBean, int position);

        void setDelArea(AddressBean shipAddressBean, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_user_name, tv_user_phone, tv_detail_area, tv_edit_area, tv_delete_area;
        private CheckBox cb_is_default;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_phone = (TextView) itemView.findViewById(R.id.tv_user_phone);
            tv_detail_area = (TextView) itemView.findViewById(R.id.tv_detail_area);
            tv_edit_area = (TextView) itemView.findViewById(R.id.tv_edit_area);
            tv_delete_area = (TextView) itemView.findViewById(R.id.tv_delete_area);
            cb_is_default = (CheckBox) itemView.findViewById(R.id.cb_is_default);
        }
    }

}
