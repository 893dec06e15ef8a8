/*
 * Shows the hall of fame: on creation it sends one GET to listHallFama.php under the webservice
 * string resource, turns the returned JSON array into one text line per player and puts those
 * lines in the ListView. A reply that cannot be read shows one toast, and a network or HTTP error
 * shows a different one. The request queue is created in onCreate and stopped in onDestroy.
 */
package com.zenbefen.cacapalavrasemlibras;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HallFamaActivity extends AppCompatActivity {
    /**
     * Held as a field so that onDestroy can stop the queue that onCreate created.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_fama);
        final ListView lista = findViewById(R.id.listaHallFama);
        // o web service devolve o hall da fama com os mais pontos primeiro
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.webservice) + "listHallFama.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON array fails this cast, and an entry without nome
                    // or pontos makes get() return null; both cases end in the catch below.
                    JsonArray entradas = (JsonArray) new JsonParser().parse(response);
                    List<String> linhas = new ArrayList<>();
                    for (JsonElement entrada : entradas) {
                        JsonObject jogador = entrada.getAsJsonObject();
                        // Example: an entry with nome "X" and pontos 150 becomes the line "X - 150
                        // pontos"; the lines keep the server's order.
                        linhas.add(jogador.get("nome").getAsString() + " - " + jogador.get("pontos").getAsString() + " pontos");
                    }
                    lista.setAdapter(new ArrayAdapter<>(HallFamaActivity.this, android.R.layout.simple_list_item_1, linhas));
                } catch (Exception e) {
                    Toast.makeText(HallFamaActivity.this, "Problemas na comuncação com o servidor.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(HallFamaActivity.this, "Problema na comunicação com o servidor!", Toast.LENGTH_LONG).show();
            }
        });
        queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers along with the activity, so this instance's queue does not
        // keep running after it.
        queue.stop();
    }
}
