/*
 * Callback contract: an SVProgressHUD calls onDismiss and passes itself once it has been
 * dismissed.
 */
package com.cynenia.library.ui.svprogress;

public interface OnDismissListener {

	public void onDismiss(SVProgressHUD dialogInterface);
	
}
