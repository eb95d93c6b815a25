/*
 * Per-WebView resolver that, while compression is on, answers a YouTube stream request with a
 * lower-width stream of the same video. setPageUrl and activate record the watch page's video id
 * and register the instance in a static weak list. They also reuse parsed formats from the LRU
 * cache or fetch get_video_info. resolveUrl walks the registered instances to find the owner of a
 * URL, either by a video id found in the URLs or by the list of allowed URLs the injected script
 * reports. Calls that arrive before the formats are known wait in pendingRequests until
 * onVideoInfoResult parses, sorts and caches the formats and answers them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class VideoStreamResolver {

	/**
	 * Fixed container, size and fps per known itag, filled by the static block.
	 */
	private static final HashMap formatsByItag = new HashMap(12);

	/**
	 * Script text, loaded from a raw resource the first time it is needed and then reused.
	 */
	static String injectedScript;

	/**
	 * Weak references to activated resolvers; resolveUrl removes cleared entries as it iterates.
	 */
	static final ArrayList instances = new ArrayList();
	/**
	 * Parsed format lists keyed by video id, up to 10 entries, shared by all instances.
	 */
	static final android.support.v4.util.LruCache cache = new android.support.v4.util.LruCache(10);
	final ScrollAwareWebView webView;
	/**
	 * Resolve calls waiting for the current VideoInfoRequest to finish.
	 */
	final ArrayList pendingRequests = new ArrayList();
	/**
	 * Taken from the first watch-page URL and never reset, so setPageUrl ignores later pages.
	 */
	String videoId;
	String host;
	String scheme;
	/**
	 * The in-flight info request; onVideoInfoResult drops results from any other request.
	 */
	VideoInfoRequest request;
	FormatList formatList;
	/**
	 * Itags of streams already delivered as replacements. A later request for one of these is not
	 * stepped down again.
	 */
	final HashSet usedItags = new HashSet();
	/**
	 * Tasks waiting for the script's URL report; a non-empty queue means a script run is
	 * outstanding.
	 */
	final ArrayList pendingJsCalls = new ArrayList();
	RetryTask retryTask;
	/**
	 * URLs the page script reported. Null until a report arrives or the RetryTask fallback sets an
	 * empty list.
	 */
	HashSet allowedUrls;
	private static final HashSet unusedSet = null;
	/**
	 * Keeps activate() from adding this instance to instances twice.
	 */
	boolean registered;

	@SuppressLint(value={"AddJavascriptInterface"})
	VideoStreamResolver(ScrollAwareWebView scrollAwareWebView) {
		
		this.webView = scrollAwareWebView;
		this.webView.addJavascriptInterface(new VideoJsInterface(this), "VideoFiddlerAPI");
	}

	private static String extractVideoId(Uri videoInfoUrl) {
		String host = videoInfoUrl.getHost();
		if (host != null && (host.endsWith(".youtube.com") || host.equals("youtube.com")) && "/watch".equals(videoInfoUrl.getPath())) {
			return videoInfoUrl.getQueryParameter("v");
		}
		return null;
	}

	public final void setPageUrl(String url, boolean deferActivation) {
		// Only the first URL with a video id is taken; deferActivation leaves the call to
		// activate() to the caller.
		if (videoId == null && url != null) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				videoId = extractVideoId(uri);
				if (videoId != null) {
					host = uri.getHost();
					scheme = uri.getScheme();
					if (!deferActivation) {
						activate();
					}
				}
			}
		}
	}

	/**
	 * Loads cached formats or starts the info request only while compression is enabled.
	 * Registration in instances happens regardless, so resolveUrl can still reach this instance.
	 */
	public final void activate() {
		if (videoId != null) {
			if (formatList == null && isCompressionEnabled()) {
				formatList = (FormatList) cache.get(videoId);
				if (formatList == null && request == null) {
					startVideoInfoRequest();
				}
			}
			if (!registered) {
				instances.add(new WeakReference(this));
				registered = true;
			}
		}
	}

	/**
	 * Answers null when there is no substitute or the substitute's URL lacks a signature
	 * parameter. Otherwise it records the itag, returns the new URL, updates the compression stats
	 * and resets the Turbo data-savings stats.
	 */
	private void deliverUrl(String videoId, UrlCallback title, StreamFormat videoUrl) {
		if (videoUrl == null) {
			title.onUrlResolved(videoId, null);
			return;
		}
		String videoInfoUrl = videoUrl.url;
		String videoUrlString = Uri.parse(videoInfoUrl).getQueryParameter("signature");
		if (videoUrlString == null) {
			title.onUrlResolved(videoId, null);
			return;
		}
		usedItags.add(videoUrl.itag);
		title.onUrlResolved(videoId, videoInfoUrl);
		CompressionStats stats = CompressionStats.getInstance();
		stats.addTotals(0L, 0L, 1, 0);
		DataSavingsStats.resetTurboStats();
	}

	// Picks the nearest listed stream before the requested itag that has a smaller width.
	final StreamFormat findFormat(Uri uri) {
		StreamFormat format = null;
		String videoHost = uri.getHost();
		// For a host other than googlevideo.com, format stays null and null is returned.
		if (videoHost != null && videoHost.endsWith(".googlevideo.com")) {
			String queryParameter = uri.getQueryParameter("itag");
			if (queryParameter == null) {
				return null;
			}
			// formatList must be non-null here; both callers set it before calling.
			if (!usedItags.contains(queryParameter)) {
				for (int i = 0; i < formatList.formats.size(); i += 1) {
					StreamFormat videoFormat = (StreamFormat) formatList.formats.get(i);
					if (videoFormat.itag.equals(queryParameter)) {
						if (i > 0) {
							// Steps back over entries of equal width. For example, with widths
							// [320, 640, 640], a request for index 2 moves to index 1 (640, equal)
							// and then to index 0 (320), which is returned.
							do {
								i = i - 1;
								format = (StreamFormat) formatList.formats.get(i);
							}
							while (i > 0 && format.width == videoFormat.width);
							// If the walk stops at index 0 with an equal or larger width, there is
							// no substitute.
							if (format.width >= videoFormat.width) {
								return null;
							}
							return format;
						}
						// The lowest-sorted stream has nothing cheaper.
						return null;
					}
				}
				return null;
			}
		}
		return format;
	}

	/**
	 * Passes a stream URL to the first registered instance that claims it. Instances that still
	 * need a URL list get a ResolveCallbackTask and a script run, and the call re-enters here once
	 * they report. If no instance claims the URL, the callback gets null.
	 */
	public static void resolveUrl(String url, String videoInfoUrl, UrlCallback title) {
		int item;
		Iterator instanceIterator = instances.iterator();
		ArrayList instancesToProcess = null;
		while (instanceIterator.hasNext()) {
			VideoStreamResolver videoResolver = (VideoStreamResolver) ((WeakReference) instanceIterator.next()).get();
			if (videoResolver == null) {
				instanceIterator.remove();
			} else {
				Uri videoInfoUri = Uri.parse(url);
				String videoId = extractVideoId(videoInfoUri);
				// A googlevideo URL carries no video id, so the second URL may supply one.
				if (videoId == null && videoInfoUrl != null) {
					Uri parsedVideoInfoUrl = Uri.parse(videoInfoUrl);
					if (parsedVideoInfoUrl != null) {
						videoId = extractVideoId(parsedVideoInfoUrl);
					}
				}

				l2:
				{
					// With no id in either URL, the match relies on the URL list this instance's
					// page reported.
					if (videoId == null && videoInfoUrl == null && videoResolver.videoId != null) {
						if (videoResolver.allowedUrls == null) {
							item = MatchResult.NEEDS_URL_LIST;
							break l2;
						}
						if (!videoResolver.allowedUrls.contains(url)) {
							item = MatchResult.NO_MATCH;
							break l2;
						}
					} else if (videoId == null || !videoId.equals(videoResolver.videoId)) {
						item = MatchResult.NO_MATCH;
						break l2;
					}
					if (videoResolver.formatList == null) {
						videoResolver.formatList = (FormatList) cache.get(videoResolver.videoId);
						if (videoResolver.formatList == null) {
							// With no request in flight and compression off, answers null now
							// instead of queuing a call that would never be answered.
							if (videoResolver.request == null) {
								if (isCompressionEnabled()) {
									videoResolver.startVideoInfoRequest();
								} else {
									title.onUrlResolved(url, null);
									item = MatchResult.HANDLED;
									break l2;
								}
							}
							// Also queued when a request is already running; onVideoInfoResult
							// answers it.
							videoResolver.pendingRequests.add(new PendingRequest(url, title));
							item = MatchResult.HANDLED;
						} else {
							videoResolver.deliverUrl(url, title, videoResolver.findFormat(videoInfoUri));
							item = MatchResult.HANDLED;
						}
					} else {
						videoResolver.deliverUrl(url, title, videoResolver.findFormat(videoInfoUri));
						item = MatchResult.HANDLED;
					}
				}

				// Moves on to the next instance.
				if (item == MatchResult.NO_MATCH) {
					continue;
				}
				if (item == MatchResult.HANDLED) {
					return;
				}
				if (item == MatchResult.NEEDS_URL_LIST) {
					if (instancesToProcess == null) {
						instancesToProcess = new ArrayList();
					}
					instancesToProcess.add(videoResolver);
				}
			}
		}
		if (instancesToProcess != null) {
			// runs equals the number of instances, so the task re-resolves only after every one of
			// them has run it.
			ResolveCallbackTask task = new ResolveCallbackTask(instancesToProcess.size(), url, videoInfoUrl, title);
			for (VideoStreamResolver resolver : (ArrayList<VideoStreamResolver>) instancesToProcess) {
				// True when this resolver's queue was empty, meaning no script run is outstanding.
				// Otherwise the task just joins the queue.
				boolean jsPending = resolver.pendingJsCalls.isEmpty();
				resolver.pendingJsCalls.add(task);
				if (jsPending) {
					if (injectedScript == null) {
						injectedScript = FileUtils2.readRawResource(AppSettings.getAppContext(), 2131230729);
					}
					// Created before the script runs; its constructor schedules the 250 ms
					// fallback.
					resolver.retryTask = new RetryTask(resolver);
					resolver.webView.runJavascript(injectedScript);
				}
			}
			return;
		}
		title.onUrlResolved(url, null);
	}

	/**
	 * Stale results are dropped by identity. A failed fetch still installs an empty, uncached
	 * list, so waiting calls, and later calls for this instance, get null.
	 */
	static void onVideoInfoResult(VideoStreamResolver resolver, VideoInfoRequest request, String responseString) {
		if (request == resolver.request) {
			resolver.request = null;
			ArrayList formatList = new ArrayList();
			if (responseString != null) {
				String link = UrlUtils.getParameter(responseString, "url_encoded_fmt_stream_map", true);
				// A fresh set de-duplicates itags within this response, separate from the
				// usedItags field.
				HashSet hashSet = new HashSet();
				parseFormats(formatList, hashSet, link);
				// The ascending order lets findFormat's backward walk reach cheaper streams.
				Collections.sort(formatList, new FormatComparator());
			}
			resolver.formatList = new FormatList(formatList);
			if (responseString != null) {
				cache.put(resolver.videoId, resolver.formatList);
			}
			for (PendingRequest pendingRequest : (ArrayList<PendingRequest>) resolver.pendingRequests) {
				resolver.deliverUrl(pendingRequest.url, pendingRequest.callback, resolver.findFormat(Uri.parse(pendingRequest.url)));
			}
			resolver.pendingRequests.clear();
		}
	}

	/**
	 * Null or unparsable text gives 0, which parseFormats treats as unknown.
	 */
	private static int parseIntSafe(String value) {
		int result = 0;
		if (value != null) {
			try {
				result = Integer.parseInt(value);
			} catch (NumberFormatException ex) {
			}
		}
		return result;
	}

	/**
	 * Keeps entries that have an itag, a url and a video MIME type, plus either a bitrate or a
	 * full size and fps. The first entry of each itag wins.
	 */
	private static void parseFormats(ArrayList outputList, HashSet usedItags, String formatString) {
		if (formatString != null) {
			String[] formatEntries = formatString.split(",");
			for (String formatEntry : formatEntries) {
				String itag = UrlUtils.getParameter(formatEntry, "itag", true);
				String url = UrlUtils.getParameter(formatEntry, "url", true);
				if (itag != null && url != null) {
					String sig = UrlUtils.getParameter(formatEntry, "sig", true);
					String s = UrlUtils.getParameter(formatEntry, "s", true);
					// A sig is appended to the URL as signature unless the entry already has one,
					// and s is then dropped.
					if (sig != null) {
						Uri uri = Uri.parse(url);
						if (uri == null) {
							continue;
						}
						String signature = UrlUtils.getParameter(formatEntry, "signature", false);
						if (signature == null) {
							url = uri.buildUpon().appendQueryParameter("signature", sig).build().toString();
						}
						s = null;
					}
					String mimeType = UrlUtils.getParameter(formatEntry, "type", true);
					if (!TextUtils.isEmpty(mimeType)) {
						// Parameters after ';' are cut, so "video/mp4; codecs=x" becomes
						// "video/mp4".
						int index = mimeType.indexOf(';');
						if (index != -1) {
							mimeType = mimeType.substring(0, index);
						}
					} else {
						mimeType = null;
					}
					int bitrate = parseIntSafe(UrlUtils.getParameter(formatEntry, "bitrate", true));
					// Known itags take size and fps from the table. Unknown ones parse "WxH", so
					// "640x360" gives 640 and 360, and malformed sizes stay 0.
					ItagFormat intFormat = (ItagFormat) formatsByItag.get(itag);
					StreamFormat format;
					if (intFormat == null) {
						String videoSize = UrlUtils.getParameter(formatEntry, "size", true);
						int videoWidth = 0;
						int videoHeight = 0;
						int fps = parseIntSafe(UrlUtils.getParameter(formatEntry, "fps", true));
						if (!TextUtils.isEmpty(videoSize)) {
							String[] sizeParts = videoSize.split("x");
							if (sizeParts.length == 2) {
								videoWidth = parseIntSafe(sizeParts[0]);
								videoHeight = parseIntSafe(sizeParts[1]);
							}
						}
						format = new StreamFormat(itag, url, mimeType, s, videoWidth, videoHeight, bitrate, fps);
					} else {
						if (mimeType == null) {
							mimeType = "video/" + intFormat.container;
						}
						format = new StreamFormat(itag, url, mimeType, s, intFormat.width, intFormat.height, bitrate, intFormat.fps);
					}
					// The add runs last, so an itag is claimed only by an accepted format and a
					// repeated itag is dropped.
					if ((format.bitrate != 0 || format.width != 0 && format.height != 0 && format.fps != 0) &&
							!TextUtils.isEmpty(format.mimeType) &&
							MimeTypeClassifier.getInstance().resolveMediaType("",format.mimeType) == MediaType.VIDEO &&
							usedItags.add(format.itag)) {
						outputList.add(format);
					}
				}
			}
		}
	}

	/**
	 * Replacing the request makes the old one's late result fail the identity check in
	 * onVideoInfoResult.
	 */
	private void startVideoInfoRequest() {
		if (request != null) {
			request.cancel();
		}
		request = new VideoInfoRequest(this, videoId, host, scheme);
		AppSettings.getRequestQueue().enqueue(request);
	}

	/**
	 * Both Turbo and the video_compression setting must be on.
	 */
	private static boolean isCompressionEnabled() {
		return TurboController.isEnabled() && AppSettings.getSettings().getBoolean2("video_compression");
	}

	static {
		formatsByItag.put("17", new ItagFormat("3gp", 176, 144, 12));
		formatsByItag.put("18", new ItagFormat("mp4", 640, 360, 25));
		formatsByItag.put("22", new ItagFormat("mp4", 1280, 720, 25));
		formatsByItag.put("36", new ItagFormat("3gp", 320, 240, 25));
		formatsByItag.put("37", new ItagFormat("mp4", 1920, 1080, 25));
		formatsByItag.put("38", new ItagFormat("mp4", 4096, 3072, 25));
		formatsByItag.put("43", new ItagFormat("webm", 640, 360, 24));
		formatsByItag.put("44", new ItagFormat("webm", 854, 480, 24));
		formatsByItag.put("45", new ItagFormat("webm", 1280, 720, 24));
		formatsByItag.put("46", new ItagFormat("webm", 1920, 1080, 24));
		// Itags 59 and 78 share one entry.
		ItagFormat format = new ItagFormat("mp4", 854, 480, 24);
		formatsByItag.put("59", format);
		formatsByItag.put("78", format);
	}
}
