// Stand-in for the Tencent map SDK's MapActivity: a plain Activity. The stand-in MapView needs no
// lifecycle forwarding, so nothing is added.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
