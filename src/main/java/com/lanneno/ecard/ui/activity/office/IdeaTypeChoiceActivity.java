/*
 * Lists the strings of the R.array.type resource and lets the user pick one. A tap puts the chosen
 * string in the "type" extra, sets it as an OK result and closes, so the caller receives the
 * choice in its activity result.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

@BindContentView(R.layout.activity_idea_type_choice)
public class IdeaTypeChoiceActivity extends BackActivity {

    @BindView(id = R.id.lv_type_list)
    private ListView lv_type_list;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        // Final so the anonymous click listener can index the same array the adapter shows.
        final String[] types;
        types = getResources().getStringArray(R.array.type);
        lv_type_list.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,types));
        lv_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent is not used to start LeaveWordConsultationActivity; it only carries
                // the result back to the caller.
                Intent intent = new Intent(IdeaTypeChoiceActivity.this,LeaveWordConsultationActivity.class);
                // The position maps directly to the array, since the adapter is built from the
                // same array in the same order.
                intent.putExtra("type",types[position]);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.convennienceserviceactivity_type;
    }
}
