package com.zenbefen.cacapalavrasemlibras;

// Uma palavra do tabuleiro: sua primeira e sua última casa, e se já aparece como encontrada.
public class Word {
    final String word;
    boolean found;
    final int fromRow, fromColumn, toRow, toColumn;

    public Word(String word, boolean found, int fromRow, int fromColumn, int toRow, int toColumn) {
        this.word = word;
        this.found = found;
        this.fromRow = fromRow;
        this.fromColumn = fromColumn;
        this.toRow = toRow;
        this.toColumn = toColumn;
    }
}
