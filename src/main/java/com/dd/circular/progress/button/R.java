package com.dd.circular.progress.button;

public final class R {
    public static final class drawable {
        public static final int cpb_background = 2131230903;
    }
}
