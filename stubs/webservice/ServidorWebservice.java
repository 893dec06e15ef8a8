// Stand-in for the game's web service (PHP on the real host, not rebuilt): a small HTTP server on this machine
// that holds the players (starting with those of jogadores.json) and the hall of fame in memory. As the phases
// send them, the parameters come in the request headers.
// Run alone: mvn -q compile exec:java -Dexec.mainClass=webservice.ServidorWebservice
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ServidorWebservice {
    private final List<JsonObject> jogadores = new ArrayList<>();
    private final List<JsonObject> hallFama = new ArrayList<>();
    private final HttpServer servidor;

    public ServidorWebservice(int porta) throws IOException {
        try (Reader leitor = new InputStreamReader(ServidorWebservice.class.getResourceAsStream("jogadores.json"), StandardCharsets.UTF_8)) {
            for (JsonElement jogador : JsonParser.parseReader(leitor).getAsJsonArray()) {
                jogadores.add(jogador.getAsJsonObject());
            }
        }
        servidor = HttpServer.create(new InetSocketAddress(porta), 0);
        servidor.createContext("/updateJogadorUser.php", troca ->
                responder(troca, "application/json", atualizarJogador(troca.getRequestHeaders(), "id", "ID").toString()));
        servidor.createContext("/updateJogadorFacebook.php", troca ->
                responder(troca, "application/json", atualizarJogador(troca.getRequestHeaders(), "id_facebook", "ID_FACEBOOK").toString()));
        servidor.createContext("/addHallFama.php", troca -> {
            Headers cabecalhos = troca.getRequestHeaders();
            JsonObject entrada = new JsonObject();
            for (String campo : new String[]{"NOME", "FASE", "PONTOS", "DATA", "IMAGEM"}) {
                entrada.addProperty(campo.toLowerCase(), cabecalhos.getFirst(campo));
            }
            hallFama.add(entrada);
            responder(troca, "text/plain", "sucesso");
        });
        servidor.createContext("/listHallFama.php", troca -> {
            JsonArray lista = new JsonArray();
            hallFama.stream()
                    .sorted(Comparator.comparingLong((JsonObject entrada) -> Long.parseLong(entrada.get("pontos").getAsString())).reversed())
                    .forEach(lista::add);
            responder(troca, "application/json", lista.toString());
        });
        servidor.start();
    }

    // O jogador cujo campo tem o valor do cabeçalho recebe os PONTOS e as fases (FACIL1..DIFICIL20) enviados;
    // a resposta é uma lista com ele, ou vazia.
    private JsonArray atualizarJogador(Headers cabecalhos, String campo, String cabecalho) {
        JsonArray resposta = new JsonArray();
        for (JsonObject jogador : jogadores) {
            if (jogador.has(campo) && jogador.get(campo).getAsString().equals(cabecalhos.getFirst(cabecalho))) {
                jogador.addProperty("pontos", cabecalhos.getFirst("PONTOS"));
                for (Map.Entry<String, List<String>> fase : cabecalhos.entrySet()) {
                    if (fase.getKey().toUpperCase().matches("(FACIL|MEDIO|DIFICIL)\\d+")) {
                        jogador.addProperty(fase.getKey().toUpperCase(), fase.getValue().get(0));
                    }
                }
                resposta.add(jogador);
            }
        }
        return resposta;
    }

    private static void responder(HttpExchange troca, String tipo, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        troca.sendResponseHeaders(200, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    public void parar() {
        servidor.stop(0);
    }

    // a porta do endereço em R.string.webservice
    private static final int PORTA = 8765;

    public static void main(String[] args) throws IOException {
        new ServidorWebservice(PORTA);
        System.out.println("Web service em http://localhost:" + PORTA + "/");
    }
}
