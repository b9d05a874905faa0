/*
 * Shows a profile-style screen with a toolbar, an avatar image loaded from a URL and three
 * tappable rows, where any tap only checks a stored login flag. onCreate sets the layout, then
 * initView looks up the views and initEvent wires them. initEvent reads the fields that initView
 * assigns, so the two must run in that order. The avatar URL and the login flag both come from the
 * shared preference helper inherited from BaseActivity.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;

public class MineHouseActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = MineHouseActivity.class.getSimpleName();

    private Toolbar toolbar;
    private RelativeLayout rl_new_house, rl_second_house, rl_rent_house;
    private SimpleDraweeView head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this._setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_house_mine);
        // initView must come before initEvent, which would otherwise use null view fields.
        this.initView();
        this.initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        head = (SimpleDraweeView) this.findViewById(R.id.head);
        // The layout ids (rl_msg, rl_indent, rl_house) differ from the field names; these lookups
        // decide which row each field holds.
        rl_new_house = (RelativeLayout) this.findViewById(R.id.rl_msg);
        rl_second_house = (RelativeLayout) this.findViewById(R.id.rl_indent);
        rl_rent_house = (RelativeLayout) this.findViewById(R.id.rl_house);
    }

    @Override
    protected void initEvent() {
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The base comes from the "house.server" system property, or the default when unset,
        // followed by a fixed path and the stored "img" value appended as is; with img "a.png" the
        // URL ends in "/upload/file/a.png".
        String img = System.getProperty("house.server", "https://api.example") + "/client/v1/checksystemupdate/upload/file/" + _spfHelper.getData("img");
        head.setImageURI(Uri.parse(img));
        head.setOnClickListener(this);
        rl_new_house.setOnClickListener(this);
        rl_second_house.setOnClickListener(this);
        rl_rent_house.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click sends a logged-out user to the login screen
        String isLogin = _spfHelper.getData("isLogin");
        // The flag is compared as the literal string "1"; when it matches, the click does nothing.
        if (!isLogin.equals("1")) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in initEvent closes the screen, and the item is still passed to
        // super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
