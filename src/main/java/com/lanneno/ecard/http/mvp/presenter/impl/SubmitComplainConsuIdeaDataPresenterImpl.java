/*
 * Submits a consultation, complaint or suggestion. After the network check it shows a progress
 * dialog and picks a payload bean by isConsult. False fills a ComplainConsuIdeaBean; true fills an
 * IdeaTypeParamsBean that also carries the type argument. Either bean is serialized with Gson and
 * sent as the single "json" parameter through HttpClient.string to the consult save endpoint, with
 * this presenter and the request tag. When the network check fails, the method returns without a
 * request or a message.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.model.ComplainConsuIdeaBean;
import com.lanneno.ecard.http.mvp.model.IdeaTypeParamsBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitComplainConsuIdeaDataPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 咨询，投诉，建议 提交信息
 *
 */
public class SubmitComplainConsuIdeaDataPresenterImpl extends BaseHttpPresenterImpl implements SubmitComplainConsuIdeaDataPresenter {
    public SubmitComplainConsuIdeaDataPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity,dataViewListener);
    }

    /**
     * The caller's realName is stored as the bean's userName, userId stays a long, and isAnonymous
     * and isPublic are passed through as ints with no check here.
     */
    @Override
    public void submit(String guestType, String title, String content, long userId, String realName,
                       String repertoryName, String repertoryId, String orgnName, String orgnId,
                       int isAnonymous, int isPublic,String type,boolean isConsult,String qhCode,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            // Assigned in both branches below, so it is always set before the request is built.
            String json ;
            // Example: isConsult false ignores the type argument entirely, while isConsult true
            // with type "2" puts that type into the JSON alongside the same shared fields.
            if(!isConsult){
                ComplainConsuIdeaBean consuIdeaBean = new ComplainConsuIdeaBean();
                consuIdeaBean.setGuestType(guestType);
                consuIdeaBean.setTitle(title);
                consuIdeaBean.setContent(content);
                consuIdeaBean.setUserId(userId);
                consuIdeaBean.setUserName(realName);
                consuIdeaBean.setRepertoryName(repertoryName);
                consuIdeaBean.setRepertoryId(repertoryId);
                consuIdeaBean.setOrgnName(orgnName);
                consuIdeaBean.setOrgnId(orgnId);
                consuIdeaBean.setIsAnonymous(isAnonymous);
                consuIdeaBean.setIsPublic(isPublic);
                consuIdeaBean.setQhCode(qhCode);
                json = GsonUtils.toJson(consuIdeaBean);
            }else{
                IdeaTypeParamsBean ideaTypeParamsBean = new IdeaTypeParamsBean();
                ideaTypeParamsBean.setGuestType(guestType);
                ideaTypeParamsBean.setTitle(title);
                ideaTypeParamsBean.setContent(content);
                ideaTypeParamsBean.setUserId(userId);
                ideaTypeParamsBean.setRepertoryName(repertoryName);
                ideaTypeParamsBean.setRepertoryId(repertoryId);
                ideaTypeParamsBean.setUserName(realName);
                ideaTypeParamsBean.setOrgnName(orgnName);
                ideaTypeParamsBean.setOrgnId(orgnId);
                ideaTypeParamsBean.setType(type);
                ideaTypeParamsBean.setIsAnonymous(isAnonymous);
                ideaTypeParamsBean.setIsPublic(isPublic);
                ideaTypeParamsBean.setQhCode(qhCode);
                json = GsonUtils.toJson(ideaTypeParamsBean);
            }
            try {
                // The map is cleared again so it holds only the "json" entry when the request is
                // sent.
                params.clear();
                params.put("json", json);
                // This call uses HttpClient.string with an empty string as the extra argument
                // rather than get or post. Exceptions from it are printed and swallowed.
                HttpClient.string("dsf/consult/save.do", null, params, "", this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
