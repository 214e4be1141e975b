/*
 * Lists the documents an online application needs. Each row shows the document name and two
 * buttons, upload and submit-at-window, styled by the bean's flags. When the bean has photos, a
 * nested three-column grid of them is shown. Both buttons call the same listener, and a boolean
 * tells which one was tapped. The caller is expected to change the bean and refresh the adapter
 * for new styles to show.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OnLineApplyBean;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.ui.view.MyGridLayoutManager;

import java.util.List;

// 需要上传的材料列表
public class MaterialUploadAdapter extends RecyclerView.Adapter<MaterialUploadAdapter.MyViewHolder> {
    /**
     * Held by reference; a null list makes getItemCount return 0.
     */
    private List<OnLineApplyBean.DocsBean> mMaterialList;
    private Context mContext;
    private OnMaterialChoice mOnMaterialChoice;

    public MaterialUploadAdapter(Context context, List<OnLineApplyBean.DocsBean> materialList){
        mContext = context;
        mMaterialList = materialList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so row layout params come only from the item layout itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_onlinebid_material_upload,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The bean is final so both click listeners can capture it.
        final OnLineApplyBean.DocsBean materialIntroBean = mMaterialList.get(position);

        holder.tv_material_intro.setText(materialIntroBean.getName());
        // The same header text is set on every row; only the intro line varies.
        holder.tv_material_name.setText("申请材料详情");

        // Only getIsWindow() == 1 gives the filled window-button style; every other value gives
        // the blue outline.
        if (materialIntroBean.getIsWindow() == 1){
            holder.btn_window_submit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.upload_material_btn_shape));
            holder.btn_window_submit.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.btn_window_submit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_blue_border_shape));
            holder.btn_window_submit.setTextColor(mContext.getResources().getColor(R.color.title_bar));

        }


        // A checked bean gets the filled upload-button style, and an unchecked one gets the
        // outline style.
        if(materialIntroBean.isChecked()){
            holder.btn_material_upload.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.upload_material_btn_shape));
            holder.btn_material_upload.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.btn_material_upload.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_blue_border_shape));
            holder.btn_material_upload.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        }
        holder.btn_material_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调上传
                if(mOnMaterialChoice != null){
                    // false marks a tap on the upload button, while the window button below passes
                    // true.
                    mOnMaterialChoice.choice(materialIntroBean,position,false);
                }
            }
        });
        holder.btn_window_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnMaterialChoice != null){
                    mOnMaterialChoice.choice(materialIntroBean,position,true);
                }
            }
        });

        // Rows are recycled, so visibility is set both ways; the last row hides its divider line.
        holder.view_line.setVisibility(position == mMaterialList.size() - 1 ? View.GONE : View.VISIBLE);//最后一个Item 下划线不显示

        if (materialIntroBean.getPhotos() != null){
            // A new nested adapter and layout manager are built on every bind, so the grid always
            // shows this bean's current photos.
            ChoicePictureAdapter choicePictureAdapter = new ChoicePictureAdapter(mContext,materialIntroBean.getPhotos());
            holder.rv_material_list.setLayoutManager(new MyGridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
            holder.rv_material_list.setAdapter(choicePictureAdapter);
            holder.rv_material_list.setVisibility(View.VISIBLE);
        }else {
            // Hidden when the bean has no photo list, so a recycled row does not show another
            // bean's grid.
            holder.rv_material_list.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mMaterialList == null ? 0 : mMaterialList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_material_name;
        private TextView tv_material_intro;
        private Button btn_material_upload,btn_window_submit;
        private RecyclerView rv_material_list;
        private View view_line;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_material_name = (TextView) itemView.findViewById(R.id.tv_material_name);
            tv_material_intro = (TextView) itemView.findViewById(R.id.tv_material_intro);

            btn_window_submit = (Button) itemView.findViewById(R.id.btn_window_submit);
            btn_material_upload = (Button) itemView.findViewById(R.id.btn_material_upload);
            rv_material_list = (RecyclerView) itemView.findViewById(R.id.rv_material_list);
            // The decoration is added once per holder in the constructor; adding it in
            // onBindViewHolder would stack another divider on each rebind.
            rv_material_list.addItemDecoration(new DividerGridItemDecoration(mContext,mContext.getResources().getDrawable(R.drawable.material_divider)));
            view_line = itemView.findViewById(R.id.view_line);

        }
    }

    public interface OnMaterialChoice{
        public void choice(OnLineApplyBean.DocsBean materialIntroBean,int itemPosition, boolean isWindow);
    }

    public void setOnMaterialChoiceListener(OnMaterialChoice onMaterialChoice){
        this.mOnMaterialChoice = onMaterialChoice;
    }
}
