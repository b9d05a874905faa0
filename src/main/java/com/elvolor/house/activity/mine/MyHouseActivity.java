/*
 * Shows the user's property screen, with two actions that both open SellHouseActivity and pass on
 * the area received in the launching intent. onCreate binds the views, reads the area, then wires
 * the toolbar and both buttons, and onClick routes by view id. The rent action first asks for the
 * rental type in a list dialog and adds it to the intent. The sell action starts the screen
 * directly.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.house.SellHouseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;

/**
 * @annotation 我的房产
 */
public class MyHouseActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = MyHouseActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    @InjectView(R.id.btn_rent)
    PaperButton btnRent;
    @InjectView(R.id.btn_sell)
    PaperButton btnSell;
    @InjectView(R.id.ll_no_indent)
    LinearLayout llNoIndent;
    /**
     * Set once in onCreate from the "area" extra, empty when that key is absent, and forwarded by
     * both buttons.
     */
    private String nowArea;
    private YoDialog confimDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_house);
        // Runs after setContentView so the injected views can be found in the inflated layout.
        ButterKnife.inject(this);

        Bundle bundle = getIntent().getExtras();
        nowArea = bundle.getString("area", "");

        initView();
        initEvent();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // 添加Toolbar
        toolbar.setTitle("我的房产");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnRent.setOnClickListener(this);
        btnSell.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_rent:
                final Intent intentRent = new Intent(this, SellHouseActivity.class);
                intentRent.putExtra("area", nowArea);

                // The dialog is built once and reused, and its item listener keeps the intent from
                // the first click. That intent carries the same area, since nowArea changes only
                // in onCreate.
                if (confimDialog == null) {
                    confimDialog = new YoDialog.Builder(this)
                            .setTitle("出租方式")
                            .setItems(new String[]{"整套出租", "合租房"}, (dialog, itemView, which, text) -> {
                                // Choosing the first item (which 0) sends type 1, and any other
                                // item sends type 2.
                                if (which == 0) {
                                    intentRent.putExtra("type", 1);//整套出租
                                } else {
                                    intentRent.putExtra("type", 2);//合租房
                                }
                                dialog.cancel();
                                startActivity(intentRent);
                            }).build();
                }
                confimDialog.show();
                break;
            case R.id.btn_sell:
                // Sell sends only the area, with no type extra.
                intent = new Intent(this, SellHouseActivity.class);
                intent.putExtra("area", nowArea);
                startActivity(intent);
                break;
        }
    }
}
