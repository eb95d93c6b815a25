/*
 * Helps downloads in several areas: it builds size text, picks and uniquifies file names, checks
 * space and writability, finds proxies, sets up TLS and caches credentials. Naming starts in
 * resolveFileName, which tries the Content-Disposition header through parseDispositionFileName and
 * its decoders, then the URL's last path segment, and then picks an extension from the name or the
 * MIME type. uniqueFileIn then sanitizes the name, keeps it within 255 UTF-8 bytes and appends -1,
 * -2 and so on until no existing file clashes. The checks report failure by throwing
 * DownloadException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public final class FileUtils {
	/**
	 * Flag 2 is Pattern.CASE_INSENSITIVE. Matches a parameter such as filename="a.txt" or
	 * filename*=UTF-8''a.txt; group 3 is the value without quotes, and the \2 back-reference makes
	 * any closing quote match the opening one.
	 */
	private static final Pattern dispositionPattern = Pattern.compile(
			"\\s*filename(\\*?)\\s*=\\s*(\"?)([^\"]*)\\2\\s*$", 2);
	/**
	 * Matches an encoded word of the form =?charset?encoding?text?=, with the three parts in
	 * groups 1 to 3.
	 */
	private static final Pattern encodedWordPattern = Pattern.compile(
			"=\\?(\\S*)\\?(\\S*)\\?(\\S*)\\?=", 2);
	/**
	 * Matches charset'language'value; group 3 is the value part.
	 */
	private static final Pattern filenameStarPattern = Pattern.compile(
			"(\\S*)'(\\S*)'(\\S*)", 2);
	/**
	 * stripUnsafeChars removes every character outside this set from a charset name.
	 */
	private static final Pattern unsafeCharPattern = Pattern.compile(
			"[^a-z0-9#%'_`~&!\\-\\{\\}\\^\\$\\+]", 2);
	private static final Pattern semicolonPattern = Pattern.compile(";");
	
	/**
	 * Maps a content type to {mime type, extension}; filled by registerMimeType, and Hashtable
	 * synchronizes each call.
	 */
	private static final Hashtable mimeOverrides = new Hashtable();
	
	public static String getProgressText(Context context,
			DownloadBase downloadTask) {
		// With nothing downloaded yet, only the size text is shown; otherwise a string resource is
		// filled with the formatted total and the downloaded size.
		if (downloadTask.downloadedBytes <= 0L) {
			return getSizeText(context, downloadTask);
		} else {
			long total = downloadTask.totalBytes;
			return context.getResources().getString(
					2131558702,
					new Object[] { android.text.format.Formatter.formatFileSize(context, total),
							getSizeText(context, downloadTask) });
		}
	}

	public static String getTotalSizeText(Context context,
			DownloadBase task) {
		long size = task.totalBytes;
		// An unknown length gives an empty string.
		if (!task.isSizeKnown()) {
			return "";
		}
		String sizeText = android.text.format.Formatter.formatFileSize(context, size);
		return context.getResources().getString(2131558896,
				new Object[] { sizeText.trim() });
	}
	
	public static String getSizeText(Context context, DownloadBase task) {
        // Uses downloaded bytes once there are any, else the total, so a fresh task shows its full
        // size.
        return android.text.format.Formatter.formatFileSize(context,
                task.downloadedBytes <= 0L ? task.totalBytes : task.downloadedBytes);
	}
	
	public static long getMaxFileSize() {
		return 15728640L;
	}
	
	//decode 当成字节数组处理
	private static String truncateFileName(String fileName) {
		// Lengths are UTF-8 byte counts. A name over 255 bytes loses middle characters until at
		// most 252 bytes remain, leaving room for the three-byte "..." put in the middle. Example:
		// a 300-byte ASCII name drops 48 characters and ends at 255 bytes.
		byte[] decode = fileName.getBytes(Charset.forName("UTF-8"));
		if (decode.length > 255) {
			//now truncate
			StringBuilder truncated = new StringBuilder(fileName);
			while (decode.length > 252) {
				truncated.deleteCharAt((truncated.length()) / 2);
				decode = truncated.toString().getBytes(Charset.forName("UTF-8"));
			}
			truncated.insert(truncated.length() / 2, "...");
			fileName = truncated.toString();
		}
		return fileName;
	}
	public static boolean isFileNameTooLong(String fileName) {
		// Uses the same 255-byte UTF-8 limit as truncateFileName.
		return fileName.getBytes(Charset.forName("UTF-8")).length > 255 ;
	}
	
	static String sanitizeFileName(String name) {
		// Control characters and \ / ? * : | < > " each become an underscore; for example a:b?.txt
		// becomes a_b_.txt.
		return name.replaceAll("[\\p{Cntrl}\\\\/?*:|<>\"]", "_");
	}
	
	public static OperaFile getDefaultFile(String fileName) {
		// An empty name falls back to download.jpg in the configured downloads folder.
		if (TextUtils.isEmpty(fileName)) {
			fileName = "download.jpg";
		}
		return uniqueFileIn(AppSettings.getSettings().getDownloadsLocation(),
				fileName);
	}
	
	// a name listed in allowedNames is returned even if the file already exists
	public static OperaFile uniqueFileIn(OperaFile folder, String name, String... allowedNames) {
		// A colon after the last dot cuts off the rest, so photo.jpg:large becomes photo.jpg
		// before sanitizing could turn the colon into an underscore.
		int index = name.lastIndexOf('.');
		if (index >= 0) {
			index = name.indexOf(':', index);
			if (index >= 0) {
				name = name.substring(0, index);
			}
		}
		
		name = sanitizeFileName(name);
		int i = 0;
		String ext = "";
		// The extension is split off so the counter goes in front of it.
		index = name.lastIndexOf('.');
		if (index != -1) {
			ext = name.substring(index);
			name = name.substring(0, index);
		}
		
		OperaFile file;
		while (true) {
			String tmp;
			// Example: report.pdf is tried first, then report-1.pdf, report-2.pdf and so on, until
			// a name is free or allowed.
			if (i == 0) {
				tmp = name + ext;
			} else {
				tmp = name + '-' + i + ext;
			}
			
			tmp = truncateFileName(tmp);
			file = OperaFile.resolve(folder, tmp);
			if (containsAny(file.getName(), allowedNames) || !file.exists()) {
				break;
			}
			i += 1;
		}

		return file;
	}
	
	private static boolean containsAny(String value, String...values) {
		// Null or empty varargs match nothing.
		if (values == null || values.length == 0) {
			return false;
		}
		
		for (String item: values) {
			if (TextUtils.equals(value, item)) {
				return true;
			}
		}
		
		return false;
	}
	
	public static void registerMimeType(String contentType, String mimeType,
			String extension) {
		// Ignored unless all three values are non-empty, so a lookup never returns a partial pair.
		if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(mimeType)
				|| TextUtils.isEmpty(extension)) {
			return;
		}
		mimeOverrides.put(contentType, new String[] { mimeType, extension });
	}
	
	public static String[] getMimeOverride(String contentType) {
		// Null when the content type was never registered.
		return (String[])mimeOverrides.get(contentType);
	}
	
	private static String parseDispositionFileName(String contentDisposition) {
		// Splits the header at semicolons and uses the first segment that matches
		// dispositionPattern. The value is tried as an encoded word, then as
		// charset'language'value, then as Latin-1 reread as UTF-8; a result equal to the raw value
		// is passed through Uri.decode, and if every step gives empty the raw value is returned.
		// Example: filename="a%20b.txt" fails the first two, comes back unchanged from the third
		// and so becomes a b.txt. Null means no segment matched.
		if (!TextUtils.isEmpty(contentDisposition)) {
			String[] segments = semicolonPattern.split(contentDisposition);
			for (String segment: segments) {
				Matcher match = dispositionPattern.matcher(segment);
				if (match.find()) {
					String group;
					try {
						group = match.group(3);
					} catch (IllegalStateException e) {
						continue;
					}
					
					String fileName = decodeRfc2047(group);
					if (TextUtils.isEmpty(fileName)) {
						fileName = decodeRfc5987(group);
					}
					
					if (TextUtils.isEmpty(fileName)) {
						fileName = tryLatin1ToUtf8(group);
					}
					
					// Unchanged by decoding, so the value is passed to Uri.decode.
					if (!TextUtils.isEmpty(fileName)
							&& fileName.equals(group)) {
						fileName = Uri.decode(group);
					}
					
					if (!TextUtils.isEmpty(fileName)) {
						return fileName;
					} else {
						return group;
					}
				}
			}
		}
		
		return null;
	}
	
	private static String extensionFromMime(String contentType, String defaultExtension) {
		String extension = null;
		if (contentType != null) {
			 String ext = MimeTypeMap.getSingleton()
					 .getExtensionFromMimeType(contentType);
			 if (ext != null) {
				 extension = "." + ext;
			 }
		}
		
		if (extension == null) {
			if (contentType != null
					&& contentType.toLowerCase(Locale.US).startsWith("text/")) {
				if (contentType.equalsIgnoreCase("text/html")) {
                    extension = ".html";
                } else {
                    extension = ".txt";
                }
            } else {
				extension = defaultExtension;
			}
		}
		return extension;
	}

	public static String resolveFileName(String contentDisposition,
			String url, String contentType) {
		// The name comes from Content-Disposition, else from the URL's last path segment with the
		// query dropped, else it is download. A name without a dot takes its extension from
		// contentType, with .jpg as default. A header name keeps its own suffix. A URL name keeps
		// its suffix only when that suffix's MIME type equals contentType; otherwise the type's
		// extension is used, with the suffix as fallback. Example: a URL ending in a slash gives
		// no segment, so the result is download plus the extension from contentType, or .jpg.
		boolean useDefault = false;
		String fileName = parseDispositionFileName(contentDisposition);
		
		if (TextUtils.isEmpty(fileName)) {
			fileName = null;
			String decodedUrl = Uri.decode(url);
			// data: URLs never give a name.
			if (decodedUrl != null && !decodedUrl.startsWith("data:")) {
				int index = decodedUrl.indexOf('?');
				if (index > 0) {
					decodedUrl = decodedUrl.substring(0, index);
				}
				if (!decodedUrl.endsWith("/")) {
					int startIndex = decodedUrl.lastIndexOf('/') + 1;
					// startIndex is 0 when there is no slash, and then no name is taken.
					if (startIndex > 0) {
						fileName = decodedUrl.substring(startIndex);
					}
				}
			}
		} else {
			// Marks a header name so that its own suffix is kept below.
			useDefault = true;
		}
		
		String baseName = fileName;
		String extension = ".jpg";
		
		if (TextUtils.isEmpty(fileName)) {
			baseName = "download";
		}

		int index = baseName.lastIndexOf('.');
		if (index == -1) {
			extension = extensionFromMime(contentType, ".jpg");
		} else {
			String suffix = baseName.substring(index + 1);
			if (contentType == null) {
				if (TextUtils.isEmpty(suffix)) {
                    extension = ".jpg";
                } else {
					extension = "." + suffix;
				}
			} else {
				if (TextUtils.isEmpty(suffix)) {
					extension = extensionFromMime(contentType, ".jpg");
				} else if (useDefault) {
					extension = "." + suffix;
				} else {
					String mimeType = FileUtils2.getMimeType(suffix);
					if (mimeType != null && mimeType.equalsIgnoreCase(contentType)) {
						extension = "." + suffix;
					} else {
						extension = extensionFromMime(contentType, "." + suffix);
					}
				}
			}
			
			// The base loses everything from the last dot, and the chosen extension, which carries
			// its own dot, is appended; for example archive.tar.gz with no content type becomes
			// archive.tar plus .gz.
			baseName = baseName.substring(0, index);
		}
		
		return baseName + extension;
	}
	
	private static final byte[] decodeQuotedPrintable(byte[] bytes) {
        // Turns each =XY into the byte 0xXY and copies every other byte; an = too close to the end
        // is kept as it is. A bad hex pair throws inside the try, and null is returned. Example:
        // caf=C3=A9 becomes the UTF-8 bytes of café.
        if (bytes == null) {
            return null;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i];
                if (b == '=') {
                    if (i <= bytes.length - 3) {
                        String hex = new String(bytes, i + 1, 2);
                        int value = Integer.parseInt(hex, 16);
                        buffer.write(value);
                        i += 2;
                    } else {
                        buffer.write(b);
                    }
                } else {
                    buffer.write(b);
                }
            }
            return buffer.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                buffer.close();
            } catch (IOException e) {
            }
        }
        return null;
    }
	
	private static String decodeRfc2047(String data) {
		// Decodes only the first encoded word: B means Base64, Q means quoted-printable, and any
		// other letter returns the text unchanged. Example: =?UTF-8?B?YS50eHQ=?= gives a.txt. Bad
		// charsets or bad Base64 are caught and leave null.
		String ret = null;
		Matcher m = encodedWordPattern.matcher(data);
		if (m.find()) {
			try {
				String charset = stripUnsafeChars(m.group(1));
				String encoding = m.group(2);
				String encoded = m.group(3);
				
				if (encoding.equalsIgnoreCase("b")) {
					ret = new String(Base64.decode(encoded.getBytes(), Base64.DEFAULT),
									charset);
				} else if (encoding.equalsIgnoreCase("q")) {
					byte[] b = decodeQuotedPrintable(encoded.getBytes());
					if (b != null) {
						ret = new String(b, charset);
					}
				} else {
					ret = encoded;
				}
			} catch (IllegalStateException e) {
			} catch (IllegalCharsetNameException e) {
			} catch (UnsupportedCharsetException e) {
			} catch (UnsupportedEncodingException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		
		return ret;
	}
	
	private static String decodeRfc5987(String data) {
		// Passes the value and its cleaned charset to UrlUtils.decodeUrlWithCharset; an illegal
		// charset name during decoding returns the raw value instead.
		String ret = null;
		Matcher m = filenameStarPattern.matcher(data);
		if (m.find()) {
			String charset;
			String encoded;
			try {
				charset = stripUnsafeChars(m.group(1));
				encoded = m.group(3);
			} catch (IllegalStateException | IllegalCharsetNameException e) {
				return null;
			}
			
			try {
				ret = UrlUtils.decodeUrlWithCharset(encoded, charset);
			} catch (IllegalStateException e) {
			} catch (IllegalCharsetNameException e) {
				ret = encoded;
			}
		}
		return ret;
	}
	
	private static String stripUnsafeChars(String charset) {
		// Matching ignores case, so letters of either case, digits and the listed symbols survive,
		// while quotes and spaces around the charset name are dropped.
		Matcher m = unsafeCharPattern.matcher(charset);
		return m.replaceAll("");
	}
	
	private static String tryLatin1ToUtf8(String disposition) {
		// Encodes the string as ISO-8859-1 and decodes the bytes as UTF-8, both strictly, which
		// repairs UTF-8 read as Latin-1: cafÃ© gives café. A character outside Latin-1, or bytes
		// that are not valid UTF-8, give null, while plain ASCII comes back unchanged.
		String ret = null;
		boolean success = true;
		
		try {
			Charset latin = Charset.forName("ISO-8859-1");
			CharsetEncoder encoder = latin.newEncoder();
			encoder.onMalformedInput(CodingErrorAction.REPORT);
			encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
			
			ByteBuffer bytes = encoder.encode(CharBuffer.wrap(disposition.toCharArray()));
			
			if (bytes == null) {
				success = false;
			}
			
			Charset utf8;
			CharsetDecoder decoder;
			CharBuffer c = null;
			if (success) {
				utf8 = Charset.forName("UTF-8");
				decoder = utf8.newDecoder();
				decoder.onMalformedInput(CodingErrorAction.REPORT);
				decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
				
				c = decoder.decode(bytes);
				
				if (c == null) {
					success = false;
				}
			}
			
			if (success) {
				if (c != null) {
                    ret = c.toString();
                }
			} else {
				ret = null;
			}
		} catch (IllegalStateException e) {
			ret = null;
		} catch (MalformedInputException e) {
			ret = null;
		} catch (UnmappableCharacterException e) {
			ret = null;
		} catch (CharacterCodingException e) {
			ret = null;
		}
		
		return ret;
	}

	public static void ensureWritable(OperaFile folder)
			throws DownloadException {
		// Any folder the check rejects ends the download with UNHANDLED_ERROR.
		if (!FileUtils2.isWritableFolder(folder)) {
			throw new DownloadException(DownloadError.UNHANDLED_ERROR,
					"Can't open " + folder.getUri() + " to write");
		}
	}
	
	public synchronized static void ensureFreeSpace(String path, long length)
			throws DownloadException {
		// Synchronized on the class, so concurrent checks run one at a time; NOT_ENOUGH_SPACE is
		// thrown when the reported free bytes fall below length.
		long free = IoUtils.getAvailableBytes(new StatFs(path), 4L);
		if (free < length) {
			throw new DownloadException(DownloadError.NOT_ENOUGH_SPACE,
					"Not enough free space in memory card");
		}
	}
	
	public static String getProxyHost() {
		HostPort proxy = ProxyHelper.getDefaultProxy(AppServices.getAppContext());
		// Null when there is no default proxy.
		return proxy != null ? proxy.host : null;
	}
	
	public static Proxy getProxy(String url) {
		// A URL that does not parse as a URI falls back to a direct connection.
		Proxy ret = Proxy.NO_PROXY;
		try {
			ret = ProxyHelper.getProxy(AppServices.getAppContext(),
					new URI(url));
		} catch (URISyntaxException e) {
		}
		
		return ret;
	}
	
	public static void applySslSocketFactory(HttpConnection mConn) throws DownloadException {
        // Any failure is wrapped in an UNHANDLED_ERROR DownloadException, so callers deal with a
        // single exception type.
        try {
        	SSLContext context = SSLContext.getInstance("TLS");
        	// default trust managers verify the server certificate chain
        	context.init(null, null, new SecureRandom());
        	mConn.setSslSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
        	throw new DownloadException(DownloadError.UNHANDLED_ERROR,
        			"SSLContext ceate failed.");
        }
    }
	
	public static String firstSegment(String value) {
		String[] segments = semicolonPattern.split(value);
		// Returns the trimmed text before the first semicolon, so text/html; charset=utf-8 gives
		// text/html. A value made only of semicolons splits into nothing and is returned
		// unchanged.
		return segments.length > 0 ? segments[0].trim() : value;
	}
	
	// is CMWap network
	public static boolean isCmwapNetwork() {
		AppServices.getNetworkMonitor();
		NetworkState state = NetworkMonitor.getNetworkState();
		// Needs a mobile connection whose extra info equals cmwap, ignoring case; missing info
		// gives false.
		return state.isConnectedMobile()
				&& "cmwap".equalsIgnoreCase(state.hasInfo() ? state.info.getExtraInfo() : null);
	}

	/**
	 * HTTP auth credentials the store gave for a host earlier in this run, keyed by host, as
	 * "user:password".
	 */
	private static final Map<String, String> savedCredentials = new ConcurrentHashMap<String, String>();

	/**
	 * The user name and password a download used for the host before, or null. Safe on any
	 * thread.
	 */
	public static String[] getSavedCredentials(String host) {
		String credentials = savedCredentials.get(host);
		if (credentials == null) {
			return null;
		}
		// Splits at the first colon, so a password may itself contain colons: u:p:q gives u and
		// p:q.
		int colon = credentials.indexOf(':');
		return new String[] {credentials.substring(0, colon), credentials.substring(colon + 1)};
	}

	/** Keeps "user:password" for later downloads from the host. */
	static void saveCredentials(String host, String credentials) {
		// Values without a colon are never stored, so getSavedCredentials always finds a colon to
		// split at.
		if (credentials.indexOf(':') >= 0) {
			savedCredentials.put(host, credentials);
		}
	}
}
