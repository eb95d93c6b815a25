// Stand-in for the missing native library: the favorites store of libmini. It holds the devices
// root, with the local root (the speed dial) in it, and the saved pages folder, which is its own
// parent. Each change reaches the registered observers before the call that made it returns. The
// store is read from its base directory when the app sets it, and written there on flush. No
// folders of other devices arrive (no sync server) unless a test puts one there, and no feeds
// folder (no feeds server).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.NativeSavedPage;

import org.robolectric.shadow.api.Shadow;

/** The favorites tree and its observers. */
public final class Favorites {
    private static final String FILE_NAME = "favorites.standin";
    private static final int FOLDER = 0;
    private static final int FAVORITE = 1;
    private static final int SAVED_PAGE = 2;

    /** One entry of the tree. */
    static final class Node {
        final long id;
        final int kind;
        long parentId;
        String title = "";
        String url;
        String filePath;
        String guid = UUID.randomUUID().toString();
        long creationTime = System.currentTimeMillis();
        final List<Node> children = new ArrayList<>();
        NativeFavorite object;

        Node(long id, int kind) {
            this.id = id;
            this.kind = kind;
        }
    }

    private static final Map<Long, Node> nodes = new HashMap<>();
    private static final List<NativeFavorites.Observer> observers = new ArrayList<>();
    private static long nextId = 1;
    private static Node devicesRoot;
    private static Node localRoot;
    private static Node savedPages;
    private static String baseDirectory;
    private static String savedPageDirectory;
    private static String feedsTitle;
    private static int feedsMode;
    private static boolean loaded;

    private Favorites() {
    }

    /** Creates the store's roots (once) and returns its handle. */
    public static synchronized long init() {
        if (devicesRoot == null) {
            createRoots();
        }
        return 1;
    }

    private static void createRoots() {
        nodes.clear();
        nextId = 1;
        devicesRoot = newNode(FOLDER, 0);
        localRoot = newNode(FOLDER, devicesRoot.id);
        devicesRoot.children.add(localRoot);
        savedPages = newNode(FOLDER, 0);
        savedPages.parentId = savedPages.id;
    }

    private static Node newNode(int kind, long parentId) {
        Node node = new Node(nextId++, kind);
        node.parentId = parentId;
        nodes.put(node.id, node);
        return node;
    }

    /** Sets where the store lives and reads it from there; the store is then ready and loaded. */
    public static synchronized void setBaseDirectory(String directory) {
        init();
        baseDirectory = directory;
        read();
        loaded = true;
    }

    public static synchronized void setSavedPageDirectory(String directory) {
        savedPageDirectory = directory;
    }

    /** Where the page engine saves pages, as the app set it; null before that. */
    public static synchronized String savedPageDirectory() {
        return savedPageDirectory;
    }

    public static synchronized void setFeedsTitle(String title) {
        feedsTitle = title;
    }

    public static synchronized void setFeedsMode(int mode) {
        feedsMode = mode;
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }

    public static synchronized void addObserver(NativeFavorites.Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized void removeObserver(NativeFavorites.Observer observer) {
        observers.remove(observer);
    }

    public static synchronized NativeFolder localRoot() {
        init();
        return (NativeFolder) objectOf(localRoot);
    }

    public static synchronized NativeFolder devicesRoot() {
        init();
        return (NativeFolder) objectOf(devicesRoot);
    }

    public static synchronized long devicesRootId() {
        init();
        return devicesRoot.id;
    }

    public static synchronized NativeFolder savedPages() {
        init();
        return (NativeFolder) objectOf(savedPages);
    }

    /** The Java object of the entry with that id, or null. */
    public static synchronized NativeFavorite get(long id) {
        Node node = nodes.get(id);
        return node != null ? objectOf(node) : null;
    }

    public static synchronized NativeFolder createFolder(int index, String title) {
        init();
        Node node = newNode(FOLDER, localRoot.id);
        node.title = title != null ? title : "";
        add(localRoot, index, node);
        return (NativeFolder) objectOf(node);
    }

    /**
     * A folder of another device under the devices root, as sync would bring it. There is no sync
     * server here: only a test puts one there.
     */
    public static synchronized NativeFolder createDeviceFolder(String title) {
        init();
        Node node = newNode(FOLDER, devicesRoot.id);
        node.title = title != null ? title : "";
        add(devicesRoot, devicesRoot.children.size(), node);
        return (NativeFolder) objectOf(node);
    }

    public static synchronized NativeFavorite createFavorite(long parentId, int index,
            String title, String url) {
        init();
        Node parent = nodes.get(parentId);
        if (parent == null || parent.kind != FOLDER) {
            return null;
        }
        Node node = newNode(FAVORITE, parent.id);
        node.title = title != null ? title : "";
        node.url = url;
        add(parent, index, node);
        return objectOf(node);
    }

    public static synchronized NativeSavedPage createSavedPage(String title, String url,
            String path) {
        init();
        Node node = newNode(SAVED_PAGE, savedPages.id);
        node.title = title != null ? title : "";
        node.url = url;
        // A bare file name is one of the saved-page directory's.
        node.filePath = path != null && savedPageDirectory != null && !new File(path).isAbsolute()
                ? new File(savedPageDirectory, path).getPath() : path;
        add(savedPages, savedPages.children.size(), node);
        return (NativeSavedPage) objectOf(node);
    }

    private static void add(Node parent, int index, Node node) {
        int at = Math.max(0, Math.min(index, parent.children.size()));
        parent.children.add(at, node);
        node.parentId = parent.id;
        for (NativeFavorites.Observer observer : new ArrayList<>(observers)) {
            observer.onAdded(node.id, parent.id, at);
        }
    }

    /** Removes the entry and everything in it; roots stay. */
    public static synchronized void remove(long id) {
        Node node = nodes.get(id);
        if (node == null || node == devicesRoot || node == localRoot || node == savedPages) {
            return;
        }
        Node parent = nodes.get(node.parentId);
        int index = parent != null ? parent.children.indexOf(node) : -1;
        if (parent != null) {
            parent.children.remove(node);
        }
        forget(node);
        for (NativeFavorites.Observer observer : new ArrayList<>(observers)) {
            observer.onRemoved(node.id, node.parentId, index, false);
        }
    }

    private static void forget(Node node) {
        for (Node child : node.children) {
            forget(child);
        }
        nodes.remove(node.id);
    }

    /** Moves the entry into folder at index (of the folder's children without it). */
    public static synchronized void move(long folderId, int index, long id) {
        Node folder = nodes.get(folderId);
        Node node = nodes.get(id);
        if (folder == null || node == null || folder.kind != FOLDER || isWithin(folder, node)
                || node == devicesRoot || node == localRoot || node == savedPages) {
            return;
        }
        Node oldParent = nodes.get(node.parentId);
        int oldIndex = oldParent != null ? oldParent.children.indexOf(node) : -1;
        if (oldParent != null) {
            oldParent.children.remove(node);
        }
        int at = index < 0 ? folder.children.size() : Math.min(index, folder.children.size());
        folder.children.add(at, node);
        node.parentId = folder.id;
        for (NativeFavorites.Observer observer : new ArrayList<>(observers)) {
            observer.onMoved(node.id, oldParent != null ? oldParent.id : 0, oldIndex, folder.id,
                    at);
        }
    }

    /** True when folder is node or inside it. */
    private static boolean isWithin(Node folder, Node node) {
        for (Node at = folder; at != null;
                at = at.parentId == at.id ? null : nodes.get(at.parentId)) {
            if (at == node) {
                return true;
            }
        }
        return false;
    }

    /** The bits of NativeFavorites.Observer.onChanged: the title, and anything else. */
    private static final int CHANGED_TITLE = 0x01;
    private static final int CHANGED_OTHER = 0x04;

    public static synchronized void setTitle(long id, String title) {
        Node node = nodes.get(id);
        if (node != null) {
            node.title = title != null ? title : "";
            changed(node, CHANGED_TITLE);
        }
    }

    public static synchronized void setUrl(long id, String url) {
        Node node = nodes.get(id);
        if (node != null) {
            node.url = url;
            changed(node, CHANGED_OTHER);
        }
    }

    public static synchronized void setFilePath(long id, String path) {
        Node node = nodes.get(id);
        if (node != null) {
            node.filePath = path;
            changed(node, CHANGED_OTHER);
        }
    }

    private static void changed(Node node, int what) {
        for (NativeFavorites.Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(node.id, node.parentId, what);
        }
    }

    static synchronized Node node(long id) {
        return nodes.get(id);
    }

    public static synchronized long parentId(long id) {
        Node node = nodes.get(id);
        return node != null ? node.parentId : 0;
    }

    public static synchronized boolean isFolder(long id) {
        Node node = nodes.get(id);
        return node != null && node.kind == FOLDER;
    }

    public static synchronized boolean isSavedPage(long id) {
        Node node = nodes.get(id);
        return node != null && node.kind == SAVED_PAGE;
    }

    public static synchronized boolean isSavedPagesFolder(long id) {
        return savedPages != null && savedPages.id == id;
    }

    /** Entries of the local root and the saved pages; everything would be, without sync. */
    public static synchronized boolean isLocal(long id) {
        for (Node at = nodes.get(id); at != null;
                at = at.parentId == at.id ? null : nodes.get(at.parentId)) {
            if (at == localRoot || at == savedPages) {
                return true;
            }
        }
        return false;
    }

    /** Entries of the local root that the user can arrange. */
    public static synchronized boolean isSpeedDial(long id) {
        Node node = nodes.get(id);
        return node != null && node.kind == FAVORITE && isLocal(id) && !isInSavedPages(node);
    }

    private static boolean isInSavedPages(Node node) {
        return node.parentId == savedPages.id;
    }

    public static synchronized boolean isRoot(long id) {
        return (devicesRoot != null && id == devicesRoot.id) || (localRoot != null
                && id == localRoot.id) || (savedPages != null && id == savedPages.id);
    }

    public static synchronized String title(long id) {
        Node node = nodes.get(id);
        return node != null ? node.title : null;
    }

    public static synchronized String url(long id) {
        Node node = nodes.get(id);
        return node != null ? node.url : null;
    }

    public static synchronized String filePath(long id) {
        Node node = nodes.get(id);
        return node != null ? node.filePath : null;
    }

    public static synchronized String guid(long id) {
        Node node = nodes.get(id);
        return node != null ? node.guid : null;
    }

    /** The kind of entry by name: folder, favorite or saved page. */
    public static synchronized String typeName(long id) {
        Node node = nodes.get(id);
        if (node == null) {
            return null;
        }
        return node.kind == FOLDER ? "folder" : node.kind == SAVED_PAGE ? "savedpage" : "favorite";
    }

    public static synchronized long creationTime(long id) {
        Node node = nodes.get(id);
        return node != null ? node.creationTime : 0;
    }

    public static synchronized int childCount(long id) {
        Node node = nodes.get(id);
        return node != null ? node.children.size() : 0;
    }

    public static synchronized NativeFavorite child(long id, int index) {
        Node node = nodes.get(id);
        return node != null && index >= 0 && index < node.children.size()
                ? objectOf(node.children.get(index)) : null;
    }

    public static synchronized int indexOf(long folderId, long id) {
        Node node = nodes.get(folderId);
        if (node != null) {
            for (int i = 0; i < node.children.size(); i++) {
                if (node.children.get(i).id == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The entry's Java object; one per entry, made when first asked for. */
    private static NativeFavorite objectOf(Node node) {
        if (node.object == null) {
            NativeFavorite object = node.kind == FOLDER ? new NativeFolder()
                    : node.kind == SAVED_PAGE ? new NativeSavedPage() : new NativeFavorite();
            ((ShadowNativeFavorite) Shadow.extract(object)).id = node.id;
            node.object = object;
        }
        return node.object;
    }

    /** Writes the store to its base directory. */
    public static synchronized void flush() {
        if (baseDirectory == null) {
            return;
        }
        File file = new File(baseDirectory, FILE_NAME);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            write(out, localRoot);
            write(out, savedPages);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static void write(DataOutputStream out, Node node) throws IOException {
        out.writeInt(node.kind);
        out.writeUTF(node.title);
        out.writeUTF(node.url != null ? node.url : "");
        out.writeUTF(node.filePath != null ? node.filePath : "");
        out.writeUTF(node.guid);
        out.writeLong(node.creationTime);
        out.writeInt(node.children.size());
        for (Node child : node.children) {
            write(out, child);
        }
    }

    private static void read() {
        File file = new File(baseDirectory, FILE_NAME);
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            createRoots();
            readInto(in, localRoot);
            readInto(in, savedPages);
        } catch (IOException e) {
            // A store that can't be read is started empty.
            createRoots();
        }
    }

    /** Reads a root's fields into root, then its children under it. */
    private static void readInto(DataInputStream in, Node root) throws IOException {
        in.readInt();
        readFields(in, root);
    }

    /** Reads an entry under parent, with everything in it. */
    private static void readChild(DataInputStream in, Node parent) throws IOException {
        Node child = newNode(in.readInt(), parent.id);
        parent.children.add(child);
        readFields(in, child);
    }

    private static void readFields(DataInputStream in, Node node) throws IOException {
        node.title = in.readUTF();
        String url = in.readUTF();
        node.url = url.isEmpty() ? null : url;
        String path = in.readUTF();
        node.filePath = path.isEmpty() ? null : path;
        node.guid = in.readUTF();
        node.creationTime = in.readLong();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            readChild(in, node);
        }
    }

    static synchronized void reset() {
        nodes.clear();
        observers.clear();
        nextId = 1;
        devicesRoot = null;
        localRoot = null;
        savedPages = null;
        baseDirectory = null;
        savedPageDirectory = null;
        feedsTitle = null;
        feedsMode = 0;
        loaded = false;
    }
}
