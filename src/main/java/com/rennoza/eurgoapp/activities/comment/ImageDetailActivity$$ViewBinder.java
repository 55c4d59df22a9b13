/*
 * Binds the ViewPager of ImageDetailActivity for ButterKnife: after the parent binder runs, the
 * required vp_detail view is looked up, cast and stored in vpDetail, and unbind clears that field
 * after the parent's.
 */
package com.rennoza.eurgoapp.activities.comment;

import android.view.View;

import com.rennoza.eurgoapp.R;

import butterknife.ButterKnife;

public class ImageDetailActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.comment.ImageDetailActivity> extends com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.vpDetail = null;
  }
}
