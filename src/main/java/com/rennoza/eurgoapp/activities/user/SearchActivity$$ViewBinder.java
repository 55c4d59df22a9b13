/*
 * Wires the search screen's views and listeners onto the activity. It looks up the search field,
 * the delete icon, the tag containers and the recent-history row, and stores them as fields. Edits
 * to the search field go to searchChanged. Clicks on the delete icon, the search icon and the
 * clear label all go to the single onClick, which tells them apart by view id. Unbinding clears
 * only the stored fields, and the listeners stay on their views.
 */
package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'searchChanged'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).addTextChangedListener(new SearchWatcher(this, target, finder));
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new DeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.fl_recent, "field 'flRecent'");
    target.flRecent = finder.castView(view, R.id.fl_recent, "field 'flRecent'");
    view = finder.findRequiredView(source, R.id.fl_hot, "field 'flHot'");
    target.flHot = finder.castView(view, R.id.fl_hot, "field 'flHot'");
    view = finder.findRequiredView(source, R.id.ll_recent, "field 'llRecent'");
    target.llRecent = finder.castView(view, R.id.ll_recent, "field 'llRecent'");
    // The search icon and clear label are looked up only to attach listeners, and the activity
    // keeps no field for them.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new SearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    view.setOnClickListener(new ClearClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.ivDelete = null;
    target.flRecent = null;
    target.flHot = null;
    target.llRecent = null;
  }

  static class SearchWatcher implements TextWatcher {
    final SearchActivity$$ViewBinder binder;

    final SearchActivity target;

    final ButterKnife.Finder finder;

    SearchWatcher(SearchActivity$$ViewBinder binder, SearchActivity target, ButterKnife.Finder finder) {
      this.binder = binder;
      this.target = target;
      this.finder = finder;
    }

    /**
     * Only onTextChanged is forwarded. castParam turns the CharSequence into an Editable and uses
     * the method and parameter names to describe the failure if the cast fails.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
      target.searchChanged(
        finder.<Editable>castParam(text, "onTextChanged", 0, "searchChanged", 0));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Each click listener extends DebouncingOnClickListener, which drops a repeated click that comes
   * before it re-enables itself on the main thread, then passes the view to onClick.
   */
  static class DeleteClickListener extends DebouncingOnClickListener {
    final SearchActivity$$ViewBinder binder;

    final SearchActivity target;

    DeleteClickListener(SearchActivity$$ViewBinder binder, SearchActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  static class SearchClickListener extends DebouncingOnClickListener {
    final SearchActivity$$ViewBinder binder;

    final SearchActivity target;

    SearchClickListener(SearchActivity$$ViewBinder binder, SearchActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  static class ClearClickListener extends DebouncingOnClickListener {
    final SearchActivity$$ViewBinder binder;

    final SearchActivity target;

    ClearClickListener(SearchActivity$$ViewBinder binder, SearchActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }
}
