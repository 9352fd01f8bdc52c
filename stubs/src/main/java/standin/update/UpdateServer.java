// Stand-in update server: serves the files list and plug-in jars that the plug-in's Updater reads; part of the host stand-in, not any real service's code.
package standin.update;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import org.yaml.snakeyaml.Yaml;
import standin.Out;

/** Files list at /servermods/files (one line of JSON) built from the folder's jars; the jars at /files/<name>. */
public class UpdateServer {
    private final HttpServer server;
    private final File folder;

    private UpdateServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    public static UpdateServer start(File folder) throws IOException {
        folder.mkdirs();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        UpdateServer us = new UpdateServer(http, folder);
        http.createContext("/servermods/files", us::files);
        http.createContext("/files/", us::jar);
        http.start();
        return us;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The query, such as the requested project ids, is never read, so every jar in the folder that
     * has a version is listed whatever is asked; the public files API lists only the requested
     * projects' files.
     */
    private void files(HttpExchange ex) throws IOException {
        List<String[]> found = new ArrayList<>(); // {version, jar name}
        File[] jars = folder.listFiles((d, n) -> n.endsWith(".jar"));
        if (jars != null) {
            for (File jar : jars) {
                String v = version(jar);
                if (v != null) found.add(new String[] {v, jar.getName()});
            }
        }
        found.sort((a, b) -> a[0].compareTo(b[0])); // oldest first: the last entry is the newest
        JsonArray array = new JsonArray();
        for (String[] f : found) {
            // Each entry holds only a name, a release type and a download link, while the public
            // API's entries also carry the file name, game version and project id.
            JsonObject o = new JsonObject();
            o.addProperty("name", "EpicWands v." + f[0]);
            o.addProperty("releaseType", f[0].contains("beta") ? "beta" : f[0].contains("alpha") ? "alpha" : "release");
            o.addProperty("downloadUrl", baseUrl() + "/files/" + f[1]);
            array.add(o);
        }
        send(ex, 200, (array + "\n").getBytes(StandardCharsets.UTF_8), found.size() + " file(s)");
    }

    private void jar(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        File f = new File(folder, name);
        if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            send(ex, 404, "not found\n".getBytes(StandardCharsets.UTF_8), "not found");
        } else {
            byte[] bytes = Files.readAllBytes(f.toPath());
            send(ex, 200, bytes, bytes.length + " bytes");
        }
    }

    private void send(HttpExchange ex, int code, byte[] body, String what) throws IOException {
        Out.line("[update-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " " + what);
        try (OutputStream out = ex.getResponseBody()) {
            ex.sendResponseHeaders(code, body.length);
            out.write(body);
        } finally {
            ex.close();
        }
    }

    /** The version in the jar's plugin.yml, or null when it has none. */
    private static String version(File jar) {
        try (JarFile jf = new JarFile(jar)) {
            ZipEntry e = jf.getEntry("plugin.yml");
            if (e == null) return null;
            try (InputStream in = jf.getInputStream(e)) {
                Object yml = new Yaml().load(in);
                Object v = yml instanceof Map ? ((Map<?, ?>) yml).get("version") : null;
                return v == null ? null : v.toString();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
