package com.github.belvarex;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int after_image = 0x7f040022;
        public static final int before_image = 0x7f04003b;
        public static final int slider_thumb = 0x7f04019a;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int white_circle = 0x7f0e0003;
    }

    public static final class id {
        private id() {}

        public static final int after_image_view_id = 0x7f0a001d;
        public static final int before_image_view_id = 0x7f0a0027;
        public static final int seekbar_id = 0x7f0a0111;
    }

    public static final class layout {
        private layout() {}

        public static final int slider_layout = 0x7f0c0063;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f100030;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] BeforeAfterSlider = {
            0x7f040022, 0x7f04003b, 0x7f04019a
        };
        public static final int BeforeAfterSlider_after_image = 0;
        public static final int BeforeAfterSlider_before_image = 1;
        public static final int BeforeAfterSlider_slider_thumb = 2;
    }
}
