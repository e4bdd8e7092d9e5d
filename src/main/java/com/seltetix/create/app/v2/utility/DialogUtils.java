/*
 * Builds and immediately shows an OK/Cancel confirmation dialog with a message, forwards each
 * button press to one callback interface, and returns the dialog it showed.
 */
package com.seltetix.create.app.v2.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    public interface SuccessAndCancelCallBack {
        void onClickOk();

        void onClickCancel();
    }

    /**
     * callBack must not be null, because each listener calls it without a check. The dialog closes
     * after either button, and dismissing it another way, for example with the back key, calls
     * neither method. show() needs a context that can display a window.
     */
    public static AlertDialog getConfirmationDialogWithConfirmAndCancelCallBack(Context context, String message, final SuccessAndCancelCallBack callBack) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onClickOk();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onClickCancel();
                    }
                })
                .show();
    }
}
