/*
 * Base for fragments laid out around a toolbar. The constructor chain picks a layout,
 * R.layout.base_fragment by default, and a title resource, and hands both to a ToolbarBuilder
 * whose item becomes fragmentCallbacks. onCreateView attaches the host, then inflates through the
 * builder and keeps the root and its content_container. onDestroyView clears the builder before
 * the superclass detaches from the host. Animations pass through an AnimationHelper together with
 * the current root view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public abstract class BaseFragment extends ManagedFragment implements View.OnClickListener, FragmentLifecycleCallback {
    public View rootView;
    protected final ToolbarBuilder fragmentDelegate;
    public ViewGroup contentContainer;

    public final ToolbarItemBuilder fragmentCallbacks;
    public final AnimationHelper disposables;

    public BaseFragment() {
        this(0);
    }

    public BaseFragment(int titleRes) {
        this(R.layout.base_fragment, titleRes);
    }

    public BaseFragment(int layoutRes, int titleRes) {
        this(layoutRes, titleRes, true);
    }

    public BaseFragment(int layoutRes, int titleRes, boolean useInjectionsIfPossible) {
        this.disposables = new AnimationHelper();
        this.fragmentDelegate = ToolbarBuilder.create(layoutRes);
        this.fragmentDelegate.configure(titleRes, this, useInjectionsIfPossible);
        this.fragmentCallbacks = this.fragmentDelegate.item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is attached before inflation. Unless isDetached is set, getActivity() must
        // implement FragmentHost, or host stays null and onAttach throws.
        this.attachHost();

        View rootView = fragmentDelegate.inflate(inflater, container);
        this.rootView = rootView;
        // findViewById returns null when the inflated layout has no content_container, and
        // contentContainer is then null.
        this.contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled. It passes false, while onDismiss passes true.
        if (v.getId() == R.id.toolbar_back_button)
            dismissInternal(false);
    }

    @Override
    public void onDestroyView() {
        // Builder state and rootView are cleared before super.onDestroyView, which runs the
        // pending dismiss callback, reports detach and hides the keyboard.
        fragmentDelegate.clear();
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // rootView is null here if onDestroyView() has already run.
        return disposables.applyAnimation(getActivity(), this.rootView, anim, transit, enter, nextAnim);
    }

    public final void setCallbackValue(int labelRes) {
        // Sets the label on the toolbar item built in the constructor.
        fragmentCallbacks.setLabelRes(labelRes);
    }
}
