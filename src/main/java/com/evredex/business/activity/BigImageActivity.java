/*
 * Full-screen pager over photos, products or slide images passed in the "extra_item_list" extra,
 * with a popup menu of delete, edit and, for photos, set-as-cover actions. The
 * "extra_type_big_img" value picks the title and the menu: 1 is photos, 2 is products, 3 is slide
 * images. Menu and dialog listener classes receive this activity, and the package-private confirm
 * methods open delete dialogs. onTaskUpdate applies delete, cover and save results to the shared
 * items list and refreshes the adapter, closing the screen once the list becomes empty.
 */
package com.evredex.business.activity;

import android.os.Bundle;
import android.view.View;

import com.evredex.business.R;
import com.evredex.business.model.Content;
import com.evredex.business.model.ImageText;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.ContentListTask;
import com.evredex.business.task.portal.DeleteImageTask;
import com.evredex.business.task.portal.SaveAlbumTask;
import com.evredex.business.task.portal.SaveContentTask;
import com.evredex.business.task.portal.SlideAddTask;
import com.evredex.business.widget.ConfirmDialog;
import com.evredex.business.widget.PlaceSelectPopup;
import com.webster.widgets.gallery.GalleryViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 照片 商品 大图查看
 */
public class BigImageActivity extends ChooseImageActivity {
    private GalleryViewPager pager;
    /**
     * Built with this activity at field initialisation, before onCreate assigns items.
     */
    private BigImageAdapter adapter = new BigImageAdapter(this);
    private int type = 0;
    /**
     * Package-visible raw list; its entries are Content for products and ImageText otherwise, as
     * the casts in onTaskUpdate assume.
     */
    ArrayList items;
    int currentPosition = -1;
    private PlaceSelectPopup menu;
    String fromPage = "";

    /**
     * The popup is built once and cached in menu, so whichever show method runs first fixes its
     * entries; type is private and set only in onCreate, so only one variant is built per screen.
     */
    private void showProductMenu(View view) {
        if (menu == null) {
            menu = new PlaceSelectPopup(this, view);
            List menuItems = new ArrayList();
            menuItems.add("删除商品");
            menuItems.add("编辑商品");
            menu.setItems(menuItems);
            menu.setListener(new BigGoodsMenuListener(this));
        }
        menu.show();
    }

    /**
     * Copies the edited fields into the first Content with the same contentId, so the list keeps
     * the same object; if nothing matches, the list is unchanged.
     */
    private void updateContent(Content c) {
        if (items == null)
            return;
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof Content && c.contentId == ((Content) o).contentId) {
                Content item = (Content) o;
                item.picUrl = c.picUrl;
                item.picPath = c.picPath;
                item.title = c.title;
                item.detail = c.detail;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same in-place update for slide images, matched on imageId and copying picUrl, picInfo and
     * linkUrl.
     */
    private void updateImageText(ImageText item) {
        if (items == null)
            return;
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof ImageText && ((ImageText) o).imageId == item.imageId) {
                ImageText imgText = (ImageText) o;
                imgText.picUrl = item.picUrl;
                imgText.picInfo = item.picInfo;
                imgText.linkUrl = item.linkUrl;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void showPhotoMenu(View view) {
        if (menu == null) {
            menu = new PlaceSelectPopup(this, view);
            List menuItems = new ArrayList();
            menuItems.add("删除照片");
            menuItems.add("编辑照片");
            menuItems.add("设为封面");
            menu.setItems(menuItems);
            menu.setListener(new BigImageMenuListener(this));
        }
        menu.show();
    }

    private void showPhotoMenuWithoutCover(View view) {
        if (menu == null) {
            menu = new PlaceSelectPopup(this, view);
            List menuItems = new ArrayList();
            menuItems.add("删除照片");
            menuItems.add("编辑照片");
            menu.setItems(menuItems);
            menu.setListener(new BigBannerMenuListener(this));
        }
        menu.show();
    }

    /**
     * Drops a trailing entry whose id is -2 so the pager shows only real items; only the last
     * entry is checked, and items must be non-null here.
     */
    private void removePlaceholder() {
        if (!items.isEmpty()) {
            Object last = items.get(items.size() - 1);
            if (last instanceof Content) {
                Content c = (Content) last;
                if (c.contentId == -2) {
                    items.remove(items.size() - 1);
                }
            }
            if (last instanceof ImageText) {
                ImageText img = (ImageText) last;
                if(img.imageId==-2){
                    items.remove(items.size()-1);
                }
            }
        }
    }

    private void setTitleForType() {
        switch (type) {
        case 1:
            setTitleText("查看照片");
            break;
        case 2:
            setTitleText("查看商品");
            break;
        case 3:
            setTitleText("首页大图");
            // For type 3, opening from the "placeInfo" page replaces the title just set.
            if("placeInfo".equals(fromPage)){
                setTitleText("场所大图");
            }
            break;
        default:
            setTitleText("查看大图");
        }
    }
    
    final void showDeleteProductConfirm(){
        final ConfirmDialog dialog = new ConfirmDialog(this).setTitleText("提示").setContentText("确定要删除?");
        // The dialog itself is handed to the right-button listener along with this activity.
        dialog.setRightClickListener(new DeleteContentsClickListener(this, dialog));
        dialog.show();
    }
    
    final void showDeletePhotoConfirm(){
        final ConfirmDialog dialog = new ConfirmDialog(this).setTitleText("提示").setContentText("确定要删除?");
        dialog.setRightClickListener(new DeleteImageClickListener(this, dialog));
        dialog.show();
    }
    
    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        // The finished task carries the deleted products; each is removed with remove(Object), so
        // matching depends on Content's equals, and only the first equal entry goes each time.
        if(task instanceof ContentListTask){//删除商品
            dismissLoading();
            if(task.getResultCode()==ResultCode.OK){
                ContentListTask deleteTask = (ContentListTask) task;
                for(int j=0;j<deleteTask.contents.size();j++){
                    Content con = (Content) deleteTask.contents.get(j);
                    items.remove(con);
                }
                showToast("删除成功");
                if(items.isEmpty()){
                    finish();
                }else{
                    adapter.notifyDataSetChanged();
                }
            }else{
                showToast("删除失败，请重试");
            }
        }else if(task instanceof DeleteImageTask){
            dismissLoading();
            if(task.getResultCode()==ResultCode.OK){
                DeleteImageTask deleteTask = (DeleteImageTask) task;
                // Walks from the end so removing index j does not shift the indexes still to
                // visit; every entry whose imageId equals slideId is removed.
                for(int j=items.size()-1;j>=0;j--){
                    ImageText img = (ImageText) items.get(j);
                    if(img.imageId==deleteTask.slideId){
                        items.remove(j);
                    }
                }
                showToast("删除成功");
                if(items.isEmpty()){
                    finish();
                }else{
                    adapter.notifyDataSetChanged();
                }
            }else{
                showToast("删除失败，请重试");
            }
        }else if(task instanceof SaveAlbumTask){
            dismissLoading();
            if(task.getResultCode()==ResultCode.OK){
                showToast("封面设置成功");
            }else{
                showToast("封面设置失败,请重试");
            }
        }else if(task instanceof SaveContentTask){
            if(task.getResultCode()==ResultCode.OK){
                SaveContentTask saveTask = (SaveContentTask) task;
                updateContent(saveTask.content);
            }
        }else if(task instanceof SlideAddTask){
            if(task.getResultCode()==ResultCode.OK){
                SlideAddTask saveTask = (SlideAddTask) task;
                updateImageText(saveTask.slide);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_big_images);
        showProgress();
        // 0 is the default, giving the generic title and a showMenu that does nothing.
        type = getIntent().getIntExtra("extra_type_big_img", 0);
        fromPage = getIntent().getStringExtra("extra_from_page");
        setTitleForType();
        items = (ArrayList) getIntent().getSerializableExtra("extra_item_list");
        // Placeholder removal runs before the adapter is attached to the pager.
        removePlaceholder();
        // -1 means no position was passed, so the pager stays on its first page; the index counts
        // entries after placeholder removal.
        int selected = getIntent().getIntExtra("extra_pos", -1);
        pager = (GalleryViewPager) findViewById(R.id.gallery_viewpager);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);

        if (selected != -1) {
            pager.setCurrentItem(selected);
        }
    }

    /**
     * Any type other than 1, 2 or 3 shows no menu.
     */
    public void showMenu(View view) {
        switch (type) {
        case 1:
            showPhotoMenu(view);
            break;
        case 2:
            showProductMenu(view);
            break;
        case 3:
            showPhotoMenuWithoutCover(view);
            break;
        }
    }

}
