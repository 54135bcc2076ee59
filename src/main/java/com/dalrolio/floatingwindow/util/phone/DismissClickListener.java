package com.dalrolio.floatingwindow.util.phone;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked.
 * 
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button closes the dialog; the value of which is ignored.
		dialog.dismiss();
	}
}
