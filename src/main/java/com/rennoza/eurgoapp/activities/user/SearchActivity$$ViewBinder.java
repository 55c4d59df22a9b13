package com.rennoza.eurgoapp.activities.user;

import android.view.View;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;

import butterknife.ButterKnife;

/**
 * Binds five fields and their listeners. The search box gets the text watcher and the delete icon
 * a click listener. findRequiredView fails if any id is absent from the layout.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'searchChanged'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).addTextChangedListener(new SearchActivity$$ViewBinder$1(this, target, finder));
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new SearchActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.fl_recent, "field 'flRecent'");
    target.flRecent = finder.castView(view, R.id.fl_recent, "field 'flRecent'");
    view = finder.findRequiredView(source, R.id.fl_hot, "field 'flHot'");
    target.flHot = finder.castView(view, R.id.fl_hot, "field 'flHot'");
    view = finder.findRequiredView(source, R.id.ll_recent, "field 'llRecent'");
    target.llRecent = finder.castView(view, R.id.ll_recent, "field 'llRecent'");
    // These two views get no field; only their clicks are routed to onClick.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new SearchActivity$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    view.setOnClickListener(new SearchActivity$$ViewBinder$4(this, target));
  }

  /**
   * Only the fields are cleared. Listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.ivDelete = null;
    target.flRecent = null;
    target.flHot = null;
    target.llRecent = null;
  }
}
