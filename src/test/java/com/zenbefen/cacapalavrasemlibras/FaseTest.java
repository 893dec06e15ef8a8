/*
 * Robolectric tests for the three hard phases, which drive them as a player would: dragging on the
 * board, letting the main looper's clock run, and clicking inside dialogs. They cover finding
 * words in both directions, the countdown's red warning, the time-up dialog with its extra time
 * and exit, time running out in one jump, release of the sound players, survival of the countdown
 * across recreation, the help popup and the main-menu button. Results are read from the views and
 * from Robolectric shadows of toasts, dialogs and the media player.
 */
package com.zenbefen.cacapalavrasemlibras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase49Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase54Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase60Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaseTest {

    /**
     * The looped tests run their body once per class in this list and use the simple class name as
     * the assertion message, so a failure names the phase.
     */
    private static final List<Class<? extends Activity>> FASES =
            Arrays.asList(Fase49Activity.class, Fase54Activity.class, Fase60Activity.class);

    @Before
    public void prepararSom() {
        Jogo.prepararSom();
    }

    /**
     * A word label counts as crossed out when its paint flags include strike-through.
     */
    private static boolean riscada(TextView palavra) {
        return (palavra.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void arrastoDeUmaPontaAOutraDaPalavraAEncontraEmQualquerSentido() {
        // setup() takes the activity all the way to visible, so the grid has a size before Jogo
        // turns cells into pixels.
        Fase49Activity fase = Robolectric.buildActivity(Fase49Activity.class).setup().get();
        ProcuraPalavraView grade = fase.findViewById(R.id.wordsGrid);
        TextView praia = fase.findViewById(R.id.tv_palavras1);
        TextView sombreiro = fase.findViewById(R.id.tv_palavras2);
        TextView chapeu = fase.findViewById(R.id.tv_palavras3);

        // PRAIA runs down column 7 from row 0 to row 4; the found word is crossed out, gets the
        // accent background and is shown in a toast.
        Jogo.arrastar(grade, 0, 7, 4, 7);
        assertTrue(riscada(praia));
        assertEquals(fase.getColor(R.color.colorAccent), ((ColorDrawable) praia.getBackground()).getColor());
        // The toast uses a custom view, so its text is read from R.id.toast_text inside that view.
        TextView aviso = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("PRAIA", aviso.getText().toString());
        assertTrue(grade.words.get(0).found);

        // SOMBREIRO vai de (8,8) a (0,0): de trás para a frente também vale
        Jogo.arrastar(grade, 0, 0, 8, 8);
        assertTrue(riscada(sombreiro));
        assertTrue(grade.words.get(1).found);

        // CHAPEU vai de (0,6) a (0,1): um arrasto que para antes da ponta não acha nada
        Jogo.arrastar(grade, 0, 6, 0, 2);
        assertFalse(riscada(chapeu));
        assertFalse(grade.words.get(2).found);
    }

    // o relógio anda de segundo em segundo até a contagem mostrar o texto
    private static void passarAte(TextView contagem, String texto) {
        // Capped at 300 one-second steps, so a countdown that never shows the text fails at the
        // assertion instead of looping without end.
        for (int segundos = 0; segundos < 300 && !texto.equals(contagem.getText().toString()); segundos++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(texto, contagem.getText().toString());
    }

    // o aviso de tempo esgotado vem quando a contagem termina
    private static void esgotar(TextView contagem) {
        passarAte(contagem, "00:00");
        // One extra second past 00:00 is run before callers look for the time-up dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void contagemFicaVermelhaNoFimEDaTempoExtraPeloAnuncio() {
        Fase54Activity fase = Robolectric.buildActivity(Fase54Activity.class).setup().get();
        TextView contagem = fase.findViewById(R.id.text_view_countdown);
        // Stepping to 00:10 and then to 00:09 pins the threshold: ten seconds left still has the
        // normal colour, while nine is red.
        passarAte(contagem, "00:10");
        assertNotEquals(Color.RED, contagem.getCurrentTextColor());
        passarAte(contagem, "00:09");
        assertEquals(Color.RED, contagem.getCurrentTextColor());

        esgotar(contagem);
        Dialog tempoEsgotado = ShadowDialog.getLatestDialog();
        assertTrue(tempoEsgotado.isShowing());
        // btnfollow accepts the extra time; after the click and five more seconds, the clock reads
        // 00:25 and is no longer red.
        tempoEsgotado.findViewById(R.id.btnfollow).performClick();
        assertFalse(tempoEsgotado.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:25", contagem.getText().toString());
        assertNotEquals(Color.RED, contagem.getCurrentTextColor());

        // no fim do tempo extra, o X leva ao menu principal
        esgotar(contagem);
        assertTrue(tempoEsgotado.isShowing());
        tempoEsgotado.findViewById(R.id.txtclose).performClick();
        assertFalse(tempoEsgotado.isShowing());
        // proximaAtividade returns the class name of the next intent recorded by the shadow
        // application.
        assertEquals(MenuActivity.class.getName(), Jogo.proximaAtividade());
    }

    @Test
    public void tempoEsgotadoApareceMesmoQuandoOUltimoSegundoNaoEMostrado() {
        for (Class<? extends Activity> classe : FASES) {
            Activity fase = Robolectric.buildActivity(classe).setup().get();
            TextView contagem = fase.findViewById(R.id.text_view_countdown);
            passarAte(contagem, "00:03");
            // o aparelho dorme ou o laço principal fica ocupado: os últimos segundos passam de uma vez
            ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(classe.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            // Dismissed so that, if the next phase shows no dialog, this one cannot make that
            // phase's check pass.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void somDeAcertoEDeContagemLiberamOTocadorAoTerminar() {
        for (Class<? extends Activity> classe : FASES) {
            Activity fase = Robolectric.buildActivity(classe).setup().get();
            ProcuraPalavraView grade = fase.findViewById(R.id.wordsGrid);
            // Dragging the first word end to end finds it, which plays the sound of a hit.
            Word palavra = grade.words.get(0);
            Jogo.arrastar(grade, palavra.fromRow, palavra.fromColumn, palavra.toRow, palavra.toColumn);
            // The private field mediaPlayer is read by reflection; it is read again after 00:09
            // for the countdown sound.
            MediaPlayer acerto = ReflectionHelpers.getField(fase, "mediaPlayer");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // State END means release() was called; the 500 ms give the 100 ms clip from
            // prepararSom time to finish.
            assertEquals(classe.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(acerto).getState());

            passarAte(fase.findViewById(R.id.text_view_countdown), "00:09");
            MediaPlayer aviso = ReflectionHelpers.getField(fase, "mediaPlayer");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(classe.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(aviso).getState());
        }
    }

    @Test
    public void contagemContinuaQuandoAFaseERecriada() {
        ActivityController<Fase60Activity> controle = Robolectric.buildActivity(Fase60Activity.class).setup();
        // Sixty seconds are run so the clock is partway down when the activity is recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TextView contagem = controle.get().findViewById(R.id.text_view_countdown);
        String antes = contagem.getText().toString();
        // ao girar a tela, por exemplo
        controle.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        contagem = controle.get().findViewById(R.id.text_view_countdown);
        // Only idle() has run since recreate, so no second has passed, and the new activity must
        // show exactly the time the old one showed.
        assertEquals(antes, contagem.getText().toString());
    }

    @Test
    public void botaoDeAjudaAbreOPopupDeAjuda() {
        Fase60Activity fase = Robolectric.buildActivity(Fase60Activity.class).setup().get();
        fase.findViewById(R.id.ajuda).performClick();
        Dialog ajuda = ShadowDialog.getLatestDialog();
        assertTrue(ajuda.isShowing());
        ajuda.findViewById(R.id.txtcloseFase).performClick();
        assertFalse(ajuda.isShowing());
    }

    @Test
    public void menuPrincipalVoltaAoMenuDificilEEncerraAContagem() {
        for (Class<? extends Activity> classe : FASES) {
            ActivityController<? extends Activity> controle = Robolectric.buildActivity(classe).setup();
            controle.get().findViewById(R.id.menuPrincipal).performClick();
            // Clicking menuPrincipal must both start MenuDificilActivity and finish the phase.
            assertEquals(MenuDificilActivity.class.getName(), Jogo.proximaAtividade());
            assertTrue(classe.getSimpleName(), controle.get().isFinishing());
            // After destroy, ten more seconds must leave the text unchanged, which shows the
            // countdown no longer ticks.
            controle.pause().stop().destroy();
            TextView contagem = controle.get().findViewById(R.id.text_view_countdown);
            String antes = contagem.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(classe.getSimpleName(), antes, contagem.getText().toString());
        }
    }
}
