/*
 * Binds the address list view and the create-address button of UserAddressActivity after the
 * parent binder has bound the title views, and clears the list field again on unbind. The button's
 * clicks go through a debouncing listener to the activity's onClick.
 */
package com.rennoza.eurgoapp.activities.user;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import butterknife.internal.DebouncingOnClickListener;

public class UserAddressActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.user.UserAddressActivity> extends TitleActivity$$ViewBinder<T> {
	@Override public void bind(final Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails at bind time with the quoted description if the layout lacks this
		// id.
		view = finder.findRequiredView(source, R.id.xrv_user_address, "field 'xrvUserAddress'");
		target.xrvUserAddress = finder.<XRecyclerView>castView(view, R.id.xrv_user_address, "field 'xrvUserAddress'");
		view = finder.findRequiredView(source, R.id.tv_create_address, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.xrvUserAddress = null;
	}
}
