/*
 * Routes an incoming Intent to app actions. handleIntent first lets IoUtils and QrShowFragment
 * consume it, then branches on the action: searches and voice results, URL views, downloads, tab
 * activation, assist and numbered UI screens each dispatch an event on EventBus, mostly through
 * showFragment. The result says whether a branch acted; unknown actions and URLs that handleUrl
 * rejects return false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.util.ArrayList;

public final class IntentRouter
{
	public static boolean handleIntent(Intent intent, TabManager tab_manager)
	{
		boolean mustShowPlainFragment;

		// A null intent is not handled.
		if(intent == null)
			return false;
		if(IoUtils.consumeIntent(intent) || QrShowFragment.showFromIntent(intent))
			return true;
		mustShowPlainFragment = false;
		AppServices.getFacebookPushManager();
		String intentAction = intent.getAction();
		// An intent without an action is treated like a view intent and goes through handleUrl.
		if(intentAction == null)
		{
			mustShowPlainFragment = handleUrl(intent);
		} else
		if(intentAction.equals("android.intent.action.WEB_SEARCH"))
		{
			String query = intent.getStringExtra("query");
			showFragment(new NamedItem(query));
			mustShowPlainFragment = true;
		} else
		if(intentAction.equals("android.speech.action.VOICE_SEARCH_RESULTS"))
		{
			ArrayList results = intent.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
			// Only the first recognised phrase is used; an empty or missing list leaves the result
			// false.
			if(results != null && !results.isEmpty() && results.get(0) != null)
			{
				String spokenQuery = (String)results.get(0);
				showFragment(new NamedItem(spokenQuery));
				mustShowPlainFragment = true;
			}
		} else
		if(intentAction.equals("android.nfc.action.NDEF_DISCOVERED") || intentAction.equals("android.intent.action.VIEW") || intentAction.equals("android.intent.action.MAIN"))
		{
			mustShowPlainFragment = handleUrl(intent);
		} else
		if(intentAction.equals("com.opera.android.action.SHOW_DOWNLOADS"))
		{
			DownloadNotifierReceiver.sendDownloadNotification(intent);
			mustShowPlainFragment = true;
		} else
		if(intentAction.equals("com.opera.android.action.ACTIVATE_TAB"))
		{
			tab_manager.handleIntent(intent);
			mustShowPlainFragment = true;
		} else
		if(intentAction.equals("android.intent.action.ASSIST"))
		{
			boolean inForeground = intent.getBooleanExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", false);
			EventBus.dispatchEvent(new FlagHolder(inForeground));
			mustShowPlainFragment = true;
		} else
		if(intentAction.equals("com.opera.android.action.SHOW_UI"))
		{
			int uiId = intent.getIntExtra("com.opera.android.extra.SHOW_UI_ID", -1);
			// Ids without a case, including 2 and the default -1, show nothing but still count as
			// handled.
			switch(uiId)
			{
			default:
				break;

			case 10:
				showFragment(StyleKind.TEN);
				break;

			case 9:
				showFragment(StyleKind.NINE);
				break;

			case 8:
				showFragment(StyleKind.EIGHT);
				break;

			case 7:
				showFragment(StyleKind.SEVEN);
				break;

			case 6:
				showFragment(StyleKind.SIX);
				break;

			case 5:
				showFragment(StyleKind.FIVE);
				break;

			case 4:
				showFragment(StyleKind.FOUR);
				break;

			case 3:
				showFragment(StyleKind.THREE_ALT);
				break;

			case 1:
				showFragment(StyleKind.ONE_ALT);
				break;

			case 0:
				showFragment(StyleKind.ZERO);
				break;
			}
			mustShowPlainFragment = true;
		}
		return mustShowPlainFragment;
	}

	/**
	 * Every screen event is preceded by an OptionalTask event on the same bus.
	 */
	private static void showFragment(Object fragment)
	{
		EventBus.dispatchEvent(new OptionalTask());
		EventBus.dispatchEvent(fragment);
	}

	private static boolean handleUrl(Intent intent)
	{
		boolean handled;
		handled = false;
		String url = getUrl(intent);
		// The intent is rejected when its data string is empty or does not look like a URL, or
		// when it opts out of opening a tab; nothing is dispatched then.
		if(TextUtils.isEmpty(url) || !UrlUtils.looksLikeUrl(url) || intent.getBooleanExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", false))
			return false;
		if(intent.getBooleanExtra("fb_shortcut", false))
			EventBus.dispatchEvent(new FacebookShortcutEvent());
		// Any about: URL, such as about:blank, is mapped to the single internal about page.
		if(url.startsWith("about:"))
			url = "opera://about/";
		String applicationId = intent.getStringExtra("com.android.browser.application_id");
		Context ctx = AppServices.getAppContext();
		// Links coming from another application open in the background.
		if(applicationId == null || !applicationId.equals(ctx.getPackageName()))
			handled = true;
		// The request is marked as external and in default mode before it is built and dispatched.
		NavigationRequestBuilder req_nav = UrlIntent.builder(url);
		req_nav.tabId = AnalyticsKeys.EXTERNAL;
		req_nav.browserMode = BrowserMode.DEFAULT;
		showFragment(req_nav.setOpenInBackground(handled).build());
		return true;
	}

	public static String getUrl(Intent intent)
	{
		String dataString;
		// Download notifications carry no URL, so their data string is ignored.
		if(intent == null || "com.opera.android.action.SHOW_DOWNLOADS".equals(intent.getAction()))
		{
			dataString = null;
		} else
		{
			dataString = intent.getDataString();
		}
		return dataString;
	}
}
