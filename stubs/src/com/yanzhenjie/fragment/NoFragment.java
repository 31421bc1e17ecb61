// Stand-in for com.yanzhenjie:fragment:1.0.1, not served by any registry; album 2.0.2's
// fragments extend it. Fragments inside a CompatActivity that start each other for results and
// carry their own Toolbar (menu from onCreateOptionsMenu, navigation icon = back).
package com.yanzhenjie.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class NoFragment extends Fragment {

    NoFragment requester;
    int requestCode;
    int resultCode;   // Activity.RESULT_CANCELED until setResult
    Bundle result;

    private Toolbar toolbar;

    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle args) {
        return compatActivity().fragment(clazz, args);
    }

    /** Starts the fragment; when it finishes, onFragmentResult gets requestCode and its result. */
    public <T extends NoFragment> void startFragmentForResult(T fragment, int requestCode) {
        fragment.requester = this;
        fragment.requestCode = requestCode;
        compatActivity().startFragment(fragment);
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    /** Closes this fragment (the activity when it is the last one). */
    public void finish() {
        compatActivity().finishFragment(this);
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void displayHomeAsUpEnabled(Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void displayHomeAsUpEnabled(int iconRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
        }
    }

    private CompatActivity compatActivity() {
        return (CompatActivity) getActivity();
    }
}
