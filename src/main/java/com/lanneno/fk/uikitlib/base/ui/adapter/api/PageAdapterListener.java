/*
 * Hooks that supply fragments and the page count to a pager adapter.
 */
package com.lanneno.fk.uikitlib.base.ui.adapter.api;

import android.support.v4.app.Fragment;

public interface PageAdapterListener {

    Fragment getFragmentWithPosition(int position);

    int getPagerCount();

}
