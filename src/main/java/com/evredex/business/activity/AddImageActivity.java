/*
 * Lets the user pick, crop and attach one image to a Content passed in the "extra_content" extra,
 * then saves it with a SaveContentTask. onCreate shows any existing picUrl in the preview. Tapping
 * the preview opens the inherited image chooser. The crop result that reaches onActivityResult
 * supplies both the local URI for the preview and the server path. confirm copies both onto the
 * Content and submits the save, and onTaskUpdate closes the screen only when that save reports OK.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.evredex.business.R;
import com.evredex.business.model.Content;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SaveContentTask;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddImageActivity extends ChooseImageActivity implements OnClickListener {
    private Button confirmButton;
    private ImageView imagePreview;
    private Content content;
    /**
     * Starts empty so the check in confirm blocks a submit until an image is cropped or preloaded.
     */
    private String imageUri = "";
    private String serverPath = "";

    public void confirm(View view){
        if(StringUtils.isEmpty(imageUri)){
            showToast("请选择图片");
            return;
        }
        // picUrl gets the displayed URI and picPath the server path from the crop step; if the
        // image was only preloaded in onCreate, serverPath is still empty here.
        content.picUrl=imageUri;
        content.picPath=serverPath;
        submitTask(new SaveContentTask(content));
    }
    
    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        // A failed save leaves the screen open with no message of its own here; other task types
        // go only to the base class.
        if(task instanceof SaveContentTask){
            if(task.getResultCode()==ResultCode.OK){
                finish();
            }
        } 
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class can turn gallery and camera results into the crop
        // request handled below.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CROP_PICTURE:
                // 裁剪图片
                if (resultCode == RESULT_OK) {
                    imageUri = data.getStringExtra("extra_uri");
                    serverPath = data.getStringExtra("extra_server_path");
                    ImageLoader.getInstance().displayImage(imageUri, imagePreview, displayOptions);
                }
                break;
        }
        
    }

    @Override
    public void onClick(View view) {
        if (view == imagePreview) {
            getImage(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content =  (Content) getIntent().getSerializableExtra("extra_content");
        setContentView(R.layout.a_add_image);
        setTitleText("添加图片");
        imagePreview = (ImageView) findViewById(R.id.image_preview);
        imagePreview.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_right);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.confirm);
        // Guards against a missing extra before reading picUrl, but confirm writes to content
        // directly, so the extra must be present for a submit to work.
        if (content != null && !StringUtils.isEmpty(content.picUrl)) {
            imageUri = content.picUrl;
            ImageLoader.getInstance().displayImage(imageUri, imagePreview, displayOptions);
        }
    }
    
    /**
     * Closes without saving anything.
     */
    public void rightBtnClick(View view){
        finish();
    }
}
