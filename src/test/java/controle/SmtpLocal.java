/*
 * Listens on a free loopback port on a daemon thread, serving one connection at a time. It answers
 * just enough SMTP for a client to send mail. For each message it stores one string in mensagens:
 * the MAIL and RCPT lines plus the DATA lines up to the lone dot. Tests read the port through
 * porta and the messages through mensagens, and close stops the accept loop.
 */
package controle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SMTP listener on 127.0.0.1 for the tests: accepts every message and keeps its envelope and text.
 */
public class SmtpLocal implements AutoCloseable {

    private final ServerSocket servidor;
    private final List<String> mensagens = new CopyOnWriteArrayList<>();

    public SmtpLocal() throws Exception {
        // Port 0 lets the system choose a free port, which porta reads back; the backlog is 5.
        servidor = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            // close makes accept throw. The exception is swallowed, and the isClosed check then
            // ends the loop.
            while (!servidor.isClosed()) {
                try (Socket s = servidor.accept()) {
                    atender(s);
                } catch (Exception e) {
                }
            }
        });
        // The thread is a daemon, so a listener left open does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    private void atender(Socket s) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
        out.print("220 localhost SMTP\r\n");
        out.flush();
        StringBuilder atual = new StringBuilder();
        String linha;
        while ((linha = in.readLine()) != null) {
            // Commands match case-insensitively. Anything not handled below is answered with 250
            // OK.
            String cmd = linha.toUpperCase();
            if (cmd.startsWith("EHLO") || cmd.startsWith("HELO")) {
                out.print("250 localhost\r\n");
            } else if (cmd.startsWith("MAIL") || cmd.startsWith("RCPT")) {
                atual.append(linha).append('\n');
                out.print("250 OK\r\n");
            } else if (cmd.startsWith("DATA")) {
                out.print("354 fim com .\r\n");
                out.flush();
                while (!(linha = in.readLine()).equals(".")) {
                    atual.append(linha).append('\n');
                }
                // Stores one string per DATA, then starts a fresh buffer, so a second message on
                // the same connection gets its own envelope.
                mensagens.add(atual.toString());
                atual = new StringBuilder();
                out.print("250 OK\r\n");
            } else if (cmd.startsWith("QUIT")) {
                out.print("221 tchau\r\n");
                out.flush();
                return;
            } else {
                out.print("250 OK\r\n");
            }
            out.flush();
        }
    }

    public int porta() {
        return servidor.getLocalPort();
    }

    public List<String> mensagens() {
        return mensagens;
    }

    @Override
    public void close() throws Exception {
        servidor.close();
    }
}
