/*
 * Base activity for screens that take an image from the gallery or the camera and send it through
 * EditImageActivity for cropping. getImage shows a choice dialog backed by
 * ChooseImageDialogListener, and pickImageFromGallery and takePhoto are package-private for such
 * callers. Both start activities whose results come back to onActivityResult, which forwards the
 * chosen file to EditImageActivity under REQUEST_CROP_PICTURE. Subclasses handle that crop result
 * themselves after calling super. photoPath carries the file path between these steps and is kept
 * in the saved instance state, so a recreated activity still knows where the camera wrote.
 */
package com.evredex.business.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;

import com.evredex.business.BaseActivity;
import com.evredex.business.EditImageActivity;
import com.evredex.business.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class ChooseImageActivity extends BaseActivity {
    /**
     * Set by createImageFile before the camera starts and by handleGalleryResult after a pick;
     * restored in onCreate.
     */
    protected String photoPath;
    private static final int GET_IMAGE_FROM_GALLERY = 100;
    private static final int TAKE_PHOTO = 101;
    /**
     * Protected so subclasses can recognise the crop result; the other two codes are consumed
     * here.
     */
    protected static final int REQUEST_CROP_PICTURE = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CROP_PICTURE and any other code fall through untouched for subclasses to handle.
        switch (requestCode) {
        // 相册选取
        case GET_IMAGE_FROM_GALLERY:
            handleGalleryResult(resultCode, data);
            break;
        // 拍照
        case TAKE_PHOTO:
            handleCameraResult(resultCode, data);
            break;
        }
    }

    private void handleGalleryResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.setData(data.getData());
            // The content URI is resolved to a file path through MediaStore's DATA column and may
            // be null when the provider returns no row.
            photoPath = getRealPathFromUri(data.getData());
            intent.putExtra("filePath", photoPath);
            startActivityForResult(intent, REQUEST_CROP_PICTURE);
        }
    }

    private void handleCameraResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, EditImageActivity.class);
            // The camera writes to the file named by EXTRA_OUTPUT in takePhoto and may return no
            // data, so photoPath identifies the image rather than the result intent.
            intent.setData(Uri.parse(photoPath));
            intent.putExtra("filePath", photoPath);
            startActivityForResult(intent, REQUEST_CROP_PICTURE);
        }
    }

    /**
     * Reads column 0 of the first row, returns null when the query gives no cursor or no rows, and
     * closes any cursor it gets.
     */
    private String getRealPathFromUri(Uri data) {
        String path = null;
        Cursor cursor = getContentResolver().query(data, new String[] { Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, GET_IMAGE_FROM_GALLERY);
    }

    void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有Activity接受此Intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                showToast("file create failured");
            }
            // A failed file creation has already shown a toast, and the camera is not started.
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
    }

    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_SWLW_";
        String suffix = ".jpg";
        // Universal Image Loader's cache directory, with true preferring external storage.
        File storageDir = StorageUtils.getCacheDirectory(getBaseContext(), true);
        // createTempFile puts a unique part between prefix and suffix, so each capture gets its
        // own file.
        File image = File.createTempFile(imageFileName, suffix, storageDir);
        photoPath = image.getAbsolutePath();
        return image;
    }
    
    public void getImage(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.load_image_choice, new ChooseImageDialogListener(this));
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        System.out.println("onSaveInstanceState");
        if (outState != null) {
            // Keeps photoPath across recreation so handleCameraResult can still find the captured
            // file.
            outState.putString("photoPath", photoPath);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
            break;
        case Configuration.ORIENTATION_PORTRAIT:
            break;
        default:
            break;
        }
    }

}
