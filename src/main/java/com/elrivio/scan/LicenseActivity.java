package com.elrivio.scan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.Checks;
import unnamed.DetectorHost;
import unnamed.LicenseClickListener;
import unnamed.TouchDispatcher;

/**
 * License entry screen. It fills the field with a previously saved key and wires the activate and
 * buy buttons.
 */
public final class LicenseActivity extends DetectorHost {
    public EditText licenseKeyInput;
    public TextView errorText;
    public TextView activateButton;
    public ProgressBar activatingProgress;
    public TextView buyLicenseButton;

    public TouchDispatcher licenseController;

    /**
     * While loading, the button is INVISIBLE so the layout keeps its space, and the progress
     * bar is VISIBLE. When idle the progress bar is GONE. Input and button are disabled
     * during loading. The error text is hidden only when loading starts, so an error set
     * afterwards stays visible.
     */
    public final void setActivating(boolean loading) {
        TextView textView = activateButton;
        if (textView == null) {
            Checks.fail("btnActivate");
            throw null;
        }
        textView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        ProgressBar progressBar = activatingProgress;
        if (progressBar == null) {
            Checks.fail("progressActivating");
            throw null;
        }
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        TextView textView2 = activateButton;
        if (textView2 == null) {
            Checks.fail("btnActivate");
            throw null;
        }
        boolean isActive = !loading;
        textView2.setEnabled(isActive);
        EditText editText = licenseKeyInput;
        if (editText == null) {
            Checks.fail("etLicenseKey");
            throw null;
        }
        editText.setEnabled(isActive);
        if (loading) {
            TextView textView3 = errorText;
            if (textView3 == null) {
                Checks.fail("tvError");
                throw null;
            }
            textView3.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        this.licenseController = new TouchDispatcher(16, this);

        View found = findViewById(R.id.et_license_key);
        this.licenseKeyInput = (EditText) found;
        found = findViewById(R.id.tv_license_error);
        this.errorText = (TextView) found;
        found = findViewById(R.id.btn_activate);
        this.activateButton = (TextView) found;
        found = findViewById(R.id.progress_activating);
        this.activatingProgress = (ProgressBar) found;
        found = findViewById(R.id.btn_buy_license);
        this.buyLicenseButton = (TextView) found;

        // Mode 0 is MODE_PRIVATE. This is the same "license_prefs" file whose "activated" flag
        // MainActivity checks.
        SharedPreferences prefs = getSharedPreferences("license_prefs", 0);
        String savedKey = prefs.getString("license_key", null);
        if (savedKey != null) {
            EditText editText = licenseKeyInput;
            if (editText == null) {
                Checks.fail("etLicenseKey");
                throw null;
            }
            editText.setText(savedKey);
        }

        TextView textView = activateButton;
        if (textView == null) {
            Checks.fail("btnActivate");
            throw null;
        }
        textView.setOnClickListener(new LicenseClickListener(this, 0));

        TextView textView2 = buyLicenseButton;
        if (textView2 == null) {
            Checks.fail("btnBuyLicense");
            throw null;
        }
        textView2.setOnClickListener(new LicenseClickListener(this, 1));
    }
}
