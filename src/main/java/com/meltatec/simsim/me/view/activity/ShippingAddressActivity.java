/*
 * Lists shipping addresses fetched from the address API in one of two modes set by the "type"
 * extra. Choose mode returns a picked or newly saved address with result 64, and manage mode edits
 * and deletes entries in place. initViews builds the matching adapter and calls goBack, which
 * fetches the list and passes it to showAddresses or handleLoadError. Edits and additions go
 * through AddNewAddressActivity. In manage mode, its result is merged by saveAddressToList using
 * selectedAddress. The add button stays disabled while 20 or more addresses are listed.
 */
package com.meltatec.simsim.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.base.BaseRecyclerAdapter;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.LoadingSubscriber;
import com.meltatec.http.ResultTransformers;
import com.meltatec.http.bean.Result;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.Address;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.me.view.adapter.ShippingAddressAdapter;
import com.meltatec.simsim.me.view.adapter.ShippingAddressChooseAdapter;
import com.meltatec.util.DialogUtil;
import com.meltatec.widget.LoadingHandlerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表管理
 */
public class ShippingAddressActivity extends BaseActivity
        implements BaseRecyclerAdapter.OnRecyclerItemClickListener, ShippingAddressAdapter.OnEditClickListener, ShippingAddressAdapter.OnRemoveClickListener {

    public static String EXTRA_ADDRESS_INFO = "address_info";
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.rv_address)
    RecyclerView recyclerView;
    @BindView(R.id.loading_handler)
    LoadingHandlerLayout loadingHandler;

    private ShippingAddressAdapter manageAdapter;
    private ShippingAddressChooseAdapter chooseAdapter;
    /**
     * Holds "type_choose" or "type_manage"; each of these values creates one of the two adapters
     * below, and the other stays null.
     */
    private String addressType;
    /**
     * Address being edited, or null after onAddAddressClick; saveAddressToList removes it before
     * inserting the saved version, so an edit replaces the entry rather than duplicating it.
     */
    private AddressInfoBean selectedAddress;

    /**
     * Started for a result with request code 32; selectedId is given to the choose adapter to mark
     * the current choice.
     */
    public static void launchChoose(Activity activity, String selectedId) {
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        intent.putExtra("type", "type_choose");
        intent.putExtra("selected_id", selectedId);
        activity.startActivityForResult(intent, 32);
    }

    public static void launchManage(Context context) {
        Intent intent = new Intent(context, ShippingAddressActivity.class);
        intent.putExtra("type", "type_manage");
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipping_address;
    }

    @Override
    public void initViews() {

        setTitle(R.string.OM_00_01_14);
        Intent intent = getIntent();
        // A missing "type" extra leaves this null, and switching on a null String throws
        // NullPointerException, so the screen must be started through one of the two launchers.
        addressType = intent.getStringExtra("type");
        // The loading layout's refresh action reruns the fetch through onBackClicked.
        loadingHandler.setRefreshListener(this::onBackClicked);
        loadingHandler.showLoading();
        // Kept disabled until showAddresses knows the count, so adding cannot start before the
        // limit is checked.
        setAddButtonEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        switch (addressType) {
            case "type_choose": {
                chooseAdapter = new ShippingAddressChooseAdapter();
                chooseAdapter.setOnItemClickListener(this);
                chooseAdapter.setEditListener(this::onEditClick);
                String selectedId = intent.getStringExtra("selected_id");
                chooseAdapter.setSelectedId(selectedId);
                recyclerView.setAdapter(chooseAdapter);
            }
            break;
            case "type_manage": {
                manageAdapter = new ShippingAddressAdapter();
                manageAdapter.setEditListener(this);
                manageAdapter.setRemoveListener(this);
                recyclerView.setAdapter(manageAdapter);
            }
            break;
        }

        // Despite its name, goBack only starts the address fetch; the screen stays open.
        goBack();
    }


    public void goBack() {
        ApiServiceHolder.getAddressApi().getAddress(null)
                .compose(resultTransformer())
                .subscribe(address -> showAddresses(address), e -> handleLoadError(e));
    }

    private void onBackClicked(View view) {
        loadingHandler.showLoading();
        goBack();
    }

    /**
     * A null or empty list shows the empty state and enables adding. Otherwise the adapter's
     * reported count decides: 19 items enables the add button, while 20 or more disables it and
     * returns early.
     */
    private void showAddresses(Address addresses) {
        List<AddressInfoBean> addressList = addresses.getAddressInfos();
        int size = addressList == null ? 0 : addressList.size();
        if (size == 0) {
            loadingHandler.showEmpty(R.drawable.img_no_address, getString(R.string.OM_00_01_05), getString(R.string.OM_16_01_01));
        } else {
            loadingHandler.hideAll();
            if ("type_choose".equals(addressType)) {
                chooseAdapter.setItems(addressList);
                size = chooseAdapter.getItemCount();
            } else {
                manageAdapter.setItems(addressList);
                size = manageAdapter.getItemCount();
            }
            if (size >= 20) {
                setAddButtonEnabled(false);
                return;
            }
        }
        setAddButtonEnabled(true);
    }

    /**
     * Merges an address saved in manage mode without refetching, treating item 0 as the current
     * default. For a non-default save of B in [A, B, C], B is removed, leaving [A, C], and
     * re-inserted at index 1, giving [A, B, C]. For a default save, A is first marked non-default,
     * then B is removed and put at index 0, giving [B, A, C]. A new address has selectedAddress
     * null, so no existing entry is replaced.
     */
    private void saveAddressToList(AddressInfoBean addressInfo) {
        List<AddressInfoBean> addressList = manageAdapter.getItems();
        int position = 0;
        if (addressInfo.getIsDefault() == 0) {
            if (addressList == null) {
                addressList = new ArrayList<>();
            }
            addressList.remove(selectedAddress);
            // Index 1 keeps a non-default address below the default at the top; an empty list has
            // no index 1, so 0 is used.
            position = addressList.isEmpty() ? 0 : 1;
        } else {
            if (addressList!=null && addressList.size() > 0) {
                AddressInfoBean oldDefaultAddress = addressList.get(0);
                oldDefaultAddress.setIsDefault(0);
                addressList.set(0,oldDefaultAddress);
                addressList.remove(selectedAddress);
            } else {
                addressList=new ArrayList<>();
            }

        }
        addressList.add(position,addressInfo);
        loadingHandler.hideAllWithBlank();
        manageAdapter.setItems(addressList);
    }

    /**
     * The failure is only logged and the layout is set to its default state; reloading relies on
     * the refresh listener set in initViews.
     */
    private void handleLoadError(Throwable e) {
        e.printStackTrace();
        loadingHandler.showLoadingDefault();
    }

    private void setAddButtonEnabled(boolean isEnabled) {
        tvAddAddress.setEnabled(isEnabled);
    }

    /**
     * Only the choose adapter registers this listener, so a tap ends choose mode with result 64
     * and the tapped address.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDRESS_INFO, getAddressAt(position));
        setResult(64, intent);
        finish();
    }

    private AddressInfoBean getAddressAt(int position) {
        return (AddressInfoBean) ("type_choose".equals(addressType) ? chooseAdapter.getItem(position) : manageAdapter.getItem(position));
    }

    @Override
    public void onEditClick(View view, int position) {
        // Remembered so that saveAddressToList can replace this entry when the edited version
        // comes back.
        selectedAddress = getAddressAt(position);
        AddNewAddressActivity.start(this, selectedAddress);
    }

    @Override
    public void onRemoveClick(View view, int position) {
        // Deletion runs only from this dialog's onCancel callback; onConfirm does nothing, so the
        // list is left untouched on that path.
        DialogUtil.showTwoChoicesDialog(this, "", getString(R.string.OM_16_01_04),
                getString(R.string.OM_00_01_25), getString(R.string.OM_00_01_24), new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        deleteAddress(position);
                    }
                });

    }

    /**
     * The server delete is sent first; the local list changes only in onSuccess, and a failure
     * just logs, leaving the row in place.
     */
    private void deleteAddress(int position) {
        AddressInfoBean addressInfoBean=(AddressInfoBean) manageAdapter.getItem(position);
        ApiServiceHolder.getAddressApi().deleteAddress(addressInfoBean.getId())
                .compose(ResultTransformers.activityIoMainTransformer(this))
                .subscribe(new LoadingSubscriber<Result>(this) {
                    @Override
                    public void onSuccess(Result result) {
                        // This position was captured at tap time, so it must still point at the
                        // same entry when the call succeeds.
                        manageAdapter.getItems().remove(position);
                        manageAdapter.notifyDataSetChanged();
                        // Deleting one address can bring the count from 20 to 19, which re-enables
                        // adding.
                        setAddButtonEnabled(manageAdapter.getItems().size() < 20);
                        if (manageAdapter.getItems().size()==0)  {
                            loadingHandler.showEmpty(R.drawable.img_no_address, getString(R.string.OM_00_01_05), getString(R.string.OM_16_01_01));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1001/2001 pair is handled; any other result, including a cancelled editor,
        // changes nothing.
        if (requestCode == 1001 && resultCode == 2001) {
            AddressInfoBean addressInfo = data.getParcelableExtra(AddNewAddressActivity.EXTRA_ADDRESS_INFO);

            // In choose mode a freshly saved address counts as the pick and is returned at once,
            // like a tapped item.
            if ("type_choose".equals(addressType)) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ADDRESS_INFO, addressInfo);
                setResult(64, intent);
                finish();
            } else {
                saveAddressToList(addressInfo);
            }
        }
    }

    @OnClick
    public void onAddAddressClick() {
        // Cleared so that saveAddressToList treats the result as a new entry and removes nothing.
        selectedAddress = null;
        AddNewAddressActivity.start(this,null);
    }


}
