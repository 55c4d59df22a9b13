/*
 * Binds the address picker's selected-area label and region list onto the activity, after the
 * title bar's own bindings, and clears both fields on unbind.
 */
package com.rennoza.eurgoapp.activities.user;

import android.view.View;

import butterknife.ButterKnife;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class PickAddressActivity$$ViewBinder<T extends PickAddressActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bind runs first so the title views are set before this screen's views are looked
    // up, and findRequiredView throws if either id is missing from the layout.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_selected_city, "field 'tvSelectedCity'");
    target.tvSelectedCity = finder.castView(view, R.id.tv_selected_city, "field 'tvSelectedCity'");
    view = finder.findRequiredView(source, R.id.rv_cities, "field 'rvCities'");
    target.rvCities = finder.castView(view, R.id.rv_cities, "field 'rvCities'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvSelectedCity = null;
    target.rvCities = null;
  }
}
