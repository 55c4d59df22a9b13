/*
 * Binds the two title-bar controls of a TextTitleActivity, the back button and the right-hand
 * text, to its titleClick handler through ButterKnife, with each wrapped in a debouncing listener.
 */
package com.rennoza.eurgoapp.activities;

import android.view.View;

import com.rennoza.eurgoapp.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class TextTitleActivity$$ViewBinder<T extends TextTitleActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // binding in that error.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'titleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_text, "method 'titleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
  }

  /**
   * Nothing to clear here, because bind stores no fields on the target and only sets listeners.
   */
  @Override public void unbind(T target) {
  }
}
