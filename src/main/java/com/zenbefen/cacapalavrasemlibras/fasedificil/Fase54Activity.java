/*
 * Runs one timed word-search round: a 10x10 letter grid with twelve hidden words, a five-minute
 * countdown, ads that buy more time, and a score upload once all twelve words are found. onCreate
 * loads stored points and ids from SharedPreferences, starts the ads and the countdown, fills the
 * grid and registers the listener that matches each selection against the words, read forward or
 * reversed. At twelve hits the remaining time is frozen in timeFinal, and one of two POST requests
 * sends a score built from the seconds left, a fixed 70 bonus, stored level points and
 * pontosAjuda. The server reply is written back to SharedPreferences, and the success popup reads
 * it from there. The countdown shares timeLeftInMillis with onSaveInstanceState and both ad-close
 * callbacks, and at zero it opens a popup that offers an ad in exchange for extra time.
 */
package com.zenbefen.cacapalavrasemlibras.fasedificil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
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
 * Implements RewardedVideoAdListener so that `this` receives the rewarded-ad callbacks; of these,
 * only onRewardedVideoAdClosed changes any state.
 */
public class Fase54Activity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Name of the preference file where completion flags are written on success: "fase54" in the
     * idFacebook branch and "fase54User" in the other branch.
     */
    private final static String ARQUIVO_PREFERENCIA = "FASES";
    /**
     * Preference file holding "ptsFacil", the stored points used by the idFacebook branch for its
     * score and for the old-points line of the success popup; PONTOSNIVELFACILUSER plays the same
     * role for the idUsuario branch.
     */
    private final static String ARQUIVO_PREFERENCIA_PT_FACIL = "PONTOSNIVELFACIL";
    private final static String ARQUIVO_PREFERENCIA_PT_FACIL_USER = "PONTOSNIVELFACILUSER";

    TextView menuPrincipal;
    AdView mAdview;
    /**
     * Shared by the help popup and the success popup; each of them calls setContentView, which
     * replaces whatever layout the dialog held before.
     */
    Dialog myDialog;
    /**
     * Timeout popup built by ShowPopup; both ad-close callbacks dismiss it, and so does the menu
     * button.
     */
    Dialog myDialogTempo;
    /**
     * Interstitial used as a fallback when no rewarded video is loaded at time-out; it is reloaded
     * after each close so the next time-out can use it.
     */
    private InterstitialAd mInterstitialAdVideo;

    /**
     * Parser and mapper for the server reply, which is cast to a JsonArray whose elements become
     * Usuario objects.
     */
    private JsonParser jsonParser;
    private Gson gson;

    SharedPreferences sharedPreferencesFase54Concluida;
    SharedPreferences sharedPreferencesDadosUsuario;
    RequestQueue queue;
    /**
     * Score sent in the update request; it is recomputed only when at least one whole second was
     * left, otherwise it keeps its previous value, which is 0 on a fresh screen.
     */
    Long pontuacao = 0L;
    /**
     * Starts at 0 and loses 10 each time the help popup opens, so it is zero or negative; it is
     * added to the score and shown on the success popup.
     */
    Long pontosAjuda = 0L;
    /**
     * Read from DADOSUSUARIO in onCreate and sent as the ID value by atualizarDadosUser.
     */
    Long idUsuario = 0L;
    String nomeUsuarioC = "";
    List<Usuario> usuarios = new ArrayList<Usuario>();
    TextView txtclose;
    SharedPreferences sharedPreferencesPontosNivelFacil;
    SharedPreferences sharedPreferencesPontosNivelFacilUser;
    /**
     * Stored level points loaded once in onCreate; the upload replies write new values to the
     * preferences but not to these fields, so the success popup shows the values from before this
     * round.
     */
    Long ptsNivelFacil = 0L;
    Long ptsNivelFacilUser = 0L;
    /**
     * A nonzero value picks the atualizarDadosFacebook branch at completion and the ptsNivelFacil
     * line in the success popup; zero picks the idUsuario path.
     */
    Long idFacebook = 0L;
    private Constantes constantes;
    private static final String ARQUIVO_PREFERENCIA_DADOS_USUARIO = "DADOSUSUARIO";
    private RewardedVideoAd mRewardedVideoAd;


    /**
     * Full round length in milliseconds: 300000 ms is 300 s, shown as 05:00. It is also used when
     * the time-out button finds no ad loaded.
     */
    private static final long COUNTDOWN_TEMPO = 300000;
    /**
     * Time granted after an ad closes: 30000 ms, shown as 00:30.
     */
    private static final long COUNTDOWN_TEMPO_EXTRA = 30000;
    /**
     * Bundle key under which onSaveInstanceState stores the remaining time and onCreate reads it
     * back.
     */
    private static final String KEY_MILLIS_LEFT = "keyMillisLeft";


    /**
     * Original countdown colors, saved so the label can return to them after the red last-seconds
     * state.
     */
    private ColorStateList textColorDefaultCd;
    private TextView textViewCountDown;

    /**
     * Single source of remaining time: countdown ticks write it, and onSaveInstanceState, the
     * completion step, and the ad and popup handlers read or reset it before calling
     * startCountDown.
     */
    private long timeLeftInMillis;
    /**
     * Holds the timer created by the latest startCountDown call; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    private Button avancar;



    /**
     * One flag per word; once a flag is true, a later selection of the same word skips the
     * counter, strike-through, toast and sound, so reselecting a word never counts twice.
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
     * Holds the most recently created player; each player releases itself on completion, so the
     * field may point at a released instance.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Each word is used three ways: as the text of its list entry, as the Word given to the grid,
     * and in the forward/reversed match inside wordFound.
     */
    String PALAVRA1 = "ANOS";
    String PALAVRA2 = "NATAL";
    String PALAVRA3 = "JUNINA";
    String PALAVRA4 = "REVEILLON";

    String PALAVRA5= "PAIS";
    String PALAVRA6 = "INDIO";
    String PALAVRA7 = "AVOS";
    String PALAVRA8 = "MAES";
    String PALAVRA9 = "TIOS";
    String PALAVRA10 = "TIAS";
    String PALAVRA11 = "PROFESSOR";
    String PALAVRA12 = "ARVORE";

    private ProcuraPalavraView wordsGrid;


    /**
     * Number of distinct words found; reaching 12 triggers the one-time upload.
     */
    int contadorAcerto = 0;
    /**
     * Set once at completion; it blocks a second upload and stops updateCountDownText from
     * changing the label, turning it red, playing the warning sound or opening the timeout popup.
     */
    boolean faseConcluida = false;
    /**
     * Milliseconds left at the moment of completion; both score formulas and the round-points line
     * of the success popup divide it by 1000.
     */
    private long timeFinal = 0;

    private char[][] letters =
            {
                    "ZAUZQQUMRS".toCharArray(),
                    "RQANATALOV".toCharArray(),
                    "BERPDXSOSS".toCharArray(),
                    "XDVZIAAISE".toCharArray(),
                    "MVOEWNADEA".toCharArray(),
                    "ANRBIPINFM".toCharArray(),
                    "NDENSLTIOS".toCharArray(),
                    "OVUAOQLZRM".toCharArray(),
                    "SJIQVXPOPR".toCharArray(),
                    "VTRLAYACNT".toCharArray()
            };


    /**
     * List entries, one per word, that are struck through and given the accent background when
     * their word is found.
     */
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
     * Builds the screen in a fixed order: window flags and layout first, then ads, preferences and
     * the request queue, then the timer (restored or fresh), then the word list, grid and
     * selection listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so these two calls must stay
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        jsonParser = new JsonParser();
        gson = new Gson();
        // The interstitial starts loading here so that it may be ready by the time the countdown
        // runs out.
        mInterstitialAdVideo = new InterstitialAd(this);
        mInterstitialAdVideo.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        AdRequest adRequestVideo = new AdRequest.Builder()
                .build();
        mInterstitialAdVideo.loadAd(adRequestVideo);
        mInterstitialAdVideo.setAdListener(new AdListener()
        {
            // Closing the interstitial gives the same result as closing a rewarded video: the
            // timeout dialog goes away, 30 s are granted and the countdown restarts from that
            // value.
            @Override
            public void onAdClosed()
            {
                myDialogTempo.dismiss();

                timeLeftInMillis = COUNTDOWN_TEMPO_EXTRA;

                startCountDown();

                AdRequest adRequestVideo = new AdRequest.Builder()


                        .build();

                // A fresh request replaces the ad that was just shown, since that ad can be shown
                // only once.
                mInterstitialAdVideo.loadAd(adRequestVideo);
            }
        });


        myDialog = new Dialog(this);
        myDialogTempo = new Dialog(this);

        // Points and user ids are read once here; if a key is absent, its field keeps its
        // initializer of 0.
        sharedPreferencesPontosNivelFacil = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL, Context.MODE_PRIVATE);
        sharedPreferencesPontosNivelFacilUser = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL_USER, Context.MODE_PRIVATE);
        sharedPreferencesFase54Concluida = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
        sharedPreferencesDadosUsuario = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
        if (sharedPreferencesFase54Concluida.contains("fase54")) {
            sharedPreferencesFase54Concluida.getString("fase54", "");
        }

        if (sharedPreferencesPontosNivelFacil.contains("ptsFacil")) {
            ptsNivelFacil = sharedPreferencesPontosNivelFacil.getLong("ptsFacil", 0);
        }

        if (sharedPreferencesPontosNivelFacilUser.contains("ptsFacilUser")) {
            ptsNivelFacilUser = sharedPreferencesPontosNivelFacilUser.getLong("ptsFacilUser", 0);
        }
        // Queue used by both upload methods; onDestroy stops it.
        queue = Volley.newRequestQueue(getApplicationContext());

        if (sharedPreferencesDadosUsuario.contains("idUsuario")) {
            idUsuario = sharedPreferencesDadosUsuario.getLong("idUsuario", 0);

        }


        if (sharedPreferencesDadosUsuario.contains("idFacebook")) {
            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0);

        }
        // Initializes the mobile ads SDK before the banner and the rewarded video are requested.
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        mAdview = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdview.loadAd(adRequest);

        // The listener is set before loadAd so the callbacks of this load already reach the
        // activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        mRewardedVideoAd.setRewardedVideoAdListener(this);

        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000002",
                new AdRequest.Builder().build());



        textViewCountDown = findViewById(R.id.text_view_countdown);

        // Captured before any tick can turn the text red.
        textColorDefaultCd = textViewCountDown.getTextColors();

        menuPrincipal = findViewById(R.id.menuPrincipal);
        avancar = findViewById(R.id.btnfollow);


        // A fresh start gets the full 300000 ms. After a recreation, the saved remaining time is
        // restored and drawn at once, so the label does not show stale text before the timer runs.
        if (savedInstanceState == null) {

            timeLeftInMillis = COUNTDOWN_TEMPO;

        } else {
            timeLeftInMillis = savedInstanceState.getLong(KEY_MILLIS_LEFT);

            updateCountDownText();
        }

        // Leaves for the hard-level menu and finishes this activity. The timeout dialog is
        // dismissed first so that it is not left attached to a finishing activity.
        menuPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myDialogTempo != null) {
                    myDialogTempo.dismiss();
                }
                Intent intent = new Intent(getApplicationContext(), MenuDificilActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Started before the word list and grid are filled; the timer only touches the countdown
        // label and the dialogs.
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

        // List texts come from the same strings used for matching, so renaming a word keeps the
        // list and the check in step.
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
        // The grid is drawn with the typeface that FontManager returns for this font file in the
        // assets.
        wordsGrid.setTypeface(FontManager.getTypeface(this, "fonts/LIBRAS_2012.TTF"));
        // Same ten rows as the letters field; the Word positions below are checked against these
        // rows.
        wordsGrid.setLetters(new char[][]{
                "ZAUZQQUMRS".toCharArray(),
                "RQANATALOV".toCharArray(),
                "BERPDXSOSS".toCharArray(),
                "XDVZIAAISE".toCharArray(),
                "MVOEWNADEA".toCharArray(),
                "ANRBIPINFM".toCharArray(),
                "NDENSLTIOS".toCharArray(),
                "OVUAOQLZRM".toCharArray(),
                "SJIQVXPOPR".toCharArray(),
                "VTRLAYACNT".toCharArray()
        });

        // The four numbers match grid positions as row and column of the first letter, then of the
        // last letter. For example, NATAL is 1,3 to 1,7 along row "RQANATALOV". PROFESSOR is 8,8
        // to 0,8 and reads upward in column 8, and REVEILLON is 1,0 to 9,8 on a diagonal.
        wordsGrid.setWords(new Word(PALAVRA1, Constantes.MOSTRAR_RESULTADO, 5, 0, 8, 0),
                new Word(PALAVRA2, Constantes.MOSTRAR_RESULTADO, 1, 3, 1, 7),
                new Word(PALAVRA3, Constantes.MOSTRAR_RESULTADO, 8, 1, 3, 6),
                new Word(PALAVRA4, Constantes.MOSTRAR_RESULTADO, 1, 0, 9, 8),
                new Word(PALAVRA5, Constantes.MOSTRAR_RESULTADO, 5, 5, 2, 8),
                new Word(PALAVRA6, Constantes.MOSTRAR_RESULTADO, 6, 7, 2, 7),
                new Word(PALAVRA7, Constantes.MOSTRAR_RESULTADO, 9, 4, 6, 4),
                new Word(PALAVRA8, Constantes.MOSTRAR_RESULTADO, 5, 9, 2, 9),
                new Word(PALAVRA9, Constantes.MOSTRAR_RESULTADO, 6, 6, 6, 9),
                new Word(PALAVRA10, Constantes.MOSTRAR_RESULTADO, 9, 1, 6, 4),
                new Word(PALAVRA11, Constantes.MOSTRAR_RESULTADO, 8, 8, 0, 8),
                new Word(PALAVRA12, Constantes.MOSTRAR_RESULTADO, 1, 2, 6, 2)
        );

        // contadorAcerto is still 0 here in a new instance, so the listener is always registered.
        if (contadorAcerto != 12) {

            wordsGrid.setOnWordSearchedListener(new ProcuraPalavraView.OnWordSearchedListener() {

                // Called with the selected text. It tries each word in order, forward and
                // reversed, and the first match in the chain wins. After that it checks whether
                // all twelve are found and, if so, uploads the score once.
                public void wordFound(String palavraLida) {
                    // a word may be selected in either direction
                    String palavra1Invertida =
                            new StringBuilder(PALAVRA1).reverse().toString();
                    String palavra2Invertida =
                            new StringBuilder(PALAVRA2).reverse().toString();
                    String palavra3Invertida =
                            new StringBuilder(PALAVRA3).reverse().toString();
                    String palavra4Invertida =
                            new StringBuilder(PALAVRA4).reverse().toString();
                    String palavra5Invertida =
                            new StringBuilder(PALAVRA5).reverse().toString();
                    String palavra6Invertida =
                            new StringBuilder(PALAVRA6).reverse().toString();
                    String palavra7Invertida =
                            new StringBuilder(PALAVRA7).reverse().toString();
                    String palavra8Invertida =
                            new StringBuilder(PALAVRA8).reverse().toString();
                    String palavra9Invertida =
                            new StringBuilder(PALAVRA9).reverse().toString();
                    String palavra10Invertida =
                            new StringBuilder(PALAVRA10).reverse().toString();
                    String palavra11Invertida =
                            new StringBuilder(PALAVRA11).reverse().toString();
                    String palavra12Invertida =
                            new StringBuilder(PALAVRA12).reverse().toString();




                    // When every flag was already set by earlier calls, this pins the counter at
                    // 12 before any branch runs.
                    if(achoPalavra1 && achoPalavra2 && achoPalavra3 && achoPalavra4&&
                            achoPalavra5 && achoPalavra6 && achoPalavra7 && achoPalavra8 &&
                            achoPalavra9 && achoPalavra10 && achoPalavra11 && achoPalavra12)
                    {
                        contadorAcerto = 12;
                    }

                    // endsWith accepts extra letters in front of the word: a selection "XNATAL"
                    // counts as NATAL, and "LATAN" matches the reversed form. No word in this list
                    // is a suffix of another, so the chain order never shadows a match.
                    if (palavraLida.endsWith(PALAVRA1) || palavraLida.endsWith(palavra1Invertida)) {
                        if (!achoPalavra1) {
                            contadorAcerto++;
                            palavra1.setPaintFlags(palavra1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra1.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA1);
                            somAcerto();
                        }
                        achoPalavra1 = true;

                    } else if (palavraLida.endsWith(PALAVRA2) || palavraLida.endsWith(palavra2Invertida)) {
                        if (!achoPalavra2) {
                            contadorAcerto++;
                            palavra2.setPaintFlags(palavra2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra2.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA2);
                            somAcerto();
                        }
                        achoPalavra2 = true;

                    }

                    else if (palavraLida.endsWith(PALAVRA3) || palavraLida.endsWith(palavra3Invertida)) {
                        if (!achoPalavra3) {
                            contadorAcerto++;
                            palavra3.setPaintFlags(palavra3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra3.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA3);
                            somAcerto();
                        }
                        achoPalavra3 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA4) || palavraLida.endsWith(palavra4Invertida)) {
                        if (!achoPalavra4) {
                            contadorAcerto++;
                            palavra4.setPaintFlags(palavra4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra4.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA4);
                            somAcerto();
                        }
                        achoPalavra4 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA5) || palavraLida.endsWith(palavra5Invertida)) {
                        if (!achoPalavra5) {
                            contadorAcerto++;
                            palavra5.setPaintFlags(palavra5.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra5.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA5);
                            somAcerto();
                        }
                        achoPalavra5 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA6) || palavraLida.endsWith(palavra6Invertida)) {
                        if (!achoPalavra6) {
                            contadorAcerto++;
                            palavra6.setPaintFlags(palavra6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra6.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA6);
                            somAcerto();
                        }
                        achoPalavra6 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA7) || palavraLida.endsWith(palavra7Invertida)) {
                        if (!achoPalavra7) {
                            contadorAcerto++;
                            palavra7.setPaintFlags(palavra7.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra7.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA7);
                            somAcerto();
                        }
                        achoPalavra7 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA8) || palavraLida.endsWith(palavra8Invertida)) {
                        if (!achoPalavra8) {
                            contadorAcerto++;
                            palavra8.setPaintFlags(palavra8.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra8.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA8);
                            somAcerto();
                        }
                        achoPalavra8 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA9) || palavraLida.endsWith(palavra9Invertida)) {
                        if (!achoPalavra9) {
                            contadorAcerto++;
                            palavra9.setPaintFlags(palavra9.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra9.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA9);
                            somAcerto();
                        }
                        achoPalavra9 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA10) || palavraLida.endsWith(palavra10Invertida)) {
                        if (!achoPalavra10) {
                            contadorAcerto++;
                            palavra10.setPaintFlags(palavra10.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra10.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA10);
                            somAcerto();
                        }
                        achoPalavra10 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA11) || palavraLida.endsWith(palavra11Invertida)) {
                        if (!achoPalavra11) {
                            contadorAcerto++;
                            palavra11.setPaintFlags(palavra11.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra11.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA11);
                            somAcerto();
                        }
                        achoPalavra11 = true;

                    }
                    else if (palavraLida.endsWith(PALAVRA12) || palavraLida.endsWith(palavra12Invertida)) {
                        if (!achoPalavra12) {
                            contadorAcerto++;
                            palavra12.setPaintFlags(palavra12.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra12.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA12);
                            somAcerto();
                        }
                        achoPalavra12 = true;

                    }

                    // faseConcluida makes this block run only once, even if later selections
                    // arrive while the counter is 12.
                    if (contadorAcerto == 12 && !faseConcluida) {
                        faseConcluida = true;
                        // idFacebook is read from the preferences again so that the branch follows
                        // the value stored now, not the one loaded in onCreate.
                        if (sharedPreferencesDadosUsuario.contains("idFacebook")) {
                            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0);
                        }

                        // Freezes the remaining time for the score. The timer keeps running, but
                        // the faseConcluida flag stops it from changing the label.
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
     * Creates a new player for each hit; the completion listener releases it once playback ends,
     * so quick hits can overlap.
     */
    public void somAcerto()
    {
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Inflates the custom toast layout with the word and shows it at the top of the screen for a
     * short time.
     */
    public void showToast(String texto)
    {
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, findViewById(R.id.toast_root));
        Toast toast;
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(texto);
        toast.setView(layout);
        toast.show();
    }
    /**
     * With the key doing nothing, the screen can only be left through menuPrincipal or the popup
     * buttons.
     */
    @Override
    public void onBackPressed() {
        // disable the back button

    }
    /**
     * Runs whenever the video closes, whether or not onRewarded fired, so closing early still
     * grants the 30 s. A new video is requested for the next time-out.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        myDialogTempo.dismiss();

        timeLeftInMillis = COUNTDOWN_TEMPO_EXTRA;

        startCountDown();
        loadRewardedVideoAd();
    }

    /**
     * A failed load is ignored here; ShowPopup checks isLoaded and falls back to the interstitial
     * or to a full restart.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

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
     * Passes the activity's resume and pause to the rewarded ad, as its API requires.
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
     * Each opening subtracts 10, so opening it twice gives pontosAjuda = -20, which lowers the
     * score by 20. Only the close button is wired, and touches outside the dialog do not close it.
     */
    public void ShowPopupAjuda(View v) {

        pontosAjuda = pontosAjuda - 10;


        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setContentView(R.layout.custompopupajuda);


        TextView txtcloseFase = myDialog.findViewById(R.id.txtcloseFase);

        txtcloseFase.setText("X");
        txtcloseFase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Sends the idUsuario branch score to the server. On a reply that holds a user, it stores the
     * returned points and the completion flag, then shows the success popup with a sound.
     */
    private void atualizarDadosUser() {

        // The base address comes from the string resource "webservice", with the script name
        // appended.
        StringRequest updateUsuarioRequest = new StringRequest(Request.Method.POST, getString(R.string.webservice) + "updateJogadorUser.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the reply is not a JSON array, the cast throws, and the catch
                            // below shows a short error toast instead.
                            JsonArray arrayDados = (JsonArray) jsonParser.parse(response);

                            for (int i = 0; i < arrayDados.size(); i++) {

                                Usuario usuario = gson.fromJson(arrayDados.get(i), Usuario.class);


                                // Elements without an id are skipped, so an empty array or id-less
                                // elements leave the preferences unchanged and show no popup.
                                if (usuario.getId() != null) {
                                    SharedPreferences dadosUsuario = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorDadosUsuario = dadosUsuario.edit();
                                    editorDadosUsuario.putLong("idUsuario", usuario.getId());
                                    // Long.parseLong throws on a missing or non-numeric points
                                    // value; that case also ends in the catch toast.
                                    editorDadosUsuario.putLong("pontos", Long.parseLong(usuario.getPontos()));
                                    // commit writes synchronously, so ShowPopupSucesso, which
                                    // reads "pontos" from the preferences, sees the new total.
                                    editorDadosUsuario.commit();
                                    SharedPreferences dadosNivelFacilUser = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL_USER, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorNivelFacilUser = dadosNivelFacilUser.edit();
                                    editorNivelFacilUser.putLong("ptsFacilUser", Long.parseLong(usuario.getPontos()));
                                    editorNivelFacilUser.commit();
                                    SharedPreferences fases = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = fases.edit();
                                    editor.putString("fase54User", "S");
                                    editor.commit();


                                    // Called once per matching element, so a reply with several
                                    // users would refill and show the same dialog several times.
                                    ShowPopupSucesso();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);

                                }

                            }
                        } catch (Exception e) {
                            Toast.makeText(Fase54Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures end here; nothing is stored, and faseConcluida stays
                // true, so no retry happens from this screen.
                Toast.makeText(Fase54Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls getHeaders when it builds the request, so the score is computed from
            // the fields as they are at send time, and the values travel as HTTP headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Long seconds = timeFinal / 1000;
                if (seconds != 0) {
                    // Worked example: timeFinal 125400 ms gives 125 s. With ptsNivelFacilUser 300
                    // and pontosAjuda -10, the score is 125 + 70 + 300 - 10 = 485.
                    pontuacao = seconds + 70+ ptsNivelFacilUser +pontosAjuda;

                }

                Map<String, String> parametros = new HashMap<String, String>();
                parametros.put("PATH", "updateJogadorUser");
                parametros.put("ID", idUsuario.toString());
                parametros.put("PONTOS", pontuacao.toString());
                return parametros;
            }
        };

        // The request is asynchronous; the listeners above run later on the main thread.
        queue.add(updateUsuarioRequest);
    }

    /**
     * Same flow as atualizarDadosUser, but for a stored idFacebook. It writes to the DADOSUSUARIO
     * and PONTOSNIVELFACIL files and sets the "fase54" flag.
     */
    private void atualizarDadosFacebook() {

        StringRequest updateUsuarioRequest = new StringRequest(Request.Method.POST, getString(R.string.webservice) + "updateJogadorFacebook.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JsonArray arrayDados = (JsonArray) jsonParser.parse(response);

                            for (int i = 0; i < arrayDados.size(); i++) {

                                Usuario usuario = gson.fromJson(arrayDados.get(i), Usuario.class);


                                if (usuario.getId() != null) {
                                    SharedPreferences dadosFacebook = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorFacebook = dadosFacebook.edit();
                                    // Stores the id returned by the server, which replaces any
                                    // value read earlier.
                                    editorFacebook.putLong("idFacebook", usuario.getId_facebook());
                                    editorFacebook.putLong("pontos", Long.parseLong(usuario.getPontos()));
                                    editorFacebook.commit();
                                    SharedPreferences dadosFacebookNivelFacil = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorFacebookNivelFacil = dadosFacebookNivelFacil.edit();
                                    editorFacebookNivelFacil.putLong("ptsFacil", Long.parseLong(usuario.getPontos()));
                                    editorFacebookNivelFacil.commit();
                                    SharedPreferences fases = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = fases.edit();
                                    editor.putString("fase54", "S");
                                    editor.commit();


                                    ShowPopupSucesso();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                                    mediaPlayer.start();
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);

                                }

                            }
                        } catch (Exception e) {
                            Toast.makeText(Fase54Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Fase54Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Long seconds = timeFinal / 1000;
                if (seconds != 0) {
                    // Same formula as the user branch but with ptsNivelFacil: for example, 40 s
                    // left, 500 stored points and no help gives 40 + 70 + 500 + 0 = 610.
                    pontuacao = seconds + 70 +ptsNivelFacil + pontosAjuda;

                }

                Map<String, String> parametros = new HashMap<String, String>();
                parametros.put("PATH", "updateJogadorFacebook");
                parametros.put("ID_FACEBOOK", idFacebook.toString());
                parametros.put("PONTOS", pontuacao.toString());
                // Fixed level flags sent with every update from this screen: all twenty FACIL and
                // MEDIO entries and DIFICIL 1 to 14 are "S".
                parametros.put("FACIL1", "S");
                parametros.put("FACIL2", "S");
                parametros.put("FACIL3", "S");
                parametros.put("FACIL4", "S");
                parametros.put("FACIL5", "S");
                parametros.put("FACIL6", "S");
                parametros.put("FACIL7", "S");
                parametros.put("FACIL8", "S");
                parametros.put("FACIL9", "S");
                parametros.put("FACIL10", "S");
                parametros.put("FACIL11", "S");
                parametros.put("FACIL12", "S");
                parametros.put("FACIL13", "S");
                parametros.put("FACIL14", "S");
                parametros.put("FACIL15", "S");
                parametros.put("FACIL16", "S");
                parametros.put("FACIL17", "S");
                parametros.put("FACIL18", "S");
                parametros.put("FACIL19", "S");
                parametros.put("FACIL20", "S");
                parametros.put("MEDIO1", "S");
                parametros.put("MEDIO2", "S");
                parametros.put("MEDIO3", "S");
                parametros.put("MEDIO4", "S");
                parametros.put("MEDIO5", "S");
                parametros.put("MEDIO6", "S");
                parametros.put("MEDIO7", "S");
                parametros.put("MEDIO8", "S");
                parametros.put("MEDIO9", "S");
                parametros.put("MEDIO10", "S");
                parametros.put("MEDIO11", "S");
                parametros.put("MEDIO12", "S");
                parametros.put("MEDIO13", "S");
                parametros.put("MEDIO14", "S");
                parametros.put("MEDIO15", "S");
                parametros.put("MEDIO16", "S");
                parametros.put("MEDIO17", "S");
                parametros.put("MEDIO18", "S");
                parametros.put("MEDIO19", "S");
                parametros.put("MEDIO20", "S");
                parametros.put("DIFICIL1", "S");
                parametros.put("DIFICIL2", "S");
                parametros.put("DIFICIL3", "S");
                parametros.put("DIFICIL4", "S");
                parametros.put("DIFICIL5", "S");
                parametros.put("DIFICIL6", "S");
                parametros.put("DIFICIL7", "S");
                parametros.put("DIFICIL8", "S");
                parametros.put("DIFICIL9", "S");
                parametros.put("DIFICIL10", "S");
                parametros.put("DIFICIL11", "S");
                parametros.put("DIFICIL12", "S");
                parametros.put("DIFICIL13", "S");
                parametros.put("DIFICIL14", "S");
                // DIFICIL 15 to 20 are sent as "N".
                parametros.put("DIFICIL15", "N");
                parametros.put("DIFICIL16", "N");
                parametros.put("DIFICIL17", "N");
                parametros.put("DIFICIL18", "N");
                parametros.put("DIFICIL19", "N");
                parametros.put("DIFICIL20", "N");
                return parametros;
            }
        };

        queue.add(updateUsuarioRequest);
    }

    /**
     * Fills the shared dialog with the round summary. Round points come from timeFinal, the total
     * from the preferences just written by the upload reply, and the old points from the fields
     * loaded in onCreate.
     */
    public void ShowPopupSucesso() {

        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setContentView(R.layout.custompopupsucesso);


        TextView txtcloseFase = myDialog.findViewById(R.id.txtcloseFase);
        Button avancarFase = myDialog.findViewById(R.id.avancarFase);
        TextView ptAntigo = myDialog.findViewById(R.id.ptAntigo);
        txtcloseFase.setText("X");
        TextView pontosRodada = myDialog.findViewById(R.id.pontosRodada);
        TextView bonus = myDialog.findViewById(R.id.bonus);
        TextView totalPontos = myDialog.findViewById(R.id.totalPontos);
        TextView ajuda = myDialog.findViewById(R.id.txtajuda);

        // Shows the help penalty, for example "-20" after two help openings.
        ajuda.setText(pontosAjuda.toString());
        if (sharedPreferencesDadosUsuario.contains("idFacebook")) {
            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0);
        }

        Long pontosTotal = 0L;
        // If no total is stored, the total line shows 0.
        if (sharedPreferencesDadosUsuario.contains("pontos")) {
            pontosTotal = sharedPreferencesDadosUsuario.getLong("pontos", 0);

        }

        // Seconds left at completion, truncated: 59999 ms shows as 59.
        Long pontos = timeFinal / 1000;
        pontosRodada.setText(pontos.toString());
        totalPontos.setText(pontosTotal.toString());
        bonus.setText("70");
        // The old-points line follows the same idFacebook test as the upload, so it shows the
        // points that entered the score.
        if (idFacebook != 0) {
            ptAntigo.setText(ptsNivelFacil.toString());
        } else {
            ptAntigo.setText(ptsNivelFacilUser.toString());
        }
        // Both buttons dismiss the dialog and open the hard-level menu; unlike menuPrincipal,
        // neither finishes this activity.
        txtcloseFase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), MenuDificilActivity.class);
                startActivity(intent);
            }
        });
        avancarFase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), MenuDificilActivity.class);
                startActivity(intent);

            }
        });


        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }





    /**
     * Starts a new timer from the current timeLeftInMillis. Callers set that value first: 300000
     * ms at start, or 30000 ms after an ad.
     */
    private void startCountDown() {
        // Ticks every 1000 ms, so the label and the last-seconds warning update once per second.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;

                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // onFinish sets exactly 0, which is the value updateCountDownText checks before
                // opening the timeout popup.
                timeLeftInMillis = 0;

                updateCountDownText();

            }

        }.start();





    }

    /**
     * Formats the remaining time as mm:ss and drives the warning states, but only while the round
     * is not complete.
     */
    private void updateCountDownText() {
        // Example: 125400 ms gives 125 s, so minutes = 2 and seconds = 5, formatted "02:05".
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);

        if(!faseConcluida)
        {
            textViewCountDown.setText(timeFormatted);

            // Below 10000 ms the label turns red and a warning sound plays on each tick; at 10000
            // ms or above the saved colors return, which also resets the label after an ad
            // restarts the time.
            if (timeLeftInMillis < 10000) {

                if(timeLeftInMillis == 0)
                {
                    // Reached at exactly zero, normally through onFinish. It opens the timeout
                    // popup that offers extra time.
                    ShowPopup();

                }
                else {
                    textViewCountDown.setTextColor(Color.RED);
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);

                }


            } else {
                textViewCountDown.setTextColor(textColorDefaultCd);
            }
        }

    }

    /**
     * Frees the rewarded ad, cancels the running timer so no further ticks touch this screen's
     * views, and stops the request queue so pending uploads are no longer dispatched.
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
     * Builds the timeout dialog. Its X button sends the player to MenuActivity, and its follow
     * button tries a rewarded video, then the interstitial, and otherwise restarts the full round
     * time.
     */
    public void ShowPopup() {

        // Recreates the dialog only if the field is null; in the normal flow onCreate already
        // built it.
        if(myDialogTempo == null)
        {
            myDialogTempo = new Dialog(this);
        }


        myDialogTempo.setCanceledOnTouchOutside(false);
        myDialogTempo.setContentView(R.layout.custompopup);

        txtclose = myDialogTempo.findViewById(R.id.txtclose);

        txtclose.setText("X");
        Button btnfollow = myDialogTempo.findViewById(R.id.btnfollow);
        // Leaves for the main menu rather than the hard-level menu used by menuPrincipal.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogTempo.dismiss();

                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
            }
        });
        btnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogTempo.dismiss();
                // A rewarded video takes priority, and its close callback grants 30 s. The
                // interstitial is used only when no video is loaded, and its onAdClosed grants the
                // same 30 s.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else if (mInterstitialAdVideo.isLoaded()) {
                    mInterstitialAdVideo.show();
                } else {
                    myDialogTempo.dismiss();
                    // With no ad available, the countdown restarts from the full 300000 ms rather
                    // than the 30000 ms an ad would grant.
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
     * Saves the remaining time so that onCreate can resume the countdown after a recreation; the
     * words found so far are not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(KEY_MILLIS_LEFT, timeLeftInMillis);
    }

    /**
     * Requests the next rewarded video with the same unit used in onCreate, so ShowPopup may find
     * one loaded at the next time-out.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000002",
                new AdRequest.Builder().build());
    }

    /**
     * Reward items are not used; the extra time comes from onRewardedVideoAdClosed instead.
     */
    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
