/*
 * Runs one timed word-search level: a 10×10 letter grid in a custom font, twelve target words
 * listed beside it, and a five-minute countdown. The grid view reports each selection, which is
 * matched against the twelve words read forward or reversed; the first match of a word crosses it
 * out and raises a hit counter. When all twelve are found, the remaining time is frozen and sent
 * with the earlier point totals to a web service. The route depends on whether a nonzero
 * "idFacebook" is stored, and a reply carrying an id is written to SharedPreferences before a
 * result dialog opens. When time runs out, a dialog offers more time through a rewarded or
 * interstitial ad, and the ad close callbacks restart the timer.
 */
package com.zenbefen.cacapalavrasemlibras.fasedificil;

import static com.zenbefen.cacapalavrasemlibras.Constantes.MOSTRAR_RESULTADO;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
 * Implements RewardedVideoAdListener so the rewarded-ad callbacks arrive directly on the activity,
 * which registers itself as the listener in onCreate.
 */
public class Fase49Activity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Shared by the help popup and the success popup; each call replaces the content view, so only
     * the most recently shown layout is visible.
     */
    Dialog myDialog;
    /**
     * Holds the time-out dialog; ShowPopup re-creates it if null, and both ad close callbacks
     * dismiss it before restarting the countdown.
     */
    Dialog myDialogTempo;
    TextView txtclose;
    TextView menuPrincipal;
    AdView mAdview;
    private MediaPlayer mediaPlayer;
    private InterstitialAd mInterstitialAdVideo;
    /**
     * Full round length: 300000 ms is 5 minutes, shown as 05:00. It is also used by ShowPopup when
     * no ad is available.
     */
    private static final long COUNTDOWN_TEMPO = 300000;
    /**
     * Time granted when an ad closes: 30000 ms, shown as 00:30.
     */
    private static final long COUNTDOWN_TEMPO_EXTRA = 30000;
    private TextView textViewCountDown;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Original countdown colors, restored whenever 10 seconds or more remain, so the red warning
     * color does not stay after extra time is granted.
     */
    private ColorStateList textColorDefaultCd;
    private CountDownTimer countDownTimer;
    private Button avancar;
    /**
     * Milliseconds left on the clock. Each tick overwrites it, onSaveInstanceState stores it, and
     * finding the last word copies it into timeFinal.
     */
    private long timeLeftInMillis;
    private static final String KEY_MILLIS_LEFT = "keyMillisLeft";
    /**
     * Preference file that holds the completion strings "fase49" (idFacebook route) and
     * "fase49User" (user route), each set to "S" after a reply with an id.
     */
    private static final String ARQUIVO_PREFERENCIA = "FASES";
    private static final String ARQUIVO_PREFERENCIA_DADOS_USUARIO = "DADOSUSUARIO";
    /**
     * Holds "ptsFacil", the base total for the idFacebook route; a reply with an id overwrites it
     * with the server's points.
     */
    private static final String ARQUIVO_PREFERENCIA_PT_FACIL = "PONTOSNIVELFACIL";
    /**
     * Holds "ptsFacilUser", the base total for the user route; a reply with an id overwrites it
     * with the server's points.
     */
    private static final String ARQUIVO_PREFERENCIA_PT_FACIL_USER = "PONTOSNIVELFACILUSER";
    SharedPreferences sharedPreferencesFase49Concluida;
    SharedPreferences sharedPreferencesDadosUsuario;
    /**
     * Score sent to the server. It is computed inside getHeaders and stays 0 unless the frozen
     * time is at least one whole second.
     */
    private Long pontuacao = 0L;
    /**
     * Help penalty: each ShowPopupAjuda call subtracts 10, so the value is zero or negative and
     * lowers the score it is added to.
     */
    private Long pontosAjuda = 0L;
    Long idUsuario = 0L;
    String nomeUsuarioC = "";
    List<Usuario> usuarios = new ArrayList<>();
    SharedPreferences sharedPreferencesPontosNivelFacil;
    SharedPreferences sharedPreferencesPontosNivelFacilUser;
    /**
     * Earlier totals loaded in onCreate. Besides feeding the score, they fill the previous-points
     * field of the success dialog.
     */
    Long ptsNivelFacil = 0L;
    Long ptsNivelFacilUser = 0L;
    Long idFacebook = 0L;
    private Constantes constantes;
    private JsonParser jsonParser;
    private Gson gson;
    RequestQueue queue;
    /**
     * One flag per target word, set on every match but only acted on the first time, so finding a
     * word again does not count twice.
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
     * Target words. Each is shown in its TextView and compared, forward and reversed, with the end
     * of every selection.
     */
    String PALAVRA1 = "PRAIA";
    String PALAVRA2 = "SOMBREIRO";
    String PALAVRA3 = "CHAPEU";
    String PALAVRA4 = "MAR";
    String PALAVRA5 = "AGUA";
    String PALAVRA6 = "VISOR";
    String PALAVRA7 = "BIQUINI";
    String PALAVRA8 = "SUNGA";
    String PALAVRA9 = "BARCO";
    String PALAVRA10 = "CALOR";
    String PALAVRA11 = "VELA";
    String PALAVRA12 = "AREIA";
    /**
     * Count of distinct words found; when it reaches 12 the server update starts.
     */
    int contadorAcerto = 0;
    /**
     * Set once the level is finished. It freezes the countdown label, suppresses the time-out
     * popup and keeps the update from being sent twice.
     */
    boolean faseConcluida = false;
    /**
     * Remaining milliseconds at the moment the twelfth word is found. The score, both request
     * headers and the success dialog all divide it by 1000.
     */
    private long timeFinal = 0;

    private ProcuraPalavraView wordsGrid;

    private char[][] letters = {
            "OUEPAHCPYO".toCharArray(),
            "URMKUWPRIU".toCharArray(),
            "FAINOIVANR".toCharArray(),
            "RSAEYFUIIO".toCharArray(),
            "SWGWRGSAUS".toCharArray(),

            "BANEABZMQI".toCharArray(),
            "ALUSBTMNIV".toCharArray(),
            "RESJMVUOBA".toCharArray(),
            "CVCALORVSG".toCharArray(),
            "OZHGSAREIA".toCharArray()
    };
    /**
     * Word labels: crossed out and given the accent background when their word is found.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView below, or the framework
        // throws; the window is then made full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        jsonParser = new JsonParser();
        gson = new Gson();
        // The interstitial is loaded up front so it can be ready as a fallback when the rewarded
        // ad is not loaded at time-out.
        mInterstitialAdVideo = new InterstitialAd(Fase49Activity.this);
        mInterstitialAdVideo.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest request = new AdRequest.Builder().build();
        mInterstitialAdVideo.loadAd(request);
        // Closing the interstitial grants COUNTDOWN_TEMPO_EXTRA, restarts the timer and loads a
        // new ad. An interstitial can be shown only once per load, so without the reload the
        // fallback would stay unavailable.
        mInterstitialAdVideo.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Grant extra time and load the next interstitial.
                myDialogTempo.dismiss();
                timeLeftInMillis = COUNTDOWN_TEMPO_EXTRA;
                startCountDown();
                AdRequest request = new AdRequest.Builder().build();
                mInterstitialAdVideo.loadAd(request);
            }
        });
        myDialog = new Dialog(this);
        myDialogTempo = new Dialog(this);
        // All four preference files are opened in private mode. getSharedPreferences returns one
        // instance per file name, so the fresh lookups in the response handlers write the same
        // data read here.
        sharedPreferencesPontosNivelFacil = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL, Context.MODE_PRIVATE);
        sharedPreferencesPontosNivelFacilUser = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL_USER, Context.MODE_PRIVATE);
        sharedPreferencesFase49Concluida = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
        sharedPreferencesDadosUsuario = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
        if (sharedPreferencesFase49Concluida.contains("fase49")){
            String ptFacil = sharedPreferencesFase49Concluida.getString("fase49", "");
        }
        // Each contains check leaves the field at 0 when the key is absent.
        if (sharedPreferencesPontosNivelFacil.contains("ptsFacil")){
            ptsNivelFacil = sharedPreferencesPontosNivelFacil.getLong("ptsFacil", 0);
        }
        if (sharedPreferencesPontosNivelFacilUser.contains("ptsFacilUser")){
            ptsNivelFacilUser = sharedPreferencesPontosNivelFacilUser.getLong("ptsFacilUser", 0);
        }
        // One request queue, built on the application context, is shared by both update routes and
        // stopped in onDestroy.
        queue = Volley.newRequestQueue(getApplicationContext());
        // idUsuario becomes the "ID" header on the user route; 0 is sent when nothing is stored.
        if (sharedPreferencesDadosUsuario.contains("idUsuario")){
            idUsuario = sharedPreferencesDadosUsuario.getLong("idUsuario", 0);
        }
        if (sharedPreferencesDadosUsuario.contains("idFacebook")){
            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0);
        }
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
        // The rewarded ad reports back to this activity, and loadRewardedVideoAd loads it again
        // after every close.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build());
        textViewCountDown = findViewById(R.id.text_view_countdown);
        // Saved before any tick can turn the label red, so this is the layout's own color.
        textColorDefaultCd = textViewCountDown.getTextColors();
        menuPrincipal = findViewById(R.id.menuPrincipal);
        avancar = findViewById(R.id.btnfollow);
        // A fresh start gets the full 5 minutes. After recreation the saved value is restored and
        // shown at once, and the timer started below counts on from it. For example, a saved 42000
        // shows 00:42.
        if (savedInstanceState == null){
            timeLeftInMillis = COUNTDOWN_TEMPO;
        }else{
            timeLeftInMillis = savedInstanceState.getLong(KEY_MILLIS_LEFT);
            updateCountDownText();
        }

        // Dismisses the time-out dialog if it exists, opens the hard-level menu and finishes this
        // activity, so the level is not left on the back stack behind the menu.
        menuPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialogTempo != null)
                    myDialogTempo.dismiss();
                Intent intent = new Intent(getApplicationContext(), MenuDificilActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Starts from timeLeftInMillis, so a restored value carries on instead of resetting to 5
        // minutes.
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
        // The labels show the plain words; a label is only restyled when its word is found.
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
        // In the setWords entries below, the four numbers match the row and column of the first
        // and last letter in the grid passed to setLetters. PRAIA runs down column 7 from row 0 to
        // row 4, and SOMBREIRO runs diagonally from (8,8) back to (0,0).
        wordsGrid.setTypeface(FontManager.getTypeface(this, "fonts/LIBRAS_2012.TTF"));
        //definindo as letras que serão exibidas no tabuleiro
        wordsGrid.setLetters(new char[][]{
                "OUEPAHCPYO".toCharArray(),
                "URMKUWPRIU".toCharArray(),
                "FAINLIVANR".toCharArray(),
                "RSAEYFUIIO".toCharArray(),
                "SWGWRGSAUS".toCharArray(),

                "BANEABZMQI".toCharArray(),
                "ALUSBTMNIV".toCharArray(),
                "RESJMVUOBA".toCharArray(),
                "CVCALORVSG".toCharArray(),
                "OZHGSAREIA".toCharArray()
        });
        //definição das palavras que serão procuradas e suas posições no tabuleiro
        wordsGrid.setWords(new Word("PRAIA", MOSTRAR_RESULTADO, 0, 7, 4, 7),
                new Word("SOMBREIRO", MOSTRAR_RESULTADO, 8, 8, 0, 0),
                new Word("CHAPEU", MOSTRAR_RESULTADO, 0, 6, 0, 1),
                new Word("MAR", MOSTRAR_RESULTADO, 1, 2, 3, 0),
                new Word("AGUA", MOSTRAR_RESULTADO, 5, 4, 2, 7),
                new Word("VISOR", MOSTRAR_RESULTADO, 6, 9, 2, 9),
                new Word("BIQUINI", MOSTRAR_RESULTADO, 7, 8, 1, 8),
                new Word("SUNGA", MOSTRAR_RESULTADO, 7, 2, 3, 2),
                new Word("BARCO", MOSTRAR_RESULTADO, 5, 0, 9, 0),
                new Word("CALOR", MOSTRAR_RESULTADO, 8, 2, 8, 6),
                new Word("VELA", MOSTRAR_RESULTADO, 8, 1, 5, 1),
                new Word("AREIA", MOSTRAR_RESULTADO, 9, 5, 9, 9));
        // The counter is still 0 here, so the selection listener is registered.
        if (contadorAcerto != 12){
            wordsGrid.setOnWordSearchedListener(new ProcuraPalavraView.OnWordSearchedListener() {
                @Override
                public void wordFound(String word) {
                    // Reversed forms let a word read against its stored direction count too.
                    // SOMBREIRO read from (0,0) gives ORIERBMOS, which equals PALAVRA2Invertida.
                    String PALAVRA1Invertida = new StringBuilder(PALAVRA1).reverse().toString();
                    String PALAVRA2Invertida = new StringBuilder(PALAVRA2).reverse().toString();
                    String PALAVRA3Invertida = new StringBuilder(PALAVRA3).reverse().toString();
                    String PALAVRA4Invertida = new StringBuilder(PALAVRA4).reverse().toString();
                    String PALAVRA5Invertida = new StringBuilder(PALAVRA5).reverse().toString();
                    String PALAVRA6Invertida = new StringBuilder(PALAVRA6).reverse().toString();
                    String PALAVRA7Invertida = new StringBuilder(PALAVRA7).reverse().toString();
                    String PALAVRA8Invertida = new StringBuilder(PALAVRA8).reverse().toString();
                    String PALAVRA9Invertida = new StringBuilder(PALAVRA9).reverse().toString();
                    String PALAVRA10Invertida = new StringBuilder(PALAVRA10).reverse().toString();
                    String PALAVRA11Invertida = new StringBuilder(PALAVRA11).reverse().toString();
                    String PALAVRA12Invertida = new StringBuilder(PALAVRA12).reverse().toString();
                    // If every flag is already true when a selection arrives, the counter is
                    // forced to 12 before any matching.
                    if (achoPalavra1 && achoPalavra2 && achoPalavra3 && achoPalavra4 && achoPalavra5 && achoPalavra6
                            && achoPalavra7 && achoPalavra8 && achoPalavra9 && achoPalavra10 && achoPalavra11 && achoPalavra12){
                        contadorAcerto = 12;
                    }
                    // Matching runs as an else-if chain in list order. A selection counts if it
                    // ends with a word or its reverse, and only the first word that matches is
                    // credited. For example, "RAM" ends with the reverse of MAR and credits word
                    // 4.
                    if (word.endsWith(PALAVRA1) || word.endsWith(PALAVRA1Invertida)){
                        // Only the first find of a word raises the counter, strikes and highlights
                        // its label, shows the toast and plays the sound; later finds just set the
                        // flag again.
                        if (!achoPalavra1) {
                            contadorAcerto++;
                            // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the
                            // label's other paint flags.
                            palavra1.setPaintFlags(palavra1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra1.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA1);
                            somAcerto();
                        }
                        achoPalavra1 = true;
                    } else if (word.endsWith(PALAVRA2) || word.endsWith(PALAVRA2Invertida)){
                        if (!achoPalavra2) {
                            contadorAcerto++;
                            palavra2.setPaintFlags(palavra2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra2.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA2);
                            somAcerto();
                        }
                        achoPalavra2 = true;
                    } else if (word.endsWith(PALAVRA3) || word.endsWith(PALAVRA3Invertida)){
                        if (!achoPalavra3) {
                            contadorAcerto++;
                            palavra3.setPaintFlags(palavra3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra3.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA3);
                            somAcerto();
                        }
                        achoPalavra3 = true;
                    } else if (word.endsWith(PALAVRA4) || word.endsWith(PALAVRA4Invertida)){
                        if (!achoPalavra4) {
                            contadorAcerto++;
                            palavra4.setPaintFlags(palavra4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra4.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA4);
                            somAcerto();
                        }
                        achoPalavra4 = true;
                    } else if (word.endsWith(PALAVRA5) || word.endsWith(PALAVRA5Invertida)){
                        if (!achoPalavra5) {
                            contadorAcerto++;
                            palavra5.setPaintFlags(palavra5.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra5.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA5);
                            somAcerto();
                        }
                        achoPalavra5 = true;
                    } else if (word.endsWith(PALAVRA6) || word.endsWith(PALAVRA6Invertida)){
                        if (!achoPalavra6) {
                            contadorAcerto++;
                            palavra6.setPaintFlags(palavra6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra6.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA6);
                            somAcerto();
                        }
                        achoPalavra6 = true;
                    } else if (word.endsWith(PALAVRA7) || word.endsWith(PALAVRA7Invertida)){
                        if (!achoPalavra7) {
                            contadorAcerto++;
                            palavra7.setPaintFlags(palavra7.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra7.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA7);
                            somAcerto();
                        }
                        achoPalavra7 = true;
                    } else if (word.endsWith(PALAVRA8) || word.endsWith(PALAVRA8Invertida)){
                        if (!achoPalavra8) {
                            contadorAcerto++;
                            palavra8.setPaintFlags(palavra8.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra8.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA8);
                            somAcerto();
                        }
                        achoPalavra8 = true;
                    } else if (word.endsWith(PALAVRA9) || word.endsWith(PALAVRA9Invertida)){
                        if (!achoPalavra9) {
                            contadorAcerto++;
                            palavra9.setPaintFlags(palavra9.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra9.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA9);
                            somAcerto();
                        }
                        achoPalavra9 = true;
                    } else if (word.endsWith(PALAVRA10) || word.endsWith(PALAVRA10Invertida)){
                        if (!achoPalavra10) {
                            contadorAcerto++;
                            palavra10.setPaintFlags(palavra10.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra10.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA10);
                            somAcerto();
                        }
                        achoPalavra10 = true;
                    } else if (word.endsWith(PALAVRA11) || word.endsWith(PALAVRA11Invertida)){
                        if (!achoPalavra11) {
                            contadorAcerto++;
                            palavra11.setPaintFlags(palavra11.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra11.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA11);
                            somAcerto();
                        }
                        achoPalavra11 = true;
                    } else if (word.endsWith(PALAVRA12) || word.endsWith(PALAVRA12Invertida)){
                        if (!achoPalavra12) {
                            contadorAcerto++;
                            palavra12.setPaintFlags(palavra12.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            palavra12.setBackgroundResource(R.color.colorAccent);
                            showToast(PALAVRA12);
                            somAcerto();
                        }
                        achoPalavra12 = true;
                    }

                    // Checked after matching, so the twelfth find triggers it on the same
                    // selection. faseConcluida makes it fire once even if more selections follow.
                    if (contadorAcerto == 12 && !faseConcluida){
                        faseConcluida = true;
                        //Verificando se o usuário está logado pelo facebook ou não.
                        if (sharedPreferencesDadosUsuario.contains("idFacebook")){
                            // Re-reads the stored id at completion time, so the route follows
                            // whatever value is in preferences now, not only the one read in
                            // onCreate.
                            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0);
                        }
                        // Freezes the remaining time. The timer keeps ticking, but only this copy
                        // is used for scoring and display.
                        timeFinal = timeLeftInMillis;
                        // A nonzero idFacebook selects atualizarDadosFacebook; zero, or no stored
                        // key, selects atualizarDadosUser.
                        if (idFacebook != 0){
                            //ROTA CASO ESTEJA LOGADO PELO FACEBOOK...
                            atualizarDadosFacebook();
                        }else{
                            //ROTA CASO ESTEJA LOGADO NORMALMENTE...
                            atualizarDadosUser();
                        }
                    }
                }
            });
        }
    }
    /**
     * Creates a new MediaPlayer on every call, so quick successive finds each play. Each player
     * releases itself on completion, and the field keeps only the latest.
     */
    public void somAcerto(){
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    }
    public void showToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                findViewById(R.id.toast_root));

        Toast toast = new Toast(getApplicationContext());
        // Places the custom toast at the top of the screen, with no offset.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);
        toast.setView(layout);
        toast.show();
    }


    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Grants COUNTDOWN_TEMPO_EXTRA whenever the rewarded ad closes, whether or not onRewarded was
     * called, then loads a new rewarded ad for the next time-out.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        myDialogTempo.dismiss();
        timeLeftInMillis = COUNTDOWN_TEMPO_EXTRA;
        startCountDown();
        loadRewardedVideoAd();
    }

    /**
     * A failed load leaves the rewarded ad unloaded. ShowPopup then falls back to the
     * interstitial, or to a full 5-minute restart.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * The reward item is ignored; the extra time comes from onRewardedVideoAdClosed.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {


    }


    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * The empty body makes the back key do nothing. The screen is left through the menu button or
     * the dialog buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Forwards the activity lifecycle to the rewarded ad so its playback pauses and resumes with
     * the screen.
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
     * Posts the user-route update to the webservice base URL plus "updateJogadorUser.php". The
     * values travel as HTTP headers built in getHeaders, and Volley delivers the reply on the main
     * thread.
     */
    private void atualizarDadosUser(){
        StringRequest stringRequest =   new StringRequest(Request.Method.POST, getString(R.string.webservice)+"updateJogadorUser.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // The reply must be a JSON array. Any other shape makes the cast or the parser
                    // throw, which the catch below turns into a toast.
                    JsonArray entradas = (JsonArray) jsonParser.parse(response);
                    for(int i = 0; i < entradas.size(); i++){
                        Usuario usuario = gson.fromJson(entradas.get(i), Usuario.class);
                        // Entries without an id are skipped. Every entry with an id repeats the
                        // writes, the dialog and the sound.
                        if (usuario.getId() != null){
                            SharedPreferences sharedPreferencesDadosUsuario = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorDadosUsuario = sharedPreferencesDadosUsuario.edit();
                            editorDadosUsuario.putLong("idUsuario",usuario.getId());
                            // "pontos" must parse as a long; otherwise NumberFormatException lands
                            // in the catch and the popup is skipped.
                            editorDadosUsuario.putLong("pontos",Long.parseLong(usuario.getPontos()));
                            // commit writes synchronously, so ShowPopupSucesso, called a few lines
                            // below, already reads the new "pontos" total.
                            editorDadosUsuario.commit();


                            SharedPreferences sharedPreferencesPontosNivelFacilUser = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL_USER, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorPontosNivelFacilUser = sharedPreferencesPontosNivelFacilUser.edit();
                            // Replaces the stored base with the server total, so the next round
                            // builds on it.
                            editorPontosNivelFacilUser.putLong("ptsFacilUser", Long.parseLong(usuario.getPontos()));
                            editorPontosNivelFacilUser.commit();

                            SharedPreferences sharedPreferences = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Marks this level as completed for the user route.
                            editor.putString("fase49User", "S");
                            editor.commit();
                            ShowPopupSucesso();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(Fase49Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only show a toast. faseConcluida stays true, so finding
                // words again does not resend.
                Toast.makeText(Fase49Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Score = whole seconds left + 45 + ptsNivelFacilUser + pontosAjuda. For example,
                // 123456 ms left, base 500 and two help uses give 123 + 45 + 500 − 20 = 648.
                long timeTopontos = timeFinal / 1000;
                // If less than a second was left, pontuacao keeps its earlier value, which is 0 on
                // the first request.
                if(timeTopontos != 0){
                    pontuacao = timeTopontos + 45 + ptsNivelFacilUser + pontosAjuda;
                }

                Map<String,String> parms = new HashMap<String,String>();
                // PATH, ID and PONTOS are the only headers on the user route.
                parms.put("PATH", "updateJogadorUser");
                parms.put("ID", idUsuario.toString());
                parms.put("PONTOS", pontuacao.toString());
                return  parms;
            }
        };
        queue.add(stringRequest);
    }

    public void ShowPopupAjuda(View v) {
        // The penalty is taken before the popup shows and has no floor. Three openings give −30,
        // even if the dialog was already open.
        pontosAjuda = pontosAjuda-10;
        // Touches outside do not dismiss the popup; only the X closes it.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setContentView(R.layout.custompopupajuda);
        TextView txtClose;
        txtClose = myDialog.findViewById(R.id.txtcloseFase);
        txtClose.setText("X");
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Same flow as atualizarDadosUser, but it posts to "updateJogadorFacebook.php", identifies the
     * player by ID_FACEBOOK, adds ptsNivelFacil and writes the idFacebook-route keys.
     */
    private void atualizarDadosFacebook(){
        StringRequest stringRequest =   new StringRequest(Request.Method.POST, getString(R.string.webservice)+"updateJogadorFacebook.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JsonArray entradas = (JsonArray) jsonParser.parse(response);
                    for(int i = 0; i < entradas.size(); i++){
                        Usuario usuario = gson.fromJson(entradas.get(i), Usuario.class);
                        if (usuario.getId() != null){
                            SharedPreferences sharedPreferencesDadosUsuario = getSharedPreferences(ARQUIVO_PREFERENCIA_DADOS_USUARIO, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorDadosUsuario = sharedPreferencesDadosUsuario.edit();
                            // Stores the id returned by the server, which later reads use to
                            // choose this route.
                            editorDadosUsuario.putLong("idFacebook",usuario.getId_facebook());
                            editorDadosUsuario.putLong("pontos",Long.parseLong(usuario.getPontos()));
                            editorDadosUsuario.commit();


                            SharedPreferences sharedPreferencesPontosNivelFacil = getSharedPreferences(ARQUIVO_PREFERENCIA_PT_FACIL, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorPontosNivelFacil = sharedPreferencesPontosNivelFacil.edit();
                            // Replaces the idFacebook-route base with the server total.
                            editorPontosNivelFacil.putLong("ptsFacil",Long.parseLong(usuario.getPontos()));
                            editorPontosNivelFacil.commit();

                            SharedPreferences sharedPreferences = getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Marks this level as completed for the idFacebook route.
                            editor.putString("fase49", "S");
                            editor.commit();
                            ShowPopupSucesso();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(Fase49Activity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Fase49Activity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                long timeTopontos = timeFinal / 1000;
                if(timeTopontos != 0){
                    // Same formula as the user route, with ptsNivelFacil as the base. For example,
                    // 60 s left, base 1000 and no help give 60 + 45 + 1000 = 1105.
                    pontuacao = timeTopontos + 45 + ptsNivelFacil + pontosAjuda;
                }

                Map<String,String> parms = new HashMap<String,String>();
                parms.put("PATH", "updateJogadorFacebook");
                parms.put("ID_FACEBOOK", idFacebook.toString());
                parms.put("PONTOS", pontuacao.toString());
                // Fixed level flags go with the score: every FACIL and MEDIO slot and DIFICIL1 to
                // DIFICIL9 as "S", and DIFICIL10 to DIFICIL20 as "N".
                parms.put("FACIL1", "S");
                parms.put("FACIL2", "S");
                parms.put("FACIL3", "S");
                parms.put("FACIL4", "S");
                parms.put("FACIL5", "S");
                parms.put("FACIL6", "S");
                parms.put("FACIL7", "S");
                parms.put("FACIL8", "S");
                parms.put("FACIL9", "S");
                parms.put("FACIL10", "S");
                parms.put("FACIL11", "S");
                parms.put("FACIL12", "S");
                parms.put("FACIL13", "S");
                parms.put("FACIL14", "S");
                parms.put("FACIL15", "S");
                parms.put("FACIL16", "S");
                parms.put("FACIL17", "S");
                parms.put("FACIL18", "S");
                parms.put("FACIL19", "S");
                parms.put("FACIL20", "S");
                parms.put("MEDIO1", "S");
                parms.put("MEDIO2", "S");
                parms.put("MEDIO3", "S");
                parms.put("MEDIO4", "S");
                parms.put("MEDIO5", "S");
                parms.put("MEDIO6", "S");
                parms.put("MEDIO7", "S");
                parms.put("MEDIO8", "S");
                parms.put("MEDIO9", "S");
                parms.put("MEDIO10", "S");
                parms.put("MEDIO11", "S");
                parms.put("MEDIO12", "S");
                parms.put("MEDIO13", "S");
                parms.put("MEDIO14", "S");
                parms.put("MEDIO15", "S");
                parms.put("MEDIO16", "S");
                parms.put("MEDIO17", "S");
                parms.put("MEDIO18", "S");
                parms.put("MEDIO19", "S");
                parms.put("MEDIO20", "S");
                parms.put("DIFICIL1", "S");
                parms.put("DIFICIL2", "S");
                parms.put("DIFICIL3", "S");
                parms.put("DIFICIL4", "S");
                parms.put("DIFICIL5", "S");
                parms.put("DIFICIL6", "S");
                parms.put("DIFICIL7", "S");
                parms.put("DIFICIL8", "S");
                parms.put("DIFICIL9", "S");
                parms.put("DIFICIL10", "N");
                parms.put("DIFICIL11", "N");
                parms.put("DIFICIL12", "N");
                parms.put("DIFICIL13", "N");
                parms.put("DIFICIL14", "N");
                parms.put("DIFICIL15", "N");
                parms.put("DIFICIL16", "N");
                parms.put("DIFICIL17", "N");
                parms.put("DIFICIL18", "N");
                parms.put("DIFICIL19", "N");
                parms.put("DIFICIL20", "N");
                return  parms;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Fills the success dialog with the round's whole seconds, the fixed bonus of 45 used in the
     * score, the help penalty, the earlier base and the stored total.
     */
    public void ShowPopupSucesso() {
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setContentView(R.layout.custompopupsucesso);
        TextView txtClose, ptAntigo;
        Button avancarFase;
        txtClose = myDialog.findViewById(R.id.txtcloseFase);
        avancarFase = myDialog.findViewById(R.id.avancarFase);
        ptAntigo = myDialog.findViewById(R.id.ptAntigo);
        txtClose.setText("X");
        TextView pontosRodada, bonus, totalPontos, ajudaPontos;
        pontosRodada = myDialog.findViewById(R.id.pontosRodada);
        bonus = myDialog.findViewById(R.id.bonus);
        totalPontos = myDialog.findViewById(R.id.totalPontos);
        ajudaPontos = myDialog.findViewById(R.id.txtajuda);
        // Shows the penalty as stored, for example "-20" after two help uses.
        ajudaPontos.setText(pontosAjuda.toString());
        Long totalPontosLong = 0L;
        // Re-read so the earlier-points field matches the route just taken.
        if (sharedPreferencesDadosUsuario.contains("idFacebook")){
            idFacebook = sharedPreferencesDadosUsuario.getLong("idFacebook", 0);
        }
        // Read after the response handler committed "pontos", so this shows the server's new
        // total; 0 if the key is absent.
        if (sharedPreferencesDadosUsuario.contains("pontos")){
            totalPontosLong = sharedPreferencesDadosUsuario.getLong("pontos", 0L);
        }
        long timeTopontos = timeFinal / 1000;
        pontosRodada.setText(Long.toString(timeTopontos));
        totalPontos.setText(totalPontosLong.toString());
        bonus.setText("45");
        if (idFacebook != 0){
            // These bases were loaded in onCreate and only the preference files were updated, so
            // they still hold the values from before this round.
            ptAntigo.setText(ptsNivelFacil.toString());
        }else{
            ptAntigo.setText(ptsNivelFacilUser.toString());
        }

        // The X and the advance button both open the hard-level menu without finishing this
        // activity.
        txtClose.setOnClickListener(new View.OnClickListener() {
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
     * Each call builds a new one-second timer from the current timeLeftInMillis. The reference is
     * kept so onDestroy can cancel the latest one.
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
                // onFinish sets exactly 0, because the last tick can end above zero; that lets the
                // zero branch in updateCountDownText open the time-out popup.
                timeLeftInMillis = 0;
                updateCountDownText();
            }
        }.start();
    }
    private void updateCountDownText() {
        // Integer division splits whole seconds into minutes and seconds. For example, 125000 ms
        // gives 125 s, which is 2 min 5 s, shown as 02:05.
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d",
                minutes, seconds);
        // Once the level is finished, the label stops changing and no time-out popup can appear.
        if (!faseConcluida){
            textViewCountDown.setText(timeFormatted);
            // Below 10 seconds each tick turns the label red and plays the warning sound, about
            // once per second. At exactly 0 the time-out popup opens instead.
            if (timeLeftInMillis < 10000){
                if (timeLeftInMillis == 0){
                    ShowPopup();
                }else{
                    textViewCountDown.setTextColor(Color.RED);
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                }

            }else{
                // At 10 seconds or more the default color comes back, for example after 30 extra
                // seconds are granted.
                textViewCountDown.setTextColor(textColorDefaultCd);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the rewarded ad and cancels the timer, so no tick updates the views of a
        // destroyed activity. It also stops the shared request queue.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        queue.stop();
    }

    /**
     * Time-out dialog. The X goes to MenuActivity, and the extra-time button tries the rewarded
     * ad, then the interstitial, then a plain restart.
     */
    public void ShowPopup(){
        // Creates the dialog if it is null.
        if (myDialogTempo == null){
            myDialogTempo = new Dialog(this);
        }
        myDialogTempo.setCanceledOnTouchOutside(false);
        myDialogTempo.setContentView(R.layout.custompopup);
        txtclose = myDialogTempo.findViewById(R.id.txtclose);
        txtclose.setText("X");
        Button buttonTempoExtra = myDialogTempo.findViewById(R.id.btnfollow);
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogTempo.dismiss();
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
            }
        });
        buttonTempoExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogTempo.dismiss();
                // The rewarded ad has priority. The timer restarts only when the shown ad closes,
                // through onRewardedVideoAdClosed or the interstitial's onAdClosed.
                if (mRewardedVideoAd.isLoaded()){
                    mRewardedVideoAd.show();
                }else if (mInterstitialAdVideo.isLoaded()){
                    mInterstitialAdVideo.show();
                }else{
                    myDialogTempo.dismiss();
                    // With no ad loaded, the clock resets to the full 5 minutes rather than the
                    // 30-second extra and restarts at once.
                    timeLeftInMillis=COUNTDOWN_TEMPO;
                    if (mRewardedVideoAd.isLoaded()){
                        mRewardedVideoAd.show();
                    }
                    startCountDown();
                }
            }
        });
        myDialogTempo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialogTempo.show();

    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the remaining time under KEY_MILLIS_LEFT, where onCreate restores it after
        // recreation.
        outState.putLong(KEY_MILLIS_LEFT, timeLeftInMillis);
    }
    /**
     * Loads the next rewarded ad so a later time-out can offer it again.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build());
    }
}
