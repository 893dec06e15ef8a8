/*
 * Main menu: each of its two public handlers takes a View, as layout click handlers do, and starts
 * another activity, the hard-level menu or the hall of fame, without finishing this one.
 */
package com.zenbefen.cacapalavrasemlibras;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    public void abrirNivelDificil(View v) {
        startActivity(new Intent(getApplicationContext(), MenuDificilActivity.class));
    }

    public void abrirHallFama(View v) {
        startActivity(new Intent(getApplicationContext(), HallFamaActivity.class));
    }
}
