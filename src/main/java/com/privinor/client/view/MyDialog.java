/*
 * Custom dialog with an optional close icon, title, content, a confirm button and an optional
 * cancel button. Callers set texts and the cancel flag through the setters before the dialog is
 * first shown, because onCreate reads them once to fill and hide the views; later changes don't
 * reach the screen. Confirm is handed to the EnsureClick callback, while close and cancel just
 * dismiss.
 */
package com.privinor.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.client.R;

public class MyDialog extends Dialog {

    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.dialog_title)
    TextView dialogTitle;
    @Bind(R.id.dialog_content)
    TextView dialogContent;
    @Bind(R.id.dialog_line)
    ImageView dialogLine;
    @Bind(R.id.dialog_ensure)
    TextView dialogEnsure;
    @Bind(R.id.dialog_cancel)
    TextView dialogCancel;
    @Bind(R.id.line_vertical)
    TextView lineVertical;
    EnsureClick ensureClick;
    /**
     * An empty title or content string makes onCreate hide the matching view.
     */
    String dialogTitleString = "";
    String dialogContentString = "";
    boolean isCancelShow = false;
    /**
     * Default button labels, replaced through setEnsureText and setCancelText.
     */
    String ensureText = "确定";
    String cancelText = "取消";
    /**
     * Fixed at construction; decides whether the close icon is visible.
     */
    boolean isShowClose;

    public MyDialog(Context context, boolean isShowClose) {
        super(context, R.style.color_dialog);
        this.isShowClose = isShowClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dialog);
        ButterKnife.bind(this);

        if (isShowClose) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        // Cancel and its vertical divider are shown or hidden together, so with cancel off the
        // confirm button stands alone.
        if (isCancelShow) {
            dialogCancel.setVisibility(View.VISIBLE);
            lineVertical.setVisibility(View.VISIBLE);
        } else {
            dialogCancel.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);
        }
        dialogEnsure.setText(ensureText);

        dialogTitle.setText(dialogTitleString);
        dialogContent.setText(dialogContentString);
        dialogCancel.setText(cancelText);
        if (dialogTitleString.equals("")) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
        }
        if (dialogContentString.equals("")) {
            dialogContent.setVisibility(View.GONE);
        } else {
            dialogContent.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelVisible(boolean isCancelShow) {
        this.isCancelShow = isCancelShow;
    }

    public void setEnsureText(String text) {
        this.ensureText = text;
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitleString = dialogTitle;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContentString = dialogContent;
    }

    /**
     * Returns the dialog for chaining, unlike the other setters.
     */
    public MyDialog setEnsureClick(EnsureClick ensureClick) {
        this.ensureClick = ensureClick;
        return this;
    }

    @OnClick({R.id.close, R.id.dialog_ensure, R.id.dialog_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.dialog_ensure:
                // Confirm does not dismiss; the callback gets the dialog and decides what to do.
                // setEnsureClick must be called first, since ensureClick starts out null.
                ensureClick.onClick(this);
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Callback for the confirm button, given the dialog itself.
     */
    public interface EnsureClick {
        void onClick(MyDialog myDialog);
    }
}
