/*
 * Builds closed Path shapes for a width-by-height box with one curved edge, for outlining or
 * clipping a view. Position 0 curves the bottom edge and any other position curves the top edge.
 * Order 0 and any other order choose between two curve shapes. getOutlinePath returns the box on
 * one side of the curve, and getClipPath returns the sliver between the curve and that box edge,
 * so both are called with the same arguments to get matching shapes.
 */
package com.elreto.ui.main.fragment.view.me;

import android.graphics.Path;

class PathProvider {

    static Path getOutlinePath(int width, int height, int curveDistance, int order, int position) {
        Path path = new Path();
        if (order == 0) {
            if (position == 0) {
                path.moveTo(0, 0);
                path.lineTo(0, height - curveDistance);
                // The ends sit curveDistance above the bottom and the control point curveDistance
                // below it, so the curve's midpoint lands exactly on the bottom edge: with height
                // 100 and curveDistance 10 the ends are at 90, the control is at 110 and the
                // lowest point is at 100.
                path.quadTo(width / 2, (float) height + curveDistance, width, height - curveDistance);
                path.lineTo(width, 0);
                path.lineTo(0, 0);
                path.close();
            } else {
                path.moveTo(0, height);
                path.lineTo(0, curveDistance);
                path.quadTo(width / 2, (float) -curveDistance, width, curveDistance);
                path.lineTo(width, height);
                path.close();
            }
            return path;
        }
        if (position == 0) {
            path.moveTo(0, 0);
            path.lineTo(0, height);
            path.quadTo(width / 2, (float) height - curveDistance, width, height);
            path.lineTo(width, 0);
            path.lineTo(0, 0);
            path.close();
        } else {
            path.moveTo(0, height);
            path.lineTo(0, 0);
            // The top edge starts at the top-left corner and curves down to y = curveDistance at
            // the right side.
            path.cubicTo(0, 0, width / 2, curveDistance, width, curveDistance);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.close();
        }
        return path;
    }

    static Path getClipPath(int width, int height, int curveDistance, int order, int position) {
        Path path = new Path();
        if (order == 0) {
            if (position == 0) {
                path.moveTo(0, height - curveDistance);
                path.quadTo(width / 2, (float) height + curveDistance, width, height - curveDistance);
                path.lineTo(width, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                path.close();
            } else {
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width, curveDistance);
                path.quadTo(width / 2, (float) -curveDistance, 0, curveDistance);
                path.lineTo(0, 0);
                path.close();
            }
            return path;
        }
        if (position == 0) {
            path.moveTo(0, height);
            // Doubling curveDistance in the control point puts the apex at height minus
            // curveDistance: with height 100 and curveDistance 10 the control is at 80 and the
            // apex at 90.
            path.quadTo(width / 2, (float) height - curveDistance * 2, width, height);
            path.lineTo(width, height);
            path.close();
        } else {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.quadTo(width / 2, (float) curveDistance * 2, 0, 0);
            path.lineTo(0, 0);
            path.close();
        }
        return path;
    }
}
