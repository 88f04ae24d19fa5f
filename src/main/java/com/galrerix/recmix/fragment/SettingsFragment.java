/*
 * Shows the app preferences and keeps each audio preference's summary in step with its stored
 * value. Summaries are set in onCreate and refreshed in onSharedPreferenceChanged, which is
 * registered only between onStart and onStop. Theme and color changes go to helpers that may
 * restart the activity, and an encoder change also notifies MainApplication. The storage
 * preference opens a folder picker, and onActivityResult checks that the picked folder is writable
 * before it updates the summary.
 */
package com.galrerix.recmix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.galrerix.recmix.MainApplication;
import com.galrerix.recmix.R;
import com.galrerix.recmix.ui.ColorThemeHelper;
import com.galrerix.recmix.ui.ThemeHelper;

import java.io.File;

public final class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as fields so their summaries can be rewritten when a value changes; each one is
     * assigned in onCreate.
     */
    private Preference encoderPref;
    private Preference sampleRatePref;
    private Preference bitRatePref;
    private Preference sourcePref;
    private Preference storagePref;
    /**
     * Both helpers are created with the fragment and used only in onSharedPreferenceChanged.
     */
    private ThemeHelper themeHelper = new ThemeHelper();
    private ColorThemeHelper colorHelper = new ColorThemeHelper();

    /**
     * Maps the stored encoder code to a label: 0 gives OGG, 1 gives AAC, and any other code gives
     * Unknown.
     */
    private String encoderSummary() {
        String summary;
        switch (android.support.v4.app.Utils.getAudioEncoder(getActivity())) {
            case 0:
                summary = "OGG";
                break;
            case 1:
                summary = "AAC";
                break;
            default:
                summary = "Unknown";
        }

        return summary;
    }

    /**
     * Labels round down to whole kHz except 44,1 kHz, so 11025 shows as 11 kHz and 22050 as 22
     * kHz; any rate not listed shows Unknown.
     */
    private String sampleRateSummary() {
        String summary;
        switch (android.support.v4.app.Utils.getSampleRate(getActivity())) {
            case 8000:
                summary = "8 kHz";
                break;
            case 11025:
                summary = "11 kHz";
                break;
            case 22050:
                summary = "22 kHz";
                break;
            case 32000:
                summary = "32 kHz";
                break;
            case 44100:
                summary = "44,1 kHz";
                break;
            default:
                summary = "Unknown";
        }

        return summary;
    }

    /**
     * Only the eight listed bit rates get a label, so 128000 shows as 128 KBit/s while 48000 would
     * show Unknown.
     */
    private String bitRateSummary() {
        String summary;
        switch (android.support.v4.app.Utils.getBitRate(getActivity())) {
            case 32000:
                summary = "32 KBit/s";
                break;
            case 64000:
                summary = "64 KBit/s";
                break;
            case 96000:
                summary = "96 KBit/s";
                break;
            case 128000:
                summary = "128 KBit/s";
                break;
            case 160000:
                summary = "160 KBit/s";
                break;
            case 192000:
                summary = "192 KBit/s";
                break;
            case 256000:
                summary = "256 KBit/s";
                break;
            case 320000:
                summary = "320 KBit/s";
                break;
            default:
                summary = "Unknown";
        }

        return summary;
    }

    /**
     * Sources 0 and 1 use localized strings; any other code falls back to the untranslated
     * Unknown.
     */
    private String audioSourceSummary() {
        String summary;
        switch (android.support.v4.app.Utils.getAudioSource(this.getActivity())) {
            case 0:
                summary = this.getString(R.string.pref_audio_source_mic_default);
                break;
            case 1:
                summary = this.getString(R.string.pref_audio_source_mic_camcorder);
                break;
            default:
                summary = "Unknown";
        }

        return summary;
    }

    /**
     * Only request code 1001, the one FolderPickClickListener uses, is handled here; every other
     * code goes only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode) {
            case 1001:
                // A null intent or a null uri leaves the storage summary unchanged.
                if (data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        String path = uri.getPath();
                        // The picked path is used only for the write check. On success the summary
                        // comes from Utils.getStorageDir(...), not from this uri.
                        if ((new File(path)).canWrite()) {
                            storagePref.setSummary(android.support.v4.app.Utils.getStorageDir(this.getActivity()).getPath());
                        } else {
                            // An unwritable folder leaves the summary as it was and shows a long
                            // toast.
                            Toast.makeText(this.getActivity(), this.getString(R.string.text_no_folder_access), Toast.LENGTH_LONG).show();
                        }
                    }
                }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be loaded before findPreference, which returns null for a key not in it,
        // and the setSummary that follows would then throw.
        this.addPreferencesFromResource(R.xml.preferences);
        this.encoderPref = this.findPreference("pref_audio_encoder");
        this.encoderPref.setSummary(this.encoderSummary());
        this.sampleRatePref = this.findPreference("pref_audio_sample_rate");
        this.sampleRatePref.setSummary(this.sampleRateSummary());
        this.bitRatePref = this.findPreference("pref_audio_bit_rate");
        this.bitRatePref.setSummary(this.bitRateSummary());
        this.sourcePref = this.findPreference("pref_audio_source");
        this.sourcePref.setSummary(this.audioSourceSummary());
        this.findPreference("pref_app_version").setSummary(MainApplication.versionName);
        this.storagePref = this.findPreference("pref_file_storage");
        this.storagePref.setSummary(android.support.v4.app.Utils.getStorageDir(this.getActivity()).getPath());
        // The picker's result comes back to onActivityResult with request code 1001.
        this.storagePref.setOnPreferenceClickListener(new FolderPickClickListener(this));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The theme and keep-portrait keys both go to themeHelper, and the color key goes to
        // colorHelper. For example, pref_theme fails the first test and takes the else branch,
        // while any other key skips both helpers.
        if (!key.equals("pref_theme") && !key.equals("pref_keep_portrait")) {
            if (key.equals("pref_theme_color")) {
                this.colorHelper.restartIfChanged(this.getActivity());
            }
        } else {
            this.themeHelper.restartIfChanged(this.getActivity());
        }

        // Each key is tested on its own, so a key that matches none leaves every summary alone. An
        // encoder change notifies MainApplication before the summary is refreshed.
        if (key.equals("pref_audio_encoder")) {
            ((MainApplication) this.getActivity().getApplication()).onAudioEncoderChanged();
            this.encoderPref.setSummary(this.encoderSummary());
        }

        if (key.equals("pref_audio_sample_rate")) {
            this.sampleRatePref.setSummary(this.sampleRateSummary());
        }

        if (key.equals("pref_audio_bit_rate")) {
            this.bitRatePref.setSummary(this.bitRateSummary());
        }

        if (key.equals("pref_audio_source")) {
            this.sourcePref.setSummary(this.audioSourceSummary());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Changes are handled only while the fragment is started, so values changed while it is
        // stopped don't refresh the summaries here.
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        // The listener is removed before super.onStop, the reverse of the order used in onStart.
        this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }
}
