/*
 * Drives the home screen: a search bar, an auto-rotating banner with a dot indicator, a row of
 * shortcut menus and four grids of service entries filled from one main-page request. onLoad wires
 * the views in a fixed order, and initData creates the presenter and sends the first request. The
 * result comes back through onHttpSucceed, which fills the four grids; pull-to-refresh repeats the
 * same request. Grid adapters are built on the first response and reused on later ones. Clicks on
 * the banner, shortcut menu, "look more" rows and search field each open another activity, and two
 * shortcuts need the user to be logged in first.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.BusinessServiceMenuAdapter;
import com.lanneno.ecard.adapter.DeptServiceMenuAdapter;
import com.lanneno.ecard.adapter.MainFourMenuAdapter;
import com.lanneno.ecard.adapter.PersonalServiceMenuAdapter;
import com.lanneno.ecard.adapter.XZServiceMenuAdapter;
import com.lanneno.ecard.http.mvp.model.MenuBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.main.MainPageBean;
import com.lanneno.ecard.http.mvp.presenter.MainPagePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MainPagePresenterImpl;
import com.lanneno.ecard.ui.activity.ArticalListActivity;
import com.lanneno.ecard.ui.activity.BannerContentActivity;
import com.lanneno.ecard.ui.activity.MyWantCommentActivity;
import com.lanneno.ecard.ui.activity.MyWantComplainActivity;
import com.lanneno.ecard.ui.activity.MyWantIdeaActivity;
import com.lanneno.ecard.ui.activity.ThingLostActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.OfficeServiceActivity;
import com.lanneno.ecard.ui.activity.office.OnLineAppointmentActivity;
import com.lanneno.ecard.ui.activity.office.SearchActivity;
import com.lanneno.ecard.ui.activity.service.ConvenienceServicesActivity;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.ui.view.MyGridLayoutManager;
import com.lanneno.ecard.ui.view.SearchView;
import com.lanneno.ecard.ui.view.SwipeRefreshLayoutCompat;
import com.lanneno.ecard.ui.view.banner.CarouselViewPager;
import com.lanneno.ecard.ui.view.banner.GalleryTransformer;
import com.lanneno.ecard.ui.view.banner.ImagePagerAdapter;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览首页
 *
 */
@BindContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements OnBaseHttpListener,
        MainFourMenuAdapter.OnMenuClicked {

    @BindView(id = R.id.search_view)
    private SearchView search_view;

    @BindView(id = R.id.ll_look_many_personal)
    private LinearLayout ll_look_many_personal;

    @BindView(id = R.id.ll_look_many_business)
    private LinearLayout ll_look_many_business;

    @BindView(id = R.id.cvp_banner)
    private CarouselViewPager cvp_banner;

    @BindView(id = R.id.rg_indicator)
    private RadioGroup rg_indicator;

    // ----------以下为可能需要改变显示的部分以及数据集
    @BindView(id = R.id.rv_menu)
    private RecyclerView rv_menu;
    /**
     * Null until the first successful main-page response; setPersonalMenu uses that null to tell
     * first build from data refresh.
     */
    private PersonalServiceMenuAdapter mServiceMenuAdapter;
    @BindView(id = R.id.rv_personal_service)
    private RecyclerView rv_personal_service;

    @BindView(id = R.id.rv_business_service)
    private RecyclerView rv_business_service;
    /**
     * Built lazily by setBusinessMenu on the first response, then only fed new lists.
     */
    private BusinessServiceMenuAdapter mBsnMenuAdapter;

    @BindView(id = R.id.rv_dept_service)
    private RecyclerView rv_dept_service;
    /**
     * Built lazily by setDeptMenu on the first response, then only fed new lists.
     */
    private DeptServiceMenuAdapter mDeptMenuAdapter;

    @BindView(id = R.id.rv_xz_service)
    private RecyclerView rv_xz_service;
    /**
     * Built lazily by setXZMenu on the first response, then only fed new lists.
     */
    private XZServiceMenuAdapter mXZServiceAdapter;

    @BindView(id = R.id.tv_service_person)
    private TextView tv_service_person;

    @BindView(id = R.id.tv_service_bsn)
    private TextView tv_service_bsn;

    @BindView(id = R.id.tv_service_dept)
    private TextView tv_service_dept;

    @BindView(id = R.id.tv_area_choice, wordSize = 28)
    private TextView tv_area_choice;


    /**
     * Shortcut entries, one MenuBean per title in the mainfragment_menu string array, paired by
     * index with an icon.
     */
    private List<MenuBean> mMenuList;
    /**
     * Renders mMenuList in a five-column grid and reports taps back through clicked(MenuBean,
     * String).
     */
    private MainFourMenuAdapter mMenuAdapter;

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayoutCompat swipe_refresh;

    /**
     * activity业务分离
     */
    private MainPagePresenter mMainPagePresenter;

    /**
     * Order matters: initData must run before initRefresh's listener can fire, because onRefresh
     * calls mMainPagePresenter and would fail on a null presenter.
     */
    @Override
    public void onLoad(Bundle savedInstanceState) {
        initSearchView();
        initData();
        initFourMenu();
        initRefresh();
        initBanner();
    }

    /**
     * Sets up the carousel, its click routing and the indicator sync; the timer is started only
     * after the adapter and hasData flag are set.
     */
    private void initBanner() {
        rg_indicator = (RadioGroup) findViewById(R.id.rg_indicator);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), cvp_banner);
        // Keeps up to three pages on each side alive so the gallery transformer and 20 px page
        // margin can show neighbouring pages while rotating.
        cvp_banner.setOffscreenPageLimit(3);
        cvp_banner.setAdapter(adapter);
        cvp_banner.setPageMargin(20);
        cvp_banner.setTimeOut(5);
        cvp_banner.setPageTransformer(false, new GalleryTransformer());
        cvp_banner.setHasData(true);
        // 启动定时轮播
        cvp_banner.startTimer();
        adapter.setOnItemIsClickListener(new ImagePagerAdapter.OnItemIsSelectListener() {
            @Override
            public void onBannerClick(int position) {
                String type = null;
                Intent intent = new Intent();
                if (position == 0) {
                    type = "tzgg";
                    intent.setClass(getActivity(), ArticalListActivity.class);
                } else if (position == 1) {
                    type = "xwdt";
                    intent.setClass(getActivity(), ArticalListActivity.class);
                } else if (position == 2) {
                    type = "zxjs";
                    intent.setClass(getActivity(), BannerContentActivity.class);
                } else if (position == 3) {
                    intent.setClass(getActivity(), ThingLostActivity.class);
                }
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        cvp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Folds the pager position onto four indicator dots; for example position 9 gives
                // 9 % 4 = 1, checking the second RadioButton. rg_indicator must have at least four
                // children or the cast result is null.
                int index = position % 4;
                RadioButton radiobutton = (RadioButton) rg_indicator.getChildAt(index);
                radiobutton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /*
    * 初始化刷新数据
    * */
    private void initRefresh() {
        // White spinner background with the three theme colours cycling while the spinner runs.
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            // 刷新
            @Override
            public void onRefresh() {
                // Re-sends the same request as initData, so a successful reply re-runs
                // onHttpSucceed and swaps new lists into the existing adapters.
                swipe_refresh.setRefreshing(true);
                mMainPagePresenter.getMainPageMessage("DEFAULT", "DEPT", "410225", TagEnumUtils.MAIN_PAGE.getStatenum());
                // The spinner is hidden after a fixed 3000 ms whether or not the request has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    /**
     * Creates the presenter with this fragment as the listener, so both success and failure land
     * in onHttpSucceed and onHttpFailed, then sends the first main-page request tagged MAIN_PAGE.
     */
    private void initData() {
        //MVP数据初始化
        mMainPagePresenter = new MainPagePresenterImpl(getActivity(), this);
        mMainPagePresenter.getMainPageMessage("DEFAULT", "DEPT", "410225", TagEnumUtils.MAIN_PAGE.getStatenum());
    }


    /**
     * On first call builds a four-column grid with a divider and a new adapter; on later calls
     * only swaps the list, so the item decoration is added once and dividers do not stack up on
     * every refresh.
     */
    private void setDeptMenu(List<MainPageBean.OrgnsBean.ContentBeanXXX> deptList) {
        if (mDeptMenuAdapter != null) {
            mDeptMenuAdapter.setDataList(deptList);
        } else {
            rv_dept_service.setLayoutManager(new MyGridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
            rv_dept_service.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable
                    (R.drawable.menu_divider)));
            mDeptMenuAdapter = new DeptServiceMenuAdapter(getActivity(), deptList, TagEnumUtils
                    .DEPT_SERVICE.getStatenum());
            rv_dept_service.setAdapter(mDeptMenuAdapter);
        }
    }

    /**
     * Same first-build-then-refresh pattern as setDeptMenu, for the business list.
     */
    private void setBusinessMenu(List<MainPageBean.FrListBean.ContentBeanXX> frListBeanList) {
        if (mBsnMenuAdapter != null) {
            mBsnMenuAdapter.setDataList(frListBeanList);
        } else {
            rv_business_service.setLayoutManager(new MyGridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
            rv_business_service.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable
                    (R.drawable.menu_divider)));
            mBsnMenuAdapter = new BusinessServiceMenuAdapter(getActivity(), frListBeanList, TagEnumUtils.BUSINESS_SERVICE
                    .getStatenum());
            rv_business_service.setAdapter(mBsnMenuAdapter);
        }
    }

    /**
     * Same first-build-then-refresh pattern as setDeptMenu, for the personal list.
     */
    private void setPersonalMenu(List<MainPageBean.GrListBean.ContentBeanX> beanList) {
        if (mServiceMenuAdapter != null) {
            mServiceMenuAdapter.setDataList(beanList);
        } else {
            rv_personal_service.setLayoutManager(new MyGridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
            rv_personal_service.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable
                    (R.drawable.menu_divider)));
            mServiceMenuAdapter = new PersonalServiceMenuAdapter(getActivity(), beanList, TagEnumUtils.PERSEN_SERVICE
                    .getStatenum());
            rv_personal_service.setAdapter(mServiceMenuAdapter);
        }
    }


    /**
     * Same first-build-then-refresh pattern as setDeptMenu, for the XZ list.
     */
    public void setXZMenu(List<MainPageBean.XzOrgnsBean.ContentBeanXXXX> xzMenuList) {
        if (mXZServiceAdapter != null) {
            mXZServiceAdapter.setDataList(xzMenuList);
        } else {
            rv_xz_service.setLayoutManager(new MyGridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
            rv_xz_service.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable
                    (R.drawable.menu_divider)));
            mXZServiceAdapter = new XZServiceMenuAdapter(getActivity(), xzMenuList, TagEnumUtils.XZ_SERVICE
                    .getStatenum());
            rv_xz_service.setAdapter(mXZServiceAdapter);
        }
    }


    /**
     * 初始化菜单并添加
     */
    private void initFourMenu() {
        mMenuList = new ArrayList<>();
        mMenuList.clear();
        // Titles come from resources while icons are a fixed array of five; the loop indexes both
        // by i, so the string array must not have more than five entries or menuIcon[i] throws.
        String menu[] = getResources().getStringArray(R.array.mainfragment_menu);
        int menuIcon[] = new int[]{R.mipmap.ic_need_pre_yue,
                R.mipmap.ic_li_min, R.mipmap.ic_need_complain,
                R.mipmap.ic_need_idea, R.mipmap.ic_need_comment};

        for (int i = 0; i < menu.length; i++) {
            MenuBean menuBean = new MenuBean(menu[i], menuIcon[i]);
            mMenuList.add(menuBean);
        }
        // Five columns, so the five shortcuts fit on a single row.
        rv_menu.setLayoutManager(new MyGridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false));
        mMenuAdapter = new MainFourMenuAdapter(getActivity(), mMenuList, TagEnumUtils.MAIN_MENU.getStatenum());
        rv_menu.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnMenuClickListener(this);
    }


    @Override
    public void clicked(MenuBean menuBean, String type) {
        // Dispatch compares the tapped title with localized resource strings, so a title that
        // matches none of them does nothing.
        if (getResources().getString(R.string.mywantcommentactivity_title).equals(menuBean.getMenuTitle())) {
            // Only the comment page and online appointment check login; if the user is not logged
            // in, LoginActivity is started for a result with the LOGIN request code instead of
            // opening the page.
            if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                toMyCommentPage();

            } else {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), ValueEnumUtils.LOGIN
                        .getStatenum());
            }
        } else if (getResources().getString(R.string.mywantcomplainactivity_title).equals(menuBean.getMenuTitle())) {
            // Complaint, idea and convenience pages open without a login check.
            toMyComplainPage();
        } else if (getResources().getString(R.string.mywantcomplainactivity_idea).equals(menuBean.getMenuTitle())) {
            toMyWantIdeaPage();
        } else if (getResources().getString(R.string.onlinebidactivity_want_appointment).equals(menuBean.getMenuTitle())) {
            if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                toOnLineAppointmentPage();
            } else {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), ValueEnumUtils.LOGIN
                        .getStatenum());
            }
        } else if (getResources().getString(R.string.mainfragment_convennice_service).equals(menuBean.getMenuTitle())) {
            toConvenniceServicePage();
        }

    }

    public void toConvenniceServicePage() {
        Intent intent = new Intent(getActivity(), ConvenienceServicesActivity.class);
        startActivity(intent);
    }


    private void toMyComplainPage() {
        Intent intent = new Intent(getActivity(), MyWantComplainActivity.class);
        startActivity(intent);
    }


    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Only replies tagged MAIN_PAGE with isSuccess true are handled; other tags and
        // unsuccessful replies are ignored here.
        if (TagEnumUtils.MAIN_PAGE.getStatenum().equals(requestTag)) {
            if (responseBean.isIsSuccess()) {
                System.out.println(responseBean.getResult().toString() + "主业信息");
                // The result object is turned back into a JSON string and parsed into
                // MainPageBean; a null parse result skips all four grid updates.
                MainPageBean mainPageBean = GsonUtils.json2Class(responseBean.getResult().toString(), MainPageBean.class);
                if (mainPageBean != null) {
                    // Each section's getter is dereferenced directly, so the reply must carry all
                    // four sections; a missing section throws before the later grids are updated.
                    setPersonalMenu(mainPageBean.getGrList().getContent());
                    setBusinessMenu(mainPageBean.getFrList().getContent());
                    setDeptMenu(mainPageBean.getOrgns().getContent());
                    setXZMenu(mainPageBean.getXzOrgns().getContent());
                }

            }
        }


    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows the failure message for any request tag; nothing resets the refresh spinner here,
        // which is left to the 3000 ms timer.
        Toast.makeText(getActivity(), throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();

    }


    /**
     * The field acts as a button: gaining focus jumps straight to SearchActivity instead of
     * accepting input on this screen.
     */
    private void initSearchView() {
        search_view.setSearchBg(R.drawable.search_view_shape);
        // Opaque white ARGB text colour, matching the white search icon.
        search_view.setInputTextColor(0xffFFFFFF);
        search_view.setHintText(getResources().getString(R.string.mainfragment_hint));
        search_view.setSearchIcon(R.mipmap.ic_search_white);
        search_view.setOnSearchGetFocus(new SearchView.OnSearchGetFocus() {
            @Override
            public void onSearchFocus() {
                toSearchPage();
            }
        });
        search_view.setOnSearchClicked(new SearchView.OnSearchClicked() {
            @Override
            public void onSearch(String searchKey) {

            }
        });
    }

    /**
     * Bound to four "look more" rows by id; the dept and xz rows have no fields and are reached
     * only through this annotation.
     */
    @BindClick({R.id.ll_look_many_personal, R.id.ll_look_many_business, R.id.ll_look_many_dept, R.id.ll_look_many_xz})
    public void clicked(View v) {
        // Each row maps to a fixed tab index in OfficeServiceActivity: personal 0, business 1,
        // dept 2, XZ 3.
        switch (v.getId()) {
            case R.id.ll_look_many_personal:
                toOfficeServicePage(0);
                break;
            case R.id.ll_look_many_business:
                toOfficeServicePage(1);
                break;
            case R.id.ll_look_many_dept:
                toOfficeServicePage(2);
                break;
            case R.id.ll_look_many_xz:
                toOfficeServicePage(3);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the tab index under the POSITION_ITEM key so OfficeServiceActivity can open at that
     * tab.
     */
    public void toOfficeServicePage(int position) {
        Intent intent = new Intent(getActivity(), OfficeServiceActivity.class);
        intent.putExtra(TagEnumUtils.POSITION_ITEM.getStatenum(), position);
        startActivity(intent);
    }

    /**
     * Reached from the search field's focus callback.
     */
    public void toSearchPage() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Reached only after clicked(MenuBean, String) has confirmed the user is logged in.
     */
    public void toMyCommentPage() {
        Intent intent = new Intent(getActivity(), MyWantCommentActivity.class);
        startActivity(intent);
    }

    public void toMyWantIdeaPage() {
        Intent intent = new Intent(getActivity(), MyWantIdeaActivity.class);
        startActivity(intent);
    }

    /**
     * Like the comment page, reached only after the login check in clicked(MenuBean, String).
     */
    public void toOnLineAppointmentPage() {
        Intent intent = new Intent(getActivity(), OnLineAppointmentActivity.class);
        startActivity(intent);
    }

}
