/*
 * Builds the app's four-tab home screen and registers the Pgy crash and update managers.
 * addFragments fills mFragmentList with one fragment per tab. initTabView adds a custom
 * icon-and-title view for each tab. initViewPager hands the list to a FragAdapter on a pager that
 * cannot be swiped, and links pager and tabs in both directions. Selecting a tab swaps its icon to
 * the selected image and colours its title; unselecting restores the default image and grey. When
 * an update is reported, a confirm dialog is shown and kept in updateDialog so onDestroy can close
 * it.
 */
package com.lanneno.ecard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.ExitActivity;
import com.lanneno.ecard.fragment.ConsultationFragment;
import com.lanneno.ecard.fragment.MainFragment;
import com.lanneno.ecard.fragment.RunAQueryFragment;
import com.lanneno.ecard.fragment.UserFragment;
import com.lanneno.ecard.ui.view.NoScrollViewPager;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@BindContentView(value = R.layout.activity_main)
public class MainActivity extends ExitActivity {
    @BindView(id = R.id.vp_function)
    private NoScrollViewPager vp_function;
    @BindView(id = R.id.tl_function_category)
    private TabLayout tl_function_category;
    private FragAdapter mFragAdapter;
    private List<Fragment> mFragmentList;
    private UserFragment mUserFragment;
    /**
     * Set only when an update is reported; onDestroy dismisses it if it is still open when the
     * activity is torn down.
     */
    private AlertDialog updateDialog;
    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar(false);
        fullScreen(this);
        initPGY();
        // Order matters: initViewPager builds its adapter from mFragmentList and wires the tabs,
        // so the fragments and the tab views must already exist.
        addFragments();
        initTabView();
        initViewPager();
    }

    @Override
    public void onForward(View forwardView) {

    }

    private void initPGY() {
        // 参数2为FileProvider的值（要和Manifest填写的一致）
        PgyCrashManager.register(this); //蒲公英
        // The listener's result string is parsed into an AppBean; only the positive button uses
        // it, starting a download from its URL.
        PgyUpdateManager.register(this, "com.lanneno.ecard.fileprovider", new UpdateManagerListener() {
            @Override
            //检查到有新版本
            public void onUpdateAvailable(final String result) {
                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                // The dialog is built, shown and stored in one chain, so updateDialog holds the
                // dialog that is already on screen.
                updateDialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle(getResources().getString(R.string.comm_update))
                        .setMessage(getResources().getString(R.string.comm_warning))
                        .setNegativeButton(getResources().getString(R.string.comm_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(
                                getResources().getString(R.string.comm_sure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownloadTask(MainActivity.this, appBean.getDownloadURL());
                                    }
                                }).show();
                // Touches outside the dialog do not close it, so it stays until a button (or the
                // back key) closes it.
                updateDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            //没有新版本
            public void onNoUpdateAvailable() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stays null when no update was ever reported.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initViewPager() {
        // With swiping off, pages change only through the tabs.
        vp_function.setNoScroll(true);//设置不可以滚动
        // A limit of 3 with four pages keeps every page's fragment alive while switching.
        vp_function.setOffscreenPageLimit(3);
        mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_function.setAdapter(mFragAdapter);
        // Pager to tab: a page change selects the matching tab.
        vp_function.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_function_category));
        // Tab to pager: the super calls move the pager to the tapped tab's position before the
        // tab's look is updated.
        tl_function_category.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_function) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Each tab got a custom view in initTabView, so the icon and title are found
                // inside it.
                View tabView = tab.getCustomView();
                TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                // 标签显示颜色
                switch (tab.getPosition()) {
                    case 0://主页

                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_main_selector);
                        break;
                    case 1://查询
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_query_selector);
                        break;
                    case 2://会诊
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_consoluion_selector);
                        break;
                    case 3://我的

                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_user_selector);
                        break;
                }
                // Example: tapping the second tab sets ic_query_selector and wraps its title in a
                // #44a4fe font tag. String.format turns the title into plain text first, so the
                // old colour markup is replaced, not nested.
                tv_tab_title.setText(Html.fromHtml(String.format("<font color=\"#44a4fe\">%s</font>", tv_tab_title.getText())));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                View tabView = tab.getCustomView();
                TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                // 标签显示颜色
                switch (tab.getPosition()) {
                    case 0://主页
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_main_default);
                        break;
                    case 1://查询
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_query_default);
                        break;
                    case 2://会诊
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_consoluion_default);
                        break;
                    case 3://我的
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(R.mipmap.ic_user_default);
                        break;
                }
                // The tab that loses selection gets its default icon and a #999999 title, the
                // counterpart of onTabSelected.
                tv_tab_title.setText(Html.fromHtml(String.format("<font color=\"#999999\">%s</font>", tv_tab_title.getText())));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
        // Shows the first page, which matches the tab styled as selected in initTabView.
        vp_function.setCurrentItem(0);
    }


    /**
     * The selection listener is attached later in initViewPager, so the first tab's selected look
     * is set here by hand.
     */
    public void initTabView() {
        // tab的文字标题数组
        String[] tabTitle = getResources().getStringArray(R.array.mainactivity_tab_title);
        // tab标题对应的图标
        int[] tabIcon = new int[]{R.mipmap.ic_main_default, R.mipmap.ic_query_default, R.mipmap.ic_consoluion_default, R.mipmap.ic_user_default};
        // The count 4 must match the tabIcon array, the title string array and the fragment list;
        // a shorter title array throws on indexing.
        for (int i = 0; i < 4; i++) {
            View view = View.inflate(this, R.layout.item_main_tab_layout, null);
            TextView tv_tab_title = (TextView) view.findViewById(R.id.tv_tab_title);
            ImageView iv_tab_icon = (ImageView) view.findViewById(R.id.iv_tab_icon);
            tv_tab_title.setText(tabTitle[i]);
            iv_tab_icon.setImageResource(tabIcon[i]);
            // Tab 0 starts in its selected colour and icon, since no listener runs for it yet.
            if (i == 0) {
                tv_tab_title.setTextColor(getResources().getColor(R.color.title_bar));
                iv_tab_icon.setImageResource(R.mipmap.ic_main_selector);
            }
            tl_function_category.addTab(tl_function_category.newTab().setCustomView(view));
            tl_function_category.getChildAt(0).setSelected(true);
        }
    }

    /**
     * List order is tab order: position 0 is MainFragment and position 3 is mUserFragment,
     * matching the switch cases in initViewPager.
     */
    private void addFragments() {
        mFragmentList = new ArrayList<>();
        mUserFragment = new UserFragment();
        mFragmentList.clear();
        mainFragment = new MainFragment();
        mFragmentList.add(mainFragment);
        mFragmentList.add(new RunAQueryFragment());
        mFragmentList.add(new ConsultationFragment());
        mFragmentList.add(mUserFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
