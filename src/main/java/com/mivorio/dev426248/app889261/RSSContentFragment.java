/*
 * newInstance packs the title, link, content, date and open-in-app flag into arguments, which
 * survive recreation, and onCreateView reads them back to fill the page. Taps on the link and the
 * refresh menu item both act through the WebView reference set in onCreateView.
 */
package com.mivorio.dev426248.app889261;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One page of the detail screen: the item's title, relative date, link and its content as HTML.
 * The link opens in the page's WebView when links open in the app, else in another app.
 */
public class RSSContentFragment extends Fragment {

    private WebView webView;

    public static RSSContentFragment newInstance(String title, String link, String content, String date,
                                                 boolean openLinkInApp) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("content", content);
        args.putString("date", date);
        args.putBoolean("openLinkInApp", openLinkInApp);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call the fragment's onOptionsItemSelected is never called for the refresh
        // item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.date)).setText(args.getString("date"));
        TextView link = view.findViewById(R.id.link);
        link.setText(args.getString("link"));
        link.setOnClickListener(v -> openLink());
        webView = view.findViewById(R.id.content);
        // The feed's HTML is loaded with the item's link as its base URL, so relative src and href
        // values resolve against the article's address.
        webView.loadDataWithBaseURL(args.getString("link"), args.getString("content"), "text/html", "utf-8", null);
        return view;
    }

    private void openLink() {
        String link = getArguments().getString("link");
        // In-app mode loads the linked page in place of the feed content, in the same WebView.
        if (getArguments().getBoolean("openLinkInApp")) {
            webView.loadUrl(link);
            return;
        }
        try {
            BrowserUtils.openUrl(getActivity(), link);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.error_loading_url, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every live page hears the menu; only the one on screen reloads.
        if (item.getItemId() == R.id.refresh && getView() != null && getView().getVisibility() == View.VISIBLE) {
            webView.loadUrl(getArguments().getString("link"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
