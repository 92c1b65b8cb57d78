/*
 * Update prompt that can download and install a new package. Tapping the update button hides the
 * message, shows a progress bar, makes the dialog non-cancelable and starts ApkDownloadTask on a
 * new thread, which then calls updateProgress, showDownloadFailed or installApk. Progress and
 * failure travel as Messages to UpdateHandler so the views change on the handler's thread: what 1
 * carries a percentage in arg1 and what 3 means failure. setApkUrl must be called before the
 * update button is pressed.
 */
package com.evredex.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evredex.business.R;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private Button laterButton;
    private Button updateButton;
    ProgressBar progressBar;
    View contentView;
    String apkUrl;

    /**
     * Created during construction, so the handler uses the looper of the thread that builds the
     * dialog.
     */
    private Handler handler = new UpdateHandler(this);

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        messageView = (TextView) v.findViewById(R.id.tv_meesage);
        // btnOk acts as the later button and btnCancel as the update button; onClick tells them
        // apart by reference.
        laterButton = (Button) v.findViewById(R.id.btnOk);
        updateButton = (Button) v.findViewById(R.id.btnCancel);
        contentView = v.findViewById(R.id.content_layout);
        progressBar = (ProgressBar) v.findViewById(R.id.pg_bar);
        laterButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        setContentView(v);
    }

    /**
     * Called from the download thread with a value from ApkDownloadTask that is normally 0 to 100.
     */
    void updateProgress(int progress) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }
    /**
     * Dismisses the dialog and asks the system to open the file as a package archive;
     * FLAG_ACTIVITY_NEW_TASK lets the dialog's context start it even when that context is not an
     * activity.
     */
    void installApk(File apkFile) {
        cancel();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    private void startDownload() {
        Thread t = new Thread(new ApkDownloadTask(this));
        t.start();
    }

    /**
     * what 3 makes UpdateHandler show the message again, allow cancelling and show a toast.
     */
    final void showDownloadFailed(){
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }
    public UpdateDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public void setApkUrl(String url){
        this.apkUrl = url;
    }

    public UpdateDialog setMessageText(String msg) {
        messageView.setText(msg);
        return this;
    }
    @Override
    public void onClick(View v) {
        if (v == laterButton)
            cancel();
        else if (v == updateButton) {
            // Non-cancelable during the download so back cannot close the dialog the worker thread
            // still reports to.
            setCancelable(false);
            contentView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            startDownload();
        }
    }
}
