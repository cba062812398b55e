package com.melsalia.slidepageindicator;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int indicator_spacing = 0x7f0400ed;
        public static final int indicator_type = 0x7f0400ee;
    }

    public static final class drawable {
        private drawable() {}

        public static final int circle_indicator_solid = 0x7f080077;
        public static final int circle_indicator_stroke = 0x7f080078;
    }

    public static final class id {
        private id() {}

        public static final int circle = 0x7f0a0061;
        public static final int fraction = 0x7f0a009a;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f100030;
    }

    public static final class styleable {
        private styleable() {}

        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_indicator_spacing = 4;
        public static final int CirclePageIndicator_indicator_type = 5;
        public static final int CirclePageIndicator_pageColor = 6;
        public static final int CirclePageIndicator_radius = 7;
        public static final int CirclePageIndicator_snap = 8;
        public static final int CirclePageIndicator_strokeColor = 9;
        public static final int CirclePageIndicator_strokeWidth = 10;
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f04006f, 0x7f0400c6, 
            0x7f0400ed, 0x7f0400ee, 0x7f04015d, 0x7f040170, 
            0x7f04019c, 0x7f0401a9, 0x7f0401aa
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
    }
}
