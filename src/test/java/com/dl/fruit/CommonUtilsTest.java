/*
 * Checks that CommonUtils.getResId finds the resource named prefix plus index in the given type,
 * and returns 0 when no such resource exists.
 */
package com.dl.fruit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dl.fruit.commons.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void getResIdNamesPrefixThenIndexAndGivesZeroForNone() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(R.drawable.tr_img41, CommonUtils.getResId(41, "tr_img", "drawable", context));
		// 42 is one past the last tr_img, so the lookup gives 0 instead of throwing.
		assertEquals(0, CommonUtils.getResId(42, "tr_img", "drawable", context));
		// The right name in the wrong type also gives 0.
		assertEquals(0, CommonUtils.getResId(41, "tr_img", "raw", context));
	}
}
