/*
 * Share sheet for a title and URL, which newInstance passes as arguments. onAttach builds a
 * plain-text SEND intent, lists every activity the package manager finds for it, and puts an entry
 * that opens MiniActivity with the URL at the top; onCreateView shows the list in the inherited
 * content container. A tap dismisses the dialog and starts the tapped entry's intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.opera.android.MiniActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShareDialog extends BaseFragment      implements AdapterView.OnItemClickListener
{
    private ShareAdapter adapter;
    int thumbWidth;
    int thumbHeight;
    
    public static ShareDialog newInstance(String title, String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        ShareDialog sharedialog = new ShareDialog();
        sharedialog.setArguments(bundle);
        return sharedialog;
    }
    
    public ShareDialog()
    {
        super(2130903084, 2131558786, false);
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ShareItem shareitem = (ShareItem)view.getTag();
        // Only package-manager entries post a DismissEvent; the MiniActivity entry does not.
        if(shareitem.fromResolver)
            EventBus.dispatchEvent(new DismissEvent((byte)0));
        dismissOnce();
        startActivity(shareitem.getIntent());
    }
    
    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        PackageManager packagemanager = context.getPackageManager();
        // The URL goes into both the intent data and EXTRA_TEXT, and the title into EXTRA_SUBJECT.
        Uri uri = Uri.parse(getArguments().getString("url"));
        Intent intent = new Intent("android.intent.action.SEND", uri);
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getArguments().getString("title"));
        intent.putExtra("android.intent.extra.TEXT", getArguments().getString("url"));
        // With flags 0 the query is not limited to activities in the default category.
        List activities = packagemanager.queryIntentActivities(intent, 0);
        // The capacity leaves room for the entry inserted at the front.
        ArrayList items = new ArrayList(1 + activities.size());
        ResolveInfo resolveinfo;
        // ResolveInfoShareItem copies the intent before setting its class, so one intent serves
        // every entry.
        for(Iterator iterator = activities.iterator(); iterator.hasNext(); items.add(new ResolveInfoShareItem(intent, resolveinfo)))
            resolveinfo = (ResolveInfo)iterator.next();
        Intent qrIntent = new Intent("com.opera.android.qr.show", uri);
        Context appContext = getContext().getApplicationContext();
        AppServices.getAppModule();
        qrIntent.setClass(appContext, MiniActivity.class);
        // Index 0 puts the MiniActivity entry first.
        items.add(0, new IntentShareItem(qrIntent));
        adapter = new ShareAdapter(this, context);
        adapter.items = items;
        Resources resources = getResources();
        // Read here so they are set before ShareAdapter binds any row.
        thumbWidth = resources.getDimensionPixelSize(2131361905);
        thumbHeight = resources.getDimensionPixelSize(2131361906);
    }
    
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        // Inflated without attaching and then added, so the list ends up inside the inherited
        // content container.
        ListView listview = (ListView)layoutinflater.inflate(2130903239, contentContainer, false);
        contentContainer.addView(listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        fragmentCallbacks.setIconRes(0);
        return view;
    }
}
