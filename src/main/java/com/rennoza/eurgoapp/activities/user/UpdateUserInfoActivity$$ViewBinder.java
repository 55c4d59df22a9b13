/*
 * Binds UpdateUserInfoActivity's views after the parent binder has run. The nickname field gets a
 * text watcher. The clear icon, the save button and the three gender rows send clicks to the
 * activity's single onClick. Two view arrays are filled in a fixed order that the activity indexes
 * by mode and by sex. unbind nulls the four fields it set.
 */
package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity$$ViewBinder;

public class UpdateUserInfoActivity$$ViewBinder<T extends UpdateUserInfoActivity> extends TextTitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.etNickname, "field 'etNickname' and method 'afterEtNicknameChanged'");
    target.etNickname = finder.castView(view, R.id.etNickname, "field 'etNickname'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterEtNicknameChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterEtNicknameChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ivClearNickname, "field 'ivClearNickname' and method 'onClick'");
    target.ivClearNickname = finder.castView(view, R.id.ivClearNickname, "field 'ivClearNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutMale, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutSecrecy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutFemale, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The order is the contract: index 0 is the nickname layout and index 1 the sex layout,
    // matching the updateMode values the activity uses as the index.
    target.llUpdate = Finder.arrayOf(
        (LinearLayout) finder.findRequiredView(source, R.id.layoutNickname, "field 'llUpdate'"),
        (LinearLayout) finder.findRequiredView(source, R.id.layoutSex, "field 'llUpdate'"));
    // The order female, male, secrecy matches the activity's genderIds, so position i is also the
    // sex value; for example, sex 1 makes ivMale visible.
    target.ivGenders = Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.ivFemale, "field 'ivGenders'"),
        (ImageView) finder.findRequiredView(source, R.id.ivMale, "field 'ivGenders'"),
        (ImageView) finder.findRequiredView(source, R.id.ivSecrecy, "field 'ivGenders'"));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etNickname = null;
    target.ivClearNickname = null;
    target.llUpdate = null;
    target.ivGenders = null;
  }
}
