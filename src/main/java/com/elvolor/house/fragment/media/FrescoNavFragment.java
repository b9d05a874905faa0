package com.elvolor.house.fragment.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.app.Constants;
import com.elvolor.house.customview.ProgressCircular;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.fragment.BaseFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FrescoNavFragment extends BaseFragment {
    static final String TAG = FrescoAdFragment.class.getSimpleName();

    private static final String ARG_POS = "pos";

    private int position;

    private Subscription subscription;
    private YoDialog progressDialog;

    /**
     * The index is stored under ARG_POS and read back in onCreate.
     */
    public static FrescoNavFragment newInstance(int position) {
        FrescoNavFragment fragment = new FrescoNavFragment();

        Bundle bun = new Bundle();
        bun.putInt(ARG_POS, position);
        fragment.setArguments(bun);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = getArguments().getInt(ARG_POS);

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fresco_nav, container, false);
        SimpleDraweeView fresco = (SimpleDraweeView) view.findViewById(R.id.fresco_nav);
        Button btnStart = (Button) view.findViewById(R.id.btn_start);
        if (position == 0) {
            fresco.setImageURI(Uri.parse("res://" + getResources().getResourcePackageName(R.drawable.y1) + "/" + R.drawable.y1));
        } else if (position == 1) {
            fresco.setImageURI(Uri.parse("res://" + getResources().getResourcePackageName(R.drawable.y2) + "/" + R.drawable.y2));
        } else if (position == 2) {
            fresco.setImageURI(Uri.parse("res://" + getResources().getResourcePackageName(R.drawable.y3) + "/" + R.drawable.y3));
        } else {
            // Last page: show the start button
            btnStart.setOnClickListener(v -> {

                // The dialog is not cancelable, so the user cannot dismiss it; it stays until the
                // activity finishes or onDestroy cancels it.
                progressDialog = new YoDialog.Builder(_activity)
                        .setCustomView(R.layout.dialog_progress)
                        .cancelable(false)
                        .show();
                final ProgressCircular progressCircular = (ProgressCircular) progressDialog.findViewById(R.id.progress);
                // Hiding the circular indicator leaves only the rest of the custom layout visible.
                progressCircular.setVisibility(View.INVISIBLE);
                // defer postpones the call to start until subscription, so start runs on the io
                // scheduler rather than at click time; success and failure are only logged.
                subscription = Observable.defer(() -> Observable.just(start()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> Log.i(TAG, "sub---success!"), throwable -> Log.e(TAG, "sub---error!"));
            });

            btnStart.setVisibility(View.VISIBLE);

            fresco.setImageURI(Uri.parse("res://" + getResources().getResourcePackageName(R.drawable.y4) + "/" + R.drawable.y4));
        }
        return view;
    }

    /**
     * Saves 1 under "isfirst" and a fixed code under LAST_VERSION_CODE through the application's
     * setup preferences helper, then launches MainActivity and finishes the host. It returns true
     * so the observable has a value to emit.
     */
    private boolean start() {
        _mApplication.getSetupSpfHelper().saveIntData("isfirst", 1);
        _mApplication.getSetupSpfHelper().saveIntData(Constants.LAST_VERSION_CODE, 74);
        Intent intent = new Intent(_activity, MainActivity.class);
        startActivity(intent);
        _activity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Unsubscribing stops a pending result from reaching the logging callbacks after teardown,
        // and nulling the field makes a repeated call skip this block.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
        // The dialog exists only on the last page after the button was tapped, so other pages skip
        // the cancel.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
