/* Stand-in for the 7477 channel SDK, which can't be had here. */
package com.sdk7477.api;

public interface LogoutListener {
	void onLogoutSuccess();

	void onLogoutError(String msg);
}
