package com.cydevia.app.pho.ui.camera;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * Makes the GPUImage filter of each filter type of the photo screen. NORMAL leaves the picture as
 * it is; each ACV_ type is a tone curve (composite, red, green, blue), the kind of curve an .acv
 * file holds, given here as control points on 0..255.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        NORMAL, ACV_DANLAN, ACV_DANHUANG, ACV_FUGU, ACV_GAOLENG, ACV_HUAIJIU, ACV_JIAOPIAN, ACV_KEAI,
        ACV_LOMO, ACV_MORENJIAQIANG, ACV_NUANXIN, ACV_QINGXIN, ACV_RIXI, ACV_WENNUAN
    }

    private static final int[] LINE = {0, 0, 255, 255};

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case ACV_DANLAN: // light blue
                return curve(new int[]{0, 20, 255, 255}, LINE, LINE, new int[]{0, 40, 128, 170, 255, 255});
            case ACV_DANHUANG: // yolk yellow
                return curve(LINE, new int[]{0, 20, 128, 150, 255, 255}, new int[]{0, 20, 128, 145, 255, 255}, new int[]{0, 0, 128, 105, 255, 230});
            case ACV_FUGU: // vintage: faded, brownish
                return curve(new int[]{0, 30, 255, 225}, new int[]{0, 10, 128, 140, 255, 255}, LINE, new int[]{0, 0, 128, 100, 255, 210});
            case ACV_GAOLENG: // cool
                return curve(new int[]{0, 0, 64, 50, 192, 205, 255, 255}, new int[]{0, 0, 128, 115, 255, 235}, LINE, new int[]{0, 25, 128, 150, 255, 255});
            case ACV_HUAIJIU: // nostalgic: muted, yellowed
                return curve(new int[]{0, 40, 255, 215}, new int[]{0, 15, 255, 255}, new int[]{0, 10, 255, 240}, new int[]{0, 0, 255, 190});
            case ACV_JIAOPIAN: // film: strong contrast
                return curve(new int[]{0, 0, 64, 40, 192, 215, 255, 255}, LINE, LINE, new int[]{0, 15, 255, 240});
            case ACV_KEAI: // cute: pink
                return curve(new int[]{0, 15, 255, 255}, new int[]{0, 20, 128, 150, 255, 255}, new int[]{0, 0, 128, 120, 255, 245}, new int[]{0, 10, 128, 140, 255, 255});
            case ACV_LOMO: // lonely: dark corners of the range, cold shadows
                return curve(new int[]{0, 0, 64, 35, 192, 200, 255, 240}, LINE, LINE, new int[]{0, 30, 255, 235});
            case ACV_MORENJIAQIANG: // enhanced contrast
                return curve(new int[]{0, 0, 64, 48, 192, 210, 255, 255}, LINE, LINE, LINE);
            case ACV_NUANXIN: // warm heart
                return curve(new int[]{0, 10, 255, 255}, new int[]{0, 10, 128, 150, 255, 255}, LINE, new int[]{0, 0, 128, 115, 255, 235});
            case ACV_QINGXIN: // fresh: bright, a little green
                return curve(new int[]{0, 20, 128, 150, 255, 255}, LINE, new int[]{0, 10, 128, 140, 255, 255}, LINE);
            case ACV_RIXI: // Japanese: bright, soft contrast
                return curve(new int[]{0, 35, 128, 155, 255, 245}, LINE, LINE, new int[]{0, 10, 255, 255});
            case ACV_WENNUAN: // warm
                return curve(LINE, new int[]{0, 15, 128, 145, 255, 255}, new int[]{0, 5, 255, 250}, new int[]{0, 0, 128, 110, 255, 225});
            case NORMAL:
            default:
                return new GPUImageFilter();
        }
    }

    private static GPUImageFilter curve(int[] rgb, int[] red, int[] green, int[] blue) {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setRgbCompositeControlPoints(points(rgb));
        filter.setRedControlPoints(points(red));
        filter.setGreenControlPoints(points(green));
        filter.setBlueControlPoints(points(blue));
        return filter;
    }

    private static PointF[] points(int[] xy) {
        PointF[] points = new PointF[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(xy[2 * i] / 255f, xy[2 * i + 1] / 255f);
        }
        return points;
    }

    /** Changes a filter's strength where the filter has one; the tone curves above have none. */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public boolean canAdjust() {
            return false;
        }
    }
}
