/*
 * Holds one player as read from JSON, with private fields and getters only, so its values are
 * filled by reflection; under Gson's default naming the snake_case field names are the JSON keys.
 * The ids are nullable Long values, while points and date stay strings.
 */
package com.zenbefen.cacapalavrasemlibras;

// O jogador como o web service o devolve (lido pelo Gson).
public class Usuario {
    private Long id;
    private Long id_facebook;
    private String nome_user;
    private String nome_facebook;
    private String pontos;
    private String data;
    private String imagem;

    public Long getId() {
        return id;
    }

    public Long getId_facebook() {
        return id_facebook;
    }

    public String getNome_user() {
        return nome_user;
    }

    public String getNome_facebook() {
        return nome_facebook;
    }

    public String getPontos() {
        return pontos;
    }

    public String getData() {
        return data;
    }

    public String getImagem() {
        return imagem;
    }
}
