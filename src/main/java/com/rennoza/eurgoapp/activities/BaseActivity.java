/*
 * Gives the app's activities a common startup order. onCreate fixes portrait orientation, sets the
 * layout from getLayoutId, then calls initData, binds views, creates the progress dialog, and
 * calls initViews and loadData, in that order. Bound views and the dialog are therefore usable in
 * initViews and loadData but not in initData. It also offers helpers to start activities with
 * optional extras, hide the keyboard, report pause and resume to the analytics agent, and re-run
 * chat login after certain activity results.
 */
package com.rennoza.eurgoapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.sdks.huanxin.HuanXinLogin;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.views.EUProgressDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {
	public final String tag = this.getClass().getSimpleName();
	public Intent intent;
	public Gson gson = new Gson();
	public EUProgressDialog progressDialog;
	public Bundle bundle = new Bundle();
	/**
	 * Shared Rx error handler for subclasses; it only logs the throwable's message.
	 */
	protected Action1<Throwable> errorAction = new ErrorLogAction(this);

	abstract protected void loadData();
	
	private void initProgressDialog(){
		progressDialog = new EUProgressDialog(this);
	}

	protected void initData() {
	}

	protected abstract void initViews();

	protected abstract int getLayoutId();
	
	public void openActivity(Class<?> c) {
		this.openActivity(c, null);
	}

	public void openActivityForResult(Class<?> c, int requestCode) {
		this.openActivityForResult(c, null, requestCode);
	}

	public void openActivity(Class<?> c, Bundle bundle) {
		Intent intent = new Intent(this, c);
		if (bundle != null)
			intent.putExtras(bundle);
		this.startActivity(intent);
	}

	public void openActivityForResult(Class<?> c, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent(this, c);
		if (bundle != null)
			intent.putExtras(bundle);
		this.startActivityForResult(intent, requestCode);

	}
	
	/**
	 * Looked up on the first hideKeyboard call and reused afterwards.
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * With no arguments the loop does nothing; for each given field, the keyboard attached to its
	 * window is hidden.
	 */
	public void hideKeyboard(EditText... editTexts) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		for (EditText editText : editTexts) {
			inputMethodManager.hideSoftInputFromWindow(editText
					.getWindowToken(), 0);
		}
	}
	
	public void dismissProgressDialog(){
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1, 5 and 8 re-run the chat login with the current user; other codes are
		// ignored here, so subclasses that override this must call super to keep it.
		switch (requestCode) {
		// results of these requests trigger a new chat login
		case 1:
		case 5:
		case 8:
			HuanXinLogin.login(this, User.getCurrent());
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(getLayoutId());
		// Runs before ButterKnife.bind, so @Bind fields are still null inside initData.
		initData();
		ButterKnife.bind(this);
		initProgressDialog();
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so a visible dialog does not outlive the activity's window.
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	static class ErrorLogAction implements Action1<Throwable> {

		ErrorLogAction(BaseActivity baseActivity) {
			activity = baseActivity;
		}

		public void logError(Throwable throwable) {
			// Logs under this nested class's simple name rather than the activity's tag, with
			// "---" appended; a throwable without a message logs as "null---".
			LogUtil.logError(getClass().getSimpleName(),
					throwable.getMessage() + "---");
		}

		@Override
		public void call(Throwable t) {
			logError(t);
		}

		final BaseActivity activity;
	}
}
