/*
 * Shows the pictures chosen for application material, with the last cell reserved as an "add"
 * button. Entries starting with "http" are loaded with Universal Image Loader, saved to DCIM under
 * a name built from the URL hash, and their saved local paths are collected in mNetPicture. Other
 * entries are decoded as local file paths. Clicks tell a listener whether the add cell or a
 * picture was tapped. addData replaces the list and appends the placeholder, and callers read
 * getSourse and getNetPicture to gather the results.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.fk.comlib.base.db.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

// 申请资料 已选择的图片适配器,网络图片转本地
public class MaterialChoiceAdapter extends RecyclerView.Adapter<MaterialChoiceAdapter.MyViewHolder> {
    private ArrayList<String> mMaterialList;
    private Context mContext;
    private OnPictureItemClick mOnPictureItemClick;
    private boolean mIsAdd = true;
    /**
     * Local paths of network images saved so far. Binds add a path only when it is not already
     * present, while getNetWorkBitmap adds from a background thread.
     */
    private ArrayList<String> mNetPicture;

    public MaterialChoiceAdapter(Context context, ArrayList<String> materialList){
        mContext = context;
        mMaterialList = materialList;
        mNetPicture = new ArrayList<>();
        mNetPicture.clear();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_choice_layout,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        //最后一格是添加按钮，图上显示"添加"
        holder.tv_add_material.setVisibility(position == mMaterialList.size() - 1 ? View.VISIBLE : View.GONE);
        if(position == mMaterialList.size() - 1){
            holder.iv_material.setImageResource(R.mipmap.icon_add);
        }else if (mMaterialList.get(position).startsWith("http")){
            //显示网络图片
            ImageLoader.getInstance().displayImage(mMaterialList.get(position),holder.iv_material, ECardApplication.getDisplayOptions(R.mipmap.ic_femail), new SimpleImageLoadingListener(){

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    //将网络资源保存到DCIM目录下，同一地址存同一文件
                    File picFile = StorageUtils.saveImageToDCIM(mContext,loadedImage,"bind" + imageUri.hashCode());

                    // The view shows the bitmap decoded from the saved file, so it displays
                    // exactly what was written locally.
                    holder.iv_material.setImageBitmap(BitmapFactory.decodeFile(picFile.getPath()));

                    // The tag holds the local path, so code holding the view can find the saved
                    // file.
                    holder.iv_material.setTag(picFile.getPath());
                    // Rows are rebound when scrolled back into view, so this check keeps each
                    // saved path in the list once.
                    if (!mNetPicture.contains(picFile.getPath())) {
                        mNetPicture.add(picFile.getPath());
                    }
                    System.out.println(picFile.getPath()+"路径==============");
                }
            });

        }else{

            // Entries without the http prefix are treated as local file paths.
            holder.iv_material.setImageBitmap(BitmapFactory.decodeFile(mMaterialList.get(position)));

        }


        //点击事件

        holder.iv_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnPictureItemClick != null){

                    // The position is captured at bind time but compared with the list size at
                    // click time.
                    if(position == mMaterialList.size() - 1){
                        mOnPictureItemClick.onPictureClick(true,position);//点击添加
                    }else {
                        mOnPictureItemClick.onPictureClick(false,position);//点击已选择的图片


                    }
                }
            }
        });

    }

    public String getItem(int position){
        // A null list gives null; a position outside the list throws.
        return mMaterialList == null ? null : mMaterialList.get(position);
    }

    @Override
    public int getItemCount() {
        return mMaterialList == null ? 0 : mMaterialList.size();
    }

    // 获取网络图片保存到本地后的路径
    public ArrayList<String> getNetPicture(){
        // The live list is returned, so background saves that finish later still appear in it.
        return mNetPicture;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_material;
        private ImageView iv_delete_material;
        private TextView tv_add_material;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_material = (ImageView) itemView.findViewById(R.id.iv_material);
            iv_delete_material = (ImageView) itemView.findViewById(R.id.iv_delete_material);
            tv_add_material = (TextView) itemView.findViewById(R.id.tv_add_material);
        }
    }
    public interface OnPictureItemClick{ //回调
        public void onPictureClick(boolean isAdd,int position);
    }

    public void setOnPictureItemClickLisener(OnPictureItemClick onPictureItemClick){
        this.mOnPictureItemClick = onPictureItemClick;
    }

    //获取源数据
    public ArrayList<String> getSourse(){
        // The backing list itself is returned, including the trailing placeholder.
        return mMaterialList;
    }

    //替换数据，并在末尾追加添加按钮占位
    public void addData(int position,List<String> newData){
        // After clear the list is empty, so addAll at a position succeeds only when the position
        // is 0; any other value throws IndexOutOfBoundsException.
        mMaterialList.clear();

        mMaterialList.addAll(position,newData);
        // This empty string becomes the add cell in onBindViewHolder.
        mMaterialList.add("");
        notifyDataSetChanged();
    }

    //从网络获取图片
    public void getNetWorkBitmap(final Context context, final String urlString) {


        // Network reads run on a new thread because Android refuses network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in;
                    URL url = new URL(urlString);
                    in = url.openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // The name uses the current time, so two calls for the same URL save two
                    // separate files, unlike the hash-based name used during binds.
                    File picFile = StorageUtils.saveImageToDCIM(context,bitmap,"bind" + System.currentTimeMillis());
                    mNetPicture.add(picFile.getPath());
                    System.out.println(picFile.getPath()+"路径==============");
                } catch (Exception e) {
                    System.out.println("[getNetWorkBitmap->]" + "MalformedURLException");
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
