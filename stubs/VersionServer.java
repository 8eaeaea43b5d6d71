// Stand-in for the SearchEdit version server (http://searchedit.example/versionfile/version),
// which can't be had here. It serves the files below a folder over HTTP, so that
// /versionfile/version answers with <folder>/versionfile/version, and 404 where no such file is.
// The program reaches it through the JVM's proxy settings, its address in the code unchanged:
//   java stubs/VersionServer.java PORT FOLDER
//   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/searchedit-0.4.1.jar

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class VersionServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		File wurzel = new File(args[1]).getCanonicalFile();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			// ueber den Proxy kommt die ganze Adresse, hier zaehlt nur ihr Pfad
			File file = new File(wurzel, exchange.getRequestURI().getPath()).getCanonicalFile();
			byte[] antwort;
			int status;
			if (file.toPath().startsWith(wurzel.toPath()) && file.isFile()) {
				antwort = Files.readAllBytes(file.toPath());
				status = 200;
			} else {
				antwort = "404 Not Found\n".getBytes("UTF-8");
				status = 404;
			}
			exchange.sendResponseHeaders(status, antwort.length);
			OutputStream out = exchange.getResponseBody();
			out.write(antwort);
			out.close();
		});
		server.start();
		System.out.println("VersionServer on 127.0.0.1:" + port + " serving " + wurzel);
	}
}
