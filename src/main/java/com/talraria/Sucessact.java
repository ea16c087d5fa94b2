/*
 * Result screen that shows the amount held in CommonData.rechage in the bundled OpenSans font and
 * offers a button back to Dashboard1. It overrides MainActivity's setLayout, which applies the
 * locale before returning the layout id, and Initialize, which binds and styles the views.
 */
package com.talraria;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Sucessact extends MainActivity {

    private TextView Succ,recharge,rupee,hasbeen;
    private Button backhome;



    @Override
    public int setLayout() {

        setLocale();
        return R.layout.sucess;
    }

    @Override
    public void Initialize() {

        // Records this screen's name in the shared CommonData.current_act field.
        CommonData.current_act="Sucessact";

        Succ=(TextView)findViewById(R.id.Succ);
        recharge=(TextView)findViewById(R.id.recharge);
        rupee=(TextView)findViewById(R.id.rupee);
        hasbeen=(TextView)findViewById(R.id.hasbeen);
        backhome=(Button) findViewById(R.id.backhome);

        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular.ttf");
        Succ.setTypeface(typeFace);
        recharge.setTypeface(typeFace);
        rupee.setTypeface(typeFace);
        hasbeen.setTypeface(typeFace);
        backhome.setTypeface(typeFace);

        // The amount is read from the static CommonData.rechage once, at initialisation, so the
        // screen shows the value current at that moment.
        rupee.setText(CommonData.rechage);



        backhome.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                Intent intent1=new Intent(Sucessact.this, Dashboard1.class);
                startActivity(intent1);
                // finish drops this screen, so back from Dashboard1 does not return to it.
                finish();

            }
        });



    }
}
