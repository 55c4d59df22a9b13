package com.rennoza.eurgoapp.activities;

import android.content.DialogInterface;

class MainActivity$2$1 implements DialogInterface.OnClickListener {

	MainActivity$2$1(MainActivity$2 versionAction) {
		parent = versionAction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final MainActivity$2 parent;
}
