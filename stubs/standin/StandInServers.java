/*
 * Stand-in servers for what this machine can't reach, on loopback:
 * - HTTP: map tiles at /tiles/z/x/y, drawn for each tile; any other request, such as one sent
 *   through http.proxyHost, is served from the folder named after its host (index.html for "/").
 * - whois: answers a name listed in the registry file with its record, any other with
 *   No match for "NAME".
 * Usage: StandInServers [httpPort [whoisPort [stubsFolder]]]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

public class StandInServers {

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int whoisPort = args.length > 1 ? Integer.parseInt(args[1]) : 4343;
        File stubs = new File(args.length > 2 ? args[2] : "stubs");
        startHttp(httpPort, stubs);
        startWhois(whoisPort, new File(stubs, "whois_registry.txt"));
        System.out.println("Stand-in HTTP on " + httpPort + ", whois on " + whoisPort);
    }

    /**
     * Returns the port it listens on; port 0 takes a free one.
     */
    public static int startHttp(int port, final File webRoot) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) {
                try {
                    String path = ex.getRequestURI().getPath();
                    byte[] body;
                    if (path.startsWith("/tiles/")) {
                        // Unlike a real tile service, each tile is a plain 256×256 PNG drawn on
                        // request, labelled with its z/x/y path.
                        body = drawTile(path.substring(7));
                    } else {
                        String host = ex.getRequestURI().getHost();
                        if (host == null) {
                            host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
                        }
                        File file = new File(new File(webRoot, host), path.endsWith("/") ? path + "index.html" : path);
                        boolean inside = file.getCanonicalPath().startsWith(new File(webRoot, host).getCanonicalPath());
                        body = (inside && file.isFile()) ? Files.readAllBytes(file.toPath()) : null;
                    }
                    if (body == null) {
                        ex.sendResponseHeaders(404, -1);
                    } else {
                        ex.sendResponseHeaders(200, body.length);
                        ex.getResponseBody().write(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ex.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    private static byte[] drawTile(String zxy) throws Exception {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(230, 240, 225));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, 255, 255);
        g.setColor(Color.BLACK);
        g.drawString(zxy, 100, 128);
        g.dispose();
        ByteArrayOutputStream rnt = new ByteArrayOutputStream();
        ImageIO.write(img, "png", rnt);
        return rnt.toByteArray();
    }

    /**
     * Each line of the registry file is a domain name followed by its registrar.
     */
    public static int startWhois(int port, File registry) throws Exception {
        final List<String> records = Files.readAllLines(registry.toPath());
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try (Socket s = server.accept()) {
                        String name = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().trim();
                        PrintWriter out = new PrintWriter(s.getOutputStream());
                        // Unlike a live whois server, answers come only from the registry file,
                        // which is read once at start and matched case-insensitively on each
                        // line's first field.
                        out.print(lookUp(records, name));
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    private static String lookUp(List<String> records, String name) {
        for (String line : records) {
            String[] f = line.trim().split("\\s+", 2);
            if (f[0].equalsIgnoreCase(name)) {
                return "   Domain Name: " + f[0].toUpperCase() + "\r\n   Registrar: " + (f.length > 1 ? f[1] : "") + "\r\n";
            }
        }
        return "No match for \"" + name.toUpperCase() + "\".\r\n";
    }
}
