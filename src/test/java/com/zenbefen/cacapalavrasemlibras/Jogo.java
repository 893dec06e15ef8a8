/*
 * Helpers shared by the test classes. They send synthetic touch events to the board, run the main
 * looper until a condition holds or ten seconds of real time pass, and read the next activity that
 * was started. arrastar and encontrarTodas need a laid-out 10 by 10 grid.
 */
package com.zenbefen.cacapalavrasemlibras;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

// O que os testes fazem como um jogador faria: arrastar no tabuleiro, esperar a resposta do servidor.
final class Jogo {

    // um aparelho decodifica os clipes de som; o Robolectric precisa que lhe digam que eles existem
    static void prepararSom() {
        // Every data source is reported as a 100 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static void arrastar(ProcuraPalavraView grade, int linha1, int coluna1, int linha2, int coluna2) {
        // Each cell is taken as a tenth of the view size, and every touch lands in a cell centre;
        // in a 1000-pixel-wide view, column 7 sits at x = 750.
        float largura = grade.getWidth() / 10f;
        float altura = grade.getHeight() / 10f;
        tocar(grade, MotionEvent.ACTION_DOWN, (coluna1 + 0.5f) * largura, (linha1 + 0.5f) * altura);
        // A single move goes straight to the end cell and the finger lifts there, so the view sees
        // a straight drag.
        tocar(grade, MotionEvent.ACTION_MOVE, (coluna2 + 0.5f) * largura, (linha2 + 0.5f) * altura);
        tocar(grade, MotionEvent.ACTION_UP, (coluna2 + 0.5f) * largura, (linha2 + 0.5f) * altura);
    }

    private static void tocar(ProcuraPalavraView grade, int acao, float x, float y) {
        long agora = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the meta state is 0.
        MotionEvent evento = MotionEvent.obtain(agora, agora, acao, x, y, 0);
        grade.dispatchTouchEvent(evento);
        // The view handles the event synchronously inside dispatchTouchEvent, so the event can go
        // back to the pool right after.
        evento.recycle();
    }

    static void encontrarTodas(Activity fase) {
        ProcuraPalavraView grade = fase.findViewById(R.id.wordsGrid);
        // Loops over a copy of the list, so a change to the word list during the drags cannot
        // break the loop.
        for (Word palavra : grade.words.toArray(new Word[0])) {
            arrastar(grade, palavra.fromRow, palavra.fromColumn, palavra.toRow, palavra.toColumn);
        }
    }

    // a resposta do Volley chega pelo laço principal
    static void esperar(BooleanSupplier condicao) throws InterruptedException {
        // This limit uses the wall clock, not the looper's clock, because Volley replies from real
        // threads; the loop polls every 20 ms for up to 10 seconds.
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            assertTrue("a resposta não veio", System.currentTimeMillis() < limite);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String proximaAtividade() {
        Application aplicacao = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(aplicacao).getNextStartedActivity();
        // Null when nothing was started; each call consumes one recorded intent, so successive
        // clicks are checked one by one.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
