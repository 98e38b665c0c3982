/*
 * Shows one database entry as HTML in a dialog. The entry's numeric id arrives in the fragment
 * arguments under "data". onViewCreated looks up the HTML with DBAssetHelper3.getWordsByID and
 * rebuilds its closing tags. It then loads the result into the WebView as base64 data. Any failure
 * along the way, from a missing argument bundle to a markup string without "</body>", is caught
 * and shown as a toast with the exception message.
 */
package com.brividex.commonwords.frags;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.brividex.commonwords.DBAssetHelper3;
import com.brividex.commonwords.R;
import com.techpurush.commonandroidutility.DialogUtils;

import java.nio.charset.StandardCharsets;

public class FragDialog extends DialogFragment {

    WebView webView;
    Button button;
    DBAssetHelper3 dbAssetHelper3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.dialog_show, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new helper is created on every view creation and is used only for the one lookup
        // below.
        dbAssetHelper3 = new DBAssetHelper3(getActivity());
        try {
            webView = (WebView) view.findViewById(R.id.webView);
            button = (Button) view.findViewById(R.id.btnOK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button closes the dialog by forwarding a back press to the host
                    // activity.
                    getActivity().onBackPressed();
                }
            });

            webView.getSettings().setJavaScriptEnabled(true);
            Bundle bundle = getArguments();
            // getInt returns 0 when the key is absent. A null argument bundle throws here and ends
            // in the error toast.
            int id = bundle.getInt("data");

            // A null result makes the StringBuilder constructor throw, which also ends in the
            // error toast.
            String str = dbAssetHelper3.getWordsByID(id);

            // Strip the closing tags (plus one trailing character) and append them again
            StringBuilder stringBuilder = new StringBuilder(str);
            // Example: for "<html><body>x</body></html>\n", "</body>" is at index 13, so
            // characters 13 to 27 are removed and "<html><body>x" remains. replace clamps an end
            // past the length, so a string with nothing after "</html>" works too. When "</body>"
            // is absent, indexOf gives -1 and replace throws.
            stringBuilder.replace(stringBuilder.indexOf("</body>"),
                    stringBuilder.indexOf("</body>")
                            + ("</body></html>".length() + 1),
                    "");
            String s = stringBuilder.toString();
            s = s + "</body></html>";
            DialogUtils.alert(getActivity(), s);
            // The UTF-8 bytes are base64-encoded without padding, and the "base64" encoding
            // argument tells loadData to decode them.
            webView.loadData(Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        } catch (Exception e) {
            DialogUtils.tst(getActivity(), "Error: " + e.getMessage());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
