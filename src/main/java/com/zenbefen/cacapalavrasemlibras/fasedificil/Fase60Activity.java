/*
 * Runs one timed word-search level. A fixed 10 by 10 letter grid and twelve city names are handed
 * to ProcuraPalavraView, whose wordFound callback marks each word once and counts the hits. A
 * CountDownTimer keeps timeLeftInMillis current. When it reaches zero, a dialog offers a rewarded
 * or interstitial ad, and the close callbacks of both ads restart the timer with 30 extra seconds.
 * When all twelve words are counted, the remaining time is frozen in timeFinal and one Volley POST
 * updates the player's score; a nonzero stored Facebook id selects which request is sent. That
 * request's response saves the new points and the completion flag in SharedPreferences, posts a
 * hall-of-fame entry and opens the result dialog.
 */
package com.zenbefen.cacapalavrasemlibras.fasedificil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenbefen.cacapalavrasemlibras.Constantes;
import com.zenbefen.cacapalavrasemlibras.FontManager;
import com.zenbefen.cacapalavrasemlibras.HallFamaActivity;
import com.zenbefen.cacapalavrasemlibras.MenuActivity;
import com.zenbefen.cacapalavrasemlibras.MenuDificilActivity;
import com.zenbefen.cacapalavrasemlibras.ProcuraPalavraView;
import com.zenbefen.cacapalavrasemlibras.R;
import com.zenbefen.cacapalavrasemlibras.Usuario;
import com.zenbefen.cacapalavrasemlibras.Word;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is also the listener of its own rewarded video ad; only the closed callback does
 * any work, and the other callbacks are empty.
 */
public class Fase60Activity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Full round time in milliseconds: 300000 ms is 5 minutes, which updateCountDownText shows as
     * 05:00.
     */
    private static final long COUNTDOWN_TEMPO = 300000;
    /**
     * Time granted after an ad is closed: 30000 ms, shown as 00:30 on the clock.
     */
    private static final long COUNTDOWN_TEMPO_EXTRA = 30000;

    /**
     * Score sent to the server and to the hall of fame. It is set inside the update request's
     * getHeaders and keeps its previous value when the frozen time rounds down to zero seconds.
     */
    private Long pontuacao = 0L;
    private Constantes constantes;
    private Gson gson;
    private JsonParser jsonParser;
    /**
     * Help penalty. It starts at 0 and drops by 10 each time ShowPopupAjuda runs. It is added, as
     * a negative number, to the score at completion and shown in the result dialog.
     */
    private Long pontosAjuda = 0L;
    SharedPreferences sharedPreferencesFase60Concluida;
    SharedPreferences sharedPreferencesPontosNivelFacil;
    SharedPreferences sharedPreferencesPontosNivelFacilUser;
    private static final String ARQUIVO_PREFERENCIA = "FASES";
    private static final String ARQUIVO_PREFERENCIA_DADOS_USUARIO = "DADOSUSUARIO";
    RequestQueue queue;
    /**
     * Bundle key under which onSaveInstanceState keeps the remaining time across activity
     * recreation.
     */
    private static final String KEY_MILLIS_LEFT = "keyMillisLeft";
    private static final String ARQUIVO_PREFERENCIA_PT_FACIL = "PONTOSNIVELFACIL";
    private static final String ARQUIVO_PREFERENCIA_PT_FACIL_USER = "PONTOSNIVELFACILUSER";
    AdView mAdview;
    private Button avancar;
    SharedPreferences sharedPreferencesDadosUsuario;
    /**
     * Server id of a non-Facebook player, read from DADOSUSUARIO and sent as the ID header by
     * atualizarDadosUser.
     */
    Long idUsuario = 0L;
    String nomeUsuarioC = "";
    Dialog myDialog;
    Dialog myDialogTempo;
    TextView txtclose;
    List<Usuario> usuarios = new ArrayList<>();
    /**
     * Points stored before this round, kept separately for each account kind. The matching value
     * is added to the score and shown as the old total in the result dialog.
     */
    Long ptsNivelFacil = 0L;
    Long ptsNivelFacilUser = 0L;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAdVideo;
    /**
     * A nonzero value makes the completion step call atualizarDadosFacebook instead of
     * atualizarDadosUser.
     */
    Long idFacebook = 0L;
    private TextView textViewCountDown;
    private CountDownTimer countDownTimer;
    private ColorStateList textColorDefaultCd;
    /**
     * Remaining round time. It is written on every timer tick and restored from the Bundle, and
     * each new CountDownTimer starts from it.
     */
    private long timeLeftInMillis;
    private ProcuraPalavraView wordsGrid;
    /**
     * One flag per word. A flag is set the first time its word is reported, so repeated finds
     * never raise the count twice.
     */
    private boolean achoPalavra1 = false;
    private boolean achoPalavra2 = false;
    private boolean achoPalavra3 = false;
    private boolean achoPalavra4 = false;
    private boolean achoPalavra5 = false;
    private boolean achoPalavra6 = false;
    private boolean achoPalavra7 = false;
    private boolean achoPalavra8 = false;
    private boolean achoPalavra9 = false;
    private boolean achoPalavra10 = false;
    private boolean achoPalavra11 = false;
    private boolean achoPalavra12 = false;

    /**
     * Target words. Each one is hidden in letters and listed in its own text view, and the same
     * strings drive both the grid setup and the matching in wordFound.
     */
    String PALAVRA1 = "MANAUS";
    String PALAVRA2 = "PALMAS";
    String PALAVRA3 = "BELEM";
    String PALAVRA4 = "ARACAJU";
    String PALAVRA5 = "GOIANIA";
    String PALAVRA6 = "CURITIBA";
    String PALAVRA7 = "VITORIA";
    String PALAVRA8 = "MACAPA";
    String PALAVRA9 = "NATAL";
    String PALAVRA10 = "RECIFE";
    String PALAVRA11 = "MACEIO";
    String PALAVRA12 = "BOAVISTA";

    TextView menuPrincipal;

    /**
     * Number of distinct words found; reaching 12 ends the level.
     */
    int contadorAcerto = 0;

    /**
     * Set once the level is complete. It keeps the server update from running twice, stops the
     * clock text from changing and blocks the time-out dialog.
     */
    boolean faseConcluida = false;

    /**
     * Remaining milliseconds captured at completion; its whole seconds become the round points.
     */
    private long timeFinal = 0;

    private MediaPlayer mediaPlayer;
    /**
     * The 10 by 10 grid given to wordsGrid. For example, MANAUS sits in row 9 at columns 3 to 8,
     * and BELEM reads right to left in row 8.
     */
    private char[][] letters = new char[][]{
            "HIVITORIAG".toCharArray(),
            "JKLEFICERE".toCharArray(),
            "ATSIVAOBBN".toCharArray(),
            "ALWWMACEIO".toCharArray(),
            "IACURITIBA".toCharArray(),
            "NTHSAPACAM".toCharArray(),
            "AARACAJURK".toCharArray(),
            "INQGPALMAS".toCharArray(),
            "OOBAEMELEB".toCharArray(),
            "GQSMANAUSW".toCharArray()
    };

    TextView palavra1 = null;
    TextView palavra2 = null;
    TextView palavra3 = null;
    TextView palavra4 = null;
    TextView palavra5 = null;
    TextView palavra6 = null;
    TextView palavra7 = null;
    TextView palavra8 = null;
    TextView palavra9 = null;
    TextView palavra10 = null;
    TextView palavra11 = null;
    TextView palavra12 = null;


    /**
     * Sets up the full-screen layout, the ads, the stored player data, the timer and the grid,
     * then registers the callback that scores found words.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the no-title and full-screen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        jsonParser = new JsonParser();
        gson = new Gson();

        // The interstitial is the fallback ad that ShowPopup uses when no rewarded video is
        // loaded.
        mInterstitialAdVideo = new InterstitialAd(this);
        mInterstitialAdVideo.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        AdRequest adRequestVideo = new AdRequest.Builder().build();
        mInterstitialAdVideo.loadAd(adRequestVideo);

        // Closing the interstitial grants the same 30 seconds as the rewarded path and loads a
        // fresh ad, so the next time-out can use it again.
        mInterstitialAdVideo.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                myDialogTempo.dismiss();
                timeLeftInMillis = COUNTDOWN_TEMPO_EXTRA;
                startCountDown();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAdVideo.loadAd(adRequest);
            }
        });


        myDialog = new Dialog(this);
        myDialogTempo = new Dialog(this);

        // Previous points live in separate files for Facebook and non-Facebook accounts; only keys
        // that are already present replace the 0 defaults.
        sharedPreferencesPontosNivelFacil = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL, Context.MODE_PRIVATE);
        sharedPreferencesPontosNivelFacilUser = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL_USER, Context.MODE_PRIVATE);
        sharedPreferencesFase60Concluida = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
        sharedPreferencesDadosUsuario = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);


        if (sharedPreferencesFase60Concluida.contains("fase60")) {
            sharedPreferencesFase60Concluida.getString("fase60", "");
        }

        if (sharedPreferencesPontosNivelFacil.contains("ptsFacil")) {
            ptsNivelFacil = sharedPreferencesPontosNivelFacil.getLong("ptsFacil", 0L);
        }

        if (sharedPreferencesPontosNivelFacilUser.contains("ptsFacilUser")) {
            ptsNivelFacilUser = sharedPreferencesPontosNivelFacilUser.getLong("ptsFacilUser", 0L);
        }

        // A single Volley queue serves every server request made here and is stopped in onDestroy.
        queue = Volley.newRequestQueue(getApplicationContext());

        if (sharedPreferencesDadosUsuario.contains("idUsuario")) {
            idUsuario = sharedPreferencesDadosUsuario.getLong("idUsuario", 0L);
        }


        if (sharedPreferencesDadosUsuario.contains("idFacebook")) {
            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0L);
        }


        // The ads SDK is initialised before the banner and the rewarded video are requested.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        // The activity itself receives rewarded-video events. Loading starts now so that an ad may
        // be ready by the first time-out.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        textViewCountDown = findViewById(R.id.text_view_countdown);
        // Captured before any red is applied, so updateCountDownText can restore the original
        // colour later.
        textColorDefaultCd = textViewCountDown.getTextColors();

        menuPrincipal = findViewById(R.id.menuPrincipal);
        avancar = findViewById(R.id.btnfollow);

        // A fresh start gets 5 minutes. After recreation the saved remaining time is used and
        // shown at once, and the startCountDown call below continues from it.
        if (savedInstanceState == null) {
            timeLeftInMillis = COUNTDOWN_TEMPO;
        } else {
            timeLeftInMillis = savedInstanceState.getLong(KEY_MILLIS_LEFT);
            updateCountDownText();
        }

        // Leaving for the level menu also dismisses the time-out dialog and finishes this
        // activity.
        menuPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myDialogTempo != null) {

                    myDialogTempo.dismiss();
                }

                Intent intent = new Intent(getApplicationContext(), MenuDificilActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The timer starts from the timeLeftInMillis value set just above, before the grid is
        // filled.
        startCountDown();


        palavra1 = findViewById(R.id.tv_palavras1);
        palavra2 = findViewById(R.id.tv_palavras2);
        palavra3 = findViewById(R.id.tv_palavras3);
        palavra4 = findViewById(R.id.tv_palavras4);
        palavra5 = findViewById(R.id.tv_palavras5);
        palavra6 = findViewById(R.id.tv_palavras6);
        palavra7 = findViewById(R.id.tv_palavras7);
        palavra8 = findViewById(R.id.tv_palavras8);
        palavra9 = findViewById(R.id.tv_palavras9);
        palavra10 = findViewById(R.id.tv_palavras10);
        palavra11 = findViewById(R.id.tv_palavras11);
        palavra12 = findViewById(R.id.tv_palavras12);

        palavra1.setText(PALAVRA1);
        palavra2.setText(PALAVRA2);
        palavra3.setText(PALAVRA3);
        palavra4.setText(PALAVRA4);
        palavra5.setText(PALAVRA5);
        palavra6.setText(PALAVRA6);
        palavra7.setText(PALAVRA7);
        palavra8.setText(PALAVRA8);
        palavra9.setText(PALAVRA9);
        palavra10.setText(PALAVRA10);
        palavra11.setText(PALAVRA11);
        palavra12.setText(PALAVRA12);


        wordsGrid = findViewById(R.id.wordsGrid);

        Typeface typeface = FontManager.getTypeface(this, "fonts/LIBRAS_2012.TTF");

        wordsGrid.setTypeface(typeface);
        wordsGrid.setLetters(letters);

        // Each Word carries its text and four numbers. These match the row and column of the first
        // and last letters in letters: MANAUS runs from 9,3 to 9,8, and GOIANIA runs up column 0
        // from row 9 to row 3.
        wordsGrid.setWords(
                new Word(PALAVRA1, Constantes.MOSTRAR_RESULTADO, 9, 3, 9, 8),
                new Word(PALAVRA2, Constantes.MOSTRAR_RESULTADO, 7, 4, 7, 9),
                new Word(PALAVRA3, Constantes.MOSTRAR_RESULTADO, 8, 9, 8, 5),
                new Word(PALAVRA4, Constantes.MOSTRAR_RESULTADO, 6, 1, 6, 7),
                new Word(PALAVRA5, Constantes.MOSTRAR_RESULTADO, 9, 0, 3, 0),
                new Word(PALAVRA6, Constantes.MOSTRAR_RESULTADO, 4, 2, 4, 9),
                new Word(PALAVRA7, Constantes.MOSTRAR_RESULTADO, 0, 2, 0, 8),
                new Word(PALAVRA8, Constantes.MOSTRAR_RESULTADO, 5, 9, 5, 4),
                new Word(PALAVRA9, Constantes.MOSTRAR_RESULTADO, 7, 1, 3, 1),
                new Word(PALAVRA10, Constantes.MOSTRAR_RESULTADO, 1, 8, 1, 3),
                new Word(PALAVRA11, Constantes.MOSTRAR_RESULTADO, 3, 4, 3, 9),
                new Word(PALAVRA12, Constantes.MOSTRAR_RESULTADO, 2, 7, 2, 0));


        // contadorAcerto is still 0 at this point, so the listener is always registered.
        if (contadorAcerto != 12) {
            wordsGrid.setOnWordSearchedListener(new ProcuraPalavraView.OnWordSearchedListener() {
                @Override
                public void wordFound(String word) {

                    // The reversed forms let a selection made from either end of a word match.
                    // BELEM, for example, is spelled backwards in row 8.
                    String palavraInversa1 = new StringBuilder(PALAVRA1).reverse().toString();
                    String palavraInversa2 = new StringBuilder(PALAVRA2).reverse().toString();
                    String palavraInversa3 = new StringBuilder(PALAVRA3).reverse().toString();
                    String palavraInversa4 = new StringBuilder(PALAVRA4).reverse().toString();
                    String palavraInversa5 = new StringBuilder(PALAVRA5).reverse().toString();
                    String palavraInversa6 = new StringBuilder(PALAVRA6).reverse().toString();
                    String palavraInversa7 = new StringBuilder(PALAVRA7).reverse().toString();
                    String palavraInversa8 = new StringBuilder(PALAVRA8).reverse().toString();
                    String palavraInversa9 = new StringBuilder(PALAVRA9).reverse().toString();
                    String palavraInversa10 = new StringBuilder(PALAVRA10).reverse().toString();
                    String palavraInversa11 = new StringBuilder(PALAVRA11).reverse().toString();
                    String palavraInversa12 = new StringBuilder(PALAVRA12).reverse().toString();

                    // If all twelve flags are already set, an earlier call reached completion, and
                    // the count is pinned to 12 before this call's word is tested.
                    if (achoPalavra1 && achoPalavra2 && achoPalavra3 && achoPalavra4 && achoPalavra5 && achoPalavra6
                            && achoPalavra7 && achoPalavra8 && achoPalavra9 && achoPalavra10 && achoPalavra11 && achoPalavra12) {

                        contadorAcerto = 12;

                    }

                    // The first word whose forward or reversed form ends the selection wins. Its
                    // flag is set every time, but the count, strike-through, highlight, toast and
                    // sound happen only on the first find.
                    if (word.endsWith(PALAVRA1) || word.endsWith(palavraInversa1)) {

                        if (achoPalavra1 == false) {

                            contadorAcerto += 1;

                            palavra1.setPaintFlags(palavra1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra1.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA1);
                            somAcerto();

                        }

                        achoPalavra1 = true;

                    } else if (word.endsWith(PALAVRA2) || word.endsWith(palavraInversa2)) {

                        if (achoPalavra2 == false) {

                            contadorAcerto += 1;

                            palavra2.setPaintFlags(palavra2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra2.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA2);
                            somAcerto();

                        }

                        achoPalavra2 = true;

                    } else if (word.endsWith(PALAVRA3) || word.endsWith(palavraInversa3)) {

                        if (achoPalavra3 == false) {

                            contadorAcerto += 1;

                            palavra3.setPaintFlags(palavra3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra3.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA3);
                            somAcerto();

                        }

                        achoPalavra3 = true;

                    } else if (word.endsWith(PALAVRA4) || word.endsWith(palavraInversa4)) {

                        if (achoPalavra4 == false) {

                            contadorAcerto += 1;

                            palavra4.setPaintFlags(palavra4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra4.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA4);
                            somAcerto();

                        }

                        achoPalavra4 = true;

                    } else if (word.endsWith(PALAVRA5) || word.endsWith(palavraInversa5)) {

                        if (achoPalavra5 == false) {

                            contadorAcerto += 1;

                            palavra5.setPaintFlags(palavra5.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra5.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA5);
                            somAcerto();

                        }

                        achoPalavra5 = true;

                    } else if (word.endsWith(PALAVRA6) || word.endsWith(palavraInversa6)) {

                        if (achoPalavra6 == false) {

                            contadorAcerto += 1;

                            palavra6.setPaintFlags(palavra6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra6.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA6);
                            somAcerto();

                        }

                        achoPalavra6 = true;

                    } else if (word.endsWith(PALAVRA7) || word.endsWith(palavraInversa7)) {

                        if (achoPalavra7 == false) {

                            contadorAcerto += 1;

                            palavra7.setPaintFlags(palavra7.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra7.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA7);
                            somAcerto();

                        }

                        achoPalavra7 = true;

                    } else if (word.endsWith(PALAVRA8) || word.endsWith(palavraInversa8)) {

                        if (achoPalavra8 == false) {

                            contadorAcerto += 1;

                            palavra8.setPaintFlags(palavra8.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra8.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA8);
                            somAcerto();

                        }

                        achoPalavra8 = true;

                    } else if (word.endsWith(PALAVRA9) || word.endsWith(palavraInversa9)) {

                        if (achoPalavra9 == false) {

                            contadorAcerto += 1;

                            palavra9.setPaintFlags(palavra9.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra9.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA9);
                            somAcerto();

                        }

                        achoPalavra9 = true;

                    } else if (word.endsWith(PALAVRA10) || word.endsWith(palavraInversa10)) {

                        if (achoPalavra10 == false) {

                            contadorAcerto += 1;

                            palavra10.setPaintFlags(palavra10.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra10.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA10);
                            somAcerto();

                        }

                        achoPalavra10 = true;

                    } else if (word.endsWith(PALAVRA11) || word.endsWith(palavraInversa11)) {

                        if (achoPalavra11 == false) {

                            contadorAcerto += 1;

                            palavra11.setPaintFlags(palavra11.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra11.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA11);
                            somAcerto();

                        }

                        achoPalavra11 = true;

                    } else if (word.endsWith(PALAVRA12) || word.endsWith(palavraInversa12)) {

                        if (achoPalavra12 == false) {

                            contadorAcerto += 1;

                            palavra12.setPaintFlags(palavra12.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra12.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA12);
                            somAcerto();

                        }

                        achoPalavra12 = true;

                    }

                    // faseConcluida makes this block run only once, even if more words are
                    // reported after the twelfth.
                    if (contadorAcerto == 12 && !faseConcluida) {

                        faseConcluida = true;

                        // Re-reading the id picks up any value stored since onCreate before the
                        // account kind is chosen.
                        if (sharedPreferencesDadosUsuario.contains("idFacebook")) {
                            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0L);
                        }

                        // Freezes the remaining time before the request is sent. The timer keeps
                        // running, but its later ticks no longer affect timeFinal.
                        timeFinal = timeLeftInMillis;

                        if (idFacebook != 0) {

                            atualizarDadosFacebook();

                        } else {

                            atualizarDadosUser();

                        }
                    }
                }
            });
        }
    }


    /**
     * Plays the correct-answer sound. Each call creates a new player, which releases itself when
     * playback ends.
     */
    public void somAcerto() {
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Shows the found word in a custom toast layout pinned to the top of the screen for the short
     * duration.
     */
    public void showToast(String palavra) {
        LayoutInflater layoutInflater = getLayoutInflater();

        View layout = layoutInflater.inflate(R.layout.toast_layout, findViewById(R.id.toast_root));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        TextView textView = layout.findViewById(R.id.toast_text);
        textView.setText(palavra);

        toast.setView(layout);

        toast.show();
    }


    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Closing the rewarded video grants 30 seconds whether or not onRewarded fired. It then
     * restarts the clock and queues the next video.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        myDialogTempo.dismiss();

        timeLeftInMillis = COUNTDOWN_TEMPO_EXTRA;

        startCountDown();
        loadRewardedVideoAd();


    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Forwards the resume event to the rewarded ad before the activity resumes.
     */
    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * The empty body disables the back button, so menuPrincipal and the dialogs are the ways out.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Posts the score of a non-Facebook player. The reply is parsed as a JSON array of users. Each
     * entry with an id stores the returned points and the fase60User flag, posts a hall-of-fame
     * entry, opens the result dialog and plays the sound.
     */
    private void atualizarDadosUser() {

        StringRequest objRequest = new StringRequest(Request.Method.POST,
                getString(R.string.webservice) + "updateJogadorUser.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The cast throws if the reply is a JSON object or a primitive, and
                            // the catch below turns that into a toast.
                            JsonArray array = (JsonArray) jsonParser.parse(response);

                            for (int i = 0; i < array.size(); i++) {
                                Usuario usuario = gson.fromJson(array.get(i), Usuario.class);

                                if (usuario.getId() != null) {

                                    SharedPreferences sharedPreferences = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    editor.putLong("idUsuario", usuario.getId());
                                    editor.putLong("pontos", Long.parseLong(usuario.getPontos()));
                                    // commit writes synchronously, so ShowPopupSucesso, called
                                    // below, already reads the new pontos value.
                                    editor.commit();

                                    SharedPreferences sharedPreferencesPontos = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL_USER, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorPreferenciaPontosFacil = sharedPreferencesPontos.edit();

                                    editorPreferenciaPontosFacil.putLong("ptsFacilUser", Long.parseLong(usuario.getPontos()));
                                    editorPreferenciaPontosFacil.commit();

                                    SharedPreferences sharedPreferencesFases = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorFase = sharedPreferencesFases.edit();

                                    editorFase.putString("fase60User", "S");
                                    editorFase.commit();

                                    // This runs after this request's getHeaders has set pontuacao,
                                    // so the hall-of-fame entry carries the same score.
                                    inserirHallFamaUser(usuario.getNome_user(), usuario.getPontos(), usuario.getData(), usuario.getImagem());

                                    ShowPopupSucesso();

                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);

                                }
                            }
                        } catch (Exception e) {

                            // Also reached when the reply parses but an entry's pontos is not a
                            // number, since Long.parseLong throws NumberFormatException.
                            Toast.makeText(Fase60Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Network and HTTP errors land here. faseConcluida stays true, so nothing
                        // resends the update.
                        Toast.makeText(Fase60Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();

                    }
                }
        ) {


            // The data travel as HTTP headers rather than a form body. getHeaders is where the
            // score is computed, at the moment the request is sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Example: timeFinal 125400 ms gives 125 seconds. With 500 stored points and two
                // help openings (-20), pontuacao = 125 + 100 + 500 - 20 = 705.
                long seconds = timeFinal / 1000;

                if (seconds != 0) {

                    pontuacao = seconds + 100L + ptsNivelFacilUser + pontosAjuda;

                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("PATH", "updateJogadorUser");
                params.put("ID", idUsuario.toString());
                params.put("PONTOS", pontuacao.toString());

                return params;
            }
        };

        queue.add(objRequest);


    }

    /**
     * Posts a hall-of-fame entry with FASE 0 for a non-Facebook player, using the score held in
     * pontuacao.
     */
    private void inserirHallFamaUser(final String nome, final String ptsFacil, String data, String imagem) {

        StringRequest objRequest = new StringRequest(Request.Method.POST,
                getString(R.string.webservice) + "addHallFama.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Only the exact reply sucesso produces a toast; any other reply is
                            // ignored.
                            if ("sucesso".equals(response)) {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                            Toast.makeText(Fase60Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Toast.makeText(Fase60Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                params.put("PATH", "addHall");
                params.put("NOME", nome);
                params.put("FASE", "0");
                params.put("PONTOS", pontuacao.toString());
                params.put("DATA", data);
                params.put("IMAGEM", imagem);

                return params;
            }
        };

        queue.add(objRequest);

    }

    /**
     * Opens the help dialog and charges 10 points on every call. The penalty is only applied when
     * the score is computed at completion.
     */
    public void ShowPopupAjuda(View v) {

        pontosAjuda = pontosAjuda - 10L;

        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setContentView(R.layout.custompopupajuda);
        TextView txtCloseFase = myDialog.findViewById(R.id.txtcloseFase);
        txtCloseFase.setText("X");
        txtCloseFase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myDialog.dismiss();

            }
        });

        // A transparent window background lets only the custom layout's own drawing show.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myDialog.show();

    }

    /**
     * Works like inserirHallFamaUser but sends FASE 1, which marks a Facebook account.
     */
    private void inserirHallFamaFacebook(final String nome, final String ptsFacil, String data, String imagem) {

        StringRequest objRequest = new StringRequest(Request.Method.POST,
                getString(R.string.webservice) + "addHallFama.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            if ("sucesso".equals(response)) {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                            Toast.makeText(Fase60Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Toast.makeText(Fase60Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();


                params.put("PATH", "addHall");
                params.put("NOME", nome);
                params.put("FASE", "1");
                params.put("PONTOS", pontuacao.toString());
                params.put("DATA", data);
                params.put("IMAGEM", imagem);

                return params;
            }
        };

        queue.add(objRequest);

    }

    /**
     * Facebook counterpart of atualizarDadosUser. It identifies the player by ID_FACEBOOK, saves
     * the returned points under ptsFacil and the fase60 flag, and posts the hall-of-fame entry
     * with the Facebook name.
     */
    private void atualizarDadosFacebook() {

        StringRequest objRequest = new StringRequest(Request.Method.POST,
                getString(R.string.webservice) + "updateJogadorFacebook.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JsonArray array = (JsonArray) jsonParser.parse(response);

                            for (int i = 0; i < array.size(); i++) {

                                Usuario usuario = gson.fromJson(array.get(i), Usuario.class);

                                if (usuario.getId() != null) {

                                    SharedPreferences sharedPreferences = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    // Stores the Facebook id from the reply, so later completions
                                    // keep choosing this path.
                                    editor.putLong("idFacebook", usuario.getId_facebook());
                                    editor.putLong("pontos", Long.parseLong(usuario.getPontos()));
                                    editor.commit();

                                    SharedPreferences sharedPreferencesPontos = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorPreferenciaPontosFacil = sharedPreferencesPontos.edit();

                                    editorPreferenciaPontosFacil.putLong("ptsFacil", Long.parseLong(usuario.getPontos()));
                                    editorPreferenciaPontosFacil.commit();

                                    SharedPreferences sharedPreferencesFases = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorFase = sharedPreferencesFases.edit();

                                    editorFase.putString("fase60", "S");
                                    editorFase.commit();

                                    inserirHallFamaFacebook(usuario.getNome_facebook(), usuario.getPontos(), usuario.getData(), usuario.getImagem());

                                    ShowPopupSucesso();

                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);

                                }

                            }
                        } catch (Exception e) {

                            Toast.makeText(Fase60Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Toast.makeText(Fase60Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();

                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Same formula as the non-Facebook request, but ptsNivelFacil supplies the
                // carried-over points.
                long seconds = timeFinal / 1000;

                if (seconds != 0) {

                    pontuacao = seconds + 100L + ptsNivelFacil + pontosAjuda;

                }

                Map<String, String> params = new HashMap<String, String>();

                params.put("PATH", "updateJogadorFacebook");
                params.put("ID_FACEBOOK", idFacebook.toString());
                params.put("PONTOS", pontuacao.toString());
                // Sends 60 level flags, FACIL, MEDIO and DIFICIL numbered 1 to 20, all set to S.
                params.put("FACIL1", "S");
                params.put("FACIL2", "S");
                params.put("FACIL3", "S");
                params.put("FACIL4", "S");
                params.put("FACIL5", "S");
                params.put("FACIL6", "S");
                params.put("FACIL7", "S");
                params.put("FACIL8", "S");
                params.put("FACIL9", "S");
                params.put("FACIL10", "S");
                params.put("FACIL11", "S");
                params.put("FACIL12", "S");
                params.put("FACIL13", "S");
                params.put("FACIL14", "S");
                params.put("FACIL15", "S");
                params.put("FACIL16", "S");
                params.put("FACIL17", "S");
                params.put("FACIL18", "S");
                params.put("FACIL19", "S");
                params.put("FACIL20", "S");
                params.put("MEDIO1", "S");
                params.put("MEDIO2", "S");
                params.put("MEDIO3", "S");
                params.put("MEDIO4", "S");
                params.put("MEDIO5", "S");
                params.put("MEDIO6", "S");
                params.put("MEDIO7", "S");
                params.put("MEDIO8", "S");
                params.put("MEDIO9", "S");
                params.put("MEDIO10", "S");
                params.put("MEDIO11", "S");
                params.put("MEDIO12", "S");
                params.put("MEDIO13", "S");
                params.put("MEDIO14", "S");
                params.put("MEDIO15", "S");
                params.put("MEDIO16", "S");
                params.put("MEDIO17", "S");
                params.put("MEDIO18", "S");
                params.put("MEDIO19", "S");
                params.put("MEDIO20", "S");
                params.put("DIFICIL1", "S");
                params.put("DIFICIL2", "S");
                params.put("DIFICIL3", "S");
                params.put("DIFICIL4", "S");
                params.put("DIFICIL5", "S");
                params.put("DIFICIL6", "S");
                params.put("DIFICIL7", "S");
                params.put("DIFICIL8", "S");
                params.put("DIFICIL9", "S");
                params.put("DIFICIL10", "S");
                params.put("DIFICIL11", "S");
                params.put("DIFICIL12", "S");
                params.put("DIFICIL13", "S");
                params.put("DIFICIL14", "S");
                params.put("DIFICIL15", "S");
                params.put("DIFICIL16", "S");
                params.put("DIFICIL17", "S");
                params.put("DIFICIL18", "S");
                params.put("DIFICIL19", "S");
                params.put("DIFICIL20", "S");

                return params;
            }
        };

        queue.add(objRequest);


    }

    /**
     * Fills the result dialog. Round points are the whole seconds left, the bonus is a fixed 100,
     * old points are the pre-round total for the account kind, and the total is the pontos value
     * just saved by the response handler. The help penalty is shown as well.
     */
    public void ShowPopupSucesso() {


        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setContentView(R.layout.custompopuphall);
        TextView txtCloseFase = myDialog.findViewById(R.id.txtcloseFase);
        Button avancarFase = myDialog.findViewById(R.id.avancarFase);
        TextView ptAntigo = myDialog.findViewById(R.id.ptAntigo);
        txtCloseFase.setText("X");
        TextView pontosRodada = myDialog.findViewById(R.id.pontosRodada);
        TextView bonus = myDialog.findViewById(R.id.bonus);
        TextView totalPontos = myDialog.findViewById(R.id.totalPontos);
        TextView addAjuda = myDialog.findViewById(R.id.txtajuda);

        addAjuda.setText(pontosAjuda.toString());

        // Reloaded so the old-points line matches the account kind used for the request.
        if (sharedPreferencesDadosUsuario.contains("idFacebook")) {
            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0L);
        }

        Long pontosUsuario = 0L;

        if (sharedPreferencesDadosUsuario.contains("pontos")) {
            pontosUsuario = sharedPreferencesDadosUsuario.getLong("pontos", 0L);
        }

        // For example, a timeFinal of 125400 shows 125.
        pontosRodada.setText(Long.toString(timeFinal / 1000));
        totalPontos.setText(pontosUsuario.toString());

        bonus.setText("100");

        if (idFacebook != 0) {
            ptAntigo.setText(ptsNivelFacil.toString());
        } else {
            ptAntigo.setText(ptsNivelFacilUser.toString());
        }

        // Closing goes to the level menu and advancing goes to the hall of fame; neither of them
        // finishes this activity.
        txtCloseFase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), MenuDificilActivity.class);
                startActivity(intent);


            }
        });

        avancarFase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), HallFamaActivity.class);
                startActivity(intent);


            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        myDialog.show();

    }

    /**
     * Starts a new one-second timer from timeLeftInMillis, so a resumed or extended round
     * continues from whatever value was set just before the call.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // onFinish reports exactly 0, which is the value updateCountDownText checks before
                // opening the time-out dialog.
                timeLeftInMillis = 0;
                updateCountDownText();
            }
        }.start();
    }

    private void updateCountDownText() {
        // Example: 65000 ms is 65 seconds, which gives 1 minute and 5 seconds, shown as 01:05.
        int minutes = (int) (timeLeftInMillis / 1000) / 60;

        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        // After completion the clock text stops changing and the time-out dialog is never opened.
        if (faseConcluida != true) {

            textViewCountDown.setText(timeFormatted);

            // Below 10 seconds each tick turns the text red and plays the wrong sound; at exactly
            // 0 the time-out dialog opens instead.
            if (timeLeftInMillis < 10000) {

                if (timeLeftInMillis == 0) {

                    ShowPopup();

                } else {

                    textViewCountDown.setTextColor(Color.RED);

                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);

                }
            } else {
                // Restores the original colour, which is needed when an extra-time grant lifts the
                // clock back above 10 seconds.
                textViewCountDown.setTextColor(textColorDefaultCd);
            }
        }
    }
    /**
     * Releases the rewarded ad, cancels the timer so that no tick touches views after destruction,
     * and stops the request queue.
     */
    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        queue.stop();
    }

    /**
     * Time-out dialog. X opens the main menu. The other button prefers a loaded rewarded video,
     * then the interstitial, and the close callbacks of both add 30 seconds. If neither ad is
     * ready, the button restarts the full 5 minutes directly.
     */
    public void ShowPopup() {


        if (myDialogTempo == null) {
            myDialogTempo = new Dialog(this);
        }

        myDialogTempo.setCanceledOnTouchOutside(false);
        myDialogTempo.setContentView(R.layout.custompopup);
        txtclose = myDialogTempo.findViewById(R.id.txtclose);
        txtclose.setText("X");
        Button btnfollow = myDialogTempo.findViewById(R.id.btnfollow);
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialogTempo.dismiss();
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
            }
        });
        btnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myDialogTempo.dismiss();

                // The dialog is dismissed before an ad is shown, and the ad's close callback
                // dismisses it again before restarting the timer.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else if (mInterstitialAdVideo.isLoaded()) {
                    mInterstitialAdVideo.show();
                } else {
                    myDialogTempo.dismiss();
                    timeLeftInMillis = COUNTDOWN_TEMPO;
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                    startCountDown();
                }
            }
        });

        myDialogTempo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialogTempo.show();

    }

    /**
     * Saves the remaining time so onCreate can restore it after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_MILLIS_LEFT, timeLeftInMillis);
    }

    /**
     * Called at start and after each rewarded video closes, so a fresh ad is requested for the
     * next time-out.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000002", new AdRequest.Builder().build());
    }

}
