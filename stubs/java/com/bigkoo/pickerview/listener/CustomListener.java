// Stand-in for the unserved library com.bigkoo.pickerview (listener.CustomListener): receives the view
// inflated from the picker's custom layout, to fill it and wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
