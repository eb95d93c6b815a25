// Stand-in for the missing native library: the bookmark model that sync keeps in libmini. It has
// three top folders (the user root, the unsorted folder and the bookmarks bar) and is loaded as
// soon as it exists. Observers hear of each change before the call that made it returns. The model
// lives in memory; no sync server merges other devices' bookmarks into it.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The bookmark tree, its Java model object and its observers. */
public final class Bookmarks {
    /** One folder or bookmark; the node handle is its id. */
    static final class Node {
        final long id;
        final boolean folder;
        Node parent;
        String title;
        String url;
        final List<Node> children = new ArrayList<>();

        Node(long id, boolean folder, String title) {
            this.id = id;
            this.folder = folder;
            this.title = title;
        }
    }

    private static final Map<Long, Node> nodes = new HashMap<>();
    private static final Map<Long, BookmarkModel.Observer> observers = new LinkedHashMap<>();
    private static long nextId = 1;
    private static BookmarkModel model;
    private static Node userRoot;
    private static Node unsorted;
    private static Node bar;

    private Bookmarks() {
    }

    /** The one model, made with its top folders on first use. */
    public static synchronized BookmarkModel model() {
        if (model == null) {
            userRoot = newNode(true, "Bookmarks");
            unsorted = newNode(true, "Unsorted bookmarks");
            bar = newNode(true, "Bookmarks bar");
            model = ReflectionHelpers.callConstructor(BookmarkModel.class,
                    ClassParameter.from(long.class, Engine.newHandle()));
        }
        return model;
    }

    private static Node newNode(boolean folder, String title) {
        Node node = new Node(nextId++, folder, title);
        nodes.put(node.id, node);
        return node;
    }

    /** A Java handle of the node; handles of one node are equal. */
    static BookmarkNode handleOf(Node node) {
        return node == null ? null : ReflectionHelpers.callConstructor(BookmarkNode.class,
                ClassParameter.from(long.class, node.id));
    }

    static Node nodeOf(BookmarkNode handle) {
        return handle == null ? null : nodes.get(handle.nativeNode);
    }

    public static synchronized boolean isLoaded() {
        return model != null;
    }

    public static synchronized BookmarkNode userRoot() {
        model();
        return handleOf(userRoot);
    }

    public static synchronized BookmarkNode unsorted() {
        model();
        return handleOf(unsorted);
    }

    public static synchronized BookmarkNode bar() {
        model();
        return handleOf(bar);
    }

    public static synchronized BookmarkNode byId(long id) {
        return handleOf(nodes.get(id));
    }

    public static synchronized long addObserver(BookmarkModel.Observer observer) {
        long handle = Engine.newHandle();
        observers.put(handle, observer);
        return handle;
    }

    public static synchronized void removeObserver(long handle) {
        observers.remove(handle);
    }

    /** Adds a folder or bookmark at index of parent; null when parent is no folder. */
    public static synchronized BookmarkNode add(BookmarkNode parentHandle, int index, String title,
            boolean folder, String url) {
        Node parent = nodeOf(parentHandle);
        if (parent == null || !parent.folder) {
            return null;
        }
        Node node = newNode(folder, title != null ? title : "");
        node.url = folder ? null : url;
        int at = Math.max(0, Math.min(index, parent.children.size()));
        parent.children.add(at, node);
        node.parent = parent;
        for (BookmarkModel.Observer observer : observers()) {
            observer.bookmarkNodeAdded(handleOf(parent), at);
        }
        return handleOf(node);
    }

    /** Moves node to index of newParent, an index among the children before the move. */
    public static synchronized void move(BookmarkNode handle, BookmarkNode parentHandle,
            int index) {
        Node node = nodeOf(handle);
        Node newParent = nodeOf(parentHandle);
        if (node == null || node.parent == null || newParent == null || !newParent.folder) {
            return;
        }
        for (Node at = newParent; at != null; at = at.parent) {
            if (at == node) {
                return;
            }
        }
        Node oldParent = node.parent;
        int oldIndex = oldParent.children.indexOf(node);
        int at = Math.max(0, Math.min(index, newParent.children.size()));
        if (oldParent == newParent && at > oldIndex) {
            at--;
        }
        oldParent.children.remove(oldIndex);
        newParent.children.add(Math.min(at, newParent.children.size()), node);
        node.parent = newParent;
        for (BookmarkModel.Observer observer : observers()) {
            observer.bookmarkNodeMoved(handleOf(oldParent), oldIndex, handleOf(newParent),
                    newParent.children.indexOf(node));
        }
    }

    public static synchronized void setTitle(BookmarkNode handle, String title) {
        Node node = nodeOf(handle);
        if (node != null) {
            node.title = title != null ? title : "";
            changed(node);
        }
    }

    public static synchronized void setUrl(BookmarkNode handle, String url) {
        Node node = nodeOf(handle);
        if (node != null && !node.folder) {
            node.url = url;
            changed(node);
        }
    }

    private static void changed(Node node) {
        for (BookmarkModel.Observer observer : observers()) {
            observer.bookmarkNodeChanged(handleOf(node));
        }
    }

    /** Removes node and everything in it; the top folders stay. */
    public static synchronized void remove(BookmarkNode handle) {
        Node node = nodeOf(handle);
        if (node == null || node.parent == null) {
            return;
        }
        Node parent = node.parent;
        int index = parent.children.indexOf(node);
        parent.children.remove(index);
        BookmarkNode removed = handleOf(node);
        forget(node);
        for (BookmarkModel.Observer observer : observers()) {
            observer.bookmarkNodeRemoved(handleOf(parent), index, removed);
        }
    }

    private static void forget(Node node) {
        for (Node child : node.children) {
            forget(child);
        }
        nodes.remove(node.id);
    }

    public static synchronized long idOf(long nodeHandle) {
        Node node = nodes.get(nodeHandle);
        return node != null ? node.id : 0;
    }

    public static synchronized BookmarkNode parentOf(long nodeHandle) {
        Node node = nodes.get(nodeHandle);
        return node != null ? handleOf(node.parent) : null;
    }

    public static synchronized int sizeOf(long nodeHandle) {
        Node node = nodes.get(nodeHandle);
        return node != null ? node.children.size() : 0;
    }

    public static synchronized BookmarkNode childOf(long nodeHandle, int index) {
        Node node = nodes.get(nodeHandle);
        return node != null && index >= 0 && index < node.children.size()
                ? handleOf(node.children.get(index)) : null;
    }

    public static synchronized boolean isFolder(long nodeHandle) {
        Node node = nodes.get(nodeHandle);
        return node != null && node.folder;
    }

    public static synchronized String titleOf(long nodeHandle) {
        Node node = nodes.get(nodeHandle);
        return node != null ? node.title : null;
    }

    public static synchronized String urlOf(long nodeHandle) {
        Node node = nodes.get(nodeHandle);
        return node != null ? node.url : null;
    }

    private static List<BookmarkModel.Observer> observers() {
        return new ArrayList<>(observers.values());
    }

    static synchronized void reset() {
        nodes.clear();
        observers.clear();
        nextId = 1;
        model = null;
        userRoot = null;
        unsorted = null;
        bar = null;
    }
}
