/* Stand-in for LuckyJayce MultiTypeView's ItemBinderFactory (not served by any registry): only the members this
   project calls. Binds FragmentData items: the fragment is added (once, by its tag) to the given FragmentManager and
   its view is placed in the item's row. */
package com.shizhefei.view.multitype;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.shizhefei.view.multitype.provider.FragmentData;

public class ItemBinderFactory {
    private final FragmentManager fragmentManager;

    public ItemBinderFactory(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    void bind(ViewGroup row, Object item) {
        // Items other than FragmentData throw here; the library binds them through registered
        // providers.
        FragmentData data = (FragmentData) item;
        Fragment fragment = fragmentManager.findFragmentByTag(data.getTag());
        if (fragment == null) {
            fragment = Fragment.instantiate(row.getContext(), data.getFragmentClass().getName(), data.getArguments());
            fragmentManager.beginTransaction().add(fragment, data.getTag()).commitNowAllowingStateLoss();
        }
        if (fragment.getView() == null || fragment.getView().getParent() == row) return;
        if (fragment.getView().getParent() != null) ((ViewGroup) fragment.getView().getParent()).removeView(fragment.getView());
        row.removeAllViews();
        row.addView(fragment.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
