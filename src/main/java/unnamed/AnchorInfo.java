/*
 * Holds the anchor for one layout pass along one axis: an adapter position, a pixel coordinate, a
 * direction flag and a validity flag. Both assign methods read edges and child bounds through
 * orientationHelper, so it must be set first. assignFromView takes the coordinate from a child
 * view. If the total space shrank since the last layout, it shifts the coordinate so the child
 * stays inside the padded area.
 */
package unnamed;

import android.view.View;

public final class AnchorInfo {
    public LayoutAxisHelper orientationHelper;
    public int position;
    public int coordinate;
    public boolean layoutFromEnd;
    public boolean valid;

    public AnchorInfo() {
        this.reset();
    }

    public final void assignCoordinateFromPadding() {
        LayoutAxisHelper helper = this.orientationHelper;
        // Anchoring from the end takes the end edge inside padding; otherwise it takes the start
        // edge.
        this.coordinate = this.layoutFromEnd ? helper.getEndAfterPadding() : helper.getStartAfterPadding();
    }

    public final void assignFromView(View view, int position) {
        LayoutAxisHelper helper = this.orientationHelper;
        // Change of the total layout space since the last layout pass
        int spaceChange;
        // Integer.MIN_VALUE in lastTotalSpace means there was no earlier layout, so the change
        // counts as zero instead of subtracting the sentinel.
        if (Integer.MIN_VALUE == helper.lastTotalSpace) {
            spaceChange = 0;
        } else {
            spaceChange = helper.getTotalSpace() - helper.lastTotalSpace;
        }

        if (spaceChange >= 0) {
            if (this.layoutFromEnd) {
                int end = this.orientationHelper.getDecoratedEnd(view);
                LayoutAxisHelper current = this.orientationHelper;
                // The inline expression equals spaceChange, so growth moves an end anchor outward:
                // a child end of 500 with growth 40 gives 540.
                this.coordinate = (Integer.MIN_VALUE != current.lastTotalSpace ? current.getTotalSpace() - current.lastTotalSpace : 0) + end;
            } else {
                this.coordinate = this.orientationHelper.getDecoratedStart(view);
            }
            this.position = position;
            return;
        }

        // The space shrank: shift the anchor so that the view stays visible
        this.position = position;
        if (this.layoutFromEnd) {
            // Example: endAfterPadding 1000, spaceChange -100 and child end 950 give
            // previousEndMargin 1000 + 100 - 950 = 150, so the coordinate becomes 850.
            int previousEndMargin = this.orientationHelper.getEndAfterPadding() - spaceChange - this.orientationHelper.getDecoratedEnd(view);
            this.coordinate = this.orientationHelper.getEndAfterPadding() - previousEndMargin;
            if (previousEndMargin > 0) {
                int childSize = this.orientationHelper.getDecoratedMeasurement(view);
                int estimatedChildStart = this.coordinate - childSize;
                int layoutStart = this.orientationHelper.getStartAfterPadding();
                // Continuing with child size 900, padded start 0 and child start 50: the estimated
                // start is -50, so startMargin is -50. The coordinate then moves by min(150, 50)
                // to 900, and the child no longer begins before the padded start.
                int startMargin = estimatedChildStart - (Math.min(this.orientationHelper.getDecoratedStart(view) - layoutStart, 0) + layoutStart);
                if (startMargin < 0) {
                    this.coordinate += Math.min(previousEndMargin, -startMargin);
                }
            }
        } else {
            int childStart = this.orientationHelper.getDecoratedStart(view);
            int startMargin = childStart - this.orientationHelper.getStartAfterPadding();
            this.coordinate = childStart;
            // Only a child starting past the padded start is pulled back, and the pull never
            // exceeds that gap.
            if (startMargin > 0) {
                int estimatedEnd = this.orientationHelper.getDecoratedMeasurement(view) + childStart;
                int previousEndMargin = this.orientationHelper.getEndAfterPadding() - spaceChange - this.orientationHelper.getDecoratedEnd(view);
                int endMargin = this.orientationHelper.getEndAfterPadding() - Math.min(0, previousEndMargin) - estimatedEnd;
                if (endMargin < 0) {
                    this.coordinate -= Math.min(startMargin, -endMargin);
                }
            }
        }
    }

    public final void reset() {
        // -1 and Integer.MIN_VALUE mark an unset position and coordinate.
        this.position = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.layoutFromEnd = false;
        this.valid = false;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AnchorInfo{mPosition=");
        builder.append(this.position);
        builder.append(", mCoordinate=");
        builder.append(this.coordinate);
        builder.append(", mLayoutFromEnd=");
        builder.append(this.layoutFromEnd);
        builder.append(", mValid=");
        builder.append(this.valid);
        builder.append('}');
        return builder.toString();
    }
}
