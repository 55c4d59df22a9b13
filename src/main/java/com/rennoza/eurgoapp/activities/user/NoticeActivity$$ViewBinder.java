/*
 * Binds NoticeActivity's notice list view for ButterKnife after the base title views, failing if
 * the layout lacks that id, and clears the same field again on unbind after the base fields are
 * cleared.
 */
package com.rennoza.eurgoapp.activities.user;

import butterknife.ButterKnife;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> extends TitleActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.xRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list_notice, "field \'xRecyclerView\'"), R.id.list_notice, "field \'xRecyclerView\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.xRecyclerView = null;
    }
}
