/*
 * Small float and double helpers: one rounding routine and a degrees-to-radians conversion.
 */
package com.zenratro.minman.utils;

public class RoundUtils {
    /**
     * Description:
     * 四舍五入兼容Android & java
     */
    public static float roundCompat(float f) {
        //--对float保留一位小数点四舍五入
        float rst;
        float tmp = f * 10;
        // For example, f = 1.5 gives tmp 15, and 15 % 10 == 5, so the result is Math.round(1.5) -
        // 0.5 = 1.5.
        if (tmp % 10 == 5) {
            //--如果是0.15这样的，直接四舍五入，出来的会是错误的...
            rst = Math.round(f) - 0.5f;
        } else if (tmp % 10 > 5) {
            rst = Math.round(f);
        } else if (tmp % 10 <= 5){
            rst = Math.round(f);
        } else {
            rst = Math.round(f) + 0.5f;
        }
        return rst;
    }

    public static double  toRadians(double degrees) {
        // Multiplies by π/180, so 180 degrees becomes Math.PI.
        return degrees*Math.PI/180;
    }
}
