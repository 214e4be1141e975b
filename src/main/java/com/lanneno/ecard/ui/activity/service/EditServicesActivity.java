/*
 * Lets the user move services between two three-column grids: a top grid of chosen themes and a
 * bottom grid of the remaining ones. Both lists come from the intent that
 * ConvenienceServicesActivity sends. Tapping an item moves it across through onItemClick. The
 * toolbar back button saves the chosen codes under the cache key "service" and returns them with
 * RESULT_OK. The system back button returns RESULT_CANCELED.
 */
package com.lanneno.ecard.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.ServiveThemeAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ConveniceServiceBean;
import com.lanneno.ecard.ui.view.MyGridLayoutManager;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;

@BindContentView(R.layout.activity_edit_services)
public class EditServicesActivity extends BackActivity implements ServiveThemeAdapter.OnThemeClickListener {

    @BindView(id = R.id.rv_my_theme)
    private RecyclerView rv_my_theme;
    @BindView(id = R.id.rv_all_theme)
    private RecyclerView rv_all_theme;

    private ServiveThemeAdapter mUserThemeAdapter;
    private ServiveThemeAdapter mAllThemeAdapter;

    private ArrayList<ConveniceServiceBean> mTheme;
    private ArrayList<ConveniceServiceBean> mUserTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
        // setAllTheme runs first. When a user selection exists, it removes those beans from mTheme
        // itself rather than from a copy.
        setAllTheme();
        setUserTheme();
    }

    private void initData() {
        mTheme = (ArrayList<ConveniceServiceBean>) getIntent().getSerializableExtra("THEME");
        mUserTheme = (ArrayList<ConveniceServiceBean>) getIntent().getSerializableExtra("THEME_USER");
    }


    private void setUserTheme() {
        ArrayList<ConveniceServiceBean> list = new ArrayList<>();
        list.clear();
        if (mUserTheme == null) {
            if (mTheme == null) return;
            // Without a saved selection, the first three themes, or fewer, become the defaults.
            // For example, 5 themes put indices 0 to 2 here and 3 to 4 in the bottom grid.
            int size = mTheme.size() > 3 ? 3 : mTheme.size();
            for (int i = 0; i < size; i++) {
                list.add(mTheme.get(i));
            }
        } else {
            list = mUserTheme;
        }
        rv_my_theme.setLayoutManager(new MyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // The last argument marks this adapter as type 0, which onItemClick receives back as
        // whichType.
        mUserThemeAdapter = new ServiveThemeAdapter(this, list, 0);
        rv_my_theme.setAdapter(mUserThemeAdapter);
        mUserThemeAdapter.setOnThemeClickListener(this);

    }

    private void setAllTheme() {
        ArrayList<ConveniceServiceBean> list = new ArrayList<>();
        list.clear();
        if (mUserTheme != null) {
            list = mTheme;
            for (ConveniceServiceBean bean : mUserTheme) {
                // contains and remove match using ConveniceServiceBean.equals, because these beans
                // are separate instances deserialized from the intent.
                if (list.contains(bean)) {
                    list.remove(bean);
                }
            }
        } else {
            if (mTheme == null) return;
            // the first three themes are the default user themes, the rest go here
            for (int i = 3; i < mTheme.size(); i++) {
                list.add(mTheme.get(i));

            }
        }
        rv_all_theme.setLayoutManager(new MyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // Type 1 marks the bottom grid for onItemClick.
        mAllThemeAdapter = new ServiveThemeAdapter(this, list, 1);
        rv_all_theme.setAdapter(mAllThemeAdapter);
        mAllThemeAdapter.setOnThemeClickListener(this);

    }


    @Override
    public View addRightView() {
        return null;
    }


    @Override
    public int setTitle() {
        return R.string.convennienceserviceactivity_title;
    }

    @Override
    public void onItemClick(int position, int whichType) {
        if (whichType == 1) {
            ConveniceServiceBean bean = mAllThemeAdapter.getItems(position);
            mAllThemeAdapter.removeItem(position);
            mUserThemeAdapter.addItem(bean);
        } else {
            // A theme leaves the top grid only while more than one remains, so the selection never
            // becomes empty.
            if (mUserThemeAdapter.getDataList().size() > 1) {
                ConveniceServiceBean bean = mUserThemeAdapter.getItems(position);
                mUserThemeAdapter.removeItem(position);
                mAllThemeAdapter.addItem(bean);
            }
        }
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        // With no full list to edit, nothing is saved and the caller gets RESULT_CANCELED.
        if (mTheme == null) {
            setResult(RESULT_CANCELED);
        } else
            handleResult();
        super.onBackClick();
    }

    private void handleResult() {
        Intent intent = new Intent(EditServicesActivity.this, ConvenienceServicesActivity.class);
        // The top adapter's current list, after all moves, is what the caller receives under
        // "THEME".
        intent.putExtra("THEME", mUserThemeAdapter.getDataList());
        cacheUserTheme(mUserThemeAdapter.getDataList());
        setResult(RESULT_OK, intent);
    }

    //缓存用户的主题。
    private void cacheUserTheme(ArrayList<ConveniceServiceBean> dataList) {
        // Joins the codes with "#-#" and no trailing separator. For example, A, B, C becomes
        // "A#-#B#-#C", which ConvenienceServicesActivity.getCacheService splits back apart.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            ConveniceServiceBean bean = dataList.get(i);
            String key = bean.getCode();
            if (i != (dataList.size() - 1)) {
                sb.append(key + "#-#");
            } else {
                sb.append(key);
            }
        }
        mAcahe.put("service", sb.toString());
    }
}
