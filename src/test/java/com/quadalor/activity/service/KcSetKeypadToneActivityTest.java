/*
 * Tapping the keypad tone row flips both JKEY_SETTING_KEYPAD_TONE in KcUserConfig and its label,
 * starting from off. One tap gives 已开启 and true; a second gives 已关闭 and false.
 */
package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quadalor.base.KcUserConfig;
import com.yifutonggl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KcSetKeypadToneActivityTest {
	@Test
	public void clicksFlipAndSaveTheKeypadTone() {
		KcSetKeypadToneActivity activity = Robolectric.setupActivity(KcSetKeypadToneActivity.class);
		TextView state = activity.findViewById(R.id.set_keypad_tone_state);

		activity.findViewById(R.id.keypad_tone_layout).performClick();
		// Drains queued main-thread work so any posted label update has run before the read.
		ShadowLooper.idleMainLooper();
		assertEquals("已开启", state.getText().toString());
		assertTrue(KcUserConfig.getDataBoolean(activity, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false));

		activity.findViewById(R.id.keypad_tone_layout).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("已关闭", state.getText().toString());
		assertFalse(KcUserConfig.getDataBoolean(activity, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false));

		// Setting the value directly and opening a new activity shows that the label comes from
		// the stored setting when the screen is created.
		KcUserConfig.setData(activity, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, true);
		KcSetKeypadToneActivity reopened = Robolectric.setupActivity(KcSetKeypadToneActivity.class);
		assertEquals("已开启", ((TextView) reopened.findViewById(R.id.set_keypad_tone_state)).getText().toString());
	}
}
