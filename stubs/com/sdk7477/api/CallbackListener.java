/* Stand-in for the 7477 channel SDK, which can't be had here. */
package com.sdk7477.api;

public interface CallbackListener<T> {
	void callback(int code, T data);
}
