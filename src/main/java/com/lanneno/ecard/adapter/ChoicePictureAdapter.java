/*
 * Shows a list of picture paths in a RecyclerView, with each row holding one image. Entries that
 * do not start with "http" are treated as local files and decoded on the binding thread after
 * passing through BitmapUtils. All other entries are loaded asynchronously by the shared
 * ImageLoader, with a placeholder during loading and on failure.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.fk.uikitlib.base.other.BitmapUtils;

import java.util.ArrayList;

public class ChoicePictureAdapter extends RecyclerView.Adapter<ChoicePictureAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<String> mPhotos;

    public ChoicePictureAdapter(Context context, ArrayList<String> photo) {
        this.mContext = context;
        this.mPhotos = photo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_material_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String photoPath = mPhotos.get(position);
        // The prefix test also matches "https", so both schemes use the loader; "/sdcard/a.jpg"
        // takes the local branch.
        if (!photoPath.startsWith("http")) {
            String path = BitmapUtils.getCompressBitmapFilePath(mContext, photoPath, 222, 148);
            // decodeFile returns null if the file cannot be decoded, and setImageBitmap(null)
            // leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            holder.iv_choice_picture.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(photoPath, holder.iv_choice_picture, ECardApplication.getDisplayOptions(R.mipmap.ic_femail));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mPhotos == null ? 0 : mPhotos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_choice_picture;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_choice_picture = (ImageView) itemView.findViewById(R.id.iv_choice_picture);

        }
    }


}
