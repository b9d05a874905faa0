/*
 * Collects a real name, ID number and ID-card photo and posts them for certification. The photo
 * path lives in the static UpLoadIdCardPicActivity.tempCameraPath. The upload row opens that
 * activity, and onResume marks the status as uploaded once the path is non-empty. Submitting goes
 * ahead only when name, ID and path are all present. myUpload then sends a multipart POST through
 * xUtils HttpUtils with the stored token in the URL and shows a progress dialog meanwhile. On
 * success it parses the reply with Gson, clears the path, toasts the message and finishes; leaving
 * by the back row or the back key also clears the path.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class RealNameActivity extends Activity implements View.OnClickListener {
    private EditText edit_realname_name;
    private EditText edit_realname_id;
    protected ApiManager _apiManager;
    private TextView tv_upload_statue;
    private YoDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_upload_pic).setOnClickListener(this);
        findViewById(R.id.btn_realname).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        edit_realname_id = (EditText) findViewById(R.id.edit_realname_id);
        edit_realname_name = (EditText) findViewById(R.id.edit_realname_name);
        tv_upload_statue = (TextView) findViewById(R.id.tv_upload_statue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                // Empties the shared static path so the next visit starts with no photo; a null
                // path stays null.
                if (UpLoadIdCardPicActivity.tempCameraPath != null) {
                    UpLoadIdCardPicActivity.tempCameraPath = "";
                }
                finish();
                break;
            case R.id.rl_upload_pic://上传图片
                startActivity(new Intent(v.getContext(), UpLoadIdCardPicActivity.class));
                break;
            case R.id.btn_realname://提交图片到后台
                // The name is checked first, so with both fields empty only the name prompt shows;
                // with both filled but no photo path nothing happens and no message appears.
                if (edit_realname_name.getText().toString().length() > 0) {
                    if (edit_realname_id.getText().toString().length() <= 0) {
                        ToastUtil.showShort(this, "请先输入身份证号");
                    } else {
                        if (UpLoadIdCardPicActivity.tempCameraPath != null && UpLoadIdCardPicActivity.tempCameraPath.length() > 0) {
                            submitRealName(edit_realname_name.getText().toString(),
                                    edit_realname_id.getText().toString(),
                                    UpLoadIdCardPicActivity.tempCameraPath);
                        }
                    }
                } else {
                    ToastUtil.showShort(this, "请先输入真实姓名");
                }
                break;
        }
    }

    /**
     * 提交图片到后台
     */
    public void submitRealName(String name, String id_number, String id_pic) {
        // The token comes from the application's stored preferences and ends up as the last
        // segment of the upload URL.
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        myUpload(token, name, id_number, id_pic);
    }

    /**
     * POST提交实名信息并上传身份证图片
     */
    private void myUpload(String token, String name, String id_number, String path) {
        progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
                .cancelableOut(false).cancelable(true).show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", name);
        params.addBodyParameter("id_number", id_number);
        // The photo goes as a file part named id_pic with type image/jpg; the path was already
        // checked non-empty in onClick.
        params.addBodyParameter("id_pic", new File(path), "image/jpg");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.house-app.example/client/v1/realNameCertification/token/" + token, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(responseInfo.result, BaseBean.class);
                        // Cleared before finishing so a later visit does not show the uploaded
                        // status for an old photo.
                        UpLoadIdCardPicActivity.tempCameraPath = "";
                        Toast.makeText(RealNameActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        RealNameActivity.this.finish();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the path is kept, so the user can retry without picking the
                        // photo again.
                        progressDialog.cancel();
                        ToastUtil.showShort(RealNameActivity.this, "提交失败，请稍后重试");
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from UpLoadIdCardPicActivity, so the label updates right after
        // a photo is chosen; nothing here sets it back.
        if (UpLoadIdCardPicActivity.tempCameraPath != null && UpLoadIdCardPicActivity.tempCameraPath.length() > 0) {
            tv_upload_statue.setText("已上传");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The shared path is cleared after the superclass has handled the back key.
        if (UpLoadIdCardPicActivity.tempCameraPath != null) {
            UpLoadIdCardPicActivity.tempCameraPath = "";
        }
        finish();
    }
}
