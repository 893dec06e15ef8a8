package com.zenbefen.cacapalavrasemlibras;

public class Constantes {
    // true: o tabuleiro mostra desde o início onde está cada palavra
    public static final boolean MOSTRAR_RESULTADO = false;
}
