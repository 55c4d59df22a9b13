/*
 * Binds SettingsActivity's views after the parent binder has bound the shared title views. The
 * version and logout texts are looked up by id and stored in the activity's fields. Clicks on the
 * logout text, the update row and the about row all go to the single target.onClick(view), which
 * branches on the view id. unbind clears the same two fields after the parent unbinds.
 */
package com.rennoza.eurgoapp.activities.user;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvCurVersion, "field 'tvCurVersion'");
    target.tvCurVersion = finder.castView(view, R.id.tvCurVersion, "field 'tvCurVersion'");
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap on logout opens only
    // one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This row has no field, only a click handler, so findRequiredView is the only step.
    view = finder.findRequiredView(source, R.id.layoutUpdate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutAbout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvCurVersion = null;
    target.tvLogout = null;
  }
}
