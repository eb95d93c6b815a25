/*
 * Raw stack of fragment callbacks whose peek returns null when empty instead of throwing
 * EmptyStackException.
 */
package unnamed;

import java.util.Stack;

final class FragmentStack {
    final Stack stack;

    FragmentStack() {
        this.stack = new Stack();
    }

    final FragmentLifecycleCallback peek() {
        return this.stack.isEmpty() ? null : (FragmentLifecycleCallback) this.stack.peek();
    }
}
