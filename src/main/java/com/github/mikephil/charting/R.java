package com.github.mikephil.charting;

public final class R {
    public static final class drawable {
        public static final int circle=0x7f020076;
        public static final int clock=0x7f020078;
        public static final int ic_launcher=0x7f0200e7;
        public static final int navigation=0x7f020146;
        public static final int roundbgd=0x7f02018f;
        public static final int roundedge=0x7f020194;
        public static final int roundedgerightgrey=0x7f020195;
        public static final int statuscancelled=0x7f0201c1;
        public static final int stausconfirmed=0x7f0201c2;
        public static final int stausprogress=0x7f0201c3;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090045;
        public static final int activity_vertical_margin=0x7f090046;
    }

    public static final class layout {
        public static final int history=0x7f040060;
        public static final int historylist=0x7f040062;
        public static final int jobdetail=0x7f04006b;
        public static final int recharge=0x7f0400b0;
        public static final int rechargelist=0x7f0400b1;
        public static final int rechargelistitem=0x7f0400b2;
    }    
    public static final class id {

        public static final int MyRatings=0x7f0b024e;
        public static final int header=0x7f0b0177;
        public static final int joblistimage=0x7f0b0220;

        public static final int joblistrating=0x7f0b019c;
        public static final int jobliststatus=0x7f0b0221;
        public static final int joblistuser=0x7f0b021e;
        public static final int joblistuser1=0x7f0b021f;
        public static final int jobupdateddd=0x7f0b040e;
        public static final int listView1=0x7f0b0215;
        public static final int map=0x7f0b023e;
        public static final int rechrgelist=0x7f0b040c;
        public static final int textView1=0x7f0b00c9;
        public static final int typeview=0x7f0b040d;
    }

    public static final class menu {
        public static final int main=0x7f0f0004;
    }

    public static final class string {
        public static final int action_settings=0x7f0c004b;
        public static final int app_name=0x7f0c0049;
        public static final int hello_world=0x7f0c004a;
    }

}
