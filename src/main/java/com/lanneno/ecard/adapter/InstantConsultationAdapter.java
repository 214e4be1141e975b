/*
 * Shows the departments for instant consultation as a RecyclerView list, one text row per
 * department. Each name is coloured by its line status, and a tap hands that department to a
 * listener. The list and context come in through the constructor and are read on each bind. The
 * listener is set separately and is checked when a click fires, so it can be set before or after
 * rows are shown.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.DepartmentBean;

import java.util.List;

//即时咨询的科室选择
public class InstantConsultationAdapter extends RecyclerView.Adapter<InstantConsultationAdapter.MyViewHolder> {
    /**
     * Held by reference, so later changes by the caller appear after a notify call; a null list
     * makes getItemCount return 0.
     */
    private List<DepartmentBean> mDeptList;
    private Context mContext;
    private OnItemClick mOnItemClick;

    public InstantConsultationAdapter(Context context, List<DepartmentBean> deptList){
        mContext = context;
        mDeptList = deptList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root gets no layout params from the RecyclerView
        // when it is inflated.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_instant_consultation_dept_choice_layout,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The bean is final so the click listener created below can capture it for this position.
        final DepartmentBean departmentBean = mDeptList.get(position);
        holder.tv_dept_name.setText(departmentBean.getDeptName());
        System.out.println(departmentBean.getDeptName()+"数据"+departmentBean.getIsLine());
        // Only values 0 and 1 set a colour; any other value leaves the colour a recycled row last
        // had.
        if (departmentBean.getIsLine()==0){
            holder.tv_dept_name.setTextColor(mContext.getResources().getColor(R.color.tv_color_six));
        }else if (departmentBean.getIsLine()==1){
            holder.tv_dept_name.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        }
        // The listener is replaced on every bind, so a recycled row always reports the department
        // it currently shows.
        holder.tv_dept_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClick != null){
                    mOnItemClick.clicked(departmentBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeptList == null ? 0 : mDeptList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_dept_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder so binds can reuse the view without searching the
            // row again.
            tv_dept_name = (TextView) itemView.findViewById(R.id.tv_dept_name);
        }

    }
//     item点击回调
        public void setOnItemClickListener(OnItemClick onItemClick){
            this.mOnItemClick = onItemClick;
        }
        public  interface OnItemClick{
            public void clicked(DepartmentBean departmentBean);
        }


}
