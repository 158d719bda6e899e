/*
 * Blends a list of colours spaced evenly over 0 to 1, channel by channel, to get the colour at a
 * given fraction; a single colour is returned as is.
 */
package com.cynelio.meetingshare.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int getCurrentColor(float currentPercent, int[] colors) {
        float[][] comps = new float[colors.length][3];
        for (int i = 0; i < colors.length; i++) {
            comps[i][0] = (colors[i] & 0x00ff0000) >> 16;
            comps[i][1] = (colors[i] & 0x0000ff00) >> 8;
            comps[i][2] = (colors[i] & 0x000000ff);
        }
        float[] currentColors = new float[3];
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < comps.length; i++) {
                if (comps.length == 1 || currentPercent == (float) i / (comps.length - 1)) {
                    currentColors = comps[i];

                    break;
                }
                // Linear blend between stops i and i+1: for red then blue at 0.25, the red channel
                // gives 255 - 255*0.25 = 191.25 and the blue channel 0 + 255*0.25 = 63.75, so the
                // result is rgb(191, 0, 63). A fraction below 0 or above 1 matches no stop and
                // leaves the channel at 0, and alpha is always dropped.
                if (currentPercent > (float) i / (comps.length - 1)
                        && currentPercent < (float) (i + 1) / (comps.length - 1)) {
                    currentColors[j] = comps[i][j] - (comps[i][j] - comps[i + 1][j]) *
                            (currentPercent - (float) i / (comps.length - 1))* (comps.length - 1) ;


                }
            }
        }

        return Color.rgb((int)currentColors[0], (int)currentColors[1], (int)currentColors[2]);
    }
}
