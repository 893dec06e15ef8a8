/*
 * Runs whole phases against a ServidorWebservice started before each test, on the port of the
 * webservice URL, and stopped after it. Each test writes the player data into preferences, finds
 * every word and then waits, through the looper and real time, for the success popup. It then
 * checks the popup's scores, the stored points, the completion key and where the popup's buttons
 * lead. The last tests follow a score into the hall of fame and check the error toast when the
 * server is down.
 */
package com.zenbefen.cacapalavrasemlibras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase49Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase54Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase60Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import webservice.ServidorWebservice;

// Concluir uma fase com o substituto do web service rodando. O login, que este código não tem, grava os
// dados do jogador em DADOSUSUARIO e seus pontos; os testes os gravam como ele.
@RunWith(RobolectricTestRunner.class)
public class WebserviceTest {
    /**
     * Preferences written through this application instance are the same ones the activities read.
     */
    private final Application aplicacao = RuntimeEnvironment.getApplication();
    private ServidorWebservice servidor;

    @Before
    public void iniciarServidor() throws Exception {
        Jogo.prepararSom();
        // Only the port of the resource URL is used, so the server listens where the app sends its
        // requests.
        servidor = new ServidorWebservice(URI.create(aplicacao.getString(R.string.webservice)).getPort());
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    private SharedPreferences preferencias(String nome) {
        return aplicacao.getSharedPreferences(nome, 0);
    }

    private void entrarPeloUsuario() {
        // An idUsuario key goes with the phase key ending in User, which is the one checked after
        // phases 49, 54 and 60.
        preferencias("DADOSUSUARIO").edit().putLong("idUsuario", 1).putLong("pontos", 120).commit();
        preferencias("PONTOSNIVELFACILUSER").edit().putLong("ptsFacilUser", 120).commit();
    }

    private void entrarPeloFacebook() {
        // An idFacebook key goes with the phase key that has no suffix, fase54 in the test below.
        preferencias("DADOSUSUARIO").edit().putLong("idFacebook", 1000000001L).putLong("pontos", 80).commit();
        preferencias("PONTOSNIVELFACIL").edit().putLong("ptsFacil", 80).commit();
    }

    // acha as 12 palavras (pedindo ajuda antes, se for o caso) e espera o popup de sucesso
    private static Dialog concluir(Class<? extends Activity> classe, boolean pedirAjuda) throws InterruptedException {
        Activity fase = Robolectric.buildActivity(classe).setup().get();
        if (pedirAjuda) {
            // Opening and closing help before playing; the phase 54 run below expects -10 in the
            // help field for it.
            fase.findViewById(R.id.ajuda).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txtcloseFase).performClick();
        }
        Jogo.encontrarTodas(fase);
        // Waits for a dialog that is showing, since the popup opens only after the server has
        // replied.
        Jogo.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static long numero(Dialog popup, int id) {
        // Reads a popup TextView as a long, so text that is not a number fails the test.
        return Long.parseLong(((TextView) popup.findViewById(id)).getText().toString());
    }

    // pontos = segundos restantes + bônus + pontos anteriores + ajuda; devolve o total
    private static long conferirPopup(Dialog popup, long bonus, long ajuda, long anteriores) {
        long segundos = numero(popup, R.id.pontosRodada);
        // The board is cleared right after the phase starts, so the remaining seconds must be
        // between 291 and 300.
        assertTrue(segundos > 290 && segundos <= 300);
        assertEquals(bonus, numero(popup, R.id.bonus));
        assertEquals(ajuda, numero(popup, R.id.txtajuda));
        assertEquals(anteriores, numero(popup, R.id.ptAntigo));
        assertEquals(segundos + bonus + anteriores + ajuda, numero(popup, R.id.totalPontos));
        return segundos + bonus + anteriores + ajuda;
    }

    @Test
    public void concluirAsFasesPeloUsuarioSomaOsPontos() throws InterruptedException {
        entrarPeloUsuario();
        Dialog popup = concluir(Fase49Activity.class, false);
        // Example: with 120 earlier points and 295 seconds left, phase 49 gives 295 + 45 + 120 + 0
        // = 465, which is stored in both points keys.
        long total = conferirPopup(popup, 45, 0, 120);
        assertEquals(total, preferencias("DADOSUSUARIO").getLong("pontos", 0));
        assertEquals(total, preferencias("PONTOSNIVELFACILUSER").getLong("ptsFacilUser", 0));
        assertEquals("S", preferencias("FASES").getString("fase49User", ""));
        popup.findViewById(R.id.avancarFase).performClick();
        assertEquals(MenuDificilActivity.class.getName(), Jogo.proximaAtividade());

        popup = concluir(Fase54Activity.class, true);
        // The earlier points are the previous total, so scores carry from phase to phase; the
        // bonus is 45, 70 and 100 for phases 49, 54 and 60.
        total = conferirPopup(popup, 70, -10, total);
        assertEquals("S", preferencias("FASES").getString("fase54User", ""));
        // Closing the popup with its X also returns to the hard-level menu.
        popup.findViewById(R.id.txtcloseFase).performClick();
        assertEquals(MenuDificilActivity.class.getName(), Jogo.proximaAtividade());

        popup = concluir(Fase60Activity.class, false);
        total = conferirPopup(popup, 100, 0, total);
        assertEquals(total, preferencias("DADOSUSUARIO").getLong("pontos", 0));
        assertEquals("S", preferencias("FASES").getString("fase60User", ""));
        popup.findViewById(R.id.avancarFase).performClick();
        // After phase 60, advancing leads to the hall of fame instead of the hard-level menu.
        assertEquals(HallFamaActivity.class.getName(), Jogo.proximaAtividade());
    }

    @Test
    public void concluirUmaFasePeloFacebook() throws InterruptedException {
        entrarPeloFacebook();
        long total = conferirPopup(concluir(Fase54Activity.class, false), 70, 0, 80);
        assertEquals(total, preferencias("PONTOSNIVELFACIL").getLong("ptsFacil", 0));
        assertEquals(1000000001L, preferencias("DADOSUSUARIO").getLong("idFacebook", 0));
        assertEquals("S", preferencias("FASES").getString("fase54", ""));
    }

    @Test
    public void aUltimaFasePoeOJogadorNoHallDaFama() throws InterruptedException {
        entrarPeloFacebook();
        long total = conferirPopup(concluir(Fase60Activity.class, false), 100, 0, 80);
        // Waits for the "sucesso" toast before opening the hall of fame.
        Jogo.esperar(() -> "sucesso".equals(ShadowToast.getTextOfLatestToast()));

        HallFamaActivity hall = Robolectric.buildActivity(HallFamaActivity.class).setup().get();
        ListView lista = hall.findViewById(R.id.listaHallFama);
        Jogo.esperar(() -> lista.getAdapter() != null);
        assertEquals(1, lista.getAdapter().getCount());
        // The server's list must hold one entry: the player's name with the total just scored.
        assertEquals("Joao Lima - " + total + " pontos", lista.getAdapter().getItem(0));
    }

    @Test
    public void servidorForaDoArAvisaENaoAbreOPopup() throws InterruptedException {
        // The server is stopped first, so every request fails with a network error.
        servidor.parar();
        entrarPeloUsuario();
        Jogo.encontrarTodas(Robolectric.buildActivity(Fase49Activity.class).setup().get());
        Jogo.esperar(() -> "Problema na comunicação com o servidor!".equals(ShadowToast.getTextOfLatestToast()));
        // With no dialog and no completion key, a failed save leaves the phase unfinished.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", preferencias("FASES").getString("fase49User", ""));

        // Reset so the next wait has to see a new toast rather than the one just checked.
        ShadowToast.reset();
        Robolectric.buildActivity(HallFamaActivity.class).setup();
        Jogo.esperar(() -> "Problema na comunicação com o servidor!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
