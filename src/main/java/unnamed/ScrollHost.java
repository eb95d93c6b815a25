/*
 * Lets the fast scroller read and set the host's scroll, announce drags and request redraws.
 */
package unnamed;

public interface ScrollHost
{
	void setScrollPosition(int position);

	void onScrollStart();

	int getScrollPosition();

	void onDragEnd();

	void onDragBegin();

	void invalidateArea(int left, int top, int right, int bottom);

	int getScrollRange();
}
