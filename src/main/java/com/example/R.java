package com.example;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2130903042;
        public static int purple_200 = 2130903062;
        public static int purple_500 = 2130903063;
        public static int purple_700 = 2130903064;
        public static int teal_200 = 2130903065;
        public static int teal_700 = 2130903066;
        public static int white = 2130903069;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131034144;
        public static int ic_launcher_foreground = 2131034145;
        public static int ic_oromo_hero = 2131034146;
        public static int ic_oromolex_logo = 2131034147;
        public static int img_app_icon_foreground = 2131034148;
        public static int img_splash_photo = 2131034149;

        private drawable() {
        }
    }

    public static final class font {
        public static int playfair_display = 2131099648;
        public static int plus_jakarta_sans = 2131099649;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_round = 2131361793;

        private mipmap() {
        }
    }

    public static final class string {
        public static int admob_app_id = 2131492864;
        public static int app_brand_credit = 2131492866;
        public static int app_name = 2131492867;
        public static int app_tagline = 2131492868;
        public static int app_tagline_en = 2131492869;
        public static int app_tagline_om = 2131492870;
        public static int gcm_defaultSenderId = 2131492905;
        public static int google_api_key = 2131492906;
        public static int google_app_id = 2131492907;
        public static int google_crash_reporting_api_key = 2131492908;
        public static int google_storage_bucket = 2131492909;
        public static int project_id = 2131492985;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MyApplication = 2131558411;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131689472;
        public static int data_extraction_rules = 2131689473;

        private xml() {
        }
    }
}
