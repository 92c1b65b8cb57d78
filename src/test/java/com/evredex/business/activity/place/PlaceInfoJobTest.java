/*
 * Drives the place profile screen end to end against `server`. It checks the loaded profile text,
 * fills the address from a device location and resolves it through a shadowed geocoder, then adds,
 * replaces and deletes place images, reading the server state after each step. `AddressGeocoder`
 * makes every lookup answer with one fixed address line. `placeSlides` narrows the first site's
 * slides to the place-image ones so their count can be set against `p.images`. The steps depend on
 * their order: the first locate tap comes before the permission and fix exist and so must fail,
 * and later image counts build on the image added earlier.
 */
package com.evredex.business.activity.place;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.activity.BannerEditActivity;
import com.evredex.business.activity.BigImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaceInfoJobTest extends JobTestBase {

	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		/**
		 * Reports a geocoder as present, so code that checks this before geocoding takes the
		 * geocoding path.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, "世纪大道100号");
			listener.onGeocode(Collections.singletonList(a));
		}
	}

	/**
	 * Keeps, in server order, only the first site's slides whose type is 2. For slide types [1, 2,
	 * 2] the result holds the second and third entries. It throws if "sites" or "slides" is
	 * absent.
	 */
	private static JSONArray placeSlides(JSONObject state) throws Exception {
		JSONArray slides = state.getJSONArray("sites").getJSONObject(0).getJSONArray("slides"), out = new JSONArray();
		for (int i = 0; i < slides.length(); i++) if (slides.getJSONObject(i).getInt("type") == 2) out.put(slides.get(i));
		return out;
	}

	/** The profile shows, the address is filled from the device location, and place images are added, viewed, edited and deleted. */
	@Test
	@Config(shadows = AddressGeocoder.class)
	public void placeProfile() throws Exception {
		// The wait covers both the image list and the intro text because both load after the
		// screen opens, and the asserts below read both.
		PlaceInfoActivity p = (PlaceInfoActivity) openModule(1);
		waitUntil(() -> p.images.size() == 1 && ((TextView) p.findViewById(R.id.intro_text)).length() > 0);
		assertEquals("场所名称:港湾咖啡", ((TextView) p.findViewById(R.id.name_text)).getText().toString());
		assertEquals("电话:021-55550101", ((TextView) p.findViewById(R.id.phone_text)).getText().toString());
		assertEquals("地址:滨江路1号", ((TextView) p.findViewById(R.id.address_text)).getText().toString());
		assertEquals("场所简介:\n临江的小咖啡馆", ((TextView) p.findViewById(R.id.intro_text)).getText().toString());

		p.findViewById(R.id.address_row).performClick();
		EditPlaceItemActivity edit = (EditPlaceItemActivity) nextCopy(p);
		assertEquals(View.VISIBLE, edit.findViewById(R.id.hint_row).getVisibility());
		// This tap happens before the location permission is granted and with no last known fix,
		// so the failure toast is expected.
		tap(edit, edit.getString(R.string.place_locate));
		waitUntil(() -> "定位失败，请手动填写".equals(toast()));
		// The permission and a GPS last-known fix stamped with the current time let the second tap
		// succeed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.52);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		tap(edit, edit.getString(R.string.place_locate));
		// The shadow geocoder supplies the text, so the box gets its fixed line whatever the
		// coordinates 31.23 and 121.52 are.
		waitUntil(() -> "世纪大道100号".equals(edit.inputEdit.getText().toString()));
		tap(edit, "确定");
		waitUntil(edit::isFinishing);
		// Hands the editor's result back to the profile; the new address is then checked both on
		// screen and in the server's first site.
		returnResult(edit, p);
		assertEquals("地址:世纪大道100号", ((TextView) p.findViewById(R.id.address_text)).getText().toString());
		assertEquals("世纪大道100号", server.state().getJSONArray("sites").getJSONObject(0).getString("address"));

		// The view at index 1 of `cachedViews` is the add target; afterwards the server must hold
		// two place slides, the loaded one plus the new one.
		addImage(p, (View) p.cachedViews.get(1));
		waitUntil(() -> placeSlides(server.state()).length() == 2);
		assertEquals(2, p.images.size());

		((View) p.cachedViews.get(0)).performClick();
		// Tapping the first image opened the big image view, titled for place images.
		BigImageActivity big = (BigImageActivity) nextCopy(p);
		assertEquals("场所大图", ((TextView) big.findViewById(R.id.title_text)).getText().toString());
		// Menu index 1 opens the banner editor; replacing the picture keeps the count at two, but
		// the first slide's pic becomes an uploaded path.
		menu(big, 1);
		BannerEditActivity banner = (BannerEditActivity) nextCopy(big);
		addImage(banner, banner.findViewById(R.id.image_preview));
		tap(banner, "确定");
		waitUntil(banner::isFinishing);
		assertEquals(2, placeSlides(server.state()).length());
		assertTrue(placeSlides(server.state()).getJSONObject(0).getString("pic").startsWith("/upload/"));
		// Menu index 0 followed by the dialog's right button deletes the image, and both the
		// screen and the server drop to one.
		menu(big, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		waitUntil(() -> p.images.size() == 1);
		assertEquals(1, placeSlides(server.state()).length());
	}
}
