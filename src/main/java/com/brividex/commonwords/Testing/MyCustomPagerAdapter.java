/*
 * ViewPager adapter that shows one page per AdvertiseModel in links. Each page inflates
 * activity_testing, turns on JavaScript in its three WebViews and loads the model's getLink1,
 * getLink2 and getLink3 values as HTML under a fixed https base URL. The inflated page root is
 * both added to the container and returned as the page key. isViewFromObject compares against that
 * key and destroyItem removes it, and both cast it to ConstraintLayout, so the layout root must be
 * a ConstraintLayout.
 */
package com.brividex.commonwords.Testing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.brividex.commonwords.R;
import com.brividex.commonwords.models.AdvertiseModel;

import java.util.ArrayList;

public class MyCustomPagerAdapter extends PagerAdapter {
    Context context;

    LayoutInflater layoutInflater;

    /**
     * The empty list is replaced by the constructor argument; a null argument would make getCount
     * throw.
     */
    ArrayList<AdvertiseModel> links = new ArrayList<>();

    /**
     * These hold fixed iframe markup; instantiateItem loads the model's link strings instead of
     * them.
     */
    String webData = "<html><iframe style=\"width:120px;height:240px;\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"no\" frameborder=\"0\" src=\"//ws-in.amazon-adsystem.com/widgets/q?ServiceVersion=20070822&OneJS=1&Operation=GetAdHtml&MarketPlace=IN&source=ac&ref=qf_sp_asin_til&ad_type=product_link&tracking_id=TRACKING_ID_PLACEHOLDER&marketplace=amazon&amp;region=IN&placement=B085J1J32G&asins=B085J1J32G&linkId=e167e26d5f22f8efe46a22bd6b94cbd2&show_border=false&link_opens_in_new_window=true&price_color=333333&title_color=0066c0&bg_color=ffffff\">\n" +
            "    </iframe></html>";
    String webData2 = "<html><iframe style=\"width:120px;height:240px;\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"no\" frameborder=\"0\" src=\"//ws-in.amazon-adsystem.com/widgets/q?ServiceVersion=20070822&OneJS=1&Operation=GetAdHtml&MarketPlace=IN&source=ac&ref=qf_sp_asin_til&ad_type=product_link&tracking_id=TRACKING_ID_PLACEHOLDER&marketplace=amazon&amp;region=IN&placement=B08L5VN68Y&asins=B08L5VN68Y&linkId=b1b7e2d3dd255dcb8fcf717cab4a3ab9&show_border=false&link_opens_in_new_window=true&price_color=333333&title_color=0066c0&bg_color=ffffff\">\n" +
            "    </iframe></html>";
    String webData3 = "<html><iframe style=\"width:120px;height:240px;\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"no\" frameborder=\"0\" src=\"//ws-in.amazon-adsystem.com/widgets/q?ServiceVersion=20070822&OneJS=1&Operation=GetAdHtml&MarketPlace=IN&source=ac&ref=qf_sp_asin_til&ad_type=product_link&tracking_id=TRACKING_ID_PLACEHOLDER&marketplace=amazon&amp;region=IN&placement=B08696XB4B&asins=B08696XB4B&linkId=798d1dfe1b02af157d16bfdf0f0a9194&show_border=false&link_opens_in_new_window=true&price_color=333333&title_color=0066c0&bg_color=ffffff\">\n" +
            "    </iframe></html>";

    public MyCustomPagerAdapter(Context context, ArrayList<AdvertiseModel> links) {
        this.context = context;
        this.links = links;
        // The inflater is fetched once and reused for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count is the list size, so an empty list gives no pages.
        return links.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == ((ConstraintLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below;
        // attaching here as well would add it twice.
        View itemView = layoutInflater.inflate(R.layout.activity_testing, container, false);
        WebView web2 = (WebView) itemView.findViewById(R.id.webview1);
        WebView web3 = (WebView) itemView.findViewById(R.id.webview2);
        WebView web4 = (WebView) itemView.findViewById(R.id.webview3);
        // JavaScript is enabled before loading so scripts in the loaded HTML can run.
        web2.getSettings().setJavaScriptEnabled(true);
        web3.getSettings().setJavaScriptEnabled(true);
        web4.getSettings().setJavaScriptEnabled(true);

        // Relative URLs in the HTML resolve against the https base URL; position indexes links, so
        // it must be below the list size.
        web2.loadDataWithBaseURL("https://affiliate-program.amazon.in/", links.get(position).getLink1(), "text/html", "UTF-8", "");
        web3.loadDataWithBaseURL("https://affiliate-program.amazon.in/", links.get(position).getLink2(), "text/html", "UTF-8", "");
        web4.loadDataWithBaseURL("https://affiliate-program.amazon.in/", links.get(position).getLink3(), "text/html", "UTF-8", "");


        container.addView(itemView);
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((ConstraintLayout) object);
    }
}
