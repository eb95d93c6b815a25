/*
 * Decides once per process whether to intercept file-input clicks, and if so exposes an
 * UploadHookInterface to page script as FileUploadHookAPI. Clicks reported through it lead, via
 * ClickResetRunnable, to showUploadDialog, which either shows a snackbar or queues an
 * UploadConfirmDialog and dispatches it with its tab on the EventBus. Pending dialogs stay in a
 * static list until created or withdrawn, and cancelPendingDialogs withdraws them all and turns
 * hooking off for the rest of the process.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FileUploadHook {

	static String sPendingUrl;
	/**
	 * Confirm dialogs dispatched but not yet created; UploadConfirmDialog.createDialog removes its
	 * own entry.
	 */
	static List sPendingDialogs = new ArrayList();
	/**
	 * Null until the first instance decides; cancelPendingDialogs unboxes it, so it must only run
	 * after a hook has been constructed.
	 */
	static Boolean sUploadHookEnabled;
	/** The page script that reports file-input clicks to FileUploadHookAPI, read once. */
	static String sHookScript;
	final WebViewTab host;

	@SuppressLint("AddJavascriptInterface")
	public FileUploadHook(WebViewTab host) {
		this.host = host;
		MainThread.init();
		// Decided only on first construction; later instances reuse the value, including false
		// after cancelPendingDialogs.
		if (sUploadHookEnabled == null) {
			if (WebViewHelper.isChromeEngine() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				sUploadHookEnabled = Boolean.valueOf(true);
			}
			else {
				sUploadHookEnabled = Boolean.valueOf(false);
			}
		}
		if (sUploadHookEnabled.booleanValue()) {
			host.webView.addJavascriptInterface(new UploadHookInterface(this), "FileUploadHookAPI");
		}
	}

	static void showUploadDialog(FileUploadHook hook) {
		Tab tab = hook.host.listener.getTab();
		// The engine the tab would load its current URL with picks the outcome: WebView pages get
		// a plain snackbar, others go on to a host check.
		PageEngine engine = tab.queryLoadType(tab.getUrl(), null);
		if (engine == PageEngine.Webview) {
			Snackbar bar = Snackbar.makeText(AppServices.getAppContext(), 2131558904);
			bar.show(false);
		}
		else {
			URL host = UrlUtils.toUrl(tab.getUrl());
			// Only hosts whose name contains facebook.com get the confirm dialog; an unparsable
			// URL or any other host gets a multi-line snackbar.
			if (host == null || !host.getHost().contains("facebook.com")) {
				Snackbar snackbar = Snackbar.makeText(AppServices.getAppContext(), 2131558903);
				snackbar.multiline = true;
				snackbar.show(false);
			}
			else {
				// Confirming runs LoadHostRunnable, which reloads the site's root in OBML mode.
				UploadConfirmDialog dialog = new UploadConfirmDialog(hook, new LoadHostRunnable(hook, tab, host));
				// Recorded so cancelPendingDialogs can withdraw it if it is never created.
				sPendingDialogs.add(dialog);
				EventBus.dispatchEvent(new TabWithInfo(dialog, tab));
			}
		}
	}

	public static void cancelPendingDialogs() {
		if (sUploadHookEnabled) {
			// Each pending dialog is withdrawn by dispatching a TabHolder wrapping it.
			for (Iterator it = sPendingDialogs.iterator(); it.hasNext();) {
				DialogFactory factory = (DialogFactory)it.next();
				EventBus.dispatchEvent(new TabHolder(factory));
			}

			sPendingDialogs.clear();
			// With the flag off, ClickResetRunnable shows no more prompts and later instances
			// register no interface.
			sUploadHookEnabled = Boolean.valueOf(false);
		}
	}
}
