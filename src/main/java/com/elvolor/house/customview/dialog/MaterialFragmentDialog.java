/*
 * Shows an AppCompat AlertDialog inside a support DialogFragment, configured through the nested
 * fluent Builder. The Builder collects the title, message, custom view, list items, button texts
 * and callbacks, and resolves resource ids as soon as each setter is called. create hands the
 * Builder to a new fragment, and show also commits that fragment to the activity's fragment
 * manager. The fragment then reads the Builder in onCreate for the cancelable flag and in
 * onCreateDialog to build the AlertDialog and wire its clicks to Call, NeutralCall and
 * MDItemDialogListener. It reads it again in onShow and onDismiss. Each click is forwarded only
 * when the matching listener is non-null.
 */
package com.elvolor.house.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvolor.house.R;
import com.socks.library.KLog;

/**
 * Registers itself as the AlertDialog's OnShowListener so the show event reaches the Builder's
 * Call.
 */
public class MaterialFragmentDialog extends DialogFragment implements DialogInterface.OnShowListener {
    private static final String TAG = MaterialFragmentDialog.class.getSimpleName();
    public static final String MD_TAG = "MD DIALOG";
    private Builder mBuilder;

    /**
     * Used by Builder.create; the fragment reads the Builder's fields later in its lifecycle
     * methods rather than copying them here.
     */
    public MaterialFragmentDialog(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Leaves mBuilder null, which is the case onCreate checks for.
     */
    public MaterialFragmentDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore) through the no-argument
        // constructor, it has no Builder and nothing to show, so it removes itself.
        if (mBuilder == null) {
            setShowsDialog(false);
            dismiss();
            return;
        }
        // isCancle defaults to true, so the dialog is cancelable unless setCancleOutSide(false)
        // was called.
        setCancelable(mBuilder.isCancle);
    }

    /**
     * Kept as a field so the back-key listener below can dismiss the same dialog it is attached
     * to.
     */
    private AlertDialog alertDialog;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        KLog.i(TAG, "MaterialFragmentDialog onCreateDialog");
        // theme is a style resource id; when the one-argument Builder constructor was used it is
        // R.style.MaterrialDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), mBuilder.theme)
                .setTitle(mBuilder.title)
                .setMessage(mBuilder.msgContent)
                .setView(mBuilder.mcusView)
                .setItems(mBuilder.mitems, (dialog, which) -> {
                    if (mBuilder.listener != null) {
                        mBuilder.listener.onItemClick(MaterialFragmentDialog.this, null, which, mBuilder.mitems[which]);
                    }
                })
                .setPositiveButton(mBuilder.PositiveText, (dialog, which) -> {
                    if (mBuilder.mCall != null) {
                        // getDialog() returns the AlertDialog this fragment returned from
                        // onCreateDialog, so callbacks get the same dialog as alertDialog.
                        mBuilder.mCall.onPositive(getDialog(), which);
                    }
                })
                .setNegativeButton(mBuilder.mNegativeText, (dialog, which) -> {
                    if (mBuilder.mCall != null) {
                        mBuilder.mCall.onNegative(getDialog(), which);
                    }
                })
                .setNeutralButton(mBuilder.mNeutralText, (dialog, which) -> {
                    if (mBuilder.mNeutralCall != null) {
                        mBuilder.mNeutralCall.onNeutral(getDialog(), which);
                    }
                });
        alertDialog = builder.create();
        // This runs before the dialog's own back handling. Back dismisses only when isCancle is
        // true. The key action is not checked, so dismiss can run on both key down
        // and key up.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && mBuilder.isCancle) {
                alertDialog.dismiss();
            }
            // Returning false leaves the key unconsumed, so the dialog's default key handling
            // still runs afterwards.
            return false;
        });
        // Lets onShow below forward the show event to mBuilder.mCall.
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The custom view lives in the Builder and outlives this dialog. Removing all children
        // from its parent detaches it, because Android refuses to add a View that still has a
        // parent to another dialog.
        if (mBuilder.mcusView != null) {
            ViewGroup viewGroup = (ViewGroup) mBuilder.mcusView.getParent();
            viewGroup.removeAllViewsInLayout();
        }
        // Called after the view is detached so DialogFragment's own dismiss handling still runs.
        super.onDismiss(dialog);
    }


    /**
     * Receives the fragment, a null itemView, the tapped index and the text at that index in the
     * items array.
     */
    public interface MDItemDialogListener {
        void onItemClick(MaterialFragmentDialog MaterrialDialog, View itemView, int position,
                         String msg);
    }

    /**
     * Each setter stores a value and returns this so calls can be chained; the last call to a
     * setter wins.
     */
    public static class Builder {
        private Context mContext;
        private CharSequence msgContent;
        private String title;
        private boolean isCancle = true;
        private String mNegativeText;
        private String PositiveText;
        private String mNeutralText;
        private String[] mitems;
        private MDItemDialogListener listener;
        private Call mCall;
        private NeutralCall mNeutralCall;
        private View mcusView;

        /**
         * Default style used unless the two-argument constructor supplies another theme id.
         */
        int theme = R.style.MaterrialDialog;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder(Context context, int theme) {
            this.mContext = context;
            this.theme = theme;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The string is resolved immediately through mContext, so a later locale or configuration
         * change does not update it.
         */
        public Builder setTitle(@StringRes int titleID) {
            this.title = mContext.getString(titleID);
            return this;
        }


        /**
         * Sets isCancle, which onCreate passes to setCancelable and which the back-key listener
         * also checks.
         */
        public Builder setCancleOutSide(boolean isCancle) {
            this.isCancle = isCancle;
            return this;
        }


        public Builder setMsg(CharSequence msgContent) {
            this.msgContent = msgContent;
            return this;
        }

        public Builder setMsg(@StringRes int msgId) {
            this.msgContent = mContext.getString(msgId);
            return this;
        }


        public Builder setNegativeText(String btn_Negative) {
            this.mNegativeText = btn_Negative;
            return this;
        }

        public Builder setNegativeText(@StringRes int btn_Negative) {
            this.mNegativeText = mContext.getString(btn_Negative);
            return this;
        }

        public Builder setPositiveText(String btn_Positive) {
            this.PositiveText = btn_Positive;
            return this;
        }

        public Builder setPositiveText(@StringRes int btn_Positive) {
            this.PositiveText = mContext.getString(btn_Positive);
            return this;
        }

        public Builder setNeutralText(String btn_NeutralText) {
            this.mNeutralText = btn_NeutralText;
            return this;
        }

        public Builder setNeutralText(@StringRes int btn_NeutralText) {
            this.mNeutralText = mContext.getString(btn_NeutralText);
            return this;
        }

        public Builder setItems(String[] items, MDItemDialogListener listener) {
            this.mitems = items;
            this.listener = listener;
            return this;
        }

        /**
         * The array resource is read immediately into mitems; the listener receives indexes into
         * this array.
         */
        public Builder setItems(@ArrayRes int items, MDItemDialogListener listener) {
            this.mitems = mContext.getResources().getStringArray(items);
            this.listener = listener;
            return this;
        }


        public Builder setMcusView(View mcusView) {
            this.mcusView = mcusView;
            return this;
        }

        /**
         * Inflated with no parent, into the same field setMcusView writes, so whichever of the two
         * is called last decides the custom view.
         */
        public Builder setCusView(@LayoutRes int cusViewId) {
            this.mcusView = LayoutInflater.from(mContext).inflate(cusViewId, null, false);
            return this;
        }

        /**
         * Call receives onShow, onPositive and onNegative; the neutral button uses NeutralCall
         * instead.
         */
        public Builder callback(Call call) {
            this.mCall = call;
            return this;
        }

        public Builder NeutralCall(NeutralCall neutralCall) {
            this.mNeutralCall = neutralCall;
            return this;
        }

        public MaterialFragmentDialog create() {
            return new MaterialFragmentDialog(this);
        }

        /**
         * mContext must be an AppCompatActivity, otherwise the cast throws ClassCastException; the
         * fragment is added under the tag "Theme Dialog".
         */
        public MaterialFragmentDialog show() {
            MaterialFragmentDialog themeDialog = create();
            themeDialog.show(((AppCompatActivity) mContext)
                    .getSupportFragmentManager(), "Theme Dialog");
            return themeDialog;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mBuilder.mCall != null) {
            mBuilder.mCall.onShow(getDialog());
        }
    }

    public interface Call {
        /**
         * Dialog展示
         *
         * @param dialog
         */
        void onShow(Dialog dialog);

        /**
         * 肯定按钮回调
         *
         * @param dialog
         * @param which
         */
        void onPositive(Dialog dialog, int which);

        /**
         * 否定按钮回调
         *
         * @param dialog
         * @param which
         */
        void onNegative(Dialog dialog, int which);
    }

    /**
     * Kept apart from Call, so the neutral button forwards only when NeutralCall(...) was set on
     * the Builder.
     */
    public interface NeutralCall {
        void onNeutral(Dialog dialog, int which);
    }

}
