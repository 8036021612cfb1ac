/*
 * Defines the five star levels 1 to 5 as int constants, a source-only marker annotation, and a
 * package-visible holder that stores one star count and turns it into a rating phrase.
 */
package com.kk.framework.mile.model.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RatingBarDef {

    /**
     * RatingBar星星分组
     */
    public static final int STAR_1 = 1;
    public static final int STAR_2 = 2;
    public static final int STAR_3 = 3;
    public static final int STAR_4 = 4;
    public static final int STAR_5 = 5;

    @Retention (RetentionPolicy.SOURCE)
    public @interface STARS {
    }

    class RatringBar {

        private int starNum;

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public int getStarNum() {
            return starNum;
        }


        /**
         * Any starNum that matches none of STAR_1 to STAR_4 falls to the last phrase, so 5, 0 from
         * an unset holder, or 9 all get the same top text.
         */
        public String getStarDesc() {
            String starDesc;
            if (starNum == STAR_1) {
                starDesc = "有待提高";
            } else if (starNum == STAR_2) {
                starDesc = "一般";
            } else if (starNum == STAR_3) {
                starDesc = "不错";
            } else if (starNum == STAR_4) {
                starDesc = "满意";
            } else {
                starDesc = "无可挑剔";
            }
            return starDesc;
        }
    }
}
