/*
 * Lets the user pick a start and an end date, each through a DatePickerDialog, and returns both as
 * the text shown in the two views. showDatePicker opens a dialog for whichever view was tapped.
 * validateDate writes selectedDate into that view and clears it again when the two dates are not
 * ascending. confirm requires both dates and hands them back with RESULT_OK under startDate and
 * endDate.
 */
package com.evredex.business.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.webster.utils.DateUtils;
import com.webster.utils.StringUtils;

import java.util.Calendar;

public class DateSelectActivity extends BaseActivity {

    private TextView startDateView;
    /**
     * Holds the text that validateDate writes into the picked view, so it must be set before
     * validateDate runs.
     */
    String selectedDate;
    private TextView endDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        setTitleText("选择时间");
        startDateView = (TextView) findViewById(R.id.start);
        endDateView = (TextView) findViewById(R.id.end);
    }

    /**
     * The dialog opens on today's date from the device calendar; Calendar.MONTH is zero-based, as
     * DatePickerDialog expects, so no offset is applied.
     */
    public void showDatePicker(final View view) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // The listener receives the tapped view, so one method serves both the start and the end
        // field.
        DateSetListener mDateSetListener = new DateSetListener(this, view);
        DatePickerDialog dialog = new DatePickerDialog(this,
                mDateSetListener,
                year, month, day);
        dialog.show();
    }

    // Shows the picked date in the given view and clears it again if the range is not ascending
    void validateDate(View view) {
        ((TextView) view).setText(selectedDate);
        String start = startDateView.getText().toString();
        String end = endDateView.getText().toString();
        if (!StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
            // Both texts are parsed with the yyyy-MM-dd pattern. A start and end on the same day
            // give compareTo 0 and are rejected too, and whichever view was just set is the one
            // that gets cleared.
            if (DateUtils.parse(start, "yyyy-MM-dd").compareTo(DateUtils.parse(end, "yyyy-MM-dd")) >= 0) {
                showToast("结束时间必须大于开始时间");
                ((TextView) view).setText("");
            }
        }
    }

    /**
     * When either date is missing, no result is set and the screen stays open.
     */
    public void confirm(View view) {
        if (isInputValid()) {
            Intent intent = new Intent();
            intent.putExtra("startDate", startDateView.getText().toString());
            intent.putExtra("endDate", endDateView.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The start date is checked first, so when both are empty only the start prompt shows; the
     * order of the two dates is not checked here.
     */
    public boolean isInputValid() {
        if (StringUtils.isEmpty(startDateView.getText().toString())) {
            showToast("请选择开始时间");
        } else if (StringUtils.isEmpty(endDateView.getText().toString())) {
            showToast("请选择结束时间");
        } else {
            return true;
        }
        return false;
    }

}
