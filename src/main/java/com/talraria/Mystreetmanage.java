/*
 * Lists a group's pending join requests and its members, and lets the user accept or reject
 * requests. Initialize empties the shared list mServiceData and starts a chain of server calls.
 * The get_all_request callback fills a "New member requests" section and then starts
 * group_members. That callback appends a "Members" section and binds RServicesAdapter2 to the list
 * view. The adapter reads the same list object, and its accept and reject buttons post
 * accept_reject_delete; a 200 answer empties the list and restarts the chain from get_all_request.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.talraria.Utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.data.RMenuSlider;
import com.talraria.interfaces.APIResult;
import com.talraria.menu.SlidingMenu;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Mystreetmanage extends MainActivity {

    private SlidingMenu menu;

    private LinearLayout SlideTxt;
    private TextView DoneTxt, Title, btnBook;
    private RMenuSlider menu1;
    /**
     * Rows for the list view, each a map with the keys name, address, img_url, type, userid and
     * maduratertype. Section headers and data rows share this shape, and each adapter built below
     * is given this same list object rather than a copy.
     */
    private ArrayList<HashMap<String, String>> mServiceData = new ArrayList<HashMap<String, String>>();
    RServicesAdapter2 mAdapter;
    private ListView mlistview;
    private RelativeLayout headlayout;

    private TextView txt_no_service;

    @Override
    public int setLayout() {
        setLocale();
        return R.layout.mystreetmange;
    }

    @Override
    public void Initialize() {

        menu1 = new RMenuSlider(this, menu);
        menu = menu1.slidemenu(this);
        SlideTxt = (LinearLayout) findViewById(R.id.leftIconTxt);
        DoneTxt = (TextView) findViewById(R.id.rightIconTxt);
        DoneTxt.setVisibility(View.GONE);
        Title = (TextView) findViewById(R.id.header_titleTxt);
        Title.setText("Members");
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Title.setTypeface(typeFace);
        btnBook = (TextView) findViewById(R.id.btn_book);
        mlistview = (ListView)findViewById(R.id.list_views);
        txt_no_service = (TextView)findViewById(R.id.txt_no_service);
        headlayout = (RelativeLayout)findViewById(R.id.headlayout);
        try {
            Title.setTextColor(Color.parseColor("#FFFFFF"));
            headlayout.invalidate();
        } catch (Exception e) {
            Log.d("Exception", "Exception" + e.getMessage());
        }
        // Emptied before the first request so rows from an earlier load are not kept; both
        // sections are added later by the callbacks, not here.
        mServiceData.clear();

        ArrayList<NameValuePair> mData = new ArrayList<NameValuePair>();
        // The "" + prefix turns the session value into a String, so a null value would be sent as
        // the text "null".
        mData.add(new BasicNameValuePair("USER_ID", ""+ SessionSave.getSession("Id",Mystreetmanage.this)));
        // Constructing GetServiceList starts the request at once through APIService; nothing is
        // filled in here, and rows appear only when its getResult runs.
        new GetServiceList("get_all_request",mData);

    }

    /**
     * Callback for get_all_request. It builds the pending-request section, and on a successful
     * call it then starts group_members whatever the parse result, so the requests section is
     * placed ahead of the members section.
     */
    private class GetServiceList implements APIResult {
        public GetServiceList(String _url, ArrayList<NameValuePair> _data) {
            APIService mService = new APIService(Mystreetmanage.this, this, _data,
                    false);
            mService.execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("get json result :" + result);


            if (isSuccess) {
                try{
                JSONObject mObject = new JSONObject(result);
                // A body whose httpCode is not 200 adds no rows here, but the members request
                // below still runs.
                if (mObject.getInt("httpCode") == 200) {
                    {
                        String service_id = "", service_name = "", service_img_url = "", base_fare = "", address = "";
                        // Header row for the requests section. Its type, userid and maduratertype
                        // are empty, and getView recognises it only by this exact name text.
                        HashMap<String, String> mData1 = new HashMap<String, String>();
                        mData1.put("name","New member requests");
                        mData1.put("address", "");
                        mData1.put("img_url","");
                        mData1.put("type","");
                        mData1.put("userid","");
                        mData1.put("maduratertype","");
                        JSONArray mArray = mObject.getJSONArray("details");
                        // The header is added only when there is at least one request, so an empty
                        // details array gives no requests section at all.
                        if(mArray.length() > 0) {

                            mServiceData.add(mData1);
                        }
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject mJson = mArray.getJSONObject(i);
                            service_id =""+mJson.getString("request_id");
                            // Each user_info entry becomes its own row, all carrying the same
                            // request id. For example, two requests with one user each give the
                            // header plus two rows, three entries in all.
                            for(int j= 0; j < mJson.getJSONArray("user_info").length(); j++){
                                service_name = ""+mJson.getJSONArray("user_info").getJSONObject(j).getString("first_name");
                                service_img_url = ""+mJson.getJSONArray("user_info").getJSONObject(j).getString("profile_image");
                                base_fare = ""+mJson.getJSONArray("user_info").getJSONObject(j).getString("userid");
                                address = ""+mJson.getJSONArray("user_info").getJSONObject(j).getString("address");
                                HashMap<String, String> mData = new HashMap<String, String>();
                                mData.put("name", "" + service_name);
                                mData.put("address", "" + address);
                                mData.put("img_url", "" + service_img_url);
                                mData.put("type","1");
                                // The userid key holds the request id here, not the user's id. The
                                // accept and reject buttons in getView send this value as
                                // REQUEST_ID.
                                mData.put("userid","" +service_id);
                                // maduratertype holds the user's userid here, so none of getView's
                                // Group owner, Member or Moderator checks match a request row. Its
                                // accept layout therefore stays at the visible default unless the
                                // Utils.membership rule hides it.
                                mData.put("maduratertype", "" + base_fare);
                                mServiceData.add(mData);
                            }
                        }
                        int size = mServiceData.size();
                        System.out.println("get json result :"+mServiceData.size()+" "+mServiceData.toString());
                    }
                }
                }catch (Exception e){

                }

                // This sits outside the try, so a parse failure above still leads to the members
                // request, and any rows added before the failure are kept.
                ArrayList<NameValuePair> mData = new ArrayList<NameValuePair>();
                mData.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", Mystreetmanage.this)));
                // GROUP_ID is read from the static Utils.groupid at the moment this callback runs.
                mData.add(new BasicNameValuePair("GROUP_ID", "" + Utils.groupid));
                new GetServiceList1("group_members", mData);
            } else {
                ShowToast(Mystreetmanage.this,
                        ""	+ getResources().getString(
                        R.string.check_internet_connection));
            }
        }
    }

    /**
     * Callback for group_members. It appends the Members section after whatever the first callback
     * added, then binds a new adapter over the shared list.
     */
    private class GetServiceList1 implements APIResult {
        public GetServiceList1(String _url, ArrayList<NameValuePair> _data) {
            APIService mService = new APIService(Mystreetmanage.this, this, _data,
                    false);
            mService.execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("get json result :" + result);


            if (isSuccess) {
                try{
                    JSONObject mObject = new JSONObject(result);
                    if (mObject.getInt("httpCode") == 200) {
                        {
                            String service_id = "", service_name = "", service_img_url = "", base_fare = "", address = "";
                            HashMap<String, String> mData1 = new HashMap<String, String>();
                            mData1.put("name","Members");
                            mData1.put("address", "");
                            mData1.put("img_url","");
                            mData1.put("type","");
                            mData1.put("userid","");
                            mData1.put("maduratertype","");
                            // The Members header is added as soon as httpCode is 200, before
                            // details is read, so it is in the list even when the member array is
                            // empty or missing.
                            mServiceData.add(mData1);
                            JSONArray mArray = mObject.getJSONArray("details");
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject mJson = mArray.getJSONObject(i);
                                // For member rows, userid holds the member's own id and
                                // maduratertype holds the member's type. getView compares that
                                // type against Group owner, Member and Moderator.
                                service_id =""+mJson.getString("userid");

                                service_name = ""+mJson.getString("first_name");
                                service_img_url = ""+mJson.getString("profile_image");
                                base_fare = ""+mJson.getString("type");
                                address = ""+mJson.getString("address");
                                HashMap<String, String> mData = new HashMap<String, String>();
                                mData.put("name", "" + service_name);
                                mData.put("address", "" + address);
                                mData.put("img_url",""+service_img_url);
                                mData.put("type","1");
                                mData.put("userid", "" + service_id);
                                mData.put("maduratertype", ""+base_fare);
                                mServiceData.add(mData);
                            }
                            if(mServiceData.size()>0){
                                // A fresh adapter is created on every load, including the reload
                                // after accept or reject, and it replaces the one already on the
                                // list view.
                                mAdapter = new RServicesAdapter2(Mystreetmanage.this,mServiceData);
                                mlistview.setAdapter(mAdapter);
                            }
                            System.out.println("get json result :"+mServiceData.size()+" "+mServiceData.toString());
                        }
                    }
                }catch (Exception e){
                    // Any parse failure, such as a missing details array, lands here. The Members
                    // header may already be in the list, but no new adapter is set on this pass.
                    ShowToast(Mystreetmanage.this,
                            "Server connection failed");
                }
            } else {
                ShowToast(Mystreetmanage.this,
                        ""	+ getResources().getString(
                        R.string.check_internet_connection));
            }
        }
    }

    /**
     * Draws each map in the shared list as one row. Header rows show only a title, while data rows
     * show name, address, image and action buttons. The buttons shown depend on the row's
     * maduratertype and the static Utils.membership.
     */
    public class RServicesAdapter2 extends BaseAdapter {

        private String[] titles;
        private int[] imgs;
        private ImageLoader imageLoader = null;
        private DisplayImageOptions options;
        private ArrayList<HashMap<String, String>> getData = new ArrayList<HashMap<String, String>>();
        private int screenWidthInDp = 0;


        private Context mcontext;


        public RServicesAdapter2(Context _con,
                                 ArrayList<HashMap<String, String>> _getData) {
            mcontext = _con;
            // The list is kept by reference, so clearing or adding to mServiceData changes the
            // count this adapter reports the next time it is asked.
            getData = _getData;
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return getData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null and 0 for every position; getView reads the row maps straight from
            // getData by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View grid;

            // A row is inflated only when there is no view to reuse. Otherwise the recycled view
            // is rebound, so every text, visibility and listener below is set again on each call.
            if (convertView == null) {
                grid = new View(mcontext);
                grid = inflater.inflate(R.layout.mystreetmanag, null);
            } else {
                grid = convertView;
            }
            TextView title = (TextView) grid.findViewById(R.id.grid_text);
            ImageView img = (ImageView) grid.findViewById(R.id.grid_image);
            FrameLayout frame = (FrameLayout)grid.findViewById(R.id.framelay);
            TextView name = (TextView) grid.findViewById(R.id.name);
            TextView address = (TextView) grid.findViewById(R.id.address);
            LinearLayout acceptlay = (LinearLayout) grid.findViewById(R.id.acceptlay);
            LinearLayout moduratertlay =  (LinearLayout) grid.findViewById(R.id.moduratertlay);
            TextView accept = (TextView) grid.findViewById(R.id.accept);
            TextView reject = (TextView) grid.findViewById(R.id.reject);
            TextView block = (TextView) grid.findViewById(R.id.modublock);
            TextView moduacc = (TextView) grid.findViewById(R.id.moduacc);
            DisplayMetrics displayMetrics = mcontext
                    .getResources().getDisplayMetrics();
            screenWidthInDp = displayMetrics.heightPixels;

            String image_url = getData.get(position).get("img_url") + "";
            // Section headers show only the title; member rows show the detail frame
            if(getData.get(position).get("name").equals("New member requests")){
                title.setVisibility(View.VISIBLE);
                frame.setVisibility(View.GONE);
            }else if(getData.get(position).get("name").equals("Members")){
                title.setVisibility(View.VISIBLE);
                frame.setVisibility(View.GONE);
            }else{
                title.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
            }
            // title and name both get the name text, and the visibilities above decide which one
            // is seen. A member whose name is exactly one of the two header texts is drawn as a
            // header.
            title.setText(getData.get(position).get("name") + "");
            name.setText(getData.get(position).get("name") + "");

            address.setText(getData.get(position).get("address")+"");
            Typeface typeFace = Typeface.createFromAsset(mcontext.getAssets(), "OpenSans-Regular.ttf");
            title.setTypeface(typeFace);
            name.setTypeface(typeFace);
            address.setTypeface(typeFace);



            // A recycled row keeps the visibilities of the row it showed before, so both action
            // layouts start again from the row layout's defaults.
            acceptlay.setVisibility(View.VISIBLE);
            moduratertlay.setVisibility(View.GONE);
            // These checks run in order and a later match overrides an earlier one. Group owner
            // shows the moderator layout, Member hides both layouts, and Moderator shows the
            // accept layout. Any other value keeps the defaults set just above.
            if(getData.get(position).get("maduratertype").equals("Group owner")){
                title.setText(getData.get(position).get("name") + "");
                acceptlay.setVisibility(View.GONE);
                moduratertlay.setVisibility(View.VISIBLE);

            }

            if(getData.get(position).get("maduratertype").equals("Member")){
                acceptlay.setVisibility(View.GONE);
                moduratertlay.setVisibility(View.GONE);
            }

            if(getData.get(position).get("maduratertype").equals("Moderator")){
                acceptlay.setVisibility(View.VISIBLE);
                moduratertlay.setVisibility(View.GONE);
            }

            // A row named You, after trimming, loses the moderator layout when Utils.membership is
            // Owner.
            if(getData.get(position).get("name").toString().trim().equals("You") &&  Utils.membership.equals("Owner")){
                        moduratertlay.setVisibility(View.GONE);
            }

            // When Utils.membership is Member, both action layouts are hidden on every row,
            // whatever the row's own type. This check runs last, so it wins over all the ones
            // above.
            if(Utils.membership.equals("Member")){
                acceptlay.setVisibility(View.GONE);
                moduratertlay.setVisibility(View.GONE);
            }

            // The listeners are set on every bind, replacing those of the row this view showed
            // before. Each one captures position, so a click acts on the row that was bound last.
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<NameValuePair> mData3 = new ArrayList<NameValuePair>();
                    mData3.add(new BasicNameValuePair("REQUEST_ID", "" +getData.get(position).get("userid")));
                    mData3.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id",mcontext)));
                    // Reject sends TYPE 2 and accept sends TYPE 1 to the same accept_reject_delete
                    // call. Both pass the row's userid value as REQUEST_ID.
                    mData3.add(new BasicNameValuePair("TYPE",  "2"));
                    new GetServiceList12("accept_reject_delete", mData3);

                }
            });
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<NameValuePair> mData2 = new ArrayList<NameValuePair>();
                    mData2.add(new BasicNameValuePair("REQUEST_ID", "" +getData.get(position).get("userid")));
                    mData2.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id",mcontext)));
                    mData2.add(new BasicNameValuePair("TYPE",  "1"));
                    new GetServiceList12("accept_reject_delete", mData2);

                }
            });

            // Errors from the image loader are caught and printed, so a bad image URL does not
            // stop the row view from being returned.
            try{
                imageLoader.displayImage(getData.get(position).get("img_url"), img, Utils.options);
            }catch (Exception e){
                e.printStackTrace();
            }

            return grid;
        }
        /**
         * Callback for accept_reject_delete. Only a parseable body with httpCode 200 triggers a
         * reload; any other result is dropped without a message.
         */
        private class GetServiceList12 implements APIResult {
            public GetServiceList12(String _url, ArrayList<NameValuePair> _data) {
                APIService mService = new APIService(mcontext, this, _data,
                        false);
                mService.execute(_url);
            }

            @Override
            public void getResult(boolean isSuccess, String result) {
                System.out.println("get json result :" + result);

                if (isSuccess) {
                    try {
                        JSONObject mObject = new JSONObject(result);
                        if (mObject.getInt("httpCode") == 200) {

                            // The list is cleared before reloading, so the rebuilt rows do not
                            // duplicate the old ones. The adapter shares the list, so it is told.
                            mServiceData.clear();
                            notifyDataSetChanged();

                            ArrayList<NameValuePair> mData2 = new ArrayList<NameValuePair>();
                            mData2.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id",Mystreetmanage.this)));
                            // Restarts the whole chain, which rebuilds both sections and sets a
                            // new adapter. Until that finishes, the list shows no rows, because
                            // the shared list was emptied just above.
                            new GetServiceList("get_all_request",mData2);
                        }
                    }catch (Exception e){

                    }
                }
            }
        }
    }


}
