package com.bririnix.sliceice;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ad_bg=0x7f020001;
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int adView=0x7f060008;
        public static final int app=0x7f060000;
        public static final int appIcon=0x7f060001;
        public static final int description=0x7f060005;
        public static final int gameView=0x7f060007;
        public static final int notification=0x7f060003;
        public static final int progress_bar=0x7f060006;
        public static final int progress_text=0x7f060002;
        public static final int title=0x7f060004;
    }
    public static final class layout {
        public static final int download_notification=0x7f030001;
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
