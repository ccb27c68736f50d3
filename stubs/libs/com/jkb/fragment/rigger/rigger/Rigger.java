// Stand-in for FragmentRigger (com.jkb.fragment.rigger.rigger), written for this project because
// the library is not served by any registry. It holds only the members the app calls.
package com.jkb.fragment.rigger.rigger;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Manages the fragments of one puppet (a support FragmentActivity or Fragment) with real
 * transactions on its FragmentManager (the activity's support manager, or a fragment's child
 * manager). Each puppet has one Rigger and one fragment tag; a fragment is added under its own
 * tag, so getRigger(fragment).getFragmentTAG() names it in showFragment.
 */
public final class Rigger {

    private static final Map<Object, Rigger> RIGGERS = new WeakHashMap<>();
    private static int sNextTag;

    private final WeakReference<Object> mPuppet;
    private final String mTag;
    /** Fragments this puppet added, by tag, with the id of the view each was added to. */
    private final Map<String, Fragment> mFragments = new LinkedHashMap<>();
    private final Map<String, Integer> mContainers = new LinkedHashMap<>();

    private Rigger(Object puppet) {
        mPuppet = new WeakReference<>(puppet);
        mTag = puppet.getClass().getName() + "#" + (sNextTag++);
    }

    /** The Rigger of puppet (an activity or fragment), created on first use. */
    public static synchronized Rigger getRigger(Object puppet) {
        if (puppet == null) {
            throw new IllegalArgumentException("puppet must not be null");
        }
        Rigger rigger = RIGGERS.get(puppet);
        if (rigger == null) {
            rigger = new Rigger(puppet);
            RIGGERS.put(puppet, rigger);
        }
        return rigger;
    }

    /** The tag this puppet's fragment is added under: unique per puppet, and stable. */
    public String getFragmentTAG() {
        return mTag;
    }

    /**
     * Adds fragment to the view containerViewId under the fragment's own tag. A fragment this
     * puppet already added is left as it is.
     */
    public void addFragment(int containerViewId, Fragment fragment) {
        String tag = getRigger(fragment).getFragmentTAG();
        if (mFragments.containsKey(tag)) {
            return;
        }
        mFragments.put(tag, fragment);
        mContainers.put(tag, containerViewId);
        FragmentManager manager = fragmentManager();
        commit(manager, manager.beginTransaction().add(containerViewId, fragment, tag));
    }

    /**
     * Shows the fragment added under tag and hides every other fragment this puppet added to the
     * same container view.
     *
     * @throws IllegalArgumentException when this puppet added no fragment under tag
     */
    public void showFragment(String tag) {
        Fragment shown = mFragments.get(tag);
        if (shown == null) {
            throw new IllegalArgumentException("no fragment was added with tag " + tag);
        }
        int container = mContainers.get(tag);
        FragmentManager manager = fragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Map.Entry<String, Fragment> entry : mFragments.entrySet()) {
            if (entry.getValue() == shown) {
                transaction.show(shown);
            } else if (mContainers.get(entry.getKey()) == container) {
                transaction.hide(entry.getValue());
            }
        }
        commit(manager, transaction);
    }

    private FragmentManager fragmentManager() {
        Object puppet = mPuppet.get();
        if (puppet instanceof FragmentActivity) {
            return ((FragmentActivity) puppet).getSupportFragmentManager();
        }
        if (puppet instanceof Fragment) {
            return ((Fragment) puppet).getChildFragmentManager();
        }
        throw new IllegalStateException("puppet is gone or is neither a FragmentActivity nor a Fragment: " + puppet);
    }

    private static void commit(FragmentManager manager, FragmentTransaction transaction) {
        if (manager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
