/*
 * Checks navigation from the launcher. The manifest's launch intent must point at MenuActivity,
 * whose buttons start the hard-level menu and the hall of fame. The hard-level menu must label the
 * phases completed according to the FASES preferences and open each phase. The started activities
 * are never run; each click is checked through the next intent recorded by the shadow application.
 */
package com.zenbefen.cacapalavrasemlibras;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase49Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase54Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase60Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void prepararSom() {
        Jogo.prepararSom();
    }

    @Test
    public void lancadorAbreOMenuPrincipalQueLevaAoNivelDificilEAoHallDaFama() {
        Application aplicacao = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest.
        Intent lancador = aplicacao.getPackageManager().getLaunchIntentForPackage(aplicacao.getPackageName());
        assertEquals(MenuActivity.class.getName(), lancador.getComponent().getClassName());
        // The menu is built with the launcher intent, as a real launch would pass it.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, lancador).setup().get();

        menu.findViewById(R.id.nivelDificil).performClick();
        assertEquals(MenuDificilActivity.class.getName(), Jogo.proximaAtividade());
        menu.findViewById(R.id.hallFama).performClick();
        assertEquals(HallFamaActivity.class.getName(), Jogo.proximaAtividade());
    }

    @Test
    public void menuDificilAbreCadaFaseEMostraAsConcluidas() {
        // concluída pelo usuário (faseNNUser) ou pelo Facebook (faseNN)
        RuntimeEnvironment.getApplication().getSharedPreferences("FASES", 0).edit()
                .putString("fase54User", "S").putString("fase60", "S").commit();
        // The preferences were written with commit(), which writes synchronously, before the
        // activity is built, because the buttons read them only in onCreate.
        MenuDificilActivity menu = Robolectric.buildActivity(MenuDificilActivity.class).setup().get();

        Button fase49 = menu.findViewById(R.id.fase49);
        Button fase54 = menu.findViewById(R.id.fase54);
        Button fase60 = menu.findViewById(R.id.fase60);
        // Phase 49 has neither key, 54 only the User key and 60 only the plain key, so each side
        // of the menu's or is tested on its own.
        assertEquals("Fase 49", fase49.getText().toString());
        assertEquals("Fase 54 - concluída", fase54.getText().toString());
        assertEquals("Fase 60 - concluída", fase60.getText().toString());

        fase49.performClick();
        // Each proximaAtividade call consumes its intent, so every click is checked separately.
        assertEquals(Fase49Activity.class.getName(), Jogo.proximaAtividade());
        fase54.performClick();
        assertEquals(Fase54Activity.class.getName(), Jogo.proximaAtividade());
        fase60.performClick();
        assertEquals(Fase60Activity.class.getName(), Jogo.proximaAtividade());
    }
}
