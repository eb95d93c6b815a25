// Stand-in for the DragArea library's com.doffman.dragarea.DragFilter: decides which dragged data
// a FilteredDragListener takes.
package com.doffman.dragarea;

public interface DragFilter {
    boolean accepts(Object data);
}
