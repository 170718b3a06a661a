/*
 * Stand-in for the Sina weibo SDK's sign-in callback (a sign-in/share service, not called here).
 * SinaSession.authorize calls one of these on the UI thread.
 */
package com.norneria.weibo.sina;

import android.os.Bundle;

public interface SinaAuthListener {

	/** values holds "access_token" and "expires_in" (seconds), both strings. */
	void onComplete(Bundle values);

	void onException(SinaException e);

	void onError(SinaAuthError e);

	void onCancel();
}
