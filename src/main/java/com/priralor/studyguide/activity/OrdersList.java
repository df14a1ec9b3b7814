package com.priralor.studyguide.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.priralor.studyguide.R;
import com.priralor.studyguide.objects.Order;
import com.priralor.studyguide.objects.OrderResult;
import com.priralor.studyguide.provider.OrdersCollection;
import com.priralor.studyguide.util.AppLocale;
import com.priralor.studyguide.util.Util;

/**
 * Lists the orders stored locally, newest first. The options menu posts all of them; a long press
 * offers deleting one.
 */
public class OrdersList extends ListActivity {
        
    private static final int DIALOG_ORDER_SUBMITTED = 1;
    
    private static final String TAG = "OrdersList";
    
    /** The index of the created date column in PROJECTION */
    private static final int COLUMN_INDEX_CREATED_DATE = 3;
    
    /** The indexes of the columns in ORDER_PROJECTION */
    private static final int COLUMN_INDEX_FIRST_NAME = 1;
    /**
     * These indexes follow ORDER_PROJECTION, but the view binder and context menu use FIRST_NAME
     * (1) and LAST_NAME (2) against PROJECTION, where the same positions hold the same columns.
     * EMAIL and COLUMN_INDEX_CREATED_DATE are both 3; each is valid only against its own
     * projection.
     */
    private static final int COLUMN_INDEX_LAST_NAME = 2;
    private static final int COLUMN_INDEX_EMAIL = 3;
    private static final int COLUMN_INDEX_PHONE = 4;
    private static final int COLUMN_INDEX_DELIVERY_ADDRESS_1 = 5;
    private static final int COLUMN_INDEX_DELIVERY_ADDRESS_2 = 6;
    private static final int COLUMN_INDEX_CITY = 7;
    private static final int COLUMN_INDEX_STATE = 8;
    private static final int COLUMN_INDEX_ZIPCODE = 9;
    private static final int COLUMN_INDEX_LANGUAGE = 10;
    private static final int COLUMN_INDEX_COLLEGE = 11;
    private static final int COLUMN_INDEX_CONTACT_REQUESTED = 12;
    private static final int COLUMN_INDEX_INTERESTED_IN_BIBLE_STUDY = 13;
    
    /** The columns shown in the list */
    private static final String[] PROJECTION = 
    		new String[] 
	  		{
		    	"_id",
	    		"first_name",
	    		"last_name",
	    		"created"
			};
    
    /**
     * Column order must match the COLUMN_INDEX_* constants 1 to 13. _id must stay at 0, which is
     * read as the order id.
     */
    private static final String[] ORDER_PROJECTION = 
    		new String[] 
	  		{
		    	"_id",
	    		"first_name",
	    		"last_name",
	    		"email",
	    		"phone",
	    		"address1",
	    		"address2",
	    		"city",
	    		"state",
	    		"zipcode",
	    		"language",
	    		"college",
	    		"contact_requested",
                "bible_study"
			};
    
    public static final int MENU_ITEM_SUBMIT = Menu.FIRST;
    public static final int MENU_ITEM_DELETE = Menu.FIRST + 1;
    
    private ProgressDialog mDialog;
	
	private AsyncTask<Cursor, Void, Integer> mTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        // Detect if the language has to be changed according to the current locale
        AppLocale.updateLanguage(this);
        
        // Inflate your view
        setContentView(R.layout.orders_list);
        
        // Get the intent that started this activity
        Intent intent = getIntent();

        // If there is no data associated with the intent, set it to the content URI
        if (intent.getData() == null)
        	intent.setData(OrdersCollection.Orders.CONTENT_URI);
        
        // A long press on a row calls onCreateContextMenu below.
        getListView().setOnCreateContextMenuListener(this);
        
        // Perform a managed query over the orders table. We do not close the cursor
        // because the Activity will manage it.
        Cursor cursor = managedQuery(getIntent().getData(), PROJECTION, null,  
        		null, "created DESC");
        
        // The list of column names with data
        String[] dataColumns = { "first_name", "created" } ;
        
        // The views that should display column in the "dataColumns" field
        int[] viewIDs = { android.R.id.text1, R.id.date };
        
        // Creates the backing adapter for the ListView.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.orderslist_item, 
        		cursor, dataColumns, viewIDs);
        
        // Bind data to views.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
        	// columnIndex is the position in PROJECTION: first_name is 1 and created is 3.
        	// Returning false leaves binding to the adapter's default.
        	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        		boolean retVal = true;
        	                
        		switch(columnIndex)
        		{
	        		case COLUMN_INDEX_CREATED_DATE:
	        			TextView tv = (TextView) view;
	        			// created is read as epoch milliseconds and shown relative to now,
	        			// switching to a dated form after one day.
	        			tv.setText(DateUtils.getRelativeDateTimeString(OrdersList.this, 
	        					cursor.getLong(COLUMN_INDEX_CREATED_DATE), 
	        					DateUtils.SECOND_IN_MILLIS, DateUtils.DAY_IN_MILLIS, 
	        					DateUtils.FORMAT_SHOW_DATE));
	        			
	        			break;
	        		case COLUMN_INDEX_FIRST_NAME:	        			
	        			// Get the first name
	        			String first_name = cursor.getString(COLUMN_INDEX_FIRST_NAME);
	        			
	        			// Get the last name
	        			String last_name = cursor.getString(COLUMN_INDEX_LAST_NAME);
	        			
	        			// Set the view text
	        			TextView nameView = (TextView) view;
	        			nameView.setText(first_name + " " + last_name);
	        			
	        			break;
	        		default:
	        			retVal = false;
        		}

        		return retVal;
        	}
        });
        
        // Set the data adapter.
        setListAdapter(adapter);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	super.onCreateOptionsMenu(menu);
    	
    	menu.add(0, MENU_ITEM_SUBMIT, 0, R.string.submit_orders)
    		.setShortcut('1', 's')
    		.setIcon(android.R.drawable.ic_menu_upload);

    	return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	super.onPrepareOptionsMenu(menu);
    	
    	// Re-evaluated each time the menu opens. Submit is enabled only with at least one stored
    	// order and connectivity.
    	if(getListAdapter().getCount() > 0 && Util.haveInternet(this))
    		menu.findItem(MENU_ITEM_SUBMIT).setEnabled(true);
    	else
    		menu.findItem(MENU_ITEM_SUBMIT).setEnabled(false);
    	
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch(item.getItemId())
    	{
    		case MENU_ITEM_SUBMIT:
    			// Reads every stored order with the full projection, unordered, through a new
    			// cursor each time. The task closes it, so it outlives this screen.
    			Cursor cursor = getContentResolver().query(OrdersCollection.Orders.CONTENT_URI, ORDER_PROJECTION, null, null, null);
    			mTask = new SubmitMultipleOrdersTask().execute(cursor);
    			break;
    	}
    	
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if(mTask != null)
        {
        	if(mTask.getStatus() == AsyncTask.Status.RUNNING)
        	{
        		// doInBackground never checks isCancelled, so the loop still runs to the end;
        		// cancelling only skips onPostExecute.
        		mTask.cancel(false);
        		mDialog.dismiss();
        	}
        }
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    	AdapterView.AdapterContextMenuInfo info;
    	
    	try {
    		 // Get the info on which item was selected
    		 info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    	}
    	catch(ClassCastException e) {
    		Log.e(TAG, "bad menuInfo", e);
    	     return;
    	}

    	// The adapter returns its cursor positioned at the pressed row, so index 1 of PROJECTION
    	// is that row's first name.
    	Cursor cursor = (Cursor) getListAdapter().getItem(info.position);

    	// Setup the menu header
    	if(cursor != null)
    	{
	    	menu.setHeaderTitle(cursor.getString(COLUMN_INDEX_FIRST_NAME));

	    	// Add a menu item to delete the order
	    	menu.add(0, MENU_ITEM_DELETE, 0, "Delete");
    	}
    }
    
    @Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
    
    /**
     * Returns true only for the delete item; anything else is left to propagate.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	AdapterView.AdapterContextMenuInfo info;
        
    	try {
    		// Casts the incoming data object into the type for AdapterView objects
    		info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	}
    	catch (ClassCastException e) {
    		// If the menu object can't be cast, logs an error.
    		Log.e(TAG, "bad menuInfo", e);
    		return false;
    	}
    	
    	boolean consumed = false;
    	
    	switch (item.getItemId())
    	{
        	case MENU_ITEM_DELETE:
        	{
        		// Deletes the selected order. 
        		deleteOrder(info.id);
        		consumed = true;
        		break;
        	}
        }
    	
        // Return false if you have not consumed the event, and want it to propagate.
        return consumed;
    }
    
    /**
     * The URI is built on the intent data, which onCreate defaults to the orders content URI. It
     * is also called from the background task.
     */
    public void deleteOrder(long id) {
        // Constructs a select by id URI
        Uri orderUri = ContentUris.withAppendedId(getIntent().getData(), id);

        // Deletes the order from the provider
        getContentResolver().delete(
                orderUri,  // The URI pointing to the record to delete
                null,   // no where clause
                null    // no where arguments
        );
    }
    
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) 
	{
        Dialog dialog;
        
        switch(id) {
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
    
	/**
	 * Posts each stored order in turn and deletes it only on SUCCESSFUL. Every other status leaves
	 * it stored for a later attempt. Returns the number posted.
	 */
	private class SubmitMultipleOrdersTask extends AsyncTask<Cursor, Void, Integer> {
		@Override
        public void onPreExecute()
		{
			mDialog = ProgressDialog.show(OrdersList.this, "", getString(R.string.dialog_submitting_orders), true);
		}
		
		@Override
        public void onPostExecute(Integer orderSuccesful)
		{
			mDialog.dismiss();
			
			// Create a toast reporting the submitted orders.
            String message = String.format(getString(R.string.orders_submitted), orderSuccesful);
            Toast.makeText(OrdersList.this, message, Toast.LENGTH_LONG).show();
		}

		@Override
		protected Integer doInBackground(Cursor... params) {
			OrderResult result;
			Order o;
			int orderSuccesful = 0;
			int orderFailed = 0;
			
			// An empty cursor skips the loop and reports 0.
			if (params[0].moveToFirst())
	         {
	           do
	           {
	               // College is passed before language, the reverse of their projection order (11
	               // and 10), to match the argument order OrderForm uses.
	               o = new Order(params[0].getString(COLUMN_INDEX_FIRST_NAME),
	            		   		 params[0].getString(COLUMN_INDEX_LAST_NAME),
	            		   		 params[0].getString(COLUMN_INDEX_EMAIL),
	            		   		 params[0].getString(COLUMN_INDEX_PHONE),
	            		   		 params[0].getString(COLUMN_INDEX_DELIVERY_ADDRESS_1),
	            		   		 params[0].getString(COLUMN_INDEX_DELIVERY_ADDRESS_2),
	            		   		 params[0].getString(COLUMN_INDEX_CITY),
	            		   		 params[0].getString(COLUMN_INDEX_STATE),
	            		   		 params[0].getString(COLUMN_INDEX_ZIPCODE),
	            		   		 params[0].getString(COLUMN_INDEX_COLLEGE),
	            		   		 params[0].getString(COLUMN_INDEX_LANGUAGE),
	            		   		 params[0].getString(COLUMN_INDEX_CONTACT_REQUESTED),
                                 params[0].getString(COLUMN_INDEX_INTERESTED_IN_BIBLE_STUDY));
	            		   		
	               // Column 0 is _id, the key used to delete the row once posted.
	               o.setOrderId(params[0].getLong(0));
	               
	               result = o.postData();
	               
	               //delete the order once submitted, otherwise count it as failed
	               if(result.getStatus().equals(OrderResult.Status.SUCCESSFUL))
	               {
	            	   deleteOrder(o.getOrderId());
	            	   orderSuccesful++;
	               }
	               else
	            	   orderFailed++;
	           }
	           while (params[0].moveToNext());
	         }
			params[0].close();
			
			return orderSuccesful;
		}
	}
}
