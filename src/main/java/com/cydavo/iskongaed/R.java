package com.cydavo.iskongaed;

/** Application-specific resources. */
public final class R {

    private R() {
    }

    /** String resources. */
    public static final class string {
        public static int app_name = 2131755039;
        public static int action_home = 2131755035;
        public static int action_share = 2131755036;
        public static int share_via = 2131755218;
        public static int loading = 2131755085;
        public static int banner_ad_unit_id = 2131755043;
        public static int interstitial_ad_unit_id = 2131755083;
        public static int rewarded_ad_unit_id = 2131755205;
        public static int app_open_ad_unit_id = 2131755041;
        public static int reward_earned = 2131755204;
        public static int ad_failed_to_load = 2131755037;
        public static int app_open_ad_loaded = 2131755040;
        public static int security_enabled = 2131755217;

        private string() {
        }
    }

    /** ID resources. */
    public static final class id {
        public static int toolbar = 2131231193;
        public static int webView = 2131231219;
        public static int adView = 2131230792;
        public static int action_home = 2131230781;
        public static int action_share = 2131230788;

        private id() {
        }
    }

    /** Layout resources. */
    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    /** Mipmap resources. */
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    /** Drawable resources. */
    public static final class drawable {
        public static int ic_home_24 = 2131165344;
        public static int ic_share_24 = 2131165356;
        public static int ic_launcher_background = 2131165346;
        public static int ic_launcher_foreground = 2131165347;

        private drawable() {
        }
    }

    /** XML resources. */
    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    /** Color resources. */
    public static final class color {
        public static int purple_200 = 2131034856;
        public static int purple_500 = 2131034857;
        public static int purple_700 = 2131034858;
        public static int teal_200 = 2131034871;
        public static int teal_700 = 2131034872;
        public static int black = 2131034145;
        public static int white = 2131034875;
        public static int ic_launcher_background = 2131034221;

        private color() {
        }
    }

    /** Style resources. */
    public static final class style {
        public static int Theme_WebViewAdMob = 2131821170;

        private style() {
        }
    }

    /** Menu resources. */
    public static final class menu {
        public static int main_menu = 2131558400;

        private menu() {
        }
    }
}
