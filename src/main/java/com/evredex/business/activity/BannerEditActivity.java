/*
 * Adds or edits one slide image (an ImageText) and saves it with a SlideAddTask. onCreate takes
 * the banner from the "extra_banner" extra or creates a new one, and hides the link fields when
 * opened from the "placeInfo" page. A crop result stores the local URI and the server path.
 * confirm copies the title, URI and server path into the banner before submitting. onTaskUpdate
 * hides the loading indicator, then either closes on success or shows a retry prompt.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evredex.business.R;
import com.evredex.business.model.ImageText;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SlideAddTask;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerEditActivity extends ChooseImageActivity {

    private EditText titleEdit;
    private ImageView bannerImage;
    private String imageUri;
    private ImageText banner;
    private String serverPath;

    /**
     * Shows a prompt and returns false while no image URI is set, so confirm stops before the
     * loading indicator appears.
     */
    private boolean hasImage() {
        if (StringUtils.isEmpty(imageUri)) {
            showToast("请选择图片");
            return false;
        }
        return true;
    }
    
    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        if(task instanceof SlideAddTask){
            dismissLoading();
            if(task.getResultCode()==ResultCode.OK){
                finish();
            }else{
                showToast("数据更新失败，请重试");
            }
        }
    }

    public void confirm(View view) {
        if(!hasImage()) return;
        
        showLoading("正在提交数据...");
        banner.picInfo = titleEdit.getText().toString();
        banner.picUrl=imageUri;
        // linkUrl receives the server path from the crop step; when an existing image is kept
        // without re-cropping, serverPath is still null here.
        banner.linkUrl=serverPath;
        // The first argument is 2 when opened from the "placeInfo" page and 1 otherwise, the same
        // test onCreate uses to hide the link fields.
        submitTask(new SlideAddTask("placeInfo".equals(getIntent().getStringExtra("extra_from_page")) ? 2 : 1, banner));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CROP_PICTURE:
            // 裁剪图片
            if (resultCode == RESULT_OK) {
                imageUri = data.getStringExtra("extra_uri");
                serverPath = data.getStringExtra("extra_server_path");
                ImageLoader.getInstance().displayImage(imageUri, bannerImage, displayOptions);
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banner = (ImageText) getIntent().getSerializableExtra("extra_banner");
        setContentView(R.layout.a_banner_edit);
        titleEdit = (EditText) findViewById(R.id.banner_title);
        bannerImage = (ImageView) findViewById(R.id.image_preview);
        String from = getIntent().getStringExtra("extra_from_page");
        if("placeInfo".equals(from)){
            findViewById(R.id.linkurl_title).setVisibility(View.GONE);
            findViewById(R.id.banner_link).setVisibility(View.GONE);
        }
        // A null extra means add mode: a fresh ImageText is created so confirm has an object to
        // fill; otherwise the existing title and image are shown for editing.
        if (banner == null) {// 添加图片
            banner = new ImageText();
            setTitleText("添加图片");
        } else {// 编辑图片
            setTitleText("编辑图片");
            titleEdit.setText(banner.picInfo);
            imageUri = banner.picUrl;
            ImageLoader.getInstance().displayImage(imageUri, bannerImage, displayOptions);
        }
        bannerImage.setOnClickListener(new BannerImageClickListener(this));
    }
}
