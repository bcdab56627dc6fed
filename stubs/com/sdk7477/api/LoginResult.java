/* Stand-in for the 7477 channel SDK, which can't be had here. */
package com.sdk7477.api;

public class LoginResult {
	private final String mUid;
	private final String mUserName;
	private final String mNickName;
	private final String mToken;
	private final String mMsg;

	LoginResult(String uid, String userName, String nickName, String token, String msg) {
		mUid = uid;
		mUserName = userName;
		mNickName = nickName;
		mToken = token;
		mMsg = msg;
	}

	public String getUid() {
		return mUid;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getNickName() {
		return mNickName;
	}

	public String getToken() {
		return mToken;
	}

	public String getMsg() {
		return mMsg;
	}

	@Override
	public String toString() {
		return "LoginResult{uid=" + mUid + ", userName=" + mUserName + ", nickName=" + mNickName + ", token=" + mToken + ", msg=" + mMsg + "}";
	}
}
