package me.dm7.barcodescanner.zbar;

public final class R {

    public static final class attr {
        public static final int shouldScaleToFill = 2130772167;
    }

    public static final class color {
        public static final int viewfinder_border = 2131624041;
        public static final int viewfinder_laser = 2131624042;
        public static final int viewfinder_mask = 2131624043;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131427328;
        public static final int viewfinder_border_width = 2131427329;
    }

    public static final class styleable {
        public static final int BarcodeScannerView_shouldScaleToFill = 0;
        public static final int[] BarcodeScannerView = new int[]{R.attr.shouldScaleToFill};
    }
}
