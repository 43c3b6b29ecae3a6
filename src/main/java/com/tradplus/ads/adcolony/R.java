package com.tradplus.ads.adcolony;

public final class R {
    private R() {}

    public static final class raw {
        public static final int keep_cronet_api = 2131755014;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131820628;

        private string() {}
    }
}
