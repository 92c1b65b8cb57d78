/*
 * Opens the promotion editor on an existing promotion and checks start-date validation. Picking
 * the end date as the start is refused with a toast and clears the start field, confirming then
 * asks for a start, and a valid pick is shown as yyyy-MM-dd.
 */
package com.evredex.business.activity.privilege;

import android.content.Intent;
import android.widget.TextView;

import com.evredex.business.JobTestBase;
import com.evredex.business.R;
import com.evredex.business.model.Content;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PrivilegeDateTest extends JobTestBase {

	/** PrivilegeEditActivity: editing a promotion, a start on its end day is refused and cleared; a valid start is zero-padded. */
	@Test
	public void startOnEndDayIsRefused() throws Exception {
		Content promo = new Content();
		promo.title = "第二杯半价";
		promo.startTime = "2024-05-01";
		promo.endTime = "2030-12-31";
		PrivilegeEditActivity edit = launch(PrivilegeEditActivity.class, new Intent().putExtra("extra_content", promo));
		TextView start = (TextView) edit.findViewById(R.id.startDateView);
		// Months are zero-based here, so 11 is December; 2030-12-31 equals the end date and is
		// refused because the end must be strictly later.
		pickDate(edit, R.id.startDateView, 2030, 11, 31);
		assertEquals("结束时间必须大于开始时间", toast());
		assertEquals("", start.getText().toString());
		assertEquals("2030-12-31", ((TextView) edit.findViewById(R.id.endDateView)).getText().toString());
		tap(edit, edit.getString(R.string.confirm));
		assertEquals("请选择开始时间", toast());
		// Month 0 and day 9 show as 2030-01-09, with each part padded to two digits.
		pickDate(edit, R.id.startDateView, 2030, 0, 9);
		assertEquals("2030-01-09", start.getText().toString());
	}
}
