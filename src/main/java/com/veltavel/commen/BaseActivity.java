/*
 * Screens extend this to get xUtils view injection in onCreate and a title bar around whatever
 * content they set. Both setContentView overloads end in the View one, which looks for a TitleView
 * in the view tree and otherwise builds a vertical LinearLayout with a new TitleView above the
 * content. titleBar is assigned there, and the title helpers work on it. setRightView and
 * setLeftView therefore need content set first.
 */
package com.veltavel.commen;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.OnSelectAllListener;
import com.veltavel.commen.customviews.TitleView;

import org.xutils.x;

/**
 * Base of the app's screens: injects the xUtils views (@ContentView, @ViewInject, @Event) and
 * puts the title bar above the content, unless the layout brings its own TitleView.
 */
public class BaseActivity extends AppCompatActivity {
    public TitleView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so a subclass's injected fields are filled by
        // the time its own onCreate continues after the super call.
        x.view().inject(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout_* attributes; the View
        // overload then gives the content new layout params when it wraps it.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // titleBar is assigned on both paths, whether the layout's own bar is reused or a new one
        // is built below.
        titleBar = findTitleView(view);
        if (titleBar != null) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleView(this);
        // The bar takes its natural height; the content gets height 0 with weight 1, so it fills
        // whatever remains below the bar.
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /** Screen setup hooks that subclasses override and call in their own order. */
    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void bindDates() {
    }

    protected void initPage() {
    }

    public void setTitleText(String title) {
        // With no bar yet, only the activity title changes.
        if (titleBar != null) {
            titleBar.titleText.setText(title);
        }
        setTitle(title);
    }

    /** Puts view at the right of the title bar; a click on it reaches callback. */
    public void setRightView(View view, final ClickCallback callback) {
        // titleBar must already be set by setContentView; on null this throws
        // NullPointerException.
        addTitleView(titleBar.rightLayout, view, callback);
    }

    /** Puts view at the left of the title bar, after the back button; a click reaches listener. */
    public void setLeftView(View view, final OnSelectAllListener listener) {
        // The listener is adapted to a ClickCallback, so a click calls its onRefresh.
        addTitleView(titleBar.leftLayout, view, new ClickCallback() {
            @Override
            public void onClick() {
                listener.onRefresh();
            }
        });
        // leftLayout starts GONE in TitleView, so it is shown here; the right area needs no such
        // step.
        titleBar.leftLayout.setVisibility(View.VISIBLE);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard against, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private static void addTitleView(ViewGroup parent, View view, final ClickCallback callback) {
        // Views are appended, so repeated calls stack several views in the same area, and any
        // click listener the view had is replaced.
        parent.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
    }

    private static TitleView findTitleView(View view) {
        // Depth-first search in child order, first match wins; a TitleView is returned before its
        // own children are looked at, and null means none was found.
        if (view instanceof TitleView) {
            return (TitleView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleView found = findTitleView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
