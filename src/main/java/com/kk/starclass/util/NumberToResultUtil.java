/*
 * Turns a number into the ordered list of raw audio resource ids that read it aloud digit by
 * digit, with "ten" and "hundred" units, for values of up to three digits. Places where no clip
 * applies come back as 0 entries inside the list.
 */
package com.kk.starclass.util;

import com.kk.starclass.R;

import java.util.ArrayList;
import java.util.List;

public class NumberToResultUtil {
    /**
     * Traced: 35 gives [3, ten, 5]; 15 gives [0, ten, 5] because a leading 1 in two digits is
     * dropped; 105 gives [1, hundred, zero, 5]; 120 gives [1, hundred, 2, ten, 0].
     */
    public static List<Integer> intToChinese(int num) {
        String s = String.valueOf(num);
        List<Integer> list = new ArrayList<>();
        int len = s.length();
        if (len > 1) {
            //大于1位时，先读最高位和单位，整数则直接返回
            list.add(getChinese(num / (int) Math.pow(10, len - 1), len));
            list.add(getUnitChinese(len));
            // Round numbers such as 30 or 400 end here with just digit and unit, e.g. [3, ten].
            if (num % (int) Math.pow(10, len - 1) == 0) {
                return list;
            }
        }
        if (len == 1) {
            //个位数，直接写入0-9
            list.add(getChinese(num, 1));
        }
        if (len == 2) {
            //两位数，再加上个位
            list.add(getChinese(num % 10, 0));
        }
        if (len == 3) {
            int i = num % 100;
            if (i < 10) {
                //十位为0，读"零"再读个位
                list.add(R.raw.classroom_over_0);
                list.add(getChinese(num % 100, 3));
            } else {
                //求十位
                list.add(getChinese(num % 100 / 10, 3));
                //加上十
                list.add(R.raw.classroom_over_10);
                //求个位
                list.add(getChinese(num % 10, 0));
            }
        }
        return list;
    }

    /**
     * type is the digit count of the whole number, or 0 for a units digit. Zero is read only for a
     * one-digit number, and one is dropped only when it leads a two-digit number.
     */
    public static int getChinese(int num, int type) {
        switch (num) {
            case 0:
                return type == 1 ? R.raw.classroom_over_0 : 0;
            case 1:
                return type == 2 ? 0 : R.raw.classroom_over_1;
            case 2:
                return R.raw.classroom_over_2;
            case 3:
                return R.raw.classroom_over_3;
            case 4:
                return R.raw.classroom_over_4;
            case 5:
                return R.raw.classroom_over_5;
            case 6:
                return R.raw.classroom_over_6;
            case 7:
                return R.raw.classroom_over_7;
            case 8:
                return R.raw.classroom_over_8;
            case 9:
                return R.raw.classroom_over_9;
        }
        return 0;
    }

    /**
     * Lengths other than 2 or 3 give 0.
     */
    public static int getUnitChinese(int len) {
        switch (len) {
            case 2:
                return R.raw.classroom_over_10;
            case 3:
                return R.raw.classroom_over_100;
        }
        return 0;
    }
}
