/*
 * Lets the user pick team members from the shared contact list ROngoingAct1.conData and send them
 * with a job accept request. Initialize binds a LazyAdapter over that list. Row taps, checkbox
 * changes and the search box all write the selection into the ContactData objects themselves, so a
 * choice made in a filtered view is kept when the full list returns. The register button joins the
 * numbers of the selected contacts into a comma list and hands a URL to TripAccept, whose result
 * handler opens ROngoingAct1 on success. DisplayContacts, run off the UI thread by
 * SaveNotesGetTask, fills that shared list from the device's phone contacts.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Selectyourteam extends MainActivity {
    MyCustomAdapter dataAdapter = null;
    /**
     * Set to "1" by the register click when at least one contact is selected, otherwise "0"; it is
     * reset at the start of every click.
     */
    String ischecked ="0";
    /**
     * Static result of the current search, cleared and refilled on every text change; it holds the
     * same ContactData objects as conData, not copies, so selection flags are shared between the
     * two lists.
     */
    public  static  ArrayList<ContactData> sort_list=new ArrayList<ContactData>();
    @Override
    public int setLayout() {
        setLocale();
        return R.layout.selecturitem;
    }

    private ListView list1;
    private LazyAdapter adapter;
    private EditText searchBox;
    private Selectyourteam nActivity;
    private ArrayList<String> list;
    private Button regbtn;

    /**
     * Wires the screen: the list starts with every contact in ROngoingAct1.conData, and the
     * handlers below keep the selection in the ContactData objects rather than in the views.
     */
    @Override
    public void Initialize() {
        // Records this screen as the current one in the shared CommonData state.
        CommonData.current_act="Selectyourteam";
        nActivity = this;
        list1 = (ListView) findViewById(R.id.listView1);
        searchBox = (EditText) findViewById(R.id.searchbox);
        regbtn=(Button)findViewById(R.id.regbtn);
        checkButtonClick();
        searchBox.setTypeface(fontnormal());
        adapter = new LazyAdapter(this,ROngoingAct1.conData);
        list1.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Tapping anywhere on a row flips its checkbox; the checkbox tag is the row's
                // ContactData, set in LazyAdapter.getView, so the new state is stored on the
                // contact.
                CheckBox cb = (CheckBox) v.findViewById(R.id.checkBox1);
                cb.setChecked(!cb.isChecked());
                ContactData _state = (ContactData) cb.getTag();
                _state.setIsSelected(cb.isChecked());
                // Swaps the checkbox drawable to match the state: group_3 for checked, group_2 for
                // unchecked, the same pairing getView uses.
                if(cb.isChecked()) {
                    cb.setChecked(true);
                    cb.setButtonDrawable(R.drawable.group_3);
                }else {
                    cb.setChecked(false);
                    cb.setButtonDrawable(R.drawable.group_2);
                }
            }
        });
        regbtn.setOnClickListener(new View.OnClickListener() {
            // Comma-joined numbers of the selected contacts, rebuilt from empty on every click.
            private String phonee="" ;
            // ID of the last selected contact in list order; only this single value is sent as
            // JOBID.
            private String job_id;

            @Override
            public void onClick(View arg0) {
                    phonee="" ;
                    ischecked="0";
                    // Scans the full list, not the filtered one, so contacts selected before a
                    // search narrowed the view are still included.
                    for (int i=0;i<ROngoingAct1.conData.size();i++){
                        if (ROngoingAct1.conData.get(i).isIsSelected()){
                            ischecked="1";
                            String name=ROngoingAct1.conData.get(i).getName();
                            String phoneno = ROngoingAct1.conData.get(i).getMain();
                            // Removes every '+', '#' and '*' from the number; for example
                            // "+12#3*4" becomes "1234".
                            phoneno=phoneno.replace("+","");
                            phoneno=phoneno.replace("#","");
                            phoneno=phoneno.replace("*","");
                            // The first selected number starts the list and each later one is
                            // appended after a comma, so numbers "123" and "456" give "123,456".
                            if (phonee==""){
                                phonee=phoneno;
                            }else {
                                phonee=phonee+","+phoneno;
                            }
                            job_id=ROngoingAct1.conData.get(i).getID();
                        }
                    }
                    if (ischecked.equals("1")){
                        // Builds the request path from the session user ID, the job ID, KEYID=3
                        // and the joined worker numbers as query parameters.
                        String Url="job_accept_reject?USERID="+ SessionSave.getSession("Id", nActivity)+"&JOBID="+job_id +"&KEYID=3&WORKERS_LIST="+phonee ;
                        System.out.println("accept response url:" + Url);
                        // The TripAccept constructor sends the request at once; the reply is
                        // handled in its getResult.
                        new TripAccept(Url);
                    }else {
                        // With nothing selected, no request is sent and only this notice appears.
                        Toast.makeText(Selectyourteam.this, "Please select your team..", Toast.LENGTH_LONG).show();
                    }
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke rebuilds sort_list from scratch instead of narrowing the previous
                // result.
                sort_list.clear();
                int textlength = searchBox.getText().length();
                if (textlength != 0) {
                    System.out.println("Contact sata size---->" + ROngoingAct1.conData.size());
                    for (int i = 0; i < ROngoingAct1.conData.size(); i++) {
                        // A name shorter than the query can't contain it, so the length check
                        // skips it before the case-insensitive substring test; for example query
                        // "an" matches "Anna" and "Ryan" but not "A".
                        if (textlength <= ROngoingAct1.conData.get(i).getName().length()) {
                            if (ROngoingAct1.conData.get(i).getName().toLowerCase().contains(searchBox.getText().toString().toLowerCase())) {
                                sort_list.add(ROngoingAct1.conData.get(i));
                            }
                        }
                    }
                    // A new adapter is set on each change; because sort_list holds the same
                    // objects as conData, checked states carry over between the filtered and full
                    // views.
                    adapter = new LazyAdapter(Selectyourteam.this,sort_list);
                    list1.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    int len=sort_list.size();
                } else{

                    // An empty search box restores the full contact list.
                    adapter = new LazyAdapter(Selectyourteam.this,ROngoingAct1.conData);
                    list1.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Appends one ContactData per phone-number row, for contacts that have a number, in localized
     * name order, to ROngoingAct1.conData. It never clears the list, so each call adds to what is
     * already there, and a contact with several numbers appears once per number.
     */
    @SuppressLint("NewApi")
    @TargetApi(5)
    public void DisplayContacts() {
        final ContentResolver resolver = this.getContentResolver();

        final String sortOrder = android.provider.ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

        final Cursor allContacts = resolver.query(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null, null, sortOrder);
        if (allContacts != null) allContacts.close();
        list = new ArrayList<String>();
        final String[] PROJECTION = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        // Only contacts flagged as having a phone number are returned; the "?" is bound to "1".
        final String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER + " = ?";
        final String[] selectionArgs = {String.valueOf(1)};

        final Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, selection, selectionArgs, sortOrder);
        while (c.moveToNext()) {
            String phoneNo = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            final String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            final String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            final ContactData conData1 = new ContactData();
            // Each entry stores name, ID and number, with an empty string and 0 as the last two
            // arguments.
            conData1.setName(name, id, phoneNo, "", 0);
            ROngoingAct1.conData.add(conData1);


        }
        c.close();

        System.out.println("Adapter has to set...");
    }

    /**
     * Loads device contacts on a background thread while a cancelable spinner dialog is shown,
     * then dismisses the dialog. It only fills ROngoingAct1.conData and does not refresh any
     * adapter itself.
     */
    public class SaveNotesGetTask extends AsyncTask<Void, Integer, Integer> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Selectyourteam.this,
                    ProgressDialog.THEME_HOLO_LIGHT);

            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar_states));
            progressDialog.show();

        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Runs on the worker thread, which keeps the contacts query off the UI thread.
            DisplayContacts();
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog is cancelable, so it is dismissed only if the user hasn't already closed
            // it.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }
    /**
     * Shows one row per ContactData with its name and a checkbox whose state mirrors and updates
     * the contact's selected flag. It keeps a reference to the list it was given, so later changes
     * to that list appear after notifyDataSetChanged.
     */
    public  class LazyAdapter extends BaseAdapter {

        private ArrayList<ContactData> conData;

        private LayoutInflater inflater = null;
        Typeface HLC_Medium;
        int l=0;
        Activity ctxt;
        public LazyAdapter(Activity contactslist, ArrayList<ContactData> conData) {
            this.conData = conData;
            ctxt=contactslist;
            inflater = (LayoutInflater) contactslist
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return this.conData.size();
        }

        @Override
        public ContactData getItem(int position) {
            return this.conData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID, so IDs change when the list is filtered.
            return position;
        }

        @Override
        public View getView(final int position, View vi,
                            final ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows reuse their ViewHolder; new rows inflate state_info and load the font
            // asset once per inflated row.
            if (vi == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.state_info, null);
                holder.text = (TextView) vi.findViewById(R.id.code);
                holder.che = (CheckBox) vi.findViewById(R.id.checkBox1);
                HLC_Medium = Typeface.createFromAsset(ctxt.getAssets(), "OpenSans-Regular.ttf");
                holder.text.setTypeface(HLC_Medium);
                vi.setTag(holder);
                holder.che.setTag(this.conData.get(position));
            }else {
                holder = (ViewHolder) vi.getTag();
                holder.che.setTag(this.conData.get(position));
            }
            try {
                // A fresh listener replaces the one from the row's previous use; it reads the
                // ContactData from the checkbox tag at event time, not from the position captured
                // here.
                holder.che.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ContactData _state = (ContactData) holder.che.getTag();
                        _state.setIsSelected(buttonView.isChecked());
                        if(buttonView.isChecked()) {
                            holder.che.setChecked(true);
                            holder.che.setButtonDrawable(R.drawable.group_3);
                        }else {
                            holder.che.setChecked(false);
                            holder.che.setButtonDrawable(R.drawable.group_2);
                        }
                    }
                });
                holder.text.setText(this.conData.get(position).getName());
                // The tag must point at this row's contact before setChecked below, because
                // setChecked fires the listener, which would otherwise write the state into the
                // contact the recycled row showed before.
                holder.che.setTag(this.conData.get(position));
                holder.che.setChecked(this.conData.get(position).isIsSelected());
                // Both the checked state and the drawable come from the stored flag, so a recycled
                // row doesn't keep the look of its earlier contact.
                if (this.conData.get(position).isIsSelected()){
                    holder.che.setChecked(true);
                    holder.che.setButtonDrawable(R.drawable.group_3);
                }else {
                    holder.che.setChecked(false);
                    holder.che.setButtonDrawable(R.drawable.group_2);
                }
            }catch (Exception e){

            }
            return vi;
        }
        class ViewHolder {
            TextView text, number;
            CheckBox che;
        }
    }

    private void checkButtonClick() {

        Button myButton = (Button) findViewById(R.id.regbtn);
        myButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StringBuffer responseText = new StringBuffer();
                responseText.append("The following were selected...\n");

                ArrayList<States> stateList = dataAdapter.stateList;
                for (int i = 0; i < stateList.size(); i++) {
                    States state = stateList.get(i);
                    if (state.isSelected()) {
                        responseText.append("\n" + state.getName());
                    }
                }

                Toast.makeText(getApplicationContext(),responseText, Toast.LENGTH_LONG).show();

            }
        });

    }
    private class MyCustomAdapter extends ArrayAdapter<States> {

        private ArrayList<States> stateList = new ArrayList<States>();

        public MyCustomAdapter(Context context, int textViewResourceId,ArrayList<States> stateList) {
            super(context, textViewResourceId, stateList);
            this.stateList.addAll(stateList);
        }

        private class ViewHolder {
            TextView code;
            CheckBox name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;

            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.state_info, null);

                holder = new ViewHolder();
                holder.code = (TextView) convertView.findViewById(R.id.code);
                holder.code.setTypeface(fontnormal());
                holder.name = (CheckBox) convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);

                holder.name.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v ;
                        States _state = (States) cb.getTag();
                        _state.setSelected(cb.isChecked());
                    }
                });
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            States state = stateList.get(position);
            holder.code.setText(" (" +  state.getCode() + ")");
            holder.name.setText(state.getName());
            holder.name.setChecked(state.isSelected());
            holder.name.setTag(state);

            return convertView;

        }

    }
    /**
     * Sends the job accept request on construction and handles the reply in getResult. On success
     * with httpCode 200 it opens ROngoingAct1 in a cleared task, closes this screen and shows the
     * server message in a custom toast; a failed call shows a connection warning, and any other
     * httpCode shows nothing.
     */
    private class TripAccept implements APIResult {
        String msg;
        public TripAccept(String url) {
            new APIService(Selectyourteam.this, this, null, true)
                    .execute(new String[]{url});
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            if (isSuccess) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("httpCode") == 200) {
                        Intent intent = new Intent(Selectyourteam.this, ROngoingAct1.class);
                        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so
                        // ROngoingAct1 becomes the only screen and back does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        try {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setTypeface(fontnormal());
                            // The server's message field is parsed as an int code and turned into
                            // text by message(); a non-numeric value throws, and the catch below
                            // skips the toast.
                            text.setText(message(Integer.parseInt(json.getString("message"))));
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e) {
                    // An unparseable reply is only logged, and the user stays on this screen.
                    e.printStackTrace();
                }
            } else {
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText(getResources().getString(R.string.check_net_connection));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                } catch (Exception e) {
                }
            }
        }
    }

}
