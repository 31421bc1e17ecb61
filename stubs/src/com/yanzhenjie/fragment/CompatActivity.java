// Stand-in for com.yanzhenjie:fragment:1.0.1, not served by any registry; album 2.0.2's
// AlbumActivity extends it. Keeps a stack of NoFragments in the container fragmentLayoutId().
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CompatActivity extends AppCompatActivity {

    private final List<NoFragment> fragmentStack = new ArrayList<>();

    /** Id of the view that holds the fragments. */
    protected abstract int fragmentLayoutId();

    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle args) {
        return (T) Fragment.instantiate(this, clazz.getName(), args);
    }

    /** Shows the fragment on top of the current one. */
    public <T extends NoFragment> void startFragment(T fragment) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragmentStack.isEmpty()) {
            transaction.hide(fragmentStack.get(fragmentStack.size() - 1));
        }
        transaction.add(fragmentLayoutId(), fragment, fragment.getClass().getName() + fragmentStack.size());
        transaction.commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    /** Closes the top fragment if another is below it; false when there is nothing to go back to. */
    public boolean onBackStackFragment() {
        if (fragmentStack.size() > 1) {
            finishFragment(fragmentStack.get(fragmentStack.size() - 1));
            return true;
        }
        return false;
    }

    /** Removes the fragment and reports its result to the fragment that started it for one. */
    void finishFragment(NoFragment fragment) {
        if (!fragmentStack.contains(fragment)) {
            return;
        }
        if (fragmentStack.size() == 1) {
            finish();
            return;
        }
        fragmentStack.remove(fragment);
        getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .show(fragmentStack.get(fragmentStack.size() - 1))
                .commitAllowingStateLoss();
        if (fragment.requester != null) {
            fragment.requester.onFragmentResult(fragment.requestCode, fragment.resultCode, fragment.result);
        }
    }
}
