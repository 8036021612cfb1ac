/*
 * Writes each log line straight to logcat, putting a single digit from 0 to 9 in front of the tag.
 */
package com.kk.framework.log;

import android.util.Log;

import com.kk.framework.logger.LogStrategy;

public class LogCatStrategy implements LogStrategy {
    private int last;
    // Random tag prefix that never repeats twice in a row
    private String randomKey() {
        int random = (int) (10 * Math.random());
        if (random == last) {
            // For example, if last is 9 and the draw is 9, the prefix becomes 0; since last starts
            // at 0, the first prefix is never 0.
            random = (random + 1) % 10;
        }
        last = random;
        return String.valueOf(random);
    }
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, randomKey() + tag, message);
    }
}
