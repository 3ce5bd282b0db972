package com.daldeno.BinHexDecConverter;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
	
	EditText textBin;
	EditText textHex;
	EditText textDec;
	
	private AdView adView;

	EditText textLogicalValue1;
	EditText textLogicalValue2;
	EditText textLogicalResult;
	MaskedWatcher maskLogicalValue1;
	MaskedWatcher maskLogicalValue2;
	
	int radixVal;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Update Binary Text View
		textBin = findViewById(R.id.editTextBinData);
		// The mask lengths agree: 32 binary digits, 8 hex digits and 10 decimal digits each cover
		// every value up to 4294967295.
		textBin.addTextChangedListener(new MaskedWatcher("BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB"));
		
		// Update Hexadecimal Text View
		textHex = findViewById(R.id.editTextHexData);
		textHex.addTextChangedListener(new MaskedWatcher("HHHHHHHH"));

		// Update Decimal Text View
		textDec = findViewById(R.id.editTextDecData);
		textDec.addTextChangedListener(new MaskedWatcher("##########"));

		// Assign a textBox Listener to update list on every textBox keypress
		textBin.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				Long tempLong;
				
				
				// Conversion runs only on key-up, once per key, after the key has already changed
				// the text. An empty field is left unparsed and the other fields keep their last
				// values.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (textBin.getText().toString().length() > 0) {
						// Example: "11111111" parses to 255, shown as "ff" in hex (lowercase,
						// unpadded) and "255" in decimal.
						tempLong = Long.parseLong(textBin.getText().toString(), 2);
				        textHex.setText(Long.toHexString(tempLong));
				        textDec.setText(Long.toString(tempLong));
					}
					// Consumes every key-up but a system key's (back, home, menu, volume), which
					// passes on to the activity. The hex listener consumes only after a conversion.
					result = !event.isSystem();
				} 
				return result;
			} // End of onKey Use case
		});

		// Assign a textBox Listener to update list on every textBox keypress
		textDec.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				Long tempLong;

				
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (textDec.getText().toString().length() > 0) {
						tempLong = Long.parseLong(textDec.getText().toString(), 10);
						// Up to 4294967295, what 32 binary and 8 hex digits hold
						if (tempLong <= 4294967295L) {
				        	// Values above 4294967295 show "0" in binary and hex. For example,
				        	// 4294967295 still converts to "ffffffff" but 4294967296 gives "0".
				        	textBin.setText(Long.toBinaryString(tempLong));
				        	textHex.setText(Long.toHexString(tempLong));
				        }
				        else {
				        	textBin.setText("0");
				        	textHex.setText("0");				        	}
					}
					result = !event.isSystem();
				} 
				return result;
			} // End of onKey Use case
		});

		// Assign a textBox Listener to update list on every textBox keypress
		textHex.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				Long tempLong;

				
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (textHex.getText().toString().length() > 0) {
						tempLong = Long.parseLong(textHex.getText().toString(), 16);
				        textBin.setText(Long.toBinaryString(tempLong));
				        textDec.setText(Long.toString(tempLong));
						// Unlike the binary and decimal listeners, an empty hex field lets the
						// key-up event pass on unconsumed.
						result = !event.isSystem();
					}
				} 
				return result;
			} // End of onKey Use case
		});

		/* Logical Values Operations */

	    // Update Value1 Text View 
		textLogicalValue1 = findViewById(R.id.editLogicalValue1);
		textLogicalValue1.addTextChangedListener(maskLogicalValue1 = new MaskedWatcher("BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB"));
		// A number keyboard suits binary digits. Choosing hex switches to a text keyboard so a to
		// f can be typed.
		textLogicalValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Update Value2 Text View
		textLogicalValue2 = findViewById(R.id.editLogicalValue2);
		textLogicalValue2.addTextChangedListener(maskLogicalValue2 = new MaskedWatcher("BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB"));
		textLogicalValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

		// Update Result
		textLogicalResult = findViewById(R.id.editLogicalResult);
		
		// Define radix (16, 2, 10) as binary for program init
		radixVal = 2;
		
		// Add Radio Group to choose Radix ( binary, hexadecimal or decimal)
		RadioGroup radiogroupRadix = findViewById(R.id.radioGroupRadix);
        // radixVal starts at 2 to match the binary masks set above. Changing the radix does not
        // re-parse text already typed: "11" reads as 3 in binary, but as 17 after switching to
        // hex.
        radiogroupRadix.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radix chosen last sets the one mask each value field has.
                textLogicalValue1.removeTextChangedListener(maskLogicalValue1);
                textLogicalValue2.removeTextChangedListener(maskLogicalValue2);
                switch (checkedId) {
	                  case(R.id.radio0):   
					     textLogicalValue1.addTextChangedListener(maskLogicalValue1 = new MaskedWatcher("BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB"));
					     textLogicalValue2.addTextChangedListener(maskLogicalValue2 = new MaskedWatcher("BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB"));
	                     radixVal = 2;
	                     break;
	                  case(R.id.radio1):
					     textLogicalValue1.addTextChangedListener(maskLogicalValue1 = new MaskedWatcher("HHHHHHHH"));
					     textLogicalValue1.setInputType(InputType.TYPE_CLASS_TEXT);
					     textLogicalValue2.addTextChangedListener(maskLogicalValue2 = new MaskedWatcher("HHHHHHHH"));
					     textLogicalValue2.setInputType(InputType.TYPE_CLASS_TEXT);
	                     radixVal = 16;
	                     break;
	                  case(R.id.radio2):
					     textLogicalValue1.addTextChangedListener(maskLogicalValue1 = new MaskedWatcher("DDDDDDDDDD"));
					     textLogicalValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
					     textLogicalValue2.addTextChangedListener(maskLogicalValue2 = new MaskedWatcher("DDDDDDDDDD"));
					     textLogicalValue2.setInputType(InputType.TYPE_CLASS_NUMBER);
	                     radixVal = 10;
	                     break;
                }
            }
        });
				
		// Declared final so the key listeners below can read it.
		final RadioGroup radiogroupOperation = findViewById(R.id.radioGroupOperation);
        // A new operation is not applied when it is chosen. It takes effect on the next key-up in
        // either value field.
        radiogroupOperation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
				
				
		// Assign a textLogicalValue1 Listener to update result view event on every textBox keypress
		textLogicalValue1.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				String strRes = "";
				Long longRes;
				int oper;
				String val1;
				
				
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if ((textLogicalValue1.getText().toString().length() > 0) && (textLogicalValue2.getText().toString().length() > 0)) {
						// getCheckedRadioButtonId returns -1 when nothing is checked. No case then
						// matches, and the result is value 1 re-formatted in the current radix.
						oper = radiogroupOperation.getCheckedRadioButtonId();
						val1 = textLogicalValue1.getText().toString();
						longRes = Long.parseLong(val1, radixVal);
						
						switch(oper) {
			                  // These ids are compared with the operation group's checked id. They
			                  // are the same ids the radix switch compares, but against a
			                  // different group.
			                  case(R.id.radio0):   
			                	  longRes = longRes & Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
								break;
			                  case(R.id.radio1):
			                	  longRes = longRes | Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
			                     break;
			                  case(R.id.radio2):
			                	  longRes = longRes ^ Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
			                     break;
			                  case(R.id.radio3):
			                	  longRes = longRes + Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
				                     break;
			                  case(R.id.radio4):
			                	  longRes = longRes - Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
				                     break;
			                  case(R.id.radio5):
			                	  	// A zero divisor gives 0. Otherwise long division truncates
			                	  	// toward zero: 7 / 2 gives 3, -7 / 2 gives -3.
			                	  	if (Long.parseLong(textLogicalValue2.getText().toString(), radixVal) != 0)
			                	  		longRes = longRes / Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
			                	  	else
			                	  		longRes = 0L;
				                     break;
			                  case(R.id.radio6):
			                	  longRes = longRes * Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
				                     break;
						}
						
						// Negative results show as 64-bit two's complement in binary and hex. For
						// example, 1 - 2 shows as sixty-four 1s, as "ffffffffffffffff", and as
						// "-1".
						switch(radixVal) {
		                  case(2):   
				        	strRes = Long.toBinaryString(longRes);
		                     break;
		                  case(16):
		                	strRes = Long.toHexString(longRes);
		                     break;
		                  case(10):
		                	strRes = Long.toString(longRes);
		                     break;
				        }
						
						textLogicalResult.setText(strRes);
						result = !event.isSystem();
					}
				} 
				return result;
			} // End of onKey Use case
		});
		
		// Assign a textLogicalValue2 Listener to update result view event on every textBox keypress
		textLogicalValue2.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				String strRes = "";
				Long longRes;
				int oper;
				String val1;
				
				
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// Same computation as the value 1 listener, so the result updates whichever
					// field is edited. Changes must be made in both listeners.
					if ((textLogicalValue1.getText().toString().length() > 0) && (textLogicalValue2.getText().toString().length() > 0)) {
						oper = radiogroupOperation.getCheckedRadioButtonId();
						val1 = textLogicalValue1.getText().toString();
						longRes = Long.parseLong(val1, radixVal);
						
						switch(oper) {
			                  case(R.id.radio0):   
			                	  longRes = longRes & Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
								break;
			                  case(R.id.radio1):
			                	  longRes = longRes | Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
			                     break;
			                  case(R.id.radio2):
			                	  longRes = longRes ^ Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
			                     break;
			                  case(R.id.radio3):
			                	  longRes = longRes + Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
				                     break;
			                  case(R.id.radio4):
			                	  longRes = longRes - Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
				                     break;
			                  case(R.id.radio5):
			                	  	if (Long.parseLong(textLogicalValue2.getText().toString(), radixVal) != 0)
			                	  		longRes = longRes / Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
			                	  	else
			                	  		longRes = 0L;
				                     break;
			                  case(R.id.radio6):
			                	  longRes = longRes * Long.parseLong(textLogicalValue2.getText().toString(), radixVal);
				                     break;
						}
						
						switch(radixVal) {
		                  case(2):   
				        	strRes = Long.toBinaryString(longRes);
		                     break;
		                  case(16):
		                	strRes = Long.toHexString(longRes);
		                     break;
		                  case(10):
		                	strRes = Long.toString(longRes);
		                     break;
				        }
						
						textLogicalResult.setText(strRes);
						result = !event.isSystem();
					}
				} 
				return result;
			} // End of onKey Use case
		});		

		
    	// Create an ad.
    	adView = new AdView(this);
    	adView.setAdSize(AdSize.BANNER);
    	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    	
    	// Add the AdView to the view hierarchy.
    	LinearLayout layout = findViewById(R.id.LinearLayout2);
    	// The banner is appended after the children LinearLayout2 already holds.
    	layout.addView(adView);

    	// Create an ad request.
    	AdRequest adRequest = new AdRequest.Builder().build();
          
    	// Start loading the ad.
    	adView.loadAd(adRequest); 				
	}
	

	/** Menu creation **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	
    /** Call to back key code to exit and stop the application */ 
	
	public void onBackPressed() {
		
		// Stop the activity 
		
	    this.moveTaskToBack(true);

	    // System.exit(0) ends the process, so nothing after it runs.
	    finish();
        System.exit(0);
	}
	
	@Override
    public void onDestroy() {
        // super.onDestroy() runs before the process exits. Every path that finishes this activity,
        // including the menu exit item, ends the process here; a recreation keeps it running.
        super.onDestroy();
        if (isFinishing())
        	System.exit(0);
    }
	
    /** Handles the options menu; the exit item finishes the activity */
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	 
    	// Handle action bar item clicks here.

    	boolean result = true;	
    			
		switch (item.getItemId()) {
			case R.id.action_exit:
					// finish() leads to onDestroy, which exits the process.
					finish();
					break;				
				
			default:
				result = super.onOptionsItemSelected(item);
			break;				
		}

		return result;
    }

}
