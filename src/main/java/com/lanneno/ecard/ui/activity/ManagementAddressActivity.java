/*
 * Shows the signed-in user's shipping addresses in a vertical list and lets them add, edit, delete
 * or mark one as default. The user arrives as a serialized intent extra. Three presenters created
 * in onLoad send tagged requests, and this activity, as OnBaseHttpListener, routes each reply by
 * its tag string. Adding and editing open NewAddressActivity for a result and reload the list when
 * it returns, and setting a default also reloads it, while a delete removes just the stored row
 * locally. mPos carries the row index from the adapter callback to the delete reply.
 */
package com.lanneno.ecard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.AddressManagerAdapter;
import com.lanneno.ecard.http.mvp.model.AddressBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.DeleteAdressPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetAdressListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SetDefaultPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.DeleteAdressPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetAdressListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SetDefaultPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.List;

/**
 * 地址管理页面
 */
@BindContentView(R.layout.activity_management_address)
public class ManagementAddressActivity extends BaseActivity implements AddressManagerAdapter.OnAreaEditClick, OnBaseHttpListener {

    @BindView(id = R.id.btn_new_address, wordSize = 32)
    private Button btn_new_address;

    @BindView(id = R.id.rv_address_list)
    private RecyclerView rv_address_list;

    /**
     * Latest parsed address list; null until the first list reply arrives, which is why
     * onHttpSucceed checks it before clearing.
     */
    private List<AddressBean> mAddressBeanList;
    private AddressManagerAdapter mAddressAdapter;
    private UserInfoBean mUserBean;
    private GetAdressListPresenter mGetAdressListPresenter;
    private DeleteAdressPresenter mDeleteAdressPresenter;//删除地址设置

    private AddressBean mShipBean;
    private SetDefaultPresenter mSetDefaultPresenter;//设为默认

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText("地址管理");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagementAddressActivity.this.finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The user must be passed under the USER_BEAN key; its id, turned into a string, keys
        // every list request in this class.
        mUserBean = (UserInfoBean) getIntent().getSerializableExtra(TagEnumUtils.USER_BEAN.getStatenum());
        // The fetch starts here, but rows are only filled in later, when onHttpSucceed receives
        // the GET_ADRESS_LIST reply and calls setData.
        mGetAdressListPresenter.getAdressList(mUserBean.getId() + "", TagEnumUtils.GET_ADRESS_LIST.getStatenum());
        rv_address_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAddressAdapter = new AddressManagerAdapter(this, mAddressBeanList);
        rv_address_list.setAdapter(mAddressAdapter);
        // Registers this activity for the row callbacks edit, setDefaultArea and setDelArea.
        mAddressAdapter.setOnAreaEditClickListener(this);
    }


    @BindClick({R.id.btn_new_address})
    public void clicked(View v) {

        switch (v.getId()) {
            case R.id.btn_new_address://新增收货地址

                Intent intent = new Intent(this, NewAddressActivity.class);
                // false opens NewAddressActivity for a new address; the NEW_ADDRESS request code
                // makes onActivityResult reload the list afterwards.
                intent.putExtra(TagEnumUtils.IS_EDIT_ADDRESS.getStatenum(), false);
                startActivityForResult(intent, ValueEnumUtils.NEW_ADDRESS.getStatenum());
                break;
        }

    }

    /**
     * Row index from the latest adapter callback, -1 until one arrives; only the delete reply
     * reads it, to drop that row without refetching.
     */
    private int mPos = -1;

    /**
     * 跳转到address_managerment的自定义接口实现：
     * 修改地址点击回调
     *
     * @param shipAddressBean
     */
    @Override
    public void edit(AddressBean shipAddressBean, int pos) {
        mShipBean = shipAddressBean;
        mPos = pos;
        Intent intent = new Intent(this, NewAddressActivity.class);
        // true switches NewAddressActivity to edit mode; the address itself travels under the
        // USER_BEAN key.
        intent.putExtra(TagEnumUtils.IS_EDIT_ADDRESS.getStatenum(), true);
        intent.putExtra(TagEnumUtils.USER_BEAN.getStatenum(), shipAddressBean);
        startActivityForResult(intent, ValueEnumUtils.EDIT_ADDRESS.getStatenum());
    }


    @Override
    public void setDefaultArea(AddressBean shipAddressBean, int pos) {
        mPos = pos;
        // On success onHttpSucceed refetches the whole list rather than patching one row, so the
        // list shows the server's view of which address is default.
        mSetDefaultPresenter.setDefault(shipAddressBean.getId() + "", TagEnumUtils.SET_DEFAULT.getStatenum());
    }


    /**
     * 跳转到address_managerment的自定义接口实现：
     * 删除地址
     *
     * @param shipAddressBean
     */
    @Override
    public void setDelArea(final AddressBean shipAddressBean, int pos) {
        // Stored before the dialog opens so the delete reply knows which row to drop; cancelling
        // leaves mPos set to this row.
        mPos = pos;
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("是否确认删除");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request goes out only on confirm, and the row stays in the list
                        // until the server's success reply.
                        mDeleteAdressPresenter.deleteAdress(shipAddressBean.getId() + "", TagEnumUtils.DELETE_ADRESS.getStatenum());
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //上一个Activity 结束后的回调，区别相应的返回值，处理对应的数据
        if (requestCode == ValueEnumUtils.EDIT_ADDRESS.getStatenum()) {
            mGetAdressListPresenter.getAdressList(mUserBean.getId() + "", TagEnumUtils.GET_ADRESS_LIST.getStatenum());
        } else if (requestCode == ValueEnumUtils.NEW_ADDRESS.getStatenum()) {
            mGetAdressListPresenter.getAdressList(mUserBean.getId() + "", TagEnumUtils.GET_ADRESS_LIST.getStatenum());
        }
    }

    @Override
    public void onLoad(Bundle savedInstance) {
        // All three receive this activity, which implements OnBaseHttpListener; the tag passed
        // with each request is what onHttpSucceed uses to tell the replies apart.
        mGetAdressListPresenter = new GetAdressListPresenterImpl(this, this);
        mDeleteAdressPresenter = new DeleteAdressPresenterImpl(this, this);
        mSetDefaultPresenter = new SetDefaultPresenterImpl(this, this);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.GET_ADRESS_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "地址列表");
            // The first reply finds the list null, so the clear is skipped.
            if (mAddressBeanList != null) {
                mAddressBeanList.clear();
            }
            // json2List builds the list from the result's string form, and that list is handed to
            // the adapter.
            mAddressBeanList = GsonUtils.json2List(responseBean.getResult().toString(), AddressBean.class);
            mAddressAdapter.setData(mAddressBeanList);
        } else if (TagEnumUtils.DELETE_ADRESS.getStatenum().equals(requestTag)) {
            // -1 means no row was ever picked, so nothing is removed.
            if (mPos != -1) {
                mAddressAdapter.removeData(mPos);
            }
        } else if (TagEnumUtils.SET_DEFAULT.getStatenum().equals(requestTag)) {
            // A successful default change triggers a fresh list request, which comes back through
            // the GET_ADRESS_LIST branch above.
            mGetAdressListPresenter.getAdressList(mUserBean.getId() + "", TagEnumUtils.GET_ADRESS_LIST.getStatenum());
        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Any failed request, whatever its tag, ends only in this toast; the list and mPos are
        // left as they were.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
