package com.tp.adx;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int tp_adx_close_bg = 2131165719;
        public static final int tp_adx_close_n = 2131165720;
        public static final int tp_adx_close_p = 2131165721;
        public static final int tp_inner_ad_privacy = 2131165725;
        public static final int tp_inner_bg_bottom_clickbtn = 2131165726;
        public static final int tp_inner_bg_countdown = 2131165727;
        public static final int tp_inner_btn_bg_pressed = 2131165728;
        public static final int tp_inner_btn_close_pressed = 2131165729;
        public static final int tp_inner_btn_skip_pressed = 2131165730;
        public static final int tp_inner_video_mute = 2131165731;
        public static final int tp_inner_video_no_mute = 2131165732;

        private drawable() {}
    }

    public static final class id {
        public static final int native_outer_view = 2131296853;
        public static final int tp_img_close = 2131296995;
        public static final int tp_img_endcard = 2131296996;
        public static final int tp_img_mute = 2131296997;
        public static final int tp_img_skip = 2131296998;
        public static final int tp_inner_activity_webview = 2131296999;
        public static final int tp_inner_mediaview = 2131297000;
        public static final int tp_innerad_choices_container = 2131297001;
        public static final int tp_innerlayout_ad = 2131297002;
        public static final int tp_innerlayout_render = 2131297003;
        public static final int tp_innerlayout_skip = 2131297004;
        public static final int tp_innerll_ad_choices = 2131297005;
        public static final int tp_innerll_nativebanner = 2131297006;
        public static final int tp_innernative_ad_choice = 2131297007;
        public static final int tp_innernative_cta_btn = 2131297008;
        public static final int tp_innernative_icon_image = 2131297009;
        public static final int tp_innernative_main_image = 2131297010;
        public static final int tp_innernative_star = 2131297011;
        public static final int tp_innernative_text = 2131297012;
        public static final int tp_innernative_title = 2131297013;
        public static final int tp_innerstar_container = 2131297014;
        public static final int tp_innerstar_score = 2131297015;
        public static final int tp_innertv_countdown = 2131297016;
        public static final int tp_innertv_skip = 2131297017;
        public static final int tp_layout_close = 2131297019;
        public static final int tp_layout_intersittial_webview = 2131297021;
        public static final int tp_tv_ad = 2131297044;
        public static final int tp_tv_countdown = 2131297045;

        private id() {}
    }

    public static final class layout {
        public static final int tp_activity_inner_web_view = 2131493043;
        public static final int tp_activity_layout_inner_fullscreen = 2131493044;
        public static final int tp_innerlayout_native_banner_250_ad = 2131493045;
        public static final int tp_innerlayout_native_banner_90_ad = 2131493046;
        public static final int tp_innerlayout_native_banner_ad = 2131493047;
        public static final int tp_innerlayout_native_countdown = 2131493048;
        public static final int tp_innerlayout_native_splash_ad = 2131493049;
        public static final int tp_innerlayout_native_splash_landscape_ad = 2131493050;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131820628;
        public static final int dummy_button = 2131820705;
        public static final int dummy_content = 2131820706;
        public static final int title_activity_inner_web_view = 2131820819;

        private string() {}
    }
}
