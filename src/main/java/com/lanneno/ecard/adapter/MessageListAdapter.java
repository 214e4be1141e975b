/*
 * Renders the message list. Each row numbers the message from 1, names its status from a type
 * code, shows the title with an unread marker, and reports taps with the position and bean to a
 * listener. The views are looked up into locals on each bind, so no view state is kept between
 * rows.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MessageListBean;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

//消息列表
public class MessageListAdapter extends SingleTypeViewAdapter<MessageListBean> {
    private OnMessageItemClick mOnMessageItemClick;

    public MessageListAdapter(Context context, List<MessageListBean> dataList){
        super(context,dataList);
    }
    @Override
    public void bindToView(final int position, View view, final MessageListBean messageListBean) {
        View view_nohandle = view.findViewById(R.id.view_nohandle);
        LinearLayout ll_message_item = (LinearLayout) view.findViewById(R.id.ll_message_item);
        TextView tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
        TextView tv_msg_code = (TextView) view.findViewById(R.id.tv_msg_code);
        // Codes 1 to 7 map to status labels; any other code leaves type null, which string
        // concatenation shows as "null".
        String type= null;
        if (messageListBean.getType()==1){
            type="预审通过";
        }else if (messageListBean.getType()==2){
            type="预审不通过";
        }else if(messageListBean.getType()==3){
            type="不予受理";
        }else if(messageListBean.getType()==4){
            type="不予批准";
        }else if(messageListBean.getType()==5){
            type="办结";
        }else if (messageListBean.getType()==6){
            type="预约成功";
        }else if (messageListBean.getType()==7){
            type="预约提醒";
        }

        // Evaluation runs left to right, so position+1 is added as numbers first: position 0 shows
        // "1、" followed by the label.
        tv_msg_title.setText(position+1+"、"+type);


        // isView 0 shows the unread marker and 1 hides it; any other value leaves the marker as
        // the recycled row had it.
        if(messageListBean.getIsView() == 0){
            view_nohandle.setVisibility(View.VISIBLE);
        }else if(messageListBean.getIsView() == 1){
            //已查看
            view_nohandle.setVisibility(View.GONE);
        }
        tv_msg_code.setText(messageListBean.getTitle());

        ll_message_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMessageItemClick != null){
                    // Both the position and the bean are final captures from this bind, so the
                    // callback gets the row that was tapped.
                    mOnMessageItemClick.onMessageClick(position,messageListBean);

                }
            }
        });

    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.my_msg_list_layout;
    }

    //Item 点击接口 回调
    public interface OnMessageItemClick{
        public void onMessageClick(int position,MessageListBean messageListBean);
    }

    /**
     * Replaces any previous listener; with null, taps are ignored.
     */
    public void setOnMessageItemClick(OnMessageItemClick onMessageItemClick){

        this.mOnMessageItemClick = onMessageItemClick;
    }
}
