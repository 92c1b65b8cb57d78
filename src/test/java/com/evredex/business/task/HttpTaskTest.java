/*
 * Checks the query strings that portal tasks build. Preferences are seeded first so that user_id,
 * site_id and token appear as the shared userid, siteid and token fields right after the request
 * id. The expected strings are written out by hand, and the sign is recomputed with the local md5
 * helper.
 */
package com.evredex.business.task;

import com.evredex.business.task.portal.CheckUpdateTask;
import com.evredex.business.task.portal.LoginTask;
import com.evredex.business.task.portal.SiteStyleTask;
import com.evredex.business.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	private static String md5(String s) throws Exception {
		// Upper-case hex MD5 of the UTF-8 bytes, padded by %032X to 32 digits so that leading
		// zeros are kept.
		return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}

	/** Params go out in the order put, URL-encoded, with the sign over the plain values last; the key follows signMode; no parts, no sign. */
	@Test
	public void queryKeepsOrderAndEncodesValuesAndSignsLast() throws Exception {
		PreferenceUtils.putInt("user_id", 3);
		PreferenceUtils.putInt("site_id", 101);
		PreferenceUtils.putString("token", "tk");
		LoginTask login = new LoginTask(5, "老 板&=%", "123456");
		int id = login.getRequestId();
		// The sign input joins the request id, roleid, the raw user name and the key with "|". The
		// query itself carries the name percent-encoded, with the space as "+".
		assertEquals("id=" + id + "&userid=3&siteid=101&token=tk&roleid=5&username=%E8%80%81+%E6%9D%BF%26%3D%25&passwd=e14fcd72fc01736928c70c08a0328de5&sign="
				+ md5(id + "|5|老 板&=%|YOUR_APP_SIGN_KEY"), login.buildQuery());

		SiteStyleTask style = new SiteStyleTask(2);
		id = style.getRequestId();
		assertEquals("id=" + id + "&userid=3&siteid=101&token=tk&styleid=2&sign=" + md5(id + "|101|2|YOUR_PORTAL_SIGN_KEY"),
				style.buildQuery());

		String update = new CheckUpdateTask(false).buildQuery();
		// The update check has no sign, so its query ends with the trailing "&" left after its
		// last field.
		assertTrue(update, update.endsWith("&osType=Android&type=android&"));
		assertFalse(update.contains("sign="));
	}
}
