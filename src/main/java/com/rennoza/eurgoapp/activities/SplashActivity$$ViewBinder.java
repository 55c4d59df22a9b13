/*
 * Binds SplashActivity's vpSplash field to the view with id vp_splash in the given source, failing
 * when it is absent, and sets the field back to null on unbind.
 */
package com.rennoza.eurgoapp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.rennoza.eurgoapp.R;

public class SplashActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_splash, "field 'vpSplash'");
    target.vpSplash = finder.castView(view, R.id.vp_splash, "field 'vpSplash'");
  }

  @Override public void unbind(T target) {
    target.vpSplash = null;
  }
}
