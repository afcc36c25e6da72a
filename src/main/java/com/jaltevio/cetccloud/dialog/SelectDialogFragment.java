/*
 * Shows a non-cancellable list of three choices and reports the index of the tapped item to a
 * listener set by the caller.
 */
package com.jaltevio.cetccloud.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.jaltevio.cetccloud.R;

/**
 * 网页上传图片时的选择框：相册（0）、拍照（1）、取消（2）
 */
public class SelectDialogFragment extends DialogFragment {

    /**
     * A plain field, not kept in the arguments, so a dialog recreated by the system has no
     * listener until it is set again.
     */
    private BtnClickListener btnClickListener;

    public interface BtnClickListener {
        /**
         * type is the index into the item list built in onCreateDialog.
         */
        void onClick(int type);
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 必须选一项，网页的上传回调才会得到答复
        setCancelable(false);
        String[] items = {getString(R.string.select_album), getString(R.string.select_camera), getString(R.string.select_cancel)};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener the choice is dropped, though the list dialog still
                        // closes on tap.
                        if (btnClickListener != null) {
                            btnClickListener.onClick(which);
                        }
                    }
                })
                .create();
    }
}
