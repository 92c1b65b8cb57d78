/*
 * Uploads a bitmap to siteUpImg, signed with the portal key over the request and site ids. The
 * constructor drops userid and also stores the sign as a param, so getParams holds id, siteid,
 * token and sign. After a successful reply the task keeps the returned path and url, compresses
 * the bitmap again and writes the bytes into the image loader's disk cache file for that url.
 */
package com.evredex.business.task.portal;

import android.graphics.Bitmap;

import com.evredex.business.util.AppUtils;
import com.evredex.business.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageTask extends ApiTask {
    public String path,url;
	private Bitmap bitmap;

	public UploadImageTask(Bitmap bmp) {
        super();
        signMode = 2;
		bitmap = bmp;
        signParts.add(requestId);
        signParts.add(siteId);
        params.remove("userid");
		// Computed now, so later changes to signParts or signMode do not reach this stored value.
		params.put("sign",buildSign());

	}

    @Override
    public String getUrl() {
        return portalHost.concat("/api/siteUpImg");
    }

    /**
     * Tries PNG at quality 100 first. While the size is over 400 KB, it re-encodes as JPEG
     * starting at 100 and lowers quality by 10 each pass, down to 0. Sizes are whole KB, so
     * 400.9 KB counts as 400 and stops the loop.
     */
    public byte[] compressBitmap() {
		// A 1,000 KB PNG enters the loop; if JPEG at quality 100 and 90 gives 600 and 380 KB, the
		// 380 KB bytes are returned and quality is logged as 80, one step below the last quality
		// used.
		int sizeKb = 0;

		int quality = 100;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);

		// 压缩前
		byte[] data = out.toByteArray();
		sizeKb = data.length / 1024;

		// 循环判断如果压缩低于400KB则退出
		while (sizeKb > 400 && quality >= 0) {
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			data = out.toByteArray();
			sizeKb = data.length / 1024;
			quality -= 10;

		}
		LogUtils.logInfo("HttpConnecter", "quality:" + quality);
		LogUtils.logInfo("HttpConnecter", "upload image size:" + sizeKb);

		return data;
	}


	public HashMap getParams() {
		return params;
	}

    @Override
    protected void handleResponse() throws JSONException {

        JSONObject result = response.getJSONObject("result");
        path = result.getString("path");
        url = result.getString("url");
        // store the uploaded image in the image loader's disk cache under its url
        File dir = StorageUtils.getCacheDirectory(AppUtils.application);
        UnlimitedDiskCache cacheDir = new UnlimitedDiskCache(dir, null,
                new HashCodeFileNameGenerator());
        // UnlimitedDiskCache names the file by running the url through HashCodeFileNameGenerator,
        // so a lookup with the same url, directory and generator maps to this file.
        File cacheFile = cacheDir.get(url);


        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                compressBitmap());
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(cacheFile));

            IoUtils.copyStream(inputStream, bos, null);

        } catch (IOException e) {
        } finally {
            if(bos != null){
            IoUtils.closeSilently(bos);
        }
            IoUtils.closeSilently(inputStream);
        }

        LogUtils.logDebug("path:".concat(path).concat(";url:").concat(url));
        LogUtils.logDebug("file path:"+cacheFile.getAbsolutePath());
    }
}
