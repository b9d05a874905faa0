/*
 * Lets the user edit the nearby-information text of a poster kept as JSON in the app's preferences
 * under "poster". initData reads that poster, fills the text box and a character counter, and adds
 * one tappable row per nearby entry; tapping a row appends that entry to the text. Save writes the
 * text back under "poster" only when it has at most 100 characters. Preview instead copies the
 * text into the separate "priviewposter" record and opens PosterPreviewActivity. Back and a
 * successful save both open PosterEditInfoActivity and finish this screen.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.Poster;

public class PosterEditNearbyActivity extends Activity implements View.OnClickListener {
   
    private LinearLayout ll_near_info;
    private EditText ed_poster_nearby;
    private Intent intent;
    /**
     * mPoster is the copy that save writes back; mPrivewPoster is reloaded fresh on each preview
     * tap.
     */
    private Poster mPoster,mPrivewPoster;
    private TextView tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_edit_nearby);
        initView();
        initData();
    }

    public void initView() {
        ll_near_info = (LinearLayout) findViewById(R.id.ll_near_info);
        ed_poster_nearby = (EditText) findViewById(R.id.ed_poster_nearby);
        tv_count = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.btn_posteredit_save).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_poster_preview).setOnClickListener(this);

    }
    
    /**
     * initView must run first, because this fills and wires the views it looked up.
     */
    public void initData(){
        mPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("poster"),
                new TypeToken<Poster>() {
                }.getType());
        ed_poster_nearby.setText(mPoster.getNearbyinfo());
        ed_poster_nearby.setSelection(ed_poster_nearby.length());
        // Stored text of 100 or more characters shows "100/100" at start, while the watcher below
        // always shows the real length. For example, 120 stored characters show "100/100" until
        // the first edit, and then "121/100" after one character is typed.
        if(mPoster.getNearbyinfo().length()>=100){
            tv_count.setText("100/100");
        }else{
            tv_count.setText(mPoster.getNearbyinfo().length()+"/100");
        }
        ed_poster_nearby.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                tv_count.setText(ed_poster_nearby.length()+"/100");
                
            }
        });
        // Each nearby entry becomes one inflated row added to ll_near_info, in list order.
        for(int i=0 ;i<mPoster.getPosterNearbies().size();i++){
            View view = View.inflate(this, R.layout.poster_nearby_item, null);
                final TextView tvKey = (TextView)view.findViewById(R.id.tv_near_info_key);
                tvKey.setText(mPoster.getPosterNearbies().get(i).getKey());
                final TextView tvValue = (TextView)view.findViewById(R.id.tv_near_info_value);
                tvValue.setText(mPoster.getPosterNearbies().get(i).getValue());
                tvValue.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // A key "Metro" with value "200m" appends "Metro:200m;", then the cursor
                        // moves to the end. The listener reads the row's TextViews at click time
                        // rather than the list.
                        ed_poster_nearby.append(tvKey.getText().toString()+":"+tvValue.getText().toString()+";");
                        ed_poster_nearby.setSelection(ed_poster_nearby.length());
                    }
                });
                ll_near_info.addView(view);
        }
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_back:
            onBack();
            break;
        case R.id.tv_poster_preview:
            // The preview record is written before the activity starts, so the preview shows the
            // current, unsaved text.
            savaPriview();
            Intent intent = new Intent(this, PosterPreviewActivity.class);
            startActivity(intent);
            break;
        case R.id.btn_posteredit_save:
            // The 100-character limit is enforced only here; longer text stays in the box and
            // nothing is stored.
            if(ed_poster_nearby.getText().toString().length()>100){
                Toast.makeText(v.getContext(), "内容最多可输入100字符", Toast.LENGTH_SHORT).show();
            }else{
                mPoster.setNearbyinfo(ed_poster_nearby.getText().toString());
                WxahApplication.getInstance().getSpfHelper().saveData("poster", new Gson().toJson(mPoster));
                onBack();
            }
            break;

        default:
            break;
        }

    }

    /**
     * Only the nearby text of the "priviewposter" record changes; the other fields it already
     * holds are kept, and "poster" is not touched.
     */
    public void savaPriview() {
        mPrivewPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("priviewposter"),
                new TypeToken<Poster>() {
                }.getType());
        mPrivewPoster.setNearbyinfo(ed_poster_nearby.getText().toString());
        WxahApplication.getInstance().getSpfHelper().saveData("priviewposter", new Gson().toJson(mPrivewPoster));
        }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBack();
    }

    /**
     * The bundle passed to the next screen is empty, so PosterEditInfoActivity gets no data from
     * this screen through the intent.
     */
    public void onBack() {
        intent = new Intent(PosterEditNearbyActivity.this, PosterEditInfoActivity.class);
        Bundle nearby_content = new Bundle();
        intent.putExtras(nearby_content);
        startActivity(intent);
        finish();
        
    }

}
