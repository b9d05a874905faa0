/*
 * Shows a toast when an async HTTP request fails, using the context given at construction.
 */
package com.elvolor.house.helper;

import android.content.Context;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class BaseAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
    private Context mContext;
    public BaseAsyncHttpResponseHandler(Context context){
        mContext = context;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // If the network is up the failure is reported as a server error, otherwise as no network.
        if (NetUtil.checkNet(mContext)) {
            Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, R.string.no_net, Toast.LENGTH_SHORT).show();
        }
    }
}
