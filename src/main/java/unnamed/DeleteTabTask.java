/*
 * Reports the tab index to the controller, then starts an int ValueAnimator from 0 to 1. The
 * animator has a 30 ms start delay and a ScrollEndHandler listener bound to the host.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;

final class DeleteTabTask implements Runnable {
    final int index;
    final TabGalleryRenderer renderer;

    DeleteTabTask(TabGalleryRenderer renderer, int i) {
        this.renderer = renderer;
        this.index = i;
    }

    @Override
    public final void run() {
        this.renderer.host.controller.onTabIndexChanged(this.index);
        ValueAnimator base = ValueAnimator.ofInt(new int[]{0, 1});
        ValueAnimator animator = base.setDuration(this.index);
        animator.setStartDelay(30L);
        animator.addListener(new ScrollEndHandler(this.renderer.host, (byte)0));
        animator.start();
    }
}
