/*
 * Binds the address form's views by resource id into fields of a CreateAddressActivity and wires
 * their listeners. bind runs the parent binder first, then looks up each required view, stores it
 * in the matching field, and attaches a listener. Edits in the five text fields go to matching
 * change handlers, and clicks on the area label, both image views and the delete text go to
 * onClick through a debouncing listener. unbind clears the fields after the parent's unbind.
 */
package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity$$ViewBinder;

/**
 * The type bound T lets the parent binder set the fields that TextTitleActivity declares on the
 * same target, before this class adds the address form's views.
 */
public class CreateAddressActivity$$ViewBinder<T extends CreateAddressActivity> extends TextTitleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so the inherited title views are set before any of this form's
    // fields.
    super.bind(finder, target, source);

    // One local is reused for every lookup, and each findRequiredView call replaces it before the
    // view is cast or given a listener.
    View view;
    // The description string names both the field and the handler, so the error raised for a
    // missing view says which binding failed.
    view = finder.findRequiredView(source, R.id.et_receiver, "field 'etReceiver' and method 'consigneeChange'");
    target.etReceiver = finder.castView(view, R.id.et_receiver, "field 'etReceiver'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // castParam turns the CharSequence into the Editable the handler takes; the trailing
        // arguments only label the cast error message.
        target.consigneeChange(
          finder.<Editable>castParam(s, "onTextChanged", 0, "consigneeChange", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard' and method 'idCardChange'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.idCardChange(
          finder.<Editable>castParam(s, "onTextChanged", 0, "idCardChange", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'mobileChange'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.mobileChange(
          finder.<Editable>castParam(s, "onTextChanged", 0, "mobileChange", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress' and method 'addressChange'");
    target.etDetailAddress = finder.castView(view, R.id.et_detail_address, "field 'etDetailAddress'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.addressChange(
          finder.<Editable>castParam(s, "onTextChanged", 0, "addressChange", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_zipcode, "field 'etZipcode' and method 'zipCodeChange'");
    target.etZipcode = finder.castView(view, R.id.et_zipcode, "field 'etZipcode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.zipCodeChange(
          finder.<Editable>castParam(s, "onTextChanged", 0, "zipCodeChange", 0));
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start a picker or dialog twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_idcard_z, "field 'ivIdCardZ' and method 'onClick'");
    target.ivIdCardZ = finder.castView(view, R.id.iv_idcard_z, "field 'ivIdCardZ'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_idcard_f, "field 'ivIdCardF' and method 'onClick'");
    target.ivIdCardF = finder.castView(view, R.id.iv_idcard_f, "field 'ivIdCardF'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The delete row is only stored as a field so the activity can show or hide it; it gets no
    // click listener.
    view = finder.findRequiredView(source, R.id.ll_delete_address, "field 'llDeleteAddress'");
    target.llDeleteAddress = finder.castView(view, R.id.ll_delete_address, "field 'llDeleteAddress'");
    // The delete text has no field, so the view is looked up only to attach the click listener
    // that calls onClick.
    view = finder.findRequiredView(source, R.id.tv_delete_address, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are set to null; the listeners stay on the views. The delete text had no
   * field, so there is nothing to clear for it.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etReceiver = null;
    target.etIdcard = null;
    target.etMobile = null;
    target.etDetailAddress = null;
    target.etZipcode = null;
    target.tvArea = null;
    target.ivIdCardZ = null;
    target.ivIdCardF = null;
    target.llDeleteAddress = null;
  }
}
