/*
 * Shows the three hard-level phases as buttons, built from three parallel arrays read at the same
 * index. For each phase it reads the FASES preferences file, marks the button as completed, with a
 * suffix and an accent background, when either completion key holds "S", and sets a click that
 * starts that phase's activity.
 */
package com.zenbefen.cacapalavrasemlibras;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase49Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase54Activity;
import com.zenbefen.cacapalavrasemlibras.fasedificil.Fase60Activity;

public class MenuDificilActivity extends AppCompatActivity {
    private static final String ARQUIVO_PREFERENCIA = "FASES";
    /**
     * Index i in BOTOES, NUMEROS and FASES describes one phase, so all three must keep the same
     * length and order.
     */
    private static final int[] BOTOES = {R.id.fase49, R.id.fase54, R.id.fase60};
    private static final String[] NUMEROS = {"49", "54", "60"};
    private static final Class<?>[] FASES = {Fase49Activity.class, Fase54Activity.class, Fase60Activity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_dificil);
        SharedPreferences fases = getSharedPreferences(ARQUIVO_PREFERENCIA, MODE_PRIVATE);
        for (int i = 0; i < BOTOES.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own phase
            // class.
            final Class<?> fase = FASES[i];
            String numero = NUMEROS[i];
            // a fase concluída pelo Facebook grava "faseNN", pelo usuário "faseNNUser"
            boolean concluida = "S".equals(fases.getString("fase" + numero, ""))
                    || "S".equals(fases.getString("fase" + numero + "User", ""));
            Button botao = findViewById(BOTOES[i]);
            // Example: number 54 with fase54User = "S" gives "Fase 54 - concluída"; a missing key
            // or any other value leaves "Fase 54".
            botao.setText("Fase " + numero + (concluida ? " - concluída" : ""));
            if (concluida) {
                // This runs only in onCreate, so a phase finished while this screen sits on the
                // back stack shows as completed only once the activity is created again.
                botao.setBackgroundResource(R.color.colorAccent);
            }
            botao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), fase));
                }
            });
        }
    }
}
