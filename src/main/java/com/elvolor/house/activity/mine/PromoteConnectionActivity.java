/*
 * Shows the signed-in user's promotion QR code and lets them share a registration link. During
 * onCreate, initView reads the stored "userqrcode" value from _spfHelper and encodes it with ZXing
 * into a QR bit matrix. It paints that matrix into a bitmap, shows it and keeps it in
 * bitmap_share. fillData then sets the title and installs the toolbar as the action bar. The
 * options menu hides its map and star items, and choosing share passes the link, the encoded text
 * and the kept bitmap to ShareUtil.showShare, so sharing depends on the fields filled in initView.
 */
package com.elvolor.house.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.util.ShareUtil;

import java.util.Hashtable;

public class PromoteConnectionActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private Toolbar toolbar;
    private TextView tv_invitation_code_1, tv_invitation_code_2, tv_invitation_code;//邀请码
    private ImageView iv_QR_code;//二维码图
    private RelativeLayout rl_code;
    /**
     * Holds the QR bitmap built in initView; it stays null if encoding throws, and share() then
     * passes null on to ShareUtil.
     */
    private Bitmap bitmap_share;
    /**
     * Starts as an empty string, so share() never hands ShareUtil a null text even when initView
     * fails before reading preferences.
     */
    private String zxingUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_conntection);
        // initView must run before fillData, because fillData uses tvTitle and toolbar, which are
        // looked up there.
        initView();
        initEvent();
        fillData();
    }


    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_invitation_code_1 = (TextView) findViewById(R.id.tv_invitation_code_1);
        tv_invitation_code_2 = (TextView) findViewById(R.id.tv_invitation_code_2);
        tv_invitation_code = (TextView) findViewById(R.id.tv_invitation_code);
        iv_QR_code = (ImageView) findViewById(R.id.iv_QR_code);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // The hint makes ZXing encode the text as UTF-8, so non-ASCII characters in the stored
            // value keep their meaning inside the code.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // With nothing stored this is an empty string, for which ZXing's QR encoding throws
            // IllegalArgumentException; the catch below then leaves the image view empty.
            zxingUrl = _spfHelper.getData("userqrcode", "");
            // 250 by 250 is a requested size; the real matrix size is read back below rather than
            // assumed.
            BitMatrix matrix = new MultiFormatWriter().encode(zxingUrl, BarcodeFormat.QR_CODE, 250, 250, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // One int per matrix cell in row-major order: cell (x, y) sits at y * width + x, so
            // with width 250 the cell (3, 2) is index 503.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Both colours are fully opaque, so the code shows black on
                        // white whatever the background is.
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // Offset 0 and stride width match the row-major layout filled in the loop above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            bitmap_share = bitmap;
            if (bitmap != null) {
                iv_QR_code.setImageBitmap(bitmap);
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the stored login fields with saveDataNoCommit, writes them all in one commit, then
     * marks the application as logged out; it always returns true.
     */
    private boolean loginOutData() {
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        _spfHelper.commit();
        _mApplication.setUserLogin("0");

        return true;
    }


    @Override
    protected void initEvent() {

    }


    private void share() {
        // The link carries the current user's member id as its pid query value.
        String shareLink = "http://203.0.113.7//wxah/clientAction.do?method=client&nextPage=/cms/register.jsp&pid=" + _mApplication.getUserInfo().getMid() + "&n";
        ShareUtil.showShare(shareLink, PromoteConnectionActivity.this, zxingUrl, bitmap_share);
    }


    private void fillData() {
        tvTitle.setText(getResources().getString(R.string.mine_promote_contacts));
        // setSupportActionBar must come first; getSupportActionBar returns the toolbar only after
        // it has been installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setStatusBarBlackText();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private MenuItem collectItem, mapItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the house detail menu and hides its map and star items, so only the rest of that
        // menu stays visible here.
        getMenuInflater().inflate(R.menu.menu_house_detail, menu);
        mapItem = menu.findItem(R.id.action_map);
        mapItem.setVisible(false);
        collectItem = menu.findItem(R.id.action_star);
        collectItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                share();
                break;
            default:
                break;
        }
        // Every item, share included, still goes on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
