/*
 * Lets the user choose the alert tone from twelve bundled tones, picked with radio buttons, or
 * from a system tone, picked through the platform ringtone picker. The choice is saved through
 * Prefs either as the text "1" to "12" or, for a system tone, as a URI string, and onCreate reads
 * it back to check the matching button. onClick saves a bundled choice and replaces the preview
 * MediaPlayer, but tones five to twelve and the system tone first pass a premium check and
 * otherwise open the premium dialog. The player field and the audio focus are shared by onClick,
 * onAudioFocusChange, restartPlayback and onDestroy, and onDestroy releases both.
 */
package com.zalsavel.findphonebywhistle.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalsavel.findphonebywhistle.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InstanceHolder;

import app.prefs.DialogHolder;
import app.prefs.DismissDialogListener;
import app.prefs.PremiumClickListener;
import app.prefs.Prefs;

public class RingToneActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * One field per layout radio button; radioSeven is bound to the layout id svn, and
     * radioSystemTone both opens the picker and shows the picked tone's title.
     */
    public RadioButton radioOne, radioTwo, radioThree, radioFour, radioFive, radioSix, radioSeven, radioEight, radioNine, radioTen, radioEleven, radioTwelve, radioSystemTone;
    /**
     * Current preview player, or null when there is none; onClick replaces it, onAudioFocusChange
     * pauses it and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * Set to this in onCreate and used as the Context for the premium dialog and its click
     * listeners.
     */
    public RingToneActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_tone);

        activity = this;

        radioOne = findViewById(R.id.one);
        radioTwo = findViewById(R.id.two);
        radioThree = findViewById(R.id.three);
        radioFour = findViewById(R.id.four);

        radioFive = findViewById(R.id.five);
        radioSix = findViewById(R.id.six);
        radioSeven = findViewById(R.id.svn);
        radioEight = findViewById(R.id.eight);

        radioNine = findViewById(R.id.nine);
        radioTen = findViewById(R.id.ten);
        radioEleven = findViewById(R.id.eleven);
        radioTwelve = findViewById(R.id.twelve);

        radioSystemTone = findViewById(R.id.systemTone);

        // Sets the music stream to volume index 10 with flags 0, so no volume UI appears, then
        // requests lasting focus on that stream so that onAudioFocusChange is called when focus is
        // lost.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    10, 0);
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // The saved value picks the button that starts checked: "1" to "12" map to the bundled
        // buttons, and any other text is treated as a system tone URI.
        String loadNumber = Prefs.getSelectedRingtone();
        switch (loadNumber) {
            case "1":
                radioOne.setChecked(true);
                break;
            case "2":
                radioTwo.setChecked(true);
                break;
            case "3":
                radioThree.setChecked(true);
                break;
            case "4":
                radioFour.setChecked(true);
                break;
            case "5":
                radioFive.setChecked(true);
                break;
            case "6":
                radioSix.setChecked(true);
                break;
            case "7":
                radioSeven.setChecked(true);
                break;
            case "8":
                radioEight.setChecked(true);
                break;
            case "9":
                radioNine.setChecked(true);
                break;
            case "10":
                radioTen.setChecked(true);
                break;
            case "11":
                radioEleven.setChecked(true);
                break;
            case "12":
                radioTwelve.setChecked(true);
                break;
            // Reached for any saved URI, such as one stored by onActivityResult; if parsing or the
            // lookup throws, the button is still checked but keeps its layout text.
            default:
                radioSystemTone.setChecked(true);
                try {
                    Uri ringtoneUri = Uri.parse(loadNumber);
                    Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
                    if (ringtone != null) {
                        String title = ringtone.getTitle(this);
                        // A title equal to "null", in any case, is labelled as Silent instead of
                        // being shown as text.
                        if (!title.equalsIgnoreCase("null")) {
                            radioSystemTone.setText("  " + title + "   " + "(System Tone)");
                        } else {
                            radioSystemTone.setText("  Silent  " + "(System Tone)");
                        }
                    } else {
                        radioSystemTone.setText("System Tone");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Calls restartPlayback on the current player, dismisses whatever dialog DialogHolder holds,
     * and then builds a new full-width premium dialog there. Building is skipped while the
     * activity is finishing. The buy button gets a PremiumClickListener and the close icon gets a
     * DismissDialogListener.
     */
    public final void showPremiumDialog() {
        restartPlayback();
        DialogHolder.INSTANCE.dismissDialog();
        if (!activity.isFinishing()) {
            DialogHolder.INSTANCE.premiumDialog = new Dialog(activity, R.style.dialogsTheme);
            DialogHolder.INSTANCE.premiumDialog.setCancelable(true);
            DialogHolder.INSTANCE.premiumDialog.setContentView(R.layout.premium_dialog);
            DialogHolder.INSTANCE.premiumDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView openPremiumBtn = DialogHolder.INSTANCE.premiumDialog.findViewById(R.id.premiumBtn);
            ImageView hideDialog = DialogHolder.INSTANCE.premiumDialog.findViewById(R.id.hidePremiumLay);
            openPremiumBtn.setOnClickListener(new PremiumClickListener(activity));
            hideDialog.setOnClickListener(new DismissDialogListener());
            DialogHolder.INSTANCE.premiumDialog.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released even when stopping it fails, and the audio focus requested in
        // onCreate is given up.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.prepare();
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        // Make sure the shared instance exists.
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
    }

    /**
     * Single handler for every tone button and for the back button. Any previous player is torn
     * down first, even when the click then ends up on the premium dialog.
     */
    public void onClick(View view) {
        try {
            // Stops and releases the previous preview before a new player replaces it, so two
            // tones never play at once and no player is left behind.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }
        // Tones one to four are selectable without any premium check.
        int id = view.getId();
        if (id == R.id.one) {
            Prefs.setSelectedRingtone("1");
            mediaPlayer = MediaPlayer.create(this, R.raw.one);
            restartPlayback();
        } else if (id == R.id.two) {
            Prefs.setSelectedRingtone("2");
            mediaPlayer = MediaPlayer.create(this, R.raw.two);
            restartPlayback();
        } else if (id == R.id.three) {
            Prefs.setSelectedRingtone("3");
            mediaPlayer = MediaPlayer.create(this, R.raw.three);
            restartPlayback();
        } else if (id == R.id.four) {
            Prefs.setSelectedRingtone("4");
            mediaPlayer = MediaPlayer.create(this, R.raw.four);
            restartPlayback();
        } else if (id == R.id.five) {
            // Tone N, for N from five to twelve, opens only for premium users or when
            // getUnlockRingtone() is above N minus 1. For example, an unlock count of 6 allows
            // tones 5 and 6 but shows the premium dialog for tone 7. A locked click leaves the
            // saved choice unchanged.
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 4) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("5");
                mediaPlayer = MediaPlayer.create(this, R.raw.five);
                restartPlayback();
            }
        } else if (id == R.id.six) {
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 5) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("6");
                mediaPlayer = MediaPlayer.create(this, R.raw.six);
                restartPlayback();
            }
        } else if (id == R.id.svn) {
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 6) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("7");
                mediaPlayer = MediaPlayer.create(this, R.raw.svn);
                restartPlayback();
            }
        } else if (id == R.id.eight) {
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 7) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("8");
                mediaPlayer = MediaPlayer.create(this, R.raw.eight);
                restartPlayback();
            }
        } else if (id == R.id.nine) {
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 8) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("9");
                mediaPlayer = MediaPlayer.create(this, R.raw.nine);
                restartPlayback();
            }
        } else if (id == R.id.ten) {
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 9) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("10");
                mediaPlayer = MediaPlayer.create(this, R.raw.ten);
                restartPlayback();
            }
        } else if (id == R.id.eleven) {
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 10) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("11");
                mediaPlayer = MediaPlayer.create(this, R.raw.eleven);
                restartPlayback();
            }
        } else if (id == R.id.twelve) {
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 11) {
                showPremiumDialog();
            } else {
                Prefs.setSelectedRingtone("12");
                mediaPlayer = MediaPlayer.create(this, R.raw.twelve);
                restartPlayback();
            }
        } else if (id == R.id.systemTone) {
            // Unless the user is premium, the system picker needs an unlock count above 12.
            if (!Prefs.isPremiumVersion() && Prefs.getUnlockRingtone() <= 12) {
                showPremiumDialog();
            } else {
                try {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                    String ringtone = Prefs.getSelectedRingtone();
                    // The current tone is preselected in the picker only when the saved value is a
                    // URI rather than a bundled number.
                    if (!ringtone.equalsIgnoreCase("1") && !ringtone.equalsIgnoreCase("2")
                            && !ringtone.equalsIgnoreCase("3") && !ringtone.equalsIgnoreCase("4")
                            && !ringtone.equalsIgnoreCase("5") && !ringtone.equalsIgnoreCase("6")
                            && !ringtone.equalsIgnoreCase("7") && !ringtone.equalsIgnoreCase("8")
                            && !ringtone.equalsIgnoreCase("9") && !ringtone.equalsIgnoreCase("10")
                            && !ringtone.equalsIgnoreCase("11") && !ringtone.equalsIgnoreCase("12")) {
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtone));
                    }
                    // The picker lists ringtones, but its default entry is the default
                    // notification sound.
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    // Request code 1 is the value onActivityResult checks for.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.backBtn) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is handled, so a cancelled picker leaves the
        // saved choice as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            try {
                // When the result has no picked URI, String.valueOf turns the null into the text
                // "null", and that text is what gets saved.
                String URI = String.valueOf(data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
                Prefs.setSelectedRingtone(URI);
                Uri uri = Uri.parse(URI);
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                // When no Ringtone is found for the URI, the choice is still saved and the button
                // shows a plain label.
                if (ringtone == null) {
                    radioSystemTone.setText("System Tone");
                    return;
                }
                String title = ringtone.getTitle(this);
                if (!title.equalsIgnoreCase("null")) {
                    radioSystemTone.setText("  " + title + "   " + "(System Tone)");
                } else {
                    radioSystemTone.setText("  Silent  " + "(System Tone)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Focus loss codes are negative and focus gains are positive, so this pauses the preview
        // on any loss, whether transient or not. Nothing resumes playback when focus comes back.
        if (focusChange <= 0) {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on the current player. An idle player gets a StartOnPreparedListener, while a
     * playing one is stopped and released and the field is cleared so that the next click creates
     * a fresh player. Any exception is swallowed.
     */
    public final void restartPlayback() {
        try {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.setOnPreparedListener(new StartOnPreparedListener());
                } else {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer.setOnPreparedListener(new StartOnPreparedListener());
                    mediaPlayer = null;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
