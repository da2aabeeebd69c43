/*
 * Sizes two views as a horizontal progress bar. The total view is fixed at 86% of the screen
 * width, and the current view's width is scaled to the played fraction.
 */
package com.bigdata.doctor.utils.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.bigdata.doctor.utils.system.SystemUtil;

import java.math.BigDecimal;

public class SeekbarUtil {
    private SeekBar seekBar;
    private View currentProgress, totalProgress;
    private Context mContext;
    private int totalWid;

    public SeekbarUtil(Context context, View current, View total) {
        mContext = context;
        currentProgress = current;
        totalProgress = total;
        int deviceWid = SystemUtil.getScreenWidth(mContext);
        // The double 0.86 is multiplied and intValue truncates the result: a 1080 px screen gives
        // a 928 px bar.
        totalWid = new BigDecimal(deviceWid).multiply(new BigDecimal(0.86)).intValue();
        total.getLayoutParams().width = totalWid;
        resetProgress();
    }

    public void updateProgress(int total, int current) {
        // This is floating-point division, so a total of 0 raises no ArithmeticException. For
        // example, 50000 of 200000 gives 0.25, which is 232 px of a 928 px bar.
        double fraction = (current + 0.0) / (total + 0.0);
        try {
            int currentWid = (int) (totalWid * fraction);
            Log.i("playerinfo", "total:" + total + "current:" + current + "currentwid:" + currentWid + "percent" + fraction);
            currentProgress.getLayoutParams().width = currentWid;
        } catch (Exception e) {
            Log.i("playerinfo", "total:" + total + "current:" + current);
        }
    }

    public void resetProgress() {
        currentProgress.getLayoutParams().width = 10;
    }
}
