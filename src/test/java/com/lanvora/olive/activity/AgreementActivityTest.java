/*
 * Builds and sets up AgreementActivity under the shared runner and checks the URL last loaded by
 * its WebView; closing the controller in try-with-resources tears the activity down after the
 * check.
 */
package com.lanvora.olive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The agreement page. */
@RunWith(OliveTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void showsTheAgreementPage() {
        try (ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class).setup()) {
            WebView web = controller.get().findViewById(R.id.agreement_web_view);
            assertEquals("http://m.app.example/agreement", shadowOf(web).getLastLoadedUrl());
        }
    }
}
