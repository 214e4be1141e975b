/*
 * Shows the cached user profile and lets the user edit it. Avatar, sex, nation and birthday are
 * changed on this page: the chosen value is held in a pending field and sent through its presenter
 * with its own tag. On success, onHttpSucceed reloads the cached user, copies in the pending field
 * for that tag, writes the user back to the cache and redraws. Mobile, email, real-name, company,
 * address and password open other screens. onRestart and the real-name result reload the cache so
 * that changes made there show on return.
 */
package com.lanneno.ecard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.EditHeadIconPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.UpdateBirthdayPresenter;
import com.lanneno.ecard.http.mvp.presenter.UpdateUserNationPresenter;
import com.lanneno.ecard.http.mvp.presenter.UpdateUserSexPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.EditHeadIconPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.UpdateBirthdayPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.UpdateUserNationPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.UpdateUserSexPresenterImpl;
import com.lanneno.ecard.ui.activity.user.BusinessListActivity;
import com.lanneno.ecard.ui.activity.user.ChangePasswordActivity;
import com.lanneno.ecard.ui.view.CircularImageView;
import com.lanneno.ecard.ui.view.DatePickerDialog;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.DateUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.comlib.base.string.StringEx;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 个人信息：头像、姓名、性别、民族、出生日期、手机号、邮箱、身份证（实名认证）、绑定企业
 */
@BindContentView(R.layout.activity_set_myself_info)
public class SetMySelfInfoActivity extends BackActivity implements OnBaseHttpListener {
    //头像
    @BindView(id = R.id.iv_head_icon)
    private CircularImageView iv_head_icon;
    @BindView(id = R.id.tv_real_name, wordSize = 28)
    private TextView tv_real_name;
    @BindView(id = R.id.tv_sex, wordSize = 28)
    private TextView tv_sex;
    @BindView(id = R.id.tv_nation, wordSize = 28)
    private TextView tv_nation;
    @BindView(id = R.id.tv_birthday, wordSize = 28)
    private TextView tv_birthday;
    @BindView(id = R.id.tv_mobile, wordSize = 28)
    private TextView tv_mobile;
    @BindView(id = R.id.tv_email, wordSize = 28)
    private TextView tv_email;
    @BindView(id = R.id.tv_id_card, wordSize = 28)
    private TextView tv_id_card;
    //实名认证状态
    @BindView(id = R.id.tv_real_status, wordSize = 28)
    private TextView tv_real_status;
    //绑定企业
    @BindView(id = R.id.tv_company, wordSize = 28)
    private TextView tv_company;

    /**
     * Copy of the cached user. Most paths reload it from the cache before changing it, so edits
     * saved by other screens are not lost.
     */
    private UserInfoBean mUserBean;
    private EditHeadIconPresenter mEditHeadIconPresenter;
    private UpdateUserSexPresenter mUpdateUserSexPresenter;
    private UpdateUserNationPresenter mUpdateUserNationPresenter;
    private UpdateBirthdayPresenter mUpdateBirthdayPresenter;
    //提交中的修改，成功后写入缓存
    private String mHeadPath;
    /**
     * Sex code sent with the last request. It is 1-based to match the sex string array.
     */
    private int mSex;
    private String mNation;
    private String mBirthday;

    @Override
    public void onLoad(Bundle bundle) {
        super.onLoad(bundle);
        // Each presenter reports back to this activity, which tells the replies apart by request
        // tag.
        mEditHeadIconPresenter = new EditHeadIconPresenterImpl(this, this);
        mUpdateUserSexPresenter = new UpdateUserSexPresenterImpl(this, this);
        mUpdateUserNationPresenter = new UpdateUserNationPresenterImpl(this, this);
        mUpdateBirthdayPresenter = new UpdateBirthdayPresenterImpl(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        // If the user is null, every field keeps its layout default, because showUserInfo returns
        // at once.
        mUserBean = CommPersonMsg.getUserBean(this);
        showUserInfo();
    }

    //从手机号、邮箱、企业等页面回来时，按缓存的用户信息刷新
    @Override
    protected void onRestart() {
        super.onRestart();
        mUserBean = CommPersonMsg.getUserBean(this);
        showUserInfo();
    }

    private void showUserInfo() {
        if (mUserBean == null) {
            return;
        }
        if (!StringEx.isEmpty(mUserBean.getHeadPicUrl())) {
            if (mUserBean.getHeadPicUrl().contains("http://") || mUserBean.getHeadPicUrl().contains("https://")) {
                ImageLoader.getInstance().displayImage(mUserBean.getHeadPicUrl(), iv_head_icon,
                        ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));
            } else {
                iv_head_icon.setImageBitmap(BitmapFactory.decodeFile(mUserBean.getHeadPicUrl()));
            }
        }
        tv_real_name.setText(mUserBean.getRealName());
        String[] sexs = getResources().getStringArray(R.array.setmyselfinfoactivity_sex);
        // Sex is a 1-based code into the string array. With two entries, code 2 shows the second
        // entry, while 0 or 3 shows nothing.
        tv_sex.setText(mUserBean.getSex() > 0 && mUserBean.getSex() <= sexs.length ? sexs[mUserBean.getSex() - 1] : "");
        tv_nation.setText(mUserBean.getNation());
        tv_birthday.setText(mUserBean.getBirthday());
        tv_mobile.setText(mUserBean.getMobile());
        tv_email.setText(mUserBean.getEmail());
        tv_id_card.setText(mUserBean.getIdCard());
        // Only the string "1" counts as verified or bound; null or any other value shows the
        // negative label.
        tv_real_status.setText("1".equals(mUserBean.getIfReal()) ? "已认证" : "未认证");
        tv_company.setText("1".equals(mUserBean.getBindCompany()) ? "已绑定" : "未绑定");
    }

    @BindClick({R.id.rl_head_icon, R.id.rl_sex, R.id.rl_nation, R.id.rl_birthday, R.id.rl_mobile, R.id.rl_email,
            R.id.rl_real_name, R.id.rl_company, R.id.rl_address, R.id.rl_change_password})
    public void clicked(View view) {
        Intent intent;
        // Avatar, sex, nation and birthday are edited on this page. Mobile and email share one
        // screen, told apart by the CHANGE_FUNCTION extra. Real-name is started for a result so
        // that onActivityResult can mark the user verified.
        switch (view.getId()) {
            case R.id.rl_head_icon:
                PhotoPickerIntent pickerIntent = new PhotoPickerIntent(this);
                pickerIntent.setPhotoCount(1);
                pickerIntent.setShowCamera(true);
                startActivityForResult(pickerIntent, ValueEnumUtils.CHOICE_PICTURE.getStatenum());
                break;
            case R.id.rl_sex:
                showChoiceSex();
                break;
            case R.id.rl_nation:
                showChoiceNation();
                break;
            case R.id.rl_birthday:
                showChoiceBirthday();
                break;
            case R.id.rl_mobile:
                intent = new Intent(this, NewPhoneNumberActivity.class);
                intent.putExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum(), TagEnumUtils.CHANGE_PHONE.getStatenum());
                startActivity(intent);
                break;
            case R.id.rl_email:
                intent = new Intent(this, NewPhoneNumberActivity.class);
                intent.putExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum(), TagEnumUtils.CHANGE_EMAIL.getStatenum());
                startActivity(intent);
                break;
            case R.id.rl_real_name:
                intent = new Intent(this, RealNameAuthenticationActivity.class);
                startActivityForResult(intent, ValueEnumUtils.IDCARD_AUTHENCATION.getStatenum());
                break;
            case R.id.rl_company:
                startActivity(new Intent(this, BusinessListActivity.class));
                break;
            case R.id.rl_address:
                intent = new Intent(this, ManagementAddressActivity.class);
                // The address screen gets the user bean as an extra instead of reading the cache.
                intent.putExtra(TagEnumUtils.USER_BEAN.getStatenum(), mUserBean);
                startActivity(intent);
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    private void showChoiceSex() {
        new AlertDialog.Builder(this)
                .setItems(R.array.setmyselfinfoactivity_sex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog index is 0-based, so adding 1 gives the code showUserInfo
                        // expects. The cached user keeps its old sex until the request succeeds.
                        mSex = which + 1;
                        mUpdateUserSexPresenter.updateSex(mUserBean.getId() + "", mSex, TagEnumUtils.EDIT_SEX.getStatenum());
                    }
                })
                .show();
    }

    private void showChoiceNation() {
        final String[] nations = getResources().getStringArray(R.array.setmyselfinfoactivity_nation);
        new AlertDialog.Builder(this)
                .setItems(nations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen name is kept here until onHttpSucceed writes it into the
                        // cached user.
                        mNation = nations[which];
                        mUpdateUserNationPresenter.editNation(mUserBean.getId() + "", mNation, TagEnumUtils.EDIT_NATION.getStatenum());
                    }
                })
                .show();
    }

    private void showChoiceBirthday() {
        int currentDate[] = DateUtils.getYearMonthDay();
        // A stored birthday in "yyyy-MM-dd" form overrides the values from DateUtils as the picker
        // default. For example, "1990-05-08" gives 1990, 5 and 8, and parseInt drops the leading
        // zeros so the numbers match the unpadded picker labels.
        if (!StringEx.isEmpty(mUserBean.getBirthday())) {
            String[] birthday = mUserBean.getBirthday().split("-");
            for (int i = 0; i < currentDate.length && i < birthday.length; i++) {
                currentDate[i] = Integer.parseInt(birthday[i]);
            }
        }
        // Years run from 1900 to 2060 (161 entries). Days list 1 to 31, and the dialog trims them
        // to fit the chosen month.
        String[] y = new String[161];
        String[] m = new String[12];
        String[] d = new String[31];
        for (int i = 0; i < y.length; i++) {
            y[i] = String.valueOf(i + 1900);
        }
        for (int i = 0; i < m.length; i++) {
            m[i] = String.valueOf(i + 1);
        }
        for (int i = 0; i < d.length; i++) {
            d[i] = String.valueOf(i + 1);
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setDefaultValue(currentDate[0], currentDate[1], currentDate[2]);
        // With this flag on, the dialog limits the day count to the chosen year and month.
        datePickerDialog.setIsChange(true);
        datePickerDialog.setYears(y);
        datePickerDialog.setMonths(m);
        datePickerDialog.setDays(d);
        datePickerDialog.show();
        // Called after show(). setPickerTitle also updates the title view once it exists, so
        // either order works.
        datePickerDialog.setPickerTitle(getResources().getString(R.string.setmyselfinfoactivity_birthday));
        datePickerDialog.setOnDialogFinishListener(new DatePickerDialog.OnDialogFinishing() {
            @Override
            public void onFinish(String year, String month, String day) {
                // Month and day are zero-padded so the saved value keeps the "yyyy-MM-dd" form.
                // For example, 1990, 5 and 8 become "1990-05-08", which the split above reads
                // back.
                if (month.length() < 2) {
                    month = "0" + month;
                }
                if (day.length() < 2) {
                    day = "0" + day;
                }
                mBirthday = year + "-" + month + "-" + day;
                // The dialog does not close itself on confirm, so it is dismissed here before the
                // request is sent.
                datePickerDialog.dismiss();
                mUpdateBirthdayPresenter.editBirthday(mUserBean.getId() + "", mBirthday, TagEnumUtils.EDIT_BIRTHDAY.getStatenum());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, for either request.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ValueEnumUtils.CHOICE_PICTURE.getStatenum() && data != null) {
            // The picker returns its selection as a string list under this key. Only the first
            // path is uploaded, and it is kept in mHeadPath for onHttpSucceed.
            ArrayList<String> picList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (picList != null && !picList.isEmpty()) {
                mHeadPath = picList.get(0);
                mEditHeadIconPresenter.editIcon(mUserBean.getId() + "", Collections.singletonList(mHeadPath),
                        TagEnumUtils.EDIT_HEAD_ICON.getStatenum());
            }
        } else if (requestCode == ValueEnumUtils.IDCARD_AUTHENCATION.getStatenum()) {
            //实名认证页面返回已认证
            mUserBean = CommPersonMsg.getUserBean(this);
            // Marks the user verified locally, then caches and redraws, without any server
            // request.
            mUserBean.setIfReal("1");
            cacheUserInfo();
        }
    }

    //缓存修改后的用户信息并刷新页面
    private void cacheUserInfo() {
        // Writes the whole user as JSON under the USER_INFO tag, so later reads through
        // CommPersonMsg.getUserBean see the change; the page is then redrawn.
        CommPersonMsg.cacheCommPersonMsg(this, 1, GsonUtils.toJson(mUserBean), TagEnumUtils.USER_INFO.getStatenum());
        showUserInfo();
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.setmyselfinfoactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Prints the raw result; the result itself is never parsed.
        System.out.println(responseBean.getResult().toString() + "修改个人信息");
        // Reloads the cache before applying the edit, so changes saved by other screens are kept.
        mUserBean = CommPersonMsg.getUserBean(this);
        // Only the field matching the tag is copied in from its pending value. Any other tag still
        // re-caches the user and shows the success toast.
        if (TagEnumUtils.EDIT_HEAD_ICON.getStatenum().equals(requestTag)) {
            //头像保存为本地图片地址
            mUserBean.setHeadPicUrl(mHeadPath);
        } else if (TagEnumUtils.EDIT_SEX.getStatenum().equals(requestTag)) {
            mUserBean.setSex(mSex);
        } else if (TagEnumUtils.EDIT_NATION.getStatenum().equals(requestTag)) {
            mUserBean.setNation(mNation);
        } else if (TagEnumUtils.EDIT_BIRTHDAY.getStatenum().equals(requestTag)) {
            mUserBean.setBirthday(mBirthday);
        }
        cacheUserInfo();
        Toast.makeText(this, getResources().getString(R.string.setmyselfinfoactivity_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows the error message. The cached user keeps its old values, and the pending field is
        // left as it was.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
