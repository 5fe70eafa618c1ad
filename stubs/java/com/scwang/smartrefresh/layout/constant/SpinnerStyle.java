// Stand-in for the unserved library com.scwang.smartrefresh (layout.constant.SpinnerStyle): how a footer
// is shown; only the style the code uses.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
