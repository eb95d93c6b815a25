// Stand-in for the DragArea library's com.doffman.dragarea.DragSource: a view registered with a
// DragArea. Drags start from it, and its listener hears about every drag that passes over it.
package com.doffman.dragarea;

import android.view.View;

public class DragSource {
    final View view;
    private final DragArea area;
    /** Null means the source takes no drags. */
    public DragListener listener;

    private DragSource(View view, DragArea area) {
        this.view = view;
        this.area = area;
    }

    /** Registers view with area until release(). */
    public static DragSource create(View view, DragArea area) {
        DragSource source = new DragSource(view, area);
        area.addSource(source);
        return source;
    }

    /** Starts dragging data, shown as a copy of view under the finger. */
    public void startDrag(View view, Object data) {
        area.startDrag(this, view, data);
    }

    /** Unregisters the source; its listener hears nothing more. */
    public void release() {
        area.removeSource(this);
    }

    boolean accepts(Object data) {
        if (listener instanceof FilteredDragListener) {
            return ((FilteredDragListener) listener).accepts(data);
        }
        return listener != null;
    }
}
