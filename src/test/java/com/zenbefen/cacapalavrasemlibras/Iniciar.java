package com.zenbefen.cacapalavrasemlibras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A partida do jogo no seu hospedeiro, o Robolectric: abre, como um lançador, a atividade MAIN/LAUNCHER do manifesto
// e imprime os textos que a tela mostra. Rode com: mvn test -Dtest=Iniciar
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void iniciar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent lancador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> tela = Class.forName(lancador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity atividade = Robolectric.buildActivity(tela, lancador).setup().get();
        System.out.println("== " + atividade.getTitle() + " (" + tela.getSimpleName() + ")");
        imprimirTextos(atividade.findViewById(android.R.id.content));
    }

    private static void imprimirTextos(View view) {
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
