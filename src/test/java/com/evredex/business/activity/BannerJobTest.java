/*
 * Tests adding, viewing, editing and deleting portal banners, along with the image pick and crop
 * flow behind them. Each test opens the portal as shop and finds banner pages in the portal's
 * pager by caption. It then follows the screens each tap starts and checks both the UI and the
 * slides the StubServer holds.
 */
package com.evredex.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.business.EditImageActivity;
import com.evredex.business.JobTestBase;
import com.evredex.business.fragment.PortalFragment;
import com.evredex.business.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class BannerJobTest extends JobTestBase {

	/**
	 * Set by showPortal and kept, so later assertions see the pager's adapter after edits.
	 */
	private Activity main;
	private ViewPager banners;

	private void showPortal() throws Exception {
		PortalFragment portal = openPortal();
		main = portal.getActivity();
		banners = (ViewPager) portal.getView().findViewById(R.id.banner_pager);
	}

	/**
	 * Returns the pager page whose caption matches. For null, it returns the page whose caption is
	 * hidden, which is the add page in addBanner.
	 */
	private View bannerPage(String caption) {
		for (int p = 0; p < banners.getAdapter().getCount(); p++) {
			// Each page is made current and laid out so that it is among the pager's children,
			// which hold only the pages near the current one.
			banners.setCurrentItem(p, false);
			idleFor(100);
			for (int i = 0; i < banners.getChildCount(); i++) {
				TextView text = (TextView) banners.getChildAt(i).findViewById(R.id.tv_banner_text);
				if (caption == null ? text.getVisibility() == View.GONE : caption.equals(text.getText().toString())) {
					return banners.getChildAt(i);
				}
			}
		}
		fail("no banner page " + caption);
		// Unreachable after fail, but the compiler needs a return.
		return null;
	}

	/**
	 * Opens the picker from the preview and answers it as the camera or gallery would, with a w×h
	 * PNG. Returns the screen started next, normally the crop screen.
	 */
	private Activity pickImage(BannerEditActivity host, boolean camera, int w, int h) throws Exception {
		if (camera) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = "com.android.camera";
			info.activityInfo.name = "Camera";
			// Registers a camera app for the capture intent, so the app finds one to start.
			shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
		}
		host.findViewById(R.id.image_preview).performClick();
		// Chooser item 0 is the camera and item 1 is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
		ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		Intent data = null;
		File file = new File(host.getCacheDir(), "picked.png");
		if (camera) {
			// The camera writes to the path in the app's EXTRA_OUTPUT uri, so the image goes there
			// and no data intent is returned.
			file = new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		} else {
			final String path = file.getPath();
			Uri uri = Uri.parse("content://gallery/images/7");
			// The gallery's answer is a content uri whose fake cursor resolves to the cache file.
			shadowOf(host.getContentResolver()).setCursor(uri, new BaseCursor() {
				@Override public boolean moveToFirst() { return true; }
				@Override public String getString(int column) { return path; }
				@Override public void close() {}
			});
			data = new Intent().setData(uri);
		}
		// Written after the paths are known and before the result is delivered, so the file exists
		// when the app reads it.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
		shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, data);
		return next(host);
	}

	private JSONArray slides() throws Exception {
		// The slides of the first site in the server's state.
		return server.state().getJSONArray("sites").getJSONObject(0).getJSONArray("slides");
	}

	/** A banner is added from the pager's add page: no image is refused, then picked, cropped, uploaded and captioned. */
	@Test
	public void addBanner() throws Exception {
		showPortal();
		bannerPage(null).performClick();
		BannerEditActivity edit = (BannerEditActivity) next(main);
		// Confirming before an image is picked is refused with a toast.
		tap(edit, "确定");
		assertEquals("请选择图片", toast());
		Activity crop = pickImage(edit, false, 1024, 768);
		tap(crop, "完成");
		waitUntil(crop::isFinishing);
		returnResult(crop, edit);
		((EditText) edit.findViewById(R.id.banner_title)).setText("露台夜景");
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		// The new slide is appended after the seed's three, at index 3.
		JSONObject slide = slides().getJSONObject(3);
		assertEquals("露台夜景", slide.getString("picinfo"));
		assertEquals(1, slide.getInt("type"));
		// The slide's pic is the path of the first upload, which is the cropped image.
		assertEquals(server.state().getJSONArray("uploads").getJSONObject(0).getString("path"), slide.getString("pic"));
		// The pager's adapter already counts 4 without the portal being reopened.
		assertEquals(4, banners.getAdapter().getCount());
		bannerPage("露台夜景");
	}

	/** A banner opens full screen, is edited from its menu, then deleted after the confirm dialog. */
	@Test
	public void viewEditDeleteBanner() throws Exception {
		showPortal();
		bannerPage("新品拿铁").performClick();
		BigImageActivity big = (BigImageActivity) next(main);
		assertEquals("首页大图", ((TextView) big.findViewById(R.id.title_text)).getText().toString());
		// The full-screen gallery opens with two pages.
		assertEquals(2, ((ViewPager) big.findViewById(R.id.gallery_viewpager)).getAdapter().getCount());
		big.showMenu(big.findViewById(R.id.progressBar));
		// Menu item 1 edits the banner; item 0, used below, deletes it.
		popupItem(1);
		BannerEditActivity edit = (BannerEditActivity) next(big);
		EditText caption = (EditText) edit.findViewById(R.id.banner_title);
		assertEquals("新品拿铁", caption.getText().toString());
		caption.setText("新品摩卡");
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		assertEquals("新品摩卡", slides().getJSONObject(0).getString("picinfo"));
		// Only the caption changed, so the picture path is kept.
		assertEquals("/static/banner-101-1.png", slides().getJSONObject(0).getString("pic"));
		bannerPage("新品摩卡");
		big.showMenu(big.findViewById(R.id.progressBar));
		popupItem(0);
		// dialog_right confirms the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> "删除成功".equals(toast()));
		assertEquals(2, slides().length());
		// Slide 202 moves to the front once the first slide is gone.
		assertEquals(202, slides().getJSONObject(0).getInt("id"));
		assertEquals(1, ((ViewPager) big.findViewById(R.id.gallery_viewpager)).getAdapter().getCount());
		assertEquals(2, banners.getAdapter().getCount());
	}

	/** A camera photo narrower than 300 px is refused; a larger one is cropped at 64:39 to 640×390 and uploaded. */
	@Test
	public void cameraImageIsCroppedAndUploaded() throws Exception {
		showPortal();
		bannerPage(null).performClick();
		BannerEditActivity edit = (BannerEditActivity) next(main);
		// 200×150 is below the 300 px minimum, so the crop screen shows a toast and finishes at
		// once.
		Activity crop = pickImage(edit, true, 200, 150);
		assertEquals("图片太小，请重新选择", toast());
		assertTrue(crop.isFinishing());
		crop = pickImage(edit, true, 1600, 1200);
		assertTrue(crop instanceof EditImageActivity);
		tap(crop, "完成");
		waitUntil(crop::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		JSONArray uploads = server.state().getJSONArray("uploads");
		assertEquals(1, uploads.length());
		// The upload is read back from the server over HTTP by its path, to check its real size.
		BufferedImage uploaded = ImageIO.read(new URL("http://127.0.0.1:" + server.port() + uploads.getJSONObject(0).getString("path")));
		assertEquals(640, uploaded.getWidth());
		// 640×390 keeps the 64:39 crop ratio.
		assertEquals(390, uploaded.getHeight());
		// The crop screen returns the server path in extra_server_path.
		assertEquals(uploads.getJSONObject(0).getString("path"), shadowOf(crop).getResultIntent().getStringExtra("extra_server_path"));
	}
}
