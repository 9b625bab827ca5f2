// Stand-in for the pickerview library's WheelTime: only holds the date format the time picker's
// text is written in.
package com.bigkoo.pickerview.lib;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
