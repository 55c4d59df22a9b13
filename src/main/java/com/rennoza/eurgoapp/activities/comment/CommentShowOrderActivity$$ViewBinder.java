/*
 * Binds the views of CommentShowOrderActivity for ButterKnife. The parent binder runs first for
 * the title views. Each required view is then looked up by id and cast into the matching activity
 * field, and taps on the submit and add-picture views go to the activity's onClick. unbind lets
 * the parent clear its fields and then nulls the fields set here.
 */
package com.rennoza.eurgoapp.activities.comment;

import android.view.View;

import com.rennoza.eurgoapp.R;

import butterknife.ButterKnife;

public class CommentShowOrderActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.comment.CommentShowOrderActivity> extends com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The inherited title views are bound first, so the subclass fields are filled after the
    // parent's.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so each id must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.rb_goods, "field 'rbGoods'");
    target.rbGoods = finder.castView(view, R.id.rb_goods, "field 'rbGoods'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.e_u_grid_view, "field 'gvAddPic'");
    target.gvAddPic = finder.castView(view, R.id.e_u_grid_view, "field 'gvAddPic'");
    // The submit view gets a listener but no field, so the activity can only tell it apart by id
    // inside onClick.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    // DebouncingOnClickListener ignores taps that arrive too soon after one it has just handled,
    // and forwards the rest to onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_add_pic, "method 'onClick'");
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

    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.ivGoods = null;
    target.rbGoods = null;
    target.etComment = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.gvAddPic = null;
  }
}
