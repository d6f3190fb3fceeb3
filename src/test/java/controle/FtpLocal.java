package controle;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * FTP server on 127.0.0.1 for the tests (passive mode, one client at a time) over a folder.
 */
public class FtpLocal implements AutoCloseable {

    private final ServerSocket servidor;
    private final File raiz;

    public FtpLocal(File raiz) throws Exception {
        this.raiz = raiz;
        // Port 0 lets the system pick a free port; the backlog of 5 queues clients while one
        // session is served.
        servidor = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            // Exceptions from a session, including a dropped client, are swallowed, so the loop
            // goes on to the next client until close() makes accept fail on a closed socket.
            while (!servidor.isClosed()) {
                try (Socket s = servidor.accept()) {
                    atender(s);
                } catch (Exception e) {
                }
            }
        });
        // A daemon thread keeps the test JVM from hanging if close() is never called.
        t.setDaemon(true);
        t.start();
    }

    private void atender(Socket s) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
        // Each session starts at the root folder, and every argument is resolved against the
        // current folder.
        File atual = raiz;
        ServerSocket dados = null;
        responder(out, "220 FTP de teste");
        String linha;
        while ((linha = in.readLine()) != null) {
            String[] partes = linha.split(" ", 2);
            String cmd = partes[0].toUpperCase();
            String arg = partes.length > 1 ? partes[1] : "";
            File alvo = new File(atual, arg);
            // Any user name and password are accepted.
            if (cmd.equals("USER")) {
                responder(out, "331 senha");
            } else if (cmd.equals("PASS")) {
                responder(out, "230 ok");
            } else if (cmd.equals("SYST")) {
                responder(out, "215 UNIX Type: L8");
            } else if (cmd.equals("CWD")) {
                if (alvo.isDirectory()) {
                    atual = alvo;
                    responder(out, "250 ok");
                } else {
                    responder(out, "550 nao existe");
                }
            } else if (cmd.equals("PASV")) {
                // Opens a new data socket for each PASV, with a backlog of 1 for the single
                // transfer that follows.
                dados = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                int p = dados.getLocalPort();
                // The port goes out as its high and low bytes: for port 50000 that is 195,80,
                // since 195 × 256 + 80 = 50000.
                responder(out, "227 Entering Passive Mode (127,0,0,1," + (p / 256) + "," + (p % 256) + ")");
            } else if (cmd.equals("LIST")) {
                responder(out, "150 lista");
                try (Socket d = dados.accept(); OutputStream o = d.getOutputStream()) {
                    for (File f : atual.listFiles()) {
                        // Each entry is a Unix-style line with fixed owner, link count and time,
                        // so clients that parse the usual LIST format can read it.
                        o.write(((f.isDirectory() ? "drwxr-xr-x" : "-rw-r--r--") + " 1 ftp ftp " + f.length() + " Jan 01 00:00 " + f.getName() + "\r\n")
                                .getBytes(StandardCharsets.UTF_8));
                    }
                }
                // The data socket is closed after each transfer, so the next LIST or STOR needs a
                // new PASV.
                dados.close();
                responder(out, "226 fim");
            } else if (cmd.equals("MKD")) {
                responder(out, alvo.mkdir() ? "257 criada" : "550 falhou");
            } else if (cmd.equals("STOR")) {
                responder(out, "150 envie");
                try (Socket d = dados.accept()) {
                    // An upload overwrites a file of the same name.
                    Files.copy(d.getInputStream(), alvo.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                dados.close();
                responder(out, "226 gravado");
            } else if (cmd.equals("DELE")) {
                responder(out, alvo.delete() ? "250 apagado" : "550 falhou");
            } else if (cmd.equals("QUIT")) {
                responder(out, "221 tchau");
                return;
            } else {
                // Commands not handled here, such as TYPE, get a plain 200 so clients carry on.
                responder(out, "200 ok");
            }
        }
    }

    private static void responder(PrintWriter out, String texto) {
        // Writes CRLF directly, because println would use the platform line separator, and flushes
        // at once so the client never waits on a buffered reply.
        out.print(texto + "\r\n");
        out.flush();
    }

    public int porta() {
        return servidor.getLocalPort();
    }

    @Override
    public void close() throws Exception {
        servidor.close();
    }
}
