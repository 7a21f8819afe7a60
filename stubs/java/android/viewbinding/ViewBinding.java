/*
 * Stand-in for android.viewbinding.ViewBinding (the AndroidX view-binding library), for the
 * caller android.databinding.ViewDataBinding of the served data-binding library, which implements
 * it. Not the real SDK: only the one member the callers use.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    /** The outermost view of the bound layout. */
    View getRoot();
}
