/*
 * Edits one field of a place in a single text input, with the field chosen by the "editType"
 * extra: 0 name, 1 phone, 2 address, 3 description. onCreate reads the PlaceInfo and the type,
 * sets the title, prepares the location client and prefills the input with a length limit. confirm
 * writes the text into the matching field and submits a PublishPlaceTask; onTaskUpdate handles the
 * results, and returnResult hands the text back under "editItem". getLoc asks for a location fix,
 * and EditLocationListener puts the returned address into the input.
 */
package com.evredex.business.activity.place;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.PortalAboutTask;
import com.evredex.business.task.portal.PublishPlaceTask;
import com.webster.utils.StringUtils;

public class EditPlaceItemActivity extends BaseActivity {
    /**
     * Indexed by editType, so the type must be 0 to 3; any other value throws in onCreate.
     */
    private int[] titleResIds = new int[] {R.string.place_edit_name, R.string.place_edit_phone,
                    R.string.place_edit_address, R.string.place_edit_desc};
    EditText inputEdit;
    private View hintRow;
    private int editType;
    private PlaceInfo placeInfo;
    private LocationClient locationClient = null;
    /**
     * Built by the field initialiser, so it already exists when initLocation registers it.
     */
    private BDLocationListener locationListener = new EditLocationListener(this);

    /**
     * Each fix must carry an address, because EditLocationListener reads its address text to fill
     * the input. Coordinates use the bd09ll system, and GPS may be used.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
    }

    /**
     * With no PlaceInfo the input stays empty and has no limit. Otherwise each type gets a cap (10
     * characters for the name, 15 for the phone, 40 each for address and description), and any
     * existing value is prefilled.
     */
    private void fillInput() {
        if (placeInfo != null) {
            switch (editType) {
                case 0:
                    if (!StringUtils.isEmpty(placeInfo.siteName)) {
                        inputEdit.setText(placeInfo.siteName);
                    }
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(10);
                    inputEdit.setFilters(filters);
                    break;
                case 1:
                    // Only the phone type switches the keyboard to numbers.
                    inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] filters2 = new InputFilter[1];
                    filters2[0] = new InputFilter.LengthFilter(15);
                    inputEdit.setFilters(filters2);
                    if (!StringUtils.isEmpty(placeInfo.phone)) {
                        inputEdit.setText(placeInfo.phone);
                    }
                    break;
                case 2:
                    // Only the address type makes hintRow visible.
                    hintRow.setVisibility(View.VISIBLE);
                    InputFilter[] filters3 = new InputFilter[1];
                    filters3[0] = new InputFilter.LengthFilter(40);
                    inputEdit.setFilters(filters3);
                    if (!StringUtils.isEmpty(placeInfo.address)) {
                        inputEdit.setText(placeInfo.address);
                    }
                    break;
                case 3:
                    InputFilter[] filters5 = new InputFilter[1];
                    filters5[0] = new InputFilter.LengthFilter(40);
                    inputEdit.setFilters(filters5);
                    if (!StringUtils.isEmpty(placeInfo.description)) {
                        inputEdit.setText(placeInfo.description);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * PlaceInfoActivity reads "editItem" when its request 300 returns and stores it in the field
     * for the editType it sent.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("editItem", inputEdit.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        // A failed publish dismisses loading and shows the server message; this method does
        // nothing further when a publish succeeds.
        if (task instanceof PublishPlaceTask) {
            if (task.getResultCode() != HttpTask.ResultCode.OK) {
                dismissLoading();
                showToast(task.getResultMessage());
                return;
            }
            return;
        } else if (task instanceof PortalAboutTask) {
            dismissLoading();
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                returnResult();
                return;
            } else {
                showToast(task.getResultMessage());
                return;
            }
        } else {return;}
    }

    /**
     * Without a PlaceInfo nothing happens. An editType outside 0 to 3 changes no field but still
     * publishes.
     */
    public void confirm(View v) {
        if (placeInfo != null) {
            switch (editType) {
                case 0:
                    placeInfo.siteName = inputEdit.getText().toString();
                    break;
                case 1:
                    placeInfo.phone = inputEdit.getText().toString();
                    break;
                case 2:
                    placeInfo.address = inputEdit.getText().toString();
                    break;
                case 3:
                    placeInfo.description = inputEdit.getText().toString();
                    break;
                default:
                    break;
            }
            showLoading("正在发布");
            submitTask(new PublishPlaceTask(placeInfo));
        }
    }

    /**
     * The client is started only on the first tap; later taps just request a new fix.
     * EditLocationListener dismisses the loading shown here.
     */
    public void getLoc(View v) {
        showLoading("正在定位...");
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        locationClient.requestLocation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_place_item);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        hintRow = findViewById(R.id.hint_row);
        placeInfo = (PlaceInfo) getIntent().getSerializableExtra("placeInfo");
        // Defaults to 0, the name field, when the extra is absent.
        editType = getIntent().getIntExtra("editType", 0);
        setTitleRes(titleResIds[editType]);
        // Must run before any getLoc tap, since getLoc uses locationClient.
        initLocation();
        // Needs inputEdit, hintRow, placeInfo and editType, all set above.
        fillInput();
    }
}
