/*
 * Shows a place's details and its slide images and lets each of them be edited. onCreate submits a
 * PlaceInfoTask and a SlideListTask; onTaskUpdate stores their results in placeInfo and images,
 * which showPlaceInfo and ImagePagerAdapter then render. Tapping a detail row records editType and
 * opens EditPlaceItemActivity with request 300, and the returned text is written back into that
 * field. New images come from the crop result and are sent with a SlideAddTask. While the screen
 * sits between onResume and onPause, the handler-driven AutoScrollTask cycles the pager.
 */
package com.evredex.business.activity.place;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.activity.ChooseImageActivity;
import com.evredex.business.model.ImageText;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.AddModuleTask;
import com.evredex.business.task.portal.DeleteImageTask;
import com.evredex.business.task.portal.PlaceInfoTask;
import com.evredex.business.task.portal.SiteModuleDeleteTask;
import com.evredex.business.task.portal.SlideAddTask;
import com.evredex.business.task.portal.SlideListTask;
import com.evredex.business.widget.PlaceSelectPopup;
import com.webster.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaceInfoActivity extends ChooseImageActivity implements View.OnClickListener {
    private TextView addressText;
    private View addressRow;
    private View addressHint;
    private TextView introText;
    private View introRow;
    private View introHint;
    private TextView nameText;
    private View nameRow;
    private View nameHint;
    private TextView phoneText;
    private View phoneRow;
    private View phoneHint;
    /**
     * Kept between onClick and onActivityResult, so the returned text goes into the field that was
     * opened for editing.
     */
    private int editType = 0;
    /**
     * Page views keyed by pager position; ImagePagerAdapter fills and evicts them.
     */
    SparseArray cachedViews = new SparseArray();
    ViewPager viewPager;
    private PlaceInfo placeInfo;
    private PlaceSelectPopup popupMenu;
    /**
     * Non-null exactly while a scroll loop is scheduled; startAutoScroll and stopAutoScroll use it
     * as the running flag.
     */
    AutoScrollTask autoScrollTask;
    /**
     * A successful SlideListTask replaces the whole list. The adapter, the click listeners and the
     * scroll task all read this field.
     */
    ArrayList images = new ArrayList();
    private ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
    Handler handler = new Handler();
    PortalModule portalModule;

    /**
     * Matches on imageId and copies picture URL, link and caption into the existing entry. With no
     * match the list stays unchanged.
     */
    private void updateImage(ImageText newImage) {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                ImageText item = (ImageText) images.get(i);
                // Only the first entry with a matching imageId is updated before returning.
                if (item.imageId == newImage.imageId) {
                    item.picUrl = newImage.picUrl;
                    item.linkUrl = newImage.linkUrl;
                    item.picInfo = newImage.picInfo;
                    pagerAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Binds rows, their bottom_line hint views and the pager, and wires the row clicks. It must
     * run after setContentView and before showPlaceInfo touches these views.
     */
    private void initViews() {
        nameText = (TextView) findViewById(R.id.name_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        addressText = (TextView) findViewById(R.id.address_text);
        introText = (TextView) findViewById(R.id.intro_text);
        nameRow = findViewById(R.id.name_row);
        phoneRow = findViewById(R.id.phone_row);
        addressRow = findViewById(R.id.address_row);
        introRow = findViewById(R.id.profile_row);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        nameHint = nameRow.findViewById(R.id.bottom_line);
        phoneHint = phoneRow.findViewById(R.id.bottom_line);
        addressHint = addressRow.findViewById(R.id.bottom_line);
        introHint = introRow.findViewById(R.id.bottom_line);
        nameRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        introRow.setOnClickListener(this);
    }

    /**
     * Each field shows its hint string and the row's bottom_line when empty, or a labelled value
     * with the line hidden. Nothing changes while placeInfo is null.
     */
    private void showPlaceInfo() {
        if (this.placeInfo != null) {
            if (StringUtils.isEmpty(this.placeInfo.siteName)) {
                this.nameText.setText(R.string.place_name_hint);
                this.nameHint.setVisibility(View.VISIBLE);
            } else {
                this.nameText.setText("场所名称:" + this.placeInfo.siteName);
                this.nameHint.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(this.placeInfo.phone)) {
                this.phoneText.setText(R.string.place_phone_hint);
                this.phoneHint.setVisibility(View.VISIBLE);
            } else {
                this.phoneText.setText("电话:" + this.placeInfo.phone);
                this.phoneHint.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(this.placeInfo.address)) {
                this.addressText.setText(R.string.place_address_hint);
                this.addressHint.setVisibility(View.VISIBLE);
            } else {
                this.addressText.setText("地址:" + this.placeInfo.address);
                this.addressHint.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(this.placeInfo.description)) {
                this.introText.setText(R.string.place_desc_hint);
                this.introHint.setVisibility(View.VISIBLE);
                return;
            }
            this.introText.setText("场所简介:\n" + this.placeInfo.description);
            this.introHint.setVisibility(View.GONE);
        }
    }

    private void startAutoScroll() {
        // Does nothing when there are no images or a task is already scheduled, so calls from both
        // onResume and the slide list result never post two loops.
        if (images == null || images.isEmpty() || this.autoScrollTask != null) {return;}
        this.autoScrollTask = new AutoScrollTask(this);
        // The first advance comes 3000 ms later, and AutoScrollTask then reposts itself at the
        // same interval.
        this.handler.postDelayed(this.autoScrollTask, 3000);
    }

    private void stopAutoScroll() {
        if (this.autoScrollTask != null) {
            // Removes the same instance that AutoScrollTask reposts, which ends the loop; nulling
            // the field lets startAutoScroll begin again.
            this.handler.removeCallbacks(this.autoScrollTask);
            this.autoScrollTask = null;
        }
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        if (task instanceof PlaceInfoTask) {
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                // A failed PlaceInfoTask leaves the rows as they were.
                this.placeInfo = ((PlaceInfoTask) task).placeInfo;
                showPlaceInfo();
                return;
            }
            return;
        } else if (task instanceof SlideListTask) {
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                this.images = ((SlideListTask) task).slides;
                // The list is empty when onResume first runs, so scrolling starts here once the
                // slides arrive.
                startAutoScroll();
                this.pagerAdapter.notifyDataSetChanged();
                return;
            }
            // On failure the pager is still refreshed and shows the current list, with the add
            // page after it.
            this.pagerAdapter.notifyDataSetChanged();
            return;
        } else if (task instanceof AddModuleTask) {
            // Adding or deleting the module closes this screen when the task succeeds.
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                finish();
                return;
            }
            return;
        } else if (task instanceof SiteModuleDeleteTask) {
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                finish();
                return;
            }
            return;
        } else if (task instanceof DeleteImageTask) {
            // Loading is dismissed whatever the outcome.
            dismissLoading();
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                DeleteImageTask deleteImageTask = (DeleteImageTask) task;
                // Walks backwards so that a removal does not shift entries still to be checked;
                // every entry carrying the deleted slideId is removed.
                for (int i = this.images.size() - 1; i >= 0; i--) {
                    if (((ImageText) this.images.get(i)).imageId == deleteImageTask.slideId) {
                        this.images.remove(i);
                    }
                }
                this.pagerAdapter.notifyDataSetChanged();
                return;
            }
            showToast("删除失败，请重试");
            return;
        } else if (task instanceof SlideAddTask) {
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                // The server's slide updates the URL, link and caption of the entry with the same
                // imageId.
                updateImage(((SlideAddTask) task).slide);
                return;
            }
            return;
        } else {return;}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The new image is added and shown before the upload task is
            // sent. The URI goes into picUrl, which the pager displays, and the server path goes
            // into linkUrl.
            case REQUEST_CROP_PICTURE:
                if (resultCode == RESULT_OK) {
                    String serverPath = data.getStringExtra("extra_server_path");
                    String uri = data.getStringExtra("extra_uri");
                    ImageText image = new ImageText();
                    image.picUrl = uri;
                    image.linkUrl = serverPath;
                    this.images.add(image);
                    this.pagerAdapter.notifyDataSetChanged();
                    submitTask(new SlideAddTask(2, image));
                    return;
                }
                return;
            // 300 is the request code onClick uses for EditPlaceItemActivity.
            case 300:
                if (resultCode == RESULT_OK) {
                    // editType still holds the row last tapped, so the text lands in that field;
                    // e.g. after a tap on the phone row it sets phone.
                    switch (this.editType) {
                        case 0:
                            this.placeInfo.siteName = data.getStringExtra("editItem");
                            break;
                        case 1:
                            this.placeInfo.phone = data.getStringExtra("editItem");
                            break;
                        case 2:
                            this.placeInfo.address = data.getStringExtra("editItem");
                            break;
                        case 3:
                            this.placeInfo.description = data.getStringExtra("editItem");
                            break;
                        default:
                            break;
                    }
                    showPlaceInfo();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // A view id that matches no row keeps the previous editType but still opens the editor.
        Intent intent = new Intent(this, EditPlaceItemActivity.class);
        switch (v.getId()) {
            case R.id.name_row:
                this.editType = 0;
                break;
            case R.id.phone_row:
                this.editType = 1;
                break;
            case R.id.address_row:
                this.editType = 2;
                break;
            case R.id.profile_row:
                this.editType = 3;
                break;
            default:
                break;
        }
        intent.putExtra("editType", this.editType);
        // The whole PlaceInfo is passed along so the edit screen can prefill the field and publish
        // the place.
        intent.putExtra("placeInfo", this.placeInfo);
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; then the title stays unchanged and ModuleMenuListener passes null on.
        this.portalModule = (PortalModule) getIntent().getSerializableExtra("extra_moudle");
        setContentView(R.layout.activity_place_info);
        showProgress();
        submitTask(new PlaceInfoTask());
        // Slide type 2 here matches the SlideAddTask type used for new images.
        submitTask(new SlideListTask(2));
        initViews();
        if (this.portalModule != null) {
            setTitleText(this.portalModule.moduleName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so scrolling runs only while the screen is in the foreground.
        stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoScroll();
    }

    public void showMenu(View v) {
        // The popup is built on the first tap and reused after that; its single item is index 0,
        // which ModuleMenuListener handles.
        if (this.popupMenu == null) {
            this.popupMenu = new PlaceSelectPopup(this, v);
            List list = new ArrayList();
            list.add("模块修改");
            this.popupMenu.setItems(list);
            this.popupMenu.setListener(new ModuleMenuListener(this));
        }
        this.popupMenu.show();
    }
}
