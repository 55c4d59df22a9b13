package com.rennoza.eurgoapp.activities.comment;

import android.view.View;

import butterknife.ButterKnife;

public class CommentShowOrderActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.comment.CommentShowOrderActivity> extends com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131558555, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, 2131558555, "field 'ivGoods'");
    view = finder.findRequiredView(source, 2131558559, "field 'rbGoods'");
    target.rbGoods = finder.castView(view, 2131558559, "field 'rbGoods'");
    view = finder.findRequiredView(source, 2131558560, "field 'etComment'");
    target.etComment = finder.castView(view, 2131558560, "field 'etComment'");
    view = finder.findRequiredView(source, 2131558556, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, 2131558556, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, 2131558557, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, 2131558557, "field 'tvPrice'");
    view = finder.findRequiredView(source, 2131558558, "field 'tvNum'");
    target.tvNum = finder.castView(view, 2131558558, "field 'tvNum'");
    view = finder.findRequiredView(source, 2131558561, "field 'gvAddPic'");
    target.gvAddPic = finder.castView(view, 2131558561, "field 'gvAddPic'");
    view = finder.findRequiredView(source, 2131558554, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558562, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivGoods = null;
    target.rbGoods = null;
    target.etComment = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.gvAddPic = null;
  }
}
