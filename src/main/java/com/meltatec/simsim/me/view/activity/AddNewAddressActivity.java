/*
 * Lets the user create a new shipping address, or edit one passed in through the intent, and
 * returns the saved address to the caller. The activity is its own AreaDataProvider and
 * AreaSelectListener. The AreaPickerDialog asks it for countries, zones, cities and districts,
 * each loaded from the address API, and reports picks back through onAreaSelected and
 * onAreasSelected. Picking a country changes the phone rules (length, pattern and message) used by
 * the focus check and by save. A failed area request is kept in the pending fields and replayed
 * from onDismiss. Save validates the fields in a fixed order, then calls update or insert
 * depending on whether an address was passed in.
 */
package com.meltatec.simsim.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.http.ResultTransformers;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.address.AreaDataProvider;
import com.meltatec.simsim.me.address.AreaDataProvider.PageCallback;
import com.meltatec.simsim.me.address.AreaPickerDialog;
import com.meltatec.simsim.me.address.AreaSelectListener;
import com.meltatec.simsim.me.model.javabean.Address;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.me.model.javabean.AreaInfo;
import com.meltatec.simsim.me.model.javabean.AreaInfoBean;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

public class AddNewAddressActivity extends BaseActivity implements AreaDataProvider, AreaSelectListener {
    @BindView(R.id.first_name_divider) View firstNameDivider;
    @BindView(R.id.et_first_name) EditText etFirstName;
    @BindView(R.id.last_name_divider) View lastNameDivider;
    @BindView(R.id.et_last_name) EditText etLastName;
    @BindView(R.id.tv_area) TextView tvArea;
    @BindView(R.id.rl_default_address) RelativeLayout rlDefaultAddress;
    @BindView(R.id.ll_phone_container) LinearLayout llPhoneContainer;
    @BindView(R.id.et_detail_address) EditText etDetailAddress;
    @BindView(R.id.tv_warn) TextView tvWarn;
    @BindView(R.id.tv_area_code) TextView tvAreaCode;
    @BindView(R.id.et_phone_number) EditText etPhoneNumber;
    @BindView(R.id.rl_default) RelativeLayout rlDefault;
    @BindView(R.id.switchView) Switch switchView;

    // 手机号码位数和正则
    private int phoneLength = 9;
    /**
     * The defaults apply until an edited address or a country pick supplies its own rules; this
     * pattern accepts a 5 followed by eight digits, nine characters in all, which agrees with the
     * default length of 9.
     */
    private String phoneRuler = "5[0-9]{8}";
    /**
     * This is the warning for a phone that fails the check. initViews sets it from a string
     * resource, and goBack or onAreaSelected replace it with text from the server, which may be
     * blank, so save falls back to the resource.
     */
    private String errorMessage;
    /**
     * The value is 1 when the address should be saved as default and 0 otherwise; it is sent as-is
     * with insert or update and is flipped by the default-address row.
     */
    private int defaultFlag;

    // 传入参数：地址信息
    public static String EXTRA_ADDRESS_INFO = "address_info";
    /**
     * Null when adding, or the address being edited; this one choice decides the title, the
     * prefill, and whether save calls update or insert.
     */
    private AddressInfoBean address;

    // 地址区域信息
    private String areaCode;
    /**
     * Ids are kept as strings and are parsed to int only when handed to a picker page; save
     * requires country, zone and city but lets districtId be null.
     */
    private String countryId;
    private String zoneId;
    private String cityId;
    private String districtId;

    /**
     * Created on the first tap of the region row and reused afterwards; it is null before that,
     * which is why every use is guarded.
     */
    private AreaPickerDialog regionDialog;
    // 加载失败时暂存的请求参数，之后重新请求
    private String pendingId;
    /**
     * Holds the failed request's lastId, the id passed for preselection, while pendingId holds its
     * parent id; onDismiss passes them back to loadAreaItems in those positions.
     */
    private String pendingParentId;
    /**
     * Non-null only while a failed request waits for a retry; onDismiss uses it as the retry flag,
     * and sendAreaInfo clears all three pending fields.
     */
    private PageCallback<AreaInfoBean> pendingCallback;

    /**
     * 跳转至新增或修改界面，两种情况都会返回数据
     * @param activity 上一个界面
     * @param address 需要编辑的收货地址
     */
    public static void start(Activity activity, AddressInfoBean address) {
        Intent intent = new Intent(activity, AddNewAddressActivity.class);
        intent.putExtra(EXTRA_ADDRESS_INFO, address);
        // A null address opens the screen in add mode; the caller receives the result under
        // request code 1001 in both modes.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    public void initViews() {
        address = getIntent().getParcelableExtra(EXTRA_ADDRESS_INFO);

        // 初始化手机号码校验
        errorMessage = getString(R.string.OM_10_01_29);

        if (address != null) {
            setTitle(R.string.OM_10_01_02);
            // goBack prefills every field and swaps in the edited address's own phone length,
            // pattern and message in place of the defaults.
            goBack();
        } else {
            setTitle(R.string.OM_09_01_02);
        }

        // On focus the warning is cleared. On losing focus the text is checked against the current
        // rules, so a number is judged by whichever country was applied last.
        etPhoneNumber.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                llPhoneContainer.setBackgroundResource(R.color.white);
                tvWarn.setText("");
            } else {
                if (StringFormat.matchesPatternWithLength(etPhoneNumber.getText().toString(), phoneRuler, phoneLength)) {
                    return;
                }
                llPhoneContainer.setBackgroundResource(R.drawable.tv_gold_bg_);
                tvWarn.setText(errorMessage);
            }
        });
    }

    private void goBack() {
        // The phone rules are set before the text, so the LengthFilter is already installed when
        // the stored number is put into the field.
        phoneLength = address.getLength();
        errorMessage = address.getErrorMessage();
        phoneRuler = address.getRulerString();
        etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});

        etFirstName.setText(address.getFirstName());
        etLastName.setText(address.getLastName());
        etPhoneNumber.setText(address.getMobile());
        etDetailAddress.setText(address.getStreetInfo());

        // The ids are copied so that saving without reopening the picker resends the same area.
        areaCode = address.getAreaCode();
        countryId = address.getCountryId();
        zoneId = address.getZoneId();
        cityId = address.getCityId();
        districtId = address.getDistrictId();
        showAreaName(address.getCountryName(), address.getZoneName(), address.getCityName(), address.getDistrictName());

        // An address that is already default hides the toggle row and shows rlDefault, so
        // defaultFlag stays 1 and cannot be switched off here; a non-default address shows the
        // toggle row starting at 0.
        if (address.getIsDefault() == 0) {
            rlDefaultAddress.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
            defaultFlag = 0;

        } else {
            rlDefaultAddress.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
            defaultFlag = 1;
        }
    }

    @Override
    public void loadCountries(PageCallback<AreaInfoBean> callback) {
        // Countries have no parent, so pid is null; countryId is passed as the id to preselect.
        loadAreaItems(null, callback, countryId);
    }

    @Override
    public void loadZones(int pid, PageCallback<AreaInfoBean> callback) {
        // pid is the chosen parent's numeric id, sent as a string; for example, pid 12 with zoneId
        // "34" asks for the children of 12 and passes 34 on to send.
        loadAreaItems(String.valueOf(pid), callback, zoneId);
    }

    @Override
    public void loadCities(int pid, PageCallback<AreaInfoBean> callback) {
        loadAreaItems(String.valueOf(pid), callback, cityId);
    }

    @Override
    public void loadDistricts(int pid, PageCallback<AreaInfoBean> callback) {
        loadAreaItems(String.valueOf(pid), callback, districtId);
    }

    @Override
    public void onAreaSelected(AreaInfoBean info) {
        // 选中 AreaCode 时，更新手机号码验证
        areaCode = info.getAreaCode();
        // The new length, pattern and message replace the old ones, and the LengthFilter is
        // rebuilt so that typing is capped at the new length.
        phoneLength = info.getLength();
        errorMessage = info.getErrorMessage();
        phoneRuler = info.getRulerString();
        etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});

        // A number that no longer fits the new rules is wiped rather than flagged, so the warning
        // can be cleared right after because the field is now empty or valid.
        if (!StringFormat.matchesPatternWithLength(etPhoneNumber.getText().toString(), phoneRuler, phoneLength)) {
            etPhoneNumber.setText("");
        }

        llPhoneContainer.setBackgroundResource(R.color.white);
        tvWarn.setText("");

        tvAreaCode.setText(areaCode);
    }

    @Override
    public void onAreasSelected(AreaInfoBean country, AreaInfoBean zone, AreaInfoBean city, AreaInfoBean district) {
        // The picker is closed first, and then the ids are taken from the chosen levels.
        if (regionDialog != null) {
            regionDialog.dismiss();
        }

        // Zone, city and district are always overwritten, so a missing level clears an old id.
        areaCode = country.getAreaCode();
        countryId = country.getId();
        zoneId = zone != null ? zone.getId() : null;
        cityId = city != null ? city.getId() : null;
        districtId = district != null ? district.getId() : null;

        // Missing levels are shown as empty strings, so a country with no zone or city reads as
        // "Name,,", while an empty district is left off entirely by showAreaName.
        showAreaName(country.getName(), zone != null ? zone.getName() : "",
                city != null ? city.getName() : "", district != null ? district.getName() : "");
    }

    /**
     * Fetches one level of areas under pid. On success the result goes to sendAreaInfo; on failure
     * the same arguments go to onAreaRequestFailed, so the request can be rebuilt later. Here it
     * is called by the four load methods and by the retry in onDismiss.
     */
    public void loadAreaItems(String pid, PageCallback<AreaInfoBean> callback, String lastId) {
        ApiServiceHolder.getAddressApi()
                         .getAreaInfo(pid)
                         .compose(resultTransformer())
                         .subscribe(areaInfo -> sendAreaInfo(lastId, callback, areaInfo), error -> onAreaRequestFailed(pid, callback, lastId, error));
    }

    private void sendAreaInfo(String lastId, PageCallback<AreaInfoBean> callback, AreaInfo areaInfo) {
        // lastId becomes the int passed to send, or -1 when it is null or empty; for example, "34"
        // gives 34.
        callback.send(areaInfo.getAreaInfo(), !TextUtils.isEmpty(lastId) ? Integer.parseInt(lastId) : -1);
        // A success ends any pending retry, so a later dismiss does not repeat the request.
        pendingId = null;
        pendingCallback = null;
        pendingParentId = null;
        if (regionDialog != null) {
            regionDialog.clearSelection();
        }
    }

    private void onAreaRequestFailed(String pid, PageCallback<AreaInfoBean> callback, String lastId, Throwable error) {
        // The dialog is reset and the request's arguments are stored for onDismiss to replay; a
        // newer failure overwrites an older one, so only the latest is kept.
        if (regionDialog != null) {
            regionDialog.reset();
        }
        pendingId = pid;
        pendingCallback = callback;
        pendingParentId = lastId;
        error.printStackTrace();
    }

    @OnClick(R.id.rl_region)
    public void onViewClicked() {
        if (regionDialog == null) {
            // The second argument is true when no zoneId is known, as in add mode. Because the
            // dialog is built only once, later changes to zoneId do not change it.
            regionDialog = new AreaPickerDialog(this, TextUtils.isEmpty(zoneId));
            regionDialog.setSelectListener(this);
            regionDialog.setDataProvider(this);
        }
        regionDialog.show();
    }

    void showAreaName(String country, String zone, String city, String district) {
        tvArea.setTextColor(getResources().getColor(R.color.mainBlack));

        // Country, zone and city are always joined with commas, even when empty, and the district
        // is added only when non-empty; for example, ("A", "B", "C", "") gives "A,B,C", and a null
        // district gives the same.
        String area = String.format("%s,%s,%s", country, zone, city);
        area += TextUtils.isEmpty(district) ? "" : "," + district;
        tvArea.setText(area);
        tvAreaCode.setText(areaCode);

    }

    @OnClick(R.id.rl_default_address)
    public void onRlDefaultAddressClicked() {
        // Flips defaultFlag between 0 and 1 and mirrors the new value on the switch; save sends
        // defaultFlag.
        int flag = defaultFlag == 0 ? 1 : 0;
        switchView.setChecked(flag == 1 ? true : false);
        defaultFlag = flag;
    }

    @OnClick(R.id.tv_save)
    public void onTvSaveClicked() {
        // All four inputs are trimmed before the checks, so whitespace-only input counts as empty.
        String firstName = etFirstName.getText().toString().trim();
        String lastName = etLastName.getText().toString().trim();
        String phone = etPhoneNumber.getText().toString().trim();
        String detailAdd = etDetailAddress.getText().toString().trim();

        // The checks run in a fixed order and stop at the first failure with one toast: names,
        // then area, then street, then phone.
        if (TextUtils.isEmpty(firstName)) {
            Toaster.showToast(R.string.OM_10_01_17);

        } else if (StringFormat.containsSymbol(firstName)) {
            Toaster.showToast(R.string.OM_10_01_18);

        } else if (TextUtils.isEmpty(lastName)) {
            Toaster.showToast(R.string.OM_10_01_19);

        } else if (StringFormat.containsSymbol(lastName)) {
            Toaster.showToast(R.string.OM_10_01_18);

        } else if (TextUtils.isEmpty(countryId) || TextUtils.isEmpty(zoneId) || TextUtils.isEmpty(cityId)) {
            // The district is optional, but country, zone and city must all be set.
            Toaster.showToast(R.string.OM_10_01_20);

        } else if (TextUtils.isEmpty(detailAdd)) {
            Toaster.showToast(getString(R.string.OM_10_01_25));

        } else if (TextUtils.isEmpty(phone)) {
            Toaster.showToast(getString(R.string.OM_10_01_21));

        } else {
            // The rules in force come from the last country pick or the edited address, and
            // otherwise from the defaults.
            if (!StringFormat.matchesPatternWithLength(phone, phoneRuler, phoneLength)) {
                // 显示提示信息
                String error = StringFormat.isNotBlank(errorMessage) ? errorMessage : getString(R.string.OM_10_01_29);
                Toaster.showToast(error);
                return;
            }

            (address != null
                    // 编辑地址
                    ? ApiServiceHolder.getAddressApi().updateAddress(address.getId(), firstName, lastName, countryId,
                                                                   zoneId, cityId, districtId, detailAdd,
                                                                   phone, areaCode, defaultFlag)
                    // 新增地址
                    : ApiServiceHolder.getAddressApi().insertAddress(firstName, lastName, countryId, zoneId, cityId,
                                                                  districtId, detailAdd, phone, areaCode,
                                                                  defaultFlag))
                    .compose(ResultTransformers.unwrapTransformer())
                    .subscribe(new LoadingSubscriber<Address>(this) {
                        @Override
                        public void onSuccess(Address data) {
                            // The reply wraps a list, and its first entry is returned to the
                            // caller as the saved address with result code 2001 in both add and
                            // edit mode.
                            AddressInfoBean result = data.getAddressInfos().get(0);
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_ADDRESS_INFO, result);
                            setResult(2001, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure the screen stays open with the form intact.
                            e.printStackTrace();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a result for request code 99 carrying up to four regions. A missing region3
        // clears the district, and countryId and areaCode are left unchanged here.
        if (requestCode == 99 && resultCode == 32) {
            AreaInfoBean region0 = data.getParcelableExtra("region0");
            AreaInfoBean region1 = data.getParcelableExtra("region1");
            AreaInfoBean region2 = data.getParcelableExtra("region2");
            AreaInfoBean region3 = data.getParcelableExtra("region3");

            zoneId = region1.getId();
            cityId = region2.getId();
            districtId = region3 != null ? region3.getId() : null;
            showAreaName(region0.getName(), region1.getName(), region2.getName(), region3 != null ? region3.getName() : null);
        }
    }

    @Override
    public void onDismiss() {
        // Replays the last failed area request, if there is one; after a success, sendAreaInfo
        // clears the pending state.
        if (pendingCallback != null) {
            loadAreaItems(pendingId, pendingCallback, pendingParentId);
        }
    }
}
