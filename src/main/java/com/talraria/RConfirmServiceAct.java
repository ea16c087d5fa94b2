/*
 * Confirms a service booking. It reads the chosen service from the launching Intent, fills in a
 * default pickup date and time, lets the user change them through date and time pickers, and posts
 * the address, description and schedule to the book_a_job endpoint. Initialize seeds mcal,
 * PickupDate and PickupTime. onTimeSet, and the date listener through updateDisplay, overwrite
 * them, and the confirm click reads them into the DATE field. Services other than Auto are held to
 * an 8 AM to 8 PM window, both in the default time and when the user picks a time. A reply with
 * httpCode 200 opens Thankyouorder and closes this screen; any other reply re-enables the confirm
 * button.
 */
package com.talraria;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talraria.adapter.RSubServiceListAdapter;
import com.talraria.data.RServicesData;
import com.talraria.interfaces.APIResult;
import com.talraria.service.APIService;
import com.talraria.util.SessionSave;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RConfirmServiceAct extends MainActivity implements View.OnClickListener {

    /**
     * Shows TODAY at start, a "MMM dd" label once a day is set, or DATE after a past day is
     * rejected; clicking it opens the date dialog.
     */
    private TextView btnDate;
    private EditText edtAmount;
    private TextView btnConfirm, btnCancel;
    /**
     * Holds the pickup hour and minute. Initialize seeds it, the time picker opens at its hour and
     * minute, and onTimeSet writes the user's choice back before checking it, so a rejected time
     * stays in it for the next opening.
     */
    final Calendar mcal = Calendar.getInstance();
    /**
     * serviceId is sent as SERVICE_ID, and serviceName is compared with "Auto" in onTimeSet to
     * decide whether the time window applies.
     */
    String serviceId = "";
    String serviceName = "";
    String serviceBaseFare = "";
    private ImageLoader imageLoader;
    String subServicesId = "";
    ArrayList<RServicesData> mSubServicesDatas = new ArrayList<>();
    private ListView listpro;
    protected static final int DATE_DIALOG_ID = 0;
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("d/M/y");
    private TextView HeaderTitle;
    RSubServiceListAdapter adapter;
    private LinearLayout SlideTxt;
    private ImageView bannerimg;
    private EditText edt_add, edt_street, edttypeService;
    private Button btn_service_confirm;
    private ListView listviewServices;
    private RadioGroup radioGroupBookMode;
    private RadioButton autoRadio;
    private TextView timefullhour;
    private RadioButton manualRadio;

    /**
     * The date from the dialog, with mMonth zero-based as in Calendar.MONTH, so updateDisplay adds
     * one when it builds text. Initialize and onCreateDialog reset all three to today.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private LinearLayout select_time_lay;

    private TextView txt_hour, txt_ampm, txt_min;
    private TextView txtMinPerHourRs;
    private TextView backBtn;

    /**
     * PickupTime is hour:minute then AM or PM with no zero padding, so 21:05 is stored as 9:5 PM.
     * It is empty after the picker refuses a time. PickupDate is dd-MM-yyyy when set by Initialize
     * but d-M-yyyy when set by updateDisplay. The confirm click joins the two with a space into
     * DATE.
     */
    private String PickupTime = "";
    private String PickupDate = "";
    private String PickupTimeandDate = "";
    private String otherServices = "";

    @Override
    public int setLayout() {
        return R.layout.r_confirm_lay;
    }

    private boolean checkedIs = false;
    private String sub_servicesId = "";

    /**
     * Reads the service extras, finds the views, wires the click listeners and the toolbar, and
     * seeds the default pickup date and time. The time logic at the end branches on the
     * name_service extra, which it reads without a guard, so that extra must be present.
     */
    @Override
    public void Initialize() {
        imageLoader = ImageLoader.getInstance();
        Intent in = getIntent();
        serviceId = in.getStringExtra("id_service");
        serviceName = in.getStringExtra("name_service");
        sub_servicesId = in.getStringExtra("sub_servicesId");
        serviceBaseFare = in.getStringExtra("serviceBaseFare");
        btnDate = (TextView) findViewById(R.id.btn_date);
        listpro = (ListView) findViewById(R.id.listpro);

        txt_hour = (TextView) findViewById(R.id.txt_hour);
        txt_min = (TextView) findViewById(R.id.txt_min);
        txt_ampm = (TextView) findViewById(R.id.txt_am_pm);
        timefullhour = (TextView) findViewById(R.id.timefullhour);


        edt_add = (EditText) findViewById(R.id.edt_add);

        edt_street = (EditText) findViewById(R.id.edt_street);
        edttypeService = (EditText) findViewById(R.id.edt_service);
        btn_service_confirm = (Button) findViewById(R.id.btn_service_confirm);

        txt_hour.setTypeface(fontnormal());
        txt_min.setTypeface(fontnormal());
        txt_ampm.setTypeface(fontnormal());
        timefullhour.setTypeface(fontnormal());

        edt_add.setTypeface(fontnormal());

        edt_street.setTypeface(fontnormal());
        edttypeService.setTypeface(fontnormal());


        select_time_lay = (LinearLayout) findViewById(R.id.select_time_lay);
        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        btnDate.setOnClickListener(this);
        select_time_lay.setOnClickListener(this);
        btn_service_confirm.setOnClickListener(this);

        bannerimg = (ImageView) findViewById(R.id.bannerimg);

        // The navigation icon calls onBackPressed, so leaving through the toolbar behaves like the
        // system back key.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backmat);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing name_service extra or a null action bar throws inside this try, and the title
        // is then left unchanged.
        try {

            SpannableString s = new SpannableString(in.getStringExtra("name_service").toString().trim());
            s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);

        } catch (Exception e) {
        }


        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.header_bgColor));
        }

        try {

            // PickupDate starts as today in dd-MM-yyyy, while the button text is replaced by TODAY
            // straight away. A non-Auto default below may move both to tomorrow.
            final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            Date date = new Date();
            String day = dateFormatter.format(date);
            PickupDate = day;
            btnDate.setText(PickupDate.toString());
            Log.d("PickupDate", "PickupDate" + PickupDate);
            btnDate.setText("TODAY");

        } catch (Exception e) {
        }


        // Auto takes the current hour and minute as its default. Any other service takes one hour
        // later, which is then moved into the 8 AM to 8 PM window.
        if (in.getStringExtra("name_service").toString().trim().equals("Auto")) {

            String am_pm = "";
            mcal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));

            mcal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
            // AM_PM is read back and written unchanged, so the time does not move. HOUR 0 is shown
            // as 12: 00:40 gives 12 AM and 12:40 gives 12 PM.
            if (mcal.get(Calendar.AM_PM) == 0) {
                am_pm = "AM";
                mcal.set(Calendar.AM_PM, Calendar.AM);
            } else if (mcal.get(Calendar.AM_PM) == 1) {
                am_pm = "PM";
                mcal.set(Calendar.AM_PM, Calendar.PM);
            }
            String strHrsToShow = (mcal.get(Calendar.HOUR) == 0) ? "12" : mcal.get(Calendar.HOUR) + "";
            String strMin = mcal.get(Calendar.MINUTE) + "";
            String aTime = new StringBuilder().append(strHrsToShow).append(':').append(strMin).append(" ").append(am_pm).toString();
            // Hour and minute are padded to two digits only for display. aTime keeps them
            // unpadded, so 9:05 PM shows as 09 : 05 : PM but is stored as 9:5 PM.
            if (strHrsToShow.length() == 1) {
                txt_hour.setText("0" + strHrsToShow.toString().trim());

            } else {
                txt_hour.setText("" + strHrsToShow.toString().trim());
            }

            txt_min.setText("" + mcal.get(Calendar.MINUTE));
            if (txt_min.getText().toString().length() == 1) {
                txt_min.setText("0" + mcal.get(Calendar.MINUTE));

            } else {
                txt_min.setText("" + mcal.get(Calendar.MINUTE));
            }

            txt_ampm.setText("" + am_pm.toString().trim());
            timefullhour.setText(txt_hour.getText().toString().trim() + " : " + txt_min.getText().toString().trim() + " : " + txt_ampm.getText().toString().trim());
            PickupTime = new StringBuilder().append(aTime).toString();


        } else {
            String am_pm = "";
            // Adding one to HOUR_OF_DAY relies on the lenient Calendar. At 23:20 the value 24
            // rolls mcal to 00:20 tomorrow, which is the 12 AM case handled below.
            mcal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + 1);

            mcal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
            if (mcal.get(Calendar.AM_PM) == 0) {
                am_pm = "AM";
                mcal.set(Calendar.AM_PM, Calendar.AM);
            } else if (mcal.get(Calendar.AM_PM) == 1) {
                am_pm = "PM";
                mcal.set(Calendar.AM_PM, Calendar.PM);
            }
            String strHrsToShow = (mcal.get(Calendar.HOUR) == 0) ? "12" : mcal.get(Calendar.HOUR) + "";
            String strMin = mcal.get(Calendar.MINUTE) + "";
            String aTime = new StringBuilder().append(strHrsToShow).append(':').append(strMin).append(" ").append(am_pm).toString();
            if (strHrsToShow.length() == 1) {
                txt_hour.setText("0" + strHrsToShow.toString().trim());

            } else {
                txt_hour.setText("" + strHrsToShow.toString().trim());
            }

            txt_min.setText("" + mcal.get(Calendar.MINUTE));
            if (txt_min.getText().toString().length() == 1) {
                txt_min.setText("0" + mcal.get(Calendar.MINUTE));

            } else {
                txt_min.setText("" + mcal.get(Calendar.MINUTE));
            }

            txt_ampm.setText(new StringBuilder().append(am_pm).toString());
            timefullhour.setText(txt_hour.getText().toString().trim() + " : " +
                    txt_min.getText().toString().trim() + " : " +
                    txt_ampm.getText().toString().trim());
            PickupTime = new StringBuilder().append(aTime).toString();

            // Outside 8 AM - 8 PM the pickup defaults to 9 AM (tomorrow when it is evening)
            if (Integer.parseInt(strHrsToShow) >= 8 && am_pm.equals("PM") && Integer.parseInt(strHrsToShow) != 12) {

                // For example, at 19:15 the default becomes 20:15, shown as 8 PM. The pickup then
                // becomes 09:00 AM on the next calendar day, and the button shows that day as MMM
                // dd.
                PickupTime = new StringBuilder().append("09").append(':').append("00").append(" ").append("AM").toString();


                // A fresh Calendar is used for tomorrow because mcal is still on today in this
                // case.
                Calendar calendar = Calendar.getInstance();
                calendar.getTime();
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrow = calendar.getTime();
                String day = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow);
                PickupDate = day;

                SimpleDateFormat newFormatter = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                Date date = new Date(tomorrow.getTime());
                btnDate.setText(newFormatter.format(date));

                txt_hour.setText("09");
                txt_min.setText("00");
                txt_ampm.setText("AM");

                timefullhour.setText("09 : 00 : AM");
            }

            // The 12 AM hour and 1 to 7:59 AM move to 09:00 AM. The 12 AM hour has already rolled
            // over to tomorrow in mcal, so PickupDate follows it; for 1 to 7:59 AM it stays today.
            if (Integer.parseInt(strHrsToShow) == 12 && am_pm.equals("AM")) {

                // For example, at 23:20 mcal is 00:20 tomorrow, shown as 12 AM. The pickup becomes
                // 09:00 AM on that day.
                PickupTime = new StringBuilder().append("09").append(':').append("00").append(" ").append("AM").toString();
                PickupDate = new SimpleDateFormat("dd-MM-yyyy").format(mcal.getTime());
                btnDate.setText(new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(mcal.getTime()));
                txt_hour.setText("09");
                txt_min.setText("00");
                txt_ampm.setText("AM");

                timefullhour.setText("09 : 00 : AM");
            } else if (Integer.parseInt(strHrsToShow) < 8 && am_pm.equals("AM")) {
                // For example, at 05:10 the default 06:10 AM becomes 09:00 AM, while PickupDate
                // and the TODAY label stay as set above. mcal itself keeps 06:10, so the time
                // picker still opens there.
                PickupTime = new StringBuilder().append("09").append(':').append("00").append(" ").append("AM").toString();
                txt_hour.setText("09");
                txt_min.setText("00");
                txt_ampm.setText("AM");

                timefullhour.setText("09 : 00 : AM");
            }

        }

        txt_hour.invalidate();
        txt_min.invalidate();
        txt_ampm.invalidate();
        select_time_lay.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Only the date button, the time row and the confirm button get this listener in
        // Initialize. The other two cases close the screen.
        switch (v.getId()) {

            case R.id.btn_service_confirm:
                // Disabling the button blocks a second submission while the request is pending. It
                // is re-enabled on an empty address and whenever the booking does not succeed.
                btn_service_confirm.setClickable(false);
                btn_service_confirm.setFocusable(false);
                ArrayList<NameValuePair> data = new ArrayList<>();
                // An address is required. Without one, a toast built from customtoast is shown and
                // nothing is sent. Any failure while building the toast is swallowed, and the
                // button stays enabled again.
                if (edt_add.getText().toString().trim().equals("")) {
                    btn_service_confirm.setClickable(true);
                    btn_service_confirm.setFocusable(true);
                    try {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(getResources().getString(R.string.errLocation));

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    } catch (Exception e) {
                    }
                    break;

                }
                // The "" + prefix turns a missing session, field or intent value into the text
                // null instead of passing null. The customer name and phone lines have no prefix
                // and pass the raw value.
                data.add(new BasicNameValuePair("USER_ID", "" + SessionSave.getSession("Id", RConfirmServiceAct.this)));
                data.add(new BasicNameValuePair("SERVICE_ID", "" + serviceId));
                data.add(new BasicNameValuePair("SUB_SERVICE_ID", "" + sub_servicesId));
                data.add(new BasicNameValuePair("SERVICE_CITY", "1"));
                data.add(new BasicNameValuePair("ADDRESS", edt_add.getText().toString()));
                data.add(new BasicNameValuePair("WORK_DESCRIPTION", edttypeService.getText().toString()));
                data.add(new BasicNameValuePair("WORK_CUSTOMER_NAME", SessionSave.getSession("Customer_name", RConfirmServiceAct.this)));
                data.add(new BasicNameValuePair("WORK_CUSTOMER_NUMBER", SessionSave.getSession("Phone", RConfirmServiceAct.this)));
                // The provider extra is optional; when it is absent, an empty string is sent.
                data.add(new BasicNameValuePair("SERVICE_PROVIDERS", getIntent().hasExtra("provider") ? getIntent().getStringExtra("provider") : ""));
                // DATE is PickupDate, a space, then PickupTime, for example a dd-MM-yyyy date
                // followed by 9:00 AM.
                data.add(new BasicNameValuePair("DATE", "" + PickupDate + " " + PickupTime));
                System.out.println("get data is :book_a_job datas :" + PickupDate + " " + PickupTime);
                // Constructing CofirmBooing starts the request at once. The object is not kept
                // here, and its getResult later decides whether the button is enabled again.
                new CofirmBooing("book_a_job", data);

                break;
            case R.id.leftIconTxt:
                finish();
                break;

            case R.id.btn_date:
                // showDialog goes through onCreateDialog. The Activity calls that only the first
                // time this id is shown and reuses the dialog afterwards.
                showDialog(DATE_DIALOG_ID);

                break;
            case R.id.select_time_lay:

                // The picker opens at mcal's hour and minute in 12-hour mode and reports through
                // onStartTimeListener.
                new TimePickerDialog(this, onStartTimeListener, mcal.get(Calendar.HOUR_OF_DAY), mcal.get(Calendar.MINUTE), false).show();

                break;
            case R.id.btn_cancel:
                finish();
                break;

        }

    }

    private void ShowBookinDialog() {
        View view = View.inflate(RConfirmServiceAct.this, R.layout.r_booking_msg_dialog, null);

        final Dialog mbooking = new Dialog(this);
        mbooking.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mbooking.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mbooking.setContentView(view);
        mbooking.setCancelable(true);

        mbooking.show();

        new Handler().postDelayed(new Runnable() {

            public void run() {
                // After 3 secs hide the dialog and go to the service list
                if (mbooking.isShowing()) {
                    mbooking.dismiss();
                }

                Intent intent = new Intent(getBaseContext(), RServiceListAct.class);
                intent.setFlags(273154048);
                startActivity(intent);
                finish();
                arr.size();

            }

        }, 3000);

    }

    /**
     * Sends one booking request through APIService, with this object as its result callback, and
     * updates the screen from the reply.
     */
    private class CofirmBooing implements APIResult {
        public CofirmBooing(String _url, ArrayList<NameValuePair> _data) {
            new APIService(RConfirmServiceAct.this, this, _data, false).execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            // A false isSuccess leads to the connection message below. A true one still needs
            // httpCode 200 in the body.
            System.out.println("COMPLETED SUCCESS RESPONSE:" + result);
            if (isSuccess) {
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    // Only an httpCode of 200 in the JSON body counts as booked. A body that is
                    // not valid JSON or lacks httpCode is logged, and the button is enabled
                    // again.
                    if (mJsonObject.getInt("httpCode") == 200) {
                        // On success this screen finishes after starting Thankyouorder, so the
                        // confirm button is left disabled.
                        Intent job = new Intent(RConfirmServiceAct.this, Thankyouorder.class);
                        startActivity(job);
                        finish();

                    } else {
                        btn_service_confirm.setClickable(true);
                        btn_service_confirm.setFocusable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    btn_service_confirm.setClickable(true);
                    btn_service_confirm.setFocusable(true);
                }
            } else {
                // When the request fails, the connection toast is shown and the confirm
                // button is enabled again.
                btn_service_confirm.setClickable(true);
                btn_service_confirm.setFocusable(true);
                ShowToast(RConfirmServiceAct.this, "" + getResources().getString(R.string.check_internet_connection));
            }
        }

    }

    private class GetSubServiceList implements APIResult {
        public GetSubServiceList(String _url) {
            new APIService(RConfirmServiceAct.this, this, null, true).execute(_url);
        }

        @Override
        public void getResult(boolean isSuccess, String result) {
            System.out.println("get json result:" + result);
            if (isSuccess) {
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    if (mJsonObject.getInt("httpCode") == 200) {
                        JSONArray mArray = mJsonObject.getJSONArray("details");
                        System.out.println("get json result: mArray:" + mArray.length());
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject mDatas = mArray.getJSONObject(i);
                            String sub_service_id = "" + mDatas.getString("service_id");
                            String sub_service_name = "" + mDatas.getString("service_name");
                            RServicesData m = new RServicesData(sub_service_id, sub_service_name, false, "", "");
                            mSubServicesDatas.add(m);
                        }
                        if (mSubServicesDatas.size() > 0) {
                            adapter = new RSubServiceListAdapter(RConfirmServiceAct.this, mSubServicesDatas);
                            listviewServices.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ShowToast(RConfirmServiceAct.this, "" + getResources().getString(R.string.check_internet_connection));
            }
        }

    }

    /**
     * Applies the picked time to mcal, shows it padded as in Initialize and stores the unpadded
     * PickupTime. For services other than Auto, a time outside 8 AM to 8 PM is refused: a toast
     * shows, PickupTime becomes empty and the hour, minute and AM/PM fields all read 00.
     */
    TimePickerDialog.OnTimeSetListener onStartTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String am_pm = "";
            // hourOfDay runs from 0 to 23. HOUR then gives 0 to 11, with 0 shown as 12, so 0:07
            // reads 12 AM and 12:15 reads 12 PM.
            mcal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            mcal.set(Calendar.MINUTE, minute);
            if (mcal.get(Calendar.AM_PM) == 0) {
                am_pm = "AM";
                mcal.set(Calendar.AM_PM, Calendar.AM);
            } else if (mcal.get(Calendar.AM_PM) == 1) {
                am_pm = "PM";
                mcal.set(Calendar.AM_PM, Calendar.PM);
            }
            String strHrsToShow = (mcal.get(Calendar.HOUR) == 0) ? "12" : mcal.get(Calendar.HOUR) + "";
            String strMin = mcal.get(Calendar.MINUTE) + "";
            String aTime = new StringBuilder().append(strHrsToShow).append(':').append(strMin).append(" ").append(am_pm).toString();

            txt_hour.setText("" + strHrsToShow);
            txt_min.setText("" + mcal.get(Calendar.MINUTE));

            if (strHrsToShow.length() == 1) {
                txt_hour.setText("0" + strHrsToShow);

            } else {
                txt_hour.setText("" + strHrsToShow);
            }
            txt_min.setText("" + mcal.get(Calendar.MINUTE));

            if (txt_min.getText().toString().length() == 1) {
                txt_min.setText("0" + mcal.get(Calendar.MINUTE));

            } else {
                txt_min.setText("" + mcal.get(Calendar.MINUTE));
            }
            txt_ampm.setText("" + am_pm);
            timefullhour.setText(txt_hour.getText().toString().trim() + " : " + txt_min.getText().toString().trim() + " : " + txt_ampm.getText().toString().trim());

            PickupTime = "" + aTime;

            // Only "Auto" may be booked outside 8 AM - 8 PM
            if (!serviceName.toString().trim().equals("Auto")) {
                // 8 PM through 11:59 PM fail this test. The noon hour is kept out by the != 12
                // check. For example, 20:30 gives 8 PM and is refused, while 19:59 gives 7 PM and
                // passes.
                if (Integer.parseInt(strHrsToShow) >= 8 && am_pm.equals("PM") && Integer.parseInt(strHrsToShow) != 12) {
                    ShowToast(RConfirmServiceAct.this, "Please select a Time between 8.00 AM to 8.00 PM");
                    PickupTime = "";
                    txt_hour.setText("00");
                    txt_min.setText("00");
                    txt_ampm.setText("00");
                    timefullhour.setText("00 : 00 : 00");
                }


                // The midnight hour and 1:00 to 7:59 AM are refused, while 8 AM onward passes. So
                // 7:45 AM is refused and 8:00 AM is accepted.
                if (Integer.parseInt(strHrsToShow) == 12 && am_pm.equals("AM")) {


                    PickupTime = "";
                    ShowToast(RConfirmServiceAct.this, "Please select a Time between 8.00 AM to 8.00 PM");
                    txt_hour.setText("00");
                    txt_min.setText("00");
                    txt_ampm.setText("00");

                    timefullhour.setText("00 : 00 : 00");

                } else if (Integer.parseInt(strHrsToShow) < 8 && am_pm.equals("AM")) {
                    ShowToast(RConfirmServiceAct.this, "Please select a Time between 8.00 AM to 8.00 PM");
                    PickupTime = "";
                    txt_hour.setText("00");
                    txt_min.setText("00");
                    txt_ampm.setText("00");

                    timefullhour.setText("00 : 00 : 00");

                }
            }

            txt_hour.invalidate();
            txt_min.invalidate();
            txt_ampm.invalidate();
            select_time_lay.invalidate();
        }
    };


    /**
     * Turns mYear, mMonth and mDay into PickupDate and the button label, refusing a day earlier in
     * the current month and year. Earlier months or years are not tested here; the dialog's date
     * listener moves those forward before they can be set.
     */
    private void updateDisplay() {
        Calendar c = Calendar.getInstance();


        int myear1 = c.get(Calendar.YEAR);

        int mmonth1 = c.get(Calendar.MONTH);

        int mday1 = c.get(Calendar.DATE);
        // This label is replaced in both branches below.
        btnDate.setText(new StringBuilder().append("" + mDay).append("/").append((mMonth + 1)).append("/").append(mYear));

        // For example, if today is the 10th, choosing the 9th of the same month shows the toast
        // and DATE, and PickupDate keeps its previous value.
        if (myear1 == mYear && mmonth1 == mMonth && mDay < mday1) {
            ShowToast(RConfirmServiceAct.this, "Please select a Upcoming Date");
            btnDate.setText("DATE");

        } else {

            // Parsing with dd-MM-yyyy accepts this unpadded d-M-yyyy text, because
            // SimpleDateFormat ignores the letter count of numeric fields when parsing. Day 5 of
            // month index 2 therefore parses and is shown as Mar 05.
            PickupDate = mDay + "-" + (mMonth + 1) + "-" + mYear;
            String str_date = PickupDate;
            DateFormat formatter;
            formatter = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;
            try {
                date = formatter.parse(str_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormatter = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
            date = new Date(date.getTime());
            btnDate.setText(newFormatter.format(date));
        }

    }

    /**
     * Builds the date dialog for DATE_DIALOG_ID. It is titled with today's date, starts on today,
     * and keeps the picker from moving before today; any other id gets null. The Activity keeps
     * the dialog it returns, so the date captured by the listener below is the one from the first
     * opening.
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings({"deprecation", "serial"})
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog doj = null;
        switch (id) {
            case DATE_DIALOG_ID:
                Calendar calendar = Calendar.getInstance();
                // mYear, mMonth and mDay are reset to today so that the dialog and the bounds
                // below start there, even if a different day was picked earlier.
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dojDPDilog =
                        new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

                SimpleDateFormat format1 = new SimpleDateFormat("EE dd MMM yyyy", Locale.ENGLISH);
                String formatted = format1.format(calendar.getTime());
                dojDPDilog.setTitle(formatted);

                // Reads the private mDatePicker field by reflection and makes any field named
                // mDayPicker or mDaySpinner visible. datePicker is assigned only here and is used
                // by init below. A missing field prints a stack trace and falls back to the
                // dialog's own picker.
                try {
                    /** Make the day field of the dialog's date picker visible **/
                    Field mDatePickerField = dojDPDilog.getClass().getDeclaredField("mDatePicker");
                    mDatePickerField.setAccessible(true);
                    try {
                        datePicker = (DatePicker) mDatePickerField.get(dojDPDilog);
                        Field fields[] = mDatePickerField.getType().getDeclaredFields();
                        for (Field datePickerField : fields) {
                            if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                Object dayPicker = new Object();
                                dayPicker = datePickerField.get(datePicker);
                                ((View) dayPicker).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    datePicker = dojDPDilog.getDatePicker();
                }

                // Keep the picker from going back before today
                datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Each test moves the picker forward to a bound taken from the calendar
                        // captured at creation. An earlier year goes to the current year with the
                        // current mMonth and mDay. An earlier month of this year goes to this
                        // month with mDay. An earlier day of this month goes to today. For
                        // example, if mMonth is 5 and mDay is 15, scrolling to month 4 of this
                        // year moves the picker to month 5, day 15.
                        if (year < calendar.get(Calendar.YEAR)) {
                            view.updateDate(calendar.get(Calendar.YEAR), mMonth, mDay);
                        }
                        if (monthOfYear < calendar.get(Calendar.MONTH) && year == calendar.get(Calendar.YEAR)) {
                            view.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), mDay);
                        }
                        if (dayOfMonth < calendar.get(Calendar.DAY_OF_MONTH) && year == calendar.get(Calendar.YEAR)
                                && monthOfYear == calendar.get(Calendar.MONTH)) {
                            view.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                });


                return dojDPDilog;

        }
        // Any other id returns null, so showDialog displays nothing for it.
        return doj;
    }

    private void ShowCheckedService() {
        StringBuffer responseText = new StringBuffer();
        for (int i = 0; i < mSubServicesDatas.size(); i++) {
            RServicesData mRServicesData = mSubServicesDatas.get(i);
            if (mRServicesData.isSelected()) {
                if (!checkedIs) {
                    responseText.append("" + mRServicesData.getServiceId());
                    checkedIs = true;
                } else {
                    responseText.append("," + mRServicesData.getServiceId());
                }
            }
        }
        subServicesId = "" + responseText;
        System.out.println("selected services :" + subServicesId);
    }

    private DatePicker datePicker;
    ArrayList arr = new ArrayList();
    String jobid = "";

    /**
     * Copies the chosen date into mYear, mMonth and mDay before calling updateDisplay, which reads
     * those fields. Calling it first would check the previous date instead.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

}
