/*
 * Supplies the design Resolution that an app's layouts were drawn against.
 */
package com.lanneno.fk.uikitlib.base.multiresolution.api;

import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;

public interface IResolutionListener{

    Resolution designResolutionForApp();
}
