/*
 * Keeps a list of place names the user types, stored as a string set under "set" in the
 * "gps_tracker_prefs" preferences, and shows it in a list where tapping a row starts navigation to
 * that text. onCreate loads the stored set once into listItems, the list that backs the adapter.
 * bookmarkLocation writes the new name to preferences and to listItems, then refreshes the
 * adapter. clearBookmark asks through a dialog, and its OK button removes the key and empties
 * listItems. Row order follows the stored set's iteration order at load time, with names added in
 * this session appended at the end.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Bookmark_Class extends Activity {

    private SharedPreferences           mPreferences;
    private EditText                    etBookmark;
    private Set<String>                 setBookmarklst;
    private ListView                    lvBookmark;
    private ArrayList<String>           listItems;
    private ArrayAdapter<String>        adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        mPreferences = getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE);
        setBookmarklst = mPreferences.getStringSet("set", new HashSet<String>());
        // listItems is a separate list built from the set, so the adapter shows this list and
        // preference writes reach the screen only through the explicit adds and clears below.
        listItems=new ArrayList<String>(setBookmarklst);
        etBookmark = (EditText) findViewById(R.id.et_bookmark);
        lvBookmark=(ListView)findViewById(R.id.lv_bookmark);

        adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                android.R.id.text1, listItems){
            // Every row is built by the stock layout and then given one fixed text color.
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#ff0090"));
                return view;
            }
        };
        lvBookmark.setAdapter(adapter);
        lvBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getItem reads listItems at the tapped position, so the row's visible text is the
                // query.
                String addrs=adapter.getItem(position);
                // The bookmark text is encoded as the navigation query.
                Intent navigation = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q="+Uri.encode(addrs)));

                startActivity(navigation);
            }
        });
    }

    public void bookmarkLocation(View view) {

        String bmText=etBookmark.getText().toString();
        // Only the empty string is rejected; text made only of spaces passes, because nothing
        // trims it.
        if(bmText.length()>0){
            // The stored set is read again instead of reusing the one from onCreate, because the
            // clear dialog may have removed the key since then.
            setBookmarklst = mPreferences.getStringSet("set", new HashSet<String>());
            // A new set is written because a set returned by getStringSet must not be changed in
            // place; saving the same instance back is not reliably persisted.
            Set<String> in = new HashSet<String>(setBookmarklst);
            in.add(bmText);
            // commit writes synchronously, so the set is saved before the toast appears.
            mPreferences.edit().putStringSet("set",in).commit();
            etBookmark.setText("");
            // The row is appended only when the text was not already listed, like the set.
            if (!listItems.contains(bmText)) {
                listItems.add(bmText);
            }
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "Your location '" +bmText+ "' is Bookmarked.", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, "Field is empty!", Toast.LENGTH_SHORT).show();
        }
    }
    public void clearBookmark(View view) {
        // The check uses the in-memory list, so a list emptied by the dialog reports nothing to
        // delete.
        if(listItems.size()>0) {

            dialogBeforeDelete();

        }else {
            Toast.makeText(this, "There is no Bookmark to delete!", Toast.LENGTH_SHORT).show();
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
                // Only the "set" key is removed; any other values in the same preferences file
                // stay.
                mPreferences.edit().remove("set").commit();
                listItems.clear();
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
        // Assigning flags replaces all existing window flags with the dim-behind flag alone, which
        // makes the 0.8 dim amount take effect.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog closes only through one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mView);
        dialog.show();
    }
}
