/*
 * Lists the current person's messages and marks one as read after its detail screen returns OK. On
 * load, two presenters are built with this activity as their listener, and the message list is
 * requested. onHttpSucceed tells the answers apart by request tag: the list tag builds the
 * adapter, and the read tag flags the remembered row as viewed. A row click stores its position
 * and id, then opens a detail screen with request code 0. When that screen returns RESULT_OK,
 * onActivityResult sends the read request for the stored id.
 */
package com.lanneno.ecard.ui.activity.msg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MessageListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.MessageListBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.MessageListPresenter;
import com.lanneno.ecard.http.mvp.presenter.MessageReadPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MessageListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.MessageReadPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAppointmentDetailsActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

@BindContentView(R.layout.activity_my_message)
public class MyMessageActivity extends BackActivity implements OnBaseHttpListener,MessageListAdapter.OnMessageItemClick {

    @BindView(id = R.id.lv_my_message)
    private ListView lv_my_message ;

    private MessageListPresenter mMessageListPresenter;

    private MessageListAdapter messageListAdapter;
    private MessageReadPresenter mReadPresenter;
    /**
     * Position of the last clicked row, -1 until a click. The read-success branch uses it to pick
     * which entry of the adapter's list to flag.
     */
    private int mMesagePosition = -1;
    /**
     * Id of the last clicked message, kept until the detail screen returns so the read request can
     * send it.
     */
    private String mNoticeId;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        // Both presenters report back through onHttpSucceed and onHttpFailed here. The tag passed
        // with each request is the only way to tell which call answered.
        mMessageListPresenter = new MessageListPresenterImpl(this,this);
        mReadPresenter = new MessageReadPresenterImpl(this,this);
        // Uses the MESSAGE_LIST tag, which onHttpSucceed matches to parse the result and build the
        // adapter.
        mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(this, 3), TagEnumUtils.MESSAGE_LIST.getStatenum());
    }

    @Override
    public View addRightView() {
        TextView textview = new TextView(this);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textview.setText(R.string.mymessageactivity_right_title);
        textview.setTextColor(Color.WHITE);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReadPresenter.setMessageRead("", TagEnumUtils.MESSAGE_READED.getStatenum());
            }
        });
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mymessageactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // A response whose tag matches neither branch is ignored.
        if (requestTag.equals(TagEnumUtils.MESSAGE_LIST.getStatenum())) {
            System.out.println(responseBean.getResult().toString()+"消息列表");
                // The result is parsed as a JSON array of MessageListBean. Each list response
                // replaces the adapter rather than merging into it.
                List<MessageListBean> messageList = GsonUtils.json2List(responseBean.getResult().toString(), MessageListBean.class);
                messageListAdapter = new MessageListAdapter(this, messageList);
                lv_my_message.setAdapter(messageListAdapter);
                // The click listener is set on every new adapter so that row taps reach
                // onMessageClick.
                messageListAdapter.setOnMessageItemClick(this);
        }else if (requestTag.equals(TagEnumUtils.MESSAGE_READED.getStatenum())) {
                // Marks the entry as viewed locally instead of reloading the list. Example: tap
                // row 2, detail returns OK, read succeeds, so entry 2 gets isView 1 and the list
                // redraws.
                messageListAdapter.getDataList().get(mMesagePosition).setIsView(1);
                if (messageListAdapter != null) {
                    messageListAdapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Failures of either request show the throwable's message followed by "!!".
        Toast.makeText(this,throwable.getMessage()+"!!",Toast.LENGTH_SHORT).show();
    }

    /**
     * 消息item的点击回调
     * @param pos 点击位置下标
     * @param messageListBean
     */
    @Override
    public void onMessageClick(int pos, MessageListBean messageListBean) {
        mMesagePosition = pos;
        mNoticeId = messageListBean.getId();
        // Types 1 to 5 inclusive open work-item detail. For example, type 3 goes there, while type
        // 0 or 6 opens appointment detail.
        if (messageListBean.getType()>=1 && messageListBean.getType()<=5) {
            Intent intent = new Intent(this,WorkItemDetailActivity.class);
            intent.putExtra("finish",false);
            // A fresh MyWorkItemBean carries only the message's object id as the work item's id.
            MyWorkItemBean workItemBean = new MyWorkItemBean();
            workItemBean.setId(messageListBean.getObjectId());
            intent.putExtra("workBean",workItemBean);
            startActivityForResult(intent,0);
        }else{
            Intent intent = new Intent(this,MyAppointmentDetailsActivity.class);
            intent.putExtra("msg",true);
            intent.putExtra("msgType",messageListBean.getType());
            intent.putExtra("DETAIL_ID",messageListBean.getObjectId());
            startActivityForResult(intent,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches use request code 0, so either detail screen returning RESULT_OK marks the
        // stored message read. Any other result leaves it unread.
        if ( resultCode == RESULT_OK && requestCode==0) {
            mReadPresenter.setMessageRead(mNoticeId, TagEnumUtils.MESSAGE_READED.getStatenum());
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so every exit through finish reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        super.finish();
    }
}
