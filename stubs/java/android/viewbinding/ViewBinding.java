// Stand-in for the unserved artifact com.android.databinding:viewbinding (android.viewbinding.ViewBinding):
// the interface the served databinding 9.5.0 ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
