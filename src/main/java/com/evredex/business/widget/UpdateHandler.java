/*
 * Applies download events to UpdateDialog's views on the handler's thread: what 1 sets the bar to
 * arg1, what 3 restores the message view and shows a failure toast, and other codes are ignored.
 */
package com.evredex.business.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UpdateHandler extends Handler{
    final UpdateDialog dialog;

    UpdateHandler(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dialog.progressBar.setProgress(msg.arg1);
                break;
            case 3:
                // Allowing cancel again lets the user dismiss the dialog or retry after a failure.
                dialog.setCancelable(true);
                dialog.progressBar.setVisibility(View.GONE);
                dialog.contentView.setVisibility(View.VISIBLE);
                Toast.makeText(dialog.getContext(), "更新失败，请重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
