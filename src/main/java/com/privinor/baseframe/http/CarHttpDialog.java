/*
 * Shows a loading dialog through static calls that keep at most one instance in a shared field.
 * Each showDialog dismisses the previous dialog before building and showing a new one, and
 * dismissDialog dismisses it and clears the field. The constructor inflates the progress layout
 * and fills in the text only for a non-empty message. The cancel flag passed to showDialog decides
 * both back-key and outside-touch cancelling.
 */
package com.privinor.baseframe.http;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.R;

public class CarHttpDialog extends Dialog {
    private Context mContext;
    private View mLoadingView;
    private boolean mCancelable;
    private TextView mLoadingTextView;
    private String mMessage;
    /**
     * The one dialog currently shown, or null after dismissDialog.
     */
    private static CarHttpDialog mDialog;

    private CarHttpDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.http_dialog);
        mCancelable = cancelable;
        mMessage = message;
        init();
    }

    private void init() {
        mContext = getContext();
        mLoadingView = View.inflate(mContext, R.layout.http_progress_dialog, null);
        mLoadingTextView = (TextView) mLoadingView.findViewById(R.id.progress_dialog_text);
        // A null or empty message leaves the text view with the visibility set in the layout.
        if (mMessage != null && mMessage.length() > 0) {
            mLoadingTextView.setVisibility(View.VISIBLE);
            mLoadingTextView.setText(mMessage);
        }
        super.setCancelable(mCancelable);
        super.setCanceledOnTouchOutside(true);
        super.setContentView(mLoadingView);
    }


    public static void showDialog(Context context) {
        showDialog(context, true);
    }


    public static void showDialog(Context context, boolean canCancel) {
        showDialog(context, null, canCancel);
    }


    public static void showDialog(Context context, String message, boolean canCancel) {
        dismissDialog();
        mDialog = new CarHttpDialog(context, message, canCancel);
        // Replaces the outside-touch setting of true made in init, so canCancel false blocks both
        // touch and back-key cancelling.
        mDialog.setCanceledOnTouchOutside(canCancel);
        mDialog.setCancelable(canCancel);
        mDialog.show();
    }

    public static void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
