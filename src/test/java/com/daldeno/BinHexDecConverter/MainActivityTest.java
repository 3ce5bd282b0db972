/*
 * Drives MainActivity under Robolectric the way a user would: each test starts from a freshly
 * set-up activity, sets field text, releases a key, clicks radio buttons, and then reads the other
 * fields. type and operate stand for typing, and exitStatus traps System.exit so that tests of the
 * back key, the menu and recreation can check the status the app asks for without ending the test
 * JVM.
 */
package com.daldeno.BinHexDecConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdView;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The controller is kept so tests can destroy, rotate or recreate the activity; after a
	 * rotation or recreation, activity must be fetched again.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through creation to a resumed, visible state, so its views
		// exist and can take focus.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private EditText field(int id) {
		return activity.findViewById(id);
	}

	/** Types the text into the field, then releases a key as the keyboard would. */
	private EditText type(int id, String text) {
		EditText field = field(id);
		field.setText(text);
		// The tests expect results only after this key-up, so plain setText is used where nothing
		// should be computed yet, as for the first operand in operate.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
		return field;
	}

	private String text(int id) {
		return field(id).getText().toString();
	}

	private void choose(int groupId, int buttonId) {
		RadioGroup group = activity.findViewById(groupId);
		group.findViewById(buttonId).performClick();
	}

	private String operate(int operation, String value1, String value2) {
		choose(R.id.radioGroupOperation, operation);
		field(R.id.editLogicalValue1).setText(value1);
		type(R.id.editLogicalValue2, value2);
		return text(R.id.editLogicalResult);
	}

	/** Runs the action with System.exit caught, and gives the status it asked for (-1 for none). */
	@SuppressWarnings("removal")
	private static int exitStatus(Runnable action) {
		// A one-element array, because the anonymous manager below cannot assign to a local
		// variable.
		final int[] status = { -1 };
		SecurityManager old = System.getSecurityManager();
		// The empty checkPermission lets every other check pass, including the one for putting the
		// old manager back at the end.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int exitStatus) {
				status[0] = exitStatus;
				// Throwing stops System.exit from ending the JVM; SecurityException is a
				// RuntimeException, so the catch below takes it.
				throw new SecurityException("exit " + exitStatus);
			}
		});
		try {
			action.run();
		} catch (RuntimeException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		// Stays -1 when the action never asked to exit.
		return status[0];
	}

	@Test
	public void startsWithEveryViewAndTheBannerLast() {
		for (int id : new int[] { R.id.editTextBinData, R.id.editTextHexData, R.id.editTextDecData,
				R.id.editLogicalValue1, R.id.editLogicalValue2, R.id.editLogicalResult }) {
			assertTrue(activity.findViewById(id) instanceof EditText);
		}
		assertEquals(3, ((RadioGroup) activity.findViewById(R.id.radioGroupRadix)).getChildCount());
		// The radix group's three buttons are binary, hex and decimal (radio0 to radio2), as the
		// tests below use them.
		assertEquals(7, ((RadioGroup) activity.findViewById(R.id.radioGroupOperation)).getChildCount());
		LinearLayout layout = activity.findViewById(R.id.LinearLayout2);
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void binaryConvertsToHexAndDecimal() {
		type(R.id.editTextBinData, "11111111");
		assertEquals("ff", text(R.id.editTextHexData));
		assertEquals("255", text(R.id.editTextDecData));

		// Emptying the binary field leaves the other two as they were.
		type(R.id.editTextBinData, "");
		assertEquals("ff", text(R.id.editTextHexData));
		assertEquals("255", text(R.id.editTextDecData));
	}

	@Test
	public void decimalConvertsToBinaryAndHex() {
		type(R.id.editTextDecData, "255");
		assertEquals("11111111", text(R.id.editTextBinData));
		assertEquals("ff", text(R.id.editTextHexData));

		// 4294967295 is 2^32 − 1, the most that 32 binary slots or 8 hex slots hold; one more is
		// expected to show "0" in both fields.
		type(R.id.editTextDecData, "4294967295");
		assertEquals("11111111111111111111111111111111", text(R.id.editTextBinData));
		assertEquals("ffffffff", text(R.id.editTextHexData));

		type(R.id.editTextDecData, "4294967296");
		assertEquals("0", text(R.id.editTextBinData));
		assertEquals("0", text(R.id.editTextHexData));
	}

	@Test
	public void hexConvertsToBinaryAndDecimal() {
		type(R.id.editTextHexData, "FF");
		assertEquals("11111111", text(R.id.editTextBinData));
		assertEquals("255", text(R.id.editTextDecData));
	}

	@Test
	public void masksDropWhatDoesNotFitAndCapTheLength() {
		assertEquals("10", type(R.id.editTextBinData, "1-20").getText().toString());
		assertEquals("af", type(R.id.editTextHexData, "agf").getText().toString());
		assertEquals("12", type(R.id.editTextDecData, "1a2").getText().toString());

		// These lengths show the masks have 32 binary, 8 hex and 10 decimal slots.
		assertEquals(32, type(R.id.editTextBinData, "1010101010101010101010101010101010").length());
		assertEquals(8, type(R.id.editTextHexData, "ffffffffff").length());
		assertEquals(10, type(R.id.editTextDecData, "123456789012").length());
	}

	@Test
	public void operationsOnTwoBinaryValues() {
		// With 1100 = 12 and 1010 = 10, radio0 to radio6 give AND 8, OR 14, XOR 6, sum 22,
		// difference 2, quotient 1 and product 120.
		assertEquals("1000", operate(R.id.radio0, "1100", "1010"));
		assertEquals("1110", operate(R.id.radio1, "1100", "1010"));
		assertEquals("110", operate(R.id.radio2, "1100", "1010"));
		assertEquals("10110", operate(R.id.radio3, "1100", "1010"));
		assertEquals("10", operate(R.id.radio4, "1100", "1010"));
		// 10 − 12 = −2, shown in binary as Long.toBinaryString prints it, as 64-bit two's
		// complement.
		assertEquals(Long.toBinaryString(-2), operate(R.id.radio4, "1010", "1100"));
		assertEquals("1", operate(R.id.radio5, "1100", "1010"));
		// Dividing by zero is expected to give "0".
		assertEquals("0", operate(R.id.radio5, "1100", "0"));
		assertEquals("1111000", operate(R.id.radio6, "1100", "1010"));

		// Key-up in the first field computes too, but not while a field is empty.
		field(R.id.editLogicalValue2).setText("1");
		// radio6 (product) is still chosen from above, so binary 11 × 1 = 3, shown as "11".
		type(R.id.editLogicalValue1, "11");
		assertEquals("11", text(R.id.editLogicalResult));
		type(R.id.editLogicalValue1, "");
		assertEquals("11", text(R.id.editLogicalResult));
	}

	@Test
	public void radixSetsTheMasksAndTheResultFormat() {
		choose(R.id.radioGroupRadix, R.id.radio1);
		assertEquals("f", operate(R.id.radio0, "ff", "0f"));
		// In hex, 0 − 1 shows as sixteen f digits, Long.toHexString(-1).
		assertEquals(Long.toHexString(-1), operate(R.id.radio4, "0", "1"));

		choose(R.id.radioGroupRadix, R.id.radio2);
		assertEquals("3", operate(R.id.radio5, "7", "2"));
		// In decimal the same difference keeps its sign, and the 'f' of "7f" is dropped by the
		// decimal mask.
		assertEquals("-1", operate(R.id.radio4, "0", "1"));
		assertEquals("7", type(R.id.editLogicalValue1, "7f").getText().toString());

		choose(R.id.radioGroupRadix, R.id.radio0);
		assertEquals("1", type(R.id.editLogicalValue1, "12").getText().toString());
	}

	@Test
	public void menuExitFinishesAndEndsTheProcess() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem exit = menu.findItem(R.id.action_exit);
		assertEquals("Exit", exit.getTitle().toString());
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, exit));
		assertTrue(activity.isFinishing());
		// Finishing alone doesn't exit; the exit with status 0 comes when the activity is
		// destroyed.
		assertEquals(0, exitStatus(controller::destroy));
	}

	@Test
	public void rotationKeepsTheChoicesAndARecreationKeepsTheProcess() {
		choose(R.id.radioGroupRadix, R.id.radio1);
		// ff XOR 0f = f0 in hex; after the rotation, ff XOR 1f = e0 shows that the hex radix, the
		// XOR choice and the first operand were kept.
		assertEquals("f0", operate(R.id.radio2, "ff", "0f"));
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// -1 here means neither the rotation nor the recreation below asked to exit.
		assertEquals(-1, exitStatus(() -> controller.configurationChange(landscape)));
		activity = controller.get();
		type(R.id.editLogicalValue2, "1f");
		assertEquals("e0", text(R.id.editLogicalResult));

		assertEquals(-1, exitStatus(controller::recreate));
		activity = controller.get();
		type(R.id.editTextHexData, "f");
		assertEquals("1111", text(R.id.editTextBinData));
	}

	@Test
	public void backKeyInAnyFieldFinishesAndEndsTheProcess() {
		int[] ids = { R.id.editTextBinData, R.id.editTextHexData, R.id.editTextDecData,
				R.id.editLogicalValue1, R.id.editLogicalValue2 };
		for (int id : ids)
			field(id).setText("1");
		for (int id : ids) {
			field(id).requestFocus();
			// A back press, down then up, with any field focused asks for exit status 0.
			assertEquals(0, exitStatus(() -> {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}));
		}
		assertTrue(activity.isFinishing());
	}
}
