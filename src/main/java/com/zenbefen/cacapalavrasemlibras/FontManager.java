/*
 * Loads a Typeface from the app's assets on first request and keeps it in a static map keyed by
 * asset path, so later calls with the same path return that same object.
 */
package com.zenbefen.cacapalavrasemlibras;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
    private static final Map<String, Typeface> fontes = new HashMap<>();

    // A fonte dos assets, carregada uma só vez.
    public static Typeface getTypeface(Context context, String caminho) {
        // A path not yet loaded gives null here, which triggers the load; nothing ever removes an
        // entry, so each loaded font stays for the life of the class.
        Typeface fonte = fontes.get(caminho);
        if (fonte == null) {
            fonte = Typeface.createFromAsset(context.getAssets(), caminho);
            fontes.put(caminho, fonte);
        }
        return fonte;
    }
}
