/*
 * Lets the player sign in to Facebook, upload the screen picture that MainScreen left in its
 * static facebookimage field, and close again. Every button is routed through onClick, and each
 * outcome is written into txt. The Facebook object lives for one activity instance and is the only
 * session state this class consults.
 */
package com.facebook.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quameza.MainScreen;
import com.torlarix.android.library.R;

import java.io.ByteArrayOutputStream;

/**
 * Shares the screen captured in MainScreen.facebookimage on Facebook: login signs in or out,
 * uploadButton posts the picture as PNG bytes, txt tells what happened, cancelButton closes.
 */
public class FacebookIntegreteActivity extends Activity implements View.OnClickListener {
	private Facebook facebook;
	private TextView txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebooklayout);
		facebook = new Facebook();
		txt = (TextView) findViewById(R.id.txt);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.uploadButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// The same button signs out when a session is valid and signs in otherwise, so what it
			// does depends on the current session.
			if (facebook.isSessionValid()) {
				facebook.logout();
				txt.setText("Signed out");
			} else {
				facebook.authorize();
				txt.setText("Signed in");
			}
			break;
		case R.id.uploadButton:
			upload();
			break;
		case R.id.cancelButton:
			finish();
			break;
		}
	}

	private void upload() {
		Bitmap picture = MainScreen.facebookimage;
		// The picture is checked before the session, so with no picture the message is about the
		// picture even when signed out.
		if (picture == null) {
			txt.setText("No picture to upload");
		} else if (!facebook.isSessionValid()) {
			txt.setText("Sign in before uploading");
		} else {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument has no effect; postPhoto receives the whole
			// encoded image as bytes.
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
			txt.setText(facebook.postPhoto(png.toByteArray()));
		}
	}
}
