/*
 * Shows one photo of the list at a time with its place, steps with previous and next buttons,
 * deletes the shown photo, and on back returns RESULT_OK with the remaining paths; deleting the
 * last photo returns at once.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for PhotoPicker's photo viewer (me.iwf.photopicker, not served by any registry): shows the photo at
 * "current_item" of "photos" with its place ("2/3"), steps to the previous or next one, deletes the shown one, and
 * on back answers RESULT_OK with the photos kept in "SELECTED_PHOTOS".
 */
public class PhotoPagerActivity extends Activity {

    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";

    private ArrayList<String> mPhotos;
    private int mCurrent;
    private ImageView mImage;
    private TextView mPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_PHOTOS));
        mCurrent = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mPlace = new TextView(this);
        layout.addView(mPlace);
        mImage = new ImageView(this);
        layout.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("上一张", () -> show(mCurrent - 1)));
        buttons.addView(button("下一张", () -> show(mCurrent + 1)));
        buttons.addView(button("删除", () -> {
            mPhotos.remove(mCurrent);
            if (mPhotos.isEmpty()) {
                onBackPressed();
            } else {
                show(Math.min(mCurrent, mPhotos.size() - 1));
            }
        }));
        layout.addView(buttons);
        setContentView(layout);
        show(mCurrent);
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    private void show(int position) {
        if (position < 0 || position >= mPhotos.size()) {
            return;
        }
        mCurrent = position;
        mPlace.setText((position + 1) + "/" + mPhotos.size());
        mImage.setImageBitmap(BitmapFactory.decodeFile(mPhotos.get(position)));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, mPhotos));
        finish();
    }
}
