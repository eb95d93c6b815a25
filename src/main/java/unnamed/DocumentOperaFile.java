/*
 * Adapts a Storage Access Framework DocumentFile to the OperaFile API. It builds child and parent
 * document URIs by editing document IDs, because tree documents here are reached by URI rather
 * than by walking the provider. The name, MIME type, parent and printable path are worked out
 * lazily and cached in fields. Creation, streams and renames go through the app context's
 * ContentResolver or the wrapped DocumentFile. Two instances are equal when their URIs match.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class DocumentOperaFile extends OperaFile {

	private final DocumentFile file;
	private final Uri uri;

	private String name;
	private String mimeType;
	private String cachedPath;

	/**
	 * Parent cache, filled by the child constructor or on first resolveParent.
	 */
	private DocumentOperaFile parent;


	private DocumentOperaFile(DocumentFile document) {
		file = document;
		uri = document.getUri();
	}

	DocumentOperaFile(DocumentOperaFile parent, String name) {
		this(createChildFile(parent, name));
		this.parent = parent;
		this.name = name;
		mimeType = mimeTypeOf(name);
	}

	DocumentOperaFile(Uri uri) {
		this(fileFor(uri));
	}

	/**
	 * Works out the child's document ID from the parent's. A parent URI with a "document" segment
	 * in the third position uses its document ID; otherwise it uses the tree ID.
	 */
	private static DocumentFile createChildFile(DocumentOperaFile parent, String name) {
		DocumentFile doc = parent.file;
		Uri parentUri = parent.file.getUri();
		List<String> parentSegments = parentUri.getPathSegments();
		String parentDocId = parentSegments.size() >= 4 && "document".equals(parentSegments.get(2))
				? DocumentsContract.getDocumentId(parentUri)
				: DocumentsContract.getTreeDocumentId(parentUri);
		// A root ID ends in its colon. For example, "primary:" plus "DCIM" gives "primary:DCIM",
		// while "primary:DCIM" plus "a.jpg" gives "primary:DCIM/a.jpg".
		boolean isRoot = parentDocId.indexOf(':') + 1 == parentDocId.length();
		String childDocumentId = isRoot ? parentDocId + name :
				parentDocId + "/" + name;
		Uri childUri = DocumentsContract.buildDocumentUriUsingTree(parentUri, childDocumentId);
		return createTreeFile(doc, childUri);
	}

	private static String mimeTypeOf(String name) {
		String type = FileUtils2.getMimeTypeOfName(name);
		type = IoUtils.orDefault(type, "application/octet-stream");
		return type;
	}

	/**
	 * Builds a TreeDocumentFile by reflection with (parent, context, uri). This lets a document be
	 * addressed by URI even if it does not exist yet.
	 */
	private static DocumentFile createTreeFile(DocumentFile doc, Uri uri) {
		String className = "android.support.v4.provider.TreeDocumentFile";
		Context context = AppServices.getAppContext();
		Class[] inits = new Class[]{
				DocumentFile.class, Context.class, Uri.class,
		};
		Object[] initArgs = new Object[]{
				doc, context, uri,
		};
		return (DocumentFile) IoUtils.instantiate(className, inits, initArgs);
	}

	/**
	 * URIs with a "tree" path segment become tree documents with no parent; all others are treated
	 * as single documents.
	 */
	private static DocumentFile fileFor(Uri uri) {
		List<String> pathSegments = uri.getPathSegments();
		if (pathSegments != null && pathSegments.contains("tree")) {
			return createTreeFile(null, uri);
		} else {
			return DocumentFile.fromSingleUri(AppServices.getAppContext(), uri);
		}
	}

	@Override
	public boolean canWrite() {
		return file.canWrite();
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public long lastModified() {
		return file.lastModified();
	}

	@Override
	public long length2() {
		return file.length();
	}

	@Override
	public boolean exists() {
		return file.exists();
	}

	@Override
	public String getName() {
		// Tries, in order, the cached name, the provider's name, and a name parsed from the URI.
		// It falls back to "" so callers never get null.
		if (name == null) {
			name = file.getName();
		}

		if (name == null) {
			List<String> pathSegments = uri.getPathSegments();
			if (pathSegments != null && pathSegments.size() > 0) {
				String name = pathSegments.get(pathSegments.size() - 1);

				// The last decoded segment is a document ID. For example, "primary:DCIM/a.jpg"
				// gives "a.jpg", and "primary:DCIM" gives "DCIM".
				int slash = name.lastIndexOf("/");
				if (slash >= 0) {
					this.name = name.substring(slash + 1);
				} else {
					int colon = name.indexOf(':');
					if (colon >= 0) {
						this.name = name.substring(colon + 1);
					}
				}
			}
		}


		if (name == null) {
			name = "";
		}

		return name;
	}

	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public boolean isDirectory() {
		return file.isDirectory();
	}

	@Override
	public boolean canRead() {
		return file.canRead();
	}

	@Override
	public OperaFile child(String name) {
		DocumentFile child = file.findFile(name);
		return child == null ? null : wrap(child);
	}

	/**
	 * Creates the document in the resolved parent when it is missing. It returns null if there is
	 * no parent, the name is empty, or the provider refuses. The wrapped result may have a
	 * different URI from this object.
	 */
	@Override
	public OperaFile ensureExists() {
		if (file.exists()) {
			return this;
		}

		DocumentOperaFile parent = resolveParent();
		if (null == parent) {
			return null;
		}

		String name = getName();
		if (TextUtils.isEmpty(name)) {
			return null;
		}

		String type = IoUtils.orDefault(getMimeType(), mimeTypeOf(name));
		DocumentFile actual = parent.file.createFile(type, name);
		if (null == actual) {
			return null;
		}

		DocumentOperaFile result = wrap(actual);
		equals(result);
		return result;
	}

	@Override
	public boolean mkdirs() {
		if (file.exists()) {
			return file.isDirectory();
		}
		DocumentOperaFile parent = resolveParent();
		// Creates missing ancestors recursively before the directory itself. An existing
		// non-directory makes the call return false.
		return parent != null && parent.mkdirs()
				&& parent.file.createDirectory(getName()) != null;
	}

	/**
	 * Each entry is wrapped afresh, so children listed here have no cached parent.
	 */
	@Override
	public List listFiles() {
		DocumentFile[] files = file.listFiles();
		if (files.length == 0) {
			return Collections.emptyList();
		} else {
			List<DocumentOperaFile> result = new ArrayList<DocumentOperaFile>(files.length);
			for (DocumentFile f : files) {
				result.add(wrap(f));
			}
			return result;
		}
	}

	@Override
	public boolean delete() {
		return file.delete();
	}

	@Override
	public String getMimeType() {
		if (mimeType == null) {
			mimeType = file.getType();
		}
		return mimeType;
	}

	@Override
	public String getExtension() {
		return null;
	}

	@Override
	public OperaFile getParent() {
		return resolveParent();
	}

	/**
	 * Prefers the DocumentFile's own parent. On Lollipop and later it falls back to cutting the
	 * document ID: "primary:DCIM/a.jpg" gives "primary:DCIM", and "primary:DCIM" gives "primary:".
	 */
	private DocumentOperaFile resolveParent() {
		if(parent == null) {
			DocumentFile parentFile = file.getParentFile();
			if (parentFile != null) {
				parent = wrap(parentFile);
			}
		}

		if (parent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Uri parentUri = null;

			String documentId = DocumentsContract.getDocumentId(uri);
			if(documentId != null) {
				int slash = documentId.lastIndexOf('/');
				int colon = documentId.lastIndexOf(':');
				if(slash >= 0) {
					String parentDocumentId = documentId.substring(0, slash);
					parentUri = DocumentsContract.buildDocumentUriUsingTree(
							DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), parentDocumentId),
							parentDocumentId);
				} else if(colon >= 0) {
					String parentDocumentId = documentId.substring(0, colon + 1);
					parentUri = DocumentsContract.buildDocumentUriUsingTree(
							DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), parentDocumentId),
							parentDocumentId);
				}
			}

			// When the computed parent URI equals this file's own URI, no parent is set, which
			// ends upward walks such as buildPath.
			if(parentUri != null && !parentUri.equals(uri)) {
				DocumentFile parentFile = DocumentFile.fromTreeUri(AppServices.getAppContext(),
						parentUri);
				parent = wrap(parentFile);
			}
		}
		return parent;
	}

	@Override
	public String getAbsolutePath() {
		return uri.getPath();
	}

	@Override
	public Uri getUri() {
		return uri;
	}

	@Override
	public ParcelFileDescriptor openFileDescriptor2(String mode) throws FileNotFoundException {
		Context context = AppServices.getAppContext();
		try {
			return context.getContentResolver().openFileDescriptor(uri, mode);
		} catch (RuntimeException ex) {
			throw new FileNotFoundException(ex.getMessage());
		}
	}

	@Override
	protected boolean isSameKind(OperaFile other) {
		// Two files count as the same kind when their resolved parents are equal.
		OperaFile a = getParent();
		OperaFile b = other.getParent();
		return AndroidUtils.isEqual(a, b);
	}

	/**
	 * Deletes any existing target, then renames this document to the target's name inside its
	 * current parent.
	 */
	@Override
	protected boolean isSameFile(OperaFile other) {
		if (other.exists()) {
			other.delete();
		}
		return file.renameTo(other.getName());
	}

	@Override
	public InputStream openInputStream2() throws FileNotFoundException {
		InputStream in = null;
		Context context = AppServices.getAppContext();
		try {
			in = context.getContentResolver().openInputStream(uri);
		} catch (RuntimeException ex) {
		}
		if (null == in) {
			throw new FileNotFoundException(getName());
		}
		return in;
	}

	@Override
	public OutputStream openOutputStream2(long targetOffset) throws FileNotFoundException, OffsetOutOfRangeException {
		// Writing can only start at zero, which truncates, or at the current length, which
		// appends. Any other offset throws.
		if(!(targetOffset == 0 || file.length() == targetOffset)) {
			throw new OffsetOutOfRangeException();
		}
		Uri target = file.getUri();
		if(!file.exists()) {
			OperaFile created = ensureExists();
			if (created != null) {
				target = created.getUri();
			}
		}
		OutputStream out = null;
		Context context = AppServices.getAppContext();
		try {
			out = context.getContentResolver().openOutputStream(target,
					targetOffset != 0 ? "wa" : "w");
		} catch (RuntimeException ex) {
		}
		if (out == null) {
			throw new FileNotFoundException(file.getName());
		}
		return out;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DocumentOperaFile that = (DocumentOperaFile) o;
		// Identity is the URI alone, which hashCode matches.
		return uri.equals(that.uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return "DocumentOperaFile{" +
				"path='" + buildPath() + '\'' +
				'}';
	}

	/**
	 * Prefixes each ancestor's name up the resolveParent chain, giving for example
	 * "primary:/DCIM/a.jpg". The result is cached.
	 */
	private String buildPath() {
		if (cachedPath == null) {
			cachedPath = getName();
			OperaFile parent = resolveParent();
			while (parent != null) {
				cachedPath = parent.getName() + "/" + cachedPath;
				parent = parent.getParent();
			}
		}
		return cachedPath;
	}

	public static DocumentOperaFile wrap(DocumentFile file) {
		return new DocumentOperaFile(file);
	}
}
