package com.brividex.commonwords.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.brividex.commonwords.R;
import com.brividex.commonwords.Utility.*;
import com.brividex.commonwords.models.*;
import com.google.android.gms.ads.nativead.NativeAd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import java.util.ArrayList;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class TmpMineCheck {
    @Test
    public void hp() throws Exception {
        Activity a = Robolectric.buildActivity(HandpickeeAct.class, new Intent().putExtra("cat", "Technology")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_handpickee);
        rv.measure(0, 0); rv.layout(0, 0, 800, 1500);
        System.out.println("HP count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) System.out.println("  " + ((TextView) rv.getChildAt(i).findViewById(R.id.item_tv)).getText());

    }
    @Test
    public void rest() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Utilz.initTTS(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Utilz.speakText("hello");
        System.out.println("spoken " + shadowOf(Utilz.textToSpeech).getLastSpokenText());

        ArrayList<AdvertiseModel> l = new ArrayList<>();
        l.add(new AdvertiseModel(1, "http://x/p.png", "Word Games", "http://x", "App", "0", "0"));
        l.add(new AdvertiseModel(2, "http://x/q.png", "Quiz", "http://y", "App", "0", "0"));
        RecyclerView r2 = new RecyclerView(a);
        r2.setLayoutManager(new GridLayoutManager(a, 3));
        RVAdapterAdvertisement2 ad = new RVAdapterAdvertisement2(a, l);
        final int[] clicked = {-1};
        ad.setItemClickListener((v, p) -> clicked[0] = p);
        r2.setAdapter(ad);
        a.setContentView(r2);
        r2.measure(0, 0); r2.layout(0, 0, 800, 800);
        r2.getChildAt(1).performClick();
        System.out.println("ad children " + r2.getChildCount() + " name " + ((TextView) r2.getChildAt(1).findViewById(R.id.tvAdvertisement)).getText() + " clicked " + clicked[0]);

        TemplateView tv = new TemplateView(a);
        tv.setStyles(new NativeTemplateStyle.Builder().build());
        tv.setNativeAd(new NativeAd("Headline X"));
        System.out.println("template " + ((TextView) tv.getChildAt(0)).getText());

        FrameLayout f = new FrameLayout(a);
        TextView t = new TextView(a); t.setText("share me"); f.addView(t);
        a.setContentView(f);
        f.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        f.layout(0, 0, 400, 200);
        Utilz.share(a, "txt", f, true);
        Intent i = shadowOf(a).getNextStartedActivity();
        Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("share " + i.getAction() + " " + inner.getPackage() + " " + inner.getParcelableExtra(Intent.EXTRA_STREAM));
        Utilz.WAIt(f, a);
        i = shadowOf(a).getNextStartedActivity();
        System.out.println("wait " + i);
        ShareUtility.openTelegram(a, "https://telegram.me/example_group");
        System.out.println("tg " + shadowOf(a).getNextStartedActivity());
        Tools.setSystemBarColor(a, R.color.grey_5); Tools.setSystemBarLight(a);
        System.out.println("bar " + Integer.toHexString(a.getWindow().getStatusBarColor()) + " " + Utilz.getHtmlData("http://l"));
    }
}
