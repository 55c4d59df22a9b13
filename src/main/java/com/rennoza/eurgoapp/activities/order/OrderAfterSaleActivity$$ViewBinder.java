/*
 * Binds the after-sale screen's views by resource id into the OrderAfterSaleActivity fields. It
 * sends taps on the add-picture and submit views to the activity's onClick through debouncing
 * listeners, and passes every edit of the reason field to its afterTextChanged. unbind clears the
 * same fields after the parent has cleared its own.
 */
package com.rennoza.eurgoapp.activities.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class OrderAfterSaleActivity$$ViewBinder<T extends OrderAfterSaleActivity> extends TitleActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The title-bar views of the parent screen are bound first; findRequiredView throws if an
		// id is absent from the layout, and the description string names the field in that error.
		super.bind(finder, target, source);
		View view = finder.findRequiredView(source, R.id.iv_unget_yes, "field \'ivUngetYes\'");
		target.ivUngetYes = finder.castView(view, R.id.iv_unget_yes, "field \'ivUngetYes\'");
		view = finder.findRequiredView(source, R.id.iv_unget_no, "field \'ivUngetNo\'");
		target.ivUngetNo = finder.castView(view, R.id.iv_unget_no, "field \'ivUngetNo\'");
		view = finder.findRequiredView(source, R.id.iv_get_yes, "field \'ivGetYes\'");
		target.ivGetYes = finder.castView(view, R.id.iv_get_yes, "field \'ivGetYes\'");
		view = finder.findRequiredView(source, R.id.iv_get_no, "field \'ivGetNo\'");
		target.ivGetNo = finder.castView(view, R.id.iv_get_no, "field \'ivGetNo\'");
		view = finder.findRequiredView(source, R.id.iv_add_pic, "field \'ivAddPic\' and method \'onClick\'");
		target.ivAddPic = finder.castView(view, R.id.iv_add_pic, "field \'ivAddPic\'");
		// The ButterKnife debouncing listener ignores rapid repeat taps, so a double tap on the
		// add-picture icon opens the picker once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// Submit gets its own debouncing instance, bound to tv_submit below; both listeners go to
		// the same onClick, which tells them apart by view id.
		DebouncingOnClickListener submitClickListener = new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		};
		view = finder.findRequiredView(source, R.id.tv_submit, "field \'tvSubmit\' and method \'onClick\'");
		target.tvSubmit = finder.castView(view, R.id.tv_submit, "field \'tvSubmit\'");
		view.setOnClickListener(submitClickListener);
		TextWatcher reasonWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			// Every change is sent on, not only the final text; the CharSequence is cast to
			// Editable to fit the target method's parameter, with the cast described as parameter
			// 0 of both methods.
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				target.afterTextChanged((Editable) finder.castParam(text, "onTextChanged", 0, "afterTextChanged",
						0));
			}
		};
		view = finder.findRequiredView(source, R.id.et_reason, "field \'etReason\' and method \'afterTextChanged\'");
		target.etReason = finder.castView(view, R.id.et_reason, "field \'etReason\'");
		((TextView) view).addTextChangedListener(reasonWatcher);
		view = finder.findRequiredView(source, R.id.gv_add_pic, "field \'gvAddPic\'");
		target.gvAddPic = finder.castView(view, R.id.gv_add_pic, "field \'gvAddPic\'");
	}

	@Override
	public void unbind(T target) {
		// The parent fields are cleared first, then every view field bound above is set to null so
		// the activity no longer holds the views.
		super.unbind(target);
		target.ivUngetYes = null;
		target.ivUngetNo = null;
		target.ivGetYes = null;
		target.ivGetNo = null;
		target.ivAddPic = null;
		target.tvSubmit = null;
		target.etReason = null;
		target.gvAddPic = null;
	}
}
