// Stand-in for the account-page server that Home fetches, which can't be reached here: a small
// socket server on this machine that answers every request with the page file it was given, read
// anew at each request (404 when it can't be read). proxy() points the JVM's HTTP proxy settings at
// it, so Home's URL stays. The body of the latest request is kept in lastBody.
package accountpage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PageServer extends Thread {
    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final Path page;
    public volatile String lastBody;

    public PageServer(Path page) throws IOException {
        this.page = page;
        setDaemon(true);
        start();
    }

    public PageServer proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        return this;
    }

    @Override
    public void run() {
        while (true) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                int length = 0;
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                char[] body = new char[length];
                for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0; n += r) {}
                lastBody = new String(body);
                byte[] out;
                String status = "200 OK";
                try {
                    out = Files.readAllBytes(page);
                } catch (IOException e) {
                    out = new byte[0];
                    status = "404 Not Found";
                }
                OutputStream o = s.getOutputStream();
                o.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                o.write(out);
            } catch (IOException e) {
                // a broken connection ends only that request
            }
        }
    }
}
