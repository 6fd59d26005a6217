package com.facebook.android;

/**
 * Stand-in for the Facebook sign-in and photo service: the session lives in this object and a
 * posted photo goes nowhere; the answer tells how many bytes were received.
 */
public class Facebook {
	private boolean signedIn;

	/**
	 * Signs in at once, with no login dialog or listener.
	 */
	public void authorize() {
		signedIn = true;
	}

	public void logout() {
		signedIn = false;
	}

	public boolean isSessionValid() {
		return signedIn;
	}

	public String postPhoto(byte[] photo) {
		if (!signedIn) {
			throw new IllegalStateException("Not signed in");
		}
		return "Photo posted: " + photo.length + " bytes";
	}
}
