package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f040092;
        public static final int cardCornerRadius = 0x7f040093;
        public static final int cardElevation = 0x7f040094;
        public static final int cardMaxElevation = 0x7f040096;
        public static final int cardPreventCornerOverlap = 0x7f040097;
        public static final int cardUseCompatPadding = 0x7f040098;
        public static final int cardViewStyle = 0x7f040099;
        public static final int contentPadding = 0x7f040120;
        public static final int contentPaddingBottom = 0x7f040121;
        public static final int contentPaddingLeft = 0x7f040123;
        public static final int contentPaddingRight = 0x7f040124;
        public static final int contentPaddingTop = 0x7f040126;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f060035;
        public static final int cardview_light_background = 0x7f060036;
        public static final int cardview_shadow_end_color = 0x7f060037;
        public static final int cardview_shadow_start_color = 0x7f060038;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f0702eb;
        public static final int cardview_default_elevation = 0x7f0702ec;
        public static final int cardview_default_radius = 0x7f0702ed;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 0x7f120015;
        public static final int CardView = 0x7f120119;
        public static final int CardView_Dark = 0x7f12011a;
        public static final int CardView_Light = 0x7f12011b;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView = {0x0101013f, 0x01010140, 0x7f040092, 0x7f040093, 0x7f040094, 0x7f040096, 0x7f040097, 0x7f040098, 0x7f040120, 0x7f040121, 0x7f040123, 0x7f040124, 0x7f040126};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }
}
