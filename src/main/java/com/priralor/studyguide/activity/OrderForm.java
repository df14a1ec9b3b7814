/*
 * Collects an order from a form and submits it in the background. onCreate sets up the spinners
 * and fields, and shows the Bible study checkbox only for a non-Spanish locale. The submit button
 * checks the required fields, builds an Order and runs SubmitOrderTask. That task posts the order
 * when there is Internet, and otherwise hands it to postDataToDb. onPostExecute then shows a
 * toast, an address dialog or a notification. Dialogs are built on demand through showDialog and
 * onCreateDialog by integer id, and a successful or saved order restarts the activity to clear the
 * form.
 */
package com.priralor.studyguide.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.priralor.studyguide.R;
import com.priralor.studyguide.objects.Order;
import com.priralor.studyguide.objects.OrderResult;
import com.priralor.studyguide.provider.OrdersCollection;
import com.priralor.studyguide.util.AppLocale;
import com.priralor.studyguide.util.Notify;
import com.priralor.studyguide.util.Util;
import com.priralor.studyguide.util.ValidateField;

import org.json.JSONException;

public class OrderForm extends Activity {

	/**
	 * Dialog ids given to showDialog and matched in onCreateDialog, so each must be distinct.
	 */
	private final static int DIALOG_REQUIRED_FIELD = 1;
    private final static int DIALOG_ADDRESS_NOT_VALID = 2;
    private final static int DIALOG_ORDER_SUBMITTED = 3;

	/**
	 * Last submit task started, kept so onDestroy can cancel it; null until the first valid
	 * submission, and replaced on every later click.
	 */
	private AsyncTask<Order, Void, OrderResult> mSubmitOrderTask;
    /**
     * Created in onPreExecute and dismissed either in onPostExecute or in onDestroy when the task
     * is cancelled.
     */
    private ProgressDialog mDialog;
	
	private EditText mFirstName;
	private EditText mLastName;
	private EditText mEmail;
	private EditText mPhone;
	private EditText mAddress1;
	private EditText mAddress2;
	private EditText mCity;
	private EditText mZipcode;
	private EditText mCollege;
	private Spinner mLanguage;
	private Spinner mState;		
	private CheckBox mContactRequested;
	private CheckBox mBibleStudy;

    /**
     * Placeholder that is inflated into the Bible study checkbox only when the locale language is
     * not Spanish.
     */
    private ViewStub mBibleStudyStub;

	private Button mSubmitOrder;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Prevents the keyboard being popped up when the activity is started.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Detect if the language has to be changed according to the current locale.
        AppLocale.updateLanguage(this);
        
        // Must run before any findViewById call, which would otherwise find no views.
        setContentView(R.layout.order_form);
        
        // Initialize the language spinner.
        mLanguage = (Spinner) findViewById(R.id.language);
        ArrayAdapter<CharSequence> adapterLang = ArrayAdapter.createFromResource(this, R.array.language_array, android.R.layout.simple_spinner_item);
        adapterLang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLanguage.setAdapter(adapterLang);
        
        // Initialize the state spinner.
        mState = (Spinner) findViewById(R.id.state);
        ArrayAdapter<CharSequence> adapterState = ArrayAdapter.createFromResource(this, R.array.states_array, android.R.layout.simple_spinner_item);
        adapterState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mState.setAdapter(adapterState);
        
        // Initialize the form fields.
        mFirstName 			= (EditText) findViewById(R.id.first_name);
        mLastName 			= (EditText) findViewById(R.id.last_name);
        mEmail 				= (EditText) findViewById(R.id.email);
        mPhone 				= (EditText) findViewById(R.id.phone);
        mAddress1 			= (EditText) findViewById(R.id.address1);
        mAddress2 			= (EditText) findViewById(R.id.address2);
        mCity 				= (EditText) findViewById(R.id.city);
        mZipcode			= (EditText) findViewById(R.id.zipcode);
        mCollege 			= (EditText) findViewById(R.id.college);
        mLanguage 			= (Spinner) findViewById(R.id.language);
        mContactRequested 	= (CheckBox) findViewById(R.id.contactRequested);
        mBibleStudyStub     = (ViewStub) findViewById(R.id.bibleStudyStub);

        // Set the Language according to the current locale and inflate "Bible Study lesson"
        // option only if in English.
        if (AppLocale.getLanguage(OrderForm.this).contentEquals("es")) {
            // Position 1 of language_array is treated as Spanish here and in the click handler,
            // which maps it back to "es".
            mLanguage.setSelection(1);
            // Null records that the checkbox was never inflated, so the click handler sends
            // "false" for Bible study.
            mBibleStudy = null;
        } else {
            // inflate returns the inflated root view, so the stub's layout must have a CheckBox as
            // its root.
            mBibleStudy = (CheckBox) mBibleStudyStub.inflate();
        }

        // Initialize the Submit Order button and its click listener.
        mSubmitOrder 		= (Button) findViewById(R.id.submitButton);
        mSubmitOrder.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v) {
                // On any failed check only the generic required-field dialog is shown, without
                // naming the field.
                if (RequiredFieldsFilled()) {
                    // Defaults are English and no Bible study; the flags travel as the strings
                    // "true" or "false".
                    String language = "en";
                    String biblestudy = Boolean.toString(false);

                    // Every spinner position other than 1 falls back to "en".
                    if (mLanguage.getSelectedItemPosition() == 1) language = "es";
                    if (mBibleStudy != null) biblestudy = Boolean.toString(mBibleStudy.isChecked());

                    // Get the Order.
                    Order order = new Order(mFirstName.getText().toString(),
                        mLastName.getText().toString(), mEmail.getText().toString(),
                        mPhone.getText().toString(), mAddress1.getText().toString(),
                        mAddress2.getText().toString(), mCity.getText().toString(),
                        mState.getSelectedItem().toString(), mZipcode.getText().toString(),
                        mCollege.getText().toString(), language,
                        Boolean.toString(mContactRequested.isChecked()), biblestudy);

                    // Submit the order.
                    mSubmitOrderTask = new SubmitOrderTask().execute(order);
                } else
                    showDialog(DIALOG_REQUIRED_FIELD);
        	}
        });
    }
	
	/**
	 * The dialog for each id is built once by the activity and reused on later showDialog calls.
	 */
	@Override
    protected Dialog onCreateDialog(int id) 
	{
        Dialog dialog;
        
        switch(id) {
        case DIALOG_REQUIRED_FIELD:
    	    // The OK listeners are empty because the button only needs to dismiss the dialog.
    	    dialog = new AlertDialog.Builder(this)
    	    	.setIcon(android.R.drawable.ic_dialog_alert)
    	        .setTitle(R.string.title_failed_field_validation)
    	        .setMessage(R.string.field_required)
    	        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
    	        	@Override
    	            public void onClick(DialogInterface dialog, int whichButton) {}
    	        })
    	        .create();
    	    break;
        case DIALOG_ADDRESS_NOT_VALID:
        	dialog = new AlertDialog.Builder(this)
    			.setIcon(android.R.drawable.ic_dialog_alert)
    	        .setTitle(R.string.title_failed_field_validation)
    	        .setMessage(R.string.address_not_valid)
    	        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
    				@Override
    	            public void onClick(DialogInterface dialog, int whichButton) {}
    	        })
    	        .create();
        	break;
        case DIALOG_ORDER_SUBMITTED:
        	dialog = new AlertDialog.Builder(this)
    			.setIcon(android.R.drawable.ic_dialog_info)
    	        .setTitle(R.string.title_order_successful)
    	        .setMessage(R.string.order_successful)
    	        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
    				@Override
    	            public void onClick(DialogInterface dialog, int whichButton) {}
    	        })
    	        .create();
        	break;
        default:
        	dialog = null;
        	break;
	    }
	   
	    return dialog;
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // cancel(false) stops onPostExecute from running, so the progress dialog is dismissed here
        // instead. mDialog is non-null while the status is RUNNING because onPreExecute runs
        // inside execute.
        if(mSubmitOrderTask != null)
        {
        	if(mSubmitOrderTask.getStatus() == AsyncTask.Status.RUNNING)
        	{
        		mSubmitOrderTask.cancel(false);
        		mDialog.dismiss();
        	}
        }
    }
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	
	/**
	 * Every check runs even after an earlier one fails, so each field is passed to its validator
	 * on each submit.
	 */
	private boolean RequiredFieldsFilled(){
		
		boolean filled = true;
		
		if (!ValidateField.hasText(mFirstName))
			filled = false;
		
		if (!ValidateField.hasText(mLastName))
			filled = false;
		
		if (!ValidateField.hasText(mAddress1))
			filled = false;
		
		if (!ValidateField.hasText(mCity))
			filled = false;

        if(!ValidateField.isPostalCode(mZipcode, true))
            filled = false;
		
		if (!ValidateField.isEmailAddress(mEmail, false))
			filled = false;

		return filled;
	}
	
	/**
	 * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it and
	 * touch the views.
	 */
	private class SubmitOrderTask extends AsyncTask<Order, Void, OrderResult> {
		@Override
        public void onPreExecute()
		{
			// Shows an indeterminate progress dialog with an empty title for the whole submission.
			mDialog = ProgressDialog.show(OrderForm.this, "", getString(R.string.dialog_submitting_order), true);
		}
		
		@Override
        public void onPostExecute(OrderResult result)
		{
			mDialog.dismiss();
            Intent intent;

            // doInBackground only ever returns SUCCESSFUL, ADDRESS_NOT_VALID or a freshly built
            // SAVED result, so default handles the saved case.
            switch (result.getStatus()) {
                case SUCCESSFUL:
                    // Fills the order_successful text with the server's "data" value. If that key
                    // is missing, the exception is only printed and no toast appears, but the form
                    // is still reset.
                    try {
                        // Show a toast reporting the submission successfully
                        String message = String.format(getString(R.string.order_successful),
                                result.getResult().getString("data"));
                        Toast.makeText(OrderForm.this, message, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    resetForm();
                    break;

                case ADDRESS_NOT_VALID:
                    // The form is not reset, so the user can correct the address and submit again.
                    showDialog(DIALOG_ADDRESS_NOT_VALID);
                    break;

                default:
                    // Create an intent to be triggered when the user clicks the notification
                    intent = new Intent(Intent.ACTION_VIEW, OrdersCollection.Orders.CONTENT_URI);
                    // Tapping the notification opens a view of the stored orders' content URI;
                    // request code and flags are both 0.
                    PendingIntent contentIntent = PendingIntent.getActivity(OrderForm.this, 0, intent, 0);

                    Notify.Show(OrderForm.this, getString(R.string.title_order_saved),
                            getString(R.string.order_saved), contentIntent);

					// The form is cleared after a save, the same as after a success.
					resetForm();
            }
		}

		@Override
		protected OrderResult doInBackground(Order... params) {
			OrderResult orderResult;

            //try posting order data - onPostExecute will handle the various status codes
            if(Util.haveInternet(OrderForm.this)){
                // The network post runs here on the background thread.
                orderResult = params[0].postData();
                // Any other status falls through to the local save; for example, a rejected post
                // ends as SAVED rather than being reported.
                if(orderResult.getStatus().equals(OrderResult.Status.SUCCESSFUL) ||
                    orderResult.getStatus().equals(OrderResult.Status.ADDRESS_NOT_VALID)) {
                        return orderResult;
                }
            }

            //save to DB if there is no Internet or the post did not go through
			params[0].postDataToDb(OrderForm.this);

            // This result carries no JSON, which is safe because the default branch of
            // onPostExecute never reads getResult.
            orderResult = new OrderResult();
            orderResult.setStatus(OrderResult.Status.SAVED);

            return orderResult;
		}
	}
	
	private void resetForm()
	{
		// Restarting with the same intent and then finishing this instance yields a fresh, empty
		// form.
		Intent intent = getIntent();
		startActivity(intent);
		finish();
	}
}
