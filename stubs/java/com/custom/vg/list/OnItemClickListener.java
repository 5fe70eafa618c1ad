// Stand-in for the unserved library com.custom.vg.list (OnItemClickListener): item clicks of CustomListView.
// The parent argument is always null: CustomListView is not an AdapterView.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
