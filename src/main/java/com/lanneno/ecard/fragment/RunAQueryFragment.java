package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.ui.activity.CaptureActivity;
import com.lanneno.ecard.ui.activity.RunAQuerySearchResultActivity;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

@BindContentView(R.layout.fragment_run_aquery)
public class RunAQueryFragment extends BaseFragment {

    //搜索关键字
    @BindView(id = R.id.et_search_key, wordSize = 28)
    private EditText et_search_key;
    @BindView(id = R.id.ll_search_action)
    private LinearLayout ll_search_action;
    //开始搜索
    @BindView(id = R.id.btn_start_search, wordSize = 32)
    private Button btn_start_search;
    //扫描二维码
    @BindView(id = R.id.iv_scan, scalType = ViewScaleType.AS_TWO_EDGES_SCALE, w = 40, h = 40)
    private ImageView iv_scan;

    @Override
    public void onLoad(Bundle arguments) {

        uiAdapter();

    }

    private void uiAdapter() {
        resolutionAdapter.setTextSize((TextView) findViewById(R.id.tv_title), 16);
        resolutionAdapter.setTextSize((TextView) findViewById(R.id.tv_warning), 11);
        resolutionAdapter.setTextSize((TextView) findViewById(R.id.tv_warm_warning), 14);
        resolutionAdapter.setTextSize((TextView) findViewById(R.id.tv_warm_warning_content), 14);
        resolutionAdapter.setup(findViewById(R.id.ll_search), 690, 100, ViewScaleType.AS_TWO_EDGES_SCALE);
    }

    @BindClick({R.id.rl_all, R.id.btn_start_search, R.id.iv_scan, R.id.ll_search_action})
    public void clicked(View view) {

        switch (view.getId()) {
            case R.id.rl_all:
                KeyBoardUtils.closeKeybord(et_search_key, getActivity());
                break;
            case R.id.btn_start_search:

                if (!StringUtils.isNull(et_search_key.getText().toString())) {
                    String code = et_search_key.getText().toString();
                    Intent intent = new Intent(getActivity(), RunAQuerySearchResultActivity.class);
                    intent.putExtra("workCode", code);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.mainfragment_input_code), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_search_action://点"扫一扫"二字
            case R.id.iv_scan:
                toScannerPage();
                break;
        }
    }

    public void toScannerPage() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, ValueEnumUtils.SCANNER.getStatenum());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueEnumUtils.SCANNER.getStatenum() && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), RunAQuerySearchResultActivity.class);
            intent.putExtra("workCode", data.getStringExtra("result"));
            startActivity(intent);
        }
    }


}
