/*
 * Asks the user to agree or refuse through a dialog that can only be closed with one of its two
 * buttons. The answer is reported to a listener as 0 or 1.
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
 * 首次启动时的协议提示：拒绝（0）、同意（1）
 */
public class TipDialogFragment extends DialogFragment {

    /**
     * Kept only in memory, so a dialog restored by the system comes back without it.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tip_title)
                .setMessage(R.string.tip_content)
                .setNegativeButton(R.string.tip_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onClickListener != null) {
                            // A fixed 0 is sent instead of which, because which holds the platform
                            // button constant rather than a position.
                            onClickListener.onClick(0);
                        }
                    }
                })
                .setPositiveButton(R.string.tip_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onClickListener != null) {
                            // Likewise a fixed 1 is sent. With no listener set, either tap just
                            // closes the dialog.
                            onClickListener.onClick(1);
                        }
                    }
                })
                .create();
    }
}
