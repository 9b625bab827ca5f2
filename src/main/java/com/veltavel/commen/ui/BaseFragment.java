/*
 * An empty common base of the app's fragments, adding nothing to the support Fragment.
 */
package com.veltavel.commen.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
