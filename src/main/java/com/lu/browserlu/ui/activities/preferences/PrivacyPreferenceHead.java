/*
 * Adds a header row, inflated from the privacy header layout, to the top of a preference screen.
 * Its back button uses the same id as the main header and passes a click to the hosting activity's
 * onBackPressed.
 */
package com.lu.browserlu.ui.activities.preferences;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageButton;

import com.lu.browserlu.R;

@SuppressWarnings("deprecation")
public class PrivacyPreferenceHead extends Preference {

	/**
	 * This must be an Activity. The click handler casts it, so any other Context fails with a
	 * ClassCastException.
	 */
	private Context context;
	
	public PrivacyPreferenceHead(Context context) {
		super(context);
		this.context = context;
		setLayoutResource(R.layout.preference_privacy_head);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		final ImageButton backImagebButton = (ImageButton) view
				.findViewById(R.id.PreferenceHead_Back);
		backImagebButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)context).onBackPressed();
			}
		});
	}

}
