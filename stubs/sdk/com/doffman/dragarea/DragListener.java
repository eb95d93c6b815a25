// Stand-in for the DragArea library's com.doffman.dragarea.DragListener: what a DragSource hears
// about a drag in its DragArea. x and y are in the source view's own coordinates.
package com.doffman.dragarea;

import android.view.View;

public interface DragListener {
    /** A drag of data began somewhere in the area. */
    void onDragStart(DragSource source, Object data, View dragView);

    /** The finger came over the source's view. */
    void onDragEnter(DragSource source, Object data, View dragView, float x, float y);

    /** The finger moved over the source's view. */
    void onDragMove(DragSource source, Object data, View dragView, float x, float y);

    /** The finger left the source's view, or the drag was cancelled over it. */
    void onDragLeave(DragSource source, Object data, View dragView);

    /** The finger was lifted over the source's view. */
    void onDrop(DragSource source, Object data, View dragView, float x, float y);

    /** The drag is over, dropped or cancelled; every source that heard onDragStart hears this. */
    void onDragEnd(DragSource source, Object data, View dragView);
}
