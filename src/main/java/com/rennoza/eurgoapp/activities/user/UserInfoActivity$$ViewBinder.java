/*
 * Binds the avatar image and the user name and phone text views of UserInfoActivity on top of the
 * title binding. It also hooks four rows (avatar, user name, bound phone and change password) to
 * the activity's single onClick through debouncing listeners. Unbind clears only the three view
 * fields.
 */
package com.rennoza.eurgoapp.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;
import com.rennoza.eurgoapp.views.roundimgview.RoundedImageView;

public class UserInfoActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.user.UserInfoActivity> extends TitleActivity$$ViewBinder<T> {
	@Override public void bind(final Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.riv_avator, "field 'rivAvator'");
		target.rivAvator = finder.<RoundedImageView>castView(view, R.id.riv_avator, "field 'rivAvator'");
		view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
		target.tvUserName = finder.<TextView>castView(view, R.id.tv_user_name, "field 'tvUserName'");
		view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'");
		target.tvBindPhone = finder.<TextView>castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'");
		// The clickable rows are also looked up as required views, so a layout missing any of
		// these ids fails at bind time with the quoted description.
		view = finder.findRequiredView(source, R.id.rl_avator, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		// The name and phone rows share the same onClick target, and the activity tells them apart
		// by view id.
		view = finder.findRequiredView(source, R.id.rl_user_name, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_bind_phone, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_change_password, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.onClick(v);
			}
		});
	}

	/**
	 * The row listeners are not touched here; only the three fields bound above are set to null.
	 */
	@Override public void unbind(T target) {
		super.unbind(target);

		target.rivAvator = null;
		target.tvUserName = null;
		target.tvBindPhone = null;
	}
}
