/*
 * Shows the user terms text with the two document titles turned into clickable blue links, and
 * records acceptance when the button is pressed. onCreate binds views, then setupTermsText formats
 * the layout's text and replaces it with a styled version. Each link opens PrivacyActivity with
 * the document address as Intent data. The accept button saves sha_user_term_accept as true and
 * closes the screen.
 */
package com.mironex.supergenius.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.mironex.supergenius.R;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserTermActivity extends Activity {
    @BindView(R.id.userterm_detail)
    TextView mUsertermDetail;
    @BindView(R.id.bt_i_see)
    Button btISee;

    /**
     * 设置用户协议部分文本
     */
    private void setupTermsText() {
        try {
            // The layout's text is a format string whose first two placeholders receive the
            // titles, so the spans can then be located in the formatted result.
            String allText = mUsertermDetail.getText().toString();
            List<String[]> links = new ArrayList<>();
            links.add(new String[]{"《用户服务协议》", "http://www.appvendor.example/term.html"});
            links.add(new String[]{"《隐私政策》", "http://www.appvendor.example/privacypolicy.html"});
            String text = String.format(allText, links.get(0)[0], links.get(1)[0]);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(text);
            for (String[] term : links) {
                // Each span captures its own term from the loop, so tapping a title opens the
                // matching address.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(term[1]);
                        intent.setData(uri);
                        intent.setClass(getBaseContext(), PrivacyActivity.class);
                        startActivity(intent);
                    }
                };
                // indexOf finds the first occurrence of the title; a title of length 8 found at 10
                // gives a span from 10 to 18, with the end exclusive.
                int index = text.indexOf(term[0]);
                int end = index + term[0].length();
                style.setSpan(clickableSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is needed so that taps on the ClickableSpans reach onClick.
            mUsertermDetail.setMovementMethod(LinkMovementMethod.getInstance());
            mUsertermDetail.setText(style);
        } catch (Exception e) {
            // If a failure comes before setText, the view keeps its unformatted text.
            Logger.logException(e);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userterm);
        ButterKnife.bind(this);
        setupTermsText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    @OnClick(R.id.bt_i_see)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.bt_i_see:
                // Acceptance is written only here; leaving the screen any other way, such as with
                // the back key, stores nothing.
                ConfigPrefs.saveBoolean(getBaseContext(), "sha_user_term_accept", true);
                finish();

                break;
            default:

                break;
        }
    }
}
