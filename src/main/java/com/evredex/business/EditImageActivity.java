/*
 * Crop-and-upload screen. onCreate reads the "filePath" extra, decodes a sampled RGB_565 bitmap,
 * applies the EXIF rotation and shows the result in a crop view fixed at 64:39. finish(View) takes
 * the crop and shrinks it to 640x390 when wider than 640 px. It then uploads it with
 * UploadImageTask. When onTaskUpdate sees that task succeed, it returns the server path and URL as
 * an OK result and closes.
 */
package com.evredex.business;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.UploadImageTask;
import com.evredex.business.util.LogUtils;
import com.webster.utils.bitmap.BitmapUtils;

import java.io.IOException;

public class EditImageActivity extends BaseActivity {
	private CropImageView cropImageView;
	private String imagePath;
	/**
	 * When false, finish(View) returns an empty OK result without uploading.
	 */
	private boolean uploadEnabled = true;
	
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {  

		// createBitmap applies the matrix and sizes the output to the rotated bounds, e.g. 800x600
		// rotated 90 becomes 600x800.
		Matrix mtx = new Matrix();
		mtx.postRotate(angle);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
		// The source is recycled, so callers must use only the returned bitmap.
		bitmap.recycle();
		return rotatedBitmap;
	}// rotateBitmap
	
	public static int getExifRotation(String path) {
		int rotation = 0;
		try
		{
		    ExifInterface exif = new ExifInterface(path);
		    // A missing tag reads as normal and gives 0.
		    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		    switch (orientation) {
		            case ExifInterface.ORIENTATION_ROTATE_90:
		                  rotation = 90;
		                  break;
		            case ExifInterface.ORIENTATION_ROTATE_180:
		                 rotation = 180;
		                 break;
		            case ExifInterface.ORIENTATION_ROTATE_270:
		                  rotation = 270;
		                  break;
		            // Normal, flipped and transposed orientations all give 0; only the three pure
		            // rotations are applied.
		            default:
		                   break;
		    }
		} catch (IOException e) {
		    e.printStackTrace();
		}
		return rotation;
	}
	
	@Override
	 public void onTaskUpdate(HttpTask task)
	{
		// super runs first so session-expiry and update handling still apply here.
		super.onTaskUpdate(task);
	  if (task instanceof UploadImageTask) {
		dismissLoading();
		if (task.getResultCode()==HttpTask.ResultCode.OK) {
			UploadImageTask t = (UploadImageTask)task;
			Intent it = new Intent();
			// The caller reads the results under "extra_server_path" and "extra_uri".
			it.putExtra("extra_server_path", t.path);
			it.putExtra("extra_uri", t.url);
			setResult(RESULT_OK,it);
			finish();		
		} else {
			showToast(task.getResultMessage());
		}
		
	  }
	 }
	
	public void finish(View view) {
		Bitmap b = cropImageView.getCroppedImage();
		LogUtils.logDebug("cropped image width:"+b.getWidth());
		LogUtils.logDebug("cropped image height:"+b.getHeight());
		// Crops wider than 640 px are forced to 640x390, which is the same 64:39 ratio as the crop
		// window; e.g. 1280x780 becomes 640x390.
		if (b.getWidth()>640) {
			b = Bitmap.createScaledBitmap(b, 640 , 390, true);
			
			
			LogUtils.logDebug("scaled image width:"+b.getWidth());
			LogUtils.logDebug("scaled image height:"+b.getHeight());
		}
		if (uploadEnabled) {
			showLoading("正在上传图像...");
			submitTask(new UploadImageTask(b));
		} else {
			// Without upload the result carries no extras.
			setResult(RESULT_OK,new Intent());
			finish();
		}
		
	}
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_image);
		setTitleText("编辑图片");
		imagePath = getIntent().getStringExtra("filePath");
		cropImageView = (CropImageView)findViewById(R.id.cropImageView);
		cropImageView.setFixedAspectRatio(true);
		// Matches the 640x390 output size used in finish(View).
		cropImageView.setAspectRatio(64,39);
		Bitmap bm = decodeSampledBitmap();
		// Files that decode to no image, and images under 300 px wide after sampling and rotation,
		// are rejected. finish() does not end onCreate, so the bitmap is still set on the view.
		if (bm == null || bm.getWidth()<300) {
			this.showToast("图片太小，请重新选择");
			this.finish();
		}
		cropImageView.setImageBitmap(bm);
	}
	
	
	public Bitmap decodeSampledBitmap()
	{
	 
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // Bounds-only decode fills outWidth and outHeight without allocating pixels.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(imagePath, options);
	    
	    options.inSampleSize = BitmapUtils.computeSampleSize(options, 640, 1474200); 
	    LogUtils.logDebug("sampleSize:"+options.inSampleSize);
	    LogUtils.logDebug("bm width:"+options.outWidth);
		LogUtils.logDebug("bm height:"+options.outHeight);
	    // Caps sampling at 3; BitmapFactory rounds non-powers of two down, so 3 acts as 2, and a
	    // 4000 px wide file decodes about 2000 px wide.
	    if(options.inSampleSize>3)options.inSampleSize=3;
	    options.inJustDecodeBounds = false;
	    // RGB_565 uses two bytes per pixel and has no alpha.
	    options.inPreferredConfig = Bitmap.Config.RGB_565; 
	    Bitmap b = BitmapFactory.decodeFile(imagePath, options);
	    // Rotation is read separately from the decode; rotateBitmap replaces b and recycles the
	    // sampled bitmap.
	    int rotation = getExifRotation(imagePath);
	    if (rotation!=0) {
	    	b = rotateBitmap(rotation, b);
	    }
		return b;
	 
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
