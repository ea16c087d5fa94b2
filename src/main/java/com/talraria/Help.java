/*
 * Help screen with five text entries: privacy, terms, help, refund and about. Each opens the
 * shared Webview activity on its own page. Initialize styles the toolbar and status bar, then
 * gives every entry a listener. Each listener writes a label to CommonData.webview1 and a page
 * address to CommonData.webview, then starts Webview with a slide transition.
 */
package com.talraria;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Help extends MainActivity {
    private TextView privacy, terms, help, refund, about;

    @Override
    public int setLayout() {
        return R.layout.help;
    }

    @Override
    public void Initialize() {
        privacy = (TextView) findViewById(R.id.privacy);
        terms = (TextView) findViewById(R.id.terms);
        help = (TextView) findViewById(R.id.help);
        refund = (TextView) findViewById(R.id.refund);
        about = (TextView) findViewById(R.id.about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backmat);
        // The toolbar's back arrow behaves exactly like the system Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SpannableString s = new SpannableString("Help");
        // The span runs from 0 to s.length(), which is 4 for "Help", so the custom font covers the
        // whole title.
        s.setSpan(new TypefaceSpan(this, "OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Update the action bar title with the TypefaceSpan instance
        getSupportActionBar().setTitle(s);
        // The status-bar colour API exists only from API 21, and the draw flag must be set for the
        // window to paint it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = Help.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Help.this.getResources().getColor(R.color.header_bgColor));
        }

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static fields are shared by every screen, so each tap overwrites whatever
                // label and address an earlier screen left there before Webview starts.
                CommonData.webview1 = "privacy";
                CommonData.webview = "https://www.service-portal.example/v2_api_customer/privacy_policy";
                Intent payment = new Intent(Help.this, Webview.class);
                startActivity(payment);
                // overridePendingTransition takes effect only when called right after
                // startActivity, replacing the default transition with the slide animations.
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as privacy, with the terms label and page.
                CommonData.webview1 = "terms";
                CommonData.webview = "https://www.service-portal.example/v2_api_customer/terms_conditions";
                Intent payment = new Intent(Help.this, Webview.class);
                startActivity(payment);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence, with the help label and page.
                CommonData.webview1 = "help";
                CommonData.webview = "https://www.service-portal.example/v2_api_customer/help";
                Intent payment = new Intent(Help.this, Webview.class);
                startActivity(payment);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence, with the refund label and page.
                CommonData.webview1 = "refund";
                CommonData.webview = "https://www.service-portal.example/v2_api_customer/refund_policy";
                Intent payment = new Intent(Help.this, Webview.class);
                startActivity(payment);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence, with the about label and page; the Emergency menu's about entry
                // sets its own label for a similar page.
                CommonData.webview1 = "about";
                CommonData.webview = "https://www.service-portal.example/v2_api_customer/about_us";
                Intent payment = new Intent(Help.this, Webview.class);
                startActivity(payment);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
    }
}
