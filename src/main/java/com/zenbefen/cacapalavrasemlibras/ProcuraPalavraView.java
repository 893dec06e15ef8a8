/*
 * Holds the grid as a char matrix plus the list of Word targets, and maps touch positions to cells
 * by dividing by the current cell size. The drag's start and end cells live in fields that
 * onTouchEvent updates and that onDraw and the word lookup both read. A finished drag marks the
 * first matching word as found and hands the dragged letters to the listener. Until setLetters
 * supplies a grid, drawing and touch both do nothing, and the cell width is always computed from
 * row 0's length.
 */
package com.zenbefen.cacapalavrasemlibras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// O tabuleiro do caça-palavras: desenha as letras, o arrasto em curso e as palavras encontradas.
// Um arrasto, por linha, coluna ou diagonal, que começa e termina nas duas pontas de uma palavra a encontra.
public class ProcuraPalavraView extends View {

    /**
     * Called after a drag matches a word; it receives the letters in the order they were dragged.
     */
    public interface OnWordSearchedListener {
        void wordFound(String word);
    }

    /**
     * Both colours are semi-transparent, and the marks are drawn before the letters, so the
     * letters stay on top of them.
     */
    private static final int COR_ENCONTRADA = Color.argb(128, 255, 193, 7);
    private static final int COR_ARRASTO = Color.argb(96, 63, 81, 181);

    /**
     * Starts as an empty array so that onDraw and onTouchEvent can test for length 0 before any
     * setLetters call; once a grid is set, row 0 must be non-empty, since larguraCasa divides by
     * its length.
     */
    private char[][] letters = new char[0][];
    /**
     * Package-private; the tests read the Word objects and their found flags directly.
     */
    final List<Word> words = new ArrayList<>();
    private OnWordSearchedListener listener;
    private final Paint pincelLetra = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pincelMarca = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drag state: the start cell is fixed at ACTION_DOWN, the end cell moves only along straight
     * paths, and arrastando stays true from down until up or cancel.
     */
    private boolean arrastando;
    private int linhaInicio, colunaInicio, linhaFim, colunaFim;

    public ProcuraPalavraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pincelLetra.setColor(Color.BLACK);
        pincelLetra.setTextAlign(Paint.Align.CENTER);
        pincelMarca.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setTypeface(Typeface typeface) {
        pincelLetra.setTypeface(typeface);
        invalidate();
    }

    public void setLetters(char[][] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setWords(Word... words) {
        this.words.clear();
        // Replaces any previous words and keeps their found flags as given, so a Word created with
        // found = true is drawn as already found.
        this.words.addAll(Arrays.asList(words));
        invalidate();
    }

    public void setOnWordSearchedListener(OnWordSearchedListener listener) {
        this.listener = listener;
    }

    private float larguraCasa() {
        // Example: a 1000-pixel-wide view with 10 columns gives 100 pixels per cell; before layout
        // the width is 0, so every touch maps to column 0.
        return getWidth() / (float) letters[0].length;
    }

    private float alturaCasa() {
        return getHeight() / (float) letters.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        float largura = larguraCasa();
        float altura = alturaCasa();
        // The mark is 80% of the smaller cell side and the letters below are 60% of it, so both
        // fit inside cells that are not square.
        pincelMarca.setStrokeWidth(Math.min(largura, altura) * 0.8f);
        pincelMarca.setColor(COR_ENCONTRADA);
        for (Word palavra : words) {
            if (palavra.found) {
                marcar(canvas, palavra.fromRow, palavra.fromColumn, palavra.toRow, palavra.toColumn);
            }
        }
        if (arrastando) {
            pincelMarca.setColor(COR_ARRASTO);
            marcar(canvas, linhaInicio, colunaInicio, linhaFim, colunaFim);
        }
        pincelLetra.setTextSize(Math.min(largura, altura) * 0.6f);
        // Ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the text's vertical middle; subtracting it centres each letter in its cell.
        float meioTexto = (pincelLetra.ascent() + pincelLetra.descent()) / 2;
        for (int linha = 0; linha < letters.length; linha++) {
            for (int coluna = 0; coluna < letters[linha].length; coluna++) {
                // drawText with a start index and a count of 1 draws only the char at coluna in
                // this row.
                canvas.drawText(letters[linha], coluna, 1, (coluna + 0.5f) * largura,
                        (linha + 0.5f) * altura - meioTexto, pincelLetra);
            }
        }
    }

    private void marcar(Canvas canvas, int linha1, int coluna1, int linha2, int coluna2) {
        float largura = larguraCasa();
        float altura = alturaCasa();
        // The line joins the two cell centres, and the round cap set in the constructor extends it
        // past both end cells.
        canvas.drawLine((coluna1 + 0.5f) * largura, (linha1 + 0.5f) * altura,
                (coluna2 + 0.5f) * largura, (linha2 + 0.5f) * altura, pincelMarca);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // Clamping keeps touches outside the view on the edge cells: with 100-pixel rows, y = -250
        // gives -2, which becomes row 0, and a y below the bottom gives the last row.
        int linha = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / alturaCasa())));
        int coluna = Math.max(0, Math.min(letters[0].length - 1, (int) (event.getX() / larguraCasa())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                arrastando = true;
                linhaInicio = linhaFim = linha;
                colunaInicio = colunaFim = coluna;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int passoLinha = linha - linhaInicio;
                int passoColuna = coluna - colunaInicio;
                // o arrasto só segue uma linha, uma coluna ou uma diagonal
                if (passoLinha == 0 || passoColuna == 0 || Math.abs(passoLinha) == Math.abs(passoColuna)) {
                    // A point off those directions leaves the previous end cell in place, so the
                    // mark stays straight; from (2,2), (4,4) is accepted but (4,5) is ignored.
                    linhaFim = linha;
                    colunaFim = coluna;
                }
                // ACTION_UP first updates the end cell like a move, then ends the drag and looks
                // for a word.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    arrastando = false;
                    procurarPalavra();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without a lookup, so nothing can be found by
                // it.
                arrastando = false;
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the later move and up events keep coming to this
        // view.
        return true;
    }

    /**
     * Only exact end cells count, in either direction, so a drag that stops short finds nothing.
     * The loop stops at the first match, and an already found word that is dragged again is marked
     * again and reported to the listener again.
     */
    private void procurarPalavra() {
        for (Word palavra : words) {
            boolean ida = palavra.fromRow == linhaInicio && palavra.fromColumn == colunaInicio
                    && palavra.toRow == linhaFim && palavra.toColumn == colunaFim;
            boolean volta = palavra.toRow == linhaInicio && palavra.toColumn == colunaInicio
                    && palavra.fromRow == linhaFim && palavra.fromColumn == colunaFim;
            if (ida || volta) {
                palavra.found = true;
                if (listener != null) {
                    listener.wordFound(letrasArrastadas());
                }
                return;
            }
        }
    }

    // as letras na ordem do arrasto: de trás para a frente, a palavra sai invertida
    private String letrasArrastadas() {
        int passoLinha = Integer.signum(linhaFim - linhaInicio);
        int passoColuna = Integer.signum(colunaFim - colunaInicio);
        // The number of steps is the longer side, since straight drags have one side zero and
        // diagonals have both sides equal; from (0,7) to (4,7) the step is (1,0) with 4 steps, so
        // 5 letters are read.
        int casas = Math.max(Math.abs(linhaFim - linhaInicio), Math.abs(colunaFim - colunaInicio));
        StringBuilder lidas = new StringBuilder();
        for (int i = 0; i <= casas; i++) {
            lidas.append(letters[linhaInicio + i * passoLinha][colunaInicio + i * passoColuna]);
        }
        return lidas.toString();
    }
}
