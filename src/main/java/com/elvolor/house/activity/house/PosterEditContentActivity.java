/*
 * Lets the user pick which of a poster's time, price and address lines to include, edit their
 * text, and write the result back to shared preferences. initData loads the Poster JSON stored
 * under "poster" into three text fields. Each field has a checkbox that includes it and a label
 * that toggles between "编辑" (edit) and "完成" (done). setEnableFocusSave unlocks one field, locks
 * the other two and raises the keyboard. The finish button stores checked fields under "poster",
 * with unchecked fields stored as empty strings. Preview writes the same choices into
 * "priviewposter" and opens the preview screen.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.Poster;

public class PosterEditContentActivity extends Activity implements View.OnClickListener {
    private EditText ed_content_address;
    private EditText ed_content_price;
    private EditText ed_content_time;
    /**
     * mPoster is the poster being edited and saved under "poster"; mPrivewPoster is read from and
     * written to "priviewposter", so previewing does not touch the saved poster.
     */
    private Poster mPoster, mPrivewPoster;
    /**
     * A checked box means that line is included when saving; a field whose box is unchecked is
     * saved as an empty string.
     */
    private CheckBox img_check_time, img_check_price, img_check_address;
    private TextView tv_edit_time, tv_edit_price, tv_edit_address;
    /**
     * Dividers shown or hidden together with each field's edit label: view1 goes with time, view2
     * with address and view3 with price.
     */
    private View view1, view2, view3;
    private Button btn_editfinish_content;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_edit_content);

        initView();
        initData();
    }

    public void initView() {
        Intent intent = getIntent();
        ed_content_time = (EditText)findViewById(R.id.ed_content_time);
        ed_content_address = (EditText)findViewById(R.id.ed_content_address);
        ed_content_price = (EditText)findViewById(R.id.ed_content_price);

        tv_edit_time = (TextView)findViewById(R.id.tv_edit_time);

        tv_edit_address = (TextView)findViewById(R.id.tv_edit_address);

        tv_edit_price = (TextView)findViewById(R.id.tv_edit_price);

        tv_edit_time.setOnClickListener(this);
        tv_edit_address.setOnClickListener(this);
        tv_edit_price.setOnClickListener(this);

        img_check_time = (CheckBox)findViewById(R.id.img_check_time);
        img_check_address = (CheckBox)findViewById(R.id.img_check_address);
        img_check_price = (CheckBox)findViewById(R.id.img_check_price);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_editfinish_content).setOnClickListener(this);
        findViewById(R.id.tv_poster_preview).setOnClickListener(this);
        // Checking a box shows its label and divider, puts that field into edit mode and resets
        // the other two labels to 编辑. Unchecking hides them and locks the field, but its text
        // stays in place until a save blanks it.
        img_check_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view1.setVisibility(View.VISIBLE);
                    tv_edit_time.setVisibility(View.VISIBLE);
                    tv_edit_time.setText("完成");
                    tv_edit_price.setText("编辑");
                    tv_edit_address.setText("编辑");
                    // Index 0 is time, 1 is price and 2 is address, matching the cases in
                    // setEnableFocusSave.
                    setEnableFocusSave(0);
                } else {
                    view1.setVisibility(View.INVISIBLE);
                    tv_edit_time.setVisibility(View.INVISIBLE);
                    ed_content_time.setEnabled(false);
                    ed_content_time.setFocusable(false);
                }
            }
        });
        img_check_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_edit_address.setText("完成");
                    tv_edit_time.setText("编辑");
                    tv_edit_price.setText("编辑");
                    view2.setVisibility(View.VISIBLE);
                    tv_edit_address.setVisibility(View.VISIBLE);
                    setEnableFocusSave(2);
                } else {
                    view2.setVisibility(View.INVISIBLE);
                    tv_edit_address.setVisibility(View.INVISIBLE);
                    ed_content_address.setEnabled(false);
                    ed_content_address.setFocusable(false);
                }
            }
        });
        img_check_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view3.setVisibility(View.VISIBLE);
                    tv_edit_price.setVisibility(View.VISIBLE);
                    setEnableFocusSave(1);
                    tv_edit_address.setText("编辑");
                    tv_edit_time.setText("编辑");
                    tv_edit_price.setText("完成");
                } else {
                    view3.setVisibility(View.INVISIBLE);
                    tv_edit_price.setVisibility(View.INVISIBLE);
                    ed_content_price.setEnabled(false);
                    ed_content_price.setFocusable(false);
                }
            }
        });
    }

    /**
     * A field with saved text is filled in. An empty field has its checkbox cleared, and if that
     * box was checked, its listener hides and locks the field. Clearing a box that is already
     * unchecked fires no listener.
     */
    public void initData() {

        // Reads the poster JSON from the preferences key "poster", the same key the finish button
        // overwrites.
        mPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("poster"),
                new TypeToken<Poster>() {
                }.getType());
        if (mPoster.getTime().toString().length() > 0) {
            ed_content_time.setText(mPoster.getTime());
        } else {
            img_check_time.setChecked(false);
        }
        if (mPoster.getAddress().toString().length() > 0) {
            ed_content_address.setText(mPoster.getAddress());
        } else {
            img_check_address.setChecked(false);
        }

        if (mPoster.getPrice().toString().length() > 0) {
            ed_content_price.setText(mPoster.getPrice());
        } else {
            img_check_price.setChecked(false);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBack();
                break;
            case R.id.tv_poster_preview:
                // Writes the current choices to the preview key before the preview screen starts,
                // leaving the saved poster untouched.
                savaPriview();
                Intent intent = new Intent(this, PosterPreviewActivity.class);
                startActivity(intent);
                break;
            // Each edit label acts as a toggle. When it reads 完成, a tap ends editing by locking
            // the field. Otherwise the tap unlocks this field, locks the other two, and resets
            // their labels to 编辑.
            case R.id.tv_edit_time:
                if (tv_edit_time.getText().toString().equals("完成")) {

                    tv_edit_time.setText("编辑");
                    if (ed_content_time.getText().toString().length() >= 0) {
                        ed_content_time.setEnabled(false);
                        ed_content_time.setFocusable(false);
                    }

                } else {
                    setEnableFocusSave(0);
                    tv_edit_time.setText("完成");
                    tv_edit_address.setText("编辑");
                    tv_edit_price.setText("编辑");
                }
                break;
            case R.id.tv_edit_address:
                if (tv_edit_address.getText().toString().equals("完成")) {
                    tv_edit_address.setText("编辑");

                    if (ed_content_address.getText().toString().length() >= 0) {
                        ed_content_address.setEnabled(false);
                        ed_content_address.setFocusable(false);
                    }

                } else {
                    setEnableFocusSave(2);
                    tv_edit_address.setText("完成");
                    tv_edit_time.setText("编辑");
                    tv_edit_price.setText("编辑");
                }
                break;
            case R.id.tv_edit_price:
                if (tv_edit_price.getText().toString().equals("完成")) {
                    tv_edit_price.setText("编辑");

                    if (ed_content_price.getText().toString().length() >= 0) {
                        ed_content_price.setEnabled(false);
                        ed_content_price.setFocusable(false);
                    }

                } else {
                    setEnableFocusSave(1);
                    tv_edit_price.setText("完成");
                    tv_edit_address.setText("编辑");
                    tv_edit_time.setText("编辑");
                }
                break;
            // Unchecked fields are stored as empty strings, so initData on the next visit sees
            // length 0 and clears their boxes.
            case R.id.btn_editfinish_content:
                if (img_check_price.isChecked()) {
                    mPoster.setPrice(ed_content_price.getText().toString());
                } else {
                    mPoster.setPrice("");
                }
                if (img_check_address.isChecked()) {
                    mPoster.setAddress(ed_content_address.getText().toString());
                } else {
                    mPoster.setAddress("");
                }
                if (img_check_time.isChecked()) {
                    mPoster.setTime(ed_content_time.getText().toString());
                } else {
                    mPoster.setTime("");
                }
                // Overwrites the whole poster JSON under "poster"; fields this screen does not
                // edit keep the values they had when loaded.
                WxahApplication.getInstance().getSpfHelper().saveData("poster", new Gson().toJson(mPoster));
                onBack();
                break;
        }
    }

    /**
     * Applies the same include-or-blank rule as the finish button, but to the poster read from
     * "priviewposter", which is then saved back to that key.
     */
    public void savaPriview() {
        mPrivewPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("priviewposter"),
                new TypeToken<Poster>() {
                }.getType());

        if (img_check_price.isChecked()) {
            mPrivewPoster.setPrice(ed_content_price.getText().toString());
        } else {
            mPrivewPoster.setPrice("");
        }
        if (img_check_address.isChecked()) {
            mPrivewPoster.setAddress(ed_content_address.getText().toString());
        } else {
            mPrivewPoster.setAddress("");
        }
        if (img_check_time.isChecked()) {
            mPrivewPoster.setTime(ed_content_time.getText().toString());
        } else {
            mPrivewPoster.setTime("");
        }
        WxahApplication.getInstance().getSpfHelper().saveData("priviewposter", new Gson().toJson(mPrivewPoster));
    }

    /**
     * Locks the two fields not chosen and unlocks the chosen one, so only that field stays
     * editable; values other than 0, 1 and 2 change nothing.
     */
    public void setEnableFocusSave(int value) {
        switch (value) {
            case 0:
                ed_content_time.setEnabled(true);
                ed_content_time.setFocusable(true);
                ed_content_time.requestFocus();
                // Making the field focusable in touch mode lets requestFocusFromTouch give it
                // focus while the device is in touch mode.
                ed_content_time.setFocusableInTouchMode(true);
                ed_content_time.requestFocusFromTouch();
                ed_content_price.setEnabled(false);
                ed_content_price.setFocusable(false);
                ed_content_address.setEnabled(false);
                ed_content_address.setFocusable(false);
                // Puts the cursor after the last character; for example, text of length 4 gets the
                // cursor at position 4.
                ed_content_time.setSelection(ed_content_time.getText().toString().length());
                // SHOW_FORCED raises the soft keyboard for the field just unlocked.
                showEdit(ed_content_time);
                break;
            case 1:

                ed_content_time.setEnabled(false);
                ed_content_time.setFocusable(false);
                ed_content_price.setEnabled(true);
                ed_content_price.setFocusable(true);
                ed_content_address.setEnabled(false);
                ed_content_address.setFocusable(false);
                ed_content_price.requestFocus();
                ed_content_price.setFocusableInTouchMode(true);
                ed_content_price.requestFocusFromTouch();
                ed_content_price.setSelection(ed_content_price.getText().toString().length());
                showEdit(ed_content_price);
                break;
            case 2:

                ed_content_time.setEnabled(false);
                ed_content_time.setFocusable(false);
                ed_content_price.setEnabled(false);
                ed_content_price.setFocusable(false);
                ed_content_address.setEnabled(true);
                ed_content_address.requestFocus();
                ed_content_address.setFocusable(true);
                ed_content_address.setFocusableInTouchMode(true);
                ed_content_address.requestFocusFromTouch();
                ed_content_address.setSelection(ed_content_address.getText().toString().length());
                showEdit(ed_content_address);
                break;

        }
    }

    /**
     * Hides the keyboard for all three fields, opens PosterEditInfoActivity with an empty bundle,
     * and finishes this screen. Nothing is saved on this path, so edits not committed with the
     * finish button are not written.
     */
    public void onBack() {

        hideEdit(ed_content_address);
        hideEdit(ed_content_price);
        hideEdit(ed_content_time);
        Intent edit_content = new Intent(this, PosterEditInfoActivity.class);
        Bundle bundle_content = new Bundle();
        edit_content.putExtras(bundle_content);
        startActivity(edit_content);
        finish();
    }

    /**
     * The default back handling runs first, and then onBack also opens the info screen and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBack();
    }

    public void showEdit(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Uses the field's window token to close any soft keyboard shown for the window that holds the
     * field.
     */
    public void hideEdit(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
