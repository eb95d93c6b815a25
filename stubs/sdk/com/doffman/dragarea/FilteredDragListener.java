// Stand-in for the DragArea library's com.doffman.dragarea.FilteredDragListener: a DragListener
// that takes only the data its filter accepts and passes the events on to the wrapped listener.
package com.doffman.dragarea;

import android.view.View;

public class FilteredDragListener implements DragListener {
    public final DragListener listener;
    private final DragFilter filter;

    private FilteredDragListener(DragListener listener, DragFilter filter) {
        this.listener = listener;
        this.filter = filter;
    }

    public static FilteredDragListener create(DragListener listener, DragFilter filter) {
        return new FilteredDragListener(listener, filter);
    }

    /** The DragArea asks this before it sends a drag of data to the listener. */
    boolean accepts(Object data) {
        return filter.accepts(data);
    }

    @Override
    public void onDragStart(DragSource source, Object data, View dragView) {
        listener.onDragStart(source, data, dragView);
    }

    @Override
    public void onDragEnter(DragSource source, Object data, View dragView, float x, float y) {
        listener.onDragEnter(source, data, dragView, x, y);
    }

    @Override
    public void onDragMove(DragSource source, Object data, View dragView, float x, float y) {
        listener.onDragMove(source, data, dragView, x, y);
    }

    @Override
    public void onDragLeave(DragSource source, Object data, View dragView) {
        listener.onDragLeave(source, data, dragView);
    }

    @Override
    public void onDrop(DragSource source, Object data, View dragView, float x, float y) {
        listener.onDrop(source, data, dragView, x, y);
    }

    @Override
    public void onDragEnd(DragSource source, Object data, View dragView) {
        listener.onDragEnd(source, data, dragView);
    }
}
