/*
 * Lists stored locations as street addresses with their saved date-time strings, and requires a
 * network connection before it shows anything. An AsyncTask reads each indexed location from
 * "user_location_tracker_prefs", adds its "dt_" string to locAddressDateTime, and reverse-geocodes
 * it into locAddressList through getAddressFromLocation. onPostExecute then closes the progress
 * dialog and attaches the adapter, which sizes the list by the stored count and reads both lists
 * by row index. Tapping any row opens the Location_History map. The clear dialog wipes the whole
 * preferences file, both lists and the count.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Location_History_ListView extends Activity {

    private int totallLocHistory;
    private Typeface mTypeface = null;
    private SharedPreferences mPrefs;
    private List<String> locAddressList, locAddressDateTime;
    private ListView mListView;
    private LocHistoryListAdapter adapter;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish does not stop onCreate early, but the else branch means no layout, task or
        // listener is set up when offline.
        if(!Connectivity_Class.isConnected(getApplicationContext())){
            Toast.makeText(this,"Please check your Internet connection!", Toast.LENGTH_SHORT).show();
            finish();
        }else {

            setContentView(R.layout.activity_location_history_list);

            mTypeface = Typeface.createFromAsset(getAssets(),"fonts/font_simple.ttf");
            mListView = (ListView) findViewById(R.id.lv_loc_history);
            mPrefs = getApplicationContext().getSharedPreferences("user_location_tracker_prefs", MODE_PRIVATE);
            totallLocHistory = mPrefs.getInt("toatl_loc_history", 0);
            locAddressList = new ArrayList<>();
            locAddressDateTime = new ArrayList<>();

            // The progress dialog stays up until onPostExecute dismisses it.
            loading = ProgressDialog.show(this,"Please wait", "Loading... ");
            new LocAddAsynckTask().execute();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Intent mIntent = new Intent(Location_History_ListView.this, Location_History.class);
                    startActivity(mIntent);
                }
            });

        }
    }
    class LocAddAsynckTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {

            Gson gson = new Gson();
            // The bound is inclusive: for a count of n this tries n+1 keys, "0" to "n".
            for (int i = 0; i <= totallLocHistory; i++) {
                try {
                    String json = mPrefs.getString(i + "", "");
                    // The date string is added before parsing, so locAddressDateTime gains an
                    // entry for every index, while locAddressList gains one only when the JSON
                    // parses; row i pairs the i-th entry of each list.
                    locAddressDateTime.add(mPrefs.getString("dt_"+i,""));
                    // A missing key yields "" and Gson returns null, so obj.getLatitude throws and
                    // the catch moves on to the next index.
                    Location obj =  gson.fromJson(json, Location.class);

                    Log.i("(&*^*","Address --"+obj);
                    // Geocoder lookups block while they wait on the network, so they run here in
                    // doInBackground rather than on the UI thread.
                    getAddressFromLocation(obj.getLatitude(), obj.getLongitude(),
                            Location_History_ListView.this);

                } catch (Exception e) {  }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loading.dismiss();
            // The adapter exists only from this point; until the task finishes, adapter is null.
            adapter=new LocHistoryListAdapter(getApplicationContext());
            mListView.setAdapter(adapter);
        }
    }
    class LocHistoryListAdapter extends BaseAdapter{
        private LayoutInflater inflater=null;
        Context mContext;
        LocHistoryListAdapter(Context applicationContext) {
            this.mContext = applicationContext;
            inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count comes from the stored count, not from the list sizes; for a count of
            // 3, rows 0 to 2 are asked for and indexed into both lists.
            return totallLocHistory;
        }

        @Override
        public Object getItem(int i) {
            // The position itself serves as both the item and its id.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row view is inflated only when none is offered for reuse; a reused row gets
            // its cached text views back from the tag.
            if (view == null) {

                view=inflater.inflate(R.layout.loc_histry_layout,null);
                viewHolder= new ViewHolder();
                viewHolder.locAddress = (TextView) view.findViewById(R.id.tv_addrs);
                viewHolder.locDT = (TextView) view.findViewById(R.id.tv_add_dt);
                viewHolder.locAddress.setTypeface(mTypeface);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            viewHolder.locAddress.setText(locAddressList.get(i));
            viewHolder.locDT.setText(locAddressDateTime.get(i));
            return view;
        }
    }
    /**
     * Caches a row's two text views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView locAddress;
        TextView locDT;

    }
    public void clearHistory(View view) {
        // The check uses the stored count, which the clear dialog resets to 0.
        if (totallLocHistory > 0) {
            dialogBeforeDelete();

        }else {
            Toast.makeText(this, "There is no History to delete!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reverse-geocodes one coordinate and always appends exactly one string to locAddressList, the
     * lines of the first match joined by newlines, or a fallback message. It is synchronized on
     * the activity and is called only from the background task. For example, address lines "A" and
     * "B" with no locality or postal code and country "C" give "A\nB\nC".
     */
    private synchronized void getAddressFromLocation(final double latitude, final double longitude, final Context context) {

        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String result = null;
        try {
            // Only the first match is requested.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);

            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                StringBuilder sb = new StringBuilder();

                // The index is inclusive; when an address has no lines, getMaxAddressLineIndex
                // returns -1 and the loop does not run.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append("\n");
                }


                if ( address.getLocality() != null ) {
                    sb.append(address.getLocality()).append("\n");
                }

                if ( address.getPostalCode() != null ) {
                    sb.append(address.getPostalCode()).append("\n");
                }

                if ( address.getCountryName() != null ) {  sb.append(address.getCountryName()); }

                result = sb.toString();
            }


            if ( result == null ) { result = "Unable to get address for this lat-long."; }

        } catch (IOException e) {
            // lookup failed; the fallback text is set below
        }finally {
            // This finally block also runs after an IOException or any other exception, so a
            // failed lookup still appends the fallback text and keeps one address per parsed
            // location.
            if ( result == null ) { result = "Unable to get address for this lat-long."; }
            locAddressList.add(result);
            Log.i("getAddressFromLocation","getAddressFromLocation --"+result);
        }
    }

    private void dialogBeforeDelete(){
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
        View mView = li.inflate(R.layout.dlog_lout,null, false);


        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);


        Button btnOk = (Button) mView.findViewById(R.id.btn_delete);
        Button btnNo = (Button) mView.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clear removes every key in this preferences file, including the count, every
                // stored location and every "dt_" entry.
                mPrefs.edit().clear().commit();
                locAddressDateTime.clear();
                locAddressList.clear();
                // Resetting the count makes getCount return 0, so the refresh shows an empty list.
                totallLocHistory=0;
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mView);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // As on the route screen, Main_Activity.Request_Admob_Ads is called before the default
        // back handling.
        Main_Activity.Request_Admob_Ads();
        super.onBackPressed();
    }
}
