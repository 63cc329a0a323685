/*
 * Binds the add-address form by putting name, detail and phone inputs, their dividers, a switch,
 * area labels, layout containers and a warning label into target's fields. Three views get
 * debouncing click listeners. The default-address row, which is also stored on target, calls
 * onRlDefaultAddressClicked; the save label calls onTvSaveClicked; and the region row calls the
 * no-argument onViewClicked. unbind clears the thirteen target fields, removes those three
 * listeners and nulls target, throwing IllegalStateException if the binding was already cleared.
 */
package com.meltatec.simsim.me.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.meltatec.momshop.R;

public class AddNewAddressActivityViewBinder<T extends AddNewAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Only these three views carry listeners; the binder keeps them so unbind can detach them
   * whether or not target has a field for them.
   */
  private View defaultAddressRow;
  private View saveView;
  private View regionView;

  public AddNewAddressActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etFirstName = finder.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    // Dividers are bound as plain Views, so no class check is made for them.
    target.firstNameDivider = finder.findRequiredView(source, R.id.first_name_divider, "field 'firstNameDivider'");
    target.etLastName = finder.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.lastNameDivider = finder.findRequiredView(source, R.id.last_name_divider, "field 'lastNameDivider'");
    target.etDetailAddress = finder.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.switchView = finder.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
    target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAreaCode = finder.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    // One lookup serves both the rlDefaultAddress field and the click handler, so the same
    // RelativeLayout is held on target and in defaultAddressRow.
    view = finder.findRequiredView(source, R.id.rl_default_address, "field 'rlDefaultAddress' and method 'onRlDefaultAddressClicked'");
    target.rlDefaultAddress = finder.castView(view, R.id.rl_default_address, "field 'rlDefaultAddress'", RelativeLayout.class);
    defaultAddressRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlDefaultAddressClicked();
      }
    });

    // rl_default is a separate id from rl_default_address and gets no listener.
    target.rlDefault = finder.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    target.llPhoneContainer = finder.findRequiredViewAsType(source, R.id.ll_phone_container, "field 'llPhoneContainer'", LinearLayout.class);
    target.tvWarn = finder.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    saveView = finder.findRequiredView(source, R.id.tv_save, "method 'onTvSaveClicked'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSaveClicked();
      }
    });

    regionView = finder.findRequiredView(source, R.id.rl_region, "method 'onViewClicked'");
    regionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This onViewClicked takes no view argument; the region row is its only caller in this
        // binder.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFirstName = null;
    target.firstNameDivider = null;
    target.etLastName = null;
    target.lastNameDivider = null;
    target.etDetailAddress = null;
    target.etPhoneNumber = null;
    target.switchView = null;
    target.tvArea = null;
    target.tvAreaCode = null;
    target.rlDefaultAddress = null;
    target.rlDefault = null;
    target.llPhoneContainer = null;
    target.tvWarn = null;

    // All three listeners are removed after the target fields are cleared; the binder's own
    // references are still set at this point.
    defaultAddressRow.setOnClickListener(null);
    defaultAddressRow = null;
    saveView.setOnClickListener(null);
    saveView = null;
    regionView.setOnClickListener(null);
    regionView = null;

    this.target = null;
  }
}
