package com.galbeto.fredi;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Text helpers for the screens.
 */
public class Helper {
    private Context context;

    public Helper(Context context) {
        this.context = context;
    }

    /**
     * The time from then to now in words, for example "5 minutes ago". A missing time gives "".
     */
    public String TimeDifference(Long time) {
        if (time == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
